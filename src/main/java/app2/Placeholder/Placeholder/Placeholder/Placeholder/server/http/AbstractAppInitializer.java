/*
 * Holds a status and message pair; the Pair constructor stores both values first, then a null
 * status or null message is rejected with IllegalArgumentException, status checked first.
 */
package app2.Placeholder.Placeholder.Placeholder.Placeholder.server.http;

import android.util.Pair;

import com.android.lib.string.decrypt.HexDecryptUtils;

public class AbstractAppInitializer extends Pair<String, String> {

    public AbstractAppInitializer(String status, String message) {
        super(status, message);
        if (status == null) {
            throw new IllegalArgumentException(HexDecryptUtils.decrypt(new byte[]{}, 34));
        } else if (message == null) {
            throw new IllegalArgumentException(HexDecryptUtils.decrypt(new byte[]{}, 227));
        }
    }

    /**
     * Typed accessors over the pair's first and second fields.
     */
    public String getFirst() {
        return first;
    }

    public String getSecond() {
        return second;
    }
}
