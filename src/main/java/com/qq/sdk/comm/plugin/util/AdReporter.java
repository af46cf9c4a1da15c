package com.qq.sdk.comm.plugin.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.ad.AdType;
import com.qq.e.comm.plugin.model.AdItem;
import com.qq.e.comm.plugin.report.ReportListener;
import com.qq.e.comm.plugin.report.ReportParams;
import com.qq.e.comm.plugin.report.ReportSender;

/**
 * 广告事件上报工具
 * 封装各种事件ID的上报入口，以及错误参数包的构建
 */
public class AdReporter {

    /**
     * 构建错误信息参数包
     * 将异常信息和错误描述组装到ReportParams中
     *
     * @param e 异常信息，可为null
     * @param message 错误描述字符串，可为null
     * @return 包含错误信息的参数包
     */
    public static ReportParams buildErrorParams(Exception e, String message) {
        ReportParams params = new ReportParams();
        // 异常信息不为null时，取异常消息文本并附加到参数包
        if (e != null) {
            String exceptionMsg = e.getMessage();
            String key = Base64DecryptUtils.decrypt(new byte[]{}, 191);

            params.put(key, exceptionMsg);
        }

        // 错误描述不为null时，将其作为上报参数一部分
        if (message != null) {
            String key = Base64DecryptUtils.decrypt(new byte[]{}, 10);
            params.put(key, message);
        }

        return params;
    }

    /**
     * 上报插屏广告事件
     * 根据插屏广告类型和isBanner映射到不同的上报事件ID，
     * isBanner为false时附加错误参数包
     *
     * @param adType 插屏广告类型（全屏或普通插屏）
     * @param isBanner 决定事件ID以及是否附加错误参数
     * @param listener 上报监听器
     * @param errorCode 错误码
     * @param exception 异常信息，可为null
     */
    public static void reportInterstitialFailure(AdType adType, boolean isBanner, ReportListener listener, int errorCode, Exception exception) {
        int reportType = 0;
        // 全屏插屏：映射到1030009或1030007
        AdType typeToCompare = AdType.UNIFIED_INTERSTITIAL_FULLSCREEN;
        if (adType == typeToCompare) {
            reportType = isBanner ? 1030009 : 1030007;
        }
        // 普通插屏：映射到1031007或1031008
        else {
            typeToCompare = AdType.UNIFIED_INTERSTITIAL;
            if (adType == typeToCompare) {
                reportType = isBanner ? 1031007 : 1031008;
            }
            // 其他类型，直接跳过不上报
            else {
                return;
            }
        }

        // isBanner为false时，构建错误参数包附加上报
        ReportParams params = null;
        if (!isBanner) {
            params = buildErrorParams(exception, null);
        }

        // 发送上报任务
        ReportSender.reportStatus(reportType, listener, Integer.valueOf(errorCode), params);
    }

    /**
     * 上报广告事件1130103
     * 由广告项构建上报监听器，无附加参数
     *
     * @param item 广告项
     */
    public static void reportEvent1130103(AdItem item) {
        int eventId = 1130103;
        ReportListener listener = ReportListener.from(item);
        ReportSender.report(eventId, listener);
    }

    /**
     * 上报广告事件1130105
     * 携带一个整数值和两个长整数值
     *
     * @param item 广告项
     * @param adCode 整数参数
     * @param durationMs 第一个长整数参数
     * @param timestamp 第二个长整数参数
     */
    public static void reportAdTiming(AdItem item, int adCode, long durationMs, long timestamp) {
        int eventId = 1130105;
        ReportListener listener = ReportListener.from(item);

        String codeKey = Base64DecryptUtils.decrypt(new byte[]{}, 47);
        Integer codeValue = Integer.valueOf(adCode);
        String durationKey = Base64DecryptUtils.decrypt(new byte[]{}, 121);
        Long durationValue = Long.valueOf(durationMs);
        String tsKey = HexDecryptUtils.decrypt(new byte[]{}, 169);
        Long tsValue = Long.valueOf(timestamp);

        // 依次写入三个参数，使用每次调用返回的参数包
        ReportParams params = new ReportParams()
                .put(codeKey, codeValue)
                .put(durationKey, durationValue)
                .put(tsKey, tsValue);

        // 发送上报（携带参数包）
        ReportSender.report(eventId, listener, null, null, params);
    }

    /**
     * 上报事件1401007，状态码1001
     *
     * @param listener 上报监听器
     */
    public static void reportLoadStart(ReportListener listener) {
        ReportSender.reportStatus(1401007, listener, Integer.valueOf(1001));
    }

    /**
     * 上报事件9411007，携带指定状态码
     *
     * @param listener 上报监听器
     * @param code 状态码
     */
    public static void reportStatusCode(ReportListener listener, int code) {
        ReportSender.report(9411007, listener, Integer.valueOf(code));
    }

    /**
     * 委托ReportDelegate上报一个时长
     *
     * @param listener 上报监听器
     * @param delayMs 毫秒数
     */
    public static void reportDelay(ReportListener listener, long delayMs) {
        ReportDelegate.reportDelay(listener, delayMs);
    }

    /**
     * 委托ReportDelegate上报两个时间值
     *
     * @param listener 上报监听器
     * @param startMs 第一个时间值
     * @param endMs 第二个时间值
     */
    public static void reportDelayRange(ReportListener listener, long startMs, long endMs) {
        ReportDelegate.reportDelayRange(listener, startMs, endMs);
    }

    /**
     * 上报事件9411005，状态码3，携带参数包
     *
     * @param listener 上报监听器
     * @param params 参数包
     */
    public static void reportErrorInfo(ReportListener listener, ReportParams params) {
        ReportSender.report(9411005, listener, Integer.valueOf(3), params);
    }

    /**
     * 根据isOpen选择事件ID（1030023 / 1030022）上报
     *
     * @param isOpen 选择事件ID
     * @param listener 上报监听器
     */
    public static void reportToggleEvent(boolean isOpen, ReportListener listener) {
        int eventId = isOpen ? 1030023 : 1030022;
        ReportSender.report(eventId, listener);
    }

    /**
     * 根据isOpen选择事件ID（1030020 / 1030017）并携带参数包上报
     *
     * @param isOpen 选择事件ID
     * @param listener 上报监听器
     * @param params 附加参数包
     */
    public static void reportToggleWithParams(boolean isOpen, ReportListener listener, ReportParams params) {
        int eventId = isOpen ? 1030020 : 1030017;
        ReportSender.report(eventId, listener, null, null, params);
    }

    /**
     * 上报广告事件1130104
     * 与reportAdTiming结构相同，但使用不同的事件ID和键
     *
     * @param item 广告项
     * @param adCode 整数参数
     * @param durationMs 第一个长整数参数
     * @param timestamp 第二个长整数参数
     */
    public static void reportAdTimingAlt(AdItem item, int adCode, long durationMs, long timestamp) {
        int eventId = 1130104;
        ReportListener listener = ReportListener.from(item);

        String codeKey = Base64DecryptUtils.decrypt(new byte[]{}, 38);
        Integer codeValue = Integer.valueOf(adCode);
        String durationKey = Base64DecryptUtils.decrypt(new byte[]{}, 190);
        Long durationValue = Long.valueOf(durationMs);
        String tsKey = Base64DecryptUtils.decrypt(new byte[]{}, 37);
        Long tsValue = Long.valueOf(timestamp);

        // 依次写入三个参数，使用每次调用返回的参数包
        ReportParams params = new ReportParams()
                .put(codeKey, codeValue)
                .put(durationKey, durationValue)
                .put(tsKey, tsValue);

        // 发送上报（携带参数包）
        ReportSender.report(eventId, listener, null, null, params);
    }

    /**
     * 上报事件1401007，状态码1002
     *
     * @param listener 上报监听器
     */
    public static void reportLoadComplete(ReportListener listener) {
        ReportSender.reportStatus(1401007, listener, Integer.valueOf(1002));
    }

    /**
     * 上报事件9411006，携带指定状态码
     *
     * @param listener 上报监听器
     * @param code 状态码
     */
    public static void reportCodeSix(ReportListener listener, int code) {
        ReportSender.report(9411006, listener, Integer.valueOf(code));
    }

    /**
     * 委托ReportDelegate的另一时长上报方法
     *
     * @param listener 上报监听器
     * @param delayMs 毫秒数
     */
    public static void reportDelayAlt(ReportListener listener, long delayMs) {
        ReportDelegate.reportDelayAlt(listener, delayMs);
    }

    /**
     * 上报广告事件1401005
     *
     * @param listener 上报监听器
     */
    public static void reportEvent1401005(ReportListener listener) {
        ReportSender.report(1401005, listener);
    }

    /**
     * 上报事件9411004，携带指定状态码
     *
     * @param listener 上报监听器
     * @param code 状态码
     */
    public static void reportCodeFour(ReportListener listener, int code) {
        ReportSender.report(9411004, listener, Integer.valueOf(code));
    }

    /**
     * 委托ReportDelegate的另一时长上报方法
     *
     * @param listener 上报监听器
     * @param delayMs 毫秒数
     */
    public static void reportDelayExtra(ReportListener listener, long delayMs) {
        ReportDelegate.reportDelayExtra(listener, delayMs);
    }

    /**
     * 上报事件9411009，携带状态码3
     *
     * @param listener 上报监听器
     */
    public static void reportCodeNine(ReportListener listener) {
        ReportSender.report(9411009, listener, Integer.valueOf(3));
    }

    /**
     * 上报事件9411008，携带指定状态码
     *
     * @param listener 上报监听器
     * @param code 状态码
     */
    public static void reportCodeEight(ReportListener listener, int code) {
        ReportSender.report(9411008, listener, Integer.valueOf(code));
    }

    /**
     * 委托ReportDelegate的另一时长上报方法
     *
     * @param listener 上报监听器
     * @param delayMs 毫秒数
     */
    public static void reportDelayLast(ReportListener listener, long delayMs) {
        ReportDelegate.reportDelayLast(listener, delayMs);
    }

    /**
     * 上报广告事件1401000
     *
     * @param listener 上报监听器
     */
    public static void reportEvent1401000(ReportListener listener) {
        ReportSender.report(1401000, listener);
    }

    /**
     * 上报事件9411002，携带指定状态码
     *
     * @param listener 上报监听器
     * @param code 状态码
     */
    public static void reportCodeTwo(ReportListener listener, int code) {
        ReportSender.report(9411002, listener, Integer.valueOf(code));
    }

    /**
     * 上报广告事件1401002
     *
     * @param listener 上报监听器
     */
    public static void reportEvent1401002(ReportListener listener) {
        ReportSender.report(1401002, listener);
    }

    /**
     * 上报事件9411000，携带指定状态码
     *
     * @param listener 上报监听器
     * @param code 状态码
     */
    public static void reportCodeZero(ReportListener listener, int code) {
        ReportSender.report(9411000, listener, Integer.valueOf(code));
    }

    /**
     * 上报广告事件1030013
     *
     * @param listener 上报监听器
     */
    public static void reportEvent1030013(ReportListener listener) {
        ReportSender.report(1030013, listener);
    }

    /**
     * 上报事件9411001，携带指定状态码
     *
     * @param listener 上报监听器
     * @param code 状态码
     */
    public static void reportCodeOne(ReportListener listener, int code) {
        ReportSender.report(9411001, listener, Integer.valueOf(code));
    }

    /**
     * 上报事件9411003，携带指定状态码
     *
     * @param listener 上报监听器
     * @param code 状态码
     */
    public static void reportCodeThree(ReportListener listener, int code) {
        ReportSender.report(9411003, listener, Integer.valueOf(code));
    }

    /**
     * 上报广告事件1401001，仅携带额外整数参数
     *
     * @param listener 上报监听器
     * @param extra 附加整数参数
     */
    public static void reportEvent1401001(ReportListener listener, int extra) {
        ReportSender.report(1401001, listener, null, Integer.valueOf(extra), null);
    }
}
