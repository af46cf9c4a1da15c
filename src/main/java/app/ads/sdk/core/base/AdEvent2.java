package app.ads.sdk.core.base;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Configuration;

/**
 * 应用入口, 生命周期回调交给 AdData 处理.
 */
public class AdEvent2 extends Application implements Configuration.Provider {
    @Override
    public void attachBaseContext(Context baseContext) {
        super.attachBaseContext(baseContext);
        AdData.attachBaseContext(this,baseContext);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AdData.onCreate(this);
    }

    /** WorkManager starts on first use with this configuration (the downloads run in it). */
    @NonNull
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().build();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }
}
