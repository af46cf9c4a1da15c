/*
 * Holds a set of ad display settings as typed fields and converts them to and from a flat string
 * map. toMap writes each field under a decoded key and then merges the extras map over those
 * entries. The map constructor reads entries back, dispatching on hash code and then exact key,
 * and sends anything unrecognized into the extras through putExtra. Numbers are written as
 * String.valueOf text and parsed back with Integer.parseInt or Float.parseFloat. setNotchEnabled
 * also rewrites closeOnTap, and copyFrom replaces only adType and timeout from a BaseSplashAd2.
 */
package app.ui.dialog;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.p.ads.BaseSplashAd2;

import java.util.HashMap;
import java.util.Map;

public class AdSdk {
    public int adData = 1;
    public int adType = 0;
    /**
     * No key in the map constructor sets this field; it changes only through copyFrom or direct
     * assignment.
     */
    public int timeout = -1;
    public int adTracker = -1;
    public int imagePath = 0;
    public String reshowMessageTask = "";
    public String adLoadedCallback = "";
    /**
     * The default -4 lies outside the -1 to -3 range that setNotchEnabled maps, and a field
     * initializer does not run the setter, so closeOnTap starts as "".
     */
    public int notchEnabled = -4;
    public String hasMediaView = "";
    public String closeOnTap = "";
    public String buttonEnabled = "";
    public int clickEnabled = 0;
    /**
     * Serialized with String.valueOf, so the default 0 becomes "0.0" in the map.
     */
    public float recordEnabled = 0;
    public float maxLines = 1;
    public String delayMillis = "";
    public String gravityValue = "";
    /**
     * Extra entries with no dedicated field; filled by putExtra and merged last by toMap.
     */
    public HashMap<String, String> marginTop = new HashMap<String, String>();

    public static HashMap<String, String> toMap(final AdSdk builder) {
        // The entries are added in an anonymous HashMap subclass initializer, so the returned
        // object is that subclass and holds the captured builder reference.
        HashMap<String, String> result = new HashMap<String, String>() {
            {
                // Int fields become decimal text, for example adData 1 gives "1", while float
                // fields gain a fraction, for example maxLines 1 gives "1.0".
                put(Base64DecryptUtils.decrypt(new byte[]{}, 4), String.valueOf(builder.getAdData()));
                put(HexDecryptUtils.decrypt(new byte[]{}, 130), String.valueOf(builder.getAdType()));
                put(Base64DecryptUtils.decrypt(new byte[]{}, 76), String.valueOf(builder.getTimeout()));
                put(Base64DecryptUtils.decrypt(new byte[]{}, 225), String.valueOf(builder.getAdTracker()));
                put(HexDecryptUtils.decrypt(new byte[]{}, 162), String.valueOf(builder.getImagePath()));
                // String.valueOf turns a null field into the text "null", whereas string fields
                // put directly, such as adLoadedCallback, stay null values, which HashMap accepts.
                put(Base64DecryptUtils.decrypt(new byte[]{}, 11), String.valueOf(builder.getReshowMessageTask()));
                put(Base64DecryptUtils.decrypt(new byte[]{}, 140), builder.getAdLoadedCallback());
                put(HexDecryptUtils.decrypt(new byte[]{}, 108), String.valueOf(builder.getNotchEnabled()));
                put(Base64DecryptUtils.decrypt(new byte[]{}, 49), builder.getHasMediaView());
                put(Base64DecryptUtils.decrypt(new byte[]{}, 135), String.valueOf(builder.getCloseOnTap()));
                put(Base64DecryptUtils.decrypt(new byte[]{}, 2), builder.getButtonEnabled());
                put(HexDecryptUtils.decrypt(new byte[]{}, 217), String.valueOf(builder.getClickEnabled()));
                put(Base64DecryptUtils.decrypt(new byte[]{}, 25), String.valueOf(builder.getRecordEnabled()));
                put(HexDecryptUtils.decrypt(new byte[]{}, 44), String.valueOf(builder.getMaxLines()));
                put(HexDecryptUtils.decrypt(new byte[]{}, 222), builder.getDelayMillis());
                put(Base64DecryptUtils.decrypt(new byte[]{}, 228), builder.getGravityValue());
            }
        };
        // Extras are copied after the fixed entries, so an extra whose key equals a fixed key
        // replaces that field's value in the result.
        for (Map.Entry<String, String> entry : builder.getMarginTop().entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            // Entries with a null or empty key or a null value are dropped.
            if (key != null && !key.equals("") && value != null) {
                result.put(key, value);
            }
        }
        return result;
    }

    /**
     * Leaves every field at its declared default.
     */
    public AdSdk() {
    }

    public AdSdk(HashMap<String, String> _map) {
        // 遍历所有键值对，动态设置字段
        for (Map.Entry<String, String> entry : _map.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();

            // Null keys or values are skipped entirely, neither setting a field nor reaching the
            // extras.
            if (key == null || value == null) continue;

            // 先按哈希值分派，再比较键本身；未识别的键存入附加参数
            switch (key.hashCode()) {
                // The hash only narrows the candidates; the equals check decides, and a key whose
                // hash matches a case but whose text differs breaks out to putExtra like any
                // unknown key, while a match uses continue to skip putExtra.
                case -1349088399:
                    if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 166))) {
                        this.setGravityValue(value);
                        continue;
                    }
                    break;
                case -1067372129:
                    if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 122))) {
                        this.setHasMediaView(value);
                        continue;
                    }
                    break;
                case -934964668:
                    if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 40))) {
                        this.setCloseOnTap(value);
                        continue;
                    }
                    break;
                case -859355419:
                    if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 255))) {
                        // parseInt throws NumberFormatException on text such as "abc", which
                        // escapes the constructor; a value of -1 to -3 also rewrites closeOnTap
                        // through the setter.
                        this.setNotchEnabled(Integer.parseInt(value));
                        continue;
                    }
                    break;
                case -787923275:
                    if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 236))) {
                        this.setReshowMessageTask(value);
                        continue;
                    }
                    break;
                case -787902631:
                    if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 188))) {
                        this.setAdLoadedCallback(value);
                        continue;
                    }
                    break;
                case -787406846:
                    if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 228))) {
                        this.setAdType(Integer.parseInt(value));
                        continue;
                    }
                    break;
                case -619304987:
                    if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 51))) {
                        this.setClickEnabled(Integer.parseInt(value));
                        continue;
                    }
                    break;
                case -516318940:
                    if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 84))) {
                        // Float.parseFloat accepts both the "0.0" form that toMap writes and plain
                        // integers such as "2".
                        this.setRecordEnabled(Float.parseFloat(value));
                        continue;
                    }
                    break;
                case -266011147:
                    if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 184))) {
                        this.setDelayMillis(value);
                        continue;
                    }
                    break;
                case 106442723:
                    if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 120))) {
                        this.setAdTracker(Integer.parseInt(value));
                        continue;
                    }
                    break;
                case 273184065:
                    if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 234))) {
                        this.setMaxLines(Float.parseFloat(value));
                        continue;
                    }
                    break;
                case 722137681:
                    if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 223))) {
                        this.setButtonEnabled(value);
                        continue;
                    }
                    break;
                case 1356282241:
                    if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 234))) {
                        this.setImagePath(Integer.parseInt(value));
                        continue;
                    }
                    break;
                case 1359712126:
                    if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 20))) {
                        this.setAdData(Integer.parseInt(value));
                        continue;
                    }
                    break;
                default:
                    break;
            }
            // Reached only through break, that is, for keys no case accepted; the pair is stored
            // in the extras unchanged.
            this.putExtra(key, value);
        }
    }

    /**
     * Takes adType and timeout from the ad's getters; every other field keeps its current value.
     */
    public void copyFrom(BaseSplashAd2 ad) {
        adType = ad.getAdType();
        timeout = ad.getTimeout();
    }

    public int getNotchEnabled() {
        return notchEnabled;
    }

    /**
     * Stores the value and, for -1, -2 and -3, also replaces closeOnTap with a decoded string; any
     * other value, such as -4, leaves closeOnTap unchanged.
     */
    public void setNotchEnabled(int notchEnabled) {
        this.notchEnabled = notchEnabled;
        switch (notchEnabled) {
            case -1:
                this.closeOnTap = Base64DecryptUtils.decrypt(new byte[]{}, 162);
                break;
            case -2:
                this.closeOnTap = HexDecryptUtils.decrypt(new byte[]{}, 72);
                break;
            case -3:
                this.closeOnTap = HexDecryptUtils.decrypt(new byte[]{}, 209);
                break;
            default:
                break;
        }
    }

    public int getTimeout() {
        return timeout;
    }

    public String getHasMediaView() {
        return hasMediaView;
    }

    public void setHasMediaView(String hasMediaView) {
        // Null is normalized to "", as in setCloseOnTap and setButtonEnabled; the other string
        // setters store null as given.
        this.hasMediaView = hasMediaView == null ? "" : hasMediaView;
    }

    public String getCloseOnTap() {
        return closeOnTap;
    }

    public float getRecordEnabled() {
        return recordEnabled;
    }

    public void setAdLoadedCallback(String adLoadedCallback) {
        this.adLoadedCallback = adLoadedCallback;
    }

    public int getAdType() {
        return adType;
    }

    public String getReshowMessageTask() {
        return reshowMessageTask;
    }

    public String getButtonEnabled() {
        return buttonEnabled;
    }

    /**
     * Replaces any earlier extra with the same key; unlike the map constructor and toMap, this
     * method does not filter out null keys or values.
     */
    public void putExtra(String key, String value) {
        marginTop.put(key, value);
    }

    /**
     * Returns the live map rather than a copy, so callers that modify it change this object's
     * extras.
     */
    public HashMap<String, String> getMarginTop() {
        return marginTop;
    }

    public int getClickEnabled() {
        return clickEnabled;
    }

    public String getAdLoadedCallback() {
        return adLoadedCallback;
    }

    public String getGravityValue() {
        return gravityValue;
    }

    public void setAdData(int adData) {
        this.adData = adData;
    }

    public int getAdData() {
        return adData;
    }

    public int getAdTracker() {
        return adTracker;
    }

    public void setAdTracker(int adTracker) {
        this.adTracker = adTracker;
    }

    public int getImagePath() {
        return imagePath;
    }

    public String getDelayMillis() {
        return delayMillis;
    }

    public void setDelayMillis(String delayMillis) {
        this.delayMillis = delayMillis;
    }

    public void setImagePath(int imagePath) {
        this.imagePath = imagePath;
    }

    public void setReshowMessageTask(String reshowMessageTask) {
        this.reshowMessageTask = reshowMessageTask;
    }

    public void setGravityValue(String gravityValue) {
        this.gravityValue = gravityValue;
    }

    public void setCloseOnTap(String closeOnTap) {
        this.closeOnTap = closeOnTap == null ? "" : closeOnTap;
    }

    public void setClickEnabled(int clickEnabled) {
        this.clickEnabled = clickEnabled;
    }

    public void setRecordEnabled(float recordEnabled) {
        this.recordEnabled = recordEnabled;
    }

    public void setMaxLines(float maxLines) {
        this.maxLines = maxLines;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public void setButtonEnabled(String buttonEnabled) {
        this.buttonEnabled = buttonEnabled == null ? "" : buttonEnabled;
    }

    public float getMaxLines() {
        return maxLines;
    }

}
