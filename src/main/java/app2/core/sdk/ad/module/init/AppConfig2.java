package app2.core.sdk.ad.module.init;

import android.app.Application;

import com.android.lib.string.decrypt.Base64DecryptUtils;

import java.util.ArrayList;
import java.util.List;

import adsdk.core.internal.common.base.util.Logger3;
import app2.ads.core.common.internal.module.AbstractAppInitializer;
import app2.ads.core.common.internal.module.BannerAdController;

public class AppConfig2 {
    public static List<Class<? extends Placeholder>> adData;

    public static List<Class<? extends Placeholder>> adData() {
        if (adData == null) {
            adData = new ArrayList<>();

            adData.add(ViewFinder.class);

            adData.add(AdEvent2.class);
            adData.add(DeviceUtils.class);
            adData.add(BannerAdController.class);
            adData.add(BaseRequestTask.class);
            adData.add(AbstractAppInitializer.class);
            adData.add(AdData.class);
        }
        return adData;
    }

    public static void initAsync(final Placeholder adData, final Application app) {
        adsdk.core.internal.common.base.util.BannerAdController.executor.execute(new Runnable() {

            @Override
            public void run() {
                if (adData != null) {
                    adData.init(app);
                }
            }
        });
    }


    public static void initOnMain(final Placeholder adData, final Application app) {
        adsdk.core.internal.common.base.util.BannerAdController.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (adData != null) {
                    adData.init(app);
                }
            }
        });
    }

    public static void initAll(Application application) {
        for (Class<? extends Placeholder> clazz : adData()) {
            if (clazz == null) {
                continue;
            }
            Placeholder adDataInst = null;
            try {
                adDataInst = (Placeholder) clazz.newInstance();
            } catch (Exception e) {
                String message = e.getMessage();
                Logger3.logError(Base64DecryptUtils.decrypt(new byte[]{}, 28), message);
            }
            if (adDataInst == null) {
                continue;
            }

            if (adDataInst.runsOnMainThread()) {
                initOnMain(adDataInst, application);
            } else {
                initAsync(adDataInst, application);
            }

        }
    }

}
