/*
 * Wraps a single lazily created OneTrack analytics client. getInstance returns the shared helper,
 * and init configures the client from the application context and creates it. track forwards each
 * event to the client and logs it. init must run before track, because track uses the oneTrack
 * field that only init assigns.
 */
package com.xiaomi.ad.common.onetrack;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.onetrack.Configuration;
import com.xiaomi.onetrack.OneTrack;

import java.util.Map;

import adsdk.core.data.config.AdData;

public class OneTrackHelper {
    public static volatile OneTrackHelper instance;

    /**
     * Double-checked locking: the volatile field makes a fully constructed instance visible to
     * threads that skip the synchronized block.
     */
    public static OneTrackHelper getInstance() {
        if (instance == null) {
            synchronized (OneTrackHelper.class) {
                if (instance == null) {
                    instance = new OneTrackHelper();
                }
            }
        }

        return instance;
    }

    public OneTrack oneTrack;

    public void init(Context context) {
        OneTrack.setAccessNetworkEnable(context.getApplicationContext(), true);
        Configuration configuration = new Configuration.Builder()
                .setExceptionCatcherEnable(true) // 启用 crash 和 ANR 捕获功能
                .setMode(OneTrack.Mode.SDK)
                .setChannel(HexDecryptUtils.decrypt(new byte[]{}, 58))
                .setAutoTrackActivityAction(false)
                .setAppId(HexDecryptUtils.decrypt(new byte[]{}, 55)).build();
        // Passing the application context binds the client to the application's lifetime rather
        // than to the caller's component.
        oneTrack = OneTrack.createInstance(context.getApplicationContext(), configuration);
        oneTrack.setCustomPrivacyPolicyAccepted(true); // 适配用户隐私策略
        // Debug mode follows the ads value of the shared AdData config rather than being fixed
        // here.
        OneTrack.setDebugMode(AdData.getInstance().ads);
        OneTrack.setDisable(false); // 不禁用 SDK
        OneTrack.setTestMode(false); // 是否为测试模式
        MLog.i(HexDecryptUtils.decrypt(new byte[]{}, 48), HexDecryptUtils.decrypt(new byte[]{}, 240));

    }

    public void track(String event, Map<String, Object> props) {
        oneTrack.track(event, props);
        String msg = HexDecryptUtils.decrypt(new byte[]{}, 150) + event;
        MLog.i(Base64DecryptUtils.decrypt(new byte[]{}, 2), msg);
    }
}
