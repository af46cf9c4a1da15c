package app.idcard.validate.rules;

import android.content.Context;

import accountserver.AccountServer;
import app.ads.sdk.core.base.AdData;

/** The account API: registration at the game's account server, and the registered account kept on the device. */
public class AbstractAppInitializer {
    private static AbstractAppInitializer api;

    public interface RegisterCallback {
        void onRegisterResult(int code, String message, int extra);
    }

    public static synchronized AbstractAppInitializer getApi() {
        if (api == null) {
            api = new AbstractAppInitializer();
        }
        return api;
    }

    /** Sends account, password, SMS code and id number to the account server; code 0 is a registration. */
    public void register(String account, String password, String smsCode, String idCard, RegisterCallback callback) {
        AccountServer.Answer answer = AccountServer.register(account, password, smsCode, idCard);
        callback.onRegisterResult(answer.code, answer.msg, 0);
    }

    public void saveAccount(String account) {
        AdData.getApplication().getSharedPreferences("account", Context.MODE_PRIVATE).edit()
                .putString("account", account).apply();
    }
}
