// Plain stand-in for the JD ad SDK's load task base: the ad SDK can't be had here. A task holds its request and the
// loader that serves it; no loader is set, so a task reports that none can load it.
package com.jd.ad.sdk.loader;

public abstract class BaseTask {
    public interface Loader {
        Result load(Request request) throws Exception;

        void release();
    }

    public Request request;
    public Loader loader;

    public BaseTask(Request request) {
        this.request = request;
    }
}
