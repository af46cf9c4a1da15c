/*
 * Holds one article entry twice over: as public typed fields and as a string-keyed map that
 * mirrors them. One constructor fills the fields from arguments and copies each into the map. The
 * other reads every field back out of a supplied map. Both finish with buildSignature, which
 * always writes the signature into the map. toString serializes only the map, so a public field
 * changed after construction does not reach the JSON unless the map is updated too.
 */
package app.sdk.bridge;

import app.sdk.bridge.ArticleKind;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ArticleInfo {
    public String title;
    public String coverUrl;
    public int count;

    public String source;
    /**
     * 1 means shown and 0 means hidden; the first constructor sets it from its boolean argument.
     */
    public int visible = 1;
    public int index;
    public String author;
    public int rank;
    public String note;
    public int kind;

    public String type;

    public String signature;

    /**
     * Mirror of the fields under keys computed at runtime by the decrypt helpers; toString emits
     * it and the map constructor reads from it.
     */
    public Map<String, Object> fields = new HashMap<>();

    public ArticleInfo(String title, int count, String author, String source, String coverUrl, String type, int rank, int index, int kind, String note, boolean hidden) {
        this.title = title;
        this.count = count;
        this.author = author;
        this.source = source;
        this.coverUrl = coverUrl;
        this.type = type;
        this.rank = rank;
        this.index = index;
        this.kind = kind;
        this.note = note;
        // Inverts the flag: hidden true stores 0, hidden false stores 1.
        this.visible = hidden ? 0 : 1;
        // The map constructor computes its lookup keys with its own decrypt calls, so changing a
        // key here needs a matching change there.
        fields.put(Base64DecryptUtils.decrypt(new byte[0], 26), title);
        fields.put(HexDecryptUtils.decrypt(new byte[0], 20), count);
        fields.put(Base64DecryptUtils.decrypt(new byte[0], 73), author);
        fields.put(HexDecryptUtils.decrypt(new byte[0], 245), source);
        fields.put(Base64DecryptUtils.decrypt(new byte[0], 10), coverUrl);
        fields.put(HexDecryptUtils.decrypt(new byte[0], 142), type);
        fields.put(HexDecryptUtils.decrypt(new byte[0], 45), rank);
        fields.put(Base64DecryptUtils.decrypt(new byte[0], 99), index);
        fields.put(HexDecryptUtils.decrypt(new byte[0], 232), kind);
        fields.put(Base64DecryptUtils.decrypt(new byte[0], 107), note);
        fields.put(Base64DecryptUtils.decrypt(new byte[0], 248), visible);
        // Runs last so rank, kind and type are already set; with a non-zero rank the signature is
        // still the null field default and null is stored.
        buildSignature();
    }

    @Override
    public String toString() {
        // The JSON is built from the map's entries alone.
        JSONObject dataInfo = new JSONObject(fields);
        return dataInfo.toString();
    }

    /**
     * Keeps the caller's map itself rather than a copy, so the signature entry from buildSignature
     * is also written into that map. Each int field is unboxed from a map value, so a missing key
     * throws NullPointerException and a non-Integer value throws ClassCastException.
     */
    public ArticleInfo(Map<String, Object> m) {
        fields = m;
        title = (String) fields.get(Base64DecryptUtils.decrypt(new byte[0], 132));
        count = (int) fields.get(HexDecryptUtils.decrypt(new byte[0], 178));
        author = (String) fields.get(HexDecryptUtils.decrypt(new byte[0], 199));
        source = (String) fields.get(HexDecryptUtils.decrypt(new byte[0], 4));
        coverUrl = (String) fields.get(Base64DecryptUtils.decrypt(new byte[0], 176));
        type = (String) fields.get(Base64DecryptUtils.decrypt(new byte[0], 248));
        rank = (int) fields.get(Base64DecryptUtils.decrypt(new byte[0], 128));
        index = (int) fields.get(Base64DecryptUtils.decrypt(new byte[0], 181));
        kind = (int) fields.get(HexDecryptUtils.decrypt(new byte[0], 210));
        note = (String) fields.get(Base64DecryptUtils.decrypt(new byte[0], 107));
        visible = (int) fields.get(Base64DecryptUtils.decrypt(new byte[0], 160));
        // The signature is not read from the map. For rank zero it is recomputed, and for any
        // other rank the null field default overwrites the stored entry.
        buildSignature();
    }



    public String getCoverUrl() {
        return coverUrl;
    }

    public String getTitle() {
        return title;
    }

    public int getCount() {
        return count;
    }


    /**
     * Only changes the field; the map keeps its old entry until buildSignature runs again.
     */
    public void setSignature(String signature) {
        this.signature = signature;
    }



    public String getSource() {
        return source;
    }

    public int getVisible() {
        return visible;
    }

    public int getIndex() {
        return index;
    }

    public String getAuthor() {
        return author;
    }

    public int getRank() {
        return rank;
    }

    public String getNote() {
        return note;
    }


    // When the rank is zero, derives the signature from the kind and the type; always stores it in the field map.
    public void buildSignature() {
        // A non-zero rank skips derivation and keeps whatever the field already holds.
        if(rank==0) {
            // The base value depends only on whether kind equals ArticleKind.TOKEN_TYPE.
            if (kind == ArticleKind.TOKEN_TYPE) {
                signature = HexDecryptUtils.decrypt(new byte[0], 155);
            } else {
                signature = Base64DecryptUtils.decrypt(new byte[0], 80);
            }


            // Type is compared with equals, so a null type throws NullPointerException here. Only
            // the first matching branch wraps the base value in a prefix and suffix, and a type
            // that matches no branch leaves the base value unchanged.
            if (type.equals(Base64DecryptUtils.decrypt(new byte[0], 73))) {
                signature = Base64DecryptUtils.decrypt(new byte[0], 203) + signature + HexDecryptUtils.decrypt(new byte[0], 121);
            }
            else if (type.equals(HexDecryptUtils.decrypt(new byte[0], 92))) {
                signature = HexDecryptUtils.decrypt(new byte[0], 188) + signature + Base64DecryptUtils.decrypt(new byte[0], 113);
            } else if (type.equals(Base64DecryptUtils.decrypt(new byte[0], 34))) {
                signature = HexDecryptUtils.decrypt(new byte[0], 27) + signature + HexDecryptUtils.decrypt(new byte[0], 41);
            } else if (type.equals(Base64DecryptUtils.decrypt(new byte[0], 235))) {
                signature = Base64DecryptUtils.decrypt(new byte[0], 108) + signature + Base64DecryptUtils.decrypt(new byte[0], 86);
            } else if (type.equals(HexDecryptUtils.decrypt(new byte[0], 116))) {
                signature = HexDecryptUtils.decrypt(new byte[0], 14) + signature + Base64DecryptUtils.decrypt(new byte[0], 230);
            } else if (type.equals(HexDecryptUtils.decrypt(new byte[0], 161))) {
                signature = HexDecryptUtils.decrypt(new byte[0], 191) + signature + Base64DecryptUtils.decrypt(new byte[0], 217);
            } else if (type.equals(HexDecryptUtils.decrypt(new byte[0], 118))) {
                signature = Base64DecryptUtils.decrypt(new byte[0], 10) + signature + HexDecryptUtils.decrypt(new byte[0], 32);
            } else if (type.equals(HexDecryptUtils.decrypt(new byte[0], 163))) {
                signature = Base64DecryptUtils.decrypt(new byte[0], 252) + signature + Base64DecryptUtils.decrypt(new byte[0], 194);
            } else if (type.equals(Base64DecryptUtils.decrypt(new byte[0], 253))) {
                signature = HexDecryptUtils.decrypt(new byte[0], 164) + signature + HexDecryptUtils.decrypt(new byte[0], 88);
            } else if (type.equals(Base64DecryptUtils.decrypt(new byte[0], 26))) {
                signature = Base64DecryptUtils.decrypt(new byte[0], 24) + signature + Base64DecryptUtils.decrypt(new byte[0], 159);
            } else if (type.equals(Base64DecryptUtils.decrypt(new byte[0], 58))) {
                signature = Base64DecryptUtils.decrypt(new byte[0], 194) + signature + Base64DecryptUtils.decrypt(new byte[0], 10);
            }
        }

        // Stored even when null or unchanged, so after each call the map entry equals the field.
        fields.put(Base64DecryptUtils.decrypt(new byte[0], 72), signature);
    }

    public String getType() {
         return type;
    }

}
