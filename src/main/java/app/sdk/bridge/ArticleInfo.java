package app.sdk.bridge;

import app.sdk.bridge.ArticleKind;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ArticleInfo {
    public String title;
    public String getCoverUrl;
    public int count;

    public String getSource;
    public int getVisible = 1;
    public int getIndex;
    public String getAuthor;
    public int rank;
    public String getNote;
    public int kind;

    public String getType;

    public String signature;

    public Map<String, Object> fields = new HashMap<>();

    public ArticleInfo(String s, int i, String s3, String s2, String coverUrl, String s5, int i2, int i3, int i4, String note, boolean b6) {
        this.title = s;
        this.count = i;
        this.getAuthor = s3;
        this.getSource = s2;
        this.getCoverUrl = coverUrl;
        this.getType = s5;
        this.rank = i2;
        this.getIndex = i3;
        this.kind = i4;
        this.getNote = note;
        this.getVisible = b6 ? 0 : 1;
        fields.put(Base64DecryptUtils.decrypt(new byte[0], 26), title);
        fields.put(HexDecryptUtils.decrypt(new byte[0], 20), count);
        fields.put(Base64DecryptUtils.decrypt(new byte[0], 73), getAuthor);
        fields.put(HexDecryptUtils.decrypt(new byte[0], 245), getSource);
        fields.put(Base64DecryptUtils.decrypt(new byte[0], 10), getCoverUrl);
        fields.put(HexDecryptUtils.decrypt(new byte[0], 142), getType);
        fields.put(HexDecryptUtils.decrypt(new byte[0], 45), rank);
        fields.put(Base64DecryptUtils.decrypt(new byte[0], 99), getIndex);
        fields.put(HexDecryptUtils.decrypt(new byte[0], 232), kind);
        fields.put(Base64DecryptUtils.decrypt(new byte[0], 107), getNote);
        fields.put(Base64DecryptUtils.decrypt(new byte[0], 248), getVisible);
        buildSignature();
    }

    @Override
    public String toString() {
        JSONObject dataInfo = new JSONObject(fields);
        return dataInfo.toString();
    }

    public ArticleInfo(Map<String, Object> m) {
        fields = m;
        title = (String) fields.get(Base64DecryptUtils.decrypt(new byte[0], 132));
        count = (int) fields.get(HexDecryptUtils.decrypt(new byte[0], 178));
        getAuthor = (String) fields.get(HexDecryptUtils.decrypt(new byte[0], 199));
        getSource = (String) fields.get(HexDecryptUtils.decrypt(new byte[0], 4));
        getCoverUrl = (String) fields.get(Base64DecryptUtils.decrypt(new byte[0], 176));
        getType = (String) fields.get(Base64DecryptUtils.decrypt(new byte[0], 248));
        rank = (int) fields.get(Base64DecryptUtils.decrypt(new byte[0], 128));
        getIndex = (int) fields.get(Base64DecryptUtils.decrypt(new byte[0], 181));
        kind = (int) fields.get(HexDecryptUtils.decrypt(new byte[0], 210));
        getNote = (String) fields.get(Base64DecryptUtils.decrypt(new byte[0], 107));
        getVisible = (int) fields.get(Base64DecryptUtils.decrypt(new byte[0], 160));
        buildSignature();
    }



    public String getCoverUrl() {
        return getCoverUrl;
    }

    public String getTitle() {
        return title;
    }

    public int getCount() {
        return count;
    }


    public void setSignature(String signature) {
        this.signature = signature;
    }



    public String getSource() {
        return getSource;
    }

    public int getVisible() {
        return getVisible;
    }

    public int getIndex() {
        return getIndex;
    }

    public String getAuthor() {
        return getAuthor;
    }

    public int getRank() {
        return rank;
    }

    public String getNote() {
        return getNote;
    }


    // When the rank is zero, derives the signature from the kind and the type; always stores it in the field map.
    public void buildSignature() {
        if(rank==0) {
            if (kind == ArticleKind.TOKEN_TYPE) {
                signature = HexDecryptUtils.decrypt(new byte[0], 155);
            } else {
                signature = Base64DecryptUtils.decrypt(new byte[0], 80);
            }


            if (getType.equals(Base64DecryptUtils.decrypt(new byte[0], 73))) {
                signature = Base64DecryptUtils.decrypt(new byte[0], 203) + signature + HexDecryptUtils.decrypt(new byte[0], 121);
            }
            else if (getType.equals(HexDecryptUtils.decrypt(new byte[0], 92))) {
                signature = HexDecryptUtils.decrypt(new byte[0], 188) + signature + Base64DecryptUtils.decrypt(new byte[0], 113);
            } else if (getType.equals(Base64DecryptUtils.decrypt(new byte[0], 34))) {
                signature = HexDecryptUtils.decrypt(new byte[0], 27) + signature + HexDecryptUtils.decrypt(new byte[0], 41);
            } else if (getType.equals(Base64DecryptUtils.decrypt(new byte[0], 235))) {
                signature = Base64DecryptUtils.decrypt(new byte[0], 108) + signature + Base64DecryptUtils.decrypt(new byte[0], 86);
            } else if (getType.equals(HexDecryptUtils.decrypt(new byte[0], 116))) {
                signature = HexDecryptUtils.decrypt(new byte[0], 14) + signature + Base64DecryptUtils.decrypt(new byte[0], 230);
            } else if (getType.equals(HexDecryptUtils.decrypt(new byte[0], 161))) {
                signature = HexDecryptUtils.decrypt(new byte[0], 191) + signature + Base64DecryptUtils.decrypt(new byte[0], 217);
            } else if (getType.equals(HexDecryptUtils.decrypt(new byte[0], 118))) {
                signature = Base64DecryptUtils.decrypt(new byte[0], 10) + signature + HexDecryptUtils.decrypt(new byte[0], 32);
            } else if (getType.equals(HexDecryptUtils.decrypt(new byte[0], 163))) {
                signature = Base64DecryptUtils.decrypt(new byte[0], 252) + signature + Base64DecryptUtils.decrypt(new byte[0], 194);
            } else if (getType.equals(Base64DecryptUtils.decrypt(new byte[0], 253))) {
                signature = HexDecryptUtils.decrypt(new byte[0], 164) + signature + HexDecryptUtils.decrypt(new byte[0], 88);
            } else if (getType.equals(Base64DecryptUtils.decrypt(new byte[0], 26))) {
                signature = Base64DecryptUtils.decrypt(new byte[0], 24) + signature + Base64DecryptUtils.decrypt(new byte[0], 159);
            } else if (getType.equals(Base64DecryptUtils.decrypt(new byte[0], 58))) {
                signature = Base64DecryptUtils.decrypt(new byte[0], 194) + signature + Base64DecryptUtils.decrypt(new byte[0], 10);
            }
        }

        fields.put(Base64DecryptUtils.decrypt(new byte[0], 72), signature);
    }

    public String getType() {
         return getType;
    }

}
