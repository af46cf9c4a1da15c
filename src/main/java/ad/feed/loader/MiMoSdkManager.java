/*
 * Initializes the MiMo ad SDK and reports the outcome to a caller-supplied callback. getInstance
 * lazily creates one shared instance. init either reports success at once when the initialized
 * flag is set, or builds a config with debug mode taken from a stored device value and staging
 * from a package-name match. It then logs an action payload and calls MiMoNewSdk.init, whose
 * listener updates the flag and posts the callback through Logger3.post. retryCount gates the
 * listener, so after the first handled success both listener callbacks are ignored.
 */
package ad.feed.loader;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.internal.track.BaseAction;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;
import com.device.info.DeviceInfo;

import app.ads.common.runtime.context.AppGlobals;
import app.sdk.core.common.util.Logger2;
import app.sdk.util.common.logging.Logger3;

/**
 * 封装小米 MiMo 广告 SDK 的初始化
 */
public class MiMoSdkManager {
    private static MiMoSdkManager instance;

    /**
     * Creates the instance on the first call and returns that same object afterwards.
     */
    public static MiMoSdkManager getInstance() {
        if (instance == null) {
            instance = new MiMoSdkManager();
        }
        return instance;
    }

    /**
     * Reads the label from the app's own ApplicationInfo and returns an empty string if the
     * package lookup fails.
     */
    public String getAppName() {
        try {
            Context application = AppGlobals.getInstance().getApplication();
            PackageManager packageManager = application.getPackageManager();
            return packageManager.getApplicationLabel(packageManager.getApplicationInfo(application.getPackageName(), 0)).toString();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Set only by the listener on a success handled while retryCount is zero; once true, init
     * skips SDK setup.
     */
    private boolean initialized = false;

    public boolean isInitialized() {
        return initialized;
    }

    private String logPrefix = HexDecryptUtils.decrypt(new byte[]{}, 201);

    /**
     * Counts handled successes; once it reaches 1 the listener ignores further success and failure
     * reports.
     */
    private int retryCount = 0;

    /**
     * 执行小米 MiMo SDK 初始化
     *
     * @param appId    小米应用分配的应用 ID
     */
    public void init(String appId, BannerAdController callback) {
        //已经初始化
        if (initialized) {
            // The callback may be null. Here it runs directly on the caller's thread, unlike the
            // listener paths, which go through Logger3.post.
            if (null != callback) {
                callback.onSuccess();
            }
            Logger2.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 234), logPrefix + Base64DecryptUtils.decrypt(new byte[]{}, 222));
        } else {
            // 包名匹配时使用测试环境
            boolean useStaging = TextUtils.equals(AppGlobals.getInstance().getApplication().getPackageName(), Base64DecryptUtils.decrypt(new byte[]{}, 172));

            String appName = getAppName();
            // Debug mode is on only when the stored device integer equals 1.
            boolean isDebug = DeviceInfo.getStoredIntZero() == 1;
            MIMOAdSdkConfig config = new MIMOAdSdkConfig.Builder()
                    .setDebug(isDebug) // 设置调试模式
                    .setStaging(useStaging)
                    .build();

            // 打印BaseAction
            try {
                // Builds a tracking action for the application and logs one field of its JSON
                // content; any exception is swallowed so that logging cannot stop SDK init.
                BaseAction baseAction = new BaseAction.Builder(AppGlobals.getInstance().getApplication()).action(Base64DecryptUtils.decrypt(new byte[]{}, 142)).tagId("").triggerId("").build();
                String content = baseAction.mContent.optString(HexDecryptUtils.decrypt(new byte[]{}, 29));
                Logger2.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 239), logPrefix + HexDecryptUtils.decrypt(new byte[]{}, 93) + content);
            } catch (Exception ex) {

            }

            // 初始化小米广告 SDK
            MiMoNewSdk.init(AppGlobals.getInstance().getApplication(), appId, appName, config, new IMediationConfigInitListener() {
                @Override
                public void onFailed(int code) {
                    Logger2.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 244), logPrefix + Base64DecryptUtils.decrypt(new byte[]{}, 13) + code);
                    // Failures are acted on only before the first handled success; initialized
                    // stays false, so a later init call runs SDK setup again.
                    if (0 == retryCount) {
                        initialized = false;
                        Logger3.post(new Runnable() {

                            @Override
                            public void run() {
                                if (null != callback) {
                                    callback.onFailed();
                                }
                            }
                        });
                    }
                }

                @Override
                public void onSuccess() {
                    Logger2.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 152), logPrefix + Base64DecryptUtils.decrypt(new byte[]{}, 206));
                    if (0 == retryCount) {
                        // Incrementing here turns any repeated success or later failure from the
                        // SDK into a no-op.
                        retryCount++;
                        initialized = true;
                        Logger3.post(new Runnable() {

                            @Override
                            public void run() {
                                if (null != callback) {
                                    callback.onSuccess();
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Outcome callback for init; neither method takes arguments.
     */
    public interface BannerAdController {
        void onSuccess();

        /** The start failed; the dispatcher's next start request tries again. */
        void onFailed();
    }
}
