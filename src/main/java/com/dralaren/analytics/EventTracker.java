/*
 * Fans analytics and lifecycle calls out to a list of AnalyticsHelper instances and, for some
 * calls, also sends a behavior event to StatsAgent. The list is filled in
 * applicationAttachBaseContext. loadListeners reads XML entries through ClassListLoader, using a
 * name taken from ConfigStore, and takes the text of the first matching element in each entry as a
 * class name. registerListener then instantiates each of those classes that is an AnalyticsHelper.
 * Every other method walks the list in registration order, so calls made before attach reach no
 * helper, while sendBehaviorEvent checks StatsAgent on first use and caches the outcome in
 * serviceState.
 */
package com.dralaren.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.device.info.DeviceInfo;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import app.cache.store.clock.util.AppInfoSource;
import app.cache.store.clock.util.PreferenceStore2;
import app.network.request.AnalyticsHelper;
import app.sdk.core.core.config.ConfigStore;
import app.sdk.core.tracking.base.TrackerBase;
import app.sdk.core.tracking.util.ClassListLoader;
import app.lifecycle.StatsAgent;

public class EventTracker extends TrackerBase {
	/**
	 * Filled only by registerListener and never cleared, so a second applicationAttachBaseContext
	 * call appends another set of instances.
	 */
	private final List<AnalyticsHelper> listeners = new ArrayList<AnalyticsHelper>();
	/**
	 * Leaves -1 only inside sendBehaviorEvent and is never set back, so the StatsAgent check runs
	 * at most once per instance.
	 */
	private int serviceState = -1; // -1 未初始化 0 不能启动 1 可以启动
	/**
	 * Set on the first init call so that helper init and the start events happen once per
	 * instance.
	 */
	private boolean initialized = false; 

	// 从配置的 XML 中读取监听器类名并逐个实例化
	private void loadListeners(Context context){
		// Keeps first-seen order and skips duplicates, so a class named in several entries is
		// instantiated once per load.
		List<String> classList = new ArrayList<String>();
		try {
			List<String> xmlStrings = ClassListLoader.loadXmlEntries(context, ConfigStore.getInstance()
					.getValue(Base64DecryptUtils.decrypt(new byte[]{}, 183)));
			// A null or empty result returns before any registerListener call, leaving the current
			// list as it was.
			if (xmlStrings == null || xmlStrings.size() == 0) {
				return;
			}
			for (String xmlString : xmlStrings) {
				// Each entry is parsed as its own standalone document, from the bytes of the
				// string in the platform default charset.
				DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();

				Document xmlDoc = builder.parse(new ByteArrayInputStream(xmlString.getBytes()));
				Element rootNode = xmlDoc.getDocumentElement();
				if(rootNode == null){
					continue;
				}
				NodeList classNodes = rootNode.getElementsByTagName(Base64DecryptUtils.decrypt(new byte[]{}, 140));
				// Only the first element with this tag name is read; item(0) gives null when none
				// exists, and the null check below skips that entry.
				Element classNode = (Element) classNodes.item(0);
				if (classNode != null) {
					if (!classList.contains(classNode.getTextContent())) {
						classList.add(classNode.getTextContent());
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		}
		// An I/O or parse failure ends the loop over entries, but the names gathered before it are
		// still registered here.
		for (String className : classList) {
			registerListener(className, context);
		}
	}

	private void registerListener(String className, Context context) {
		if (className == null) {
			return;
		}
		ClassLoader classLoader = this.getClass().getClassLoader(); // 从自己的类加载器取
		try {
			Class<AnalyticsHelper> superClass = AnalyticsHelper.class;
			// A class this loader cannot find, one without an accessible no-argument constructor,
			// or one whose constructor throws is dropped by the empty catch below.
			Class<?> clazz = classLoader.loadClass(className);
			// Classes that are not an AnalyticsHelper subtype are skipped without any message.
			if (superClass.isAssignableFrom(clazz)) {
				AnalyticsHelper listener = (AnalyticsHelper) clazz.newInstance();
				listeners.add(listener);
			}
		} catch (Exception e) {
			// 类不存在或无法实例化时忽略
		}
	}

	public static EventTracker getInstance() {
		return (EventTracker) getInstance(EventTracker.class);

	}

	public void sendBehaviorEvent(String eventName, HashMap<String, String> params) {
		// serviceState is set to 0 before the check, so if StatsAgent.getInstance throws anything,
		// including a linkage error, it stays 0 and later calls send nothing; on success it
		// becomes 1 for all later calls.
		if (serviceState == -1) {
			serviceState = 0;
			try {
				// The returned instance is not used; the call only tests that StatsAgent can be
				// obtained.
				StatsAgent instance = StatsAgent.getInstance();
				serviceState = 1;
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		if (serviceState == 1) {
			StatsAgent cloudBi = StatsAgent.getInstance();
			cloudBi.keyBehaviorEvent(eventName, params);
		}
	}

	@Override
	public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		// Sent to helpers only; no behavior event is produced for lifecycle callbacks.
		for (AnalyticsHelper api : listeners) {
			api.onActivityResult(activity, requestCode, resultCode, data);
		}
	}

	@Override
	public void activityOnCreate(Activity activity) {
		for (AnalyticsHelper api : listeners) {
			api.onCreate(activity);
		}
	}

	@Override
	public void activityOnDestroy(Activity activity) {
		for (AnalyticsHelper api : listeners) {
			api.onDestroy(activity);
		}
	}

	@Override
	public void activityOnPause(Activity activity) {
		for (AnalyticsHelper api : listeners) {
			api.onPause(activity);
		}
	}

	@Override
	public void activityOnResume(Activity activity) {
		for (AnalyticsHelper api : listeners) {
			api.onResume(activity);
		}
	}

	@Override
	public void applicationAttachBaseContext(Application application, Context base) {
		// Loading happens before any helper sees the attach call, so newly loaded helpers receive
		// it too.
		loadListeners(application);
		for (AnalyticsHelper api : listeners) {
			api.applicationAttachBaseContext(application);
		}
	}

	@Override
	public void applicationOnCreate(Application application) {
		for (AnalyticsHelper api : listeners) {
			api.applicationOnCreate(application);
		}
	}

	@Override
	public void bonus(double noCurrencyAmount, int pointCount) {
		// Reward calls are passed to helpers only and produce no StatsAgent event.
		for (AnalyticsHelper api : listeners) {
			api.bonus(noCurrencyAmount, pointCount);
		}
	}

	@Override
	public void bonus(String currencyName, int currencyAmount, double currencyType, int pointCount) {
		for (AnalyticsHelper api : listeners) {
			api.bonus(currencyName, currencyAmount, currencyType, pointCount);
		}
	}

	@Override
	public void buy(String item, int itemNumber, double priceInVirtualCurrency) {
		for (AnalyticsHelper api : listeners) {
			api.buy(item, itemNumber, priceInVirtualCurrency);
		}
	}

	@Override
	public void event(Context context, String label) {
		// Labels with this prefix are wrapped into a map and passed to the map overload, which
		// notifies helpers and StatsAgent; all other labels go to the helpers' label-only event
		// and then to StatsAgent with null params.
		if (!TextUtils.isEmpty(label) && label
				.startsWith(HexDecryptUtils.decrypt(new byte[]{}, 244))) {
			// 用户事件包装
			HashMap<String, String> valueMap = new HashMap<String, String>();
			// For example, 55 stores 40 under one key plus a fixed second pair, while 12 stores 12
			// under a different key; in both cases the raw value is also stored under the last
			// key.
			int activityCount = AppInfoSource.instance().secondsSinceLastRun();
			// 超过40时按40上报
			if (activityCount > 40) {
				valueMap.put(HexDecryptUtils.decrypt(new byte[]{}, 241), 40 + "");
				valueMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 131),
						Base64DecryptUtils.decrypt(new byte[]{}, 175));
			} else {
				valueMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 220),
						activityCount + "");
			}
			valueMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 63), activityCount + "");
			event(context, label, valueMap);
		} else {
			for (AnalyticsHelper api : listeners) {
				api.event(context, label);
			}
			sendBehaviorEvent(label, null);
		}
	}

	@Override
	public void event(Context context, String label, String eventValue) {
		// A null value falls back to the label-only overload, where the prefix wrapping can still
		// apply; otherwise StatsAgent gets a one-entry map keyed by the label itself.
		if(eventValue == null) {
			event(context, label);
		}
		else {
			for (AnalyticsHelper api : listeners) {
				api.event(context, label, eventValue);
			}
			HashMap<String,String> value = new HashMap<String, String>(1);
			value.put(label, eventValue);
			sendBehaviorEvent(label, value);
		}

	}

	@Override
	public void event(Context context, String label, HashMap<String, String> extraParams) {
		try {
			// Each helper gets its own copy, so a helper that changes its map cannot affect the
			// next helper or StatsAgent. A null extraParams makes this copy throw, and the catch
			// swallows it, so nothing is sent. A helper that throws also stops the later helpers
			// and the StatsAgent call.
			HashMap<String, String> kv1 = new HashMap<String, String>(extraParams);
			for (AnalyticsHelper api : listeners) {
				HashMap<String, String> param = new HashMap<String, String>(kv1);
				api.event(context, label, param);
			}
			HashMap<String, String> kv2 = new HashMap<String, String>(kv1);
			sendBehaviorEvent(label, kv2);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	@Override
	public void eventValue(Context context, String label, HashMap<String, String> kvMap, int du) {
		// Helpers only, each receiving the same kvMap reference; StatsAgent gets nothing here.
		for (AnalyticsHelper api : listeners) {
			api.eventValue(context, label, kvMap, du);
		}
	}

	@Override
	public void failLevel(String level, String score) {
		for (AnalyticsHelper api : listeners) {
			api.failLevel(level, score);
		}
		// The StatsAgent label is a fixed prefix joined with the level; finishLevel,
		// setPlayerLevel and startLevel follow the same pattern, each with its own prefix.
		sendBehaviorEvent(HexDecryptUtils.decrypt(new byte[]{}, 146) + level, null);
	}

	@Override
	public void finishLevel(String level, String score) {
		for (AnalyticsHelper api : listeners) {
			api.finishLevel(level, score);
		}
		sendBehaviorEvent(HexDecryptUtils.decrypt(new byte[]{}, 47) + level, null);
	}

	@Override
	public void init(Context context) {
		if (initialized) {
			return;
		}
		initialized = true;

		// Helpers are initialized first, so the events sent below reach helpers that are already
		// initialized.
		for (AnalyticsHelper api : listeners) {
			api.init(context);
		}
		int isTotalAppStart = PreferenceStore2.getInt(HexDecryptUtils.decrypt(new byte[]{}, 78), 0);
		// A stored value of 0, the default when nothing is stored, writes 1 and sends an extra
		// event before the event that every first init call sends.
		if (isTotalAppStart == 0) {
			PreferenceStore2.putInt(Base64DecryptUtils.decrypt(new byte[]{}, 214), 1);
			event(context, HexDecryptUtils.decrypt(new byte[]{}, 216));
		}
		event(context, HexDecryptUtils.decrypt(new byte[]{}, 20));
	}

	@Override
	public void limitedEvent(Context context, String label, HashMap<String, String> extraParams) {
		HashMap<String, String> valueMap;
		if (extraParams != null) {
			// A non-null map is written to directly, so the caller's own map gains the four device
			// entries.
			valueMap = extraParams;
		} else {
			valueMap = new HashMap<String, String>();
		}
		String wifiStatus = DeviceInfo.getWifiSsid();
		valueMap.put(HexDecryptUtils.decrypt(new byte[]{}, 242), wifiStatus);
		// Numeric readings become strings by concatenating them with an empty string.
		String userVolume = "" + DeviceInfo.getMusicVolume();
		valueMap.put(HexDecryptUtils.decrypt(new byte[]{}, 29), userVolume);
		String batteryHealth = "" + DeviceInfo.getBatteryHealth();
		valueMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 156), batteryHealth);
		String batteryPercentage = "" + DeviceInfo.getBatteryLevel();
		valueMap.put(HexDecryptUtils.decrypt(new byte[]{}, 244), batteryPercentage);
		// Only helpers receive the result, all sharing one map; no behavior event is sent.
		for (AnalyticsHelper api : listeners) {
			api.event(context, label, valueMap);
		}
	}

	@Override
	public void onPageEnd(String pageName) {
		for (AnalyticsHelper api : listeners) {
			api.onPageEnd(pageName);
		}
	}

	@Override
	public void onPageStart(String pageName) {
		for (AnalyticsHelper api : listeners) {
			api.onPageStart(pageName);
		}
	}

	@Override
	public void pay(double money, double coin, int source) {
		// Payments are passed to helpers only, with no StatsAgent event.
		for (AnalyticsHelper api : listeners) {
			api.pay(money, coin, source);
		}
	}

	@Override
	public void pay(double money, String item, int itemNumber, double priceInVirtualCurrency, int source) {
		for (AnalyticsHelper api : listeners) {
			api.pay(money, item, itemNumber, priceInVirtualCurrency, source);
		}
	}

	@Override
	public void profileSignIn(String accountId) {
		// Account calls reach helpers only, each in registration order.
		for (AnalyticsHelper api : listeners) {
			api.profileSignIn(accountId);
		}
	}

	@Override
	public void profileSignIn(String accountType, String accountId) {
		for (AnalyticsHelper api : listeners) {
			api.profileSignIn(accountType, accountId);
		}
	}

	@Override
	public void profileSignOff() {
		for (AnalyticsHelper api : listeners) {
			api.profileSignOff();
		}
	}

	@Override
	public void setAccountId(String accountId) {
		for (AnalyticsHelper api : listeners) {
			api.setAccountId(accountId);
		}
	}

	@Override
	public void setFirstLaunchEvent(Context context, List<String> whitelist) {
		for (AnalyticsHelper api : listeners) {
			api.setFirstLaunchEvent(context, whitelist);
		}
	}

	@Override
	public void setOpenGLContext(GL10 gl10) {
		// The same GL10 reference is given to every helper.
		for (AnalyticsHelper api : listeners) {
			api.setOpenGLContext(gl10);
		}
	}

	@Override
	public void setPlayerLevel(int level) {
		for (AnalyticsHelper api : listeners) {
			api.setPlayerLevel(level);
		}
		sendBehaviorEvent(HexDecryptUtils.decrypt(new byte[]{}, 174) + level, null);
	}

	@Override
	public void startLevel(String level) {
		for (AnalyticsHelper api : listeners) {
			api.startLevel(level);
		}
		sendBehaviorEvent(HexDecryptUtils.decrypt(new byte[]{}, 131) + level, null);
	}

	@Override
	public void trackCommonParameter(Map<String, Object> parameters) {
		// Each helper receives the same parameters reference without a copy, so a change made by
		// one helper is seen by the next.
		for (AnalyticsHelper api : listeners) {
			api.trackCommonParameter(parameters);
		}
	}

	@Override
	public void trackCustomParameter(String partPage) {
		for (AnalyticsHelper api : listeners) {
			api.trackCustomParameter(partPage);
		}
	}

	@Override
	public void use(String item, int itemNumber, double priceInVirtualCurrency) {
		// Item use is passed to helpers only, like buy.
		for (AnalyticsHelper api : listeners) {
			api.use(item, itemNumber, priceInVirtualCurrency);
		}
	}
}
