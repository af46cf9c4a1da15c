/*
 * Holds one shared set of splash-screen and ad-screen settings, builds the on-screen view from
 * them, and adjusts an activity's window for fullscreen display. loadConfig fills the settings
 * once: it reads an XML document, stores every top-level element as a name-to-text pair in the
 * settings map, then converts each entry into a typed field through resolveKey and the parse
 * helpers. buildView reads those fields to pick an image, margins, colours and text lines, and it
 * attaches a corner-tap listener that opens debug information. applyFullscreen, applyNotch and
 * hideSystemUi change window flags, and showDialog shows the text behind the age badge. Every
 * access goes through the static instance, so any field read before loadConfig runs still holds
 * its initialiser value.
 */
package app.ads.config.config.remote;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.ArrayMap;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.device.info.DeviceInfo;
import com.jh.game.mi.R;
import com.config.ConfigStore;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import app.ads.config.config.app.AppConfig;
import app.ads.config.config.core.SdkSettings;
import app.ads.sdk.common.ads.DisplayUtils;
import app.cache.store.clock.util.AdEvent2;
import app.cache.store.clock.util.BaseRequestTask;
import app.sdk.core.common.util.Logger2;
import app.ui.widget.text.autosize.AutoResizeTextView;
import app.widget.core.DebugHelper;
import sdk.core.support.common.util.ClassListLoader;
import sdk.core.support.internal.config.AdInfoProvider;

/**
 * A lazily created singleton whose public fields act as the settings store; getInstance,
 * loadConfig and buildView all read and write the same instance.
 */
public class BannerAdController {
    public static BannerAdController instance;
    public String[] titles;
    public String pageUrl;
    public String imagePath;
    public String introText;
    /**
     * Milliseconds set by loadConfig, which falls back to 3000 when the key is missing; it stays 0
     * until loadConfig runs.
     */
    public int showDelay;
    public int maxLines;
    public String adTracker;
    public String headerTitle;
    /**
     * loadConfig sets this to 0 only when the configured value matches its comparison string
     * ignoring case; any other value, including a missing key, gives 1.
     */
    public int displayMode;
    /**
     * A packed colour int from parseHexOr, defaulting to Color.BLACK; buildView applies it to all
     * six text labels.
     */
    public int textColor;
    public boolean exitOnBack;
    /**
     * loadConfig stores -1 here when the key is missing or empty.
     */
    public int marginTop;
    /**
     * buildView treats -1 as a sentinel and uses a 30 dp bottom margin instead of this value.
     */
    public int marginBottom;
    public String footer;
    public String headerImage;
    /**
     * Raw element-name-to-text pairs copied from the XML root by loadConfig; resolveKey and
     * getSetting read from it, and a later element with the same name overwrites an earlier one.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public ArrayMap<String, String> settings = new ArrayMap<>();
    /**
     * The boolean defaults below are also the fallbacks loadConfig passes to parseBoolOr, so a
     * missing or empty key leaves each one unchanged.
     */
    public boolean reshowMessageTask = false;
    public boolean adLoaded = true;
    public boolean showBanner = true;
    public boolean autoShow = true;
    public boolean bannerReady = false;
    public boolean hasMediaView = false;
    public boolean notchEnabled = true;
    public boolean closeOnTap = false;
    public boolean hideSystemBars = true;
    /**
     * loadConfig passes this current value as its own fallback, so it stays at 1000 unless the
     * config supplies a number.
     */
    public int delayMillis = 1000;
    public boolean fullscreen = false;
    public boolean settingsEnabled = true;
    /**
     * Set to true before any reading happens, so a config that fails to load is never retried on
     * later calls.
     */
    public boolean configLoaded = false;
    public boolean skipAnimation = false;
    /**
     * These string defaults are empty and are replaced by loadConfig through resolveKey.
     */
    public String introUrl = "";
    public String footerUrl = "";
    public boolean dismissable = false;
    public boolean clickEnabled = false;
    public boolean progressDialog = false;
    public String bannerUrl = "";
    public boolean buttonEnabled = false;

    /**
     * Creates the shared object on the first call and returns that same object on every later
     * call; nothing ever resets it to null.
     */
    public static BannerAdController getInstance() {
        if (instance == null) {
            instance = new BannerAdController();
        }
        return instance;
    }

    public void setAutoShow(boolean autoShow) {
        this.autoShow = autoShow;
    }

    public String getFooterValue() {
        return footer;
    }

    public void setReshowMessageTask(boolean reshowMessageTask) {
        this.reshowMessageTask = reshowMessageTask;
    }

    /**
     * Returns one of three results: a plain black FIT_XY ImageView when forceFullscreen is set, an
     * inflated and configured splash layout when the banner is not ready, or null when bannerReady
     * is true. When showBg is false the age badge stays hidden. Any non-null result gets the
     * corner-tap debug listener.
     */
    public View buildView(final Context context, final boolean forceFullscreen, boolean showBg) {
        Logger2.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 108),
                Base64DecryptUtils.decrypt(new byte[]{}, 186));
        View view = null;

        // This path skips all config-driven content; the caller gets an empty full-size image view
        // with a black background.
        if (forceFullscreen) {
            view = new ImageView(context);
            ((ImageView) view).setScaleType(ImageView.ScaleType.FIT_XY);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ((ImageView) view).setLayoutParams(layoutParams);
            ((ImageView) view).setBackgroundColor(Color.BLACK);
        } else if (!getInstance().isBannerReady()) {
            // The scale type comes from a manifest meta-data entry and is matched against three
            // decrypted names; a value matching none of them keeps FIT_XY.
            String scaleType = BaseRequestTask.getMetaData(context,
                    Base64DecryptUtils.decrypt(new byte[]{}, 187));
            ImageView.ScaleType scaleType2 = ImageView.ScaleType.FIT_XY;
            if (scaleType.equals(HexDecryptUtils.decrypt(new byte[]{}, 29))) {
                scaleType2 = ImageView.ScaleType.FIT_CENTER;
            } else if (scaleType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 18))) {
                scaleType2 = ImageView.ScaleType.FIT_XY;
            } else if (scaleType.equals(HexDecryptUtils.decrypt(new byte[]{}, 17))) {
                scaleType2 = ImageView.ScaleType.CENTER_CROP;
            }

            // Before the default layout is used, an app-provided layout is looked up by name at
            // runtime.
            Resources resources = context.getResources();
            String packageName = context.getPackageName();
            // A positive id means the app ships its own layout, which is inflated untouched; all
            // of the customisation below, including the device-id label, is applied only to the
            // default fragment_content_example layout.
            int layoutId = resources.getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 125),
                    Base64DecryptUtils.decrypt(new byte[]{}, 2), packageName);
            if (layoutId > 0) {
                view = View.inflate(context, layoutId, null);
            } else {
                view = View.inflate(context, R.layout.fragment_content_example, null);
                ImageView bg = (ImageView) view.findViewById(R.id.image_view);
                bg.setScaleType(scaleType2);
                // Only FIT_XY needs the image to be stretched to MATCH_PARENT in both directions;
                // the other scale types keep the inflated layout params.
                if (scaleType2 == ImageView.ScaleType.FIT_XY) {
                    bg.setLayoutParams(new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT));
                }

                // A configured asset path takes priority over the built-in drawables; if the asset
                // cannot be opened, the IOException is printed and the image stays empty.
                if (!TextUtils.isEmpty(getInstance().getImagePath())) {
                    try {
                        InputStream open = context.getAssets().open(getInstance().getImagePath());
                        Bitmap bitmap = BitmapFactory.decodeStream(open);
                        open.close();
                        bg.setImageBitmap(bitmap);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Without an asset image, the background is chosen from the screen's
                    // short-to-long side ratio, which is at most 1.0 in either orientation.
                    int displayWidth = context.getResources().getDisplayMetrics().widthPixels;
                    int displayHeight = context.getResources().getDisplayMetrics().heightPixels;
                    String widthHeightInfo = HexDecryptUtils.decrypt(new byte[]{}, 206) + displayWidth
                            + Base64DecryptUtils.decrypt(new byte[]{}, 235) + displayHeight;
                    Logger2.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 53), widthHeightInfo);
                    double width = 1.0;
                    if (displayWidth < displayHeight) {
                        width = BaseRequestTask.divide(displayWidth, displayHeight, 1);
                    } else {
                        width = BaseRequestTask.divide(displayHeight, displayWidth, 1);
                    }
                    String scaleInfo = HexDecryptUtils.decrypt(new byte[]{}, 60) + width;
                    Logger2.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 63), scaleInfo);
                    // Example: a 1080x2340 screen gives a ratio of about 0.46, which is under 0.8
                    // and selects bg_long_screen; a 1080x1350 screen gives 0.8 and selects
                    // bg_normal_screen. The layoutId variable is reused here to hold a drawable
                    // id.
                    if (width < 0.8) {
                        layoutId = R.drawable.bg_long_screen;
                    } else {
                        layoutId = R.drawable.bg_normal_screen;
                    }
                    if (layoutId > 0) {
                        bg.setImageResource(layoutId);
                    }
                }

                LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.linearLayout);

                // 6 dp serves as the side margin and 30 dp as the fallback bottom margin for the
                // text column.
                int margin = DisplayUtils.dpToPx(context, 6);
                int margin2 = DisplayUtils.dpToPx(context, 30);

                // Label text is 12 sp in portrait and 14 sp in landscape.
                int textSizeDp = 12;
                if (context.getResources().getConfiguration().orientation
                        == Configuration.ORIENTATION_LANDSCAPE) {
                    textSizeDp = 14;
                }
                // The text column is rebuilt only in fullscreen mode; otherwise the inflated
                // linearLayout keeps its original children.
                if (getInstance().isFullscreen()) {
                    if (getInstance().getMarginBottom() != -1) {
                        // Only the bottom margin varies; the top margin is always 0 and both sides
                        // are 6 dp.
                        FrameLayout.LayoutParams params2 = (FrameLayout.LayoutParams) linearLayout.getLayoutParams();
                        params2.setMargins(margin, 0, margin, getInstance().getMarginBottom());
                        linearLayout.setLayoutParams(params2);
                    } else {
                        FrameLayout.LayoutParams params2 = (FrameLayout.LayoutParams) linearLayout.getLayoutParams();
                        params2.setMargins(margin, 0, margin, margin2);
                        linearLayout.setLayoutParams(params2);
                    }

                    // A bold 16 sp label showing the ok_text string; it shares its visibility with
                    // the header and title labels.
                    final TextView closeLabel = new TextView(context);
                    closeLabel.setMaxLines(1);
                    closeLabel.setGravity(Gravity.CENTER);
                    closeLabel.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    closeLabel.setTextColor(context.getResources().getColor(
                            android.R.color.black));
                    closeLabel.setText(context.getResources().getString(R.string.ok_text));
                    closeLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

                    // Each auto-resizing label below is limited to one line and may shrink between
                    // 8 dp and 14 dp, with the bounds given in pixels through dpToPx.
                    final AutoResizeTextView headerTextView = new AutoResizeTextView(context);
                    headerTextView.setMaxLines(1);
                    headerTextView.setGravity(Gravity.CENTER);
                    headerTextView.setTextColor(context.getResources().getColor(
                            android.R.color.black));
                    headerTextView.setmMaxTextSize(DisplayUtils.dpToPx(context, 14));
                    headerTextView.setmMinTextSize(DisplayUtils.dpToPx(context, 8));
                    headerTextView.setmMargin(DisplayUtils.dpToPx(context, 6));
                    headerTextView.setVisibility(View.GONE);
                    headerTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeDp);
                    // The Runnable runs on the view's message queue 100 ms after posting and sets
                    // the label to VISIBLE.
                    headerTextView.postDelayed(new Runnable() {
                        public void run() {
                            headerTextView.setVisibility(View.VISIBLE);
                        }
                    }, 100);

                    final AutoResizeTextView titleTextView = new AutoResizeTextView(context);
                    titleTextView.setMaxLines(1);
                    titleTextView.setGravity(Gravity.CENTER);
                    titleTextView.setTextColor(context.getResources().getColor(
                            android.R.color.black));
                    titleTextView.setmMaxTextSize(DisplayUtils.dpToPx(context, 14));
                    titleTextView.setmMinTextSize(DisplayUtils.dpToPx(context, 8));
                    titleTextView.setmMargin(DisplayUtils.dpToPx(context, 6));
                    titleTextView.setVisibility(View.GONE);
                    titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeDp);
                    titleTextView.postDelayed(new Runnable() {
                        public void run() {
                            titleTextView.setVisibility(View.VISIBLE);
                        }
                    }, 100);

                    final AutoResizeTextView centerTextView = new AutoResizeTextView(context);
                    centerTextView.setMaxLines(1);
                    centerTextView.setGravity(Gravity.CENTER);
                    centerTextView.setTextColor(context.getResources().getColor(
                            android.R.color.black));
                    centerTextView.setmMaxTextSize(DisplayUtils.dpToPx(context, 14));
                    centerTextView.setmMinTextSize(DisplayUtils.dpToPx(context, 8));
                    centerTextView.setmMargin(DisplayUtils.dpToPx(context, 6));
                    centerTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeDp);
                    centerTextView.postDelayed(new Runnable() {
                        public void run() {
                            centerTextView.setVisibility(View.VISIBLE);
                        }
                    }, 100);

                    final AutoResizeTextView footerTextView = new AutoResizeTextView(context);
                    footerTextView.setMaxLines(1);
                    footerTextView.setGravity(Gravity.CENTER);
                    footerTextView.setTextColor(context.getResources().getColor(
                            android.R.color.black));
                    footerTextView.setmMaxTextSize(DisplayUtils.dpToPx(context, 14));
                    footerTextView.setmMinTextSize(DisplayUtils.dpToPx(context, 8));
                    footerTextView.setmMargin(DisplayUtils.dpToPx(context, 6));
                    footerTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeDp);
                    footerTextView.postDelayed(new Runnable() {
                        public void run() {
                            footerTextView.setVisibility(View.VISIBLE);
                        }
                    }, 100);

                    final AutoResizeTextView introTextView = new AutoResizeTextView(context);
                    introTextView.setMaxLines(1);
                    introTextView.setGravity(Gravity.CENTER);
                    introTextView.setTextColor(context.getResources().getColor(
                            android.R.color.black));
                    introTextView.setmMaxTextSize(DisplayUtils.dpToPx(context, 14));
                    introTextView.setmMinTextSize(DisplayUtils.dpToPx(context, 8));
                    introTextView.setmMargin(DisplayUtils.dpToPx(context, 6));
                    introTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeDp);
                    introTextView.postDelayed(new Runnable() {
                        public void run() {
                            introTextView.setVisibility(View.VISIBLE);
                        }
                    }, 100);

                    // The ad tip string fills the header line, and its character count is the
                    // width target used to pad the centre, footer and intro lines.
                    String adTip = context.getResources().getString(R.string.ad_tip);
                    headerTextView.setText(adTip);
                    titleTextView.setText(R.string.advertisment);

                    // Padding is computed so each line roughly matches the width of the tip text
                    String bannerTitleInfo  = getInstance().getHeaderImageValue2()
                            + Base64DecryptUtils.decrypt(new byte[]{}, 79) + getInstance().getPageUrl();
                    // Each letter or digit counts as half a unit and every other character counts
                    // as one. Example: "ab-1" weighs 0.5+0.5+1+0.5 = 2.5; with a 10-character tip
                    // the padding is (10-2.5)/2 = 3.75, so repeat is (int)4.75 = 4 pad strings on
                    // each side.
                    if (!TextUtils.isEmpty(bannerTitleInfo)) {
                        float splitCount = 0.0f;
                        for (int i2 = bannerTitleInfo.length(); --i2 >= 0; ) {
                            char c = bannerTitleInfo.charAt(i2);
                            if (!Character.isDigit(c) && (c < 'A' || c > 'Z')
                                    && (c < 'a' || c > 'z')) {
                                splitCount += 1;
                            } else {
                                splitCount += 0.5f;
                            }
                        }
                        // When the weighted length already reaches the tip length, the text is
                        // shown unpadded.
                        if (adTip.length() > splitCount) {
                            float padding = (adTip.length() - splitCount) / 2.0f;
                            int repeat = (int) (padding + 1.0f);
                            if (repeat > 0) {
                                StringBuffer buffer = new StringBuffer();
                                for (int k = 0; k < repeat; k++) {
                                    buffer.append(Base64DecryptUtils.decrypt(new byte[]{}, 191));
                                }
                                centerTextView.setText(buffer.toString() + bannerTitleInfo
                                        + buffer.toString());
                            } else {
                                centerTextView.setText(bannerTitleInfo);
                            }
                        } else {
                            centerTextView.setText(bannerTitleInfo);
                        }
                    }
                    // Built from the header title and footer values; unlike the centre line, the
                    // padded text is written back into footerInfo and set once.
                    String footerInfo = getInstance().getHeaderTitleValue()
                            + Base64DecryptUtils.decrypt(new byte[]{}, 0) + getInstance().getFooterValue();
                    if (!TextUtils.isEmpty(footerInfo)) {
                        float splitCount = 0.0f;
                        for (int i2 = footerInfo.length(); --i2 >= 0; ) {
                            char c = footerInfo.charAt(i2);
                            if (!Character.isDigit(c) && (c < 'A' || c > 'Z')
                                    && (c < 'a' || c > 'z')) {
                                splitCount += 1;
                            } else {
                                splitCount += 0.5f;
                            }
                        }
                        if (adTip.length() > splitCount) {
                            float padding = (adTip.length() - splitCount) / 2.0f;
                            int repeat = (int) (padding + 1.0f);
                            if (repeat > 0) {
                                StringBuffer buffer = new StringBuffer();
                                for (int k = 0; k < repeat; k++) {
                                    buffer.append(Base64DecryptUtils.decrypt(new byte[]{}, 244));
                                }
                                footerInfo = buffer.toString() + footerInfo + buffer.toString();
                            }
                        }
                        footerTextView.setText(footerInfo);
                    }
                    // The intro line uses the same weighting and padding as the other lines, and
                    // it also logs the computed repeat count.
                    String introInfo = getInstance().getIntroTextValue();
                    if (!TextUtils.isEmpty(introInfo)) {
                        float splitCount = 0.0f;
                        for (int i2 = introInfo.length(); --i2 >= 0; ) {
                            char c = introInfo.charAt(i2);
                            if (!Character.isDigit(c) && (c < 'A' || c > 'Z')
                                    && (c < 'a' || c > 'z')) {
                                splitCount += 1;
                            } else {
                                splitCount += 0.5f;
                            }
                        }
                        if (adTip.length() > splitCount) {
                            float padding = (adTip.length() - splitCount) / 2.0f;
                            int repeat = (int) (padding + 1.0f);
                            String paddingInfo = HexDecryptUtils.decrypt(new byte[]{}, 120) + repeat;
                            Logger2.logError(Base64DecryptUtils.decrypt(new byte[]{}, 56), paddingInfo);
                            if (repeat > 0) {
                                StringBuffer buffer = new StringBuffer();
                                for (int k = 0; k < repeat; k++) {
                                    buffer.append(HexDecryptUtils.decrypt(new byte[]{}, 172));
                                }
                                introTextView.setText(buffer.toString() + introInfo
                                        + buffer.toString());
                            } else {
                                introTextView.setText(introInfo);
                            }
                        } else {
                            introTextView.setText(introInfo);
                        }
                    }
                    // The configured colour overrides the black set on each label when it was
                    // created.
                    closeLabel.setTextColor(getInstance().getTextColor());
                    headerTextView.setTextColor(getInstance().getTextColor());
                    titleTextView.setTextColor(getInstance().getTextColor());
                    centerTextView.setTextColor(getInstance().getTextColor());
                    footerTextView.setTextColor(getInstance().getTextColor());
                    introTextView.setTextColor(getInstance().getTextColor());
                    // The close label, header and title are hidden together when the header text
                    // is empty or settingsEnabled is false.
                    int visibility = View.VISIBLE;
                    if (headerTextView.getText().length() <= 0
                            || !getInstance().isSettingsEnabled()) {
                        visibility = View.GONE;
                    }
                    closeLabel.setVisibility(visibility);
                    headerTextView.setVisibility(visibility);
                    titleTextView.setVisibility(visibility);

                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    // The inflated children are removed so that the column holds only the views
                    // added below, in this order: badge, close label, header, title, then the
                    // optional centre, footer and intro lines.
                    linearLayout.removeAllViews();

                    // Badge values 1, 2 and 3 each select a different drawable; any other value
                    // hides the badge.
                    final int badge = getInstance().getAgeBadge();
                    final ImageView ageBadge = new ImageView(context);
                    if (badge == 1) {
                        ageBadge.setVisibility(View.VISIBLE);
                        ageBadge.setImageDrawable(
                                context.getResources().getDrawable(R.drawable.cd_default_btn_style_1));
                    } else if (badge == 2) {
                        ageBadge.setVisibility(View.VISIBLE);
                        ageBadge.setImageDrawable(
                                context.getResources().getDrawable(R.drawable.banner_close_1));
                    } else if (badge == 3) {
                        ageBadge.setVisibility(View.VISIBLE);
                        ageBadge.setImageDrawable(
                                context.getResources().getDrawable(R.drawable.py_close_1));
                    } else {
                        ageBadge.setVisibility(View.GONE);
                    }
                    if (!showBg) {
                        ageBadge.setVisibility(View.GONE);
                    }
                    // The badge value is captured when the view is built, so a click uses that
                    // value even if the config later changes; an empty text from getAgeTipsUrl
                    // means no dialog is shown.
                    ageBadge.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String url = getAgeTipsUrl(context, badge);
                            if (!TextUtils.isEmpty(url)) {
                                showDialog(context, url);
                            }
                        }
                    });
                    // The badge is a fixed 40x50 dp image, centred horizontally with a 20 dp gap
                    // below it.
                    int btnWidth = DisplayUtils.dpToPx(context, 40);
                    int btnHeight = DisplayUtils.dpToPx(context, 50);
                    LinearLayout.LayoutParams param3 = new LinearLayout.LayoutParams(
                            btnWidth, btnHeight);
                    param3.bottomMargin = DisplayUtils.dpToPx(context, 20);
                    param3.gravity = Gravity.CENTER_HORIZONTAL;
                    linearLayout.addView(ageBadge, param3);
                    linearLayout.addView(closeLabel, params);
                    linearLayout.addView(headerTextView, params);
                    linearLayout.addView(titleTextView, params);
                    // The centre line is added only when the header image or the page URL is
                    // non-empty; the footer and intro lines follow the same rule with their own
                    // fields.
                    if (TextUtils.isEmpty(getInstance().getHeaderImageValue2())
                            && TextUtils.isEmpty(getInstance().getPageUrl())) {
                        centerTextView.setVisibility(View.GONE);
                    } else {
                        Logger2.logError(HexDecryptUtils.decrypt(new byte[]{}, 196),
                                Base64DecryptUtils.decrypt(new byte[]{}, 132));
                        linearLayout.addView(centerTextView, params);
                    }
                    if (TextUtils.isEmpty(getInstance().getHeaderTitleValue())
                            && TextUtils.isEmpty(getInstance().getFooterValue())) {
                        footerTextView.setVisibility(View.GONE);
                    } else {
                        linearLayout.addView(footerTextView, params);
                    }
                    if (!TextUtils.isEmpty(getInstance().getIntroTextValue())) {
                        linearLayout.addView(introTextView, params);
                    } else {
                        introTextView.setVisibility(View.GONE);
                    }
                }
                // The hashed device id is shown in the layout's update_status label, and the label
                // is hidden when the id is empty.
                String adMsg = DeviceInfo.getHashedDeviceId();
                TextView textView2 = (TextView) view.findViewById(R.id.update_status);
                if (!TextUtils.isEmpty(adMsg)) {
                    textView2.setText(adMsg);
                    textView2.setVisibility(View.VISIBLE);
                } else {
                    textView2.setVisibility(View.GONE);
                }
            }
        }
        if (view != null) {
            // Three taps in the top-left corner trigger the debug helper once
            view.setOnTouchListener(new View.OnTouchListener() {
                // Each built view gets its own counter. After the third qualifying tap the counter
                // is set to -1000, so more than a thousand further corner taps would be needed to
                // fire again.
                public int touchCount = 0;
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        float x = event.getX();
                        float y = event.getY();
                        String touchInfo = Base64DecryptUtils.decrypt(new byte[]{}, 155) + touchCount;
                        Logger2.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 26), touchInfo);
                        // The corner test uses raw pixel coordinates relative to the view, not dp,
                        // so the area is physically smaller on dense screens.
                        if (x < 200 && y < 200) {
                            if (++touchCount >= 3) {
                                touchCount = -1000;
                                try {
                                    // Any exception thrown while showing the debug information is
                                    // printed, and the status log line after it still runs.
                                    DebugHelper.showInfo(SdkSettings.getInstance().getDebugInfo());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                String statusInfo = Base64DecryptUtils.decrypt(new byte[]{}, 117)
                                        + DeviceInfo.getStoredIntZero();
                                Logger2.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 46), statusInfo);
                            }
                        }
                    }
                    // Returning true claims every gesture that reaches this listener, so the rest
                    // of the gesture keeps being delivered here.
                    return true;
                }
            });
        }
        return view;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setButtonEnabled(boolean buttonEnabled) {
        this.buttonEnabled = buttonEnabled;
    }

    public void setUnusedString(String dummy) {
    }

    /**
     * Shows the given text in a scrollable, non-cancellable dialog; only the close view dismisses
     * it, because back presses and outside taps are disabled.
     */
    public void showDialog(Context context, String url) {
        final Dialog dialog = new Dialog(context, R.style.myDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_view, null);
        TextView tittleTextView = (TextView) view.findViewById(R.id.dialog_title);
        String title = context.getResources().getString(R.string.dialog_title);
        tittleTextView.setText(title);
        TextView contentTextView = (TextView) view.findViewById(R.id.dialog_content);
        contentTextView.setScrollbarFadingEnabled(false);
        // The content area is capped at half the screen height, and taller text scrolls through
        // ScrollingMovementMethod.
        contentTextView.setMaxHeight((int) (0.5 * context.getResources().getDisplayMetrics().heightPixels));
        contentTextView.setMovementMethod(ScrollingMovementMethod.getInstance());
        contentTextView.setText(url);
        TextView closeTextView = (TextView) view.findViewById(R.id.dialog_close);
        closeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ObjectAnimator.ofFloat(v, View.ALPHA, 0, 1, 300).start();
                dialog.dismiss();
            }
        });

        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // The window is resized after show(): 80% of the screen width, with height following the
        // content.
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }

    public void setDismissable(boolean dismissable) {
        this.dismissable = dismissable;
    }

    public boolean isProgressDialog() {
        return progressDialog;
    }

    /**
     * Returns an empty string for a missing key; any value present is returned as stored.
     */
    public String getSetting(String key) {
        ArrayMap<String, String> map = settings;
        if (map != null && map.containsKey(key)) {
            return settings.get(key);
        }
        return "";
    }

    public void setTitles(String[] titles) {
        this.titles = titles;
    }

    public void setHideSystemBars(boolean hideSystemBars) {
        this.hideSystemBars = hideSystemBars;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setBannerReady(boolean bannerReady) {
        this.bannerReady = bannerReady;
    }

    public boolean isSettingsEnabled() {
        return settingsEnabled;
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    /**
     * A null or empty value gives the default; a non-numeric value throws NumberFormatException,
     * which stops loadConfig's remaining assignments.
     */
    public final int parseIntOr(String value, int defaultVal) {
        if (!TextUtils.isEmpty(value)) {
            return Integer.parseInt(value);
        }
        return defaultVal;
    }

    public void setMarginTop(int marginTop) {
        this.marginTop = marginTop;
    }

    public void setFooterUrl(String footerUrl) {
        this.footerUrl = footerUrl;
    }

    public String getIntroUrl() {
        return introUrl;
    }

    /**
     * For badge 2, the ad-load error message is returned whenever the currently configured badge
     * is no longer 2, or when no URL can be found. For other badges the result may be empty, and
     * the badge click then does nothing.
     */
    public String getAgeTipsUrl(Context context, int badge) {
        String badgeInfo = HexDecryptUtils.decrypt(new byte[]{}, 31) + badge;
        Logger2.logError(HexDecryptUtils.decrypt(new byte[]{}, 148), badgeInfo);
        int configuredBadge = getInstance().getAgeBadge();
        if (badge == 2 && configuredBadge != badge) {
            return context.getResources().getString(R.string.ad_load_error_msg);
        }
        // A value from ConfigStore takes priority, and the AppConfig default is used only when it
        // is empty.
        String url = ConfigStore.resolveKey(Base64DecryptUtils.decrypt(new byte[]{}, 67));
        if (TextUtils.isEmpty(url)) {
            url = getInstance().getDefaultAgeTipsUrl();
        }
        String urlInfo = Base64DecryptUtils.decrypt(new byte[]{}, 11) + url;
        Logger2.logError(HexDecryptUtils.decrypt(new byte[]{}, 159), urlInfo);
        if (badge == 2 && TextUtils.isEmpty(url)) {
            url = context.getResources().getString(R.string.ad_load_error_msg);
        }
        return url;
    }

    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
    }

    public int getMarginTop() {
        return marginTop;
    }

    public boolean isNotchEnabled() {
        return notchEnabled;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    /**
     * Requires API 28 or later. It lets the window extend into the display cutout only on tall
     * screens whose short-to-long side ratio is under 0.8. Example: 1080x2340 gives about 0.46 and
     * applies the mode, while 1080x1350 gives 0.8 and leaves the window as it is.
     */
    public void applyNotch(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            int deviceWidth = activity.getResources().getDisplayMetrics().widthPixels;
            int deviceHeight = activity.getResources().getDisplayMetrics().heightPixels;
            String screenInfo = Base64DecryptUtils.decrypt(new byte[]{}, 213) + deviceWidth
                    + HexDecryptUtils.decrypt(new byte[]{}, 54) + deviceHeight;
            Logger2.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 131), screenInfo);
            double scale = 1.0;
            if (deviceWidth < deviceHeight) {
                scale = BaseRequestTask.divide(deviceWidth, deviceHeight, 1);
            } else {
                scale = BaseRequestTask.divide(deviceHeight, deviceWidth, 1);
            }

            String scaleInfo = HexDecryptUtils.decrypt(new byte[]{}, 88) + scale;
            Logger2.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 19), scaleInfo);
            if (scale < 0.8) {
                WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
                layoutParams.layoutInDisplayCutoutMode =
                        WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                activity.getWindow().setAttributes(layoutParams);
            }
        }
    }

    public void setSkipAnimation(boolean skipAnimation) {
        this.skipAnimation = skipAnimation;
    }

    public void setReservedString(String value) {
    }

    public void setAdLoaded(boolean adLoaded) {
        this.adLoaded = adLoaded;
    }

    public boolean isAdLoaded() {
        return adLoaded;
    }

    public void setAdTracker(String adTracker) {
        this.adTracker = adTracker;
    }

    public int getMaxLines() {
        return maxLines;
    }

    public void setIntroUrl(String introUrl) {
        this.introUrl = introUrl;
    }

    /**
     * Runs once per process. It first resolves the config text into a byte stream, then parses it
     * as XML and maps the entries to fields. Any exception while obtaining the stream returns
     * early with nothing applied, and configLoaded remains true.
     */
    public void loadConfig(Context context) {
        if (configLoaded) {
            return;
        }
        configLoaded = true;

        InputStream source;
        try {
            String configName = AdInfoProvider.getInstance().getResourceName(Base64DecryptUtils.decrypt(new byte[]{}, 181));
            // Text from ClassListLoader takes priority over bundled assets.
            String xmlContent = ClassListLoader.load(context, configName);
            if (!TextUtils.isEmpty(xmlContent)) {
                try {
                    // The loaded text is decoded twice with AdEvent2.decode; if either step
                    // throws, the raw text is parsed as XML instead.
                    String decodedXml = new String(AdEvent2.decode(new String(AdEvent2.decode(xmlContent))));
                    source = new ByteArrayInputStream((decodedXml).getBytes(
                            Base64DecryptUtils.decrypt(new byte[]{}, 125)));
                } catch (Throwable e) {
                    source = new ByteArrayInputStream(xmlContent.getBytes(Base64DecryptUtils.decrypt(new byte[]{}, 195)));
                }
            } else {
                // An empty name, or the one special name it is compared with, selects a fixed
                // asset that is parsed directly without decoding.
                if (TextUtils.isEmpty(configName)
                    || configName.equals(Base64DecryptUtils.decrypt(new byte[]{}, 22))) {
                    source = context.getAssets().open(Base64DecryptUtils.decrypt(new byte[]{}, 250));
                } else {
                    InputStreamReader inputReader = new InputStreamReader(
                            context.getAssets().open(configName));
                    BufferedReader bufReader = new BufferedReader(inputReader);
                    StringBuffer buffer = new StringBuffer();
                    String line;

                    // readLine drops line breaks, so the asset's lines are joined with no
                    // separator before the two decoding passes.
                    while ((line = bufReader.readLine()) != null) {
                        buffer.append(line);
                    }
                    bufReader.close();

                    String decodedConfig = new String(AdEvent2.decode(new String(
                            AdEvent2.decode(buffer.toString()))));
                    Logger2.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 240),
                            Base64DecryptUtils.decrypt(new byte[]{}, 189) + decodedConfig);
                    source = new ByteArrayInputStream((decodedConfig).getBytes(HexDecryptUtils.decrypt(new byte[]{}, 46)));
                }
            }
        } catch (Exception e) {
            return;
        }

        try {
            DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = docFactory.newDocumentBuilder();
            // The stream is parsed by the platform DOM parser; a parse failure lands in the outer
            // catch and leaves the field defaults untouched.
            Document doc = builder.parse(source);
            Element root = doc.getDocumentElement();
            if (root != null) {
                NodeList children = root.getChildNodes();
                if (children != null) {
                    for (int i = 0; i < children.getLength(); ++i) {
                        // Only element children of the root are stored, so whitespace text nodes
                        // and comments between elements are skipped.
                        if (children.item(i).getNodeType() == Node.ELEMENT_NODE) {
                            getSettings().put(children
                                    .item(i).getNodeName(),
                                    children.item(i).getTextContent());
                        }
                    }
                }

                setDisplayMode(!resolveKey(Base64DecryptUtils.decrypt(new byte[]{}, 161), "")
                        .equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 97)) ? 1 : 0);
                // The setters below run in sequence, so a parse failure partway through keeps the
                // values already assigned and skips the rest. Boolean.parseBoolean treats only
                // "true", ignoring case, as true; any other non-empty text gives false.
                setReshowMessageTask(parseBoolOr(resolveKey(Base64DecryptUtils.decrypt(new byte[]{}, 38), ""), reshowMessageTask));
                setAdTracker(resolveKey(HexDecryptUtils.decrypt(new byte[]{}, 238), ""));
                setImagePath(resolveKey(Base64DecryptUtils.decrypt(new byte[]{}, 98), ""));
                setReservedString(resolveKey(HexDecryptUtils.decrypt(new byte[]{}, 147), ""));
                setAdLoaded(parseBoolOr(resolveKey(Base64DecryptUtils.decrypt(new byte[]{}, 153), ""), adLoaded));
                setShowBanner(parseBoolOr(resolveKey(Base64DecryptUtils.decrypt(new byte[]{}, 123), ""), showBanner));
                setAutoShow(parseBoolOr(resolveKey(HexDecryptUtils.decrypt(new byte[]{}, 126), ""), autoShow));
                setBannerReady(parseBoolOr(resolveKey(Base64DecryptUtils.decrypt(new byte[]{}, 146), ""), bannerReady));
                setHasMediaView(parseBoolOr(resolveKey(Base64DecryptUtils.decrypt(new byte[]{}, 121), ""),
                        hasMediaView));
                setNotchEnabled(parseBoolOr(resolveKey(HexDecryptUtils.decrypt(new byte[]{}, 88), ""),
                        notchEnabled));
                setCloseOnTap(parseBoolOr(resolveKey(HexDecryptUtils.decrypt(new byte[]{}, 126), ""), closeOnTap));
                setHideSystemBars(parseBoolOr(resolveKey(HexDecryptUtils.decrypt(new byte[]{}, 198), ""),
                        hideSystemBars));
                // showDelay falls back to 3000, delayMillis falls back to its current value, and
                // the margins fall back to -1.
                setShowDelay(parseIntOr(resolveKey(Base64DecryptUtils.decrypt(new byte[]{}, 95), ""), 3000));
                setDelayMillis(parseIntOr(resolveKey(HexDecryptUtils.decrypt(new byte[]{}, 1), ""), getInstance().getDelayMillis()));
                setDummyInt(parseIntOr(resolveKey(Base64DecryptUtils.decrypt(new byte[]{}, 26),
                        ""), 0));
                setMaxLines(parseIntOr(resolveKey(HexDecryptUtils.decrypt(new byte[]{}, 117), ""), 0));
                setMarginTop(parseIntOr(resolveKey(HexDecryptUtils.decrypt(new byte[]{}, 167), ""), -1));
                setExitOnBack(parseBoolOr(resolveKey(Base64DecryptUtils.decrypt(new byte[]{}, 73), ""), false));
                setFullscreen(parseBoolOr(resolveKey(Base64DecryptUtils.decrypt(new byte[]{}, 71), ""), fullscreen));
                setSettingsEnabled(parseBoolOr(resolveKey(HexDecryptUtils.decrypt(new byte[]{}, 52), ""), settingsEnabled));
                setHeaderImage(resolveKey(HexDecryptUtils.decrypt(new byte[]{}, 249), ""));
                setPageUrl(resolveKey(Base64DecryptUtils.decrypt(new byte[]{}, 98), ""));
                setHeaderTitle(resolveKey(HexDecryptUtils.decrypt(new byte[]{}, 72), ""));
                setFooterValue(resolveKey(Base64DecryptUtils.decrypt(new byte[]{},
                        15), ""));
                setIntroText(resolveKey(Base64DecryptUtils.decrypt(new byte[]{}, 66), ""));
                // Parsed as base-16 through a long and then narrowed to int. Example: "FF000000"
                // gives opaque black, while "ff0000" has no alpha byte and gives fully transparent
                // red.
                setTextColor(parseHexOr(resolveKey(Base64DecryptUtils.decrypt(new byte[]{}, 231), ""), Color.BLACK));
                setMarginBottom(parseIntOr(resolveKey(Base64DecryptUtils.decrypt(new byte[]{}, 211), ""), -1));
                setSkipAnimation(parseBoolOr(resolveKey(Base64DecryptUtils.decrypt(new byte[]{}, 94), ""), skipAnimation));
                setDismissable(parseBoolOr(resolveKey(HexDecryptUtils.decrypt(new byte[]{}, 139), ""), dismissable));
                setClickEnabled(parseBoolOr(resolveKey(HexDecryptUtils.decrypt(new byte[]{}, 6), ""), clickEnabled));
                setProgressDialog(parseBoolOr(resolveKey(HexDecryptUtils.decrypt(new byte[]{}, 64), ""), progressDialog));
                setIntroUrl(resolveKey(HexDecryptUtils.decrypt(new byte[]{}, 137), ""));
                setFooterUrl(resolveKey(Base64DecryptUtils.decrypt(new byte[]{}, 105), ""));
                setReservedInt(parseIntOr(resolveKey(Base64DecryptUtils.decrypt(new byte[]{}, 251), ""), 0));
                setUnusedString(resolveKey(HexDecryptUtils.decrypt(new byte[]{}, 147), ""));
                setBannerUrl(resolveKey(HexDecryptUtils.decrypt(new byte[]{}, 177), ""));

                // When the first key is absent, titles becomes an empty array. When it is present
                // but the second key's value is empty, titles keeps its earlier value. Otherwise
                // the value is split using the decrypted separator as a regular expression.
                String titleList = resolveKey(Base64DecryptUtils.decrypt(new byte[]{}, 115), null);
                if (titleList != null) {
                    String titleListStr = resolveKey(Base64DecryptUtils.decrypt(new byte[]{}, 218), "");
                    if (!TextUtils.isEmpty(titleListStr)) {
                        String[] titles = titleListStr.split(Base64DecryptUtils.decrypt(new byte[]{}, 249));
                        setTitles(titles);
                    }
                } else {
                    setTitles(new String[] {});
                }
            }

        } catch (Exception e) {
            // a malformed config leaves the defaults in place
        }
    }

    /**
     * Equivalent to buildView with showBg set to true, so the age badge can be shown.
     */
    public View getView(final Context context, final boolean createLayout) {
        return buildView(context, createLayout, true);
    }

    public boolean isFullscreen() {
        return fullscreen;
    }

    /**
     * A null or empty value gives the default.
     */
    public final boolean parseBoolOr(String value, boolean defaultVal) {
        if (!TextUtils.isEmpty(value)) {
            return Boolean.parseBoolean(value);
        }
        return defaultVal;
    }

    public int getDelayMillis() {
        return delayMillis;
    }

    /**
     * Hex digits without a prefix are expected. Up to 16 digits parse, and the int keeps only the
     * low 32 bits; more digits, or any non-hex character, throw NumberFormatException.
     */
    public final int parseHexOr(String value, int defaultVal) {
        if (!TextUtils.isEmpty(value)) {
            return (int)Long.parseLong(value, 16);
        }
        return defaultVal;
    }

    public void setFooterValue(String footer) {
        this.footer = footer;
    }

    /**
     * Used by getAgeTipsUrl when ConfigStore has no value.
     */
    public String getDefaultAgeTipsUrl() {
        return AppConfig.getConfigHolder().getDefaultAgeTipsUrl();
    }

    public String getIntroTextValue() {
        return introText;
    }

    public void setDummyInt(int value) {
    }

    public String getFooterUrl() {
        return footerUrl;
    }

    public boolean isButtonEnabled() {
        return buttonEnabled;
    }

    public void setProgressDialog(boolean enabled) {
        progressDialog = enabled;
    }

    public void setExitOnBack(boolean flag) {
        exitOnBack = flag;
    }

    public boolean isBannerReady() {
        return bannerReady;
    }

    public void setCloseOnTap(boolean closeOnTap) {
        this.closeOnTap = closeOnTap;
    }

    public void setNotchEnabled(boolean enabled) {
        notchEnabled = enabled;
    }

    /**
     * Read fresh on every call, once per buildView and again on each badge click. An empty store
     * value gives the AppConfig default, and non-numeric text throws NumberFormatException.
     */
    public int getAgeBadge() {
        String badge = ConfigStore.resolveKey(HexDecryptUtils.decrypt(new byte[]{}, 231));
        if (TextUtils.isEmpty(badge)) {
            return AppConfig.getConfigHolder().getDefaultAgeBadge();
        }
        return Integer.parseInt(badge);
    }

    public void setIntroText(String introText) {
        this.introText = introText;
    }

    public void setHeaderTitle(String headerTitle) {
        this.headerTitle = headerTitle;
    }

    public void setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
    }

    public void setReservedInt(int value) {
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    /**
     * Does nothing unless hideSystemBars is set. When it is set, it turns on FLAG_FULLSCREEN,
     * applies the cutout mode if notchEnabled is true, and then hides the system bars.
     */
    public void applyFullscreen(Activity activity) {
        if (getInstance().isHideSystemBars()) {
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (getInstance().isNotchEnabled()) {
                applyNotch(activity);
            }
            hideSystemUi(activity);
        }
    }

    public void setClickEnabled(boolean clickEnabled) {
        this.clickEnabled = clickEnabled;
    }

    public boolean isSkipAnimation() {
        return skipAnimation;
    }

    public boolean isHideSystemBars() {
        return hideSystemBars;
    }

    public void setHeaderImage(String headerImage) {
        this.headerImage = headerImage;
    }

    public void hideSystemUi(Activity activity) {
        // The immersive flag used here exists only from API 19, so older devices keep only
        // FLAG_FULLSCREEN.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // immersive sticky, hidden navigation and status bars, stable fullscreen layout
            activity.getWindow().getDecorView().setSystemUiVisibility(5894);
        }
    }

    public ArrayMap<String, String> getSettings() {
        return settings;
    }

    public String getHeaderTitleValue() {
        return headerTitle;
    }

    public void setMarginBottom(int marginBottom) {
        this.marginBottom = marginBottom;
    }

    public String[] getTitles() {
        return titles;
    }

    public boolean isClickEnabled() {
        return clickEnabled;
    }

    public void setShowDelay(int showDelay) {
        this.showDelay = showDelay;
    }

    public void setSettingsEnabled(boolean settingsEnabled) {
        this.settingsEnabled = settingsEnabled;
    }

    public void setHasMediaView(boolean hasMediaView) {
        this.hasMediaView = hasMediaView;
    }

    public String getImagePath() {
        return imagePath;
    }

    /**
     * A value of -1 tells buildView to use its 30 dp default.
     */
    public int getMarginBottom() {
        return marginBottom;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public boolean isExitOnBack() {
        return exitOnBack;
    }

    public boolean isCloseOnTap() {
        return closeOnTap;
    }

    /**
     * true unless the config sets it; any non-empty value other than "true" turns it off.
     */
    public boolean isShowBanner() {
        return showBanner;
    }

    public String getAdTracker() {
        return adTracker;
    }

    public void setDelayMillis(int delayMillis) {
        this.delayMillis = delayMillis;
    }

    public int getDisplayMode() {
        return displayMode;
    }

    public void setShowBanner(boolean showBanner) {
        this.showBanner = showBanner;
    }

    /**
     * Holds 0 until loadConfig runs, then the configured value or 3000.
     */
    public int getShowDelay() {
        return showDelay;
    }

    public boolean isDismissable() {
        return dismissable;
    }

    /**
     * Below API 19 this always returns the default without reading the map. It also returns the
     * default when the key is missing or its stored value is null, and loadConfig relies on this
     * to keep each field's current value.
     */
    public final String resolveKey(String key, String defaultValue) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (getSettings().containsKey(key)
                    && getSettings().get(key) != null) {
                return getSettings().get(key);
            }
        }
        return defaultValue;
    }

    public String getHeaderImageValue2() {
        return headerImage;
    }

    /**
     * false until a config entry parses as "true".
     */
    public boolean hasMediaView() {
        return hasMediaView;
    }
}
