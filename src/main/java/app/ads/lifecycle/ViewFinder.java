/*
 * Receives ad callback operations, keeps persistent per-key counters in PreferenceStore2, and
 * passes matching callbacks to one registered IndexCallback. dispatchAd is the entry point. When
 * the operation equals one fixed name and a result map is present, it raises the count for the
 * result's ad code, may raise the count for its callback tag, and then notifies the callback only
 * if setFollowedOperations listed that operation. The followed list and the callback are shared
 * state set beforehand; a null or empty list, or a null callback, leaves the earlier value in
 * place.
 */
package app.ads.lifecycle;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.ArrayList;
import java.util.HashMap;

import app.ads.core.Placeholder.IndexCallback;
import app.cache.store.clock.util.PreferenceStore2;
import app.sdk.core.common.util.Logger2;

public class ViewFinder {

    public static ViewFinder instance;
    public ArrayList<String> followedOperations;
    public IndexCallback callback;

    /**
     * The instance is created on first call and reused after that.
     */
    public static ViewFinder getInstance() {
        if (instance == null) {
            instance = new ViewFinder();
        }
        return instance;
    }

    /**
     * 条件满足时累加该回调标记的计数
     */
    public final void updateAdCount(HashMap<String, String> eventValue) {
        String content = Base64DecryptUtils.decrypt(new byte[]{}, 106) + eventValue;
        Logger2.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 106), content);
        String callBackTag = eventValue.get(HexDecryptUtils.decrypt(new byte[]{}, 233));
        String accurate = eventValue.get(Base64DecryptUtils.decrypt(new byte[]{}, 51));
        // The count rises only when the accurate value is non-empty and differs from one fixed
        // string; a missing callback tag is added to the key as the text "null".
        if (!TextUtils.isEmpty(accurate) && !Base64DecryptUtils.decrypt(new byte[]{}, 114).equals(accurate)) {
            int entryCount = PreferenceStore2.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 169) + callBackTag, 0);
            entryCount++;
            PreferenceStore2.putInt(HexDecryptUtils.decrypt(new byte[]{}, 35) + callBackTag, entryCount);
        }
    }

    public void setFollowedOperations(ArrayList<String> operations) {
        String text = HexDecryptUtils.decrypt(new byte[]{}, 151) + String.valueOf(operations);
        Logger2.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 17), text);
        // An empty or null list is ignored, so once operations are set they cannot be cleared
        // through this method.
        if (operations == null || operations.size() <= 0) {
            return;
        }
        this.followedOperations = operations;
    }

    public void setCallback(IndexCallback callback) {
        String html = Base64DecryptUtils.decrypt(new byte[]{}, 184) + callback;
        Logger2.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 165), html);
        if (callback != null) {
            this.callback = callback;
        }
    }

    public void dispatchAd(String callbackOperation, HashMap<String, String> result) {
        String message = HexDecryptUtils.decrypt(new byte[]{}, 3) + callbackOperation + Base64DecryptUtils.decrypt(new byte[]{}, 55) + result;
        Logger2.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 161), message);
        // Both counters update before the followed check, so counts grow even when no callback is
        // registered or the operation is not followed.
        if (HexDecryptUtils.decrypt(new byte[]{}, 244).equals(callbackOperation) && result != null) {
            incrementAdCount(result);
            updateAdCount(result);
            // Because dispatch already requires one fixed operation, the callback fires only if
            // that same operation was put in the followed list.
            if (followedOperations != null && followedOperations.contains(callbackOperation)) {
                // A local copy keeps the null check and the call on the same reference.
                final IndexCallback callback = this.callback;
                if (callback != null) {
                    callback.onCallback(callbackOperation, result);
                }
            }
        }
    }

    /**
     * 累加该事件标记的计数
     *
     * @param eventValue 事件参数
     */
    public final void incrementAdCount(HashMap<String, String> eventValue) {
        String message = HexDecryptUtils.decrypt(new byte[]{}, 214) + eventValue;
        Logger2.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 209), message);
        String adCode = eventValue.get(Base64DecryptUtils.decrypt(new byte[]{}, 226));
        // A missing ad code makes the key end in "null"; a stored count of 4 becomes 5.
        int count = PreferenceStore2.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 37) + adCode, 0);
        count++;
        PreferenceStore2.putInt(Base64DecryptUtils.decrypt(new byte[]{}, 208) + adCode, count);
    }

}
