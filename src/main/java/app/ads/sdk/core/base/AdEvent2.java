package app.ads.sdk.core.base;

import android.app.Application;
import android.content.Context;

/**
 * 应用入口, 生命周期回调交给 AdData 处理.
 */
public class AdEvent2 extends Application {
    @Override
    public void attachBaseContext(Context baseContext) {
        super.attachBaseContext(baseContext);
        AdData.exitGameCallback(this,baseContext);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AdData.host(this);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }
}
