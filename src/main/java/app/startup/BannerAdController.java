/*
 * Loads startup modules by class name and signals one finish event to a registered listener. init
 * runs once: it instantiates each class listed in classNames, then advances with state 1 at once
 * when that list is empty, or with state 2 after a delay of 5000. The posted callback clears the
 * listener after calling it, so each listener is notified at most once.
 */
package app.startup;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.ArrayList;
import java.util.List;

import app.ads.common.base.manager.BaseManager;
import app.ads.common.base.util.MainThreadPoster;
import app.ads.common.runtime.context.AppGlobals;
import app.cache.store.clock.util.Logger2;

public class BannerAdController extends BaseManager {

    static {
        Base64DecryptUtils.decrypt(new byte[]{},143);
    }
    /**
     * Class names read by loadAllModules; they must be added before init, because init loads them
     * only on its first call.
     */
    public static final List<String> classNames = new ArrayList();

    public final List<AppModule> modules = new ArrayList();
    public boolean initialized = false;
    public FinishListener finishListener = null;

    public static BannerAdController getSharedInstance() {
        return (BannerAdController) BaseManager.getInstance(BannerAdController.class);
    }

    public final void loadAllModules() {
        for (String str : classNames) {
            loadModule(str);
        }
    }

    // Instantiates the named AppModule subclass and keeps it if it accepts the application context.
    public final boolean loadModule(String str) {
        if (str == null) {
            return false;
        }
        try {
            Class<AppModule> moduleClass = AppModule.class;
            Class<?> cls = Class.forName(str);
            if (moduleClass.isAssignableFrom(cls)) {
                AppModule bannerAdController = (AppModule) cls.newInstance();
                if (bannerAdController.attachContext(AppGlobals.getInstance().getApplication())) {
                    modules.add(bannerAdController);
                }
                // A module that refuses the context is dropped but still counts as loaded, so true
                // here means only that the class was found and instantiated.
                return true;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public void init() {
        if (initialized) {
            return;
        }
        initialized = true;

        loadAllModules();

        // The branch depends on how many names were listed, not on how many modules were kept: two
        // listed names that both fail still lead to the delayed state 2.
        if (classNames.size() > 0) {
            scheduleRetry();
        } else {
            advance(1);
        }
    }

    // Advances with state 2 after a fixed delay.
    public void scheduleRetry() {
        MainThreadPoster.postDelayed(new Runnable() {
            @Override
            public void run() {
                BannerAdController.this.advance(2);
            }
        }, 5000);
    }

    public void setFinishListener(FinishListener listener) {
        finishListener = listener;
    }

    public void advance(int i) {
        Logger2.i(Base64DecryptUtils.decrypt(new byte[]{},148),HexDecryptUtils.decrypt(new byte[]{},47) + i);
        // With no listener at this point nothing is posted, so a listener that is set after
        // advance has run is never called.
        if (finishListener != null) {
            if (i == 2) {
                Logger2.i(Base64DecryptUtils.decrypt(new byte[]{},186),Base64DecryptUtils.decrypt(new byte[]{},214));
            }
            // Notifies the listener once on the main thread, then clears it.
            MainThreadPoster.post(new Runnable() {
                @Override
                public void run() {
                    FinishListener listener = BannerAdController.this.finishListener;
                    if (listener != null) {
                        listener.onFinish();
                        BannerAdController.this.finishListener = null;
                    }
                }
            });
        }
    }

    public interface LoadCallback {
    }

    public interface FinishListener {
        void onFinish();
    }
}
