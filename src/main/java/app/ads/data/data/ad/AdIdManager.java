package app.ads.data.data.ad;

import android.os.Build;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.device.info.DeviceInfo;

import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.ads.data.core.log.Logger2;
import app.ads.data.core.log.AdEvent2;
import app.ads.data.data.core.AbstractAppInitializer;

public class AdIdManager {
    public static AdIdManager instance;

    public static AdIdManager getInstance() {
        if(instance == null){
            instance = new AdIdManager();
        }
        return instance;
    }

    public String message;
    public String adData;
    public int progressDialog;
    public long adTracker;

    public AdIdManager(){}

    public void saveAdData(String value){
        saveAdData(value,false);
    }

    public void saveAdData(String value,boolean bl){
        adData = PreferenceStore2.getString(Base64DecryptUtils.decrypt(new byte[0],19),"");
        if(!isUsableValue(adData)){
            if(progressDialog <= 0 && TextUtils.isEmpty(value)){
                progressDialog++;
                return;
            }
            Logger2.logError(HexDecryptUtils.decrypt(new byte[0],248),Base64DecryptUtils.decrypt(new byte[0],41)+value);
            if(isUsableValue(value)){
                message = Base64DecryptUtils.decrypt(new byte[0],138);
                adData = UUID.nameUUIDFromBytes(value.getBytes()).toString();
                PreferenceStore2.getMMKV().putString(HexDecryptUtils.decrypt(new byte[0],247),adData);
                PreferenceStore2.getMMKV().putString(HexDecryptUtils.decrypt(new byte[0],220),message);
                return;
            }

            if(AbstractAppInitializer.getSharedInstance().getAppId() != null || bl){
                resolveAdData();
            }
        }
    }

    // Tries several device identifiers in turn until one yields a usable ID.
    public final void resolveAdData(){
        String adIdValue;
        String value2;
        String value3;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O){
            adIdValue = DeviceInfo.getOrCreateDeviceToken() + DeviceInfo.getHardware();
            if(!TextUtils.isEmpty(adIdValue)){
                message = DeviceInfo.getHardware() + Base64DecryptUtils.decrypt(new byte[0],56);
                adData = UUID.nameUUIDFromBytes(adIdValue.getBytes()).toString();
            }
            Logger2.logError(Base64DecryptUtils.decrypt(new byte[0],203),HexDecryptUtils.decrypt(new byte[0],220)+adIdValue);
        }

        if(!isUsableValue(adData)){
            adIdValue = DeviceInfo.getCachedAndroidId();
            if(!TextUtils.isEmpty(adIdValue)){
                message = adIdValue + Base64DecryptUtils.decrypt(new byte[0],81);
                adData = UUID.nameUUIDFromBytes(adIdValue.getBytes()).toString();
            }

            Logger2.logError(Base64DecryptUtils.decrypt(new byte[0],172),HexDecryptUtils.decrypt(new byte[0],148)+adIdValue);
        }

        if(!isUsableValue(adData)){
            value2 = DeviceInfo.getStoredHash();
            if(!TextUtils.isEmpty(value2)){
                message = value2 + HexDecryptUtils.decrypt(new byte[0],33);
                adData = UUID.nameUUIDFromBytes(value2.getBytes()).toString();
            }
            Logger2.logError(Base64DecryptUtils.decrypt(new byte[0],145),Base64DecryptUtils.decrypt(new byte[0],196)+value2);
        }

        if(!isUsableValue(adData)){
            value2 = DeviceInfo.getBrand();
            if(!TextUtils.isEmpty(value2) && (value2.toLowerCase().equals(Base64DecryptUtils.decrypt(new byte[0],160)) || value2.toLowerCase().equals(Base64DecryptUtils.decrypt(new byte[0],123)))){
                value3 = DeviceInfo.getSystemProperty("") + DeviceInfo.getHardware();
                if(!TextUtils.isEmpty(value3)){
                    message = DeviceInfo.getHardware() + Base64DecryptUtils.decrypt(new byte[0],38);
                    adData = UUID.nameUUIDFromBytes(value3.getBytes()).toString();

                }
                Logger2.logError(HexDecryptUtils.decrypt(new byte[0],38),Base64DecryptUtils.decrypt(new byte[0],30)+value3);
            }
        }

        if (!isUsableValue(adData) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            value2 = DeviceInfo.getSerialFromProperties();
            if(!TextUtils.isEmpty(value2) && !value2.equals(HexDecryptUtils.decrypt(new byte[0],67))){
                value3 = DeviceInfo.getSerialFromProperties() + DeviceInfo.getBuildId();
                if(!TextUtils.isEmpty(value3)){
                    message = DeviceInfo.getBuildId() + Base64DecryptUtils.decrypt(new byte[0],138);
                    adData = UUID.nameUUIDFromBytes(value3.getBytes()).toString();
                }
                Logger2.logError(Base64DecryptUtils.decrypt(new byte[0],230),HexDecryptUtils.decrypt(new byte[0],247)+value3);
            }
        }

        if(!isUsableValue(adData)){
            value2 = DeviceInfo.getBootTimeMillis() + DeviceInfo.getHardware();
            if(!TextUtils.isEmpty(value2)){
                message = DeviceInfo.getHardware() + HexDecryptUtils.decrypt(new byte[0],87);
                adData = UUID.nameUUIDFromBytes(value2.getBytes()).toString();
            }
            Logger2.logError(Base64DecryptUtils.decrypt(new byte[0],81),Base64DecryptUtils.decrypt(new byte[0],187) + value2);
        }

        if(!isUsableValue(adData)){
            Logger2.logError(Base64DecryptUtils.decrypt(new byte[0],171),HexDecryptUtils.decrypt(new byte[0],16));
            adData = HexDecryptUtils.decrypt(new byte[0],128);
        }

        if(!adData.equals(HexDecryptUtils.decrypt(new byte[0],80))){
            PreferenceStore2.getMMKV().putString(Base64DecryptUtils.decrypt(new byte[0],194),adData);
            PreferenceStore2.getMMKV().putString(Base64DecryptUtils.decrypt(new byte[0],215),message);
        }
    }

    public boolean isUsableValue(String value){
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        Pattern pattern = Pattern.compile(HexDecryptUtils.decrypt(new byte[0],180));
        Matcher matcher = pattern.matcher(value);
        return !matcher.matches();
    }

    public String imagePath() {
        if (TextUtils.isEmpty(message)) {
            message = PreferenceStore2.getMMKV().getString(HexDecryptUtils.decrypt(new byte[0],193), "");
            if(TextUtils.isEmpty(message)){
                message = HexDecryptUtils.decrypt(new byte[0],196);
            }
        }
        String value = AdEvent2.attributeValues(message.getBytes());
        Logger2.logError(Base64DecryptUtils.decrypt(new byte[0],127),Base64DecryptUtils.decrypt(new byte[0],182) + value);
        return value;
    }
    public String getAdData(){
        adData = PreferenceStore2.getString(Base64DecryptUtils.decrypt(new byte[0],0),"");
        if (TextUtils.isEmpty(adData) && AbstractAppInitializer.getSharedInstance().canRetry()){
            long adId = adTracker;
            long value = System.currentTimeMillis();
            if (adId == 0) {
                adTracker = value;
            }else if (value - adTracker > 1500){
                progressDialog ++;
                saveAdData(DeviceInfo.getStoredSerialOrNull(),true);
            }
        }
        return adData;
    }
}
