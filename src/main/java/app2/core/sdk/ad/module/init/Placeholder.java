/*
 * Contract for startup modules that initAll creates and schedules by thread.
 */
package app2.core.sdk.ad.module.init;

import android.app.Application;

public interface Placeholder {
    //在子线程，还是主线程初始化
    boolean runsOnMainThread();

    void init(Application application);
}
