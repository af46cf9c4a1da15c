/*
 * Mutable download state for one package, pairing a numeric status code with a progress value and
 * an enabled flag.
 */
package app.download.state;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class DownloadStatus {
    public int status;
    public int progress;
    public boolean enabled = true;

    public DownloadStatus(int status, int progress) {
        this.status = status;
        this.progress = progress;
    }

    @Override
    public String toString() {
        // Joins progress, enabled and status between fixed text pieces, closing with a brace.
        return Base64DecryptUtils.decrypt(new byte[]{}, 25) + progress +
                HexDecryptUtils.decrypt(new byte[]{}, 154)
                + enabled + Base64DecryptUtils.decrypt(new byte[]{}, 240) + status + "}";
    }
}
