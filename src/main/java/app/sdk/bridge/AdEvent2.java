package app.sdk.bridge;

public class AdEvent2 {
    public int adData;
    public Object[] message;

    public AdEvent2(int adData, Object... message) {
        this.adData = adData;
        this.message = message;
    }

    public int getAdData() {
        return adData;
    }

    public Object[] getMessage() {
        return message;
    }
}
