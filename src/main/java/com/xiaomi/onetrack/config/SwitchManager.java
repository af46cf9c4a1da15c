/*
 * Static switches that gate uploading. Upload permission is derived from configuration values and
 * a check keyed by this class's tag. A process-wide enabled flag is set and read under the class
 * lock, and retry delays come from a configured interval list.
 */
package com.xiaomi.onetrack.config;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.network.NetworkUtils;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.OaidSupportChecker;

public class SwitchManager {

  private static String tag = HexDecryptUtils.decrypt(new byte[] {  }, 186);

  /**
   * True only if the first two configured values are both non-empty and
   * OaidSupportChecker.isDisabled reports false; any exception, such as fewer than two values, is
   * logged and yields false.
   */
  public static boolean isUploadAllowed() {
    boolean isUploadAllowed = false;
    try {
      String[] strArr = com.xiaomi.onetrack.config2.ConfigManager.getInstance().getValues();
      boolean z = (TextUtils.isEmpty(strArr[0]) || TextUtils.isEmpty(strArr[1])) ? false : true;
      boolean isSupported = OaidSupportChecker.isDisabled(tag);
      if (z && !isSupported) {
        isUploadAllowed = true;
      }
    } catch (Exception e) {
      Logger2.logException(tag, HexDecryptUtils.decrypt(new byte[] {  }, 214), e);
    }
    return isUploadAllowed;
  }

  public static synchronized boolean isEnabled() {
    return enabled;
  }

  public static boolean isAvailable(){
    return NetworkUtils.isNetworkConnected();
  }
  /**
   * In debug mode retries are immediate and return 0. Otherwise the delay is the list entry at
   * retry + 1, so retry 0 reads index 1; a missing entry or any lookup failure falls back to
   * 60000.
   */
  public static int getRetryInterval(int retry){
    if(Logger2.debugMode){
        Logger2.log(tag, Base64DecryptUtils.decrypt(new byte[] {  }, 255));
        return 0;
    }else {
      int interval = 60000;
      try {
        interval = (Integer) ConfigManager.getIntervals().get(retry + 1);
      } catch (Exception e) {
        // keep the default interval
      }
      Logger2.log(tag, Base64DecryptUtils.decrypt(new byte[] {  }, 17) + interval);
      return interval;
    }
  }

  public static synchronized void setEnabled(boolean enabled) {
    SwitchManager.enabled = enabled;
  }
  private static volatile boolean enabled = false;
  private static volatile boolean open = true;
}
