/*
 * Sends stored events up in batches on the calling thread. upload first runs checkPreconditions,
 * which rejects the run when a disable check fires, when there is no network or when the
 * EventStore singleton holds nothing. It then repeatedly purges expired entries, loads a batch,
 * checks each event through HttpUtils and passes the resulting id lists back to the store. Any
 * Throwable is caught and logged, so callers of upload never receive an exception.
 */
package com.xiaomi.onetrack.schedule;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.cleanup.EventStore;
import com.xiaomi.onetrack.event.EventRecord;
import com.xiaomi.onetrack.network.HttpUtils;
import com.xiaomi.onetrack.network.NetworkUtils;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.OaidSupportChecker;

import java.util.ArrayList;
import java.util.Iterator;

public class ReportUploader {
    private static final String TAG = null;

    public static void upload() {
        try {
            if (!checkPreconditions()) {
                return;
            } else {
                Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 227), HexDecryptUtils.decrypt(new byte[]{}, 231));
                // count holds the number of batches handled so far; rounds go on while it is at
                // most 20, so one run handles at most 21 batches (counts 0 through 20).
                int count = 0;
                // Processes stored batches until a batch flags the end, none is left, or the round limit is passed
                while (true) {
                    int count2 = count;
                    if (count2 <= 20) {
                        // The purge runs before every load, not once per run, so entries that
                        // expire during a long run are also removed before the next batch is read.
                        EventStore.getInstance().deleteExpired();
                        EventBatch batch = EventStore.getInstance().loadBatch();
                        // A null batch, a null event list or an empty list all lead to the else
                        // branch below, which logs once and ends the run.
                        if (batch != null && batch.events != null && batch.events.size() > 0) {
                            ArrayList<Integer> uploadedIds = new ArrayList<>();
                            ArrayList<Integer> failedIds = new ArrayList<>();
                            Iterator it = batch.events.iterator();
                            while (it.hasNext()) {
                                EventRecord event = (EventRecord) it.next();
                                // Each event is sorted by the boolean from checkRedirect on its
                                // event id, while the value placed in either list comes from
                                // getType.
                                boolean uploadSuccess = HttpUtils.checkRedirect(event.getEventId());
                                int id = event.getType();
                                if (uploadSuccess) {
                                    uploadedIds.add(Integer.valueOf(id));
                                } else {
                                    failedIds.add(Integer.valueOf(id));
                                }
                            }
                            // The store is called only for non-empty lists, so a batch whose
                            // events all land on one side makes a single store call.
                            if (uploadedIds.size() > 0) {
                                EventStore.getInstance().deleteByIds(uploadedIds);
                            }
                            if (failedIds.size() > 0) {
                                EventStore.getInstance().markUploaded(failedIds);
                            }
                            // count advances only after a batch is fully processed; after the 21st
                            // batch it reaches 21 and the next pass returns at the limit check.
                            count = count2 + 1;
                            if (!batch.isComplete) {
                                continue;
                            } else {
                                Logger2.log(Base64DecryptUtils.decrypt(new byte[]{100, 120, 104, 48, 71, 72, 69, 102, 101, 67, 49, 100, 77, 86, 52, 47, 87, 122, 53, 77, 10}, 39), Base64DecryptUtils.decrypt(new byte[]{}, 94));
                                return;
                            }
                        } else {
                            Logger2.log(Base64DecryptUtils.decrypt(new byte[]{49, 55, 106, 85, 117, 78, 71, 47, 50, 73, 51, 57, 107, 102, 54, 102, 43, 53, 55, 115, 10}, 135), HexDecryptUtils.decrypt(new byte[]{}, 23));
                            return;
                        }
                    } else {
                        return;
                    }
                }
            }
        } catch (Throwable e) {
            // Ids already deleted or marked by earlier batches stay that way, because the catch
            // only logs and does not undo store calls.
            Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 179), Base64DecryptUtils.decrypt(new byte[]{}, 38) + e.getMessage());
        }
    }

    /**
     * The checks run in a fixed order and the first failure logs and returns false, so an offline
     * device with an empty store logs only the connectivity failure.
     */
    private static boolean checkPreconditions() {
        if (OaidSupportChecker.isDisabled(Base64DecryptUtils.decrypt(new byte[]{}, 12))) {
            Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 83), HexDecryptUtils.decrypt(new byte[]{}, 190));
            return false;
        } else if (!NetworkUtils.isNetworkConnected()) {
            Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 194), HexDecryptUtils.decrypt(new byte[]{}, 180));
            return false;
        } else if (EventStore.getInstance().getCount() == 0) {
            Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 126), HexDecryptUtils.decrypt(new byte[]{}, 227));
            return false;
        } else {
            return true;
        }
    }
}
