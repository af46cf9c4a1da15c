package app2.lib.core.internal.common.utils;

import adsdk.core.internal.common.base.util.AppContext;

/** Names the app that asks for ads: its package name. */
public final class AppInfoSource {
    public static String getSourceName() {
        return AppContext.getContext().getPackageName();
    }
}
