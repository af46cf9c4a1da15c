// Plain stand-in for the MiMo ad SDK's ad record (an ad service's data, read from the ad server's JSON by Gson).
package com.miui.zeus.mimo.sdk.server.api;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.miui.zeus.mimo.sdk.utils.GsonHolder;

import org.json.JSONArray;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Holds an ad record as public fields filled from JSON by the shared Gson, with getters and a few
 * setters. Getters return the fields as they are, except: getAssetImageUrl gives the first asset,
 * or null for a null or empty list; getDspWeight rebuilds the Gson array as an org.json array from
 * its text, giving null on failure. cloneByJson copies the record through a Gson write and read,
 * which skips the transient launchActivity, so the copy is given the same weak reference by hand.
 */
public class BaseAdInfo {
    public long id;
    public String upId;
    public String templateType;
    public List<String> assets;
    public String videoUrl;
    public String iconUrl;
    public String brand;
    public String summary;
    public String buttonName;
    public String adMark;
    public String bannerText;
    public String appName;
    public String appDeveloper;
    public String appVersion;
    public boolean useAppElements;
    public String actionUrl;
    public String deeplink;
    public String packageName;
    public String adPassBack;
    public String h5Template;
    public String appPrivacy;
    public String appPermission;
    public String validationInfo;
    public String downloadStartActivityClassName;
    public List<String> clickMonitorUrls;
    public List<String> viewMonitorUrls;
    public List<String> playMonitorUrls;
    public List<String> stopMonitorUrls;
    public List<String> finishMonitorUrls;
    public JsonArray dspWeight;
    public long refreshInterval;
    public int circulationMaxTime;
    public boolean useMsaDiskLruCache;
    public Parameters parameters;
    public long downloadStartTime;
    public String imgLocalPath;
    public String videoLocalPath;
    public String iconLocalPath;
    public transient WeakReference<Activity> launchActivity;

    public static class Parameters {
        public String popStyle;
        public String popExposedTime;
        public String popExposedIntervalTime;
        public String installCacheTime;
        public String popScene;
    }

    public long getId() { return id; }
    public String getUpId() { return upId; }
    public String getTemplateType() { return templateType; }
    public String getAssetImageUrl() { return assets == null || assets.isEmpty() ? null : assets.get(0); }
    public String getFirstAssetUrl() { return getAssetImageUrl(); }
    public String getVideoUrl() { return videoUrl; }
    public boolean isVideoAd() { return !TextUtils.isEmpty(videoUrl); }
    public String getIconUrl() { return iconUrl; }
    public String getBrand() { return brand; }
    public String getSummary() { return summary; }
    public String getButtonName() { return buttonName; }
    public String getAdMark() { return adMark; }
    public CharSequence getAdMarkSpannable() { return adMark; }
    public String getBannerText() { return bannerText; }
    public String getAppName() { return appName; }
    public String getAppDeveloper() { return appDeveloper; }
    public String getAppVersion() { return appVersion; }
    public boolean isUseAppElements() { return useAppElements; }
    public String getActionUrl() { return actionUrl; }
    public String getDeeplink() { return deeplink; }
    public String getPackageName() { return packageName; }
    public String getAdPassBack() { return adPassBack; }
    public String getH5Template() { return h5Template; }
    public String getAppPrivacy() { return appPrivacy; }
    public String getAppPermission() { return appPermission; }
    public String getValidationInfo() { return validationInfo; }
    public String getDownloadStartActivityClassName() { return downloadStartActivityClassName; }
    public List<String> getClickMonitorUrls() { return clickMonitorUrls; }
    public List<String> getViewMonitorUrls() { return viewMonitorUrls; }
    public List<String> getPlayMonitorUrls() { return playMonitorUrls; }
    public List<String> getStopMonitorUrls() { return stopMonitorUrls; }
    public List<String> getFinishMonitorUrls() { return finishMonitorUrls; }
    public boolean isUseMsaDiskLruCache() { return useMsaDiskLruCache; }
    public Parameters getParameters() { return parameters; }

    public JSONArray getDspWeight() {
        try {
            return dspWeight == null ? null : new JSONArray(dspWeight.toString());
        } catch (Exception e) {
            return null;
        }
    }

    public long getRefreshInterval() { return refreshInterval; }
    public void setRefreshInterval(long refreshInterval) { this.refreshInterval = refreshInterval; }
    public int getCirculationMaxTime() { return circulationMaxTime; }
    public void setCirculationMaxTime(int circulationMaxTime) { this.circulationMaxTime = circulationMaxTime; }
    public long getDownloadStartTime() { return downloadStartTime; }
    public void setDownloadStartTime(long downloadStartTime) { this.downloadStartTime = downloadStartTime; }
    public String getImgLocalPath() { return imgLocalPath; }
    public void setImgLocalPath(String imgLocalPath) { this.imgLocalPath = imgLocalPath; }
    public String getVideoLocalPath() { return videoLocalPath; }
    public void setVideoLocalPath(String videoLocalPath) { this.videoLocalPath = videoLocalPath; }
    public void setIconLocalPath(String iconLocalPath) { this.iconLocalPath = iconLocalPath; }

    public void setLaunchActivity(Activity activity) { launchActivity = activity == null ? null : new WeakReference<>(activity); }

    public BaseAdInfo cloneByJson() {
        BaseAdInfo copy = GsonHolder.b().fromJson(GsonHolder.b().toJson(this), BaseAdInfo.class);
        copy.launchActivity = launchActivity;
        return copy;
    }
}
