/*
 * Mutable ad request holding a slot id, an int defaulting to 1, a string field and the callback
 * the loader reports failures to. toString turns it into JSON text.
 */
package app2.Placeholder.Placeholder.Placeholder.Placeholder.ad.model;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import org.json.JSONObject;

import adsdk.core.internal.common.base.util.Logger3;
import app2.Placeholder.Placeholder.Placeholder.Placeholder.callbacks.AdLoadCallback;

public class Placeholder {
    
    public String slotId;
    
    public int message = 1;
    
    public AdLoadCallback callback;
    
    public String progressDialog;

    public JSONObject presetJson;
  
    // Returns the preset JSON if one is set, otherwise builds it from the fields.
    @Override
    public String toString() {
        // A preset object wins outright, so changes to the fields are ignored once it is set.
        if (presetJson != null) return presetJson.toString();
        
        try {
            JSONObject json = new JSONObject();
            // org.json drops a key whose value is null, so an unset slotId or progressDialog is
            // left out of the JSON rather than written as null.
            json.put(Base64DecryptUtils.decrypt(new byte[]{}, 203), slotId);
            json.put(HexDecryptUtils.decrypt(new byte[]{}, 156), message);
            json.put(Base64DecryptUtils.decrypt(new byte[]{}, 149), progressDialog);
            return json.toString();
        } catch (Exception e) {
            Logger3.logError(HexDecryptUtils.decrypt(new byte[]{}, 132), HexDecryptUtils.decrypt(new byte[]{}, 196), e);
        }
        return null;
    }
    

}
