/*
 * Builds a fixed list of startup module classes and initializes each one with the application.
 * initAll creates every listed class by reflection, then sends it either to the main thread or to
 * a shared background executor, according to its runsOnMainThread answer. Because the two paths
 * run independently, list order sets only the order of scheduling, not the order of completion.
 */
package app2.core.sdk.ad.module.init;

import android.app.Application;

import com.android.lib.string.decrypt.Base64DecryptUtils;

import java.util.ArrayList;
import java.util.List;

import adsdk.core.internal.common.base.util.Logger3;
import app2.ads.core.common.internal.module.AbstractAppInitializer;
import app2.ads.core.common.internal.module.BannerAdController;

public class AppConfig2 {
    /**
     * Filled lazily by the first getModules call and stays null until then.
     */
    public static List<Class<? extends Placeholder>> modules;

    public static List<Class<? extends Placeholder>> getModules() {
        if (modules == null) {
            modules = new ArrayList<>();

            // Order here is the order initAll schedules them; the BannerAdController entry is the
            // module from the app2.ads package, not the class holding the executor below.
            modules.add(ViewFinder.class);

            modules.add(AdEvent2.class);
            modules.add(DeviceUtils.class);
            modules.add(BannerAdController.class);
            modules.add(BaseRequestTask.class);
            modules.add(AbstractAppInitializer.class);
            modules.add(AdData.class);
        }
        return modules;
    }

    public static void initAsync(final Placeholder module, final Application app) {
        adsdk.core.internal.common.base.util.BannerAdController.executor.execute(new Runnable() {

            @Override
            public void run() {
                if (module != null) {
                    module.init(app);
                }
            }
        });
    }


    public static void initOnMain(final Placeholder module, final Application app) {
        adsdk.core.internal.common.base.util.BannerAdController.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (module != null) {
                    module.init(app);
                }
            }
        });
    }

    public static void initAll(Application application) {
        for (Class<? extends Placeholder> clazz : getModules()) {
            if (clazz == null) {
                continue;
            }
            Placeholder module = null;
            try {
                // Needs a public no-argument constructor; any exception is logged and that class
                // is skipped, so one failing module does not stop the rest.
                module = (Placeholder) clazz.newInstance();
            } catch (Exception e) {
                String message = e.getMessage();
                Logger3.logError(Base64DecryptUtils.decrypt(new byte[]{}, 28), message);
            }
            if (module == null) {
                continue;
            }

            if (module.runsOnMainThread()) {
                initOnMain(module, application);
            } else {
                initAsync(module, application);
            }

        }
    }

}
