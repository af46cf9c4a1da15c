/*
 * Turns a JSON configuration string into three lists: ad groups that each hold ad entries, banner
 * entries that each carry a flat string parameter map, and image entries that hold name and id
 * lists. It also reads a flag that says whether the bundled asset should win. load reads the asset
 * JSON first, then a value stored in an XML file in the app's files directory, and passes each one
 * through create. create gives back an instance only when parse reports all three arrays present
 * and non-empty. findAdData then finds a group by name and, inside it, an ad entry by its adShown
 * value, ignoring case both times.
 */
package app.config.remote.data.model;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import app.config.remote.common.util.DeviceInfo;

public class Placeholder {

    /**
     * One image entry: a list of names and an optional list of integer ids.
     */
    public static class AppConfig2 {

        public final ArrayList<String> names;
        public final ArrayList<Integer> ids;

        public AppConfig2() {
            names = new ArrayList<>();
            ids = new ArrayList<>();
        }


        /**
         * Always returns true, so parseImages keeps every entry it reaches. If the names array is
         * missing or malformed, the JSONException skips the ids step and leaves names empty or
         * partly filled.
         */
        public boolean parse(JSONObject json) {
            DeviceInfo.isUserBuild(json, Base64DecryptUtils.decrypt(new byte[]{}, 204), "");

            try {
                JSONArray jsonArray = json.getJSONArray(Base64DecryptUtils.decrypt(new byte[]{87, 122, 74, 87, 74, 81, 61, 61, 10}, 40));
                for (int i = 0; i < jsonArray.length(); ++ i) {
                    names.add(jsonArray.getString(i));
                }

                if (json.has(Base64DecryptUtils.decrypt(new byte[]{}, 103))) {
                    jsonArray = json.getJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 235));
                    for (int i = 0; i < jsonArray.length(); ++ i) {
                        ids.add(jsonArray.getInt(i));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return true;
        }

    }

    /**
     * Named group of AdData entries. parse must set name before parseAds runs, because every child
     * copies the group name through AdData.setAds.
     */
    public static class AbstractAppInitializer {
        public String name;
        public final ArrayList<AdData> ads;

        public AbstractAppInitializer() {
            ads = new ArrayList<>();
        }

        public static String nameOf(AbstractAppInitializer initializer) {
            return initializer.name;
        }

        /**
         * Returns true only when the ad-array key is present, even if parsing that array then
         * throws. Entries without the key return false, and Placeholder.parseAds drops them.
         */
        public boolean parse(JSONObject json) {
            name = DeviceInfo.isUserBuild(json, HexDecryptUtils.decrypt(new byte[]{}, 175), "");
            DeviceInfo.isUserBuild(json, HexDecryptUtils.decrypt(new byte[]{}, 246), "");
            DeviceInfo.isUserBuild(json, Base64DecryptUtils.decrypt(new byte[]{}, 218), "");
            if (json.has(HexDecryptUtils.decrypt(new byte[]{}, 94))) {
                try {
                    parseAds(json.getJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 101)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return true;
            }
            return false;
        }

        /**
         * Elements that are not JSON objects are logged and skipped. The rest are appended after
         * any entries already in ads, since ads is never cleared here.
         */
        public void parseAds(JSONArray array) {
            for (int j = 0; j < array.length(); ++ j) {
                try {
                    AdData ad = new AdData();
                    AdData.setAds(ad, name);
                    if (ad.parse(array.getJSONObject(j))) {
                        ads.add(ad);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Gives back the first entry whose adShown matches name ignoring case, or null when none
         * does.
         */
        public AdData findAd(String name) {
            if (ads.size() > 0) {
                for (int i = 0; i < ads.size(); ++ i) {
                    AdData ad = ads.get(i);
                    if (AdData.adShownOf(ad).equalsIgnoreCase(name)) {
                        return ad;
                    }
                }
            }

            return null;
        }
    }

    /**
     * One ad entry. The ads field holds the name of its parent group, not a list.
     */
    public static class AdData {
        public String adShown;
        public String link;
        public String title;
        public int id;
        public String ads;

        public static String adShownOf(AdData ad) {
            return ad.adShown;
        }

        /**
         * Stores the group name on the entry and returns that same string.
         */
        public static String setAds(AdData ad, String ads) {
            ad.ads = ads;
            return ads;
        }

        /**
         * Always returns true. -1 is the fallback passed for the id lookup.
         */
        public boolean parse(JSONObject json) {
            adShown = DeviceInfo.isUserBuild(json, HexDecryptUtils.decrypt(new byte[]{}, 178), "");
            link = DeviceInfo.isUserBuild(json, Base64DecryptUtils.decrypt(new byte[]{}, 57), "");
            DeviceInfo.isUserBuild(json, Base64DecryptUtils.decrypt(new byte[]{}, 55), "");
            title = DeviceInfo.isUserBuild(json, HexDecryptUtils.decrypt(new byte[]{}, 202), "");
            DeviceInfo.isIncrementalValid(json, Base64DecryptUtils.decrypt(new byte[]{}, 76), -1);
            id = DeviceInfo.isIncrementalValid(json, HexDecryptUtils.decrypt(new byte[]{}, 40), -1);
            return true;
        }

        public String getLink() {
            return link;
        }

        public String getAds() {
            return ads;
        }

        public String getTitle() {
            return title;
        }

        public int getId() {
            return id;
        }

        public String getAdShown() {
            return adShown;
        }
    }

    /**
     * One banner entry. params merges the fixed fields with every extra key, so a caller can
     * forward it as a single string map.
     */
    public static class AdImageCallback {
        public final HashMap<String, String> params;
        public HashMap<String, String> extras;

        public String id;
        public String type;
        public String name;
        public int interval;
        public String[] tags;

        public AdImageCallback() {
            params = new HashMap<>();
            extras = null;
            tags = null;
        }

        /**
         * Always returns true. interval passes 100 as its fallback. tags stays null unless the
         * tags string is non-empty, and it is split on a separator.
         */
        public boolean parse(JSONObject json) {
            id = DeviceInfo.isUserBuild(json, HexDecryptUtils.decrypt(new byte[]{}, 109), "");
            type = DeviceInfo.isUserBuild(json, Base64DecryptUtils.decrypt(new byte[]{}, 171), "");
            name = DeviceInfo.isUserBuild(json, HexDecryptUtils.decrypt(new byte[]{}, 121), "");
            interval = DeviceInfo.isIncrementalValid(json, HexDecryptUtils.decrypt(new byte[]{}, 26), 100);

            String tagsStr = DeviceInfo.isUserBuild(json, Base64DecryptUtils.decrypt(new byte[]{}, 15), "");
            if (!TextUtils.isEmpty(tagsStr)) {
                tags = tagsStr.split(Base64DecryptUtils.decrypt(new byte[]{}, 141));
            }

            params.put(HexDecryptUtils.decrypt(new byte[]{}, 74), id);
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 233), type);
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 151), name);
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 147), "" + interval);
            if (tags != null) {
                // join the tags with a separator, then drop the trailing character
                String tmp = "";
                for (int i = 0, Len = tags.length; i < Len; ++ i) {
                    tmp += tags[i];
                    tmp += Base64DecryptUtils.decrypt(new byte[]{}, 39);
                }
                tmp = tmp.substring(0, tmp.length() - 1);
                params.put(HexDecryptUtils.decrypt(new byte[]{}, 22), tmp);
            }

            // extras stays null unless this key is present. Every extra is also put into params
            // after the fixed fields, so an extra with the same key as id, type, name or interval
            // overwrites that field. A JSONException partway through leaves both maps partly
            // filled.
            if (json.has(Base64DecryptUtils.decrypt(new byte[]{}, 149))) {
                try {
                    extras = new HashMap<>();
                    JSONObject extraJson = json.getJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 143));
                    JSONArray tmp = extraJson.names();
                    if (tmp != null) {
                        for (int i = 0; i < tmp.length(); ++ i) {
                            extras.put(tmp.getString(i), extraJson.getString(tmp.getString(i)));
                            params.put(tmp.getString(i), extraJson.getString(tmp.getString(i)));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            return true;
        }
    }

    /**
     * List type for the ad groups.
     */
    public static class AdEvent2 extends ArrayList<AbstractAppInitializer> {
    }

    /**
     * List type for the image entries.
     */
    public static class BaseRequestTask extends ArrayList<AppConfig2> {
    }

    /**
     * A non-static inner class, so each instance is tied to an enclosing Placeholder.
     */
    public class BannerAdController extends ArrayList<AdImageCallback> {
    }

    public Placeholder() {
        HexDecryptUtils.decrypt(new byte[]{}, 130);
    }

    /**
     * Filled by parseAds, parseBanners and parseImages. Each of these clears its list before
     * refilling it.
     */
    public final AdEvent2 adGroups = new AdEvent2();
    public final BannerAdController bannerAds = new BannerAdController();
    public final BaseRequestTask images = new BaseRequestTask();
    /**
     * Set only by create, and only after a successful parse. It keeps the exact source text.
     */
    public String rawJson;
    /**
     * Becomes true only when the config holds that key with the integer value 1. load checks it to
     * decide whether to stop at the asset.
     */
    public boolean assetPreferred = false;

    /**
     * Returns null for null or empty input, and also when parse fails. Because of that, a missing
     * asset or XML value simply yields null here.
     */
    public static Placeholder create(String data) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }

        Placeholder config = new Placeholder();
        if (config.parse(data)) {
            config.rawJson = data;
            return config;
        }

        return null;
    }

    // Prefers the bundled asset when it is flagged, then the stored XML value, then the asset as parsed
    public static Placeholder load(@NonNull Context context) {
        Placeholder config = create(readAsset(context));
        if (config != null && config.assetPreferred) {
            return config;
        }

        Placeholder xmlConfig = create(readXmlFile(context));
        if (xmlConfig != null) {
            return xmlConfig;
        }

        return config;
    }

    /**
     * Returns true only when all three arrays exist and are non-empty. A JSONException before a
     * result is set leaves that flag false. An exception in the later reads comes after the three
     * flags are set, so it cannot change the return value.
     */
    public final boolean parse(String source) {
        boolean result1 = false, result2 = false, result3 = false;
        try {
            JSONObject json = new JSONObject(source);

            if (json.has(Base64DecryptUtils.decrypt(new byte[]{}, 151))) {
                JSONArray array = json.getJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 38));
                result1 = parseAds(array);
            }

            if (json.has(Base64DecryptUtils.decrypt(new byte[]{}, 188))) {
                JSONArray array = json.getJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 75));
                result2 = parseBanners(array);
            }

            if (json.has(Base64DecryptUtils.decrypt(new byte[]{}, 233))) {
                JSONArray array = json.getJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 29));
                result3 = parseImages(array);
            }

            // With a value of 0 or 2 the flag stays false. A non-integer value throws, and the
            // catch below handles it.
            if (json.has(Base64DecryptUtils.decrypt(new byte[]{}, 229))) {
                assetPreferred = json.getInt(HexDecryptUtils.decrypt(new byte[]{}, 53)) == 1;
            }

            if (json.has(HexDecryptUtils.decrypt(new byte[]{}, 200))) {
                json.getString(HexDecryptUtils.decrypt(new byte[]{}, 17));
            }

            if (json.has(Base64DecryptUtils.decrypt(new byte[]{}, 6))) {
                json.getString(HexDecryptUtils.decrypt(new byte[]{}, 180));
            }

            if (json.has(HexDecryptUtils.decrypt(new byte[]{}, 38))) {
                json.getString(HexDecryptUtils.decrypt(new byte[]{}, 113));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result1 && result2 && result3;
    }

    /**
     * Returns true whenever the array has elements, however many groups are kept. For example,
     * [{}] leaves adGroups empty and still returns true.
     */
    public final boolean parseAds(JSONArray array) {
        adGroups.clear();
        for (int i = 0, len = array.length(); i < len; ++ i) {
            try {
                AbstractAppInitializer data = new AbstractAppInitializer();
                if (data.parse(array.getJSONObject(i))) {
                    adGroups.add(data);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return array.length() > 0;
    }

    /**
     * Returns null when either argument is empty or there are no groups. Only the first group
     * whose name matches is searched, and its findAd result is returned even if it is null, so
     * later groups with the same name are never checked.
     */
    public AdData findAdData(String abName, String ads) {
        if (adGroups.size() <= 0 || TextUtils.isEmpty(abName) || TextUtils.isEmpty(ads)) {
            return null;
        }

        for (int i = 0; i < adGroups.size(); ++ i) {
            if (adGroups.get(i) != null && AbstractAppInitializer.nameOf(adGroups.get(i)).toLowerCase().equals(abName.toLowerCase())) {
                return adGroups.get(i).findAd(ads);
            }
        }

        return null;
    }

    /**
     * Same pattern as parseAds: clear, parse each object, and report success by array length.
     * AppConfig2.parse always returns true, so every object element is kept.
     */
    public final boolean parseImages(JSONArray array) {
        images.clear();
        for (int i = 0, len = array.length(); i < len; ++ i) {
            try {
                AppConfig2 image = new AppConfig2();
                if (image.parse(array.getJSONObject(i))) {
                    images.add(image);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return array.length() > 0;
    }

    /**
     * Entries that are not JSON objects are skipped. Every parsed banner is kept, because
     * AdImageCallback.parse always returns true.
     */
    public final boolean parseBanners(JSONArray array) {
        bannerAds.clear();
        for (int i = 0, len = array.length(); i < len; ++ i) {
            try {
                AdImageCallback banner = new AdImageCallback();
                if (banner.parse(array.getJSONObject(i))) {
                    bannerAds.add(banner);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return array.length() > 0;
    }

    public String getRawJson() {
        return rawJson;
    }

    /**
     * Reads the text of the first element with the given tag under the root of an XML file in the
     * app's files directory. It returns null when the file is missing, cannot be parsed, or has no
     * such element.
     */
    public static String readXmlFile(@NonNull Context context) {
        String path = context.getFilesDir().getAbsolutePath() + File.separator + Base64DecryptUtils.decrypt(new byte[]{}, 121);
        File xmlFile = new File(path);

        String result = null;
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        try {
            InputStream is = new FileInputStream(xmlFile);
            Document document = factory.newDocumentBuilder().parse(is);
            Element root = document.getDocumentElement();
            NodeList nodeList = root.getElementsByTagName(HexDecryptUtils.decrypt(new byte[]{}, 40));
            Element nodeChild = (Element) nodeList.item(0);
            if (nodeChild != null) {
                result = nodeChild.getTextContent();
            }
        } catch (Exception e) {
            // missing or unreadable file: no value
        }

        return result;
    }

    /**
     * Checks the asset root listing for an exact name match before opening the file. This way a
     * missing asset returns null without relying on an exception from open. The bytes are decoded
     * as UTF-8, and an IOException also gives null.
     */
    public static String readAsset(@NonNull Context context) {
        String jsonPath = HexDecryptUtils.decrypt(new byte[]{}, 215);
        try {
            String names[] = context.getAssets().list("");
            boolean hasConfig = false;
            if (names != null) {
                for (String name : names) {
                    if (name.equals(jsonPath)) {
                        hasConfig = true;
                        break;
                    }
                }
            }

            if (hasConfig) {
                InputStream is = context.getAssets().open(jsonPath);
                int size = is.available();
                byte[] buffer = new byte[size];
                is.read(buffer);
                is.close();

                return new String(buffer, StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }
}
