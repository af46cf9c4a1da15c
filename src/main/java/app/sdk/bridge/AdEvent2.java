/*
 * Holds an integer event type and a varargs parameter array, exposed both as public fields and
 * through getters.
 */
package app.sdk.bridge;

public class AdEvent2 {
    public int eventType;
    public Object[] params;

    public AdEvent2(int eventType, Object... params) {
        this.eventType = eventType;
        this.params = params;
    }

    public int getEventType() {
        return eventType;
    }

    public Object[] getParams() {
        return params;
    }
}
