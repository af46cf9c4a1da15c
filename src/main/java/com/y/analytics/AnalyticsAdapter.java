/*
 * Implements AnalyticsHelper by forwarding each call to the Umeng SDK. Game economy and level
 * calls go to UMGameAgent, while events, pages, profiles and activity lifecycle go to
 * MobclickAgent. init runs UmengAnalytics.initAnalytics at most once and sets inited. onResume,
 * onPause and onDestroy are skipped until init has run, so init must precede them. Events first
 * pass through UmengAnalytics.buildCommonParams, and pay sources are remapped by convertPayType
 * before reaching UMGameAgent.
 */
package com.y.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.device.info.DeviceInfo;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.statistics.common.DeviceConfig;

import java.util.HashMap;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import app.cache.store.clock.util.BaseRequestTask;
import app.network.request.AnalyticsHelper;
import app.sdk.core.common.util.Logger2;
import app.stats.api.umeng.UmengAnalytics;

public class AnalyticsAdapter extends AnalyticsHelper {
	private static final String TAG;

	static {
		TAG = null;
	}

	/**
	 * Set by init and never cleared; it gates the lifecycle forwards.
	 */
	private boolean inited;

	public AnalyticsAdapter() {
		super();
		this.inited = false;
	}

	/**
	 * Maps 1–29 to 21–49 and 100–149 to 50–99, and any other input to 1. Examples: 5 gives 25, 120
	 * gives 70, and 0 or 200 give 1.
	 */
	private static int convertPayType(final int n) {
		int n2 = 1;
		int n3;
		if (n >= 1 && n <= 29) {
			n3 = n + 20;
		}
		else if (n >= 100 && n < 150) {
			n3 = n + 50 - 100;
		}
		else {
			n3 = 1;
		}
		// Anything outside 1–99 falls back to 1; the ranges above never produce such a value, so
		// this acts only as a guard.
		if (n3 <= 0 || n3 >= 100) {
			return n2;
		}
		else {
			return n3;
		}
	}

	/**
	 * Returns a two-slot array holding the device id and then the MAC. A slot stays null when
	 * context is null or the lookup throws.
	 */
	public static String[] getTestDeviceInfo(final Context context) {
		final String[] array = new String[2];
		if (context != null) {
			try {
				array[0] = DeviceConfig.getDeviceIdForGeneral(context);
				array[1] = DeviceConfig.getMac(context);
			}
			catch (Exception ex) {}

		}
		return array;
	}

	@Override
	public void applicationAttachBaseContext(final Application application) {
	}

	@Override
	public void applicationOnCreate(final Application application) {
		// Pre-initialises Umeng with the value BaseRequestTask.getMetaData returns for the
		// application and with DeviceInfo's app id.
		UMConfigure.preInit(application, BaseRequestTask.getMetaData(application, HexDecryptUtils.decrypt(new byte[]{},63)), DeviceInfo.getAppId());
	}

	@Override
	public void bonus(final double n, final int n2) {
		UMGameAgent.bonus(n, n2);
	}

	@Override
	public void bonus(final String s, final int n, final double n2, final int n3) {
		UMGameAgent.bonus(s, n, n2, n3);
	}

	@Override
	public void buy(final String s, final int n, final double n2) {
		UMGameAgent.buy(s, n, n2);
	}

	@Override
	public void event(final Context context, final String s) {
		// A null map is handed to buildCommonParams, which produces the parameters actually sent.
		this.event(context, s, (HashMap<String, String>)null);
	}

	@Override
	public void event(final Context context, final String s, final String s2) {
		final HashMap<String, String> hashMap = new HashMap<>();
		// The event name doubles as the parameter key, so the result is a single entry of event
		// name to s2.
		hashMap.put(s, s2);
		this.event(context, s, hashMap);
	}

	@Override
	public void event(final Context context, final String s, final HashMap<String, String> hashMap) {
		final HashMap convertMap = UmengAnalytics.buildCommonParams(hashMap);
		final String decrypt = HexDecryptUtils.decrypt(new byte[]{},71);
		// Logs the event name together with the converted parameters before any rewriting.
		Logger2.logInfo(decrypt, HexDecryptUtils.decrypt(new byte[]{},86) + s + HexDecryptUtils.decrypt(new byte[]{},99) + convertMap);

		// For this event, the value under the key is replaced by its integer form
		if (TextUtils.equals(s, Base64DecryptUtils.decrypt(new byte[]{}, 9))) {
			if (convertMap.containsKey(HexDecryptUtils.decrypt(new byte[]{}, 208))) {
				try {
					final String s2 = (String) convertMap.get(Base64DecryptUtils.decrypt(new byte[]{}, 204));
					convertMap.remove(HexDecryptUtils.decrypt(new byte[]{}, 81));
					// If s2 is not numeric or is null, parseInt throws after the remove, so the
					// event is sent without that entry.
					convertMap.put(HexDecryptUtils.decrypt(new byte[]{}, 92), Integer.parseInt(s2));
				}
				catch (Throwable t) {
					t.printStackTrace();
				}
			}
		}


		// An empty parameter map is sent as null rather than as an empty map.
		if (convertMap.size() == 0) {
			MobclickAgent.onEventObject(context, s, null);
		}
		else {
			MobclickAgent.onEventObject(context, s, convertMap);
		}
	}

	@Override
	public void eventValue(final Context context, final String s, final HashMap<String, String> hashMap, final int n) {
		MobclickAgent.onEventValue(context, s, hashMap, n);
	}

	@Override
	public void failLevel(final String s, final String s2) {
		// Only the level name s is forwarded; s2 is ignored, as in finishLevel.
		UMGameAgent.failLevel(s);
	}

	@Override
	public void finishLevel(final String s, final String s2) {
		UMGameAgent.finishLevel(s);
	}

	@Override
	public boolean init(final Context context) {
		// Repeat calls skip re-initialisation; the method always returns true.
		if (!this.inited) {
			UmengAnalytics.initAnalytics(context);
		}
		this.inited = true;
		return true;
	}

	@Override
	public void onActivityResult(final Activity activity, final int n, final int n2, final Intent intent) {
	}

	@Override
	public void onCreate(final Activity activity) {
	}

	@Override
	public void onDestroy(final Activity activity) {
		// onKillProcess is sent only once init has run; before that the call is a no-op.
		if (!this.inited) {
			return;
		}
		MobclickAgent.onKillProcess(activity);
	}

	@Override
	public void onPageEnd(final String s) {
		MobclickAgent.onPageEnd(s);
	}

	@Override
	public void onPageStart(final String s) {
		MobclickAgent.onPageStart(s);
	}

	@Override
	public void onPause(final Activity activity) {
		if (!this.inited) {
			return;
		}
		MobclickAgent.onPause(activity);
	}

	@Override
	public void onResume(final Activity activity) {
		if (!this.inited) {
			return;
		}
		MobclickAgent.onResume(activity);
	}

	@Override
	public void pay(final double n, final double n2, final int n3) {
		// The source code n3 is remapped by convertPayType, so for example 5 is reported as 25.
		UMGameAgent.pay(n, n2, convertPayType(n3));
	}

	@Override
	public void pay(final double n, final String s, final int n2, final double n3, final int n4) {
		UMGameAgent.pay(n, s, n2, n3, convertPayType(n4));
	}

	@Override
	public void profileSignIn(final String s) {
		MobclickAgent.onProfileSignIn(s);
	}

	@Override
	public void profileSignIn(final String s, final String s2) {
		MobclickAgent.onProfileSignIn(s, s2);
	}

	@Override
	public void profileSignOff() {
		MobclickAgent.onProfileSignOff();
	}

	@Override
	public void setDebugMode(final boolean b) {
	}

	@Override
	public void setFirstLaunchEvent(final Context context, final List<String> list) {
		MobclickAgent.setFirstLaunchEvent(context, list);
	}

	@Override
	public void setOpenGLContext(final GL10 gl10) {
	}

	@Override
	public void setPlayerLevel(final int n) {
		UMGameAgent.setPlayerLevel(n);
	}

	@Override
	public void startLevel(final String s) {
		UMGameAgent.startLevel(s);
	}

	@Override
	public void use(final String s, final int n, final double n2) {
		UMGameAgent.use(s, n, n2);
	}
}
