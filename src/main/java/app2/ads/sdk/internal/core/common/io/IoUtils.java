/*
 * Static stream helpers: readBytes drains an input stream into a byte array and then releases both
 * streams through closeQuietly, which logs close failures instead of throwing them.
 */
package app2.ads.sdk.internal.core.common.io;

import com.android.lib.string.decrypt.Base64DecryptUtils;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.InputStream;

import adsdk.core.internal.common.base.util.Logger3;

public final class IoUtils {
    /**
     * A null argument is ignored, and any exception from close is caught and logged, never passed
     * to the caller.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                Logger3.e(Base64DecryptUtils.decrypt(new byte[0],  234), Base64DecryptUtils.decrypt(new byte[0],  0), e);
            }
        }
    }

    /**
     * Reads in 8192-byte chunks and returns null if reading throws. The finally block closes the
     * stream on every path, so callers cannot reuse it afterwards.
     */
    public static byte[] readBytes(InputStream stream) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int bufferSize = 1024 * 8;
        byte[] buffer = new byte[bufferSize];
        try {
            int len;
            // The loop ends on end of stream (-1) and also on a zero-length read.
            while ((len = stream.read(buffer, 0, bufferSize)) > 0) {
                baos.write(buffer, 0, len);
            }
            return baos.toByteArray();
        } catch (Exception e) {
            Logger3.e(Base64DecryptUtils.decrypt(new byte[0],  74), Base64DecryptUtils.decrypt(new byte[0],  137), e);
        } finally {
            closeQuietly(stream);
            closeQuietly(baos);
        }
        return null;
    }
}
