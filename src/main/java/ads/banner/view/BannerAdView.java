/*
 * Displays one banner ad inside a FrameLayout. setAdInfo picks a layout from the ad's template
 * type and looks up its child views, then decodes the ad's locally stored image on a background
 * executor and fills the views back on the UI thread. There are two shapes: a picture layout that
 * shows the image alone, and the other layouts, which flip two copies of the image next to a
 * title, button and icon. Load results and clicks go to the one BannerAdListener set through
 * setViewListener, and every click carries the touchPoint captured while intercepting touches. Set
 * the listener before setAdInfo, because an empty image path reports failure inside that call.
 */
package ads.banner.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.bumptech.glide.Glide;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import adsdk.core.core.core.core.util.core.Placeholder;
import adsdk.core.core.core.core.util.ViewFinder;
import adsdk.core.core.core.core.util.AppContext;
import adsdk.core.core.core.core.util.BannerAdController;
import adsdk.core.core.core.core.util.DialogStrings;
import adsdk.core.core.core.core.util.AdApplication;
import adsdk.core.core.core.core.util.Logger3;
import adsdk.core.core.core.core.util.AppExecutors2;
import adsdk.core.core.core.core.util.image.BitmapDecodeOptions;
import adsdk.core.core.core.core.model.AdEvent2;

public final class BannerAdView extends FrameLayout {
    public ImageView iconView;
    public BaseAdInfo adInfo;
    public BannerAdListener listener;
    public Context context;
    public long touchDownTime;
    public int layoutType;
    public ImageView pictureView;
    public ViewFlipper flipper;
    public ViewGroup bannerRoot;
    public TextView buttonView;
    public TextView adMarkView;
    public ImageView closeView;
    public ImageView forwardView;
    public TextView titleView;
    public ViewGroup container;

    /**
     * -1 marks the slop as not yet read; it is filled in on the first intercepted event, and the
     * tap test compares distances against it.
     */
    public int touchSlop = -1;
    /**
     * Replaced, not reset, on every ACTION_DOWN, so an AdEvent2 already passed to the listener
     * keeps the values of its own gesture.
     */
    public AdEvent2 touchPoint = new AdEvent2();

    // Records touch coordinates; the on-screen position is only stored for taps.
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (touchSlop < 0) {
            touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            touchDownTime = System.currentTimeMillis();
            // Screen coordinates are only written for taps, so after a drag or a long press they
            // keep whatever a fresh AdEvent2 starts with.
            touchPoint = new AdEvent2();
            touchPoint.downX = (int) ev.getX();
            touchPoint.downY = (int) ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            touchPoint.upX = (int) ev.getX();
            touchPoint.upY = (int) ev.getY();
            touchPoint.width = getWidth();
            touchPoint.height = getHeight();
            // A tap needs both axis movements under the slop and a press shorter than the tap
            // timeout; with a slop of 24, down at x=10 and up at x=30 passes (20), up at x=40
            // fails (30). Math.abs keeps a backward clock step from counting as a long press.
            boolean isClick = Math.abs(touchPoint.upX - touchPoint.downX) < touchSlop && Math.abs(touchPoint.upY - touchPoint.downY) < touchSlop && Math.abs(System.currentTimeMillis() - touchDownTime) < ViewConfiguration.getTapTimeout();
            if (isClick) {
                int[] location = new int[2];
                getLocationOnScreen(location);
                touchPoint.screenX = location[0];
                touchPoint.screenY = location[1];
            }
        }
        // Returns the superclass result, so children still get the events and this method only
        // observes them.
        return super.onInterceptTouchEvent(ev);
    }

    public BannerAdView(Context context) {
        this(context, null);
    }

    public BannerAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public void setAdInfo(BaseAdInfo adInfo) {
        this.adInfo = adInfo;
        // Must be set before initViews, which branches on isPictureLayout, and the is*Layout
        // checks compare this value with resource ids.
        layoutType = AdApplication.getTemplateLayout(adInfo.getTemplateType());
        // Every child view lookup in initViews and bindBannerButton starts from this container.
        container = (ViewGroup) ViewFinder.getInstance(context, layoutType, this);
        initViews();
        String path = adInfo.getImgLocalPath();
        // A null or empty path reports failure at once, on the caller's thread; the views stay
        // bound but setVisibility(VISIBLE) is never reached.
        if (TextUtils.isEmpty(path)) {
            notifyLoadFailed();
            return;
        }
        setImage(path);
    }

    private void setImage(final String imagePath) {
        AppExecutors2.executor.submit(new Runnable() {
            @Override
            public void run() {
                // Decoding runs off the UI thread; BitmapFactory.decodeFile returns null when the
                // file is missing or cannot be decoded.
                final Bitmap bitmap = BitmapFactory.decodeFile(imagePath, BitmapDecodeOptions.getDecodeOptions());
                // Views may only be touched on the UI thread, so the result is handed back there
                // before any view is changed.
                BannerAdController.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (bitmap == null) {
                            notifyLoadFailed();
                            return;
                        }
                        if (!isPictureLayout()) {
                            Logger3.log(HexDecryptUtils.decrypt(new byte[]{}, 97), HexDecryptUtils.decrypt(new byte[]{}, 254));
                            flipper.removeAllViews();
                            // Two identical image views give the flipper two children to alternate
                            // between, and each one forwards clicks like the other banner views.
                            for (int i = 0; i < 2; i++) {
                                ImageView view = (ImageView) ViewFinder.setListener(context, DialogStrings.getResId(HexDecryptUtils.decrypt(new byte[]{}, 157)), ClickAreaType.TYPE_PICTURE);
                                view.setImageBitmap(bitmap);
                                view.setOnClickListener(getBannerViewClickListener());
                                flipper.addView(view);
                            }
                            // Interval in milliseconds, so the copies swap every three seconds.
                            flipper.setFlipInterval(3000);
                            flipper.startFlipping();
                            adMarkView.setText(adInfo.getAdMark());
                            // The title colour resource is chosen by whether the current theme is
                            // dark.
                            titleView.setTextColor(getResources().getColor(DialogStrings.getColorId(Placeholder.isDarkTheme(getContext()) ? HexDecryptUtils.decrypt(new byte[]{}, 132) : Base64DecryptUtils.decrypt(new byte[]{}, 90))));
                            titleView.setText(adInfo.getSummary());
                            // Which of these two calls binds the banner button depends on which
                            // layout check matches.
                            showPictureBanner();
                            styleButton();
                            hideIconAndAnimate();
                        } else {
                            Logger3.log(Base64DecryptUtils.decrypt(new byte[]{}, 172), Base64DecryptUtils.decrypt(new byte[]{}, 5));
                            pictureView.setImageBitmap(bitmap);
                            adMarkView.setText(adInfo.getAdMark());
                        }
                        // Reached by both branches; a null bitmap has already returned with a
                        // failure.
                        notifyLoaded();
                    }
                });
            }
        });
    }

    public final void showPictureBanner() {
        // Only the banner layout binds its button here; other layouts do nothing.
        if (isBannerLayout()) {
            bindBannerButton();
        }
    }

    public final void bindClick(View view, OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    public final void styleButton() {
        if (isButtonLayout()) {
            bindBannerButton();
            // After a one second delay the button turns white and gets a new background. Nothing
            // here cancels this posted runnable.
            AppContext.getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    buttonView.setTextColor(Color.WHITE);
                    buttonView.setBackgroundResource(DialogStrings.getDrawableId(Base64DecryptUtils.decrypt(new byte[]{}, 161)));
                }
            }, 1000L);
        }
    }

    public final void hideIconAndAnimate() {
        // Checks the ad's template type string, not layoutType. It is only called in the
        // non-picture branch, where iconView and buttonView are bound.
        if (isTemplateMatch()) {
            iconView.setVisibility(GONE);
            Animation animation = AnimationUtils.loadAnimation(getContext(), DialogStrings.getAnimId(HexDecryptUtils.decrypt(new byte[]{}, 179)));
            buttonView.startAnimation(animation);
        }
    }

    public void stopAnimations() {
        Logger3.log(Base64DecryptUtils.decrypt(new byte[]{}, 108), Base64DecryptUtils.decrypt(new byte[]{}, 199));
        // Both checks are needed because the picture layout never assigns flipper or buttonView.
        if (flipper != null) {
            flipper.stopFlipping();
        }
        if (buttonView != null) {
            buttonView.clearAnimation();
        }
    }

    public final void initViews() {
        View view;
        // Non-picture layouts bind a title, flipper, button and icon, while the picture layout
        // binds only pictureView.
        if (!isPictureLayout()) {
            titleView = (TextView) ViewFinder.bindClickView(container, DialogStrings.getViewId(Base64DecryptUtils.decrypt(new byte[]{}, 14)), ClickAreaType.TYPE_SUMMARY);
            flipper = (ViewFlipper) ViewFinder.bindViews(container, DialogStrings.getViewId(HexDecryptUtils.decrypt(new byte[]{}, 96)));
            buttonView = (TextView) ViewFinder.bindClickView(container, DialogStrings.getViewId(Base64DecryptUtils.decrypt(new byte[]{}, 6)), ClickAreaType.TYPE_BUTTON);
            iconView = (ImageView) ViewFinder.bindViews(container, DialogStrings.getViewId(Base64DecryptUtils.decrypt(new byte[]{}, 187)));
            Glide.with(context).load(DialogStrings.getDrawableId(Base64DecryptUtils.decrypt(new byte[]{}, 146))).into(iconView);
            bindClick(titleView, getBannerViewClickListener());
            view = buttonView;
        } else {
            pictureView = (ImageView) ViewFinder.bindClickView(container, DialogStrings.getViewId(Base64DecryptUtils.decrypt(new byte[]{}, 105)), ClickAreaType.TYPE_PICTURE);
            view = pictureView;
        }
        // view is either buttonView or pictureView, so the layout's main element reports banner
        // clicks.
        bindClick(view, getBannerViewClickListener());

        bannerRoot = (ViewGroup) ViewFinder.bindClickView(container, DialogStrings.getViewId(HexDecryptUtils.decrypt(new byte[]{}, 210)), ClickAreaType.TYPE_OTHER);
        adMarkView = (TextView) ViewFinder.bindClickView(container, DialogStrings.getViewId(Base64DecryptUtils.decrypt(new byte[]{}, 73)), ClickAreaType.TYPE_ADMARK);
        closeView = (ImageView) ViewFinder.bindViews(container, DialogStrings.getViewId(HexDecryptUtils.decrypt(new byte[]{}, 192)));
        forwardView = (ImageView) ViewFinder.bindClickView(container, DialogStrings.getViewId(HexDecryptUtils.decrypt(new byte[]{}, 35)), ClickAreaType.TYPE_FORWARD);
        bindClick(bannerRoot, getBannerViewClickListener());
        bindClick(adMarkView, getBannerViewClickListener());
        bindClick(forwardView, getBannerViewClickListener());
        // Close is reported through its own callback and carries no touch data.
        bindClick(closeView, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCloseClicked();
                }
            }
        });
    }

    public final boolean isBannerLayout() {
        return layoutType == DialogStrings.getResId(Base64DecryptUtils.decrypt(new byte[]{}, 229));
    }

    public final boolean isButtonLayout() {
        return layoutType == DialogStrings.getResId(Base64DecryptUtils.decrypt(new byte[]{}, 24));
    }

    public final boolean isTemplateMatch() {
        // Calls equals on getTemplateType, so that value must not be null here.
        return adInfo.getTemplateType().equals(Base64DecryptUtils.decrypt(new byte[]{}, 133));
    }

    public final boolean isPictureLayout() {
        return layoutType == DialogStrings.getResId(Base64DecryptUtils.decrypt(new byte[]{}, 142));
    }

    public void notifyLoaded() {
        Logger3.log(HexDecryptUtils.decrypt(new byte[]{}, 48), HexDecryptUtils.decrypt(new byte[]{}, 89));
        // Only a successful load makes the view visible; a failed load leaves visibility
        // unchanged.
        setVisibility(VISIBLE);
        if (listener != null) {
            listener.onLoaded(this);
        }
    }

    public void notifyLoadFailed() {
        // Called from setAdInfo on the caller's thread, or from the decode callback on the UI
        // thread.
        Logger3.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 255), HexDecryptUtils.decrypt(new byte[]{}, 205));
        if (listener != null) {
            listener.onLoadFailed();
        }
    }

    public void setViewListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public ViewGroup getBannerRoot() {
        return bannerRoot;
    }

    public final void bindBannerButton() {
        // Looked up again on each call; the null check covers layouts that have no such view.
        TextView view = (TextView) ViewFinder.bindClickView(container, DialogStrings.getViewId(Base64DecryptUtils.decrypt(new byte[]{}, 192)), ClickAreaType.TYPE_BUTTON);
        if (view != null) {
            // Text comes from the ad's banner text rather than its summary, which goes to
            // titleView.
            view.setText(adInfo.getBannerText());
            view.setOnClickListener(getBannerViewClickListener());
            ViewFinder.getRootView(view);
        }
    }

    private OnClickListener getBannerViewClickListener() {
        // Each call returns a new instance, but every one reads the listener and touchPoint fields
        // at click time, so it reports the latest listener and gesture.
        OnClickListener listener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BannerAdView.this.listener != null) {
                    BannerAdView.this.listener.onBannerClick(v, touchPoint);
                }
            }
        };
        return listener;
    }

    /**
     * onLoaded and onLoadFailed are called at most once per image decode, and onBannerClick
     * receives the clicked view together with the gesture's coordinates.
     */
    public interface BannerAdListener {
        void onLoadFailed();

        void onLoaded(BannerAdView adView);

        void onCloseClicked();

        void onBannerClick(View v, AdEvent2 touchPoint);
    }
}
