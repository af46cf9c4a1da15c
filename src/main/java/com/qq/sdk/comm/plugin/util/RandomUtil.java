/*
 * Samples events with a shared Random, at a fixed or a config-driven rate.
 */
package com.qq.sdk.comm.plugin.util;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.config.AdRequestHelper;
import com.qq.e.comm.plugin.core.GlobalContext;

import java.util.Random;

public class RandomUtil {
	public static final Random random = new Random(System.currentTimeMillis());

	public static boolean isHit(int percent, int base) {
		// Example: percent 10 with base 10000 hits with a chance of 10 in 10000; a percent at or
		// above base always hits, and non-positive values never do.
		return percent > 0 && base > 0 && (percent >= base || random.nextInt(base) < percent);
	}
	
	public static boolean isSampledByConfig() {
		AdRequestHelper config = GlobalContext.getInstance().getConfig();
		return (config != null) ? isHit(config.getInt(HexDecryptUtils.decrypt(new byte[]{}, 10), 10), 10000) : false;
	}
	
	public static void init() {
	}
}
