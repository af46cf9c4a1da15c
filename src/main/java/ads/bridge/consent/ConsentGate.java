/*
 * Checks whether ad consent is already stored in SharedPreferences, and either reports agreement
 * at once or starts umnimy through an Intent carrying a layout id. When it starts umnimy, it first
 * stores the caller's callback in the public field of a lazily created, process-wide instance.
 * requestConsent reads the flag through getInstance, so the context passed on the first call fixes
 * the stored application context. setAgreed, clearAgreed and isAgreed each need that context to
 * still be reachable. Otherwise writes are skipped and isAgreed reports false.
 */
package ads.bridge.consent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.brameren.umnimy;

import java.lang.ref.WeakReference;

public class ConsentGate {
    public static ConsentGate instance;
    public WeakReference<Context> contextRef;
    public AdConsentCallback callback;
    public ConsentGate(Context context)
    {
        contextRef=new WeakReference<>(context.getApplicationContext());
    }
    public static int dpToPx(Context context, float dp) {
        // Rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5 = 28.
        return (int) ((dp * context.getResources().getDisplayMetrics().density) + 0.5f);

    }
    // 未同意时打开同意页面并传入布局 id，已同意则直接回调
    public static void requestConsent(@NonNull Activity targetActivity,int layoutId, @NonNull AdConsentCallback callback)
    {
        if (!ConsentGate.getInstance(targetActivity).isAgreed())
        {
            // This replaces any earlier callback, so only the latest pending request is held.
            ConsentGate.getInstance(targetActivity).callback=callback;
           Intent intent=new Intent(targetActivity, umnimy.class);
            intent.putExtra(Base64DecryptUtils.decrypt(new byte[]{},27),layoutId);
            targetActivity.startActivity(intent);
        }
        else
        {
            callback.onAgreed();
        }
    }
    public static ConsentGate getInstance(Context context)
    {
        // Only the first call's context is kept; contexts passed on later calls are ignored.
        if (instance==null)
        {
            instance=new ConsentGate(context);
        }
        return instance;
    }

    public void setAgreed() {
        if (contextRef.get()!=null)
        {
            SharedPreferences appSettings = contextRef.get().getSharedPreferences(Base64DecryptUtils.decrypt(new byte[]{},16), Context.MODE_PRIVATE);
            // commit writes synchronously, so the flag is on disk before setAgreed returns.
            appSettings.edit().putBoolean(HexDecryptUtils.decrypt(new byte[]{},57), true).commit();
        }

    }
    public void clearAgreed() {
        if (contextRef.get()!=null) {
            SharedPreferences appSettings = contextRef.get().getSharedPreferences(HexDecryptUtils.decrypt(new byte[]{},210), Context.MODE_PRIVATE);
            appSettings.edit().putBoolean(HexDecryptUtils.decrypt(new byte[]{},84), false).commit();
        }
    }

    public boolean isAgreed()
    {
        if (contextRef.get()!=null) {
           return contextRef.get().getSharedPreferences(Base64DecryptUtils.decrypt(new byte[]{},62), Context.MODE_PRIVATE)
                    .getBoolean(Base64DecryptUtils.decrypt(new byte[]{},39), false);
        }
        // If the context has been collected, consent is treated as not given.
        return false;
    }
}
