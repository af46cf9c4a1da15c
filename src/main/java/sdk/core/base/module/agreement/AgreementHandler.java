package sdk.core.base.module.agreement;

import android.app.Activity;
import android.text.TextUtils;

import app.sdk.core.core.config.ConfigStore;
import sdk.core.base.module.config.SdkConfig;

/**
 * The agreement settings (ConfigStore): the consent screen's flag and the pages its links open. A page setting holds
 * one URL per company, separated by white space; the company index picks one (the first when it is out of range).
 */
public final class AgreementHandler {
    private static AgreementHandler instance;

    private AgreementHandler() {
    }

    public static synchronized AgreementHandler getInstance() {
        if (instance == null) {
            instance = new AgreementHandler();
        }
        return instance;
    }

    /** 1 to 6: the screen's buttons and second-chance dialog; -1 when not set. */
    public int getAgreementFlag() {
        try {
            return Integer.parseInt(ConfigStore.getInstance().getValueOrDefault("agreement_flag", ""));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static String page(String key, int companyIndex) {
        String value = ConfigStore.getInstance().getValueOrDefault(key, "").trim();
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        String[] urls = value.split("\\s+");
        return companyIndex >= 0 && companyIndex < urls.length ? urls[companyIndex] : urls[0];
    }

    public void showPrivacy(Activity activity, int companyIndex) {
        SdkConfig.getInstance().openUrl(activity, page("privacy_url", companyIndex));
    }

    public void showUserAgreement(Activity activity, int companyIndex) {
        SdkConfig.getInstance().openUrl(activity, page("user_agreement_url", companyIndex));
    }

    public void showWxPublic(Activity activity, int companyIndex) {
        SdkConfig.getInstance().openUrl(activity, page("wx_public_url", companyIndex));
    }
}
