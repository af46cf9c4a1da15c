package com.xiaomi.onetrack.util.oaid;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.xiaomi.ad.common.device.c_2;
import com.xiaomi.ad.common.device.d_2;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.RuntimeChecks;
import com.xiaomi.onetrack.util.oaid.helpers.OaidProviderHelper;
import com.xiaomi.onetrack.util.oaid.helpers.OaidServiceHelper;

public class OaidManager {

    private static volatile OaidManager instance;
    private static final String TAG = "";
    private volatile boolean loading = false;
    private volatile String oaid = "";

    private final int MAX_RETRIES = 3; 
    private volatile int attemptCount = 0; 

    public OaidManager() {
    }

    public static OaidManager getInstance() {
        if (instance == null) {
            synchronized (OaidManager.class) {
                if (instance == null) {
                    instance = new OaidManager();
                }
            }
        }
        return instance;
    }

    private boolean isRetryLimitReached() {
        return attemptCount >= MAX_RETRIES;
    }

    public String getOaid(Context context) {
        synchronized (oaid) {
            if (RuntimeChecks.isRestricted()) {
                if (Logger2.debugMode) {
                    throw new IllegalStateException(Base64DecryptUtils.decrypt(new byte[]{}, 77));
                } else {
                    Logger2.error(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 15));
                    return "";
                }
            }

            // Early return if we already have the OAID
            if (oaid != null && !oaid.equals("")) {
                return oaid;
            }

            // Check if we've reached the maximum number of retries
            if (isRetryLimitReached()) {
                Logger2.debug(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 204));
                return oaid; // Return the last value we had, which may be null or empty
            }

            if (c_2.a()) {
                oaid = d_2.a(context);
                attemptCount++; // Increment the attempt counter
                return oaid;
            }

            // Try to get OAID from provider
            String oaidFromProvider
                    = new OaidProviderHelper().getOaid(context);
            if (oaidFromProvider != null && !oaidFromProvider.equals("")) {
                oaid = oaidFromProvider;
                attemptCount++; // Increment the attempt counter
                return oaidFromProvider;
            }

            // Try to get OAID from service
            String oaidFromService
                    = new OaidServiceHelper().getOaid(context);
            if (oaidFromService != null && !oaidFromService.equals("")) {
                oaid = oaidFromService;
                attemptCount++; // Increment the attempt counter
                return oaidFromService;
            }

            // Increment the attempt counter even if we didn't fetch a value
            attemptCount++;
            return oaid; // Return the last value we had, which may be null or empty
        }
    }
}
