package app2.Placeholder.Placeholder.Placeholder.Placeholder.ad.model;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import adsdk.core.internal.common.base.util.Logger3;
import app2.core.core.core.core.ads.model.AppConfig2;

public class AdResponse extends AppConfig2 {
    
    public JSONObject reshowMessageTask;
    
    public JSONArray adTracker;
    public JSONObject imageObject;
    
    public AdResponse(String url) throws JSONException{
        super(url);
    }
    
    public static AdResponse create(String url) throws JSONException {
        AdResponse data = new AdResponse(url);
        return data;
    }
    
    @Override
    public void parse(JSONObject json) {
        try {
            reshowMessageTask = json;
            
            json.optString(Base64DecryptUtils.decrypt(new byte[]{}, 224));
            adTracker = reshowMessageTask.optJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 165));
            imageObject = reshowMessageTask.optJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 157));
            
            reshowMessageTask.optJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 222));
        } catch (Exception e) {
            Logger3.logError(HexDecryptUtils.decrypt(new byte[]{}, 98), HexDecryptUtils.decrypt(new byte[]{}, 177), e);
        }
    }

    @Override
    public boolean isValid() {
        return adTracker != null && adTracker.length() > 0;
    }
    
    public JSONArray getAdList() {
        if (!isSuccess()) return null;
        if (!isValid()) return null;
        
        return adTracker;
    }

    public JSONObject getImageObject() {
        return imageObject;
    }
    
}
