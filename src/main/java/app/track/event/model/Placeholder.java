/*
 * Flattens an AbstractAppInitializer into a string map supplied by the caller, then into a JSON
 * object. buildParams writes each of the seven values under a key decoded at runtime, adds one
 * fixed decoded key-value pair, and hands the map to toJson. toJson copies every entry into a new
 * JSONObject.
 */
package app.track.event.model;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.Map;

import org.json.JSONObject;

public class Placeholder {

    /**
     * Changes the given map in place, so existing entries under the same keys are overwritten and
     * the caller's map keeps the new entries. A null map throws NullPointerException, and an
     * unmodifiable one throws on put.
     */
    public static JSONObject buildParams(AbstractAppInitializer abstractAdParam, Map<String, String> params) {
        // The long is turned into decimal text by string concatenation, so 0 becomes "0".
        String adData = "" + abstractAdParam.adData();
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 222), adData);
        String message = abstractAdParam.message();
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 235), message);
        // The enum-like values are sent as the string from their a() method.
        String adTracker = abstractAdParam.adTracker().a();
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 140), adTracker);
        String imagePath = abstractAdParam.imagePath().a();
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 42), imagePath);
        String reshowMessageTask = abstractAdParam.reshowMessageTask().a();
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 186), reshowMessageTask);
        String progressDialog = abstractAdParam.progressDialog();
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 36), progressDialog);
        String adLoadedCallback = "" + abstractAdParam.adLoadedCallback();
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 129), adLoadedCallback);
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 199), HexDecryptUtils.decrypt(new byte[]{}, 234));
        return toJson(params);
    }

    /**
     * 转为Json格式数据
     */
    public static JSONObject toJson(Map<String, String> params) {
        JSONObject jsonObject = new JSONObject();
        // A failure on any entry stops the loop, so the returned object holds only the entries
        // copied before it. The exception is printed, not rethrown.
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                jsonObject.put(entry.getKey(), entry.getValue());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

}
