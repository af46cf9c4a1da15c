/*
 * Computes a keyed message authentication code over a string and renders the bytes as text. sign
 * builds the key spec and Mac from names returned by the decode helpers, then hands the raw result
 * to formatBytes, which formats each byte through a decoded pattern.
 */
package app.ads.app;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class BannerAdController {
    /**
     * Returns null for null input and an empty builder for an empty array; bytes are appended in
     * array order.
     */
    public static StringBuilder formatBytes(byte[] buffer) {
        if (buffer == null)
            return null;
        StringBuilder ret = new StringBuilder();
        for (byte b : buffer) {
            ret.append(String.format(Base64DecryptUtils.decrypt(new byte[]{}, 132), b));
        }
        return ret;
    }

    public static String sign(String data, String key) throws Exception {
        byte[] byteKey = key.getBytes(Base64DecryptUtils.decrypt(new byte[]{}, 117));
        SecretKeySpec signingKey = new SecretKeySpec(byteKey, Base64DecryptUtils.decrypt(new byte[]{}, 50));
        Mac mac = Mac.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 181));
        // init must run before doFinal, or the Mac throws IllegalStateException.
        mac.init(signingKey);
        return formatBytes(mac.doFinal(data.getBytes(HexDecryptUtils.decrypt(new byte[]{}, 35)))).toString();
    }
}
