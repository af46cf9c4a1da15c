package app.ads.core.core.loader.Placeholder;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.device.AppConfig;

import app.cache.store.clock.util.PreferenceStore2;

/**
 * 按编号以加密键名在偏好设置中存取 int 与字节数组（十六进制字符串保存）。
 */
public final class Placeholder {

    public static void init(Context context) {
    }

    public static int loadInt(int index) {
        int res = 0;
        String pf = "";
        try {
            switch (index) {
                case 12: {
                    pf = Base64DecryptUtils.decrypt(new byte[]{}, 181);
                    res = PreferenceStore2.getInt(pf, 0);
                    break;
                }
                case 23: {
                    pf = Base64DecryptUtils.decrypt(new byte[]{}, 202);
                    res = PreferenceStore2.getInt(pf, 0);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    public static void saveInt(int index, int value) {
        String pf = "";
        switch (index) {
            case 12: {
                pf = HexDecryptUtils.decrypt(new byte[]{}, 108);
                PreferenceStore2.putInt(pf, value);
                break;
            }
            case 23: {
                pf = Base64DecryptUtils.decrypt(new byte[]{}, 11);
                PreferenceStore2.putInt(pf, value);
                break;
            }
        }
    }

    public static void saveBytes(int index, byte[] datas) {
        String pf = "";
        switch (index) {
            case 19: {
                pf = HexDecryptUtils.decrypt(new byte[]{}, 9);
                PreferenceStore2.putString(pf, AppConfig.bytesToHex(datas));
                break;
            }
            case 20: {
                pf = Base64DecryptUtils.decrypt(new byte[]{}, 236);
                PreferenceStore2.putString(pf, AppConfig.bytesToHex(datas));
                break;
            }
            case 21: {
                pf = Base64DecryptUtils.decrypt(new byte[]{}, 190);
                PreferenceStore2.putString(pf, AppConfig.bytesToHex(datas));
                break;
            }
            case 22: {
                pf = HexDecryptUtils.decrypt(new byte[]{}, 210);
                PreferenceStore2.putString(pf, AppConfig.bytesToHex(datas));
                break;
            }
            case 24: {
                pf = Base64DecryptUtils.decrypt(new byte[]{}, 233);
                PreferenceStore2.putString(pf, AppConfig.bytesToHex(datas));
                break;
            }
            case 25: {
                pf = Base64DecryptUtils.decrypt(new byte[]{}, 109);
                PreferenceStore2.putString(pf, AppConfig.bytesToHex(datas));
                break;
            }
        }
    }

    public static byte[] loadBytes(int index) {
        byte[] res = "".getBytes();
        String pf = "";
        switch (index) {
            case 19: {
                pf = Base64DecryptUtils.decrypt(new byte[]{}, 23);
                res = AppConfig.hexToBytes(PreferenceStore2.getString(pf, ""));
                break;
            }
            case 20: {
                pf = HexDecryptUtils.decrypt(new byte[]{}, 163);
                res = AppConfig.hexToBytes(PreferenceStore2.getString(pf, ""));
                break;
            }
            case 21: {
                pf = HexDecryptUtils.decrypt(new byte[]{}, 36);
                res = AppConfig.hexToBytes(PreferenceStore2.getString(pf, ""));
                break;
            }
            case 22: {
                pf = Base64DecryptUtils.decrypt(new byte[]{}, 62);
                res = AppConfig.hexToBytes(PreferenceStore2.getString(pf, ""));
                break;
            }
            case 24: {
                pf = Base64DecryptUtils.decrypt(new byte[]{}, 222);
                res = AppConfig.hexToBytes(PreferenceStore2.getString(pf, ""));
                break;
            }
            case 25: {
                pf = HexDecryptUtils.decrypt(new byte[]{}, 230);
                res = AppConfig.hexToBytes(PreferenceStore2.getString(pf, ""));
                break;
            }
        }
        return res;
    }

}
