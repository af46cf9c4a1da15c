/*
 * Joins a second string onto a first with TextFormatter.append and a decoded separator, but only
 * when their combined length fits a configured limit (default 2000). Otherwise it logs both
 * strings and sends a report whose code tells the two variants apart. Both append methods return
 * base unchanged when either input is null or empty. isValid delegates to TextFormatter.matches
 * with two decoded strings.
 */
package com.qq.sdk.comm.plugin.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.GlobalContext;
import com.qq.e.comm.plugin.report.ReportSender;

public class StringMerger {

    public static String appendWithinLimit(String base, String other) {
        if (!TextUtils.isEmpty(base) && !TextUtils.isEmpty(other)) {
            // The separator's length is not counted, so the result can exceed the limit. For
            // example, 1500 plus 500 equals 2000, which passes, and the separator is added on top.
            int sum = base.length() + other.length();
            int max = GlobalContext.getInstance().getConfig()
                    .getInt(HexDecryptUtils.decrypt(new byte[]{}, 223), 2000);
            Integer maxValue = Integer.valueOf(sum);
            // The boxed sum is unboxed for the comparison; equal to the limit still appends.
            if (maxValue <= max) {
                base = TextFormatter.append(base, HexDecryptUtils.decrypt(new byte[0], 223), other);
            } else {
                // Combined length is over the configured limit: log and report instead of appending.
                Object[] objArr = new Object[]{base, other};
                Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 23),
                        HexDecryptUtils.decrypt(new byte[]{}, 110), objArr);
                // Code 100022 identifies an overflow in this variant; base is returned unchanged.
                ReportSender.report(100022, null);
            }
        }
        return base;
    }

    public static boolean isValid(String str) {
        return TextFormatter.matches(str, HexDecryptUtils.decrypt(new byte[0], 15), HexDecryptUtils.decrypt(new byte[]{}, 208));
    }

    public static String appendWithinLimitEncoded(String base, String other) {
        if (!TextUtils.isEmpty(base) && !TextUtils.isEmpty(other)) {
            // Same rule as appendWithinLimit, but with its own config key, separator and report
            // code 100162.
            if (base.length() + other.length() <= GlobalContext.getInstance().getConfig().getInt(Base64DecryptUtils.decrypt(new byte[]{}, 103), 2000)) {
                base = TextFormatter.append(base, HexDecryptUtils.decrypt(new byte[]{}, 9), other);
            } else {
                Object[] objArr = {base, other};
                Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 29),
                        Base64DecryptUtils.decrypt(new byte[]{}, 41), objArr);
                ReportSender.report(100162, null);
            }
        }
        return base;
    }
}
