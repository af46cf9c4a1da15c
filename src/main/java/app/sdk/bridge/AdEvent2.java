package app.sdk.bridge;

public class AdEvent2 {
    public int adData;
    public Object[] message;

    public AdEvent2(int adData, Object... message) {
        this.adData = adData;
        this.message = message;
    }

    public int getEventType() {
        return adData;
    }

    public Object[] getParams() {
        return message;
    }
}
