/*
 * Routes ad requests to per-format agent objects held in public fields; an agent left null turns
 * requests for its format into silent no-ops. loadAD (through dispatchAd), closeAD, openAD and
 * clearTimeOutAd each read the ad type from the AdTracker, turn it into an action index with a
 * hashCode switch confirmed by equals, and then call one method on the matching agent. Types that
 * match no case are reported through tracker.logError. loadAD defers work through MainThreadPoster
 * while the init agent is still uninitialized or a load delay is set. The other methods are empty
 * or fixed-result defaults for subclasses to override.
 */
package ad.mediation.core.adapter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.ads.AdInfo.AdListener.Placeholder;
import app.ads.common.base.util.MainThreadPoster;
import app.sdk.core.common.util.Logger2;
import ad.mediation.core.agent.BaseAgent;
import ad.mediation.core.agent.BaseBannerAgent;
import ad.mediation.core.agent.BaseInitAgent;
import ad.mediation.core.agent.BaseInterstitialAgent;
import ad.mediation.core.agent.BaseMsgAgent;
import ad.mediation.core.agent.BaseRewardVideoAgent;
import ad.mediation.core.agent.BaseSplashAgent;
import ad.sdk.core.tracker.AdTracker;
import ads.view.layout.banner.BaseAdView;

/**
 * Subclasses must supply getName and checkAD. Every other method here has a working default that
 * they may override.
 */
public abstract class AdApplication {

    /**
     * Set during construction by calling getLogTag. A subclass override runs before that
     * subclass's own field initializers, so it must not depend on them.
     */
    public String TAG = getLogTag();

    /**
     * The agent fields are public and start null, and every dispatch method checks them before
     * use. A format can be left unsupported simply by never assigning its agent.
     */
    public BaseBannerAgent baseBannerAgent;

    public BaseInterstitialAgent baseIntersitialAgent;

    public BaseSplashAgent baseSplashAgent;

    public BaseRewardVideoAgent baseRewardVideoAgent;

    public BaseMsgAgent baseMsgAgent;

    /**
     * When this is set and its initialized flag is false, loadAD keeps postponing loads and
     * loadAdSource starts initialization. When it is null, nothing waits on initialization.
     */
    public BaseInitAgent baseInitAgent;

    /**
     * This is the delay in seconds before each load is dispatched; 0 dispatches at once. loadAD
     * reads it on every call, so a change affects only loads requested afterwards.
     */
    private int delayLoadAdTime = 0;

    /**
     * The default does no work and always reports success.
     */
    public boolean init(Activity activity) {
        return true;
    }

    public abstract String getName();


    /**
     * The splash agent is shown directly with the four values passed in, without going through an
     * AdTracker.
     */
    public void openSplash(String showUnit, String behaviourUnit, String packName, String className) {
        if (baseSplashAgent != null) {
            // The init agent is handed to the splash agent right before show, so the splash agent
            // sees whatever init agent is current at that moment.
            baseSplashAgent.initAgent = baseInitAgent;
            baseSplashAgent.show(showUnit, behaviourUnit, packName, className);
        } else {
            // With no splash agent, only a warning is logged and nothing is shown.
            Logger2.logWarn(TAG, HexDecryptUtils.decrypt(new byte[]{}, 149));
        }
    }


    /**
     * The default always returns false.
     */
    public boolean onBackPressed() {
        return false;
    }

    /**
     * These application lifecycle hooks are empty by default.
     */
    public void applicationOnCreate(Application application) {

    }

    public void applicationAttachBaseContext(Application application, Context base) {

    }

    // Maps the ad type to an action index, then hands the ad to the matching agent
    private void dispatchAd(String adType, AdTracker tracker) {
        int action;
        // hashCode only narrows the candidates, because different strings can share a hash. The
        // equals check confirms the exact type, and a hash match with a different string still
        // gets -1.
        switch (adType.hashCode()) {
            case -1643404568:
                action = adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 136)) ? 0 : -1;
                break;
            case -1396342996:
                action = adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 32)) ? 1 : -1;
                break;
            case -985760068:
                action = adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 139)) ? 2 : -1;
                break;
            case -895866265:
                action = adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 18)) ? 3 : -1;
                break;
            case 108417:
                action = adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 170)) ? 4 : -1;
                break;
            case 3091780:
                action = adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 138)) ? 5 : -1;
                break;
            case 3226745:
                action = adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 157)) ? 6 : -1;
                break;
            case 112202875:
                action = adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 236)) ? 7 : -1;
                break;
            case 115328330:
                action = adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 232)) ? 8 : -1;
                break;
            case 433879839:
                action = adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 64)) ? 9 : -1;
                break;
            case 797318756:
                action = adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 148)) ? 10 : -1;
                break;
            default:
                action = -1;
                break;
        }
        // Actions 0, 4, 5, 6, 8 and 10 all go to baseMsgAgent, each with a different method.
        // Interstitial, banner, splash and reward video each take one action.
        switch (action) {
            case 0:
                if (null != baseMsgAgent) {
                    baseMsgAgent.checkAd(tracker);
                }
                break;
            case 1:
                if (null != baseBannerAgent) {
                    baseBannerAgent.loadAd(tracker);
                }
                break;
            case 2:
                if (null != baseIntersitialAgent) {
                    baseIntersitialAgent.openAd(tracker);
                }
                break;
            case 3:
                if (null != baseSplashAgent) {
                    baseSplashAgent.openAd(tracker);
                }
                break;
            case 4:
                if (null != baseMsgAgent) {
                    baseMsgAgent.openAd(tracker);
                }
                break;
            case 5:
                if (null != baseMsgAgent) {
                    baseMsgAgent.closeAd(tracker);
                }
                break;
            // Two distinct type strings share this branch and both trigger baseMsgAgent.loadAd.
            case 6:
            case 10:
                if (null != baseMsgAgent) {
                    baseMsgAgent.loadAd(tracker);
                }
                break;
            case 7:
                if (null != baseRewardVideoAgent) {
                    baseRewardVideoAgent.loadAd(tracker);
                }
                break;
            case 8:
                if (null != baseMsgAgent) {
                    baseMsgAgent.clearAd(tracker);
                }
                break;
            case 9:
                if (null != baseIntersitialAgent) {
                    baseIntersitialAgent.checkAd(tracker);
                }
                break;
            // Only unrecognized types reach this error log. A recognized type whose agent is null
            // is skipped without any message.
            default:
                tracker.logError("", HexDecryptUtils.decrypt(new byte[]{}, 111));
                break;
        }
    }

    /**
     * Initialization starts only if an init agent exists and is not yet initialized, so calling
     * this again after initialization does nothing.
     */
    public void loadAdSource(DeviceUtils source) {
        if (baseInitAgent != null && !baseInitAgent.initialized) {
            // The callback overrides nothing, so any completion behaviour comes from
            // InitCallback's own defaults.
            baseInitAgent.initSource(source, new BaseInitAgent.InitCallback() {
            });
        }
    }

    /**
     * Example: with the init agent uninitialized and delayLoadAdTime 3, this reposts itself every
     * 2000 ms until initialized. The next call then takes the delay branch and dispatches 3000 ms
     * later.
     */
    public void loadAD(final AdTracker tracker) {
        Logger2.logInfo(TAG, HexDecryptUtils.decrypt(new byte[]{}, 176) + tracker.getAdType());
        String adType = tracker.getAdType();
        if ((baseInitAgent != null && !baseInitAgent.initialized) || delayLoadAdTime != 0) {
            Logger2.logInfo(TAG, tracker.getLogPrefix() + Base64DecryptUtils.decrypt(new byte[]{}, 107) + tracker.getAdType());

            Runnable retry;
            long delay;
            // A pending initialization takes priority over the delay when both apply.
            if (baseInitAgent != null && !baseInitAgent.initialized) {
                retry = new Runnable() {
                    @Override
                    public void run() {
                        // Re-entering loadAD re-checks both conditions each time, so retries
                        // continue every two seconds for as long as initialization stays
                        // incomplete.
                        loadAD(tracker);
                    }
                };
                delay = 2000L;
            } else {
                // This branch calls dispatchAd directly rather than loadAD. The delay therefore
                // applies once instead of being re-posted forever while delayLoadAdTime stays
                // non-zero.
                retry = new Runnable() {
                    @Override
                    public void run() {
                        dispatchAd(tracker.getAdType(), tracker);
                    }
                };
                // The seconds are multiplied by 1000 in int arithmetic and only then widened to
                // long; for example, 5 gives 5000 ms.
                delay = delayLoadAdTime * 1000;
            }
            MainThreadPoster.postDelayed(retry, delay);
            return;
        }

        // With no pending initialization and no delay, the ad is dispatched synchronously on the
        // caller's thread.
        dispatchAd(adType, tracker);
    }

    /**
     * Uses the same two-step type lookup as dispatchAd, but recognizes only five types.
     */
    public void closeAD(AdTracker tracker) {
        Logger2.logInfo(TAG, HexDecryptUtils.decrypt(new byte[]{}, 120) + tracker.getAdType());
        String adType = tracker.getAdType();
        int action;
        switch (adType.hashCode()) {
            case -1396342996:
                action = adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 176)) ? 0 : -1;
                break;
            case -985760068:
                action = adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 130)) ? 1 : -1;
                break;
            case -895866265:
                action = adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 171)) ? 2 : -1;
                break;
            case 112202875:
                action = adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 135)) ? 3 : -1;
                break;
            case 433879839:
                action = adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 2)) ? 4 : -1;
                break;
            default:
                action = -1;
                break;
        }
        switch (action) {
            case 0:
                if (null != baseBannerAgent) {
                    baseBannerAgent.closeAd(tracker);
                }
                break;
            case 1:
                if (null != baseIntersitialAgent) {
                    baseIntersitialAgent.closeAd(tracker);
                }
                break;
            case 2:
                if (null != baseSplashAgent) {
                    // The splash agent's close takes no tracker, so the tracker is used here only
                    // for the type lookup and the log line.
                    baseSplashAgent.close();
                }
                break;
            case 3:
                if (null != baseRewardVideoAgent) {
                    baseRewardVideoAgent.closeAd(tracker);
                }
                break;
            case 4:
                if (null != baseIntersitialAgent) {
                    baseIntersitialAgent.show(tracker);
                }
                break;
            // Both unknown types and hash collisions that fail equals end here. An unassigned
            // agent is skipped silently.
            default:
                tracker.logError("", Base64DecryptUtils.decrypt(new byte[]{}, 220));
                break;
        }
    }

    /**
     * The default returns null, so callers must handle a missing native view.
     */
    public BaseAdView getNativeAd(AdTracker tracker) {
        return null;
    }

    /**
     * The container is forwarded only to the banner and splash agents; the other formats receive
     * just the tracker.
     */
    public void openAD(AdTracker tracker, Placeholder container) {
        Logger2.logInfo(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 198) + tracker.getAdType());
        String adType = tracker.getAdType();
        int action;
        switch (adType.hashCode()) {
            case -1643404568:
                action = adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 209)) ? 0 : -1;
                break;
            case -1396342996:
                action = adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 195)) ? 1 : -1;
                break;
            case -985760068:
                action = adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 17)) ? 2 : -1;
                break;
            case -895866265:
                action = adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 214)) ? 3 : -1;
                break;
            case 112202875:
                action = adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 35)) ? 4 : -1;
                break;
            case 433879839:
                action = adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 191)) ? 5 : -1;
                break;
            default:
                action = -1;
                break;
        }
        switch (action) {
            case 0:
                // this type is recognised but nothing is opened for it
                break;
            case 1:
                if (null != baseBannerAgent) {
                    baseBannerAgent.openAd(tracker, container);
                }
                break;
            case 2:
                if (null != baseIntersitialAgent) {
                    baseIntersitialAgent.clearAd(tracker);
                }
                break;
            case 3:
                if (null != baseSplashAgent) {
                    baseSplashAgent.checkAd(tracker, container);
                }
                break;
            case 4:
                if (null != baseRewardVideoAgent) {
                    baseRewardVideoAgent.openAd(tracker);
                }
                break;
            case 5:
                if (null != baseIntersitialAgent) {
                    baseIntersitialAgent.showAd(tracker);
                }
                break;
            default:
                tracker.logError("", Base64DecryptUtils.decrypt(new byte[]{}, 72));
                break;
        }
    }

    /**
     * Subclasses must implement this; unlike the other request methods, it has no shared dispatch
     * here.
     */
    public abstract void checkAD(AdTracker tracker);

    /**
     * Unlike the other dispatchers, this first resolves one agent into a BaseAgent variable and
     * then makes a single clearTimeOut call. This works because every agent field is used through
     * that common supertype.
     */
    public void clearTimeOutAd(AdTracker tracker) {
        Logger2.logInfo(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 117) + tracker.getAdType());
        String adType = tracker.getAdType();
        int action;
        switch (adType.hashCode()) {
            case -2143881299:
                action = adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 235)) ? 0 : -1;
                break;
            case -1733298371:
                action = adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 163)) ? 1 : -1;
                break;
            case -1396342996:
                action = adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 237)) ? 2 : -1;
                break;
            case -985760068:
                action = adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 194)) ? 3 : -1;
                break;
            case -895866265:
                action = adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 240)) ? 4 : -1;
                break;
            case 108417:
                action = adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 156)) ? 5 : -1;
                break;
            case 3091780:
                action = adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 193)) ? 6 : -1;
                break;
            case 3226745:
                action = adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 197)) ? 7 : -1;
                break;
            case 112202875:
                action = adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 40)) ? 8 : -1;
                break;
            case 115328330:
                action = adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 222)) ? 9 : -1;
                break;
            case 433879839:
                action = adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 183)) ? 10 : -1;
                break;
            case 797318756:
                action = adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 197)) ? 11 : -1;
                break;
            case 2027751386:
                action = adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 202)) ? 12 : -1;
                break;
            default:
                action = -1;
                break;
        }
        // Eight actions resolve to baseMsgAgent, two to the interstitial agent, and one each to
        // the banner, splash and reward video agents.
        BaseAgent agent;
        switch (action) {
            case 0:
            case 1:
            case 5:
            case 6:
            case 7:
            case 9:
            case 11:
            case 12:
                agent = baseMsgAgent;
                break;
            case 2:
                agent = baseBannerAgent;
                break;
            case 3:
            case 10:
                agent = baseIntersitialAgent;
                break;
            case 4:
                agent = baseSplashAgent;
                break;
            case 8:
                agent = baseRewardVideoAgent;
                break;
            // An unrecognized type returns right after logging, so no agent is touched.
            default:
                tracker.logError("", Base64DecryptUtils.decrypt(new byte[]{}, 54));
                return;
        }
        // A recognized type whose agent is unassigned returns without logging anything.
        if (null == agent) {
            return;
        }
        // Only the tracker's extra value is passed on, not the tracker itself.
        agent.clearTimeOut(tracker.getAdExtra());
    }

    /**
     * The pause, resume and destroy hooks are empty by default.
     */
    public void onPause() {

    }

    public void onResume() {

    }

    public void onDestroy() {

    }

    /**
     * This always returns AdApplication's own simple name, even for subclasses, unless they
     * override it.
     */
    public String getLogTag() {
        return AdApplication.class.getSimpleName();
    }

    public int getDelayLoadAdTime() {
        return delayLoadAdTime;
    }

    /**
     * No validation is done here; loadAD treats any non-zero value as a delay in seconds and
     * multiplies it by 1000.
     */
    public void setDelayLoadAdTime(int delayLoadAdTime) {
        this.delayLoadAdTime = delayLoadAdTime;
    }

    /**
     * The default does nothing, so a combined load-and-show only happens in subclasses that
     * override it.
     */
    public void loadAndShowAD(AdTracker tracker) {

    }
}
