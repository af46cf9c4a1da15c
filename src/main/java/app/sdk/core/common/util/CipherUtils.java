package app.sdk.core.common.util;

/**
 * Opens the identity payload of a real-name certification answer. The game server's cipher is not in the tree
 * and its stand-in sends no payload, so the text comes back as it is.
 */
public final class CipherUtils {
    private CipherUtils() {
    }

    public static String decrypt(String text) {
        return text;
    }
}
