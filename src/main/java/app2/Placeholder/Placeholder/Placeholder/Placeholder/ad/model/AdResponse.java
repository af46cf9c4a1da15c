/*
 * Response model, built from a URL by its parent class, that holds the ad array and image object
 * pulled from a JSON reply. parse keeps the raw object and reads fields with opt lookups, so a
 * missing or mistyped key leaves a field null instead of throwing. getAdList hands out the array
 * only when the inherited success check and isValid both pass.
 */
package app2.Placeholder.Placeholder.Placeholder.Placeholder.ad.model;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import adsdk.core.internal.common.base.util.Logger3;
import app2.core.core.core.core.ads.model.AppConfig2;

public class AdResponse extends AppConfig2 {
    
    public JSONObject responseJson;
    
    public JSONArray adList;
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
            responseJson = json;
            
            json.optString(Base64DecryptUtils.decrypt(new byte[]{}, 224));
            adList = responseJson.optJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 165));
            imageObject = responseJson.optJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 157));
            
            responseJson.optJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 222));
        } catch (Exception e) {
            Logger3.logError(HexDecryptUtils.decrypt(new byte[]{}, 98), HexDecryptUtils.decrypt(new byte[]{}, 177), e);
        }
    }

    @Override
    public boolean isValid() {
        // A null array and an empty one both count as invalid, for example a reply whose list has
        // zero length.
        return adList != null && adList.length() > 0;
    }
    
    public JSONArray getAdList() {
        // If either check fails the method returns null, so callers must null-check the result.
        if (!isSuccess()) return null;
        if (!isValid()) return null;
        
        return adList;
    }

    public JSONObject getImageObject() {
        return imageObject;
    }
    
}
