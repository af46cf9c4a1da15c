/*
 * Declares the start gate's three calls: Application creation, base-context attach, and accepting
 * a BaseRequestTask.
 */
package app.startup;

import android.app.Application;
import android.content.Context;

import app.ads.common.base.service.task.BaseRequestTask;

/**
 * The start-gate service.
 */
public interface AppInitService {
    void onApplicationCreate(Application application);

    void onContextAttached(Context context);

    void requestTask(BaseRequestTask task);
}
