/*
 * Keeps a list of BannerAdController entries as JSON in a lazily created ClassListLoader, next to
 * a stored count and a stored time value. saveAds and remove rewrite both the JSON and the count,
 * while getCount and isEmpty read only the count, so the two stay in step only through those
 * methods. loadAds turns the JSON back into a list and returns null when nothing is stored or
 * parsing fails; getFirst, remove and saveAds all build on it. clear hands off to the loader's own
 * clear.
 */
package app2.ad.sdk.core.base.preload;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.google.gson.reflect.TypeToken;
import com.miui.zeus.mimo.sdk.utils.GsonHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app2.ads.sdk.internal.core.common.ClassListLoader;
import adsdk.core.internal.common.base.util.Logger3;

public class AdPreloader {
    public static ClassListLoader loader;

    public static int getCount() {
        // Defaults to 0 when nothing was written, so isEmpty reports true before any save.
        return getLoader().getInt(HexDecryptUtils.decrypt(new byte[]{}, 67),
                0);
    }

    public static ClassListLoader getLoader() {
        if (loader == null) {
            loader = new ClassListLoader(Base64DecryptUtils.decrypt(new byte[]{}, 163));
        }
        return loader;
    }

    public static long getTime() {
        return getLoader().getLong(Base64DecryptUtils.decrypt(new byte[]{}, 87),
                0L);
    }

    public static void setTime(long currentTime) {
        getLoader().putLong(HexDecryptUtils.decrypt(new byte[]{}, 129), currentTime);
    }

    public static boolean isEmpty() {
        return getCount() == 0;
    }

    // Merges with the stored list (replacing entries with the same id when rePreload is set),
    // sorts by priority and stores the result together with its size.
    public static void saveAds(List<BannerAdController> recommend, boolean rePreload) {
        // Null or empty input returns without touching storage, so this method never empties what
        // is stored.
        if (recommend == null || recommend.isEmpty()) {
            return;
        }
        List<BannerAdController> temp = loadAds();
        // With nothing stored or an unparseable entry, the incoming list itself is stored as is,
        // with no de-duplication.
        if (null == temp) {
            temp = recommend;
        } else {
            // Matches by id through indexOf: stored ids [1,2] with incoming [2,3] leave [1], and
            // appending gives [1,2,3]. Without rePreload, entries with the same id are all kept.
            if (rePreload) {
                List<BannerAdController> toRemove = new ArrayList<>();
                for (BannerAdController recommendation : recommend) {
                    int index = indexOf(temp, recommendation);
                    if (index != -1) {
                        toRemove.add(temp.get(index));
                    }
                }
                temp.removeAll(toRemove);
            }
            temp.addAll(recommend);
        }
        // Sorts ascending by priority. Collections.sort is stable, so entries with equal priority
        // keep their merged order, with older stored entries ahead of newly added ones.
        Collections.sort(temp, new Comparator<BannerAdController>() {
            @Override
            public int compare(BannerAdController o1, BannerAdController o2) {
                if (o1.getPriority() == o2.getPriority()) {
                    return 0;
                }
                return o1.getPriority() < o2.getPriority() ? -1 : 1;
            }
        });
        getLoader().putString(HexDecryptUtils.decrypt(new byte[]{}, 111),
                GsonHolder.b().toJson(temp));
        // The size is stored beside the JSON so getCount and isEmpty can answer without parsing.
        getLoader().putInt(Base64DecryptUtils.decrypt(new byte[]{}, 177),
                temp.size());
    }

    /**
     * Linear search that compares ids with == and skips null slots. target must be non-null.
     * Returns the first matching index or -1.
     */
    public static int indexOf(List<BannerAdController> source, BannerAdController target) {
        for (int i = 0; i < source.size(); i++) {
            BannerAdController controller = source.get(i);
            if (controller != null && controller.getId()
                    == target.getId()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Since saveAds stores the list sorted ascending, the first non-null entry has the lowest
     * priority value. Returns null when nothing is stored or every slot is null.
     */
    public static BannerAdController getFirst() {
        List<BannerAdController> temp = loadAds();
        if (null == temp || temp.isEmpty()) {
            return null;
        }
        int index = -1;
        for (int i = 0; i < temp.size(); i++) {
            if (temp.get(i) != null) {
                index = i;
                break;
            }
        }
        return index == -1 ? null : temp.get(index);
    }

    public static void remove(BannerAdController ad) {
        // The stored count gives an early exit without parsing the JSON.
        if (isEmpty()) {
            return;
        }
        List<BannerAdController> temp = loadAds();
        // The count is non-zero but the list is missing or unparseable, so 0 is written and
        // nothing else changes.
        if (temp == null || temp.isEmpty()) {
            getLoader().putInt(HexDecryptUtils.decrypt(new byte[]{}, 32),
                    0);
            return;
        }
        // Only the first entry with a matching id is removed, and the rest keep their sorted
        // order.
        int index = indexOf(temp, ad);
        if (index == -1) {
            return;
        }
        temp.remove(index);
        getLoader().putString(HexDecryptUtils.decrypt(new byte[]{}, 83),
                GsonHolder.b().toJson(temp));
        getLoader().putInt(Base64DecryptUtils.decrypt(new byte[]{}, 147),
                temp.size());
    }

    public static void clear() {
        getLoader().clear();
    }

    public static List<BannerAdController> loadAds() {
        List<BannerAdController> temp = null;
        String ads = getLoader().getString(Base64DecryptUtils.decrypt(new byte[]{}, 58),
                null);
        // A null or empty string yields null rather than an empty list, and callers check for
        // that.
        if (TextUtils.isEmpty(ads)) {
            return temp;
        }
        try {
            // A parse failure is logged and also yields null, so callers treat a corrupt entry the
            // same as no entry.
            temp = GsonHolder.b().fromJson(ads, new TypeToken<List<BannerAdController>>() {
            }.getType());
        } catch (Exception e) {
            String error = e.getMessage();
            Logger3.error(Base64DecryptUtils.decrypt(new byte[]{}, 12),
                    error);
        }
        return temp;
    }
}
