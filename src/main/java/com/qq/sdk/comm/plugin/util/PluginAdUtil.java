/*
 * Static helpers for an ad plugin that read per-placement ad arrays from a server response, drop
 * ads whose app install state conflicts with their action type, and work out when an ad expires.
 * parsePositionArray checks error codes at the response and placement level and returns the ad
 * array with a pair of codes. filterAdObjects then walks that array, queues each dropped ad into
 * one ResultBatch that is committed at the end, and sends reports for every dropped ad. Expiry
 * uses the elapsedRealtime base throughout: getDeadlineTime gives the start, getExpireMillis adds
 * minutes, and isTimeElapsed compares against the current clock.
 */
package com.qq.sdk.comm.plugin.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.ad.AdType;
import com.qq.e.comm.plugin.ad.PlacementInfo;
import com.qq.e.comm.plugin.ad.ResultBatch;
import com.qq.e.comm.plugin.apkmanager.helper.ApkInstallHelper;
import com.qq.e.comm.plugin.apkmanager.status.InstalledAppManager;
import com.qq.e.comm.plugin.config.ConfigManager;
import com.qq.e.comm.plugin.core.GlobalContext;
import com.qq.e.comm.plugin.model.AdInfo;
import com.qq.e.comm.plugin.report.ReportListener;
import com.qq.e.comm.plugin.report.ReportParams;
import com.qq.e.comm.plugin.report.ReportSender;
import com.qq.e.comm.plugin.track.ErrorReporter;
import com.qq.e.comm.plugin.track.PlacementFormatter;
import com.qq.e.comm.util.GDTLogger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PluginAdUtil {
	public static int getVersion() {
		return 1;
	}

	// 返回 2：已安装且 action 为 1；返回 1：未安装且 action 为 2；其余返回 0
	public static int resolveApkAction(Context context, JSONObject adJsonObject) {
		// The name to check is chosen in a fixed order: a landing page wins over type 25, which
		// wins over type 1000. Type 1000 only counts when its nested object yields a non-empty
		// name.
		boolean isLandingPage = AdJsonParser.isLandingPage(adJsonObject);
		boolean isTypeTwentyFive = isTypeTwentyFive(adJsonObject);
		boolean isTypeThousand = isTypeThousand(adJsonObject);
		JSONObject extRaw = adJsonObject.optJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 169));
		String packageName = null;
		if (extRaw != null) {
			packageName = extRaw.optString(HexDecryptUtils.decrypt(new byte[]{}, 17));
		}
		boolean isHasPackageName = isTypeThousand && !TextUtils.isEmpty(packageName);
		if (!isLandingPage && !isTypeTwentyFive && !isHasPackageName) {
			return 0;
		}
		String packageNameToHandle = null;
		if (isLandingPage) {
			packageNameToHandle = AdJsonParser.getContentUrl(adJsonObject);
		} else if (isTypeTwentyFive) {
			packageNameToHandle = Base64DecryptUtils.decrypt(new byte[]{}, 88);
		} else if (isHasPackageName) {
			packageNameToHandle = packageName;
		}
		boolean isAppInstalled = ApkInstallHelper.isInstalled(context, packageNameToHandle);
		// optInt gives 0 when the field is absent, so an ad with no action type always ends in the
		// final return 0.
		int actionType = adJsonObject.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 60));
		// These two results match the codes filterAdObjects queues for the same cases: 2 for
		// installed with action 1, and 1 for not installed with action 2.
		if (isAppInstalled && actionType == 1) {
			return 2;
		} else if (!isAppInstalled && actionType == 2) {
			return 1;
		}
		return 0;
	}


	// 计算广告过期时间的起始时间（elapsedRealtime 时基）
	public static long getDeadlineTime(AdInfo adItem) {
		if (adItem == null) {
			return SystemClock.elapsedRealtime();
		}
		// The deadline is only used when it is set and not later than the current wall-clock time.
		// Otherwise the result is the current elapsedRealtime, which is also the result for a null
		// ad.
		long date = adItem.getDeadline();
		if (adItem.hasDeadline() && date <= System.currentTimeMillis()) {
			// Values at or above this bound are treated as wall-clock times and shifted onto the
			// elapsedRealtime base. For example, a deadline 60000 ms before now becomes
			// elapsedRealtime minus 60000. Smaller values that are not past the current
			// elapsedRealtime are taken as already on that base and returned unchanged.
			if (date >= 157680000000L) {
				return date - System.currentTimeMillis() + SystemClock.elapsedRealtime();
			} else if (date <= SystemClock.elapsedRealtime()) {
				return date;
			}
		}
		return SystemClock.elapsedRealtime();
	}

	// 解析数组类型的响应数据
	public static Pair<JSONArray, Pair<Integer, Integer>> parsePositionArray(JSONObject jsonResponse,
			String posId, ReportListener listener, boolean reportRequestError) {
		// The returned inner pair holds an error code and a stage code. Stages 2001 to 2005 name
		// the check that failed, and (2000, 2000) means success. The results array is non-null
		// only on success.
		int errorCode = jsonResponse.optInt(HexDecryptUtils.decrypt(new byte[]{}, 24));
		JSONArray results = null;
		if (errorCode != 0) {
			ErrorReporter.reportError(listener, errorCode, reportRequestError);
			// A response-level error is reported to the listener with its own code, but the caller
			// gets 5004. Only the placement-level error at stage 2004 passes its own code back.
			return new Pair<>(results, new Pair<>(5004, 2001));
		}
		JSONObject jsonPlacement = jsonResponse.optJSONObject(HexDecryptUtils.decrypt(new byte[]{}, 195));
		if (jsonPlacement == null) {
			ErrorReporter.reportError(listener, 5004, reportRequestError);
			return new Pair<>(results, new Pair<>(5004, 2002));
		}
		// The placement is looked up by posId inside the nested placement object, so an unknown
		// posId fails at stage 2003.
		JSONObject placement = jsonPlacement.optJSONObject(posId);
		if (placement == null) {
			ErrorReporter.reportError(listener, 5004, reportRequestError);
			return new Pair<>(results, new Pair<>(5004, 2003));
		}
		errorCode = placement.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 183));
		if (errorCode != 0) {
			ErrorReporter.reportError(listener, errorCode, reportRequestError);
			return new Pair<>(results, new Pair<>(errorCode, 2004));
		}
		results = placement.optJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 83));
		// An empty array counts as a failure. The listener gets 5025, while the caller gets 5004
		// with stage 2005.
		if (results == null || results.length() <= 0) {
			ErrorReporter.reportError(listener, 5025, reportRequestError);
			return new Pair<>(null, new Pair<>(5004, 2005));
		}
		return new Pair<>(results, new Pair<>(2000, 2000));
	}

	// 过滤当前设备已安装的应用
	public static List<JSONObject> filterAdObjects(JSONArray noFilters, PlacementInfo placement, String traceId) {
		// Passing null for outFlags skips recording the per-index results.
		return filterAdObjects(noFilters, placement, traceId, null);
	}

	// 过滤当前设备已安装的应用
	public static List<JSONObject> filterAdObjects(JSONArray noFilters, PlacementInfo placement, String traceId, boolean[] outFlags) {
		List<JSONObject> filterAdObjs = new ArrayList<>();
		if (noFilters == null) {
			Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 242) + filterAdObjs.size(), new Object[0]);
			return filterAdObjs;
		}
		// outFlags is written by index i, so its length must equal the array length. On a mismatch
		// nothing is processed and an empty list is returned.
		if (outFlags != null && noFilters.length() != outFlags.length) {
			Logger2.info(Base64DecryptUtils.decrypt(new byte[]{}, 99));
			return filterAdObjs;
		}
		Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 239) + noFilters.length(), new Object[0]);
		ResultBatch resultBatch = new ResultBatch();
		Context ct = GlobalContext.getInstance().getAppContext();
		// When this config value is positive, type 30 ads also go through the install check.
		// Otherwise they are always kept.
		boolean reportInstallTime = GlobalContext.getInstance().getConfig()
				.getInt(HexDecryptUtils.decrypt(new byte[]{}, 124), 0) > 0;
		JSONArray trackListItems = new JSONArray();
		for (int i = 0; i < noFilters.length(); i++) {
			JSONObject obj = noFilters.optJSONObject(i);
			boolean isLandingPage = AdJsonParser.isLandingPage(obj);
			boolean isTypeTwentyFive = isTypeTwentyFive(obj);
			boolean isThousand = isTypeThousand(obj);
			boolean isThirty = isTypeThirty(obj);
			if (isLandingPage || isTypeTwentyFive || isThousand || (reportInstallTime && isThirty)) {
				String packageNameToCheck = null;
				if (isLandingPage) {
					packageNameToCheck = AdJsonParser.getContentUrl(obj);
				} else if (isTypeTwentyFive) {
					packageNameToCheck = Base64DecryptUtils.decrypt(new byte[]{}, 47);
				} else {
					JSONObject extRaw = obj.optJSONObject(HexDecryptUtils.decrypt(new byte[]{}, 138));
					if (extRaw != null) {
						packageNameToCheck = extRaw.optString(HexDecryptUtils.decrypt(new byte[]{}, 252));
					}
					if (TextUtils.isEmpty(packageNameToCheck)) {  //packageName如果为空，直接跳过
						filterAdObjs.add(obj);
						if (outFlags != null) {
							outFlags[i] = false;
						}
						continue;
					}
				}
				boolean isAppInstalled = ApkInstallHelper.isInstalled(ct, packageNameToCheck);
				int actionType = obj.optInt(HexDecryptUtils.decrypt(new byte[]{}, 214));
				// Installed with action 1 queues code 2, and not installed with action 2 queues
				// code 1. Both cases drop the ad. Every other combination keeps it. outFlags[i] is
				// true exactly for the dropped ads.
				try {
					boolean isDealed = false;
					if (isAppInstalled && actionType == 1) {
						resultBatch.add(obj.optString(Base64DecryptUtils.decrypt(new byte[]{}, 177)), 2);
						isDealed = true;
					} else if (!isAppInstalled && actionType == 2) {
						resultBatch.add(obj.optString(HexDecryptUtils.decrypt(new byte[]{}, 201)), 1);
						isDealed = true;
					} else {
						filterAdObjs.add(obj);
					}
					if (outFlags != null) {
						outFlags[i] = isDealed;
					}
					// Each dropped ad gets an install-time report and a report record that also
					// goes into trackListItems. It then gets report 100202, plus 100212 when the
					// placement has an ad type. placement must be non-null here, and again below,
					// where its ad type is read for every non-null input.
					if (isDealed) {
						InstallTimeReporter.reportInstallTimeOf(ct, packageNameToCheck, placement, traceId);
						ReportParams localReport = new ReportParams();
						localReport.put(HexDecryptUtils.decrypt(new byte[]{}, 68), packageNameToCheck);
						localReport.put(HexDecryptUtils.decrypt(new byte[]{}, 228), System.currentTimeMillis() + "");
						String isInstalledStr = isAppInstalled ? Base64DecryptUtils.decrypt(new byte[]{}, 166)
								: Base64DecryptUtils.decrypt(new byte[]{}, 51);
						localReport.put(Base64DecryptUtils.decrypt(new byte[]{}, 178), isInstalledStr);
						localReport.put(Base64DecryptUtils.decrypt(new byte[]{}, 39), traceId);
						String sid = PlacementFormatter.format(placement);
						localReport.put(HexDecryptUtils.decrypt(new byte[]{}, 162), sid);
						trackListItems.put(localReport);
						ReportListener listener = new ReportListener();
						listener.setPosId(placement.getPosId());
						listener.setAdType(placement.getAdType());
						listener.setAdId(obj.optString(Base64DecryptUtils.decrypt(new byte[]{97, 119, 99, 61, 10}, 8)));
						listener.setAdData(obj);
						ReportSender.report(100202, listener, actionType, localReport);
						if (placement.getAdType() != null) {
							ReportSender.report(100212, listener, placement.getAdType().getValue(), localReport);
						}
					}
				} catch (Exception e) {
					Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 137) + e.getMessage(), new Object[0]);
				}
			} else {
				filterAdObjs.add(obj);
			}
		}
		int size = filterAdObjs.size();
		// For splash placements, every kept ad after the first whose checked field is empty gets
		// code 3 in the batch. These ads still stay in the returned list.
		if (AdType.SPLASH == placement.getAdType() && size > 1) {
			for (int i = 1; i < size; ++i) {
				JSONObject obj = filterAdObjs.get(i);
				if (TextUtils.isEmpty(obj.optString(Base64DecryptUtils.decrypt(new byte[]{}, 246)))) {
					resultBatch.add(obj.optString(HexDecryptUtils.decrypt(new byte[]{}, 61)), 3);
				}
			}
		}
		// The batch is committed once, after all dropped ads and splash entries have been queued.
		resultBatch.commit();
		// When a non-empty input was filtered down to nothing, the collected track items of all
		// dropped ads are sent at once in report 100222.
		if (noFilters != null && noFilters.length() > 0
		    && filterAdObjs.size() == 0 && placement.getAdType() != null) {
			ReportParams trackParams = new ReportParams();
			trackParams.put(HexDecryptUtils.decrypt(new byte[]{}, 7), trackListItems);
			ReportSender.reportNow(100222, new ReportListener().setPosId(placement.getPosId()),
					placement.getAdType().getValue(), trackParams);
		}
		Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 242) + filterAdObjs.size(), new Object[0]);
		return filterAdObjs;
	}

	/**
	 * This is a shared cache for hasRequestedPermission. Null means not yet computed, and after
	 * the first computation it holds true or false for the life of the process.
	 */
	public static volatile Boolean permissionFlag;

	// 系统版本及 targetSdkVersion 均 >= 30 且未声明所需权限时，记录日志并上报
	public static void reportTargetSdkMismatch(Context ct) {
		if (ct == null) {
			return;
		}
		ApplicationInfo applicationInfo = ct.getApplicationInfo();
		int targetSdkVersion = applicationInfo.targetSdkVersion;
		// The report fires only when both the running system and the app's targetSdkVersion are at
		// least 30 (R) and the permission is not declared.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && targetSdkVersion >= 30 &&
		    !hasRequestedPermission(ct)) {
			Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 29), new Object[0]);
			ReportSender.reportEvent(1130005, null);
		}
	}

	// 检查应用是否声明了所需权限，结果只计算一次并缓存
	public static boolean hasRequestedPermission(Context ct) {
		if (ct == null) {
			return false;
		}
		// This uses double-checked locking on the class, so only one thread scans the package's
		// permissions. The flag is set to false before the lookup, so a NameNotFoundException
		// leaves false cached and the lookup is never retried.
		if (permissionFlag == null) {
			synchronized (PluginAdUtil.class) {
				if (permissionFlag == null) {
					permissionFlag = false;
					PackageInfo installedPackage = null;
					String packageName = ct.getPackageName();
					try {
						installedPackage = ct.getPackageManager().getPackageInfo(packageName,
								PackageManager.GET_PERMISSIONS);
						String[] permissions = installedPackage.requestedPermissions;
						if (permissions != null) {
							for (String permissionName : permissions) {
								if (Base64DecryptUtils.decrypt(new byte[]{}, 0).equals(permissionName)) {
									permissionFlag = true;
									break;
								}
							}
						}
					} catch (PackageManager.NameNotFoundException ignored) {
					}
				}
			}
		}
		// Once computed, the cached value is returned for every later call, whatever Context is
		// passed.
		return permissionFlag;
	}

	/**
	 * Nothing is stored if the placement is null, its required field is empty, or the context is
	 * null. Otherwise the channel string is written only when the config value equals exactly 1,
	 * and the context is used only for the null check.
	 */
	public static void saveOptionalField(JSONObject jsonPlacement, Context ct) throws JSONException {
		if (jsonPlacement == null || TextUtils.isEmpty(jsonPlacement.optString(Base64DecryptUtils.decrypt(new byte[]{}, 180)))
				|| ct == null) {
			return;
		}
		boolean needSave = GlobalContext.getInstance().getConfig().getInt(
				HexDecryptUtils.decrypt(new byte[]{}, 94), 0) == 1;
		if (needSave) {
			String channel = jsonPlacement.optString(HexDecryptUtils.decrypt(new byte[]{}, 196));
			PreferenceStore.putStringPref(HexDecryptUtils.decrypt(new byte[]{}, 182), channel);
		}
	}

	/**
	 * Returns null when the context is null or the config switch is not 1. It returns the empty
	 * string when the preference has never been stored.
	 */
	public static String getStoredValue(Context ct) {
		String optionalValue = null;
		if (ct != null) {
			boolean isSplashStoreOpen = GlobalContext.getInstance().getConfig().getInt(
					Base64DecryptUtils.decrypt(new byte[]{}, 74), 0) == 1;
			if (isSplashStoreOpen) {
				optionalValue = PreferenceStore.getStringPref(Base64DecryptUtils.decrypt(new byte[]{}, 20), "");
			}
		}
		return optionalValue;
	}

	// 广告过期时间：起始时间加上过期分钟数
	public static long getExpireMillis(AdInfo adItem) {
		long timeToExpire = getDeadlineTime(adItem);
		// The default is 1560 minutes. The ad's own positive value wins over everything. Otherwise
		// the per-type, per-position config value is used when it is between 1 and 10000.
		int expiresDuration = 1560;
		if (adItem.getExpireMinutes() > 0) {
			expiresDuration = adItem.getExpireMinutes();
		} else {
			String configName = "";
			// Ad types without a case keep the empty config name, so they fall back to the config
			// default.
			switch (adItem.getAdType()) {
				case SPLASH:
					configName = HexDecryptUtils.decrypt(new byte[]{}, 23);
					break;
				case REWARDVIDEOAD:
				case REWARDVIDEOAD2:
					configName = Base64DecryptUtils.decrypt(new byte[]{}, 247);
					break;
				case UNIFIED_INTERSTITIAL_FULLSCREEN:
				case INTERSTITIAL3_FULL:
					configName = Base64DecryptUtils.decrypt(new byte[]{}, 235);
					break;
				case UNIFIED_INTERSTITIAL:
				case INTERSTITIAL3:
					configName = Base64DecryptUtils.decrypt(new byte[]{}, 93);
					break;
				case UNIFIED_BANNER:
				case Banner2:
					configName = HexDecryptUtils.decrypt(new byte[]{}, 57);
					break;
				case NATIVEUNIFIEDAD:
				case NATIVEEXPRESSAD:
				case EXPRESS2:
					configName = Base64DecryptUtils.decrypt(new byte[]{}, 187);
					break;
				default:
					break;
			}
			int expiresDuration0 = GlobalContext.getInstance().getConfig().getPosInt(adItem.getPosId(), configName, expiresDuration);
			if (expiresDuration0 > 0 && expiresDuration0 <= 10000) {
				expiresDuration = expiresDuration0;
			} else if (expiresDuration0 > 10000) {
				String typeFlag = adItem.getConfigKey();
				String typeFlagValue = String.valueOf(expiresDuration0);
				expiresDuration = ConfigManager.getInstance().getInt(typeFlag, typeFlagValue,
						expiresDuration);
			}
		}
		// Minutes become milliseconds on the elapsedRealtime base. For example, 30 minutes adds
		// 1,800,000 ms, and the 1560-minute default adds 93,600,000 ms. adItem must be non-null
		// here, even though getDeadlineTime accepts null.
		return timeToExpire + expiresDuration * 60 * 1000L;
	}

	// 判断广告是否已经过期
	public static boolean isTimeElapsed(long timeToExpire) {
		long timeNow = SystemClock.elapsedRealtime();
		// A deadline of zero or less never counts as elapsed. The log splits the overrun into
		// hours, minutes and seconds; for example, 3,725,000 ms over logs 1 h, 2 min and 5 s.
		if (timeNow > timeToExpire && timeToExpire > 0) {
			Object[] dateFormat = new Object[]{timeNow, timeToExpire, (timeNow - timeToExpire) / 3600000,
			                                   (timeNow - timeToExpire) / (60 * 1000L) % 60, (timeNow - timeToExpire) / 1000L % 60,};
			GDTLogger.e(String.format(Base64DecryptUtils.decrypt(new byte[]{}, 232), dateFormat));
			return true;
		}
		return false;
	}

	// 判断广告应用是否已经安装
	public static boolean isAppInstalled(Context ct, AdInfo adItem) {
		// Only app ads are checked, and only install status 1 counts as installed.
		if (adItem.isAppAd()) {
			String packageName = adItem.getAppInfo().getPackageName();
			return InstalledAppManager.getInstance().getInstallStatus(ct, packageName) == 1;
		}
		return false;
	}

	/**
	 * Type three is judged on the template type and type forty-six on the product type.
	 */
	public static boolean isTypeThreeOrFortySixAd(AdInfo adItem) {
		return adItem != null
				&& (isTypeFortySixAd(adItem) || isTypeThreeAd(adItem));
	}

	public static boolean isTypeThreeAd(AdInfo adItem) {
		return adItem != null && isTypeThree(adItem.getTemplateType());
	}

	public static boolean isTypeFortySixAd(AdInfo adItem) {
		return adItem != null && isTypeFortySix(adItem.getProductType());
	}

	public static boolean isTypeTwentyFive(JSONObject obj) {
		return obj != null && obj.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 23)) == 25;
	}

	public static boolean isTypeThousand(JSONObject obj) {
		return obj != null && obj.optInt(HexDecryptUtils.decrypt(new byte[]{}, 184)) == 1000;
	}

	@Deprecated
	public static boolean isTypeThreeOrFortySixObject(JSONObject obj) {
		return isTypeFortySixObject(obj) || isTypeThreeObject(obj);
	}

	/**
	 * This JSON variant reads the type from a field of the object instead of from an AdInfo.
	 */
	@Deprecated
	public static boolean isTypeThreeObject(JSONObject obj) {
		return obj != null && isTypeThree(obj.optInt(HexDecryptUtils.decrypt(new byte[]{}, 190)));
	}

	@Deprecated
	public static boolean isTypeFortySixObject(JSONObject obj) {
		return obj != null && isTypeFortySix(obj.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 52)));
	}

	public static boolean isTypeThree(int type) {
		return type == 3;
	}

	public static boolean isTypeThirty(JSONObject obj) {
		return obj != null && obj.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 25)) == 30;
	}

	public static boolean isTypeFortySix(int type) {
		return type == 46;
	}
}
