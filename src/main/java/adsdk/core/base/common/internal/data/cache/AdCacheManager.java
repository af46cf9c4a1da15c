/*
 * Creates and holds one shared cache manager that pairs a disk-backed AdData store, limited to
 * 200L * 1024 * 1024 bytes under a directory in the app's files folder, with an AppConfig2 built
 * from the context, and passes both to ViewFinder. Callers must run init before getInstance, which
 * returns null until then.
 */
package adsdk.core.base.common.internal.data.cache;

import android.content.Context;

import com.android.lib.string.decrypt.HexDecryptUtils;

import adsdk.core.internal.common.base.util.MainThreadPoster;
import app2.ad.sdk.core.base.init.initializer.AbstractAppInitializer;
import app2.ads.sdk.internal.core.download.image.AppConfig2;
import app2.sdk.core.base.internal.cache.image.BaseRequestTask;
import app2.sdk.core.base.internal.cache.image.ViewFinder;

public class AdCacheManager extends ViewFinder {

    public static void init(Context context) {
        if (instance == null) {
            synchronized (AdCacheManager.class) {
                // The second null check inside the class lock stops two racing callers from both
                // building a store, and the volatile field makes the finished instance visible to
                // other threads.
                if (instance == null) {
                    String directory = MainThreadPoster.getFilesDirPath(context,
                            HexDecryptUtils.decrypt(new byte[]{}, 203));
                    AdData adRequestTask = AdData.newInstance(directory, 200L * 1024 * 1024);
                    AppConfig2 configAdConfig = new AppConfig2(context);
                    instance = new AdCacheManager(adRequestTask, configAdConfig);
                }
            }
        }
    }

    public static AdCacheManager getInstance() {
        return instance;
    }

    public static volatile AdCacheManager instance; // 单例实例

    public AdCacheManager(BaseRequestTask cacheData, AbstractAppInitializer adConfig) {
        super(cacheData, adConfig);
    }
}
