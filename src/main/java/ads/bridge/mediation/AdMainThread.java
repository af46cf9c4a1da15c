/*
 * Runs ad load and show calls on the main thread by posting each one to the front of a shared
 * main-looper Handler's queue. Every method returns immediately. The ad call happens later, after
 * the message currently running and ahead of messages already queued. Calls made from the main
 * thread therefore also run asynchronously. Two calls posted in quick succession run in reverse
 * order, because the later post goes in front of the earlier one unless that one has already run.
 * For example, loadReward followed at once by showReward can run the show before the load.
 */
package ads.bridge.mediation;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.qq.e.mediation.interfaces.BaseBannerAd;
import com.qq.e.mediation.interfaces.BaseInterstitialAd;
import com.qq.e.mediation.interfaces.BaseNativeUnifiedAd;
import com.qq.e.mediation.interfaces.BaseRewardAd;
import com.qq.e.mediation.interfaces.BaseSplashAd;

public class AdMainThread {

/**
 * The Handler is bound to the main Looper when the class loads, so it targets the main thread
 * whichever thread first uses this class.
 */
public static final Handler mainHandler= new Handler(Looper.getMainLooper());
    public static void preloadSplash(BaseSplashAd splashAd)
    {
        // Each Runnable captures its ad object, which stays reachable until the message runs.
        mainHandler.postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                splashAd.fetchAdOnly();
            }
        });
    }
    public static void loadBanner(BaseBannerAd bannerAd)
    {
        mainHandler.postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                bannerAd.loadAD();
            }
        });
    }
    public static void loadReward(BaseRewardAd rewardAd)
    {
        mainHandler.postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                rewardAd.loadAD();
            }
        });
    }

    /**
     * The splash is shown into container when the message runs, not at call time.
     */
    public static void showSplash(final BaseSplashAd splashAd, final ViewGroup container)
    {
        mainHandler.postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                splashAd.showAd(container);
            }
        });
    }
    public static void showReward(BaseRewardAd rewardAd, Activity targetActivity)
    {
        mainHandler.postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                // A null activity falls back to the ad's no-argument showAD.
                if (targetActivity!=null)
                {
                    rewardAd.showAD(targetActivity);
                }
                else
                {
                    rewardAd.showAD();
                }

            }
        });
    }
    public static void loadNativeData(BaseNativeUnifiedAd nativeAd, int position)
    {
        mainHandler.postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                // position is passed through unchanged to the ad's loadData.
                nativeAd.loadData(position);
            }
        });
    }
    public static void loadInterstitial(BaseInterstitialAd interstitialAd){
        mainHandler.postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                interstitialAd.loadAd();
            }
        });
    }
    public static void loadFullScreen(BaseInterstitialAd interstitialAd){
        mainHandler.postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                interstitialAd.loadFullScreenAD();
            }
        });
    }
    /**
     * As in showReward, a null activity selects the no-argument show overload.
     */
    public static void showInterstitial(BaseInterstitialAd interstitialAd,Activity targetActivity){
        mainHandler.postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                if (targetActivity!=null)
                {
                    interstitialAd.show(targetActivity);
                }
                else
                {
                    interstitialAd.show();
                }
            }
        });
    }
    /**
     * The same null fallback applies here, using showAsPopupWindow() instead.
     */
    public static void showPopup(BaseInterstitialAd interstitialAd,Activity targetActivity){
        mainHandler.postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                if (targetActivity!=null)
                {
                    interstitialAd.showAsPopupWindow(targetActivity);
                }
                else
                {
                    interstitialAd.showAsPopupWindow();
                }
            }
        });
    }
    public static void showFullScreen(BaseInterstitialAd interstitialAd,Activity activity){
        mainHandler.postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                // Unlike the other show methods, there is no null check here, so the activity is
                // passed as given, even when it is null.
                interstitialAd.showFullScreenAD(activity);
            }
        });
    }
}
