/*
 * A lazily created singleton that stores or removes the device's sample value in
 * SharedPreferences. The decision comes from the hash of an aid and a sampling rate read from
 * settings. sample decides between the two, and exceptions are caught and logged at debug level.
 */
package com.qq.sdk.comm.plugin.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.GlobalContext;

public class SampleGate {

    /**
     * volatile together with the double-checked lock in getInstance makes other threads see a
     * fully built instance.
     */
    public volatile static SampleGate instance;

    public static SampleGate getInstance() {
        if (instance == null) {
            synchronized (SampleGate.class) {
                if (instance == null) {
                    instance = new SampleGate();
                }
            }
        }
        return instance;
    }

    private void saveSample() {
        // Uses the application context in private mode. apply writes the change asynchronously.
        SharedPreferences preferences = GlobalContext.getInstance().getContext().getApplicationContext().getSharedPreferences(HexDecryptUtils.decrypt(new byte[]{}, 7), Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        String sample = SampleValueUtils.getSampleValue();
        edit.putString(Base64DecryptUtils.decrypt(new byte[]{}, 213), sample);
        edit.apply();
    }

    private void clearSavedSample() {
        SharedPreferences preferences = GlobalContext.getInstance().getContext().getApplicationContext().getSharedPreferences(HexDecryptUtils.decrypt(new byte[]{}, 250), Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.remove(HexDecryptUtils.decrypt(new byte[]{}, 140));
        edit.apply();
    }

    public void sample(String aid) {
        try {
            // The rate defaults to 0, so every aid clears the value until a rate is configured.
            int sampleRate = GlobalContext.getInstance().getSettings().getInt(HexDecryptUtils.decrypt(new byte[]{}, 113), 0);
            // 如果 aid 在采样率之内，则保存值，否则清除
            if (!TextUtils.isEmpty(aid) && Math.abs(aid.hashCode() % 100) < sampleRate) {
                saveSample();
            } else {
                clearSavedSample();
            }
        } catch (Exception e) {
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 14) + e.getMessage(), new Object[0]);
        }
    }
}
