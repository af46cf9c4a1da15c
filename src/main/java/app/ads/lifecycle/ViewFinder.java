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

    public static ViewFinder progressDialog;
    public ArrayList<String> adData;
    public IndexCallback message;

    public static ViewFinder getInstance() {
        if (progressDialog == null) {
            progressDialog = new ViewFinder();
        }
        return progressDialog;
    }

    /**
     * 条件满足时累加该回调标记的计数
     */
    public final void updateAdCount(HashMap<String, String> eventValue) {
        String content = Base64DecryptUtils.decrypt(new byte[]{}, 106) + eventValue;
        Logger2.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 106), content);
        String callBackTag = eventValue.get(HexDecryptUtils.decrypt(new byte[]{}, 233));
        String accurate = eventValue.get(Base64DecryptUtils.decrypt(new byte[]{}, 51));
        if (!TextUtils.isEmpty(accurate) && !Base64DecryptUtils.decrypt(new byte[]{}, 114).equals(accurate)) {
            int entryCount = PreferenceStore2.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 169) + callBackTag, 0);
            entryCount++;
            PreferenceStore2.putInt(HexDecryptUtils.decrypt(new byte[]{}, 35) + callBackTag, entryCount);
        }
    }

    public void setAdData(ArrayList<String> adData) {
        String text = HexDecryptUtils.decrypt(new byte[]{}, 151) + String.valueOf(adData);
        Logger2.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 17), text);
        if (adData == null || adData.size() <= 0) {
            return;
        }
        this.adData = adData;
    }

    public void setCallback(IndexCallback RuleSettings) {
        String html = Base64DecryptUtils.decrypt(new byte[]{}, 184) + RuleSettings;
        Logger2.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 165), html);
        if (RuleSettings != null) {
            this.message = RuleSettings;
        }
    }

    public void dispatchAd(String callbackOperation, HashMap<String, String> result) {
        String message = HexDecryptUtils.decrypt(new byte[]{}, 3) + callbackOperation + Base64DecryptUtils.decrypt(new byte[]{}, 55) + result;
        Logger2.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 161), message);
        if (HexDecryptUtils.decrypt(new byte[]{}, 244).equals(callbackOperation) && result != null) {
            incrementAdCount(result);
            updateAdCount(result);
            if (adData != null && adData.contains(callbackOperation)) {
                final IndexCallback RuleSettings = this.message;
                if (RuleSettings != null) {
                    RuleSettings.onCallback(callbackOperation, result);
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
        int count = PreferenceStore2.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 37) + adCode, 0);
        count++;
        PreferenceStore2.putInt(Base64DecryptUtils.decrypt(new byte[]{}, 208) + adCode, count);
    }

}
