/*
 * Picks the string passed to a new AdEvent from AppContext.isEnabled(): a HexDecryptUtils result
 * when it is true and a Base64DecryptUtils result otherwise, with a fresh AdEvent on each call.
 */
package app2.Placeholder.Placeholder.Placeholder.Placeholder.callbacks;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import adsdk.core.internal.common.base.util.AppContext;

public class AdEvent2 {

    public static AdEvent create() {
        if (AppContext.isEnabled()) {
            return new AdEvent(HexDecryptUtils.decrypt(new byte[]{}, 219));
        } else {
            return new AdEvent(Base64DecryptUtils.decrypt(new byte[]{}, 69));
        }
    }
}
