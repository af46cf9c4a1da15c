package com.xiaomi.ad.common.io;

import java.io.Closeable;
import java.io.IOException;

/** Small working replacement for the MiMo ad SDK's close helper. */
public final class CloseUtils {
    private CloseUtils() {
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
