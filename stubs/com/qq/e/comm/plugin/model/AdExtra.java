package com.qq.e.comm.plugin.model;

/**
 * Stand-in for the Tencent ad plugin's app facts of a download ad (name, version, size, links, developer).
 */
public class AdExtra {

    public String appName;
    public String versionName;
    public long packageSize;
    public String permissionsUrl;
    public String privacyUrl;
    public String developer;

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setPackageSize(long packageSize) {
        this.packageSize = packageSize;
    }

    public void setPermissionsUrl(String permissionsUrl) {
        this.permissionsUrl = permissionsUrl;
    }

    public void setPrivacyUrl(String privacyUrl) {
        this.privacyUrl = privacyUrl;
    }

    public void setDeveloper(String developer) {
        this.developer = developer;
    }
}
