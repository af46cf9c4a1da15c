/*
 * Connects application startup to BannerAdController. Attaching the context starts the
 * controller's one-time init, and requestTask registers a listener that forwards the finish event
 * to the given task.
 */
package app.startup;

import android.app.Application;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;

import app.startup.AppInitService;
import app.ads.common.base.service.task.BaseRequestTask;

@ServiceImpl
public class SplashServiceImpl implements AppInitService {

    @Override
    public void onApplicationCreate(Application application) {
    }

    @Override
    public void onContextAttached(Context context) {
        BannerAdController.getSharedInstance().init();
    }

    @Override
    public void requestTask(final BaseRequestTask task) {
        // Replaces any earlier listener. A null task is allowed and is ignored when the finish
        // event arrives.
        BannerAdController.getSharedInstance().setFinishListener(new BannerAdController.FinishListener() {
            @Override
            public void onFinish() {
                if(task != null){
                    task.onFinish();
                }
            }
        });
    }
}
