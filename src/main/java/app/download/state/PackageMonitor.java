package app.download.state;

import android.content.BroadcastReceiver;

/**
 * Holds the receiver of the package-added broadcasts that the download tracker registers.
 */
public final class PackageMonitor {
    public static PackageMonitor instance;

    public final BroadcastReceiver receiver = new adsdk.core.internal.common.base.install.AbstractAppInitializer();
}
