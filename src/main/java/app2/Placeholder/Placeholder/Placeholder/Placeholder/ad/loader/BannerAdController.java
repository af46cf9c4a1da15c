/*
 * Singleton AdLoader that checks connectivity before passing a banner request on to a queue object
 * of the same simple name in another package. With no usable network it reports failure straight
 * to the request's callback and stops. Otherwise it submits the request, and only logs when
 * neither Wi-Fi nor 4G is allowed. Exceptions are logged, not rethrown.
 */
package app2.Placeholder.Placeholder.Placeholder.Placeholder.ad.loader;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.utils.network.AdNetType;

import app2.Placeholder.Placeholder.Placeholder.Placeholder.ad.model.Placeholder;
import adsdk.core.internal.common.base.util.AppContext;
import adsdk.core.internal.common.base.util.Logger3;
import app2.ads.sdk.internal.core.common.model.AdError;
import app2.sdk.sdk.sdk.sdk.common.util.NetworkUtils;

public class BannerAdController implements AdLoader {

    public static BannerAdController instance;
    public app2.ads.sdk.core.impl.loader.BannerAdController requestQueue = new app2.ads.sdk.core.impl.loader.BannerAdController();
    
    /**
     * Created lazily: the outer null check skips locking once the instance is set, and the inner
     * one stops two racing callers from each creating an instance.
     */
    public static AdLoader getInstance() {
        if (instance == null) {
            synchronized (BannerAdController.class) {
                if (instance == null) instance = new BannerAdController();
            }
        }
        return instance;
    }
    
    @Override
    public void load(Placeholder data) {
        Logger3.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 20), HexDecryptUtils.decrypt(new byte[]{}, 130));
        
        try {
            Context con = AppContext.getContext();
            boolean hasNetworkState = NetworkUtils.isNetReady(con);
            // Offline requests never reach the queue, so the caller learns of the failure only
            // through data.callback.
            if (!hasNetworkState) {
                Logger3.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 80), Base64DecryptUtils.decrypt(new byte[]{}, 39));
                
                AdError ad = new AdError();
                ad.setMessage(HexDecryptUtils.decrypt(new byte[]{}, 235));
                data.callback.onFailed(ad);
                
                return;
            }
            
            boolean isWifiConn = NetworkUtils.isAllowed(con, AdNetType.NETWORK_WIFI.value());
            // 4G is only checked when Wi-Fi is not connected
            boolean isActive = isWifiConn || NetworkUtils.isAllowed(con, AdNetType.NETWORK_4G.value());
            // A disallowed network type only produces a warning, and the request is still
            // submitted below.
            if (!isActive) {
                Logger3.logWarn(HexDecryptUtils.decrypt(new byte[]{}, 180), Base64DecryptUtils.decrypt(new byte[]{}, 248));
            }
            
            Logger3.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 215), HexDecryptUtils.decrypt(new byte[]{}, 175));
            
            requestQueue.submit(data);
        } catch (Exception e) {
            // An error from any step above ends here without invoking the callback.
            Logger3.logError(Base64DecryptUtils.decrypt(new byte[]{}, 241), HexDecryptUtils.decrypt(new byte[]{}, 7), e);
        }
    }

}
