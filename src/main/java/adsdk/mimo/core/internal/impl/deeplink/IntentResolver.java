/*
 * Picks one package to handle an intent that has a scheme, so that launch can target it directly.
 * findResolveInfo queries the matching activities, sorts them by display name and chooses one by a
 * fixed preference. matchesAuthority compares the intent's data host with the filter's authority
 * hosts. resolvePackage writes the chosen package into the intent and leaves the intent unchanged
 * when nothing is found.
 */
package adsdk.mimo.core.internal.impl.deeplink;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class IntentResolver {
    public static void resolvePackage(Intent intent, Context context) {
        if (intent != null && intent.getScheme() != null) {
            ResolveInfo info = findResolveInfo(intent, context);
            if (info == null) {
                return;
            }

            intent.setPackage(info.activityInfo.packageName);
        }

    }

    // Preference order: second listed package, matching host authority, first listed package, then first result
    public static ResolveInfo findResolveInfo(Intent intent, Context context) {
        PackageManager packageManager = context.getPackageManager();
        // GET_RESOLVED_FILTER fills ResolveInfo.filter, which matchesAuthority reads.
        List list = packageManager.queryIntentActivities(intent, PackageManager.GET_RESOLVED_FILTER);
        if (list == null) {
            return null;
        } else if (list.size() == 1) {
            return (ResolveInfo) list.get(0);
        } else if (list.size() <= 1) {
            return null;
        } else {
            // Sorting makes the later picks deterministic. For example, with candidates labelled B
            // and A and no listed-package or host match, A is returned as the first element.
            Collections.sort(list, new ResolveInfo.DisplayNameComparator(packageManager));
            ResolveInfo preferred = null;
            ResolveInfo hostMatch = null;
            ResolveInfo fallback = null;

            Iterator iterator;
            ResolveInfo candidate;
            // A single pass records the candidates matching the two listed packages; if a package
            // appears more than once, the later entry overwrites the earlier one.
            for (iterator = list.iterator(); iterator.hasNext(); ) {
                candidate = (ResolveInfo) iterator.next();
                if (TextUtils.equals(candidate.activityInfo.packageName, Base64DecryptUtils.decrypt(new byte[]{}, 130))) {
                    fallback = candidate;
                } else if (TextUtils.equals(candidate.activityInfo.packageName, HexDecryptUtils.decrypt(new byte[]{}, 246))) {
                    preferred = candidate;
                }
            }

            if (preferred != null) {
                return preferred;
            } else {
                iterator = list.iterator();

                while (iterator.hasNext()) {
                    candidate = (ResolveInfo) iterator.next();
                    // Only the first host match in sorted order is kept.
                    if (matchesAuthority(intent, candidate)) {
                        hostMatch = candidate;
                        break;
                    }
                }

                if (hostMatch != null) {
                    return hostMatch;
                } else if (fallback != null) {
                    return fallback;
                } else {
                    return (ResolveInfo) list.get(0);
                }
            }
        }
    }

    public static boolean matchesAuthority(Intent intent, ResolveInfo info) {
        Uri data = intent.getData();
        if (data == null) {
            return false;
        } else if (info.filter.hasDataAuthority(data)) {
            for (Iterator iterator = info.filter.authoritiesIterator(); iterator != null && iterator.hasNext(); ) {
                android.content.IntentFilter.AuthorityEntry entry = (android.content.IntentFilter.AuthorityEntry) iterator.next();
                if (TextUtils.equals(entry.getHost(), data.getHost())) {
                    return true;
                }
            }

            return false;
        } else {
            return false;
        }
    }
}
