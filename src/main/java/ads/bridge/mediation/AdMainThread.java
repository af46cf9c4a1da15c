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

public static final Handler mainHandler= new Handler(Looper.getMainLooper());
    public static void preloadSplash(BaseSplashAd adData)
    {
        mainHandler.postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                adData.fetchAdOnly();
            }
        });
    }
    public static void loadBanner(BaseBannerAd adData)
    {
        mainHandler.postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                adData.loadAD();
            }
        });
    }
    public static void loadReward(BaseRewardAd adData)
    {
        mainHandler.postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                adData.loadAD();
            }
        });
    }

    public static void showSplash(final BaseSplashAd adData, final ViewGroup container)
    {
        mainHandler.postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                adData.showAd(container);
            }
        });
    }
    public static void showReward(BaseRewardAd adData, Activity targetActivity)
    {
        mainHandler.postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                if (targetActivity!=null)
                {
                    adData.showAD(targetActivity);
                }
                else
                {
                    adData.showAD();
                }

            }
        });
    }
    public static void loadNativeData(BaseNativeUnifiedAd adData, int position)
    {
        mainHandler.postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                adData.loadData(position);
            }
        });
    }
    public static void loadInterstitial(BaseInterstitialAd adData){
        mainHandler.postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                adData.loadAd();
            }
        });
    }
    public static void loadFullScreen(BaseInterstitialAd adData){
        mainHandler.postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                adData.loadFullScreenAD();
            }
        });
    }
    public static void showInterstitial(BaseInterstitialAd adData,Activity targetActivity){
        mainHandler.postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                if (targetActivity!=null)
                {
                    adData.show(targetActivity);
                }
                else
                {
                    adData.show();
                }
            }
        });
    }
    public static void showPopup(BaseInterstitialAd adData,Activity targetActivity){
        mainHandler.postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                if (targetActivity!=null)
                {
                    adData.showAsPopupWindow(targetActivity);
                }
                else
                {
                    adData.showAsPopupWindow();
                }
            }
        });
    }
    public static void showFullScreen(BaseInterstitialAd adData,Activity activity){
        mainHandler.postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                adData.showFullScreenAD(activity);
            }
        });
    }
}
