/*
 * Shows a banner ad inside a frame. bind inflates a layout chosen from the ad's template type,
 * finds its child views, fills them with the ad's text and image, and reports to a registered
 * listener. The image work goes through a background executor and then the main thread. There the
 * TEMPLATE_2 layout gets a two-image flipper that cycles every 3000 ms, while other templates load
 * a single image. Touches are watched to record coordinates into touchPoint, which is handed to
 * the listener when a bound view is clicked; setViewListener must come before bind for failure and
 * shown callbacks to arrive.
 */
package ads.banner.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.bumptech.glide.Glide;
import com.miui.zeus.mimo.sdk.ad.banner.BannerAdTemplateType;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.view.MimoTemplateFiveElementsView;
import com.miui.zeus.mimo.sdk.view.WebViewActivity;

import adsdk.core.internal.common.base.util.CityProvider;
import adsdk.core.internal.common.base.util.DialogStrings;
import adsdk.core.internal.common.base.util.Logger3;
import adsdk.core.internal.common.shared.manager.AdInfoHolder;
import app2.Placeholder.Placeholder.Placeholder.Placeholder.app2.BannerAdController;
import app2.Placeholder.Placeholder.Placeholder.Placeholder.util.Placeholder.Placeholder;
import app2.ad.sdk.core.internal.tracking.AdEvent2;
import app2.sdk.core.base.internal.util.ViewFinder;

public final class BannerAdView2 extends FrameLayout {
    /**
     * Every use is null-checked, so callbacks are silently dropped until setViewListener is
     * called.
     */
    public BannerViewListener listener;
    public BaseAdInfo adInfo;
    /**
     * Set on ACTION_DOWN and compared against the tap timeout on ACTION_UP.
     */
    public long touchDownTime;
    /**
     * The value -1 means not yet read; onInterceptTouchEvent fills it lazily from the scaled touch
     * slop of the view's context.
     */
    public int touchSlop = -1;//触摸多少像素判断为滑动
    public Activity activity;
    public Context context;
    public BannerAdTemplateType templateType;
    public ViewGroup contentView;
    public ViewFlipper flipper;
    public ImageView image;
    public ViewGroup bannerRoot;
    public ImageView closeView;
    /**
     * Created lazily in startFlipper and dropped in release, so a later startFlipper builds a new
     * instance.
     */
    public BannerAdController timer;
    public TextView summaryView;
    public TextView adMarkView;
    public TextView downLoadView;
    public ImageView forwardView;
    public MimoTemplateFiveElementsView fiveElementsView;

    /**
     * Replaced by a fresh instance on every ACTION_DOWN, so a reference kept from an earlier click
     * still holds that gesture's values.
     */
    public AdEvent2 touchPoint = new AdEvent2();

    public BannerAdView2(Context context) {
        this(context, null);
    }

    public BannerAdView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Only stores the context; no child views exist until bind inflates the layout.
     */
    public BannerAdView2(Context context, AttributeSet attrs,
                        int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * Each call builds a new listener, and it reads touchPoint at click time, so the listener
     * forwards the gesture that produced the click.
     */
    private OnClickListener getBannerViewClickListener() {
        return new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onViewClick(view, touchPoint);
                }
            }
        };
    }

    // Submitted to the background executor, then the views are updated on the main thread
    private void setImage(final String imgUrl) {
        adsdk.core.internal.common.base.util.BannerAdController.executor.submit(new Runnable() {
            @Override
            public void run() {
                adsdk.core.internal.common.base.util.BannerAdController.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (templateType == BannerAdTemplateType.TEMPLATE_2) {
                            flipper.setOnClickListener(getBannerViewClickListener());
                            flipper.removeAllViews();
                            // Adds two ImageViews that load the same URL, each with error and
                            // placeholder drawables looked up by resource name.
                            for (int i = 0; i < 2; i++) {
                                ImageView imageView = new ImageView(getContext());

                                Glide.with(getContext()).load(imgUrl).centerCrop().error(DialogStrings.getResourceId("drawable", HexDecryptUtils.decrypt(new byte[]{}, 56))).placeholder(DialogStrings.getResourceId("drawable", Base64DecryptUtils.decrypt(new byte[]{}, 231))).into(imageView);
                                flipper.addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                            }
                            // Outline clipping needs API 21; the 2.18 dp value is converted to
                            // pixels for the outline provider.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                flipper.setOutlineProvider(new CityProvider(Placeholder.dpToPx(getContext(), 2.18f)));
                                flipper.setClipToOutline(true);
                            }
                            flipper.setFlipInterval(3000);
                            flipper.startFlipping();
                            // Besides the image flipping, this starts the download button
                            // animation; only this template reaches it from here.
                            startFlipper();
                        } else {
                            Glide.with(getContext()).load(imgUrl).into(image);
                            image.setOnClickListener(getBannerViewClickListener());
                        }
                        // Runs after the Glide requests are started, not after the images finish
                        // loading, since Glide loads asynchronously.
                        show();
                    }
                });
            }
        });
    }

    /**
     * Cancels a running timer before reusing it. It does nothing when the layout has no download
     * view.
     */
    public final void startFlipper() {
        if (downLoadView != null) {
            if (timer != null && timer.isRunning()) {
                timer.cancel();
            }
            if (timer == null) {
                timer = new BannerAdController(false);
            }
            timer.animate(downLoadView);
            timer.startAnimations();
        }
    }

    /**
     * The order matters: adInfo must be set before initViews reads it, and the layout must be
     * inflated before initViews searches contentView. With an empty local image path the views
     * stay inflated, but show never runs and the listener only gets onLoadFailed.
     */
    public void bind(Activity activity, BaseAdInfo adInfo) {
        this.adInfo = adInfo;
        this.activity = activity;
        this.templateType = BannerAdTemplateType.typeOf(adInfo);
        // The layout id depends on both the template type and whether the ad uses app elements.
        this.contentView = (ViewGroup) ViewFinder.inflate(context, templateType.getLayoutId(adInfo.isUseAppElements()), this);
        initViews();
        String imgUrl = adInfo.getImgLocalPath();
        if (TextUtils.isEmpty(imgUrl)) {
            notifyFailed();
            return;
        }
        setImage(imgUrl);
    }

    /**
     * A template's layout may lack some views, so a missing view is skipped rather than
     * dereferenced.
     */
    public final void bindClick(View view, OnClickListener clickListener) {
        if (view != null) {
            view.setOnClickListener(clickListener);
        }
    }

    /**
     * Returns quietly for an empty link or when the activity is gone. Otherwise it records adInfo
     * by id in AdInfoHolder, starts WebViewActivity with the id and link as extras, and logs any
     * exception instead of throwing it.
     */
    public final void openWebPage(String deepLink) {
        try {
            if (TextUtils.isEmpty(deepLink) || app2.sdk.core.base.internal.util.AdEvent2.isActivityGone(activity)) {
                return;
            }
            AdInfoHolder.record(adInfo.getId(), adInfo);
            Intent intent = new Intent(activity, WebViewActivity.class);
            // Starts the activity in a new task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 75), adInfo.getId());
            intent.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 220), deepLink);
            intent.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 112), Base64DecryptUtils.decrypt(new byte[]{}, 125));
            activity.startActivity(intent);
            Logger3.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 4), HexDecryptUtils.decrypt(new byte[]{}, 227));
        } catch (Exception e) {
            Logger3.logError(HexDecryptUtils.decrypt(new byte[]{}, 242), HexDecryptUtils.decrypt(new byte[]{}, 73), e);
        }
    }

    /**
     * Stops the flipping and the button animation and discards the timer. The listener, views and
     * adInfo are left in place.
     */
    public void release() {
        Logger3.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 173), HexDecryptUtils.decrypt(new byte[]{}, 82));
        if (flipper != null) {
            flipper.stopFlipping();
        }
        if (downLoadView != null) {
            downLoadView.clearAnimation();
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Every lookup except the close view passes a ClickAreaType tag. The close view goes to
     * onClose instead of onViewClick. image and flipper are not bound here; setImage gives them
     * their click listener.
     */
    public final void initViews() {
        summaryView = (TextView) ViewFinder.findView(contentView, DialogStrings.getResourceId("id", Base64DecryptUtils.decrypt(new byte[]{}, 117)), ClickAreaType.TYPE_SUMMARY);
        flipper = (ViewFlipper) ViewFinder.findView(contentView, DialogStrings.getResourceId("id", HexDecryptUtils.decrypt(new byte[]{}, 246)), ClickAreaType.TYPE_PICTURE);
        downLoadView = (TextView) ViewFinder.findView(contentView, DialogStrings.getResourceId("id", Base64DecryptUtils.decrypt(new byte[]{}, 185)), ClickAreaType.TYPE_BUTTON);
        image = (ImageView) ViewFinder.findView(contentView, DialogStrings.getResourceId("id", Base64DecryptUtils.decrypt(new byte[]{}, 195)), ClickAreaType.TYPE_PICTURE);
        bannerRoot = (ViewGroup) ViewFinder.findView(contentView, DialogStrings.getResourceId("id", Base64DecryptUtils.decrypt(new byte[]{}, 113)), ClickAreaType.TYPE_OTHER);
        adMarkView = (TextView) ViewFinder.findView(contentView, DialogStrings.getResourceId("id", Base64DecryptUtils.decrypt(new byte[]{}, 53)), ClickAreaType.TYPE_ADMARK);
        closeView = (ImageView) ViewFinder.findView(contentView, DialogStrings.getResourceId("id", Base64DecryptUtils.decrypt(new byte[]{}, 211)));
        forwardView = (ImageView) ViewFinder.findView(contentView, DialogStrings.getResourceId("id", Base64DecryptUtils.decrypt(new byte[]{}, 199)), ClickAreaType.TYPE_FORWARD);
        fiveElementsView = (MimoTemplateFiveElementsView) ViewFinder.findView(contentView, DialogStrings.getResourceId("id", Base64DecryptUtils.decrypt(new byte[]{}, 241)), ClickAreaType.TYPE_OTHER);
        bindClick(summaryView, getBannerViewClickListener());
        bindClick(downLoadView, getBannerViewClickListener());
        bindClick(bannerRoot, getBannerViewClickListener());
        bindClick(adMarkView, getBannerViewClickListener());
        bindClick(forwardView, getBannerViewClickListener());
        bindClick(closeView, new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClose();
                }
            }
        });
        // Text is set only on views the current layout actually contains.
        if (downLoadView != null) {
            downLoadView.setText(adInfo.getBannerText());
        }
        if (adMarkView != null) {
            adMarkView.setText(adInfo.getAdMarkSpannable());
        }
        if (summaryView != null) {
            summaryView.setText(adInfo.getSummary());
        }
        if (fiveElementsView != null) {
            fiveElementsView.setTextColor(templateType.getFiveElementsTextColor());
            // The final boolean comes from the template, and so does the text color set above.
            fiveElementsView.a(adInfo.getAppName(), adInfo.getAppDeveloper(), adInfo.getAppVersion(), adInfo.getAppPrivacy(),
                    adInfo.getAppPermission(), true, templateType.isFiveElementsHasShadowLayer());
            // Both item callbacks open the string they receive as a web page.
            fiveElementsView.setOnItemClickListener(new MimoTemplateFiveElementsView.g() {
                @Override
                public void a(View view, String s) {
                    openWebPage(s);
                }

                @Override
                public void b(View view, String s) {
                    openWebPage(s);
                }
            });
        }
    }

    /**
     * Logs a warning, then notifies the listener if one is set.
     */
    public void notifyFailed() {
        Logger3.logWarn(HexDecryptUtils.decrypt(new byte[]{}, 61), HexDecryptUtils.decrypt(new byte[]{}, 158));
        if (listener != null) {
            listener.onLoadFailed();
        }

    }

    /**
     * Makes the view visible before onShown, so the listener sees it already shown.
     */
    public void show() {
        Logger3.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 244), HexDecryptUtils.decrypt(new byte[]{}, 64));
        setVisibility(View.VISIBLE);
        if (listener != null) {
            listener.onShown(this);
        }
    }

    public ViewGroup getBannerRoot() {
        return bannerRoot;
    }

    public TextView getDownLoadView() {
        return downLoadView;
    }

    // Records the touch coordinates that are handed to the listener on click
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Read once; later events reuse the cached slop.
        if (touchSlop < 0) {
            ViewConfiguration viewConfiguration = ViewConfiguration.get(getContext());
            touchSlop = viewConfiguration.getScaledTouchSlop();
        }
        // Only DOWN and UP are recorded; MOVE and CANCEL leave touchPoint as it is.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            touchDownTime = System.currentTimeMillis();
            touchPoint = new AdEvent2();
            touchPoint.adLoadedCallback = (int) ev.getX();
            touchPoint.adData = (int) ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            touchPoint.imagePath = (int) ev.getX();
            touchPoint.notchEnabled = (int) ev.getY();
            // The view's current width and height are stored with the up coordinates.
            touchPoint.reshowMessageTask = getWidth();
            touchPoint.adTracker = getHeight();
            float xAbs = Math.abs(touchPoint.imagePath - touchPoint.adLoadedCallback);
            float yAbs = Math.abs(touchPoint.notchEnabled - touchPoint.adData);
            float timeAbs = Math.abs(System.currentTimeMillis() - touchDownTime);
            // For example, with a slop of 8 px, a down at (100,50) and an up at (104,53) within
            // the tap timeout give dx 4 and dy 3. Both are under 8, so the screen location is
            // stored. A 10 px drag leaves those two fields as the fresh instance set them.
            if (xAbs < touchSlop && yAbs < touchSlop && timeAbs < ViewConfiguration.getTapTimeout()) {
                int[] loc = new int[2];
                getLocationOnScreen(loc);
                touchPoint.message = loc[0];
                touchPoint.progressDialog = loc[1];
            }
        }
        // Defers to the superclass decision, so recording the touch does not itself steal events
        // from child views.
        return super.onInterceptTouchEvent(ev);
    }

    public void setViewListener(BannerViewListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks for load failure, the close button, clicks on the ad's views with their touch
     * data, and the banner being shown.
     */
    public interface BannerViewListener {
        void onLoadFailed();

        void onClose();

        void onViewClick(View view, AdEvent2 point);

        void onShown(BannerAdView2 adView);

    }
}
