/*
 * Maps string keys to Android layout resource ids, doubled pixel sizes, screen dimensions and
 * "unknown key" flags. Every method is static, shares no state with the others and needs no call
 * order. Each one takes its key's hashCode to pick a single candidate, confirms it with equals
 * against a string from Base64DecryptUtils or HexDecryptUtils, and stores a local index. A second
 * switch then turns that index into the result. Layout results come from
 * DialogStrings.getResourceId with type "layout", and sizes come from the util Placeholder helpers
 * for dp conversion and screen size. Several methods test the same runs of hash values, so they
 * are meant to be read side by side.
 */
package app2.Placeholder.Placeholder.Placeholder.Placeholder.inner;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import adsdk.core.internal.common.base.util.DialogStrings;
import app2.Placeholder.Placeholder.Placeholder.Placeholder.util.Placeholder.Placeholder;

/**
 * Has no fields and no instance members, so every method works only from its arguments and the
 * helpers it calls.
 */
public class AdApplication {

    /**
     * Handles sixteen hash values in two runs. Index 0, 1 and 2 each get their own layout name,
     * and 3 through 14 share one. Index 15 falls into the same default name as an unrecognised
     * code.
     */
    public static int resolveCode(String code) {
        // TextUtils.isEmpty is true for null as well as "", so a null code returns this fixed
        // layout id and never reaches code.hashCode.
        if (TextUtils.isEmpty(code)) {
            return DialogStrings.getResourceId("layout", HexDecryptUtils.decrypt(new byte[]{}, 144));
        }
        // The value -1 means no match. It stays -1 when the hash is not listed, and also when the
        // hash is listed but equals fails. A different string that happens to share one of these
        // hash values is therefore treated as unknown.
        int index = -1;
        int hashCode = code.hashCode();
        // The outer switch covers the eight values from -791633793 to -791633786. Only when the
        // hash is none of them does the nested switch in default test the second run, 1733928081
        // to 1733928088.
        switch (hashCode) {
            case -791633793:
                // The break after each equals check leaves the switch whether or not the strings
                // matched, so one hash can set at most one index.
                if (code.equals(Base64DecryptUtils.decrypt(new byte[]{}, 6))) {
                    index = 1;
                }
                break;
            case -791633792:
                if (code.equals(HexDecryptUtils.decrypt(new byte[]{}, 8))) {
                    index = 2;
                }
                break;
            case -791633791:
                if (code.equals(Base64DecryptUtils.decrypt(new byte[]{}, 62))) {
                    index = 5;
                }
                break;
            case -791633790:
                if (code.equals(HexDecryptUtils.decrypt(new byte[]{}, 17))) {
                    index = 6;
                }
                break;
            case -791633789:
                if (code.equals(Base64DecryptUtils.decrypt(new byte[]{}, 237))) {
                    index = 11;
                }
                break;
            case -791633788:
                if (code.equals(HexDecryptUtils.decrypt(new byte[]{}, 136))) {
                    index = 12;
                }
                break;
            case -791633787:
                if (code.equals(Base64DecryptUtils.decrypt(new byte[]{}, 85))) {
                    index = 13;
                }
                break;
            case -791633786:
                if (code.equals(Base64DecryptUtils.decrypt(new byte[]{}, 110))) {
                    index = 14;
                }
                break;
            default:
                // This nested switch is reached only through the outer default, so its cases never
                // overlap with the first run.
                switch (hashCode) {
                    case 1733928081:
                        if (code.equals(HexDecryptUtils.decrypt(new byte[]{}, 129))) {
                            index = 15;
                        }
                        break;
                    case 1733928082:
                        if (code.equals(HexDecryptUtils.decrypt(new byte[]{}, 232))) {
                            index = 0;
                        }
                        break;
                    case 1733928083:
                        if (code.equals(Base64DecryptUtils.decrypt(new byte[]{}, 54))) {
                            index = 3;
                        }
                        break;
                    case 1733928084:
                        if (code.equals(Base64DecryptUtils.decrypt(new byte[]{}, 45))) {
                            index = 4;
                        }
                        break;
                    case 1733928085:
                        if (code.equals(HexDecryptUtils.decrypt(new byte[]{}, 32))) {
                            index = 7;
                        }
                        break;
                    case 1733928086:
                        if (code.equals(HexDecryptUtils.decrypt(new byte[]{}, 64))) {
                            index = 8;
                        }
                        break;
                    case 1733928087:
                        if (code.equals(Base64DecryptUtils.decrypt(new byte[]{}, 138))) {
                            index = 9;
                        }
                        break;
                    case 1733928088:
                        if (code.equals(Base64DecryptUtils.decrypt(new byte[]{}, 90))) {
                            index = 10;
                        }
                        break;
                    default:
                        break;
                }
                break;
        }
        String label;
        // Trace: a code hashing to -791633791 that equals its decrypted string gets index 5 and
        // takes the shared name for 3 to 14. A code hashing to 1733928081 that matches gets 15 and
        // lands in default alongside unmatched codes.
        switch (index) {
            case 0:
                label = Base64DecryptUtils.decrypt(new byte[]{}, 218);
                break;
            case 1:
                label = Base64DecryptUtils.decrypt(new byte[]{}, 55);
                break;
            case 2:
                label = HexDecryptUtils.decrypt(new byte[]{}, 186);
                break;
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
                // Twelve indexes funnel into this single name, so changing it changes the layout
                // for all of them at once.
                label = Base64DecryptUtils.decrypt(new byte[]{}, 182);
                break;
            default:
                label = HexDecryptUtils.decrypt(new byte[]{}, 38);
                break;
        }
        // Matched and unmatched codes end in this one getResourceId call. The method has no
        // separate failure value of its own; it returns whatever DialogStrings gives for the
        // chosen name.
        return DialogStrings.getResourceId("layout", label);
    }

    // key 对应的尺寸（dp 换算后乘 2），未知 key 返回 0
    public static int getAdWidth(Context context, String key) {
        // Null or empty input returns 0, the same value an unrecognised key gets below, so callers
        // cannot tell the two apart from the result.
        if (TextUtils.isEmpty(key)) {
            return 0;
        }
        // Eight hash values are recognised here, four from each run. The first run supplies
        // indexes 0 to 3 and the second run supplies 4 to 7.
        int index = -1;
        int hashCode = key.hashCode();
        switch (hashCode) {
            case -791633789:
                if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 208))) {
                    index = 0;
                }
                break;
            case -791633788:
                if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 108))) {
                    index = 1;
                }
                break;
            case -791633787:
                if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 109))) {
                    index = 2;
                }
                break;
            case -791633786:
                if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 238))) {
                    index = 3;
                }
                break;
            default:
                switch (hashCode) {
                    case 1733928085:
                        if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 121))) {
                            index = 4;
                        }
                        break;
                    case 1733928086:
                        if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 234))) {
                            index = 5;
                        }
                        break;
                    case 1733928087:
                        if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 241))) {
                            index = 6;
                        }
                        break;
                    case 1733928088:
                        if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 221))) {
                            index = 7;
                        }
                        break;
                    default:
                        break;
                }
                break;
        }
        int dp;
        // Indexes come in pairs that share one dp value. The first-run pairs get 295 and 190, and
        // the second-run pairs get 60 and 12.
        switch (index) {
            case 0:
            case 1:
                dp = 295;
                break;
            case 2:
            case 3:
                dp = 190;
                break;
            case 4:
            case 5:
                dp = 60;
                break;
            case 6:
            case 7:
                dp = 12;
                break;
            default:
                // Unknown keys return here before dpToPx runs, so the context is not passed on for
                // them.
                return 0;
        }
        // The doubling is applied after conversion. For example, if dpToPx returns 590 for 295 dp,
        // the caller receives 1180, and the result is always even.
        return Placeholder.dpToPx(context, dp) * 2;
    }

    public static int resolveLabel(String key) {
        // A null or empty key skips hashing and returns a fixed layout id.
        if (TextUtils.isEmpty(key)) {
            return DialogStrings.getResourceId("layout", Base64DecryptUtils.decrypt(new byte[]{}, 134));
        }
        int index = -1;
        int hashCode = key.hashCode();
        // A nested if chain tests four hash values: -791633791, -791633790, 1733928083 and
        // 1733928084. Each branch makes one equals check, giving index 0, 1, 2 or 3 in that order.
        if (hashCode != -791633791) {
            if (hashCode != -791633790) {
                if (hashCode != 1733928083) {
                    // The hash test and the equals check are joined with &&, so the string
                    // comparison runs only when the hash is exactly 1733928084.
                    if (hashCode == 1733928084 && key.equals(HexDecryptUtils.decrypt(new byte[]{}, 216))) {
                        index = 3;
                    }
                } else if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 43))) {
                    index = 2;
                }
            } else if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 32))) {
                index = 1;
            }
        } else if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 250))) {
            index = 0;
        }
        // Index 0 and 1 share the first layout name. Index 2, 3 and every unmatched key share the
        // default name, so a confirmed match at 2 or 3 yields the same id as no match.
        switch (index) {
            case 0:
            case 1:
                return DialogStrings.getResourceId("layout", Base64DecryptUtils.decrypt(new byte[]{}, 50));
            default:
                return DialogStrings.getResourceId("layout", HexDecryptUtils.decrypt(new byte[]{}, 17));
        }
    }

    // 是否未知：不在已知 key 之中时返回 true
    public static boolean isUnknownKey(String key) {
        // An empty or null key returns false, so it is reported as known even though it matches
        // nothing.
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        int index = -1;
        int hashCode = key.hashCode();
        // Tests the same sixteen hash values as resolveCode, split into the same two runs, and
        // confirms each with its own equals check.
        switch (hashCode) {
            case -791633793:
                if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 157))) {
                    index = 0;
                }
                break;
            case -791633792:
                if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 117))) {
                    index = 1;
                }
                break;
            case -791633791:
                if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 21))) {
                    index = 2;
                }
                break;
            case -791633790:
                if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 36))) {
                    index = 3;
                }
                break;
            case -791633789:
                if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 195))) {
                    index = 4;
                }
                break;
            case -791633788:
                if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 190))) {
                    index = 5;
                }
                break;
            case -791633787:
                if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 116))) {
                    index = 6;
                }
                break;
            case -791633786:
                if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 81))) {
                    index = 7;
                }
                break;
            default:
                // As in resolveCode, this run is reached only when the hash is outside -791633793
                // to -791633786.
                switch (hashCode) {
                    case 1733928081:
                        if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 21))) {
                            index = 8;
                        }
                        break;
                    case 1733928082:
                        if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 157))) {
                            index = 9;
                        }
                        break;
                    case 1733928083:
                        if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 167))) {
                            index = 10;
                        }
                        break;
                    case 1733928084:
                        if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 233))) {
                            index = 11;
                        }
                        break;
                    case 1733928085:
                        if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 179))) {
                            index = 12;
                        }
                        break;
                    case 1733928086:
                        if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 180))) {
                            index = 13;
                        }
                        break;
                    case 1733928087:
                        if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 112))) {
                            index = 14;
                        }
                        break;
                    case 1733928088:
                        if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 226))) {
                            index = 15;
                        }
                        break;
                    default:
                        break;
                }
                break;
        }
        // Only the -1 test affects the result; which index from 0 to 15 was set is discarded.
        // Renumbering the cases changes nothing as long as every match stores a non-negative
        // value.
        return index == -1;
    }

    /**
     * Uses the same eight hash values as getAdWidth with a different dp table, and returns 0 for
     * empty, null or unrecognised keys.
     */
    public static int getAdHeight(Context context, String key) {
        if (TextUtils.isEmpty(key)) {
            return 0;
        }
        int index = -1;
        int hashCode = key.hashCode();
        // The first run gives indexes 0 to 3 and the nested run gives 4 to 7, the same layout as
        // getAdWidth.
        switch (hashCode) {
            case -791633789:
                if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 192))) {
                    index = 0;
                }
                break;
            case -791633788:
                if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 21))) {
                    index = 1;
                }
                break;
            case -791633787:
                if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 223))) {
                    index = 2;
                }
                break;
            case -791633786:
                if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 216))) {
                    index = 3;
                }
                break;
            default:
                switch (hashCode) {
                    case 1733928085:
                        if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 115))) {
                            index = 4;
                        }
                        break;
                    case 1733928086:
                        if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 90))) {
                            index = 5;
                        }
                        break;
                    case 1733928087:
                        if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 126))) {
                            index = 6;
                        }
                        break;
                    case 1733928088:
                        if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 30))) {
                            index = 7;
                        }
                        break;
                    default:
                        break;
                }
                break;
        }
        int dp;
        // Trace: a key hashing to 1733928087 that matches gets index 6, takes 270 dp, and returns
        // twice dpToPx(context, 270).
        switch (index) {
            case 0:
            case 1:
                dp = 10;
                break;
            case 2:
            case 3:
                dp = 60;
                break;
            case 4:
            case 5:
                dp = 177;
                break;
            case 6:
            case 7:
                dp = 270;
                break;
            default:
                // Unknown keys leave here without touching the context.
                return 0;
        }
        // Doubled after conversion, as in getAdWidth, so the result is always even.
        return Placeholder.dpToPx(context, dp) * 2;
    }

    /**
     * Has no empty check, so the key must not be null because hashCode is called on it directly.
     */
    public static int pickPrimary(Context context, String key) {
        int index = -1;
        int hashCode = key.hashCode();
        // Index numbers run opposite to the hash order. The first run here gives 4 to 7, while the
        // nested second run gives 0 to 3.
        switch (hashCode) {
            case -791633789:
                if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 158))) {
                    index = 4;
                }
                break;
            case -791633788:
                if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 51))) {
                    index = 5;
                }
                break;
            case -791633787:
                if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 241))) {
                    index = 6;
                }
                break;
            case -791633786:
                if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 154))) {
                    index = 7;
                }
                break;
            default:
                switch (hashCode) {
                    case 1733928085:
                        if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 65))) {
                            index = 0;
                        }
                        break;
                    case 1733928086:
                        if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 126))) {
                            index = 1;
                        }
                        break;
                    case 1733928087:
                        if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 126))) {
                            index = 2;
                        }
                        break;
                    case 1733928088:
                        if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 165))) {
                            index = 3;
                        }
                        break;
                    default:
                        break;
                }
                break;
        }
        // Only second-run matches, indexes 0 to 3, choose getMaxScreenSize. First-run matches and
        // unrecognised keys both choose getMinScreenSize.
        boolean primary = index >= 0 && index <= 3;
        // The exact index within a group does not matter; it only selects which screen-size helper
        // supplies the returned value.
        return primary ? Placeholder.getMaxScreenSize(context) : Placeholder.getMinScreenSize(context);
    }

    /**
     * Tests the same hash values as pickPrimary but with the helpers swapped: second-run matches
     * get the minimum and everything else gets the maximum. The key must be non-null.
     */
    public static int pickSecondary(Context context, String key) {
        int index = -1;
        int hashCode = key.hashCode();
        switch (hashCode) {
            case -791633789:
                if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 184))) {
                    index = 4;
                }
                break;
            case -791633788:
                if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 203))) {
                    index = 5;
                }
                break;
            case -791633787:
                if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 219))) {
                    index = 6;
                }
                break;
            case -791633786:
                if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 63))) {
                    index = 7;
                }
                break;
            default:
                switch (hashCode) {
                    case 1733928085:
                        if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 182))) {
                            index = 0;
                        }
                        break;
                    case 1733928086:
                        if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 149))) {
                            index = 1;
                        }
                        break;
                    case 1733928087:
                        if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 131))) {
                            index = 2;
                        }
                        break;
                    case 1733928088:
                        if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 25))) {
                            index = 3;
                        }
                        break;
                    default:
                        break;
                }
                break;
        }
        // The index range 0 to 3 again marks the second-run matches.
        boolean secondary = index >= 0 && index <= 3;
        // Unknown keys get getMaxScreenSize here, the opposite of the fallback in pickPrimary.
        return secondary ? Placeholder.getMinScreenSize(context) : Placeholder.getMaxScreenSize(context);
    }

    /**
     * Recognises all sixteen hash values. The indexes are interleaved so that each shared name
     * pairs one key from each run: 1733928085 with -791633789, 1733928086 with -791633788,
     * 1733928087 with -791633787, and 1733928088 with -791633786.
     */
    public static int resolveKeyB(String key) {
        // This if has no braces, so only the following return statement belongs to it.
        if (TextUtils.isEmpty(key))
            return DialogStrings.getResourceId("layout", Base64DecryptUtils.decrypt(new byte[]{}, 89));
        int index = -1;
        int hashCode = key.hashCode();
        switch (hashCode) {
            // The four hash values -791633793 to -791633790 get indexes 10, 11, 14 and 15. These
            // fall into the default name, together with the nested values 1733928081 to
            // 1733928084.
            case -791633793:
                if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 232))) {
                    index = 10;
                }
                break;
            case -791633792:
                if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 65))) {
                    index = 11;
                }
                break;
            case -791633791:
                if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 191))) {
                    index = 14;
                }
                break;
            case -791633790:
                if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 81))) {
                    index = 15;
                }
                break;
            case -791633789:
                if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 111))) {
                    index = 1;
                }
                break;
            case -791633788:
                if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 21))) {
                    index = 3;
                }
                break;
            case -791633787:
                if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 213))) {
                    index = 5;
                }
                break;
            case -791633786:
                if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 93))) {
                    index = 7;
                }
                break;
            default:
                switch (hashCode) {
                    case 1733928081:
                        if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 8))) {
                            index = 8;
                        }
                        break;
                    case 1733928082:
                        if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 27))) {
                            index = 9;
                        }
                        break;
                    case 1733928083:
                        if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 225))) {
                            index = 12;
                        }
                        break;
                    case 1733928084:
                        if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 236))) {
                            index = 13;
                        }
                        break;
                    case 1733928085:
                        if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 147))) {
                            index = 0;
                        }
                        break;
                    case 1733928086:
                        if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 164))) {
                            index = 2;
                        }
                        break;
                    case 1733928087:
                        if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 138))) {
                            index = 4;
                        }
                        break;
                    case 1733928088:
                        if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 54))) {
                            index = 6;
                        }
                        break;
                    default:
                        break;
                }
                break;
        }
        String prob;
        // Trace: a key hashing to -791633787 that matches gets index 5, which shares a name with
        // index 4 from 1733928087. Indexes 8 to 15 and unmatched keys go to default.
        switch (index) {
            case 0:
            case 1:
                prob = HexDecryptUtils.decrypt(new byte[]{}, 243);
                break;
            case 2:
            case 3:
                prob = Base64DecryptUtils.decrypt(new byte[]{}, 173);
                break;
            case 4:
            case 5:
                prob = HexDecryptUtils.decrypt(new byte[]{}, 2);
                break;
            case 6:
            case 7:
                prob = Base64DecryptUtils.decrypt(new byte[]{}, 4);
                break;
            default:
                prob = Base64DecryptUtils.decrypt(new byte[]{}, 61);
                break;
        }
        // Every path, matched or not, reaches this single lookup with the name chosen above.
        return DialogStrings.getResourceId("layout", prob);
    }

    /**
     * Uses its own run of five hash values, -336959851 to -336959847, all in one flat switch with
     * no nested default.
     */
    public static int resolveKeyC(String key) {
        if (TextUtils.isEmpty(key)) {
            return DialogStrings.getResourceId("layout", HexDecryptUtils.decrypt(new byte[]{}, 42));
        }
        int index = -1;
        switch (key.hashCode()) {
            // The lowest value, -336959851, gets index 4, which the result switch sends to the
            // default name.
            case -336959851:
                if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 223))) {
                    index = 4;
                }
                break;
            case -336959850:
                if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 159))) {
                    index = 0;
                }
                break;
            case -336959849:
                if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 224))) {
                    index = 1;
                }
                break;
            case -336959848:
                if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 182))) {
                    index = 3;
                }
                break;
            case -336959847:
                if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 37))) {
                    index = 2;
                }
                break;
            default:
                break;
        }
        String autoPick;
        // Index 0 from -336959850 and index 3 from -336959848 each have their own name. Index 1
        // from -336959849 and index 2 from -336959847 share a name, while index 4 and unknown keys
        // take the default.
        switch (index) {
            case 0:
                autoPick = Base64DecryptUtils.decrypt(new byte[]{}, 145);
                break;
            case 1:
            case 2:
                autoPick = HexDecryptUtils.decrypt(new byte[]{}, 69);
                break;
            case 3:
                autoPick = Base64DecryptUtils.decrypt(new byte[]{}, 123);
                break;
            default:
                autoPick = HexDecryptUtils.decrypt(new byte[]{}, 7);
                break;
        }
        // Empty input returns earlier, so only non-empty keys reach this lookup.
        return DialogStrings.getResourceId("layout", autoPick);
    }

    /**
     * Recognises six hash values. The run -158236773 to -158236771 is in the outer switch, and
     * 543108269 to 543108271 is in the nested default.
     */
    public static int resolveKeyD(String key) {
        if (TextUtils.isEmpty(key)) {
            return DialogStrings.getResourceId("layout", HexDecryptUtils.decrypt(new byte[]{}, 238));
        }
        int index = -1;
        int hashCode = key.hashCode();
        switch (hashCode) {
            case -158236773:
                if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 163))) {
                    index = 0;
                }
                break;
            case -158236772:
                if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 235))) {
                    index = 1;
                }
                break;
            case -158236771:
                if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 53))) {
                    index = 2;
                }
                break;
            default:
                switch (hashCode) {
                    case 543108269:
                        if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 136))) {
                            index = 3;
                        }
                        break;
                    case 543108270:
                        if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 102))) {
                            index = 4;
                        }
                        break;
                    case 543108271:
                        if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 57))) {
                            index = 5;
                        }
                        break;
                    default:
                        break;
                }
                break;
        }
        String sxxx;
        // Index 0 and 1 share one name and index 2 has its own. Indexes 3 to 5 from the second run
        // get the same default as unmatched keys.
        switch (index) {
            case 0:
            case 1:
                sxxx = Base64DecryptUtils.decrypt(new byte[]{}, 140);
                break;
            case 2:
                sxxx = HexDecryptUtils.decrypt(new byte[]{}, 15);
                break;
            default:
                sxxx = HexDecryptUtils.decrypt(new byte[]{}, 144);
                break;
        }
        // Every non-empty key ends in this lookup, whether or not it matched.
        return DialogStrings.getResourceId("layout", sxxx);
    }

    /**
     * Tests the same six hash values as resolveKeyD, each with its own equals string, and returns
     * true only when none confirms. Empty or null input returns false.
     */
    public static boolean isUnknownKeyB(String key) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        int index = -1;
        int hashCode = key.hashCode();
        switch (hashCode) {
            case -158236773:
                if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 107))) {
                    index = 0;
                }
                break;
            case -158236772:
                if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 104))) {
                    index = 1;
                }
                break;
            case -158236771:
                if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 186))) {
                    index = 2;
                }
                break;
            default:
                switch (hashCode) {
                    case 543108269:
                        if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 248))) {
                            index = 3;
                        }
                        break;
                    case 543108270:
                        if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 159))) {
                            index = 4;
                        }
                        break;
                    case 543108271:
                        if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 172))) {
                            index = 5;
                        }
                        break;
                    default:
                        break;
                }
                break;
        }
        // The particular index set is ignored; only whether any case matched decides the result.
        return index == -1;
    }

    /**
     * Covers the same five hash values as resolveKeyC in one flat switch. Empty or null input
     * returns false.
     */
    public static boolean isUnknownKeyC(String key) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        int index = -1;
        switch (key.hashCode()) {
            case -336959851:
                if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 209))) {
                    index = 0;
                }
                break;
            case -336959850:
                if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 87))) {
                    index = 1;
                }
                break;
            case -336959849:
                if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 63))) {
                    index = 2;
                }
                break;
            case -336959848:
                if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 93))) {
                    index = 3;
                }
                break;
            case -336959847:
                if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 178))) {
                    index = 4;
                }
                break;
            default:
                break;
        }
        // Returns true when the hash is not listed, or when it is listed but equals fails.
        return index == -1;
    }

    // 按 posId 分组：前一组以第一个值为准算第二个，其余以第二个值为准算第一个（比例 9:16）
    public static int[] computeSize(String posId, int width, int height) {
        // The posId must be non-null because hashCode is called on it without a check.
        int index = -1;
        int hashCode = posId.hashCode();
        // Indexes 0 and 1 come from 1733928085 and 1733928086, and 2 and 3 from -791633789 and
        // -791633788. Indexes 4 and 5 come from 1733928087 and 1733928088, and 6 and 7 from
        // -791633787 and -791633786.
        switch (hashCode) {
            case -791633789:
                if (posId.equals(Base64DecryptUtils.decrypt(new byte[]{}, 173))) {
                    index = 2;
                }
                break;
            case -791633788:
                if (posId.equals(Base64DecryptUtils.decrypt(new byte[]{}, 135))) {
                    index = 3;
                }
                break;
            case -791633787:
                if (posId.equals(HexDecryptUtils.decrypt(new byte[]{}, 97))) {
                    index = 6;
                }
                break;
            case -791633786:
                if (posId.equals(Base64DecryptUtils.decrypt(new byte[]{}, 163))) {
                    index = 7;
                }
                break;
            default:
                switch (hashCode) {
                    case 1733928085:
                        if (posId.equals(HexDecryptUtils.decrypt(new byte[]{}, 135))) {
                            index = 0;
                        }
                        break;
                    case 1733928086:
                        if (posId.equals(HexDecryptUtils.decrypt(new byte[]{}, 230))) {
                            index = 1;
                        }
                        break;
                    case 1733928087:
                        if (posId.equals(Base64DecryptUtils.decrypt(new byte[]{}, 55))) {
                            index = 4;
                        }
                        break;
                    case 1733928088:
                        if (posId.equals(HexDecryptUtils.decrypt(new byte[]{}, 1))) {
                            index = 5;
                        }
                        break;
                    default:
                        break;
                }
                break;
        }
        int w, h;
        // Indexes 6, 7 and unrecognised posIds all reach the default branch, with its higher
        // floor.
        switch (index) {
            case 0:
            case 1:
            case 2:
            case 3:
                // Values below 650, including negatives, are raised to 650. Width 400 becomes 650,
                // then 650 * 9 / 16 = 5850 / 16 = 365, because integer division drops the
                // fraction. Width 1080 gives height 607. The height argument is ignored on this
                // path.
                w = width < 650 ? 650 : width;
                // Multiplying before dividing keeps the precision of integer arithmetic. A value
                // above about 238 million would overflow int in w * 9.
                h = w * 9 / 16;
                break;
            case 4:
            case 5:
                // The width argument is ignored here. Height 400 is raised to 650, giving width
                // 365, while height 1280 gives width 720.
                h = height < 650 ? 650 : height;
                w = h * 9 / 16;
                break;
            default:
                // The floor here is 1000 rather than 650. Height 1920 gives width 17280 / 16 =
                // 1080, and height 500 is raised to 1000, giving width 9000 / 16 = 562.
                h = height < 1000 ? 1000 : height;
                w = h * 9 / 16;
                break;
        }
        // A new two-element array is returned on every call, with width at index 0 and height at
        // index 1.
        return new int[]{w, h};
    }
}
