/*
 * Result payload with two string fields, adData and message, passed around as a ResultData and
 * printed through toString with decoded labels.
 */
package app.ads.app.result;

import com.android.lib.string.decrypt.Base64DecryptUtils;

public class AdMessageResult implements app.ads.core.sdk.result.base.callback.ResultData {

    public String adData;
    public String message;

    
    @Override
    public String toString() {
        return Base64DecryptUtils.decrypt(new byte[]{}, 65) + adData + '\'' +
                Base64DecryptUtils.decrypt(new byte[]{}, 88) + message + '\'' +
                '}';
    }

    public void setAdData(String adData) {
        this.adData = adData;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}
