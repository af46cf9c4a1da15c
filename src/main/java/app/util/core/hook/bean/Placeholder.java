/*
 * Parses a JSON response into popup entries and shows them one at a time as full-screen,
 * non-cancelable dialogs over the top activity, in descending priority order. showNextAd parses
 * once, takes the highest remaining priority, finds the popup whose type code matches it and posts
 * the display-rule check to the main thread. If the popup is not eligible, the chain moves on to
 * the next priority; otherwise showAdDialog reports the display and builds the dialog. The action
 * button either ends the app or calls showNextAd again, so priorities, popups and currentPopup are
 * shared state that each step consumes.
 */
package app.util.core.hook.bean;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.jh.cjwqjh.mi.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ads.common.base.util.MainThreadPoster;
import app.ads.common.runtime.context.AppGlobals;
import app.cache.store.clock.util.Logger2;
import app.cache.store.clock.util.ParamParser;
import app.util.bean.bean.core.AdViewManager;
import app.util.bean.sdk.net.NetworkConfig;
import app.util.bean.sdk.net.app.HttpResponse;

public class Placeholder {
    /**
     * Remaining priority queue, sorted descending after parsing and shortened by one on each
     * showNextAd call; index 0 is always the next value to try.
     */
    public Integer[] priorities;
    public Object[] priorityArray;
    /**
     * Filled once by parseResponse and rebuilt from priorities on each showNextAd call, so it only
     * mirrors the current queue.
     */
    public List<Integer> priorityList = new ArrayList<>();
    /**
     * Keyed by the parsed key field; a later entry with the same key replaces the earlier one.
     */
    public HashMap<String, BannerAdController> popups = new HashMap<>();
    /**
     * Read by the delayed runnables when they run, not when they are posted, so they show whatever
     * popup is current at that moment.
     */
    public BannerAdController currentPopup;
    /**
     * Set after the first parse attempt so later calls with a new message never re-parse.
     */
    public boolean parsed;
    public static Placeholder instance;
    public static String tag = Base64DecryptUtils.decrypt(new byte[]{}, 80);
    public Dialog dialog;
    public TextView messageView;
    public TextView titleView;
    public Button actionButton;

    /**
     * Created lazily on first call, with no locking.
     */
    public static Placeholder getInstance() {
        if (instance == null) {
            instance = new Placeholder();
        }
        return instance;
    }

    /**
     * Static accessors used by the anonymous runnables to read the outer instance's fields.
     */
    public static BannerAdController getCurrentPopup(Placeholder placeholder) {
        return placeholder.currentPopup;
    }
    public static Dialog dialog(Placeholder placeholder) {
        return placeholder.dialog;
    }

    public static String TAG() {
        return tag;
    }

    /**
     * Sends the map as a POST only when a shared HTTP client has been configured; otherwise
     * nothing is sent.
     */
    public static void reportAd(Context context, HashMap<String, String> map) {
        HttpResponse httpResponse = NetworkConfig.httpClient;
        if (httpResponse != null) {
            httpResponse.post(context, HexDecryptUtils.decrypt(new byte[]{}, 39), map);
        }
    }

    public static void exitApp(Placeholder placeholder) {
        placeholder.finishApp();
    }

    /**
     * Casts each element, so any element that is not an Integer throws ClassCastException; an
     * empty input gives an empty array.
     */
    public Integer[] toIntegerArray(Object[] objects) {
        Integer[] outputs = new Integer[objects.length];
        for (int i = 0; i < objects.length; i++) {
            outputs[i] = (Integer) objects[i];
        }
        return outputs;
    }

    /**
     * Dismisses any open dialog before choosing the next popup, so at most one dialog from this
     * class is visible at a time.
     */
    public void showNextAd(final String msg) {
        if (dialog != null) {
            dialog.dismiss();
        }
        // Has an effect only on the first call because of the parsed guard.
        parseResponse(msg);
        // The chain ends here once the queue is empty or the response fails validation.
        if (isValidResponse(msg) && priorities.length > 0) {
            priorityList = new ArrayList<>(Arrays.asList(priorities));
            currentPopup = null;
            // The comparison uses == on the Integer from the list, so it relies on unboxing to an
            // int code; if several popups share the code, the last one iterated wins.
            for (Map.Entry<String, BannerAdController> entry : popups.entrySet()) {
                if (entry.getValue().getAdTypeCode() == priorityList.get(0)) {
                    currentPopup = entry.getValue();
                }
            }
            Logger2.i(tag, Base64DecryptUtils.decrypt(new byte[]{}, 148) + priorityList);
            // The head of the queue is consumed even when no popup matched it, so an unmatched
            // priority is skipped on the next call. For example, a queue of [3, 2, 1] becomes [2,
            // 1].
            priorityList.remove(0);
            if (currentPopup != null) {
                popups.remove(currentPopup.getId());
            }
            priorities = toIntegerArray(priorityList.toArray());
            Logger2.i(tag, Base64DecryptUtils.decrypt(new byte[]{}, 135) + priorities);
            if (currentPopup != null) {
                Logger2.i(tag, Base64DecryptUtils.decrypt(new byte[]{}, 38) + currentPopup.getId() + Base64DecryptUtils.decrypt(new byte[]{}, 28) + currentPopup.getType());
                // When no popup matches, nothing is posted and the chain stops here, even if lower
                // priorities remain.
                MainThreadPoster.post(new Runnable() {
                    @Override
                    public void run() {
                        // Popups of any other type are neither shown nor skipped, so the chain
                        // stops for them.
                        switch (getCurrentPopup(Placeholder.this).getType()) {
                            // Shown only once
                            case 1001:
                                // The persisted flag is keyed per popup id and is set before the
                                // dialog appears, so the popup counts as shown even if
                                // showAdDialog later returns early.
                                if (!ParamParser.getBoolean(Placeholder.TAG(), HexDecryptUtils.decrypt(new byte[]{}, 173) + getCurrentPopup(Placeholder.this).getId(), false)) {
                                    ParamParser.putBoolean(Placeholder.TAG(), Base64DecryptUtils.decrypt(new byte[]{}, 181) + getCurrentPopup(Placeholder.this).getId(), true);
                                    // The one-second delay means the dialog field and currentPopup
                                    // are read after any pending dismiss has run.
                                    MainThreadPoster.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            showAdDialog(getCurrentPopup(Placeholder.this), msg);
                                        }
                                    }, 1000L);
                                    break;
                                }
                                // Recursion moves to the next priority; it always ends because
                                // each call shortens the queue.
                                showNextAd(msg);
                                break;
                            // Shown once per day
                            case 1002:
                                // Stores only the day of the year, so a popup shown on day 45 is
                                // skipped again on any later day 45.
                                int storedDate = ParamParser.getInt(Placeholder.TAG(), HexDecryptUtils.decrypt(new byte[]{}, 223) + getCurrentPopup(Placeholder.this).getId(), -1);
                                int currentDate = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
                                // A missing value (-1) or any different day counts as a new day.
                                if (storedDate == -1 || storedDate != currentDate) {
                                    ParamParser.putInt(Placeholder.TAG(), HexDecryptUtils.decrypt(new byte[]{}, 24) + getCurrentPopup(Placeholder.this).getId(), currentDate);
                                    Logger2.i(Placeholder.TAG(), Base64DecryptUtils.decrypt(new byte[]{}, 80) + ParamParser.getInt(Placeholder.TAG(), Base64DecryptUtils.decrypt(new byte[]{}, 209), 0));
                                    MainThreadPoster.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            showAdDialog(getCurrentPopup(Placeholder.this), msg);
                                        }
                                    }, 1000L);
                                } else {
                                    showNextAd(msg);
                                }
                                break;
                            // Shown up to the retry count
                            case 1003:
                                // The counter starts at 0 and is incremented before display. With
                                // a retry count of 2, the popup is shown on the first two passes
                                // and skipped after that.
                                int showCount = ParamParser.getInt(Placeholder.TAG(), Base64DecryptUtils.decrypt(new byte[]{}, 158) + getCurrentPopup(Placeholder.this).getId(), 0);
                                if (showCount < getCurrentPopup(Placeholder.this).getRetryCount()) {
                                    ParamParser.putInt(Placeholder.TAG(), Base64DecryptUtils.decrypt(new byte[]{}, 251) + getCurrentPopup(Placeholder.this).getId(), showCount + 1);
                                    Logger2.i(Placeholder.TAG(), HexDecryptUtils.decrypt(new byte[]{}, 217) + ParamParser.getInt(Placeholder.TAG(), Base64DecryptUtils.decrypt(new byte[]{}, 2) + getCurrentPopup(Placeholder.this).getId(), 0));
                                    MainThreadPoster.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            showAdDialog(getCurrentPopup(Placeholder.this), msg);
                                        }
                                    }, 1000L);
                                } else {
                                    showNextAd(msg);
                                }
                                break;
                        }
                    }
                });
            }
        }
    }

    /**
     * Requires a non-empty string that parses as JSON, contains the expected marker and has
     * produced at least one popup; a JSON error is logged and treated as invalid.
     */
    public boolean isValidResponse(String msg) {
        if (TextUtils.isEmpty(msg)) {
            Logger2.w(tag, Base64DecryptUtils.decrypt(new byte[]{}, 246));
            return false;
        }
        try {
            return new JSONObject(msg).toString().contains(HexDecryptUtils.decrypt(new byte[]{}, 34)) && !popups.isEmpty();
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Ends every task belonging to the app on API 21 and above, then finishes the top activity and
     * kills the process, so no code after the call runs.
     */
    public final void finishApp() {
        Activity activity = AppGlobals.getInstance().getTopActivity();
        ActivityManager manager = (ActivityManager) activity.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 29));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // getAppTasks exists only from API 21, so older devices only reach the activity finish
            // and System.exit.
            List<ActivityManager.AppTask> tasks = manager.getAppTasks();
            if (tasks != null) {
                for (ActivityManager.AppTask task : tasks) {
                    Logger2.i(tag, Base64DecryptUtils.decrypt(new byte[]{}, 32) + task.getTaskInfo());
                    task.finishAndRemoveTask();
                }
            }
        }
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
        // Terminates the process with status 0 regardless of whether the tasks and activity
        // finished.
        System.exit(0);
    }

    /**
     * Builds a popup entry and a priority value from each element of the nested JSON array, then
     * sorts the priorities in descending order into the queue.
     */
    public final void parseResponse(String res) {
        // An empty message or a JSON error still marks the parse as done below, so that message's
        // popups are never loaded.
        if (parsed) {
            return;
        }
        if (!TextUtils.isEmpty(res)) {
            try {
                JSONObject jsonObject = new JSONObject(res);
                // Only responses containing the marker string are read; anything else leaves
                // popups empty, so isValidResponse fails.
                if (jsonObject.toString().contains(Base64DecryptUtils.decrypt(new byte[] {78, 70, 115, 56, 86, 84, 116, 49, 71, 109, 52, 72, 90, 65, 69, 61, 10
                }, 88))) {
                    JSONArray array = jsonObject.optJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 108)).optJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 6));
                    Logger2.i(tag, HexDecryptUtils.decrypt(new byte[]{}, 226) + array.length());
                    for (int i = 0; i < array.length(); i++) {
                        BannerAdController entity = new BannerAdController();
                        JSONObject innerObject = array.optJSONObject(i);
                        String name = innerObject.optString(Base64DecryptUtils.decrypt(new byte[]{}, 109), Base64DecryptUtils.decrypt(new byte[]{}, 21));
                        entity.setName(name);
                        String id = innerObject.optString(Base64DecryptUtils.decrypt(new byte[]{}, 23), "");
                        entity.setId(id);
                        String      id2   = innerObject.optString(HexDecryptUtils.decrypt(new byte[]{}, 144), Base64DecryptUtils.decrypt(new byte[]{}, 122));
                        entity.setLink(id2);
                        String priorStr = innerObject.optString(Base64DecryptUtils.decrypt(new byte[]{}, 99), Base64DecryptUtils.decrypt(new byte[]{}, 150));
                        // A non-numeric value throws NumberFormatException, which the
                        // JSONException catch does not handle, so parsed stays false and the next
                        // call tries again.
                        int priority = Integer.parseInt(priorStr);
                        entity.setPriority(priority);
                        String typeStr = innerObject.optString(Base64DecryptUtils.decrypt(new byte[]{}, 51), HexDecryptUtils.decrypt(new byte[]{}, 8));
                        int type = Integer.parseInt(typeStr);
                        entity.setAdType(type);
                        // Only popups with the retry-limited type read a retry count; others keep
                        // the entity's default.
                        if (type == 1003) {
                            String retryCount = innerObject.optString(HexDecryptUtils.decrypt(new byte[]{}, 124), Base64DecryptUtils.decrypt(new byte[]{}, 94));
                            entity.setRetryCount(Integer.parseInt(retryCount));
                        }
                        String duration = innerObject.optString(Base64DecryptUtils.decrypt(new byte[]{}, 55), Base64DecryptUtils.decrypt(new byte[]{}, 76));
                        entity.setDuration(Integer.parseInt(duration));
                        String key = innerObject.optString(HexDecryptUtils.decrypt(new byte[]{}, 146), Base64DecryptUtils.decrypt(new byte[]{}, 101));
                        // The map key comes from a separate field, not from the id set above.
                        popups.put(key, entity);
                        String priority2Str = innerObject.optString(HexDecryptUtils.decrypt(new byte[]{}, 119), HexDecryptUtils.decrypt(new byte[]{}, 130));
                        // The queue value is read from its own field, independent of the priority
                        // stored on the entity.
                        priorityList.add(Integer.parseInt(priority2Str));
                    }
                    priorityArray = priorityList.toArray();
                    priorities = toIntegerArray(priorityArray);
                    String allLength = Base64DecryptUtils.decrypt(new byte[]{}, 50) + priorityArray.length + HexDecryptUtils.decrypt(new byte[]{}, 22) + priorities.length;
                    Logger2.i(tag, allLength);
                    // Sort in descending order
                    for (int i = 0; i < priorities.length; i++) {
                        for (int j = i + 1; j < priorities.length; j++) {
                            if (priorities[i] < priorities[j]) {
                                int tmp = priorities[i];
                                priorities[i] = priorities[j];
                                priorities[j] = tmp;
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Reached on success, on empty input and after a caught JSON error.
        parsed = true;
    }

    /**
     * Reports the display first, then inflates one of two layouts, fills in the title and message
     * and wires the button to the popup's action before showing the dialog.
     */
    public void showAdDialog(final BannerAdController advertisementItem, final String msg) {
        Activity activity = AppGlobals.getInstance().getTopActivity();
        // isDestroyed below needs API 17, so older devices return before it is called; no report
        // is sent in either early return.
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return;
        }
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        // The report is posted before the dialog exists, so it counts attempts even if inflation
        // later fails.
        HashMap<String, String> map = new HashMap<>();
        map.put(HexDecryptUtils.decrypt(new byte[]{}, 46), advertisementItem.getId());
        map.put(Base64DecryptUtils.decrypt(new byte[]{}, 59), Base64DecryptUtils.decrypt(new byte[]{}, 147));
        reportAd(activity, map);

        AdViewManager.getAdManager().showView(activity);

        // The dialog cannot be dismissed by back or by outside touch, so the action button is the
        // only way to close it.
        dialog = new Dialog(activity, R.style.xg5);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        View inflate;
        // Layout type 0 selects the first layout; any other value selects the second.
        if (AdViewManager.getAdManager().getLayoutType() == 0) {
            RelativeLayout relativeLayout = (RelativeLayout) activity.getLayoutInflater().inflate(R.layout.gb3, null);
            inflate = relativeLayout;
        } else {
            RelativeLayout relativeLayout2 = (RelativeLayout) activity.getLayoutInflater().inflate(R.layout.z9d, null);
            inflate = relativeLayout2;
        }
        messageView = (TextView) inflate.findViewById(R.id.e6w);
        titleView = (TextView) inflate.findViewById(R.id.oz7);
        actionButton = (Button) inflate.findViewById(R.id.a_x);
        messageView.setText(advertisementItem.getMessage());
        titleView.setText(advertisementItem.getTitle());
        messageView.setMovementMethod(ScrollingMovementMethod.getInstance());
        if (advertisementItem.getAction() == 1) {
            actionButton.setText(R.string.of5);
        } else if (advertisementItem.getAction() == 2) {
            actionButton.setText(R.string.wla);
        }
        // Actions other than 1 or 2 leave the default button text and only cancel the dialog, so
        // the chain stops there.
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (advertisementItem.getAction() == 1) {
                    // exitApp ends in System.exit, so the cancel below is never reached for this
                    // action.
                    exitApp(Placeholder.this);
                } else if (advertisementItem.getAction() == 2) {
                    showNextAd(msg);
                }
                // For action 2, this cancels the dialog that was clicked, because showNextAd only
                // posts the next showAdDialog with a delay.
                dialog.cancel();
            }
        });
        dialog.setContentView(inflate, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Resets the container to full width and wrapped height, centred in the parent, so the
        // popup content sits in the middle of the full-screen dialog.
        LinearLayout ll_container = (LinearLayout) inflate.findViewById(R.id.ll_container);
        RelativeLayout.LayoutParams vpl = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        vpl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        vpl.addRule(RelativeLayout.CENTER_IN_PARENT);
        ll_container.setLayoutParams(vpl);
        dialog.show();
    }
}
