/*
 * Holds a chain of filters that decides whether an AdItem is kept. passesAll runs the static
 * checkers list in insertion order and stops at the first false, so later checkers do not run or
 * report. NonNullChecker comes first so the later checkers can dereference getLimitStatusInfo
 * without a null check. Each later checker has a per-position settings switch, and when that
 * switch reads 0 the checker passes the item. Frequency and validity checking default to off;
 * package checking defaults to on.
 */
package com.qq.sdk.comm.plugin.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.action.ActionInfo;
import com.qq.e.comm.plugin.apk.ApkCheckReporter;
import com.qq.e.comm.plugin.apkmanager.ApkManager;
import com.qq.e.comm.plugin.model.AdItem;
import com.qq.e.comm.plugin.model.LimitStatusInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 检查链规则配置
 */
public class ChecksRegistry {

    public static final String tag = Base64DecryptUtils.decrypt(new byte[]{}, 84);

    /**
     * A static mutable list filled once in the static block; list order is the order of
     * evaluation.
     */
    public static final List<Checker> checkers = new ArrayList<>();

    static {
        // Must stay first, since the checkers after it dereference the LimitStatusInfo.
        checkers.add(new NonNullChecker());
        checkers.add(new FrequencyChecker());
        checkers.add(new ValidityChecker());
        checkers.add(new PackageChecker());
    }

    public static String getTag() {
        return tag;
    }

    /**
     * With an empty list this returns true. An item that fails one checker is rejected without
     * consulting the rest.
     */
    public static boolean passesAll(AdItem adItem) {

        for (Checker checker : checkers) {
            if (!checker.check(adItem)) {
                return false;
            }
        }
        return true;
    }

    public interface Checker {
        boolean check(AdItem adItem);
    }

    public static class NonNullChecker implements Checker {

        @Override
        public boolean check(AdItem adItem) {
            // 剔除异常数据
            return adItem.getLimitStatusInfo() != null;
        }
    }

    public static class FrequencyChecker implements Checker {

        @Override
        public boolean check(AdItem adItem) {
            // 频控
            if (com.qq.e.comm.plugin.core.GlobalContext.getInstance().getSettings().getIntForPos(Base64DecryptUtils.decrypt(new byte[]{}, 110), adItem.getPosId(), 0) == 0) {
                // The switch defaults to 0, so frequency control is skipped unless enabled for the
                // position.
                return true;
            }

            LimitStatusInfo limitStatusInfo = adItem.getLimitStatusInfo();
            int showMaxCount = limitStatusInfo.getShowMaxCount();
            int showMinHourCount = limitStatusInfo.getShowMinHourCount();
            int delaytime = com.qq.e.comm.plugin.core.GlobalContext.getInstance().getRuntimeStatus().getDelayTime();
            // && binds tighter than ||, so an item fails when the delay is below the minimum, or
            // when a positive maximum exists and the delay exceeds it. For example, min 2, max 0
            // and delay 5 passes; min 2, max 4 and delay 5 fails.
            if (delaytime < showMinHourCount || showMaxCount > 0 && delaytime > showMaxCount) {
                return false;
            }

            return true;
        }
    }

    public static class ValidityChecker implements Checker {

        @Override
        public boolean check(AdItem adItem) {
            // 有效性过滤
            if (com.qq.e.comm.plugin.core.GlobalContext.getInstance().getSettings().getIntForPos(HexDecryptUtils.decrypt(new byte[]{}, 74), adItem.getPosId(), 0) == 0) {
                // The switch defaults to 0, so validity filtering is off unless configured.
                return true;
            }

            LimitStatusInfo limitStatusInfo = adItem.getLimitStatusInfo();
            // Items whose own limit info turns the filter off pass without further checks.
            if (!limitStatusInfo.isValidityFilterOn()) {
                return true;
            }
            if (!(adItem instanceof ActionInfo)) {
                // Only ActionInfo items carry the fields checked below, so any other item passes.
                return true;
            }
            ActionInfo actionInfo = (ActionInfo) adItem;
            String noValidPkg = actionInfo.getNoValidPkg();
            if (TextUtils.isEmpty(noValidPkg)) {
                // An ActionInfo with an empty noValidPkg is rejected.
                return false;
            }
            String advId = actionInfo.getAdvId();
            int errorCode = actionInfo.getErrorCode();
            boolean noCheck = !actionInfo.isFinalCheck();
            boolean adType3 = PluginAdUtil.isTypeThreeOrFortySixAd(actionInfo.getAdData());
            boolean isStreamAd = actionInfo.getAdData() != null && actionInfo.getAdData().isStreamAd();

            Logger2.log(tag, HexDecryptUtils.decrypt(new byte[]{}, 151) + noValidPkg + Base64DecryptUtils.decrypt(new byte[]{}, 197) + errorCode + Base64DecryptUtils.decrypt(new byte[]{}, 115) + advId + HexDecryptUtils.decrypt(new byte[]{}, 72) + noCheck + HexDecryptUtils.decrypt(new byte[]{}, 45) + adType3);

            // Only error codes 30 and 1000 can pass. For example, code 30 passes only with an
            // empty advId, a final check, and an ad that is neither type three or forty-six nor a
            // stream ad. Any other code is rejected.
            if (errorCode == 30 || errorCode == 1000) {
                if (!TextUtils.isEmpty(advId)
                        || noCheck || adType3 || isStreamAd) {
                    // advid 非空、不是最终校验、类型三广告或内流广告时过滤
                    return false;
                }
                return true;
            }
            return false;
        }
    }

    public static class PackageChecker implements Checker {

        @Override
        public boolean check(AdItem adItem) {
            // The switch defaults to 1, so the package check runs unless it is disabled for the
            // position.
            if (com.qq.e.comm.plugin.core.GlobalContext.getInstance().getSettings().getIntForPos(HexDecryptUtils.decrypt(new byte[]{}, 247), adItem.getPosId(), 1) == 0) {
                return true;
            }

            LimitStatusInfo limitStatusInfo = adItem.getLimitStatusInfo();
            String pkg = limitStatusInfo.getPackageName();
            // 如果有packagename，以参数为准
            boolean isAppInstalled;
            if (!TextUtils.isEmpty(pkg)) {
                // A non-empty package name is not looked up. Any value other than the fixed string
                // counts as installed.
                isAppInstalled = !HexDecryptUtils.decrypt(new byte[]{}, 101).equals(pkg);
            } else {
                // Reports 0 before the lookup and 1 after it when nothing is found, so an
                // uninstalled app produces two reports.
                ApkCheckReporter.report(0, adItem.getAdType(), limitStatusInfo);
                isAppInstalled = ApkManager.getInstance().findInstalled(limitStatusInfo) != null;
                if (!isAppInstalled) {
                    ApkCheckReporter.report(1, adItem.getAdType(), limitStatusInfo);
                }
            }
            return isAppInstalled;
        }
    }
}
