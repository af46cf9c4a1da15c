/*
 * Builds an event payload from a name, two IDs and a JSON properties string, then reads its
 * priority from ConfigManager2 with a default of 1. Any failure, such as props not being valid
 * JSON, is logged, and the setters after the failing step are not called.
 */
package com.xiaomi.onetrack.event2;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.config.ConfigManager2;
import com.xiaomi.onetrack.core.EventPayload;
import com.xiaomi.onetrack.util.Logger2;

import org.json.JSONObject;

public class AnalyticsEvent extends EventPayload {
	private static final String logTag = null;

	public AnalyticsEvent(String eventName, String traceId, String eventId, String props) {
		super();
		try {
			setEventName(eventName);
			setEventId(eventId);
			setTraceId(traceId);

			long timestamp = System.currentTimeMillis();
			// The current time in milliseconds is what gets passed to setDuration.
			setDuration(timestamp);

			setExtras(new JSONObject(props));

			String configKey = Base64DecryptUtils.decrypt(new byte[]{}, 56);
			// 1 is the fallback priority for this event name and ID when ConfigManager2 holds no
			// value for the key.
			int configValue = ConfigManager2.getInstance().getIntValue(eventName, eventId, configKey, 1);
			setPriority(configValue);
		} catch (Exception e) {
			Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 128), HexDecryptUtils.decrypt(new byte[]{}, 198) + e.toString());
		}
	}
}
