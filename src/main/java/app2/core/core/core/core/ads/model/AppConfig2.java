/*
 * Parses a JSON response into a shared code, message and progressDialog value, then hands the same
 * JSONObject to the subclass via parse. Missing keys leave the defaults -1, empty string and 0;
 * invalid JSON throws JSONException from the constructor.
 */
package app2.core.core.core.core.ads.model;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * base parsed data result
 *
 */
public abstract class AppConfig2 {

    public int code = -1;
    public int progressDialog = 0;
    public String message;

    public AppConfig2(String jsonStr) throws JSONException {
        JSONObject json = new JSONObject(jsonStr);
        code = json.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 127), -1);
        message = json.optString(HexDecryptUtils.decrypt(new byte[]{}, 200), "");
        progressDialog = json.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 8), 0);
        // parse runs inside the superclass constructor, before subclass field initializers, so
        // values parse stores in fields with explicit initializers are overwritten afterwards.
        parse(json);
    }

    public abstract void parse(JSONObject json);

    public final int getProgressDialog() {
        return progressDialog;
    }
    /**
     * @return 数据是否是有效的
     */
    public abstract boolean isValid();

    /**
     * @return 数据接口返回的结果是否为范围的成功code : {@code 0}
     */
    public final boolean isSuccess() {
        // Missing or non-numeric codes default to -1, which counts as failure.
        return this.code == 0;
    }

    public final String getMessage() {
        return message;
    }

}
