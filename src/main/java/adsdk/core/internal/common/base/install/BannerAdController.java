/*
 * Builds a flat record of one installed ad from ad info and its parameters, keeping each value as
 * the raw source string. String parameters are only interpreted when read: three getters parse a
 * whole number of minutes and fall back to defaults, and the close flag is limited to 0 or 1. The
 * same record serves the popup config and ad info interfaces, whose title, name, image and delay
 * are mapped onto these fields.
 */
package adsdk.core.internal.common.base.install;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import adsdk.core.internal.common.base.util.AdConstants;
import adsdk.core.internal.common.base.util.Logger3;
import app.ad.sdk.core.activate.popup.AdInfo;
import app2.ui.dialog.common.base.popup.PopupConfig;

/** An install for an ad: the app and what its activation popup shows. */
public class BannerAdController implements PopupConfig, AdInfo {
    /**
     * Holds the source ad id, set in fromAdInfo and read through getAdData.
     */
    public long adData;
    public String packageName;
    public String adLoadedCallback;
    public String notchEnabled;
    public String deeplink;
    public String clickEnabled;
    public String hasMediaView;
    /**
     * The time given to fromAdInfo, stored unchanged.
     */
    public long installTime;
    public String maxLines;
    public String popStyle;
    public String adTracker;
    public String imagePath;
    public String reshowMessageTask;
    public String closeOnTap;

    /**
     * Returns null when either the ad info or its parameters are missing, so callers must check
     * the result. Field names do not match their sources: brand goes to adLoadedCallback and icon
     * URL to notchEnabled, and the interface getters below depend on that mapping.
     */
    public static BannerAdController fromAdInfo(BaseAdInfo baseAdInfo, long time) {
        if (baseAdInfo == null) {
            return null;
        }
        BaseAdInfo.Parameters parameters = baseAdInfo.getParameters();
        if (parameters == null) {
            return null;
        }

        BannerAdController controller = new BannerAdController();
        controller.setAdData(baseAdInfo.getId());
        controller.setPackageName(baseAdInfo.getPackageName());
        controller.setInstallTime(time);
        controller.setAdLoadedCallback(baseAdInfo.getBrand());
        controller.setNotchEnabled(baseAdInfo.getIconUrl());
        controller.setDeeplink(baseAdInfo.getDeeplink());
        controller.setClickEnabled(baseAdInfo.getValidationInfo());
        controller.setHasMediaView(baseAdInfo.getUpId());
        controller.setMaxLines(baseAdInfo.getDownloadStartActivityClassName());
        controller.setPopStyle(parameters.popStyle);
        // popExposedTime lands in adTracker for getTrackerTime, popExposedIntervalTime in
        // imagePath for getImageTime, and installCacheTime in reshowMessageTask for
        // getReshowMessageTime.
        controller.setAdTracker(parameters.popExposedTime);
        controller.setImagePath(parameters.popExposedIntervalTime);
        controller.setReshowMessageTask(parameters.installCacheTime);
        controller.setCloseOnTap(parameters.popScene);
        return controller;
    }

    public long getInstallTime() {
        return installTime;
    }

    public void setInstallTime(long installTime) {
        this.installTime = installTime;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getAdLoadedCallback() {
        return adLoadedCallback;
    }

    public void setAdLoadedCallback(String adLoadedCallback) {
        this.adLoadedCallback = adLoadedCallback;
    }

    public String getNotchEnabled() {
        return notchEnabled;
    }

    public void setNotchEnabled(String notchEnabled) {
        this.notchEnabled = notchEnabled;
    }

    public String getDeeplink() {
        return deeplink;
    }

    public void setDeeplink(String deeplink) {
        this.deeplink = deeplink;
    }

    public String getClickEnabled() {
        return clickEnabled;
    }

    public void setClickEnabled(String clickEnabled) {
        this.clickEnabled = clickEnabled;
    }

    public String getHasMediaView() {
        return hasMediaView;
    }

    public void setHasMediaView(String hasMediaView) {
        this.hasMediaView = hasMediaView;
    }

    public String getMaxLines() {
        return maxLines;
    }

    public void setMaxLines(String maxLines) {
        this.maxLines = maxLines;
    }

    public String getPopStyle() {
        return popStyle;
    }

    public void setPopStyle(String popStyle) {
        this.popStyle = popStyle;
    }

    /**
     * @return 解析值乘以时间单位；为空或无效时返回默认值
     */
    public long getTrackerTime() {
        if (!TextUtils.isEmpty(adTracker)) {
            // A value of -1 marks a failed parse, and together with the positive check below it
            // also rejects zero or negative minutes. For example, "3" yields three minutes, while
            // "0", "-2" or "abc" all give the five-minute default.
            long trackerTime = -1;
            try {
                long mins = Long.parseLong(adTracker);
                trackerTime = mins * AdConstants.minute;
            } catch (Exception e) {
                Logger3.logError(HexDecryptUtils.decrypt(new byte[]{},201), e.getMessage());
            }
            if (trackerTime > 0) {
                return trackerTime;
            }
        }
        return AdConstants.minute * 5;
    }

    /**
     * @return 解析值乘以时间单位；为空或无效时返回默认值
     */
    public long getImageTime() {
        // Follows the same scheme as getTrackerTime but defaults to fifteen minutes; for example,
        // "10" yields ten minutes and an empty value yields fifteen.
        if (!TextUtils.isEmpty(imagePath)) {
            long imageTime = -1;
            try {
                long mins = Long.parseLong(imagePath);
                imageTime = mins * AdConstants.minute;
            } catch (Exception e) {
                Logger3.logError(HexDecryptUtils.decrypt(new byte[]{},194), e.getMessage());
            }
            if (imageTime > 0) {
                return imageTime;
            }
        }
        return AdConstants.minute * 15;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    /**
     * @return 解析值乘以时间单位；为空或无效时返回默认值
     */
    public long getReshowMessageTime() {
        // Here the fallback is defaultInstallCacheTime rather than a fixed number of minutes.
        if (!TextUtils.isEmpty(reshowMessageTask)) {
            long messageTime = -1;
            try {
                long mins = Long.parseLong(reshowMessageTask);
                messageTime = mins * AdConstants.minute;
            } catch (Exception e) {
                Logger3.logError(HexDecryptUtils.decrypt(new byte[]{},70), e.getMessage());
            }
            if (messageTime > 0) {
                return messageTime;
            }
        }
        return AdConstants.defaultInstallCacheTime;
    }

    public void setReshowMessageTask(String reshowMessageTask) {
        this.reshowMessageTask = reshowMessageTask;
    }

    public void setAdTracker(String adTracker) {
        this.adTracker = adTracker;
    }

    /**
     *
     * @return 0 或 1，为空或无效时返回 0
     */
    public int getCloseOnTap() {
        if (TextUtils.isEmpty(closeOnTap)) {
            return 0;
        }
        // A failed parse leaves -1, which the range check turns into 0. A value such as "2" also
        // becomes 0, so only "0" and "1" pass through unchanged.
        int closeOnTapValue = -1;
        try {
            closeOnTapValue = Integer.parseInt(closeOnTap);
        } catch (Exception e) {
            Logger3.logError(Base64DecryptUtils.decrypt(new byte[]{},238), e.getMessage());
        }
        if (closeOnTapValue < 0 || closeOnTapValue > 1) {
            return 0;
        }
        return closeOnTapValue;
    }

    public void setCloseOnTap(String closeOnTap) {
        this.closeOnTap = closeOnTap;
    }

    public long getAdData() {
        return adData;
    }

    public void setAdData(long id) {
        this.adData = id;
    }

    @Override
    public String getTitle() {
        return adLoadedCallback;
    }

    /**
     * The popup delay is the tracker time, so a missing or invalid popExposedTime gives a
     * five-minute delay.
     */
    @Override
    public long getDelayMillis() {
        return getTrackerTime();
    }

    /**
     * The image is the icon URL that fromAdInfo stores in notchEnabled.
     */
    @Override
    public String getImage() {
        return notchEnabled;
    }

    /**
     * Name and title both return the brand, so the two are always equal.
     */
    @Override
    public String getName() {
        return adLoadedCallback;
    }
}
