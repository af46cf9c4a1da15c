/*
 * Decides which source values an ad item gets and keeps per-placement values related to them. Each
 * lookup starts from an integer configured for the placement; values above 10000 are treated as
 * indirect and resolved a second time, either through ConfigManager using the item's bundle or
 * through SharedPreferences entries keyed by buildPrefKey. buildAdSourceStack combines
 * getAdSourceType, isFlagEnabled and hasAdExtras into a deque with 10 at the bottom and possibly 3
 * or 2 on top, reporting the resolved source and flags along the way. lastAdSourceId is static
 * state shared across every buildAdSourceStack call.
 */
package com.qq.sdk.comm.plugin.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.config.ConfigManager;
import com.qq.e.comm.plugin.core.GlobalContext;
import com.qq.e.comm.plugin.core.service.ServiceKey;
import com.qq.e.comm.plugin.core.service.ServiceLocator;
import com.qq.e.comm.plugin.checker.AdFormatChecker;
import com.qq.e.comm.plugin.json.JsonProcessor;
import com.qq.e.comm.plugin.model.AdItem;
import com.qq.e.comm.plugin.report.ReportListener;
import com.qq.e.comm.plugin.report.ReportSender;

import java.util.Deque;
import java.util.LinkedList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告来源工具
 * 提供广告来源判断、来源值持久化、来源栈构建等功能，
 * 根据广告类型和配置值决定压入栈中的来源值
 */
public class AdSourceUtil {

    // 上一次的来源值，用于检测变化并上报（Integer.MIN_VALUE表示尚未记录）
    public static int lastAdSourceId = Integer.MIN_VALUE;
    // 日志标签
    public static final String logTag = Base64DecryptUtils.decrypt(new byte[]{}, 188);

    /**
     * 获取广告项的来源类型
     * 根据广告格式选择配置键，再从全局配置中查询该广告位的来源类型值
     *
     * @param item 广告项
     * @return 来源类型值，两种格式都不匹配时返回0
     */
    public static int getAdSourceType(AdItem item) {
        String configKey;
        // The primary format is tested first, so an item matching both formats uses the primary
        // config key.
        if (AdFormatChecker.isPrimaryFormat(item)) {
            configKey = HexDecryptUtils.decrypt(new byte[]{}, 48);
        }
        else if (AdFormatChecker.isSecondaryFormat(item)) {
            configKey = HexDecryptUtils.decrypt(new byte[]{}, 239);
        }
        // 其他广告格式不处理
        else {
            return 0;
        }

        GlobalContext context = GlobalContext.getInstance();
        String placementId = item.getPlacementId();
        int defaultValue = 1;
        // With the default of 1, a matched format with no configured value gives 1, while
        // unmatched formats give 0.
        int sourceType = context.getConfig().getPlacementInt(configKey, placementId, defaultValue);

        return sourceType;
    }

    /**
     * 构建SharedPreferences存储键名
     *
     * @param adType 配置键
     * @param placementId 广告位ID
     * @return 格式化后的存储键名
     */
    public static String buildPrefKey(String adType, String placementId) {
        Object[] args = new Object[]{adType, placementId};
        String format = Base64DecryptUtils.decrypt(new byte[]{}, 42);
        // Arguments go into the format in the order adType, then placementId, so writers and
        // readers get matching keys only if they pass them in that same order.
        String key = String.format(format, args);
        return key;
    }

    /**
     * 保存广告来源值到SharedPreferences
     * 获取到的来源值>10000时从ConfigManager中查询实际值，默认值为0
     *
     * @param adType 配置键
     * @param placementId 广告位ID
     * @param item 广告项
     */
    public static void saveAdSourceCount(String adType, String placementId, AdItem item) {
        // 参数为空时记录警告日志并退出
        if (TextUtils.isEmpty(placementId) || TextUtils.isEmpty(adType)) {
            String prefix = Base64DecryptUtils.decrypt(new byte[]{}, 227);
            String middle = Base64DecryptUtils.decrypt(new byte[]{}, 4);
            // Logs both values, including a null or empty one, and writes nothing.
            Logger2.warn(logTag, prefix + placementId + middle + adType);
            return;
        }

        GlobalContext context = GlobalContext.getInstance();
        int defaultValue = 0;
        // An unconfigured placement gives 0 here, and 0 is what gets stored.
        int sourceValue = context.getConfig().getPlacementInt(adType, placementId, defaultValue);

        // 来源值>10000时，从ConfigManager中取实际值
        int finalValue = sourceValue;
        int externalThreshold = 10000;
        // Exactly 10000 is kept as it is; for example, 10003 looks up the key "10003" in the
        // item's bundle, defaulting to 0.
        if (sourceValue > externalThreshold) {
            ConfigManager configManager = ConfigManager.getInstance();
            String bundle = item.getBundle();
            String keyStr = String.valueOf(sourceValue);
            // This is the only place item is dereferenced, so item matters only when the
            // configured value exceeds 10000.
            finalValue = configManager.getInt(bundle, keyStr, defaultValue);
        }

        GlobalContext ctx = GlobalContext.getInstance();
        Context ctxObj = ctx.getContext();
        String prefName = HexDecryptUtils.decrypt(new byte[]{}, 101);
        int mode = 0;
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences prefs = ctxObj.getSharedPreferences(prefName, mode);
        SharedPreferences.Editor editor = prefs.edit();
        String prefKey = buildPrefKey(adType, placementId);
        // apply writes to disk asynchronously, but the in-memory copy is updated at once, so later
        // reads in the same process see finalValue.
        editor.putInt(prefKey, finalValue).apply();
    }

    /**
     * 构建广告来源栈
     * 栈底固定为10；根据标志校验、附加数据和来源类型，
     * 可能再压入3或2
     *
     * @param item 广告项
     * @return 广告来源栈
     */
    public static Deque<Integer> buildAdSourceStack(AdItem item) {
        // 检查标志启用状态
        boolean checkPassed = isFlagEnabled(item);
        // 检查是否有广告附加数据
        boolean hasData = hasAdExtras(item);

        // 获取来源类型并按需上报
        int sourceType = getAdSourceType(item);
        // This block only logs and reports; sourceType is left unchanged here and is resolved
        // again further down.
        if (sourceType > 10000) {
            // 从ConfigManager中取实际来源值
            ConfigManager configManager = ConfigManager.getInstance();
            String bundle = item.getBundle();
            int defaultVal = 0;
            int innerType = configManager.getInt(bundle, String.valueOf(sourceType), defaultVal);
            if (innerType > 0) {
                // 组合标志值（附加数据为3否则为1，标志校验通过再或上4）
                int flagValue = (hasData ? 3 : 1);
                if (checkPassed) {
                    flagValue |= 4;
                }
                // 记录日志并上报来源值与标志值
                String logTag2 = logTag;
                Object[] logArgs = new Object[]{innerType, flagValue};
                String logFmt = HexDecryptUtils.decrypt(new byte[]{}, 238);
                Logger2.debug(logTag2, logFmt, logArgs);
                int reportEventId = 9411106;
                ReportListener reportListener = ReportListener.from(item);
                Integer sourceValue = Integer.valueOf(innerType);
                Integer flagsValue = Integer.valueOf(flagValue);
                ReportSender.report(reportEventId, reportListener, sourceValue, flagsValue, null);
                // 检测来源值变化并上报
                if (lastAdSourceId != Integer.MIN_VALUE) {
                    // The first resolved value is only recorded; afterwards 0 is reported for a
                    // repeat and 1 for a change, so the sequence 5, 5, 7 reports 0 and then 1.
                    int changed = (lastAdSourceId == innerType ? 0 : 1);
                    ReportSender.report(9411104, ReportListener.from(item), Integer.valueOf(changed));
                }
                // Only a resolved value above 0 updates the shared field; calls whose mapped value
                // is 0 or below leave it as it is.
                lastAdSourceId = innerType;
            }
        }

        // 栈底固定为10
        Deque<Integer> stack = new LinkedList<>();
        // push adds at the head, so peek or pop returns the last value pushed and 10 always comes
        // out last.
        stack.push(10);

        // 校验通过并且有广告附加数据时，根据来源类型选择压入的值
        if (checkPassed && hasData) {
            // 来源类型>10000时，用ConfigManager中的值替换并写回广告项
            int baseOsType = 0x2710; // 10000
            // Example: 10005 mapped to 3 in the bundle sets the item's source type to 3, stores
            // 10005*100+3 = 1000503 in the item's ServiceKey, and then pushes 3.
            if (sourceType > baseOsType) {
                ConfigManager configManager = ConfigManager.getInstance();
                String bundle = item.getBundle();
                int defaultVal = 0;
                int extType = configManager.getInt(bundle, String.valueOf(sourceType), defaultVal);
                if (extType > 0) {
                    item.setSourceType(extType);
                    int eventParam = sourceType * 100 + extType;
                    ServiceLocator.get(item.getServiceId(), ServiceKey.class).setValue(eventParam);
                }
                // sourceType is replaced even when the mapping gives 0, and 0 then takes the early
                // return that leaves only 10.
                sourceType = extType;
            }

            int valueType3 = 3;
            // Only 3 or 2 are pushed; a direct source type of 1, for example, returns just [10].
            if (sourceType == valueType3) {
                stack.push(Integer.valueOf(valueType3));
            } else {
                int valueType2 = 2;
                if (sourceType == valueType2) {
                    stack.push(Integer.valueOf(valueType2));
                } else {
                    // 非2或3，返回仅含10的栈
                    return stack;
                }
            }
        } else if (!isFlagEnabled(item)) {
            // 标志校验不通过时，有附加数据才压入2
            if (!hasAdExtras(item)) {
                // Reached when either check failed; both are evaluated again here rather than
                // reused. Checks failed with extras present pushes 2, both failed leaves [10], and
                // checks passed without extras falls to the last branch and pushes 3.
                return stack;
            }
            stack.push(Integer.valueOf(2));
        } else {
            // 标志校验通过但无附加数据，压入3
            stack.push(Integer.valueOf(3));
        }

        // Read from the head, the result is [3, 10] or [2, 10]; the other paths return [10]
        // earlier.
        return stack;
    }

    /**
     * 判断指定配置键和广告位的来源是否启用
     * 通过全局配置查询来源值，若>10000则从SharedPreferences读取实际值
     *
     * @param adType 配置键
     * @param placementId 广告位ID
     * @return 来源值==1时返回true
     */
    public static boolean isAdSourceEnabled(String adType, String placementId) {
        // 参数为空时记录警告日志并返回false
        if (TextUtils.isEmpty(adType) || TextUtils.isEmpty(placementId)) {
            String prefix = Base64DecryptUtils.decrypt(new byte[]{}, 38);
            String middle = Base64DecryptUtils.decrypt(new byte[]{}, 56);
            // Logs the two values, including a null or empty one, and reports the source as
            // disabled.
            Logger2.warn(logTag, prefix + adType + middle + placementId);
            return false;
        }

        GlobalContext context = GlobalContext.getInstance();
        int defaultValue = 0;
        // An unconfigured placement gives 0, which means disabled.
        int enableValue = context.getConfig().getPlacementInt(adType, placementId, defaultValue);

        // 来源值>10000时，从SharedPreferences读取实际值
        int finalValue = enableValue;
        int externalThreshold = 10000;
        // Values above 10000 are replaced by the stored integer, so a placement with nothing saved
        // under its key reads as 0 and counts as disabled.
        if (enableValue > externalThreshold) {
            GlobalContext ctx = GlobalContext.getInstance();
            Context ctxObj = ctx.getContext();
            String prefName = HexDecryptUtils.decrypt(new byte[]{}, 226);
            int mode = 0;
            SharedPreferences prefs = ctxObj.getSharedPreferences(prefName, mode);
            String prefKey = buildPrefKey(adType, placementId);
            int storedDefault = 0;
            finalValue = prefs.getInt(prefKey, storedDefault);
        }

        // 值为1表示启用
        return finalValue == 1;
    }

    /**
     * 判断广告项的来源类型是否>10000
     *
     * @param item 广告项
     * @return 来源类型>10000时返回true
     */
    public static boolean isExternalAdSource(AdItem item) {
        // Uses the same lookup as buildAdSourceStack, so an item of neither format gives 0 and
        // returns false.
        int sourceType = getAdSourceType(item);
        int threshold = 10000;
        return sourceType > threshold;
    }

    /**
     * 委托至{@link ChecksRegistry#passesAll(AdItem)}检查广告项
     *
     * @param item 广告项
     * @return 校验结果
     */
    public static boolean isFlagEnabled(AdItem item) {
        // No other logic is added here; the whole result comes from ChecksRegistry.
        return ChecksRegistry.passesAll(item);
    }

    /**
     * 判断广告项是否有有效的广告附加数据
     * 附加数据非空时交给hasValidExtraJson判断；
     * 为空时仍查询一次配置，但结果总为false
     *
     * @param item 广告项
     * @return true表示广告项有有效的广告附加数据
     */
    public static boolean hasAdExtras(AdItem item) {
        // TextUtils.isEmpty treats both null and "" as empty.
        boolean extraIsEmpty = TextUtils.isEmpty(item.getExtraJson());
        boolean result = true;
        boolean hasExtra = !extraIsEmpty;
        if (hasExtra) {
            // For non-empty extras the answer depends only on hasValidExtraJson; no config value
            // is read on this path.
            result = hasValidExtraJson(item);
        } else {
            String configKey;
            if (AdFormatChecker.isPrimaryFormat(item)) {
                configKey = HexDecryptUtils.decrypt(new byte[]{}, 125);
            } else {
                configKey = Base64DecryptUtils.decrypt(new byte[]{}, 122);
            }
            GlobalContext ctx = GlobalContext.getInstance();
            String placementId = item.getPlacementId();
            int defaultVal = 1;
            // The config default is 1, so an unconfigured placement counts as enabled here.
            int enabled = ctx.getConfig().getPlacementInt(configKey, placementId, defaultVal) == 1 ? 1 : 0;
            // 此分支中hasExtra恒为false，因此结果总为false
            if (!hasExtra || enabled == 0 || DeviceCheck.isRestricted()) {
                // The first operand is already true in this branch, so || short-circuits and
                // neither enabled nor DeviceCheck.isRestricted is looked at.
                result = false;
            }
        }
        return result;
    }

    /**
     * 解析广告附加数据的嵌套JSON，判断最内层对象是否非空
     *
     * @param item 广告项
     * @return 最内层JSON对象非空时返回true
     */
    public static boolean hasValidExtraJson(AdItem item) {
        // 获取广告附加数据（JSON格式）
        String extraJson = item.getExtraJson();
        boolean extraIsEmpty = TextUtils.isEmpty(extraJson);
        if (!extraIsEmpty) {
            try {
                // 解析嵌套JSON结构
                JSONObject root = new JSONObject(extraJson);
                JsonProcessor processor = JsonProcessor.getInstance();
                // Decisions are made on the processed object, not on the raw parse of the extras
                // string.
                JSONObject processed = processor.process(root);
                String outerKey = HexDecryptUtils.decrypt(new byte[]{}, 18);
                // optString returns "" for a missing key, which skips the inner parse and gives
                // false.
                String outerVal = processed.optString(outerKey);

                // 外层字段非空时继续解析内层对象
                boolean outerIsEmpty = TextUtils.isEmpty(outerVal);
                if (!outerIsEmpty) {
                    JSONObject outerJson = new JSONObject(outerVal);
                    String innerKey = HexDecryptUtils.decrypt(new byte[]{}, 231);
                    String innerVal = outerJson.optString(innerKey);
                    // A missing inner key gives "", and parsing "" (or any text that is not a JSON
                    // object) throws JSONException, which is caught below and gives false.
                    JSONObject innerJson = new JSONObject(innerVal);
                    // An inner value of "{}" parses but has length 0, so it also gives false.
                    if (innerJson.length() > 0) {
                        return true;
                    }
                }
            } catch (JSONException ex) {
                // JSON解析异常时忽略
            }
        }

        return false;
    }
}
