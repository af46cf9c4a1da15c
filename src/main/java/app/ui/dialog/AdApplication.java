/*
 * Classifies the device's SIM into one of three operator groups (1, 2 or 3, or 0 when none match),
 * testing the TelephonyManager operator code by prefix and, only when that code is null, comparing
 * the first six characters of the SIM serial number.
 */
package app.ui.dialog;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class AdApplication {

    /**
     * 获取SIM卡运营商类型，无法识别时返回0
     */
    public static int getSimOperatorType(Context context) {
        // The service name is decoded at call time, and the returned object is cast straight to
        // TelephonyManager.
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 92));
        String simOperator = tm.getSimOperator();
        if (simOperator != null) {
            // Groups are tested in order and the first match wins, so a code matching prefixes in
            // two groups gets the lower number; within a group any one of its three prefixes is
            // enough.
            if (simOperator.startsWith(HexDecryptUtils.decrypt(new byte[]{}, 41))
                    || simOperator.startsWith(Base64DecryptUtils.decrypt(new byte[]{}, 229))
                    || simOperator.startsWith(HexDecryptUtils.decrypt(new byte[]{}, 5))) {
                return 1;
            } else if (simOperator.startsWith(HexDecryptUtils.decrypt(new byte[]{}, 70))
                    || simOperator.startsWith(HexDecryptUtils.decrypt(new byte[]{}, 189))
                    || simOperator.startsWith(HexDecryptUtils.decrypt(new byte[]{}, 180))) {
                return 2;
            } else if (simOperator.startsWith(HexDecryptUtils.decrypt(new byte[]{}, 17))
                    || simOperator.startsWith(HexDecryptUtils.decrypt(new byte[]{}, 195))
                    || simOperator.startsWith(Base64DecryptUtils.decrypt(new byte[]{}, 174))) {
                return 3;
            }
        } else {
            // 无法获取运营商时，通过SIM卡序列号前6位判断
            String simSerialNumber = tm.getSimSerialNumber();
            // The trimmed serial must be longer than six characters, so a seven-character serial
            // is compared but a six-character one falls through to 0.
            if (simSerialNumber != null && simSerialNumber.trim().length() > 6) {
                // Only these six characters are compared, by exact equality rather than by prefix.
                String serialCode = simSerialNumber.trim().substring(0, 6);
                if (serialCode.equals(HexDecryptUtils.decrypt(new byte[]{}, 208))) {
                    return 1;
                } else if (serialCode.equals(Base64DecryptUtils.decrypt(new byte[]{}, 137))) {
                    return 2;
                } else if (serialCode.equals(HexDecryptUtils.decrypt(new byte[]{}, 100))) {
                    return 3;
                }
            }
        }

        // Reached when a non-null operator code matched no group (the serial is not consulted
        // then), or when the serial was null, too short or unmatched.
        return 0;
    }
}
