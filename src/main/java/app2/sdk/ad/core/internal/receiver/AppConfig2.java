/*
 * Receives broadcasts and accepts only one fixed action, and only when its identifying string
 * extra equals the packageName given at construction. It then reads three int extras and hands a
 * task to an executor. That task maps the state value to one of nine methods, each of which logs
 * and forwards to the listener. The listener is set through setListener and cleared by release.
 * Every forwarding method checks it for null, so events arriving before setListener or after
 * release are only logged.
 */
package app2.sdk.ad.core.internal.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import adsdk.core.internal.common.base.util.Logger3;
import app2.ads.ads.ads.ads.controller.BannerAdController;

/**
 * @Description: <广播事件接收>
 */
public class AppConfig2 extends BroadcastReceiver {
    /**
     * Compared with the broadcast's string extra. A null here matches an intent that lacks that
     * extra, because TextUtils.equals treats two nulls as equal.
     */
    public String packageName;
    /**
     * Target of all forwarded events; it stays null until setListener is called with a non-null
     * value.
     */
    public BannerAdController listener;


    public AppConfig2(String packageName) {
        this.packageName = packageName;
    }

    @Override
    public void onReceive(Context context, final Intent intent) {
        // Null intents and empty actions are dropped before the action comparison runs.
        if (null == intent || TextUtils.isEmpty(intent.getAction())) {
            return;
        }

        String action = intent.getAction();
        if (!Base64DecryptUtils.decrypt(new byte[]{}, 104).equals(action)) {
            return;
        }
        //判断广播携带的标识是否与自己的一致
        String curMessage = intent.getStringExtra(HexDecryptUtils.decrypt(new byte[]{}, 246));
        // Intents tagged for another packageName are ignored, so each instance reacts only to its
        // own identifier.
        if (!TextUtils.equals(packageName, curMessage)) {
            return;
        }
        // The extras are read inside the Runnable rather than here; the intent parameter is final
        // so the task can capture it.
        adsdk.core.internal.common.base.util.BannerAdController.executor.execute(new Runnable() {
            @Override
            public void run() {
                // Integer.MIN_VALUE marks a missing extra. A missing state falls to the default
                // branch, so nothing is forwarded.
                final int state = intent.getIntExtra(HexDecryptUtils.decrypt(new byte[]{}, 7), Integer.MIN_VALUE);
                final int videoState = intent.getIntExtra(Base64DecryptUtils.decrypt(new byte[]{}, 18), Integer.MIN_VALUE);
                final int clickType = intent.getIntExtra(HexDecryptUtils.decrypt(new byte[]{}, 209), Integer.MIN_VALUE);
                Logger3.log(HexDecryptUtils.decrypt(new byte[]{}, 109), new Object[]{});
                switch (state) {
                    case -2:
                        //加载视频
                        loadAd(clickType);
                        break;
                    case 1:
                        //展示视频
                        showAd();
                        break;
                    // Here clickType picks the action. State 5 with clickType -2 calls
                    // showTip(videoState), and with -3 calls clickAd(). Any other clickType,
                    // including a missing one (MIN_VALUE), does nothing.
                    case 5:
                        //加载视觉 (取消 -2   继续 -3)
                        if (clickType == -2) {
                            showTip(videoState);
                        } else if (clickType == -3) {
                            clickAd();
                        }
                        break;
                    // The clickType extra, not videoState, is what reaches onProgress.
                    case -3:
                        resize(clickType);
                        break;
                    case -8:
                        //关闭视频
                        hideAd();
                        break;
                    case 2:
                        //视频开始播放
                        showBanner();
                        break;
                    case 4:
                        //安装结束
                        installSuccess();
                        break;
                    case 3:
                        //安装开始
                        installStart();
                        break;
                    default:
                        break;
                }

            }
        });

    }

    public final void showTip(int videoState) {
        Logger3.e(HexDecryptUtils.decrypt(new byte[]{}, 177), HexDecryptUtils.decrypt(new byte[]{}, 244));
        if (listener != null) {
            listener.onAdShow(null, videoState);
        }
    }

    public final void hideAd() {
        Logger3.e(HexDecryptUtils.decrypt(new byte[]{}, 172), HexDecryptUtils.decrypt(new byte[]{}, 28));
        if (listener != null) {
            listener.onShow();
        }
    }

    public final void showAd() {
        Logger3.e(Base64DecryptUtils.decrypt(new byte[]{}, 41), Base64DecryptUtils.decrypt(new byte[]{}, 252));
        if (listener != null) {
            listener.onAdLoaded(null);
        }
    }

    public final void installStart() {
        Logger3.e(Base64DecryptUtils.decrypt(new byte[]{}, 85), HexDecryptUtils.decrypt(new byte[]{}, 229));
        if (listener != null) {
            listener.onInstallStart();
        }
    }

    public final void clickAd() {
        Logger3.e(HexDecryptUtils.decrypt(new byte[]{}, 188), HexDecryptUtils.decrypt(new byte[]{}, 119));
        if (listener != null) {
            listener.onAdClose(null);
        }
    }

    /**
     * Receives the clickType extra from the state -2 branch and passes it unchanged to onAdRender.
     */
    public final void loadAd(int videoState) {
        Logger3.e(HexDecryptUtils.decrypt(new byte[]{}, 247), Base64DecryptUtils.decrypt(new byte[]{}, 13));
        if (listener != null) {
            listener.onAdRender(null, videoState);
        }
    }

    /**
     * Reached for state 2 and reported through onAdError, with both arguments null.
     */
    public final void showBanner() {
        Logger3.e(Base64DecryptUtils.decrypt(new byte[]{}, 175), Base64DecryptUtils.decrypt(new byte[]{}, 190));
        if (listener != null) {
            listener.onAdError(null, null);
        }
    }

    public final void resize(int videoState) {
        Logger3.e(Base64DecryptUtils.decrypt(new byte[]{}, 110), Base64DecryptUtils.decrypt(new byte[]{}, 111));
        if (listener != null) {
            listener.onProgress(videoState);
        }
    }

    public final void installSuccess() {
        Logger3.e(HexDecryptUtils.decrypt(new byte[]{}, 60), Base64DecryptUtils.decrypt(new byte[]{}, 200));
        if (listener != null) {
            listener.onInstallSuccess();
        }
    }


    /**
     * Afterwards broadcasts are still filtered and logged, but nothing is forwarded until
     * setListener is called again.
     */
    public void release() {
        listener = null;
    }

    /**
     * A null argument is ignored, so this method cannot clear the listener; release does that.
     */
    public void setListener(BannerAdController listener) {
        if (null == listener) {
            return;
        }
        this.listener = listener;
    }


}
