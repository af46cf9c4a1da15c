package com.qq.e.comm.plugin.model;

/**
 * Stand-in for the Tencent ad plugin's app-download data of an ad, as AdJsonParser fills it.
 */
public class AdData {

    public AdExtra extra;
    public String contentUrl;
    public int ratingLevel;
    public long packageSize;
    public double rating;
    public String appName;
    public String versionName;
    public String packageName;
    public long downloadCount;
    public int apkStatus;

    public void setExtra(AdExtra extra) {
        this.extra = extra;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public void setRatingLevel(int ratingLevel) {
        this.ratingLevel = ratingLevel;
    }

    public void setPackageSize(long packageSize) {
        this.packageSize = packageSize;
    }

    public void setRating(double rating) {
        this.rating = rating;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setDownloadCount(long downloadCount) {
        this.downloadCount = downloadCount;
    }

    public void setApkStatus(int apkStatus) {
        this.apkStatus = apkStatus;
    }
}
