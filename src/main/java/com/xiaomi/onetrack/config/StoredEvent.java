/*
 * Plain mutable holder for one record read from storage: key, data, a timestamp, optional JSON
 * extras and a sequence value derived from those extras. toString joins labelled fields for
 * logging and quotes key and data.
 */
package com.xiaomi.onetrack.config;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import org.json.JSONObject;

public class StoredEvent {
  public String key;
  
  public long sequence;

  public long timestamp;

  public String data;

  public JSONObject extras;

  @Override
  public String toString() {
    return HexDecryptUtils.decrypt(new byte[] {  }, 109) + this.key + '\'' + 
      HexDecryptUtils.decrypt(new byte[] {  }, 142) + this.sequence + 
      Base64DecryptUtils.decrypt(new byte[] {  }, 193) + this.timestamp + 
      Base64DecryptUtils.decrypt(new byte[] {  }, 164) + this.data + '\'' + 
      HexDecryptUtils.decrypt(new byte[] {  }, 179) + this.extras + 
      '\'' + '}';
  }
}
