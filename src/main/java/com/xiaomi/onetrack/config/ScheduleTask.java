/*
 * Walks the events array of a cloud config. For each named event that is below its configured
 * limit, whose date check in CloudConfigManager says a request is due, and that is not yet flagged
 * as requested, it posts a message with what 0 and the event name to CloudConfigManager's handler
 * after a random delay. The event is flagged in the enabled map right away, so later runs skip it
 * while that flag stays true.
 */
package com.xiaomi.onetrack.config;

import android.os.Message;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger2;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ScheduleTask implements Runnable {

    public final JSONObject config;

    public ScheduleTask(JSONObject config) {
        this.config = config;
    }

    @Override
    public void run() {
        Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 37), HexDecryptUtils.decrypt(new byte[]{}, 26));
        JSONArray events = this.config.optJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 74));
        if (events != null) {
            for (int index = 0; index < events.length(); index++) {
                JSONObject object = events.optJSONObject(index);
                // Null or non-object elements yield an empty name and are skipped below.
                String eventName = object == null ? "" : object.optString(HexDecryptUtils.decrypt(new byte[]{}, 193));
                Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 251), Base64DecryptUtils.decrypt(new byte[]{}, 155) + eventName);
                if (TextUtils.isEmpty(eventName)) {
                    continue;
                }
                int validTime = object == null ? 0 : object.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 223));
                int totalNum = ConfigManager2.getInstance().getEntryInt(eventName);
                boolean dateChanged = CloudConfigManager.isRequestNeeded(eventName);
                // An absent name counts as not requested. The containsKey check avoids unboxing a
                // missing value from get.
                boolean hasRequested = CloudConfigManager.getEnabledMap().containsKey(eventName) && CloudConfigManager.getEnabledMap().get(eventName);
                Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 213), Base64DecryptUtils.decrypt(new byte[]{}, 251)
                        + totalNum + HexDecryptUtils.decrypt(new byte[]{}, 111) + validTime
                        + Base64DecryptUtils.decrypt(new byte[]{}, 133) + dateChanged
                        + HexDecryptUtils.decrypt(new byte[]{}, 23) + hasRequested);

                // Example: validTime 5 and totalNum 3, with dateChanged true and no flag,
                // schedules a message. totalNum 5 or validTime 0 does not.
                if (validTime > 0 && validTime > totalNum && dateChanged && !hasRequested) {
                    Message timerMessage = Message.obtain();
                    timerMessage.what = 0;
                    timerMessage.obj = eventName;
                    // random delay of up to 30 minutes
                    long delayTime = (long) (Math.random() * (30 * 60 * 1000));
                    Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 190), HexDecryptUtils.decrypt(new byte[]{}, 171) + delayTime + HexDecryptUtils.decrypt(new byte[]{}, 141));
                    CloudConfigManager.getHandler().sendMessageDelayed(timerMessage, delayTime);
                    // The flag is set before the delayed message fires, so a run within the delay
                    // window does not queue a second message.
                    CloudConfigManager.getEnabledMap().put(eventName, true);
                }
            }
        }
    }
}
