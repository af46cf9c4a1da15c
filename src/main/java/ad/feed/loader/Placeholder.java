/*
 * Routes ad requests to seven handler objects by ad type. It also holds work back until
 * MiMoSdkManager reports that it is initialized. The lazily built singleton creates and sets up
 * every handler once. While the SDK is not ready, requestAd and loadAd queue trackers in
 * pendingRequest and pendingAds, and sendRequest starts one initialization whose success callback
 * replays both queues. loadAd, closeAd and openAd share one mapping from the type string to an
 * index from 0 to 9 and send each index to one handler; routeAd instead splits by slot id, and
 * releaseAd notifies every handler.
 */
package ad.feed.loader;

import android.app.Activity;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ad.mediation.adapter.StatsReporter;
import ad.sdk.core.tracker.AdTracker;
import app.sdk.core.common.util.Logger2;

/**
 * 按广告类型分发给各业务处理类的总入口，单例
 */
public class Placeholder {
    /**
     * Each handler serves fixed type indices in loadAd, closeAd and openAd: nativeRouter takes 0,
     * 1, 2 and 6; bannerHandler takes 3; fullScreenHandler takes 4 and 9; splashHandler takes 5;
     * rewardVideoHandler takes 7; nativeHandler takes 8. In this class, interstitialHandler is
     * reached only through releaseAd.
     */
    public ProgressDialogHandler nativeHandler;
    public AdEvent2 interstitialHandler;
    public AdData fullScreenHandler;
    public BannerAdController bannerHandler;
    public AdSdk rewardVideoHandler;
    public InterstitialAdRouter nativeRouter;
    public ImageHandler splashHandler;

    //是否已发起初始化
    public boolean initStarted;
    //初始化前请求的广告，初始化成功后再分发
    public List<AdTracker> pendingRequest = new ArrayList<>();
    //初始化前要展示的广告，按广告id缓存，初始化成功后再展示
    public Map<String, AdTracker> pendingAds;


    /**
     * Set by getInstance on first call. Because it is public and non-final and the constructor is
     * public, other instances can be built directly, each creating its own set of handlers.
     */
    public static Placeholder instance;

    /**
     * The first call runs the constructor, so every handler's setup happens at first use of the
     * singleton rather than at class load.
     */
    public static Placeholder getInstance() {
        if (null == instance) {
            instance = new Placeholder();
        }
        return instance;
    }

    /**
     * Each handler is set up right after it is created, before any dispatch method can reach it.
     * pendingRequest is allocated at its declaration, and pendingAds is allocated here.
     */
    public Placeholder() {
        pendingAds = new HashMap<>();

        bannerHandler = new BannerAdController();
        bannerHandler.init();

        interstitialHandler = new AdEvent2();
        interstitialHandler.init();

        nativeHandler = new ProgressDialogHandler();
        nativeHandler.configure();

        nativeRouter = new InterstitialAdRouter();
        nativeRouter.init();

        splashHandler = new ImageHandler();
        splashHandler.prepare();

        rewardVideoHandler = new AdSdk();
        rewardVideoHandler.init();

        fullScreenHandler = new AdData();
        fullScreenHandler.init();
    }

    /**
     * Before initialization, the tracker is queued and sendRequest is called with the tracker's
     * placement as the app argument. Once initialization is under way, later calls only add to the
     * queue, because sendRequest returns early. After initialization, the tracker goes straight to
     * routeAd with the caller's slotId.
     */
    public void requestAd(AdTracker b, String slotId) {
        if (!MiMoSdkManager.getInstance().isInitialized()) {
            pendingRequest.add(b);
            sendRequest(b.getPlacement(), slotId);
        } else {
            routeAd(b, slotId);
        }
    }

    /**
     * Only args[0] is read, so an empty array throws ArrayIndexOutOfBoundsException. The slot id
     * passed on is null, and true is returned whether or not initialization later succeeds.
     */
    public boolean startSdk(String... args) {
        String app = args[0];
        sendRequest(app, null);
        return true;
    }

    public void sendRequest(String app, final String slotId) {
        // initStarted stops a second call from starting another initialization while one is
        // pending. As a result, the slotId captured by the first call is the one the success
        // callback uses.
        if (MiMoSdkManager.getInstance().isInitialized() || initStarted) {
            return;
        }
        initStarted = true;
        MiMoSdkManager.getInstance().init(app, new MiMoSdkManager.BannerAdController() {

            @Override
            public void onSuccess() {
                //初始化成功后处理之前缓存的请求
                String msg5 = Base64DecryptUtils.decrypt(new byte[]{}, 56) + pendingAds.size();
                Logger2.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 228), msg5);
                // Queued requests are replayed through routeAd via the static helper, so each gets
                // the slotId of the call that began initialization, not the slotId it was
                // requested with.
                for (AdTracker request : getPendingRequest(Placeholder.this)) {
                    dispatchAd(Placeholder.this, request, slotId);
                }
                // Cached ads go back into loadAd, which now finds the manager initialized and
                // dispatches them by type. Clearing afterwards stops a later success callback from
                // loading the same entries again.
                if (pendingAds != null && pendingAds.size() > 0) {
                    for (AdTracker noti : pendingAds.values()) {
                        loadAd(noti);
                    }
                    pendingAds.clear();
                }
            }

            @Override
            public void onFailed() {
                // Resetting the flag lets the next requestAd, startSdk or openSplash call try
                // initialization again. Queued requests and cached ads stay in place for that
                // attempt.
                initStarted = false;
            }
        });
    }

    /**
     * When the SDK is not ready, this only starts initialization and returns; the splash request
     * itself is not queued. Otherwise it puts the four arguments plus two fixed key-value pairs
     * into a map, builds a tracker from it, and routes it by slotId.
     */
    public void openSplash(String sdk, String app, String itemId, String slotId) {
        if (!MiMoSdkManager.getInstance().isInitialized()) {
            sendRequest(app, slotId);
            return;
        }

        HashMap<String, String> source = new HashMap<>();
        source.put(Base64DecryptUtils.decrypt(new byte[]{}, 63), sdk);
        source.put(HexDecryptUtils.decrypt(new byte[]{}, 75), app);
        source.put(HexDecryptUtils.decrypt(new byte[]{}, 184), itemId);
        source.put(HexDecryptUtils.decrypt(new byte[]{}, 178), slotId);
        source.put(HexDecryptUtils.decrypt(new byte[]{}, 155), HexDecryptUtils.decrypt(new byte[]{}, 182));
        source.put(HexDecryptUtils.decrypt(new byte[]{}, 87), HexDecryptUtils.decrypt(new byte[]{}, 210));

        AdTracker notification = new AdTracker(source);
        routeAd(notification, slotId);
    }

    /**
     * 按传入的标识分发给图片处理或跟踪处理
     */
    public final void routeAd(AdTracker b, String slotId) {
        // The event is recorded for every routed tracker before the slot check. TextUtils.equals
        // accepts a null slotId without throwing, which matters because startSdk starts
        // initialization with a null slot.
        StatsReporter.getInstance().recordAdEvent(b.getAdType());
        if (TextUtils.equals(slotId, Base64DecryptUtils.decrypt(new byte[]{}, 91))) {
            splashHandler.showImage(b);
        } else {
            nativeRouter.showAd(b);
        }
    }

    /**
     * 已初始化时按广告类型分发展示，否则先缓存，待初始化成功后再展示
     */
    public void loadAd(AdTracker b) {
        String itemId = b.getAdType();
        // When initialized, the type is recorded, logged, mapped to an index and dispatched.
        // Otherwise the tracker is cached under its ad id turned into a string, so a second cached
        // ad with the same id replaces the first and only the later one is loaded after
        // initialization.
        if (MiMoSdkManager.getInstance().isInitialized()) {
            StatsReporter.getInstance().recordAdEvent(itemId);
            String msg1 = Base64DecryptUtils.decrypt(new byte[]{}, 171) + itemId
                    + HexDecryptUtils.decrypt(new byte[]{}, 182) + b.getAdId()
                    + Base64DecryptUtils.decrypt(new byte[]{}, 244)
                    + pendingAds.size();
            Logger2.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 61), msg1);

            //按广告类型确定分发序号
            int index = -1;
            // hashCode narrows the type to a single candidate and equals confirms it, so a
            // different string that shares a hash keeps index -1. For example, a type whose hash
            // is 108417 and which equals its candidate gets index 6, and index 6 goes to
            // nativeRouter just as 0, 1 and 2 do.
            switch (itemId.hashCode()) {
                case -2143881299:
                    if (itemId.equals(HexDecryptUtils.decrypt(new byte[]{}, 251))) {
                        index = 0;
                    }
                    break;
                case -1733298371:
                    if (itemId.equals(HexDecryptUtils.decrypt(new byte[]{}, 27))) {
                        index = 1;
                    }
                    break;
                case -1643404568:
                    if (itemId.equals(HexDecryptUtils.decrypt(new byte[]{}, 186))) {
                        index = 2;
                    }
                    break;
                case -1396342996:
                    if (itemId.equals(Base64DecryptUtils.decrypt(new byte[]{}, 232))) {
                        index = 3;
                    }
                    break;
                case -985760068:
                    if (itemId.equals(Base64DecryptUtils.decrypt(new byte[]{}, 70))) {
                        index = 4;
                    }
                    break;
                case -895866265:
                    if (itemId.equals(HexDecryptUtils.decrypt(new byte[]{}, 23))) {
                        index = 5;
                    }
                    break;
                case 108417:
                    if (itemId.equals(HexDecryptUtils.decrypt(new byte[]{}, 152))) {
                        index = 6;
                    }
                    break;
                case 112202875:
                    if (itemId.equals(Base64DecryptUtils.decrypt(new byte[]{}, 194))) {
                        index = 7;
                    }
                    break;
                case 115328330:
                    if (itemId.equals(HexDecryptUtils.decrypt(new byte[]{}, 24))) {
                        index = 8;
                    }
                    break;
                case 433879839:
                    if (itemId.equals(HexDecryptUtils.decrypt(new byte[]{}, 102))) {
                        index = 9;
                    }
                    break;
                default:
                    break;
            }

            String msg;
            String tag;
            // Indices 4 and 9 break out to the shared log call and fullScreenHandler.load below.
            // Every other matched index returns from its own case, and -1 returns without touching
            // any handler.
            switch (index) {
                case 0:
                case 1:
                case 2:
                case 6:
                    nativeRouter.loadAd(b);
                    return;

                // For index 3, this load path calls the banner handler's destroy method, while
                // closeAd uses replaceTracker and openAd uses scheduleLoad for the same index.
                case 3:
                    bannerHandler.destroy(b);
                    return;

                case 4:
                    msg = HexDecryptUtils.decrypt(new byte[]{}, 204) + itemId
                            + HexDecryptUtils.decrypt(new byte[]{}, 108) + b.getAdId()
                            + Base64DecryptUtils.decrypt(new byte[]{}, 174) + b.getSlot();
                    tag = Base64DecryptUtils.decrypt(new byte[]{}, 94);
                    break;

                case 5:
                    splashHandler.display(b);
                    return;

                // Index 7 logs its own message and tag, then returns after the reward handler
                // loads, so it skips the shared log at the end of the method.
                case 7: {
                    String msg2 = Base64DecryptUtils.decrypt(new byte[]{}, 134) + itemId
                            + Base64DecryptUtils.decrypt(new byte[]{}, 126) + b.getAdId()
                            + Base64DecryptUtils.decrypt(new byte[]{}, 138) + b.getSlot();
                    Logger2.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 51), msg2);
                    rewardVideoHandler.loadAd(b);
                    return;
                }

                case 8:
                    nativeHandler.showDialog(b);
                    return;

                case 9:
                    msg = Base64DecryptUtils.decrypt(new byte[]{}, 156) + itemId
                            + HexDecryptUtils.decrypt(new byte[]{}, 104) + b.getAdId()
                            + HexDecryptUtils.decrypt(new byte[]{}, 173) + b.getSlot();
                    tag = HexDecryptUtils.decrypt(new byte[]{}, 133);
                    break;

                default:
                    return;
            }
            // Reached only for indices 4 and 9, whose cases have just assigned both tag and msg.
            Logger2.logInfo(tag, msg);
            fullScreenHandler.load(b);
        } else {
            //尚未初始化，先缓存，初始化成功后再展示
            pendingAds.put(b.getAdId() + "", b);
        }
    }

    /**
     * Unlike loadAd, this method does not check initialization, and it logs the type before
     * mapping. It repeats the hash-then-equals mapping to the same indices 0 to 9.
     */
    public void closeAd(AdTracker b) {
        String itemId = b.getAdType();
        String msg = HexDecryptUtils.decrypt(new byte[]{}, 172) + itemId;
        Logger2.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 92), msg);

        //按广告类型确定分发序号
        int index = -1;
        switch (itemId.hashCode()) {
            case -2143881299:
                if (itemId.equals(Base64DecryptUtils.decrypt(new byte[]{}, 157))) {
                    index = 0;
                }
                break;
            case -1733298371:
                if (itemId.equals(Base64DecryptUtils.decrypt(new byte[]{}, 211))) {
                    index = 1;
                }
                break;
            case -1643404568:
                if (itemId.equals(HexDecryptUtils.decrypt(new byte[]{}, 143))) {
                    index = 2;
                }
                break;
            case -1396342996:
                if (itemId.equals(Base64DecryptUtils.decrypt(new byte[]{}, 129))) {
                    index = 3;
                }
                break;
            case -985760068:
                if (itemId.equals(Base64DecryptUtils.decrypt(new byte[]{}, 127))) {
                    index = 4;
                }
                break;
            case -895866265:
                if (itemId.equals(Base64DecryptUtils.decrypt(new byte[]{}, 90))) {
                    index = 5;
                }
                break;
            case 108417:
                if (itemId.equals(Base64DecryptUtils.decrypt(new byte[]{}, 52))) {
                    index = 6;
                }
                break;
            case 112202875:
                if (itemId.equals(Base64DecryptUtils.decrypt(new byte[]{}, 176))) {
                    index = 7;
                }
                break;
            case 115328330:
                if (itemId.equals(HexDecryptUtils.decrypt(new byte[]{}, 56))) {
                    index = 8;
                }
                break;
            case 433879839:
                if (itemId.equals(HexDecryptUtils.decrypt(new byte[]{}, 47))) {
                    index = 9;
                }
                break;
            default:
                break;
        }

        // Each case breaks, so at most one handler is notified. Indices 4 and 9 share
        // fullScreenHandler.destroy, and index -1 does nothing.
        switch (index) {
            case 0:
            case 1:
            case 2:
            case 6:
                nativeRouter.closeAd(b);
                break;

            case 3:
                bannerHandler.replaceTracker(b);
                break;

            case 4:
            case 9:
                fullScreenHandler.destroy(b);
                break;

            case 5:
                splashHandler.hideImage(b);
                break;

            case 7:
                rewardVideoHandler.finishAd(b);
                break;

            case 8:
                nativeHandler.execute(b);
                break;

            default:
                break;
        }
    }

    /**
     * 按广告类型分发给对应处理类，并带上回调
     */
    public void openAd(AdTracker b, app.ads.AdInfo.AdListener.Placeholder provider) {
        // provider is forwarded only to the chosen handler. Like closeAd, this path dispatches
        // whether or not the SDK is initialized.
        String itemId = b.getAdType();

        //按广告类型确定分发序号
        int index = -1;
        switch (itemId.hashCode()) {
            case -2143881299:
                if (itemId.equals(HexDecryptUtils.decrypt(new byte[]{}, 112))) {
                    index = 0;
                }
                break;
            case -1733298371:
                if (itemId.equals(Base64DecryptUtils.decrypt(new byte[]{}, 185))) {
                    index = 1;
                }
                break;
            case -1643404568:
                if (itemId.equals(Base64DecryptUtils.decrypt(new byte[]{}, 5))) {
                    index = 2;
                }
                break;
            case -1396342996:
                if (itemId.equals(HexDecryptUtils.decrypt(new byte[]{}, 177))) {
                    index = 3;
                }
                break;
            case -985760068:
                if (itemId.equals(HexDecryptUtils.decrypt(new byte[]{}, 94))) {
                    index = 4;
                }
                break;
            case -895866265:
                if (itemId.equals(HexDecryptUtils.decrypt(new byte[]{}, 25))) {
                    index = 5;
                }
                break;
            case 108417:
                if (itemId.equals(HexDecryptUtils.decrypt(new byte[]{}, 39))) {
                    index = 6;
                }
                break;
            case 112202875:
                if (itemId.equals(Base64DecryptUtils.decrypt(new byte[]{}, 183))) {
                    index = 7;
                }
                break;
            case 115328330:
                if (itemId.equals(HexDecryptUtils.decrypt(new byte[]{}, 85))) {
                    index = 8;
                }
                break;
            case 433879839:
                if (itemId.equals(Base64DecryptUtils.decrypt(new byte[]{}, 5))) {
                    index = 9;
                }
                break;
            default:
                break;
        }

        String msg;
        String tag;
        // Indices 4 and 9 break to the shared log call and fullScreenHandler.showAd. Index 7 logs
        // on its own path. For an unmatched type the method returns without passing provider to
        // anything.
        switch (index) {
            case 0:
            case 1:
            case 2:
            case 6:
                nativeRouter.showAdWithPlacement(b, provider);
                return;
            case 3:
                bannerHandler.scheduleLoad(b, provider);
                return;
            case 4:
                msg = Base64DecryptUtils.decrypt(new byte[]{}, 111) + itemId
                        + HexDecryptUtils.decrypt(new byte[]{}, 186) + b.getAdId()
                        + HexDecryptUtils.decrypt(new byte[]{}, 207) + b.getSlot();
                tag = Base64DecryptUtils.decrypt(new byte[]{}, 149);
                break;
            case 5:
                splashHandler.report(b, provider);
                return;
            case 7: {
                String msg3 = Base64DecryptUtils.decrypt(new byte[]{}, 0) + itemId
                        + HexDecryptUtils.decrypt(new byte[]{}, 165) + b.getAdId()
                        + HexDecryptUtils.decrypt(new byte[]{}, 121) + b.getSlot();
                Logger2.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 211), msg3);
                rewardVideoHandler.showAd(b, provider);
                return;
            }
            case 8:
                nativeHandler.report(b, provider);
                return;
            case 9:
                msg = Base64DecryptUtils.decrypt(new byte[]{}, 49) + itemId
                        + HexDecryptUtils.decrypt(new byte[]{}, 172) + b.getAdId()
                        + Base64DecryptUtils.decrypt(new byte[]{}, 165) + b.getSlot();
                tag = HexDecryptUtils.decrypt(new byte[]{}, 140);
                break;
            default:
                return;
        }
        Logger2.logInfo(tag, msg);
        fullScreenHandler.showAd(b, provider);
    }


    /**
     * 通知各处理类释放该广告
     */
    public void releaseAd(AdTracker b) {
        // All seven handlers are told to release the tracker in this fixed order, whatever its
        // type, so each handler must tolerate trackers it never served.
        bannerHandler.removeBanner(b);
        interstitialHandler.destroyAd(b);
        nativeHandler.hideDialog(b);
        nativeRouter.destroyAd(b);
        splashHandler.clearImage(b);
        rewardVideoHandler.destroyAd(b);
        fullScreenHandler.removeAd(b);
    }

    public void onActivity(Activity activity) {
    }

    /**
     * These static accessors let the anonymous initialization callback reach instance state. The
     * live list is returned rather than a copy, so changes made through it alter the queue itself.
     */
    public static List<AdTracker> getPendingRequest(Placeholder placeholder) {
        return placeholder.pendingRequest;
    }

    /**
     * Behaves the same as calling routeAd on the given instance, including the stats record and
     * the slot check.
     */
    public static void dispatchAd(Placeholder placeholder, AdTracker b, String slotId) {
        placeholder.routeAd(b, slotId);
    }

    /**
     * Returns the live cache map under a raw type, so callers get unchecked access to the same
     * entries that the success callback clears.
     */
    public static Map getPendingAds(Placeholder placeholder) {
        return placeholder.pendingAds;
    }

}
