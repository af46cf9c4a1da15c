/*
 * Supplies two string values read from a JSON config, with a single ConfigManager per process
 * created lazily through SingletonHolder. getValues calls getConfig, which tries the in-memory
 * copy first, then the KeyStore-encrypted JSON kept by TimeStore, and only then a network fetch.
 * fetchConfig sends a key from BannerView.generateKey to the server after RSA-encrypting it. It
 * then decrypts the returned field with that same key, keeps the result in memory, and stores it
 * encrypted together with the save time. Every failure path in the fetch returns whatever is
 * already held in memory, which may be null.
 */
package com.xiaomi.onetrack.config2;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.core.AppContext;
import com.xiaomi.onetrack.network.HttpUtils;
import com.xiaomi.onetrack.util.IdentityUtil;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.OaidSupportChecker;
import com.xiaomi.onetrack.util.TimeStore;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import app.cache.store.clock.util.AdEvent2;

public class ConfigManager {

	/**
	 * Returned by fetchConfig when the disable check matches. It is one shared instance, so a
	 * caller that changes it changes every later return.
	 */
	public static final JSONObject EMPTY_JSON = new JSONObject();
	private static final String KEY_B = Base64DecryptUtils.decrypt(new byte[]{}, 84);
	private static final String KEY_C = HexDecryptUtils.decrypt(new byte[]{}, 50);
	private static final String KEY_D = Base64DecryptUtils.decrypt(new byte[]{}, 55);
	private static final String KEY_E = HexDecryptUtils.decrypt(new byte[]{}, 252);

	/**
	 * Stays null until a stored config loads or a fetch succeeds; fetchConfig also returns it on
	 * each failure path.
	 */
	private JSONObject cachedConfig = null;
	/**
	 * getValues reuses and returns this one array, so each call overwrites a result a caller may
	 * still hold.
	 */
	private String[] values = new String[2];
	private Context context;

	private ConfigManager() {
		this.context = AppContext.getContext();
	}

	/**
	 * EMPTY_JSON from the disabled path never reaches cachedConfig, so each later call reads
	 * storage and calls fetchConfig again.
	 */
	private JSONObject getConfig() {
		JSONObject config = cachedConfig;
		if (config == null) {
			config = loadCachedConfig();
			if (config != null) {
				cachedConfig = config;
			}
		}

		// fetchConfig sets cachedConfig itself on success, so nothing is assigned here.
		if (config == null) {
			config = fetchConfig();
		}

		return config;
	}

	/**
	 * Returns null when nothing is stored or when decryption or parsing throws. A damaged stored
	 * entry therefore leads to a network fetch instead of a crash.
	 */
	private JSONObject loadCachedConfig() {
		try {
			String configInPref = TimeStore.getSavedConfigJson();
			if (TextUtils.isEmpty(configInPref)) {
				return null;
			}
			String data = KeyStoreCipher.decryptWithKeyStore(context, configInPref);
			JSONObject json = new JSONObject(data);
			return json;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Only in debug mode; logs one message when both values are non-empty and another otherwise.
	 */
	private void logValues() {
		if (Logger2.debugMode) {
			if (!TextUtils.isEmpty(values[0]) && !TextUtils.isEmpty(values[1])) {
				Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 87), HexDecryptUtils.decrypt(new byte[]{}, 79));
			} else {
				Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 205), Base64DecryptUtils.decrypt(new byte[]{}, 104));
			}
		}

	}

	/**
	 * The lock serializes fetches and writes to the shared values array. A null config gives two
	 * empty strings, and optString also gives an empty string for a missing key.
	 */
	public synchronized String[] getValues() {
		JSONObject config = getConfig();
		String firstValue = config != null ? config.optString(Base64DecryptUtils.decrypt(new byte[]{}, 91)) : "";
		String secondValue = config != null ? config.optString(HexDecryptUtils.decrypt(new byte[]{}, 164)) : "";

		values[0] = firstValue;
		values[1] = secondValue;

		logValues();
		return values;
	}

	public JSONObject fetchConfig() {
		String encryptedValue = null;
		String plainValue = null;
		try {
			// When this check matches, no request is sent and getValues yields two empty strings.
			if (OaidSupportChecker.isDisabled(HexDecryptUtils.decrypt(new byte[]{}, 60))) {
				return EMPTY_JSON;
			}

			// Key sent RSA-encrypted to the server and used to decrypt its reply
			byte[] keyBytes = BannerView.generateKey();

			byte[] encryptedKeyBytes = RsaUtils.encryptWithDefaultKey(keyBytes);
			String encryptedKey = AdEvent2.encode(encryptedKeyBytes);

			Map<String, String> map = new HashMap<>();
			map.put(Base64DecryptUtils.decrypt(new byte[]{}, 148), encryptedKey);
			// The request body holds one field, the encoded encrypted key.
			String returnData = HttpUtils.post(IdentityUtil.getInstance().getServerUrl(), map, true);
			if (TextUtils.isEmpty(returnData)) {
				return cachedConfig;
			}

			JSONObject rtnJson = new JSONObject(returnData);
			int resultCode = rtnJson.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 228));
			JSONObject result = rtnJson.optJSONObject(HexDecryptUtils.decrypt(new byte[]{}, 212));
			// Success needs a result code of 0 and a result object to be present.
			if (resultCode != 0 || result == null) {
				return cachedConfig;
			}
			encryptedValue = result.optString(HexDecryptUtils.decrypt(new byte[]{}, 39));
			plainValue = result.optString(HexDecryptUtils.decrypt(new byte[]{}, 114));
			if (TextUtils.isEmpty(encryptedValue) || TextUtils.isEmpty(plainValue)) {
				return cachedConfig;
			}
			byte[] decodedValue = AdEvent2.decode(encryptedValue);
			// Decrypted with the same keyBytes whose encrypted form was sent above; plainValue is
			// stored unchanged beside it.
			byte[] decryptedBytes = BannerView.decrypt(decodedValue, keyBytes);

			String decryptedValue = AdEvent2.encode(decryptedBytes);

			JSONObject resultMap = new JSONObject();
			resultMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 255), decryptedValue);
			resultMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 227), plainValue);
			// Set before saving, so if KeyStore encryption or the save throws, this process still
			// returns the new config while storage keeps the old one.
			cachedConfig = resultMap;

			String dataToBeSaved = KeyStoreCipher.encryptWithKeyStore(context,resultMap.toString());
			TimeStore.saveConfigJson(dataToBeSaved);

			long timestamp = System.currentTimeMillis();
			TimeStore.saveConfigTime(timestamp);
			
		}catch (Exception e) {
			// Any exception ends here, and control falls through to return the in-memory copy.
			Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 231), Base64DecryptUtils.decrypt(new byte[]{}, 214) + e.toString());
		}
		return cachedConfig;
	}

	/**
	 * Class initialization runs once, so only one ConfigManager is created even if several threads
	 * call getInstance first. The constructor captures the context at that moment.
	 */
	public static final class SingletonHolder {
		private static final ConfigManager INSTANCE = new ConfigManager();

		private SingletonHolder() {}
 
		public static com.xiaomi.onetrack.config2.ConfigManager getInstance() {
			return INSTANCE;
		}
	}

	public static ConfigManager getInstance() {
		return SingletonHolder.getInstance();
	}

}
