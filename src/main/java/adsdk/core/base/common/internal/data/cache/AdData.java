/*
 * Adapts a BannerAdController disk store to BaseRequestTask, looking entries up by the MD5 hex of
 * the caller's parameter. getUrl reads an entry's value and parks the entry in the ads map under
 * the raw parameter. markResult later takes it out, calls show or dismiss depending on the error
 * flag, and flushes the store. getCachedPath reads through a poster holder, which it closes and
 * flushes at once. The read and mark methods log failures and return null or false rather than
 * throw.
 */
package adsdk.core.base.common.internal.data.cache;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;

import adsdk.core.internal.common.base.util.Logger3;
import app2.sdk.core.base.internal.cache.image.BaseRequestTask;
import app2.sdk.sdk.sdk.sdk.common.ParamParser;

public class AdData implements BaseRequestTask {

    public static AdData newInstance(String dir, long maxReservation) {
        try {
            AdData data = new AdData();
            // Opens the store in the given directory with both integer arguments fixed at 1 and
            // the maxReservation limit. If this throws, the error is logged and newInstance
            // returns null.
            data.diskCache = BannerAdController.create(new File(dir), 1, 1, maxReservation);
            return data;
        } catch (Exception e) {
            Logger3.error(HexDecryptUtils.decrypt(new byte[]{}, 141),
                    HexDecryptUtils.decrypt(new byte[]{}, 161), e);
        }
        return null;
    }

    public BannerAdController diskCache; // 缓存
    /**
     * Holds the entries handed out by getUrl and not yet settled by markResult, keyed by the raw
     * parameter rather than its hash.
     */
    public ConcurrentHashMap<String, BannerAdController.Entry> ads = new ConcurrentHashMap<>();

    @Override
    public String getKey(String param) {
        return cacheKey(param) + Base64DecryptUtils.decrypt(new byte[]{}, 179);
    }

    @Override
    public boolean markResult(String param, boolean error) {
        BannerAdController.Entry entry = ads.get(param);
        // The entry is removed before the null check, so a second markResult for the same
        // parameter finds nothing and returns true without touching the store.
        ads.remove(param);
        if (entry != null) {
            try {
                if (error) {
                    entry.show();
                } else {
                    entry.dismiss();
                }
                if (diskCache == null) {
                    return false;
                }
                diskCache.flush();
            } catch (Exception e) {
                Logger3.error(Base64DecryptUtils.decrypt(new byte[]{}, 229),
                        HexDecryptUtils.decrypt(new byte[]{}, 123), e);
                return false;
            }
        }
        return true;
    }

    @Override
    public String getUrl(String param) {
        try {
            if (diskCache == null) {
                return null;
            }
            BannerAdController.Entry entry = diskCache.findEntry(cacheKey(param));
            if (entry != null) {
                // putIfAbsent lets only the first caller claim an entry. A concurrent getUrl for
                // the same parameter gets null until markResult releases it.
                if (ads.putIfAbsent(param, entry) == null) {
                    String content = entry.getValue(0);
                    return content;
                }
            }
        } catch (Exception e) {
            Logger3.error(HexDecryptUtils.decrypt(new byte[]{}, 34),
                    HexDecryptUtils.decrypt(new byte[]{}, 54), e);
        }
        return null;
    }

    @Override
    public String getCachedPath(String param) {
        String content = null;
        try {
            if (diskCache == null) {
                return null;
            }
            BannerAdController.PosterHolder holder = diskCache.findPoster(cacheKey(param));
            if (holder != null) {
                content = holder.readString(0);
                holder.close();
                diskCache.flush();
            }
        } catch (Exception e) {
            Logger3.error(HexDecryptUtils.decrypt(new byte[]{}, 195),
                    HexDecryptUtils.decrypt(new byte[]{}, 170), e);
        }
        return content;
    }

    public final String cacheKey(String param) {
        return ParamParser.md5Hex(param);
    }
}
