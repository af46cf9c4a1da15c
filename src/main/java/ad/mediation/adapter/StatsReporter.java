/*
 * Counts ad events in one shared singleton and sends analytics events when counts or timing cross
 * thresholds. recordAdEvent keeps a one-minute rate window and calls reportAbnormal after more
 * than 100 events in it. recordLoaded and recordOutcome write into a 16-slot ring of results, and
 * reportFailure fires once 6 of them are failures. recordOutcome also keeps running totals that
 * reportStatus checks, and it watches for bursts of outcomes. Every event goes out through
 * sendMessage or sendWithMap to reportWithParams, which logs it to AdEventReporter and then to
 * EventTracker.
 */
package ad.mediation.adapter;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.device.info.DeviceInfo;
import com.evtelin.EventTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.ads.AdListener.AdInfo.base.AbstractManager;
import app.ads.AdListener.AdListener.AdInfo.AdEventReporter;
import app.sdk.core.common.util.Logger2;

/**
 * 事件统计上报管理器
 * 统计事件次数，检测异常行为
 */
public class StatsReporter extends AbstractManager {

    /** 单例实例 */
    public static final StatsReporter INSTANCE = new StatsReporter();

    // 配置参数
    private static final int RECORD_COUNT = 16;      // 事件记录暂存大小

    /**
     * Ring of the latest results, indexed by recordIndex modulo 16: 0 means an empty slot, 1 a
     * load written by recordLoaded, and 2 a failure written by recordOutcome.
     */
    public final int[] records = new int[RECORD_COUNT];
    public long windowStart;            // 计数窗口开始时间
    public int eventCount;   // 事件计数器
    /**
     * Only ever grows, except for the reset in recordOutcome, so the slot to write is always found
     * with recordIndex % RECORD_COUNT.
     */
    public int recordIndex = 0;     // 环形索引
    /**
     * Holds the number of slots in records that contain 2, and is kept in step whenever a slot is
     * overwritten.
     */
    public int failedRecords = 0;       // 失败事件计数
    public int tryCount;       // 请求总数
    public int failureCount;   // 失败总数

    // 抖动检测
    public ArrayList<Long> outcomeTimes = new ArrayList<>();
    
    /**
     * 获取StatsReporter单例实例
     * @return StatsReporter实例
     */
    public static StatsReporter getInstance() {
        return INSTANCE;
    }

    /**
     * 按计数上报状态
     */
    @Override
    public void reportStatus() {
        String message;
        // 第一个switch：处理tryCount状态
        switch (tryCount) {
            // tryCount goes up by one on each recordOutcome before this runs, so each of these
            // values triggers a message exactly once.
            case 20:
                message = Base64DecryptUtils.decrypt(new byte[]{}, 92);
                sendMessage(message);
                break;
            case 30:
                message = Base64DecryptUtils.decrypt(new byte[]{}, 221);
                sendMessage(message);
                break;
            case 40:
                message = HexDecryptUtils.decrypt(new byte[]{}, 46);
                sendMessage(message);
                break;
            case 50:
                message = Base64DecryptUtils.decrypt(new byte[]{}, 239);
                sendMessage(message);
                break;
        }
        
        // 第二个switch：处理failureCount状态
        switch (failureCount) {
            // failureCount only grows on some outcomes, so its message is sent on every call made
            // while it sits at 10, 20 or 30.
            case 10:
                message = Base64DecryptUtils.decrypt(new byte[]{}, 59);
                break;
            case 20:
                message = HexDecryptUtils.decrypt(new byte[]{}, 1);
                break;
            case 30:
                message = Base64DecryptUtils.decrypt(new byte[]{}, 186);
                break;
            default:
                // Any other failure count sends nothing.
                return;
        }
        sendMessage(message);
    }

    /**
     * 过滤特定关键字
     */
    public final boolean isAllowed(String keyword) {
        // Null or empty input is rejected, so callers skip recording.
        if (TextUtils.isEmpty(keyword)) {
            return false;
        }
        String filteredValue = keyword.toLowerCase();
        // The check ignores case because the input is lowercased first, and the input is rejected
        // if it contains any of the three decoded strings.
        return !filteredValue.contains(Base64DecryptUtils.decrypt(new byte[]{}, 213)) &&
                !filteredValue.contains(HexDecryptUtils.decrypt(new byte[]{}, 69)) &&
                !filteredValue.contains(Base64DecryptUtils.decrypt(new byte[]{}, 15));
    }

    /**
     * 上报异常情况
     */
    public final void reportFailure() {
        sendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 3));
        Logger2.logError(Base64DecryptUtils.decrypt(new byte[]{}, 54), Base64DecryptUtils.decrypt(new byte[]{}, 98));
    }

    /**
     * 记录事件次数，1分钟内超过阈值则上报
     */
    public void recordAdEvent(String adType) {
        // 1. 验证输入
        if (!isAllowed(adType)) {
            return;
        }

        // 2. 输出调试日志
        String logMessage = HexDecryptUtils.decrypt(new byte[]{}, 54) + eventCount + Base64DecryptUtils.decrypt(new byte[]{}, 80) + windowStart;
        Logger2.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 48), logMessage);

        // 3. 计算距窗口开始的时间
        long elapsed = DeviceInfo.getElapsedRealtime() - windowStart;
        
        // 超出1分钟窗口或时间倒退则重新计数
        if (elapsed > 60000L || elapsed < 0) {
            // windowStart starts at 0, so the first call after 60 s of uptime opens a new window.
            // A clock that reads less than windowStart also restarts the count.
            windowStart = DeviceInfo.getElapsedRealtime();
            eventCount = 0;
        }
        
        // 4. 累加计数并检查
        eventCount++;
        // For example, the 101st event within one window makes eventCount 101. The window then
        // restarts at zero and one abnormal report goes out.
        if (eventCount > 100) {
            windowStart = DeviceInfo.getElapsedRealtime();
            eventCount = 0;
            reportAbnormal();
        }
    }

    /**
     * 上报异常行为
     */
    public final void reportAbnormal() {
        sendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 84));
        Logger2.logError(HexDecryptUtils.decrypt(new byte[]{}, 200), Base64DecryptUtils.decrypt(new byte[]{}, 178));
    }

    /**
     * 内部事件上报
     */
    public void reportWithParams(String eventName, Map<String, String> params) {
        if (params != null) {
            // A null params selects the overload of logEvent that takes no parameters.
            AdEventReporter.logEvent(eventName, params);
        } else {
            AdEventReporter.logEvent(eventName);
        }

        try {
            // The values are copied into an Object-valued map because EventTracker takes that
            // type. A null params gives it an empty map.
            Map<String, Object> firebaseParams = new HashMap<>();
            if (params != null) {
                firebaseParams.putAll(params);
            }
            // Any exception from the tracker is caught and ignored, so a tracker error never
            // reaches the code that is recording.
            EventTracker.reportEvent(eventName, firebaseParams);
        } catch (Exception e) {

        }
    }

    /**
     * 上报带参数的事件
     */
    public void sendWithMap(Map<String, String> params) {
        reportWithParams(HexDecryptUtils.decrypt(new byte[]{}, 76), params);
        Logger2.logError(Base64DecryptUtils.decrypt(new byte[]{}, 84), HexDecryptUtils.decrypt(new byte[]{}, 40));
    }

    /**
     * 上报不带参数的事件
     */
    public void sendMessage(String eventName) {
        // Every threshold message in this class goes out here with no parameters.
        reportWithParams(eventName, null);
    }

    /**
     * 记录一次正常事件
     */
    public void recordLoaded(String adType) {
        // 1. 验证输入
        if (!isAllowed(adType)) {
            return;
        }

        // 2. 同步访问记录数组
        synchronized (records) {
            // 3. 输出调试日志
            String logMessage = Base64DecryptUtils.decrypt(new byte[]{117, 78, 101, 53, 48, 75, 84, 76, 117, 101, 113, 67, 55, 90, 113, 54, 109, 114, 114, 90, 116, 100, 121, 47, 49, 74, 88, 55, 110, 56, 121, 107, 121, 55, 122, 47, 107, 79, 87, 76, 47, 52, 121, 115, 107, 98, 69, 61, 10}, 213) + recordIndex + Base64DecryptUtils.decrypt(new byte[]{}, 189) + failedRecords;
            Logger2.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 221), logMessage);

            // 4. 计算将被覆盖的位置
            int startPosition = recordIndex % RECORD_COUNT;

            // 5. 清除最老一条记录
            if (records[startPosition] == 2) {
                // The oldest result is about to be replaced by a load, so a failure leaving the
                // ring lowers the count.
                failedRecords--;
            }

            // 6. 记录当前值
            int currentPosition = recordIndex % RECORD_COUNT;
            // With recordIndex 17, this writes to slot 1 and replaces the result recorded at index
            // 1.
            records[currentPosition] = 1;

            // 7. 循环加1
            recordIndex++;
        }
    }

    /**
     * 记录事件并检测异常
     */
    public void recordOutcome(String outcome) {
        // 1. 请求总数
        tryCount++;

        // 2. 失败总数
        if (outcome.equals(HexDecryptUtils.decrypt(new byte[]{}, 226))) {
            // outcome must be non-null, because equals is called on it before the isAllowed check.
            failureCount++;
        }

        // 3. 短时间内频繁触发检测
        if (outcomeTimes.size() >= 9) {
            if (outcomeTimes.size() == 9) {
                // The list holds at most 9 timestamps. The burst check runs on the call after the
                // ninth has been stored.
                long fixedTime = DeviceInfo.getElapsedRealtime() - outcomeTimes.get(0);
                // For example, if the oldest of the nine is at 1000 ms and the time now is 1150
                // ms, the gap is 150 ≤ 180, so the list is emptied and a burst event is sent.
                if (fixedTime <= 180) {
                    outcomeTimes.clear();
                    sendMessage(HexDecryptUtils.decrypt(new byte[]{}, 221));
                } else {
                    // If the gap is too slow, the window slides: the oldest time is dropped and
                    // now is appended, which keeps the size at 9.
                    outcomeTimes.remove(0);
                    outcomeTimes.add(DeviceInfo.getElapsedRealtime());
                }
            }
        } else {
            // Fills the list until it holds nine timestamps.
            outcomeTimes.add(DeviceInfo.getElapsedRealtime());
        }

        // 4. 按计数上报状态
        reportStatus();

        // 5. 验证输入
        if (!isAllowed(outcome)) {
            return;
        }

        // 6. 同步访问记录数组
        synchronized (records) {
            // 7. 输出调试日志
            String logMessage = HexDecryptUtils.decrypt(new byte[]{}, 205) + recordIndex + HexDecryptUtils.decrypt(new byte[]{}, 135) + failedRecords;
            Logger2.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 49), logMessage);

            // 8. 计算将被覆盖的位置
            int startPosition = recordIndex % RECORD_COUNT;

            // 9. 统计失败记录
            if (records[startPosition] != 2) {
                // failedRecords rises only when the replaced slot did not already hold a failure,
                // which keeps it equal to the number of 2s in records.
                failedRecords++;
            }

            // 10. 记录当前值
            int currentPosition = recordIndex % RECORD_COUNT;
            records[currentPosition] = 2;

            // 11. 循环加1
            recordIndex++;
            logMessage = HexDecryptUtils.decrypt(new byte[]{}, 227) + recordIndex + HexDecryptUtils.decrypt(new byte[]{}, 233) + failedRecords;
            Logger2.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 18), logMessage);

            // 12. 开始判定是否触发条件
            if (failedRecords >= 6) {
                // Six failures among the last 16 results trigger the report. The ring then starts
                // over, so the same failures are not counted again.
                reportFailure();
                recordIndex = 0;
                failedRecords = 0;
                // Copying from a fresh array sets every slot to 0. This keeps later overwrites
                // from adjusting failedRecords against old results.
                System.arraycopy(new int[RECORD_COUNT], 0, records, 0, RECORD_COUNT);
            }
        }
    }
}
