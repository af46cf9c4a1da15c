/*
 * Runnable base class that runs the subclass's execute() and catches every Throwable it throws.
 * The failure is logged under tag with label formatted into the message, so the thread running the
 * task never sees it.
 */
package app2.ads.sdk.internal.core.common.task;

import com.android.lib.string.decrypt.HexDecryptUtils;

import adsdk.core.internal.common.base.util.Logger3;
import app2.ads.sdk.internal.core.common.StringUtils;

public abstract class SafeTask implements Runnable {
    public String tag;
    public String label;
    public boolean flag;

    public SafeTask(String tag, String label) {
        this(tag, label, false);
    }

    public SafeTask(String tag, String label, boolean flag) {
        this.tag = StringUtils.nullToEmpty(tag);
        this.label = StringUtils.nullToEmpty(label);
        this.flag = flag;
    }

    public abstract void execute() throws Exception;

    /**
     * This method is final so subclasses cannot skip the catch. Catching Throwable also swallows
     * Errors.
     */
    @Override
    public final void run() {
        try {
            execute();
        } catch (Throwable t) {
            Logger3.e(tag, String.format(HexDecryptUtils.decrypt(new byte[0],  64), label), t);
        }
    }
}
