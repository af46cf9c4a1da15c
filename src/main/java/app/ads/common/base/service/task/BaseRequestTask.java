package app.ads.common.base.service.task;

/**
 * Told once when the start gate (app.startup) has finished.
 */
public interface BaseRequestTask {
    void onFinish();
}
