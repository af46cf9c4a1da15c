package com.qq.e.comm.plugin.model;

import com.qq.e.comm.plugin.ad.AdType;

import java.util.Arrays;

/**
 * Stand-in for the Tencent ad plugin's ad info: the ad's text fields (AdInfoUtil fills them) and the facts
 * its expiry and eligibility rules read.
 */
public class AdInfo {

    public String id;
    public String url;
    public String desc;
    public String label;
    public String text;
    public String[] tags;

    public long deadline;
    public int expireMinutes;
    public AdType adType;
    public String posId;
    public String configKey;
    public String packageName;
    public int templateType;
    public int productType;
    public boolean streamAd;

    public long getDeadline() {
        return deadline;
    }

    public boolean hasDeadline() {
        return deadline > 0;
    }

    public int getExpireMinutes() {
        return expireMinutes;
    }

    public AdType getAdType() {
        return adType;
    }

    public String getPosId() {
        return posId;
    }

    public String getConfigKey() {
        return configKey;
    }

    public boolean isAppAd() {
        return packageName != null;
    }

    public AppInfo getAppInfo() {
        return new AppInfo();
    }

    public int getTemplateType() {
        return templateType;
    }

    public int getProductType() {
        return productType;
    }

    public boolean isStreamAd() {
        return streamAd;
    }

    public class AppInfo {
        public String getPackageName() {
            return packageName;
        }
    }

    @Override
    public String toString() {
        return "AdInfo{id=" + id + ", url=" + url + ", desc=" + desc + ", label=" + label + ", text=" + text
                + ", tags=" + Arrays.toString(tags) + "}";
    }
}
