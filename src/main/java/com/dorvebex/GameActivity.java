/*
 * Hosts the Unity player and carries calls both ways between Unity script code and the SdkBridge
 * singleton. Unity calls the public methods, and most of them forward straight to SdkBridge, some
 * through a Runnable given to Logger3.runOnMainThread. Results come back as EventBus events, and
 * the main-thread subscribers turn each one into a UnityPlayer.UnitySendMessage call. Lifecycle
 * callbacks are forwarded to the BaseRequestTask in gameLifecycle, which also supplies this
 * activity's Lifecycle. onCreate must register with EventBus and run init before SDK results can
 * be delivered, and three in-memory lists keep successful payments until Unity clears them.
 */
package com.dorvebex;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.base.IStart;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.sdk.bridge.AdEvent2;
import app.sdk.bridge.ArticleInfo;
import app.sdk.bridge.BaseRequestTask;
import app.sdk.bridge.SdkBridge;
import app.sdk.bridge.util.DebugManager;
import app.sdk.core.common.sdk.DisplayUtils;
import app.sdk.core.common.util.CipherUtils;
import app.sdk.core.common.util.Logger2;
import app.cache.store.clock.util.Logger3;
import app.sdk.core.core.bridge.SystemConfig;
import app.sdk.core.core.config.ConfigStore;

/**
 * The Lifecycle that LifecycleOwner requires is not produced here; getLifecycle hands out the one
 * held by gameLifecycle.
 */
public class GameActivity extends UnityPlayerActivity implements LifecycleOwner, IStart {
    /**
     * Built at field initialisation, before onCreate runs, because init adds SdkBridge as an
     * observer through getLifecycle(), which reads this field. Most lifecycle overrides call super
     * first and then forward to it.
     */
    public BaseRequestTask gameLifecycle = new BaseRequestTask(this);
    /**
     * clickTime and clickStartTime hold the tap counter for the overlay added in test(). clickTime
     * counts taps in the current window, and clickStartTime is the millisecond time of that
     * window's first tap, with 0 meaning no window is open.
     */
    private int clickTime;
    private long clickStartTime;
    /**
     * Set by init() to the instance returned by SdkBridge.getInstance(). onResume, onPause,
     * onKeyDown, onKeyUp and isExistModule read this field rather than calling getInstance, so
     * they rely on init having run, which onCreate does first.
     */
    public SdkBridge gameManager;
    /**
     * Log tag used by most messages in this class, computed once per instance.
     */
    private String TAG = Base64DecryptUtils.decrypt(new byte[]{}, 55);
    /**
     * payList, tradeList and tradeInfoList are filled together by PayResultCallUnity, one entry
     * each per successful payment. The Clear methods drain them one entry per call. They are plain
     * instance fields, so a recreated activity starts with three empty lists.
     */
    public ArrayList<Integer> payList = new ArrayList<>();
    /**
     * Each entry is orderId, a separator and age; ClearTradeIdList finds entries by substring.
     */
    public ArrayList<String> tradeList = new ArrayList<>();
    /**
     * Each entry joins orderId, age and payType with separators; ClearTradeInfoList finds entries
     * by substring.
     */
    public ArrayList<String> tradeInfoList = new ArrayList<>();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            // Requested before super.onCreate, so the Unity player is created with the configured
            // orientation already in place. If reading the config throws, the exception is ignored
            // and the default orientation stays.
            setRequestedOrientation(SystemConfig.getInstance().getOrientation());
        }catch (Exception e){}
        // With clickStartTime at 0, currentTimeMillis minus 0 is far above 2000, so the first
        // overlay tap always opens a fresh window.
        clickStartTime=0;
        clickTime=0;
        super.onCreate(savedInstanceState);
        // Registered before init hands this activity to SdkBridge, so events posted during startup
        // reach the subscribers below. onDestroy unregisters it, and anything posted after that no
        // longer reaches this activity.
        EventBus.getDefault().register(this);
        // init must come before gameLifecycle.onCreate and the SdkBridge calls below, because it
        // assigns gameManager and adds the bridge as a lifecycle observer.
        init();
        gameLifecycle.onCreate(savedInstanceState, this);
        try {
            // Both config reads share one try block. If either throws, the remaining step is
            // skipped without any log.
            if (SystemConfig.getInstance().isHideUpdateWin()){
                hideUpdateWin();
            }
            // Force update is only switched on here and never explicitly switched off.
            boolean isForce=SystemConfig.getInstance().isForceUpdate();
            if (isForce){
                SdkBridge.getInstance().setForceUpdate(isForce);
            }
        }catch (Exception e){}
        // On an SDK exit, only the Unity player is destroyed; nothing in this callback finishes
        // the activity itself.
        SdkBridge.getInstance().setExitCallBack(new SdkBridge.ExitCallback() {
            @Override
            public void onExit() {
                Logger2.logError(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 72));
                mUnityPlayer.destroy();
            }
        });
    }

    /**
     * Observers added through this method, such as SdkBridge in init, receive whatever events
     * gameLifecycle's Lifecycle dispatches.
     */
    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return gameLifecycle.getLifecycle();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores key handling from gameManager.isKey() with 600 as the second argument. onPause
        // passes false and 0, so key input stays off while the activity is paused.
        gameManager.setKeyEnable(gameManager.isKey(), 600);
        gameLifecycle.onResume(this);
        // Sends a focus-gained notification to Unity and gameLifecycle on every resume, in
        // addition to the system's own focus callback.
        onWindowFocusChanged(true);
        // Adds the debug tap overlay. Because this runs on every resume, each resume adds one more
        // overlay view.
        test();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Keys are disabled before gameLifecycle hears about the pause, so no key reaches Unity
        // while pause handling runs.
        gameManager.setKeyEnable(false, 0);
        gameLifecycle.onPause(this);
    }

    /**
     * onPageStart and onPageEnd bracket a named page. Both pass a Runnable to
     * Logger3.runOnMainThread instead of calling the bridge on the caller's thread, and pageName
     * is final so the Runnable can capture it.
     */
    public void onPageStart(final String pageName) {
        Logger3.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().onPageStart(pageName);
            }
        });
    }

    public void onPageEnd(final String pageName) {
        Logger3.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().onPageEnd(pageName);
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean b) {
        super.onWindowFocusChanged(b);
        gameLifecycle.onWindowFocusChanged(b);
        // Logs on every focus change, whether focus is gained or lost.
        Logger2.logError(TAG, HexDecryptUtils.decrypt(new byte[]{}, 226));

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded after super, so UnityPlayerActivity handles the result before gameLifecycle
        // sees it.
        gameLifecycle.onActivityResult(this, requestCode, resultCode, data);
    }


    @Override
    public void onStart() {
        super.onStart();
        gameLifecycle.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        gameLifecycle.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistered after super.onDestroy. SDK results posted from here on reach no subscriber
        // in this activity.
        EventBus.getDefault().unregister(this);
        gameLifecycle.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        gameLifecycle.onNewIntent(this, intent);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so Back never finishes the activity by default; the
        // outcome is left entirely to gameLifecycle.
        gameLifecycle.onBackPressed();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Any request code other than 1 is reported to Unity as state 3 and returns early. Only
        // code 1 ever reaches super.onRequestPermissionsResult.
        if (requestCode != 1) {
            requestPermissionsCallUnity(requestCode, permissions, grantResults, 3);
            return;
        }
        // Below API 23, a code-1 result sends nothing to Unity and only reaches super.
        if (requestCode == 1 &&
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean isHas = true;
            // One denial anywhere marks the whole request as not granted. Example: permissions A
            // and B with results granted and denied give isHas false.
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    isHas = false;
                }
            }
            if (!isHas) {
                // Only permissions[0] decides between states 1 and 2, even when a different
                // permission was the one denied.
                if (!shouldShowRequestPermissionRationale(permissions[0])) {
                    requestPermissionsCallUnity(requestCode, permissions, grantResults, 1);
                } else {
                    requestPermissionsCallUnity(requestCode, permissions, grantResults, 2);
                }
            } else {
                requestPermissionsCallUnity(requestCode, permissions, grantResults, 0);
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    // state: 0 all granted, 1 denied for good, 2 denied, 3 other request code
    private void requestPermissionsCallUnity(int requestCode, String[] permissions, int[] grantResults, int state) {
        // Each permission and its grant result are spliced into JSON text and parsed back into a
        // JSONObject, so the array holds one object per permission. Any exception, whether from
        // parsing or from grantResults being shorter than permissions, is printed and nothing is
        // sent to Unity.
        try {
            JSONObject object = new JSONObject();
            JSONArray array = new JSONArray();
            for (int i = 0; i < permissions.length; i++) {
                // grantResults[i] is an int, 0 for granted and -1 for denied on Android, so it
                // enters the text as a bare number.
                String item = Base64DecryptUtils.decrypt(new byte[]{}, 181) + permissions[i]
                        + HexDecryptUtils.decrypt(new byte[]{}, 247) + grantResults[i] + HexDecryptUtils.decrypt(new byte[]{}, 73);
                array.put(new JSONObject(item));
            }
            // The payload carries the request code, the state value and the per-permission array.
            // It is logged, then sent as one JSON string.
            object.put(Base64DecryptUtils.decrypt(new byte[]{}, 191), requestCode);
            object.put(HexDecryptUtils.decrypt(new byte[]{}, 141), state);
            object.put(HexDecryptUtils.decrypt(new byte[]{}, 252), array);
            Logger2.logError(TAG, HexDecryptUtils.decrypt(new byte[]{}, 222) + object.toString());
            // UnitySendMessage takes a GameObject name, a method name on that object and one
            // string argument; the JSON is that argument.
            UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 227),
                    Base64DecryptUtils.decrypt(new byte[]{}, 239), object.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each getter from here to getButtonType returns SdkBridge's value unchanged on the caller's
     * thread. Nothing is cached in this activity, so every call asks the bridge again.
     */
    public int getMarketType() {
        return SdkBridge.getInstance().getMarketType();
    }

    /**
     * The order matters. DebugManager gets the activity first, then the bridge is stored in
     * gameManager and given this context, and only then added as an observer of gameLifecycle's
     * Lifecycle.
     */
    public void init() {
        DebugManager.getInstance().init(this);
        gameManager = SdkBridge.getInstance();
        gameManager.initContext(this);
        getLifecycle().addObserver(gameManager);
    }

    public void setDomainType(int domainType){
         SdkBridge.getInstance().setDomainType(domainType);
    }

    public String getLaunchOption() {
        return SdkBridge.getInstance().getLaunchOption();
    }

    /**
     * Passes 0 as the second argument, as onPause does. onResume sets the flag again from
     * gameManager.isKey() with 600, so a value set here can be replaced on the next resume.
     */
    public void setKeyEnable(boolean enable) {
        SdkBridge.getInstance().setKeyEnable(enable, 0);
    }

    /**
     * onKeyDown and onKeyUp read this same flag through gameManager.
     */
    public boolean getKeyEnable() {
        return SdkBridge.getInstance().getKeyEnable();
    }

    public String getPkgName() {
        return SdkBridge.getInstance().getPkgName();
    }

    public String getAppid() {
        return SdkBridge.getInstance().getAppid();
    }

    public String getAppKey() {
        return SdkBridge.getInstance().getAppKey();
    }

    public String getAppName() {
        return SdkBridge.getInstance().getAppName();
    }

    public String getChannel() {
        return SdkBridge.getInstance().getChannel();
    }

    public String getDnid() {
        return SdkBridge.getInstance().getDnid();
    }

    public String getUuid() {
        return SdkBridge.getInstance().getUuid();
    }

    public String getCity() {
        return SdkBridge.getInstance().getCity();
    }

    public String getSignature() {
        return SdkBridge.getInstance().getSignature();
    }

    public String getOpenGLVersion() {
        return SdkBridge.getInstance().getOpenGLVersion();
    }

    public int getMusicVolume() {
        return SdkBridge.getInstance().getMusicVolume();
    }

    public int getButtonType(int version) {
        return SdkBridge.getInstance().getButtonType(version);
    }



    /**
     * The login result is not sent to Unity from inside the callback. It is posted as AdEvent2
     * type 0, and event(AdEvent2) then calls loginResultCallUnity on the main thread. The access
     * token is dropped.
     */
    public void login(int type) {
        SdkBridge.getInstance().login(type, new SdkBridge.LoginCallback() {
            @Override
            public void onResult(boolean success, String accessToken) {
                EventBus.getDefault().post(new AdEvent2(0, success));
            }
        });
    }

    /**
     * Posts type 2 with the success flag and the token string; event(AdEvent2) passes both to
     * getUserInfoResultCallUnity.
     */
    public void loginAndGetUserInfo(int type) {
        SdkBridge.getInstance().loginAndGetUserInfo(type, new SdkBridge.LoginCallback() {
            @Override
            public void onResult(boolean success, String accessToken) {
                EventBus.getDefault().post(new AdEvent2(2, success, accessToken));
            }
        });
    }

    /**
     * Posts type 1, which event(AdEvent2) handles exactly like type 2.
     */
    public void getUserInfo(int type) {
        SdkBridge.getInstance().getUserInfo(type, new SdkBridge.LoginCallback() {
            @Override
            public void onResult(boolean success, String accessToken) {
                EventBus.getDefault().post(new AdEvent2(1, success, accessToken));
            }
        });
    }

    /**
     * Unity gets one of two fixed strings, chosen only by success.
     */
    public void loginResultCallUnity(boolean success) {
        String msgCall = success ? Base64DecryptUtils.decrypt(new byte[]{}, 109) : HexDecryptUtils.decrypt(new byte[]{}, 151);
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 86), Base64DecryptUtils.decrypt(new byte[]{}, 245), msgCall);
    }

    /**
     * The result string goes to Unity with a suffix that tells success from failure. A null result
     * becomes the text null through string concatenation.
     */
    public void getUserInfoResultCallUnity(boolean success, String result) {
        String msgCall = success ? result + Base64DecryptUtils.decrypt(new byte[]{}, 183)
                : result + Base64DecryptUtils.decrypt(new byte[]{}, 85);
        Logger2.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 4), Base64DecryptUtils.decrypt(new byte[]{}, 31) + msgCall);
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 211), HexDecryptUtils.decrypt(new byte[]{}, 9), msgCall);
    }




    /**
     * While the SDK key flag is off, returning false leaves the event unconsumed and skips
     * UnityPlayerActivity's handling, so Unity never sees the key. onKeyUp below applies the same
     * gate.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (!gameManager.getKeyEnable()) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (!gameManager.getKeyEnable()) {
            return false;
        }
        return super.onKeyUp(keyCode, event);
    }


    public void gameHolidays(){
         SdkBridge.getInstance().gameHolidays();
    }
    public void updateADCfg(){
        SdkBridge.getInstance().updateADCfg();
    }

    public boolean getAuditSwitch(){
      return SdkBridge.getInstance().getAuditSwitch();
    }

    /**
     * Sends the title that adevent passes as type to Unity unchanged.
     */
    public void AdClickedCall(final String type) {
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 127), Base64DecryptUtils.decrypt(new byte[]{}, 30), type);
    }

    /**
     * Formats eight ArticleInfo values, with state second, into one string and sends it. It then
     * sends articleInfo.toString() to a second target. articleInfo must not be null.
     */
    public void AdResultCall(boolean state, final ArticleInfo articleInfo) {
        String  adState = String.format(Base64DecryptUtils.decrypt(new byte[]{}, 102), articleInfo.getTitle(), state,
                articleInfo.getCount(), articleInfo.getAuthor(), articleInfo.getSource(), articleInfo.getCoverUrl(), articleInfo.getNote(), articleInfo.getVisible());
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 3), HexDecryptUtils.decrypt(new byte[]{}, 196), adState);
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 93), Base64DecryptUtils.decrypt(new byte[]{}, 213), articleInfo.toString());
    }
    /**
     * Handles AdEvent2 type 21: logs through android.util.Log, then forwards adState unchanged.
     */
    public void msgAdResultCall(final String adState) {
        Log.e(HexDecryptUtils.decrypt(new byte[]{}, 141), Base64DecryptUtils.decrypt(new byte[]{}, 225) + adState);
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 69), Base64DecryptUtils.decrypt(new byte[]{}, 247), adState);
    }

    /**
     * Handles AdEvent2 type 20. Unity receives true or false, a separator, then msg, which appears
     * as the text null if msg is null.
     */
    public void onAdStart(boolean success, String msg) {
        String adState = Boolean.toString(success) + Base64DecryptUtils.decrypt(new byte[]{}, 78) + msg;
        Log.e(HexDecryptUtils.decrypt(new byte[]{}, 132), HexDecryptUtils.decrypt(new byte[]{}, 122) + adState);
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 143), Base64DecryptUtils.decrypt(new byte[]{}, 107), adState);
    }

    /**
     * Like the other orderPay overloads, this defers the SdkBridge call to a Runnable given to
     * Logger3.runOnMainThread. type is effectively final, which lets the anonymous class capture
     * it.
     */
    public void orderPay( int type) {
        Logger3.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().orderPay(type);

            }
        });
    }
    /**
     * Handles AdEvent2 type 11. Only the first of the three recognised result types records the
     * payment in the three lists. The other two change only the text sent to Unity.
     */
    public void PayResultCallUnity(String resultType,int age,String payType,String orderId) {
        String payResult = HexDecryptUtils.decrypt(new byte[]{}, 29);
        // resultType.equals throws NullPointerException for a null resultType, before anything is
        // recorded.
        if (resultType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 64))){
            // age is autoboxed into payList and duplicates are kept. Two payments of the same age
            // give two entries, and ClearPayList removes one per call.
            payList.add(age);
            tradeList.add(orderId+Base64DecryptUtils.decrypt(new byte[]{}, 213)+age);
            tradeInfoList.add(orderId+Base64DecryptUtils.decrypt(new byte[]{}, 122)+age+HexDecryptUtils.decrypt(new byte[]{}, 120)+payType);
            Log.e(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 253)+orderId+HexDecryptUtils.decrypt(new byte[]{}, 221)+age+Base64DecryptUtils.decrypt(new byte[]{}, 221)+payType);
            // Each recognised type produces age, a type-specific separator and payType. Example:
            // age 6 and payType 2 give 6, that separator and 2, before the order suffix below.
            payResult = age + HexDecryptUtils.decrypt(new byte[]{}, 48)+payType;
        }else if (resultType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 182)))  {
            payResult = age + Base64DecryptUtils.decrypt(new byte[]{}, 47)+payType;
        }else if(resultType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 9))){
            payResult = age + Base64DecryptUtils.decrypt(new byte[]{}, 33)+payType;
        }
        // orderId is appended in every case, including an unrecognised resultType that keeps the
        // initial payResult text.
        payResult = payResult+HexDecryptUtils.decrypt(new byte[]{}, 188)+orderId;

        Log.e(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 42)+payResult);
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 18), HexDecryptUtils.decrypt(new byte[]{}, 84), payResult);
    }

    /**
     * Removes only the first entry that contains tradeInfo as a substring. A miss changes nothing.
     * The break also prevents skipping the element that shifts into index i after removal.
     */
    public void ClearTradeInfoList(String tradeInfo) {
        for (int i=0;i<tradeInfoList.size();i++){
            if (tradeInfoList.get(i).contains(tradeInfo)){
                tradeInfoList.remove(i);
                break;
            }
        }
    }
   /**
    * Compares through Integer.equals against the boxed payAge, so entries match by value.
    * remove(i) removes by index, not by value, and the loop stops after the first match.
    */
   public void ClearPayList(int payAge) {
        for (int i=0;i<payList.size();i++) {
            if (payList.get(i).equals(payAge)) {
                payList.remove(i);
                break;
            }
        }
   }

    /**
     * Matches by substring, so an id that is part of a longer order id can remove that other entry
     * if it comes first in the list.
     */
    public void ClearTradeIdList(String tradeId) {
        for (int i=0;i<tradeList.size();i++) {
            if(tradeList.get(i).contains(tradeId)){
                tradeList.remove(i);
                break;
            }
        }
    }

    /**
     * Copies tradeList into a new array and logs each entry. The list keeps its entries; only
     * ClearTradeIdList removes them.
     */
    public String[] GetLostTradeIdList() {
       String[] orderList=new String[tradeList.size()];
        for (int i=0;i<tradeList.size();i++) {
            Log.e(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 13)  + tradeList.get(i));
            orderList[i]=tradeList.get(i);
        }
        return orderList;
    }

    /**
     * Returns a snapshot of tradeInfoList. An empty list gives an empty array, never null.
     */
    public String[] GetLostTradeInfoList() {
        String[] orderList=new String[tradeInfoList.size()];
        for (int i=0;i<tradeInfoList.size();i++) {
            orderList[i]=tradeInfoList.get(i);
        }
        return orderList;
    }


    /**
     * Unboxes each Integer into a new int array of the same size; payList itself is left
     * unchanged.
     */
    public int[] GetPayList() {
         int[]  payLists=new int[payList.size()];
        for (int i=0;i<payList.size();i++) {
            payLists[i]=payList.get(i);
        }
        return payLists;
    }
    /**
     * EventBus delivers every posted ArticleInfo here on the main thread. Index 0 reports a click
     * with the title. Index 3 reports a result unless the type equals one excluded value. Any
     * other index is only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adevent(ArticleInfo arceliInfo) {
        if (arceliInfo != null) {
            String title = arceliInfo.getTitle();
            String contentType = arceliInfo.getType();
            int signType = arceliInfo.getRank();
            Logger2.logError(HexDecryptUtils.decrypt(new byte[]{}, 48), Base64DecryptUtils.decrypt(new byte[]{}, 90) + arceliInfo.getIndex() + Base64DecryptUtils.decrypt(new byte[]{}, 220) + title);
            if (arceliInfo.getIndex() == 0) {
                AdClickedCall(title);
            } else if (arceliInfo.getIndex() == 3) {
                // contentType must not be null here, since equals is called on it.
                if (!contentType.equals(HexDecryptUtils.decrypt(new byte[]{}, 107))) {
                    Logger2.logError(HexDecryptUtils.decrypt(new byte[]{}, 118), Base64DecryptUtils.decrypt(new byte[]{}, 175) + signType);
                    // Example: rank 0 sends state true, and any other rank, such as 2 or -1, sends
                    // false.
                    if (signType==0){
                        AdResultCall(true, arceliInfo);
                    }else{
                        AdResultCall(false, arceliInfo);
                    }
                }
            }


        }
    }
    /**
     * Dispatches AdEvent2 by event type. Each case casts the params array by position, so the
     * poster must supply the count and types the called method expects. Otherwise a
     * ClassCastException or ArrayIndexOutOfBoundsException is thrown inside this subscriber. Types
     * with no case, such as 10 and 19, are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(AdEvent2 messageEvent) {
        if (messageEvent != null) {
            Object[] objArray = messageEvent.getParams();

            switch (messageEvent.getEventType()) {
                case 0:
                    loginResultCallUnity((Boolean)objArray[0]);
                    break;
                case 2:
                    getUserInfoResultCallUnity((Boolean)objArray[0], (String)objArray[1]);
                    break;
                case 1:
                    getUserInfoResultCallUnity((Boolean)objArray[0], (String)objArray[1]);
                    break;
                case 3:
                    requestPushInfoCallUnity((Boolean)objArray[0]);
                    break;
                case 9:
                    requestGetSceneNameCallUnity();
                    break;
                case 7:
                    requestNetCashInfoCallUnity((Integer)objArray[0], (String)objArray[1],(String)objArray[2]);
                    break;
                case 5:
                    requestCashInfoCallUnity((Integer)objArray[0], (Integer)objArray[1],(String)objArray[2]);
                    break;
                case 6:
                    requestIntegralDataCallUnity((String)objArray[0], (String)objArray[1]);
                    break;
                case 8:
                    requestInviteInfoCallUnity((Integer)objArray[0], (String)objArray[1],(String)objArray[2]);
                    break;
                case 13:
                    requestQuestionCallUnity((String)objArray[0], (String)objArray[1]);
                    break;
                case 14:
                    requestCDKeyCallUnity((String)objArray[0], (String)objArray[1], (String)objArray[2]);
                    break;
                case 18:
                    requestGetNodeInfoCallUnity();
                    break;
                case 15:
                    requestPvpInfoCallUnity((Integer)objArray[0], (String)objArray[1],(String)objArray[2]);
                    break;
                case 16:
                    requestSurveyCallUnity((String)objArray[0], (String)objArray[1]);
                    break;
                case 11:
                    // Casting an Object with (int) unboxes it through Integer, so objArray[1] must
                    // be a non-null Integer.
                    PayResultCallUnity((String)objArray[0],(int)objArray[1],(String)objArray[2] ,(String)objArray[3]);
                    break;
                case 4:
                    requestGameParamCallUnity((String)objArray[0], (Integer)objArray[1]);
                    break;
                case 12:
                    requestHbGroupInfoCallUnity((Integer)objArray[0], (String)objArray[1], (String)objArray[2]);
                    break;
                case 21:
                    msgAdResultCall((String)objArray[0]);
                    break;
                case 22:
                    openWxCustomerResultCallUnity((String)objArray[0], (String)objArray[1]);
                    break;
                case 23:
                    reportUserDataCallUnity((String)objArray[0], (Integer)objArray[1], (String)objArray[2]);
                    break;
                case 17:
                    requestApkUpdateCallUnity((String) objArray[0]);
                    break;
                case 24:
                    authCertifyCallUnity((String)objArray[0]);
                    break;
                case 27:
                    questionnaireUnity((Boolean)objArray[0]);
                    break;
                case 25:
                    coolSplashCallUnity((String)objArray[0], (String)objArray[1]);
                    break;
                case 26:
                    unshippedCallUnity((String)objArray[0], (String)objArray[1]);
                    break;
                case 28:
                    accountLevelUnity((String)objArray[0]);
                    break;
                case 20:
                    onAdStart((Boolean)objArray[0], (String)objArray[1]);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Receives every String posted to EventBus. Three markers are tested in order, and only the
     * first one found is handled. split treats its separator as a regular expression, and index 1
     * requires the separator to occur in the message. The second and third branches add a prefix
     * before sending.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(String message) {
        if (!TextUtils.isEmpty(message) && message.contains(Base64DecryptUtils.decrypt(new byte[]{}, 104))) {
            String value = message.split(Base64DecryptUtils.decrypt(new byte[]{}, 120))[1];
            UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 105),
                    Base64DecryptUtils.decrypt(new byte[]{}, 108), value);
        } else if (!TextUtils.isEmpty(message)
                && message.contains(HexDecryptUtils.decrypt(new byte[]{}, 124))) {
            String value = message.split(Base64DecryptUtils.decrypt(new byte[]{}, 48))[1];
            UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 160),
                    Base64DecryptUtils.decrypt(new byte[]{}, 143),
                    Base64DecryptUtils.decrypt(new byte[]{}, 186) + value);
        } else if (!TextUtils.isEmpty(message)
                && message.contains(HexDecryptUtils.decrypt(new byte[]{}, 253))) {
            String value = message.split(Base64DecryptUtils.decrypt(new byte[]{}, 214))[1];
            UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 35),
                    Base64DecryptUtils.decrypt(new byte[]{}, 41),
                    Base64DecryptUtils.decrypt(new byte[]{}, 184) + value);
        }
    }



    /**
     * The TJ methods forward analytics calls. Only the String overloads of TJPay and TJPayAndBuy
     * convert anything here: they parse numbers before calling the SDK.
     */
    public void setTrackArtifact(String channel) {
        SdkBridge.getInstance().setTrackArtifact(channel);
    }

    public void setTjParameter(String jsonData) {
        SdkBridge.getInstance().setTjParameter(jsonData);
    }

    public void TJProfileSignIn(String accountId, String accountType) {
        SdkBridge.getInstance().profileSignIn(accountId, accountType);
    }

    public void TJProfileSignOff() {
        SdkBridge.getInstance().profileSignOff();
    }

    public void TJCustomEvent(String eventId, HashMap<String, String> params) {
        SdkBridge.getInstance().TJCustomEvent(eventId, params);
    }

    public void TJCustomEvent(String eventId) {
        SdkBridge.getInstance().TJCustomEvent(eventId);
    }

    public void TJEventValue(String eventId, HashMap<String, String> params, int duration) {
        SdkBridge.getInstance().TJEventValue(eventId, params, duration);
    }

    public void setLogFlag(boolean flag) {
        SdkBridge.getInstance().setLogFlag(flag);
    }

    /**
     * Fills in the SDK's default pay type itself, so the caller gives only the order and the two
     * amounts.
     */
    public void TJPayCharge(String orderId, int currencyAmount, int virtualCoinAmount) {
        SdkBridge.getInstance().reportPayResult(orderId, SdkBridge.getInstance().getDefaultPayType(), currencyAmount,
                virtualCoinAmount);
    }

    public void TJUse(String item, int amount, double price) {
        SdkBridge.getInstance().use(item, amount, price);
    }

    public void TJPay(double cash, double coin, int source) {
        SdkBridge.getInstance().TJPay(cash, coin, source);
    }

    /**
     * Double.parseDouble accepts text such as 1.5 or 2. A null or non-numeric string throws before
     * the SDK is called.
     */
    public void TJPay(String cash, String coin, int source) {
        SdkBridge.getInstance().TJPay(Double.parseDouble(cash), Double.parseDouble(coin), source);
    }

    public void TJBuy(String item, int amount, double price) {
        SdkBridge.getInstance().buy(item, amount, price);
    }

    public void TJPayAndBuy(double cash, String item, int amount, double price, int source) {
        SdkBridge.getInstance().TJPayAndBuy(cash, item, amount, price, source);
    }

    public void TJPayAndBuy(String cash, String item, int amount, String price, int source) {
        SdkBridge.getInstance().TJPayAndBuy(Double.parseDouble(cash), item, amount, Double.parseDouble(price), source);
    }

    public void TJBonus(double coin, int source) {
        SdkBridge.getInstance().bonus(coin, source);
    }

    public void TJBonus(String item, int amount, double price, int source) {
        SdkBridge.getInstance().bonus(item, amount, price, source);
    }

    public void TJChargeResult(String result) {
        SdkBridge.getInstance().TJChargeResult(result);
    }


    /**
     * Each gameSystem wrapper passes a fixed first argument to SdkBridge: 1001 for login and
     * register, 1002 for query and 2001 for report. Query is sent through gameSystemLogin as well.
     */
    public void setGameSystemUrl(String url,String dnid) {
        SdkBridge.getInstance().setGameSystemUrl(url,dnid);
    }

    public void gameSystemBind(String unionId,String openId,String nickName,String headUrl,String accessToken,int sex){
        SdkBridge.getInstance().gameSystemBind(unionId,openId,nickName,headUrl,accessToken,sex);
    }
    public void gameSystemLogin(String displayName,String hasDisplayName,String level,int rank,int ext,int accessToken,int appid,HashMap<String,String> force,
                                        String userId,String clientVer,String nickName){
        // An empty string is inserted after the operation code, so the caller's values start one
        // position later in the bridge call.
        SdkBridge.getInstance().gameSystemLogin(1001,"",displayName,hasDisplayName,level,rank,ext,accessToken,appid,force,userId,clientVer,nickName);
    }
    public void gameSystemQuery(String username,String notLike,String accessToken,String appid,int rank,int mode,int morePage, int pageSize,String userId,String clientVer,String nickName,String imageUrl){
        SdkBridge.getInstance().gameSystemLogin(1002,username,notLike,accessToken,appid,rank,mode,morePage,pageSize,userId,clientVer,nickName,imageUrl);
    }
    public void gameSystemReport(String rankName,int rankScore,int rankExt,int deltaScore,String userId,String clientVer,String nickName){
        SdkBridge.getInstance().gameSystemReport(2001,rankName,rankScore,rankExt,deltaScore,userId,clientVer,nickName);
    }

    public void gameSystemLogin(String deviceId, String userId, String level, String exp, int rank, int ext, int accessToken, int appid, HashMap<String, String> force, String userName, String clientVer, String nickName) {
        SdkBridge.getInstance().gameSystemLogin(1001, deviceId, userId, level, exp, rank, ext, accessToken, appid, force, userName, clientVer, nickName);
    }

    /**
     * Makes the same call as the twelve-argument login, with an empty string where that overload
     * passes deviceId.
     */
    public void gameSystemRegister(String userId, String level, String exp, int rank, int ext, int accessToken, int appid, HashMap<String, String> force, String userName, String clientVer, String nickName) {
        SdkBridge.getInstance().gameSystemLogin(1001, "", userId, level, exp, rank, ext, accessToken, appid, force, userName, clientVer, nickName);
    }

    public void gameSystemQuery(String username, String openId, String accessToken, String appid, int rank, int mode, int morePage, int pageSize, final HashMap<String, String> params, String userId, String clientVer, String displayName) {
        SdkBridge.getInstance().gameSystemLogin(1002,  username,  openId,  accessToken,  appid,  rank,  mode,  morePage,  pageSize, params, userId, clientVer, displayName);
    }

    public void gameSystemReport(String rankName, int rankScore, int rankExt, int deltaScore, HashMap<String, String> force, String userId, String displayName) {
        SdkBridge.getInstance().gameSystemReport(2001,  rankName,  rankScore,  rankExt,  deltaScore, force, userId, displayName);
    }

    /**
     * Uses a fixed dnid string in place of the caller-supplied one in the two-argument form.
     */
    public void setGameSystemUrl(String url) {
        SdkBridge.getInstance().setGameSystemUrl(url, Base64DecryptUtils.decrypt(new byte[]{}, 100));
    }

    public void requestXyxConfig(String url) {
        SdkBridge.getInstance().requestXyxConfig(url);
    }

    /**
     * The configuration lookups from here to getCustomSwitch return SdkBridge's values as they
     * are. Missing keys and null are handled by the bridge.
     */
    public String nativeGetConfigString() {
        return SdkBridge.getInstance().nativeGetConfigString();
    }

    public String getConfigVigameValue(final String key) {
        return SdkBridge.getInstance().getConfigVigameValue(key);
    }

    public String getConfigValue(final String key) {
        return SdkBridge.getInstance().getConfigValue(key);
    }

    public String getCustomSwitch(final String key) {
        return SdkBridge.getInstance().getCustomSwitch(key);
    }

    public int getNetState() {
        return SdkBridge.getInstance().getNetState();
    }

    public String getOaid() {
        return SdkBridge.getInstance().getOaid();
    }

    public String getImei() {
        return SdkBridge.getInstance().getImei();
    }

    public String getImsi() {
        return SdkBridge.getInstance().getImsi();
    }

    public String getAndroidId() {
        return SdkBridge.getInstance().getAndroidId();
    }

    public long getElapsedRealtime() {
        return SdkBridge.getInstance().getElapsedRealtime();
    }

    public String getLsn() {
        return SdkBridge.getInstance().getLsn();
    }

    public boolean isAdTypeExist(String adType) {
        return SdkBridge.getInstance().isAdTypeExist(adType);
    }

    public boolean isAdBeOpenInLevel(String adPosition, int level) {
        return SdkBridge.getInstance().isAdBeOpenInLevel(adPosition, level);
    }

    public String getAdPositionParam(String adPosition, String key) {
        return SdkBridge.getInstance().getAdPositionParam(adPosition, key);
    }

    public int getBannerHeight(String adState) {
        return SdkBridge.getInstance().getBannerHeight(adState);
    }

    public int getCurBatteryLev() {
        return SdkBridge.getInstance().getCurBatteryLev();
    }

    public void setALiYunUpData(String url) {
        SdkBridge.getInstance().setALiYunUpData(url);
    }

    public void reportUserData(String jsonData) {
        SdkBridge.getInstance().reportUserData(jsonData);
    }

    public void getReportUserData() {
        SdkBridge.getInstance().getReportUserData();
    }

    public void reportUserGameInfo(String accountId, String gameId, int customLevel, String roleName, String serverName, String accountName, int vipLevel, int roleLevel, String ext1) {
        SdkBridge.getInstance().reportUserGameInfo(accountId, gameId, customLevel, roleName, serverName, accountName, vipLevel, roleLevel, ext1);
    }

    /**
     * The system's answer arrives in onRequestPermissionsResult above, where the request code it
     * carries decides which state Unity is told.
     */
    public void requestPermissions(String permission) {
        SdkBridge.getInstance().requestPermissions(permission);
    }

    public boolean grantedPermission(String permission) {
        return SdkBridge.getInstance().grantedPermission(permission);
    }

    public String wordFilter(String word) {
        return SdkBridge.getInstance().wordFilter(word);
    }

    public void wordFilterUpdate() {
        SdkBridge.getInstance().wordFilterUpdate();
    }

    public void replenishmentPayOrder() {
        SdkBridge.getInstance().replenishmentPayOrder();
    }

    public void getChatList() {
        SdkBridge.getInstance().getChatList();
    }

    public void setAuthForceClose(boolean authForceClose) {
        SdkBridge.getInstance().setAuthForceClose(authForceClose);
    }

    public int authState() {
        return SdkBridge.getInstance().authState();
    }

    public void certification(String name, String idCard) {
        SdkBridge.getInstance().certification(name, idCard);
    }

    public boolean identityCardVerification(String idCard) {
        return SdkBridge.getInstance().identityCardVerification(idCard);
    }

    public String getUnshippedOrderList() {
        return SdkBridge.getInstance().getUnshippedOrderList();
    }

    public void getUnshippedOrderListInThread() {
        SdkBridge.getInstance().getUnshippedOrderListInThread();
    }



    public void setCommonParameter(String jsonData) {
        SdkBridge.getInstance().setCommonParameter(jsonData);
    }

    public void getVerForNet() {
        SdkBridge.getInstance().getVerForNet();
    }


    public void hideUpdateWin() {
        SdkBridge.getInstance().hideUpdateWin();
    }

    public void OpenWebGLGame(String url) {
        SdkBridge.getInstance().OpenWebGLGame(url);
    }

    public void showYXDebugDialog() {
        DebugManager.getInstance().showDebugDialog();
    }




    public void setPayWxFirst() {
        SdkBridge.getInstance().setPayWxFirst();
    }

    public void setPayZfbFirst() {
        SdkBridge.getInstance().setPayZfbFirst();
    }

    public String getXyxConfigString() {
        return SdkBridge.getInstance().getXyxConfigString();
    }

    public void xyxAdClickExposure(boolean click, String json) {
        SdkBridge.getInstance().xyxAdClickExposure(click, json);
    }

    public void orderPayWithType(final int billingIndex,final int type,final int successive, final String cpOrderId) {
        Logger3.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().orderPayWithType(billingIndex, type, successive, cpOrderId);
            }
        });
    }

    public boolean isBillingPointExist(String billingIndex) {
        return SdkBridge.getInstance().isBillingPointExist(billingIndex);
    }


    public boolean isSupportExit() {
        return SdkBridge.getInstance().isSupportExit();
    }

    public boolean isSupportSocialAgent(int type) {
        return SdkBridge.getInstance().isSupportSocialAgent(type);
    }


    public void openAuth() {
        SdkBridge.getInstance().openAuth();
    }

    /**
     * Uses the gameManager field rather than getInstance, so it depends on init having run.
     */
    public boolean isExistModule(String pluginName) {
        return gameManager.isExistModule(pluginName);
    }

    public boolean isMoreGameBtn() {
        return SdkBridge.getInstance().isMoreGameBtn();
    }

    public void openMoreGame() {
        Logger3.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().openMoreGame();
            }
        });
    }

    public void openExitGame() {
        Logger3.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().openExitGame();
            }
        });
    }

    public String getDefaultFeeInfo() {
        return SdkBridge.getInstance().getDefaultFeeInfo();
    }


    public String getFeeInfoByType(int chargePointType) {
        return SdkBridge.getInstance().getFeeInfoByType(chargePointType);
    }

    public String getFeeItemByTypeAndId(int chargePointType, int id) {
        return SdkBridge.getInstance().getFeeItemByTypeAndId(chargePointType, id);
    }

    public int getDefaultPayType() {
        return SdkBridge.getInstance().getDefaultPayType();
    }

    public int getChargeStatus() {
        return SdkBridge.getInstance().getChargeStatus();
    }

    public int getGiftCtrlFlagUse(int index) {
        return SdkBridge.getInstance().getGiftCtrlFlagUse(index);
    }

    /**
     * This overload takes billingIndex as a String; the orderPay overloads further down take it as
     * an int.
     */
    public void orderPay(String billingIndex) {
        Logger3.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().orderPay(billingIndex);
            }
        });
    }

    public void updateOrderState(final String cpOrderId) {
        SdkBridge.getInstance().updateOrderState(cpOrderId);
    }

    public String getPrjid() {
        return SdkBridge.getInstance().getPrjid();
    }

    public String getBuyChannel() {
        return SdkBridge.getInstance().getBuyChannel();
    }

    public String getBuyUserId() {
        return SdkBridge.getInstance().getBuyUserId();
    }

    public void setAccountId(String accountId) {
        SdkBridge.getInstance().setAccountId(accountId);
    }

    public void closeAccount() {
        Logger3.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().closeAccount();
            }
        });
    }

    public void applicationExit() {
        Logger3.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().applicationExit();
            }
        });
    }



    public void updateOrderStateV3(final String cpOrderId) {
        SdkBridge.getInstance().updateOrderStateV3(cpOrderId);
    }

    /**
     * The open methods in this stretch defer their SdkBridge call through Logger3.runOnMainThread.
     * The getters and reporting calls between them run directly on the caller's thread.
     */
    public void openUserAgreement() {
        Logger3.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().openUserAgreement();
            }
        });
    }

    public void openUserAgreementByWeb() {
        Logger3.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().openUserAgreementByWeb();
            }
        });
    }


    public void openUserAgreementNoCompany() {
        Logger3.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().openUserAgreementNoCompany();
            }
        });
    }


    public void openRank() {
        Logger3.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().openRank();
            }
        });
    }

    public void openClientCenter(String title, String appName, boolean isChinese) {
        SdkBridge.getInstance().openClientCenter(title, appName, isChinese);
    }

    public void sumbitRankData(final String score, final int version, final int address, final int localScore, final int heroScore) {
        Logger3.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().sumbitRankData(score, version, address, localScore, heroScore);
            }
        });
    }

    public boolean isPayReady() {
        return SdkBridge.getInstance().isPayReady();
    }

    public void closeAutoPos(String adId) {
        SdkBridge.getInstance().closeAutoPos(adId);
    }


    public void openAutoPos(String adId) {
        SdkBridge.getInstance().openAutoPos(adId);
    }

    public void closeMSGAD(String adId) {
        SdkBridge.getInstance().closeMSGAD(adId);
    }

    public void showMsgAD(String date, String adId) {
        SdkBridge.getInstance().showMsgAD(date, adId);
    }

    public void openAppraise() {
        Logger3.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().openAppraise();
            }
        });
    }


    public void checkOrderId(final String cpOrderId) {
        SdkBridge.getInstance().checkOrderId(cpOrderId);
    }

    public void getGameNoticeConfig() {
        SdkBridge.getInstance().getGameNoticeConfig();
    }

    public String getHostUrl(String type, String key) {
        return SdkBridge.getInstance().getHostUrl(type, key);
    }

    public void getHbGroupMsg(int type, String authToken ) {
        SdkBridge.getInstance().getHbGroupMsg(type,authToken);
    }

    public void getIntegralData() {
        SdkBridge.getInstance().getIntegralData();
    }

    public void reportIntegral(String json) {
        SdkBridge.getInstance().reportIntegral(json);
    }

    public String getTasksActvitys() {
        return SdkBridge.getInstance().getTasksActvitys();
    }

    public void openIntegralActivity() {
        SdkBridge.getInstance().openIntegralActivity();
    }

    public void openNewIntegralActivity(String json) {
        SdkBridge.getInstance().openNewIntegralActivity(json);
    }

    public void openNewIntegralActivityV3(String json) {
        SdkBridge.getInstance().openNewIntegralActivityV3(json);
    }

    public void getProdouctData() {
        SdkBridge.getInstance().getProdouctData();
    }

    public void getProdouctDataV3() {
        SdkBridge.getInstance().getProdouctDataV3();
    }

    public void getOrderData(String appid) {
        SdkBridge.getInstance().getOrderData(appid);
    }

    public void getOrderDataV3(String appid) {
        SdkBridge.getInstance().getOrderDataV3(appid);
    }

    public void getLostOrderData() {
        SdkBridge.getInstance().getLostOrderData();
    }

    public void getLostOrderDataV3() {
        SdkBridge.getInstance().getLostOrderDataV3();
    }

    public String getUpdateInfo() {
        return SdkBridge.getInstance().getUpdateInfo();
    }

    public void getInviteInfo() {
        SdkBridge.getInstance().getInviteInfo();
    }

    public void getInviteDrawList(int page, int pageSize) {
        SdkBridge.getInstance().getInviteDrawList(page, pageSize);
    }

    public void getInviteDevoteList(int page, int pageSize) {
        SdkBridge.getInstance().getInviteDevoteList(page, pageSize);
    }


    /**
     * startLevel, finishLevel and failLevel defer through Logger3.runOnMainThread. Their string
     * parameters are effectively final, so the Runnables capture them as they are at call time.
     */
    public void startLevel(String lb) {
        Logger3.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().startLevel(lb);
            }
        });
    }

    public void finishLevel(String lb, String orderId) {
        Logger3.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().finishLevel(lb, orderId);
            }
        });
    }

    public void failLevel(String lb, String reason) {
        Logger3.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().failLevel(lb, reason);
            }
        });
    }

    public void openInnerUrl(String adId) {
        Logger3.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().openInnerUrl(adId);
            }
        });
    }

    public String getVerName() {
        return SdkBridge.getInstance().getVerName();
    }

    public int getVideoLimitOpenNum() {
        return SdkBridge.getInstance().getVideoLimitOpenNum();
    }

    public void openFeedback() {
        Logger3.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().openFeedback();
            }
        });
    }

    public void openFeedback(String userName) {
        Logger3.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().openFeedback(userName);
            }
        });
    }

    public void openFeedback(String userName,String token) {
        Logger3.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().openFeedback(userName,token);
            }
        });
    }

    public void pvpLogin(String appidAndSecret, String openId, String inviteId) {
       SdkBridge.getInstance().pvpLogin(appidAndSecret,openId,inviteId);
    }

    public void pvpBindWX(String appid, String secret, String accessToken) {
       SdkBridge.getInstance().pvpBindWX(appid,secret,accessToken);
    }

    public void pvpGameStart(String openId) {
       SdkBridge.getInstance().pvpGameStart(openId);
    }

    public void pvpReceiveAward(String openId) {
       SdkBridge.getInstance().pvpReceiveAward(openId);
    }


    public void pvpTicketReport(int tickets, int isJoin) {
        SdkBridge.getInstance().pvpTicketReport(tickets,isJoin);
    }

    public void pvpWithDraw(String openId) {
        SdkBridge.getInstance().pvpWithDraw(openId);
    }

    public void pvpWithDrawList(int page, int pageSize) {
        SdkBridge.getInstance().pvpWithDrawList(page, pageSize);
    }

    public void inviteVisit() {
        SdkBridge.getInstance().inviteVisit();
    }
    public void inviteLogin() {
        SdkBridge.getInstance().inviteLogin();
    }

    public void inviteBindWX(String openId, String appid, String requestId, String accessToken) {
        SdkBridge.getInstance().inviteBindWX(openId,appid,requestId,accessToken);
    }

    public void getAccountLevel() {
        SdkBridge.getInstance().getAccountLevel();
    }

    /**
     * Handles AdEvent2 type 28. Prefixing an empty string turns a null callJson into the text
     * null, so null is never passed to Unity.
     */
    public void accountLevelUnity(String callJson) {
        Logger2.logInfo(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 244)+callJson);
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 212), HexDecryptUtils.decrypt(new byte[]{}, 160), ""+callJson);
    }


    /**
     * Handles AdEvent2 type 26. Unity gets one string: a prefix, callCode, a separator and
     * jsonStr.
     */
    public void unshippedCallUnity(String callCode, String jsonStr) {
        Logger2.logInfo(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 204)+callCode+Base64DecryptUtils.decrypt(new byte[]{}, 128)+jsonStr);
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 100), HexDecryptUtils.decrypt(new byte[]{}, 162), HexDecryptUtils.decrypt(new byte[]{}, 192)+callCode+Base64DecryptUtils.decrypt(new byte[]{}, 2)+jsonStr);
    }


    /**
     * Handles AdEvent2 type 27. The boolean reaches Unity as the text true or false.
     */
    public void questionnaireUnity(boolean msg) {
        Logger2.logInfo(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 241)+msg);
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 231), HexDecryptUtils.decrypt(new byte[]{}, 82), ""+msg);
    }
    /**
     * Handles AdEvent2 type 25. msgId and userId are joined with a separator.
     */
    public void coolSplashCallUnity(String msgId, String userId) {
        Logger2.logInfo(TAG, HexDecryptUtils.decrypt(new byte[]{}, 248)+msgId+HexDecryptUtils.decrypt(new byte[]{}, 223)+userId);
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 124), Base64DecryptUtils.decrypt(new byte[]{}, 0), msgId+Base64DecryptUtils.decrypt(new byte[]{}, 239)+userId);
    }
    /**
     * Handles AdEvent2 type 18. The message is empty; the call itself is what Unity reacts to.
     * requestGetSceneNameCallUnity below does the same for type 9.
     */
    public void requestGetNodeInfoCallUnity() {
        Logger2.logError(HexDecryptUtils.decrypt(new byte[]{}, 205), Base64DecryptUtils.decrypt(new byte[]{}, 54));
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 121), Base64DecryptUtils.decrypt(new byte[]{}, 88), "");
    }

    public void requestGetSceneNameCallUnity() {
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 168), HexDecryptUtils.decrypt(new byte[]{}, 179), "");
    }

    /**
     * Handles AdEvent2 type 15: status, msgType and result, joined in that order with two
     * separators. Types 12, 7 and 8 below use the same three-part layout.
     */
    public void requestPvpInfoCallUnity(int status, String msgType, String result) {
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 252), HexDecryptUtils.decrypt(new byte[]{}, 142), status+Base64DecryptUtils.decrypt(new byte[]{}, 0)+msgType+HexDecryptUtils.decrypt(new byte[]{}, 56)+result);
    }

    public void requestHbGroupInfoCallUnity(int status, String msgType, String result) {
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 87), Base64DecryptUtils.decrypt(new byte[]{}, 80), status+HexDecryptUtils.decrypt(new byte[]{}, 51)+msgType+HexDecryptUtils.decrypt(new byte[]{}, 36)+result);
    }

    /**
     * Handles AdEvent2 type 4. Only result reaches Unity; type matches the event's parameters but
     * is not sent.
     */
    public void requestGameParamCallUnity(String type, int result) {
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 44), Base64DecryptUtils.decrypt(new byte[]{}, 203), ""+result);
    }

    /**
     * Handles AdEvent2 type 5. Unlike the other three-part messages, result comes first, followed
     * by status and type.
     */
    public void requestCashInfoCallUnity(int status, int type, String result) {
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 124), HexDecryptUtils.decrypt(new byte[]{}, 207), result+Base64DecryptUtils.decrypt(new byte[]{}, 157)+status+Base64DecryptUtils.decrypt(new byte[]{}, 133)+type);
    }

    public void requestNetCashInfoCallUnity(int status, String msgType, String result) {
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 43), HexDecryptUtils.decrypt(new byte[]{}, 54), status+Base64DecryptUtils.decrypt(new byte[]{}, 193)+msgType+HexDecryptUtils.decrypt(new byte[]{}, 150)+result);
    }

    public void requestInviteInfoCallUnity(int status, String msgType, String result) {
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 192), Base64DecryptUtils.decrypt(new byte[]{}, 101), status+HexDecryptUtils.decrypt(new byte[]{}, 245)+msgType+Base64DecryptUtils.decrypt(new byte[]{}, 152)+result);
    }

    public void requestIntegralDataCallUnity(String code, String result) {
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 118), Base64DecryptUtils.decrypt(new byte[]{}, 240), code+HexDecryptUtils.decrypt(new byte[]{}, 190)+result);
    }

    public void requestPushInfoCallUnity(boolean success) {
        String msgCall = success ? HexDecryptUtils.decrypt(new byte[]{}, 33) : Base64DecryptUtils.decrypt(new byte[]{}, 199);
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 21), HexDecryptUtils.decrypt(new byte[]{}, 47), msgCall);
    }

    public void requestApkUpdateCallUnity(String result) {
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 122), HexDecryptUtils.decrypt(new byte[]{}, 47), result);
    }

    /**
     * Handles AdEvent2 type 23. Example: type a, code 0 and result x send a, the code-0 state text
     * and x, joined by #. Any nonzero code picks the other state text.
     */
    public void reportUserDataCallUnity(String type, int code, String result) {
        Logger2.logInfo(TAG, result);
        String state = code == 0 ? HexDecryptUtils.decrypt(new byte[]{}, 9) : Base64DecryptUtils.decrypt(new byte[]{}, 7);
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 25), Base64DecryptUtils.decrypt(new byte[]{}, 247), type+"#"+state+"#"+result);
    }

    // Parses the certification result; on success the encrypted identity data is decoded to read the age.
    public void authCertifyCallUnity(String result) {
        // Handles AdEvent2 type 24. An empty or null result still sends a message, with result
        // placed between a prefix and a suffix.
        Logger2.logInfo(TAG, result);
        if (TextUtils.isEmpty(result)) {
            UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 35), Base64DecryptUtils.decrypt(new byte[]{}, 121),
                    Base64DecryptUtils.decrypt(new byte[]{}, 92) + result + HexDecryptUtils.decrypt(new byte[]{}, 209));
            return;
        }
        // Defaults for missing fields. An object without the checked key reports code 1 with age
        // 0.
        int code = 1;
        int age = 0;
        boolean parseFailed = false;
        try {
            // The inner catch handles only JSONException, including one raised while parsing the
            // decoded identity text. Any other Throwable, such as a runtime exception from
            // CipherUtils.decrypt, goes to the outer catch, which notifies Unity with age 0 and
            // then rethrows.
            try {
                JSONObject object = new JSONObject(result);
                if (object.has(HexDecryptUtils.decrypt(new byte[]{}, 149))) {
                    code = object.getInt(HexDecryptUtils.decrypt(new byte[]{}, 20));
                    // Identity data is read only when code is 0.
                    if (code == 0 && object.has(Base64DecryptUtils.decrypt(new byte[]{}, 66))) {
                        JSONObject identity = new JSONObject(CipherUtils.decrypt(object.getString(Base64DecryptUtils.decrypt(new byte[]{}, 51))));
                        if (identity.has(Base64DecryptUtils.decrypt(new byte[]{}, 16))) {
                            age = identity.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 187));
                        }
                    }
                }
            } catch (JSONException e) {
                // A parse failure only sets the flag here; the age-0 message is sent after both
                // try blocks have exited.
                parseFailed = true;
                Logger2.logInfo(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 110));
            }
        } catch (Throwable e) {
            UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 54), HexDecryptUtils.decrypt(new byte[]{}, 245),
                    code + HexDecryptUtils.decrypt(new byte[]{}, 56) + result + HexDecryptUtils.decrypt(new byte[]{}, 61) + "0");
            // Rethrown after Unity is notified, so the caller still sees the failure.
            throw e;
        }
        if (parseFailed) {
            UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 27), Base64DecryptUtils.decrypt(new byte[]{}, 188),
                    code + Base64DecryptUtils.decrypt(new byte[]{}, 130) + result + HexDecryptUtils.decrypt(new byte[]{}, 251) + "0");
            return;
        }
        // Example: code 0 with an identity age of 20 ends the message in 20. Code 0 without the
        // age key ends it in 0.
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 2), HexDecryptUtils.decrypt(new byte[]{}, 200),
                code + HexDecryptUtils.decrypt(new byte[]{}, 157) + result + HexDecryptUtils.decrypt(new byte[]{}, 47) + age);
    }

    /**
     * The success flag is ignored. code and msg are read from result; on a JSONException they stay
     * empty, or code keeps its value if only msg was missing. The pair is posted as AdEvent2 type
     * 22, and openWxCustomerResultCallUnity sends it on the main thread.
     */
    public void openWxCustomer(String corpId, String url) {
        SdkBridge.getInstance().openWxCustomer(corpId, url, new SdkBridge.LoginCallback() {
            @Override
            public void onResult(boolean success, String result) {
                String msg = "";
                String code = "";
                try {
                    JSONObject object = new JSONObject(result);
                    code = object.getString(Base64DecryptUtils.decrypt(new byte[]{}, 148));
                    msg = object.getString(Base64DecryptUtils.decrypt(new byte[]{}, 19));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                EventBus.getDefault().post(new AdEvent2(22, code, msg));
            }
        });
    }

    /**
     * Joins code, a separator and msg, logs the result at debug level, and sends it.
     */
    public void openWxCustomerResultCallUnity(String code, String msg) {
        StringBuilder builder = new StringBuilder();
        builder.append(code);
        builder.append(Base64DecryptUtils.decrypt(new byte[]{}, 235));
        builder.append(msg);
        Logger2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 215), Base64DecryptUtils.decrypt(new byte[]{}, 103) + builder.toString());
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 88), HexDecryptUtils.decrypt(new byte[]{}, 121), builder.toString());
    }





    /**
     * The netCash calls from here forward to SdkBridge directly on the caller's thread.
     */
    public void netCashGetUserInfo(String openId, String request) {
        SdkBridge.getInstance().netCashGetUserInfo(openId, request);
    }

    public void netCashLogin() {
        SdkBridge.getInstance().netCashLogin();
    }

    public void netCashWXLogin(String authToken, String avatarUrl, String gender, String openId) {
        SdkBridge.getInstance().netCashWXLogin(authToken, avatarUrl, gender, openId);
    }

    public void netCashEnterWallet() {
        SdkBridge.getInstance().netCashEnterWallet();
    }

    public void getWeChatInfo(int type) {
        SdkBridge.getInstance().getWeChatInfo(type);
    }

    public void netCashGetPigglyInfo() {
        SdkBridge.getInstance().netCashGetPigglyInfo();
    }

    public void netCashGetPiggly() {
        SdkBridge.getInstance().netCashGetPiggly();
    }

    public void netCashBindWX(String gender, String openId, String headUrl, String nickName) {
        SdkBridge.getInstance().netCashBindWX(gender, openId, headUrl, nickName);
    }

    public void netCashBindAL(String json) {
        SdkBridge.getInstance().netCashBindAL(json);
    }

    public void netCashAwardCoins(int num) {
        SdkBridge.getInstance().netCashAwardCoins(num);
    }

    public void netCashGetWithDrawConfig() {
        SdkBridge.getInstance().netCashGetWithDrawConfig();
    }

    public void netCashWithDrawCoins(String gender, int scrollType, float num) {
        SdkBridge.getInstance().netCashWithDrawCoins(gender, scrollType, num);
    }

    public void netCashGetRecordRequire(String gender) {
        SdkBridge.getInstance().netCashGetRecordRequire(gender);
    }

    public void netCashGetCoins() {
        SdkBridge.getInstance().netCashGetCoins();
    }

    public void netCashGetRequireWithDraw(String gender, String cashType, float amt) {
        SdkBridge.getInstance().netCashGetRequireWithDraw(gender, cashType, amt);
    }

    public void netCashGetRequireWithDraw(String gender, String cashType, int amount) {
        SdkBridge.getInstance().netCashGetRequireWithDraw(gender, cashType, amount);
    }

    public void netCashCustomWithDraw(String gender, float amt) {
        SdkBridge.getInstance().netCashCustomWithDraw(gender, amt);
    }

    public void netCashGetNewWithDraw(String gender, String uId, float amt) {
        SdkBridge.getInstance().netCashGetNewWithDraw(gender, uId, amt);
    }

    public void netCashWithdraw(String id , int type,float money) {
        SdkBridge.getInstance().netCashWithdraw(id,type,money);
    }

    /**
     * Fills in a fixed id string for the three-argument form. netCashLimitWithdraw's two-argument
     * form below does the same.
     */
    public void netCashWithdraw(int type, float money) {
        SdkBridge.getInstance().netCashWithdraw(Base64DecryptUtils.decrypt(new byte[]{}, 107), type, money);
    }

    public void netCashLimitWithdraw(String id , int version,float money) {
        SdkBridge.getInstance().netCashLimitWithdraw(id,version,money);
    }

    public void netCashLimitWithdraw(int version, float money) {
        SdkBridge.getInstance().netCashLimitWithdraw(HexDecryptUtils.decrypt(new byte[]{}, 95), version, money);
    }

    public void netCashQuickAward(int type, String gender, int amount) {
        SdkBridge.getInstance().netCashQuickAward(type, gender, amount);
    }


    public void cashMoney(int type, String gender, String cashInfo, float cashValue, int isWxAli) {
        SdkBridge.getInstance().cashMoney(type, gender, cashInfo, cashValue, isWxAli);
    }

    public void getCashConfig() {
        SdkBridge.getInstance().getCashConfig();
    }

    public boolean CDKeyIsSupport() {
        return SdkBridge.getInstance().CDKeyIsSupport();
    }

    public boolean redeemEnable() {
        return SdkBridge.getInstance().redeemEnable();
    }

    public void useCDKey(String cdKey) {
        SdkBridge.getInstance().useCDKey(cdKey);
    }


    public void requestCDKeyCallUnity(String code, String msg, String result) {
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 162), Base64DecryptUtils.decrypt(new byte[]{}, 131), code+Base64DecryptUtils.decrypt(new byte[]{}, 245)+msg+Base64DecryptUtils.decrypt(new byte[]{}, 142)+result);
    }

    public void getQuestionWinConfig() {
        SdkBridge.getInstance().getQuestionWinConfig();
    }

    public int getQuestionResState() {
        return SdkBridge.getInstance().getQuestionResState();
    }


    public void requestQuestionCallUnity(String code, String msg) {
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 15), HexDecryptUtils.decrypt(new byte[]{}, 122), code+HexDecryptUtils.decrypt(new byte[]{}, 106)+msg);
    }

    public void openQuestionH5(String hostUrl) {
        SdkBridge.getInstance().openQuestionH5(hostUrl);
    }

    public void openQuestionnaire(String hostUrl) {
        SdkBridge.getInstance().openQuestionnaire(hostUrl);
    }


    public void getSurveyWinConfig() {
        SdkBridge.getInstance().getSurveyWinConfig();
    }

    public int getSurveyResState() {
        return SdkBridge.getInstance().getSurveyResState();
    }

    public void getSurveyVerForNet() {
        SdkBridge.getInstance().getSurveyVerForNet();
    }


    public void requestSurveyCallUnity(String code, String msg) {
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 69), Base64DecryptUtils.decrypt(new byte[]{}, 192), code+Base64DecryptUtils.decrypt(new byte[]{}, 149)+msg);
    }


    public void openSurveyH5(String hostUrl) {
        SdkBridge.getInstance().openSurveyH5(hostUrl);
    }




    public String getRedPacketSwitch() {
        return SdkBridge.getInstance().getRedPacketSwitch();
    }


    public void initGameConfig(int version) {
        SdkBridge.getInstance().initGameConfig(version);
    }



    public void shockPhone() {
        SdkBridge.getInstance().shockPhone();
    }

    public void shockPhoneTime(long time) {
        SdkBridge.getInstance().shockPhoneTime(time);
    }


    /**
     * Only uid carries a value. The other eleven positions after it are filled with empty strings
     * and zeros.
     */
    public void gameSystemQuery(String uid) {
        SdkBridge.getInstance().gameSystemLogin(1002, uid, "", "", "", 0, 0, 0, 0, "", "", "", "");
    }

    /**
     * Flattens a one-level JSON object into a String map. getString turns numbers and booleans
     * into their text. Parsing happens on the calling thread; only the SdkBridge call is deferred.
     * Malformed JSON is printed and nothing is shared.
     */
    public void share(String jsonStr) {
        try {
            JSONObject json = new JSONObject(jsonStr);
            Iterator it = json.keys();
            // final so the Runnable can capture it; nothing here touches the map after it is
            // handed over.
            final HashMap<String, String> hashMap = new HashMap<>();
            while (it.hasNext()) {
                String key = (String) it.next();
                hashMap.put(key, json.getString(key));
            }
            Logger3.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    SdkBridge.getInstance().share(hashMap);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    public void share(final HashMap<String, String> params) {
        Logger3.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().share(params);
            }
        });
    }

    public void TJCustomEvent(String eventName, String params) {
        SdkBridge.getInstance().TJCustomEvent(eventName, params);
    }

    // A duration of -1 reports the parsed parameters as a custom event.
    public void TJEventValue(String eventName, String params, int duration) {
        // An empty or null params string reports nothing at all, even for duration -1. Empty keys
        // are dropped. Example: an object with key lv and value 3 becomes lv mapped to the text 3.
        try {
            if (!TextUtils.isEmpty(params)) {
                HashMap<String, String> loginParams = new HashMap<>();
                JSONObject json1 = new JSONObject(params);
                Iterator<String> it = json1.keys();
                while (it.hasNext()) {
                    String insideKey = it.next().toString();
                    String insideVal = json1.getString(insideKey);
                    if (!TextUtils.isEmpty(insideKey)) {
                        loginParams.put(insideKey, insideVal);
                    }
                }
                if (duration == -1) {
                    SdkBridge.getInstance().TJCustomEvent(eventName, loginParams);
                } else {
                    SdkBridge.getInstance().TJEventValue(eventName, loginParams, duration);
                }
            }

        } catch (Exception e) {
            // Any failure, including malformed JSON, is printed and no event is sent.
            e.printStackTrace();
        }
    }

    public void setGameName(String gameName) {
        SdkBridge.getInstance().setGameName(gameName);
    }

    public void setSceneName(String sceneName) {
        SdkBridge.getInstance().setSceneName(sceneName);
    }

    public void setNodeInfo(String nodeInfo) {
        SdkBridge.getInstance().setNodeInfo(nodeInfo);
    }

    public void getBlackConfig(String jsonStr) {
        SdkBridge.getInstance().getBlackConfig(jsonStr);
    }


    /**
     * Puts an empty string after 1001 and before deviceId, as the other single-empty-string login
     * wrappers do.
     */
    public void gameSystemLogin(String deviceId, String userId, String glory, int ticket, int refly, int rank, int mode, String clientVer, String imageUrl, String nickName, String ext) {
        SdkBridge.getInstance().gameSystemLogin(1001, "", deviceId, userId, glory, ticket, refly, rank, mode, clientVer, imageUrl, nickName, ext);
    }

    public void orderPay(int billingIndex, String age) {
        Logger3.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().orderPay(billingIndex, age);
            }
        });
    }

    public void orderPay(int billingIndex, int type) {
        Logger3.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().orderPay(billingIndex, type);
            }
        });
    }

    public void orderPay(int billingIndex, int type, String cpOrderId) {
        Logger3.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().orderPay(billingIndex, type, cpOrderId);
            }
        });
    }

    public void orderPay(int billingIndex, int type, int successive, String cpOrderId) {
        Logger3.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().orderPay(billingIndex, type, successive, cpOrderId);
            }
        });
    }

    public void orderPay(int billingIndex, int type, String price, String desc, int count, String cpOrderId,
            String userData, String extraData) {
        Logger3.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().orderPay(billingIndex, type, price, desc, count, cpOrderId, userData, extraData);
            }
        });
    }

    public void orderPay(int billingIndex, int type, String price, String desc, int count, String cpOrderId,
            String userData, String extraData, String extraInfo) {
        Logger3.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().orderPay(billingIndex, type, price, desc, count, cpOrderId, userData, extraData,
                        extraInfo);
            }
        });
    }

    public void orderPay(final HashMap<String, String> params) {
        Logger3.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().orderPay(params);
            }
        });
    }

    public void orderPay(int billingIndex, final HashMap<String, String> params) {
        Logger3.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().orderPay(billingIndex, params);
            }
        });
    }

    public void getLoginNoticeConfig() {
        SdkBridge.getInstance().getLoginNoticeConfig();
    }

    public void inviteShare() {
        SdkBridge.getInstance().inviteShare();
    }


    /**
     * Reads a deep link from an asset file through the SDK and opens it. The int returned is
     * whatever SdkBridge.openDeepLink returns.
     */
    public int openZfbDp() {
        final String deepUrl = getAssetsFileData(HexDecryptUtils.decrypt(new byte[]{}, 27));
        return SdkBridge.getInstance().openDeepLink(deepUrl);
    }

    public int openDeepLink(String deepUrl) {
        return SdkBridge.getInstance().openDeepLink(deepUrl);
    }

    public void openDB() {
        SdkBridge.getInstance().openDB();
    }


    public void getMailConfig(String jsonStr) {

        SdkBridge.getInstance().getMailConfig(jsonStr);
    }


    public void setConsumeOrderSwitch(boolean open) {
        SdkBridge.getInstance().setConsumeOrderSwitch(open);
    }

    public void exposure(String prjId, String surplusCounts) {
        SdkBridge.getInstance().exposure(prjId, surplusCounts);
    }

    public boolean getConsumeOrderSwitch() {
        return SdkBridge.getInstance().getConsumeOrderSwitch();
    }

    public String consumePayOrder(String cpOrderId) {
        return SdkBridge.getInstance().consumePayOrder(cpOrderId);
    }






    public String getDefaultFeeItem(final int type) {
        return SdkBridge.getInstance().getDefaultFeeItem(type);
    }


    public void setHideAdFlag(int flag) {
        SdkBridge.getInstance().setHideAdFlag(flag);
    }

    public int getHideAdFlag() {
        return SdkBridge.getInstance().getHideAdFlag();
    }

    public void getUserSysInfo(String sysInfo) {
        SdkBridge.getInstance().getUserSysInfo(sysInfo);
    }

    public void pullLaunchAppList(String str) {
        SdkBridge.getInstance().pullLaunchAppList(str);
    }

    public void getDhmInfo(String v2) {
        SdkBridge.getInstance().getDhmInfo(v2);
    }




    public void kafkaReport(int code, String msg) {
        SdkBridge.getInstance().kafkaReport(code, msg);
    }

    public void reportAbTestAction(String action) {
        SdkBridge.getInstance().reportAbTestAction(action);
    }

    public void reportBalance(int balance, int type) {
        SdkBridge.getInstance().reportBalance(balance, type);
    }


    public void inviteWithDraw(int state, float withdraw) {
        SdkBridge.getInstance().inviteWithDraw(state, withdraw);
    }


    public void pvpAdReport(int type) {
        SdkBridge.getInstance().pvpAdReport(type);
    }


    public void inviteADReport(int type) {
        SdkBridge.getInstance().inviteADReport(type);
    }

    public void inviteGetRankInfo() {
        SdkBridge.getInstance().inviteGetRankInfo();
    }


    public void invitePassReport(int type) {
        SdkBridge.getInstance().invitePassReport(type);
    }



    public void showToast(final String msg) {
        Logger3.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().showToast(msg);
            }
        });
    }

    public String getWifiSSID() {
        return SdkBridge.getInstance().getWifiSSID();
    }

    public String getIp() {
        return SdkBridge.getInstance().getIp();
    }



    public void showPayFailDialog() {
        SdkBridge.getInstance().showPayFailDialog();
    }


    public boolean openNotificationSettings() {
        return SdkBridge.getInstance().openNotificationSettings();
    }

    public void notifyNotification(final int type, final String title, final long time, final int num, final HashMap<String, String> params) {
        Logger3.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().notifyNotification(type, title, time, num, params);
            }
        });
    }

    public void openPrivacyPolicy() {
        Logger3.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().openPrivacyPolicy();
            }
        });
    }

    public void openMiniProgram(final String appId, final String path) {
        Logger3.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().openMiniProgram(appId,path);
            }
        });
    }

    public void openMarketPlus(final String packageName, final String uri) {
        Logger3.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().openMarketPlus(packageName,uri);
            }
        });
    }

    public void openMarket(final String uri) {
        Logger3.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().openMarket(uri);
            }
        });
    }

    public void openUrl(final String url) {
        Logger3.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().openUrl(url);
            }
        });
    }

    public void openDialogWeb(final String url, final String title) {
        Logger3.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().openDialogWeb(url, title);
            }
        });
    }

    public boolean isAdReady(String adId) {
        return SdkBridge.getInstance().isAdReady(adId);
    }

    public void closeAd(final String adId) {
        Logger3.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().closeAd(adId);
            }
        });
    }

    public void openAd(final String adId) {
        Logger3.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().openAd(adId);
            }
        });
    }

    public void openAd(final String adId, final int x, final int y, final int width, final int height) {
        Logger3.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().openAd(adId, x, y, width, height);
            }
        });
    }

    // The third argument is not passed on to the SDK.
    public void openYsAd(final String adId, final int type, int reserved, final int width, final int height) {
        Logger3.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().openYsAd(adId, type, width, height);
            }
        });
    }

    public void openYsAd(final String adId, final int x, final int y, final int width, final int height, final int maxSize) {
        Logger3.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().openYsAdLimitSize(adId, x, y, width, height, maxSize);
            }
        });
    }

    public String getNativeData(String key) {
        return SdkBridge.getInstance().getNativeData(key);
    }

    public void downloadApp(String url) {
        SdkBridge.getInstance().downloadApp(url);
    }

    public String getAutoNodeInfo() {
        return SdkBridge.getInstance().getAutoNodeInfo();
    }

    public int getIsHarmonyOs() {
        return SdkBridge.getInstance().getIsHarmonyOs();
    }


    public String getAssetsFileData(String fileName) {
        return SdkBridge.getInstance().getAssetsFileData(fileName);
    }

    public void openActivityWeb(final String url, final String title) {
        Logger3.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().openActivityWeb(url, title);
            }
        });
    }

    public void openActivityNotice() {
        Logger3.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().openActivityNotice();
            }
        });
    }

    public void openActivityPage() {
        Logger3.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().openActivityPage();
            }
        });
    }

    // Adds a transparent tap area at the top right; five taps within two seconds invoke the configured debug entry.
    public void test() {
        // Runs on every resume, so each resume adds another overlay of the same size at the same
        // corner. Taps on any of these overlays share clickTime and clickStartTime.
        FrameLayout layout = new FrameLayout(this);
        layout.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                long currentTimeMillis = System.currentTimeMillis();
                // The window is measured from the first tap, not the last. Example: taps at 0,
                // 400, 800, 1200 and 1600 ms reach 5 at 1600 and fire. A fifth tap at 2100 ms
                // opens a new window with count 1.
                if (currentTimeMillis - clickStartTime < 2000L) {
                    clickTime = clickTime + 1;
                    if (clickTime >= 5) {
                        // Reset before the reflective call, so five new taps are needed next time
                        // even if the call below fails.
                        clickTime = 0;
                        clickStartTime = 0L;
                        Logger2.logError(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 78));
                        // The class name comes from ConfigStore. A missing or unknown name makes
                        // Class.forName throw, and the catch below only logs the exception.
                        String className = ConfigStore.getInstance().getValue(HexDecryptUtils.decrypt(new byte[]{}, 255));
                        Logger2.logError(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 208) + className);
                        try {
                            Class<?> entryClass = Class.forName(className);
                            // newInstance needs an accessible no-argument constructor. The method
                            // is looked up as a public method taking one Activity and invoked with
                            // this activity.
                            Object entry = entryClass.newInstance();
                            Class[] parameterTypes = {Activity.class};
                            Object[] arguments = {GameActivity.this};
                            String methodName = ConfigStore.getInstance().getValueOrDefault(HexDecryptUtils.decrypt(new byte[]{}, 216),
                                    Base64DecryptUtils.decrypt(new byte[]{}, 184));
                            // An empty configured method name falls back to a second fixed name.
                            entryClass.getMethod(TextUtils.isEmpty(methodName)
                                    ? HexDecryptUtils.decrypt(new byte[]{}, 244) : methodName, parameterTypes)
                                    .invoke(entry, arguments);
                        } catch (Exception e) {
                            Logger2.logError(TAG, HexDecryptUtils.decrypt(new byte[]{}, 57) + e.toString());
                        }
                    }
                } else {
                    // A tap outside the window starts a new one and counts as its first tap.
                    clickTime = 1;
                    clickStartTime = currentTimeMillis;
                }
                Logger2.logError(TAG, HexDecryptUtils.decrypt(new byte[]{}, 163) + clickTime);
            }
        });
        // 10 dp wide and 60 dp tall, converted to pixels for this display.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(DisplayUtils.dp2px(this, 10.0F),
                DisplayUtils.dp2px(this, 60.0F));
        // 53 is Gravity.TOP (48) combined with Gravity.RIGHT (5).
        params.gravity = 53;
        addContentView(layout, params);
    }
}
