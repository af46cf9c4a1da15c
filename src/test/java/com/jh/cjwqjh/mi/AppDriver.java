/*
 * Runs the app under Robolectric as a scripted device. main runs this class through JUnit and
 * exits with 0 or 1, and run launches the manifest's launcher activity, then executes one command
 * per standard-input line, settling the main thread after each. A stack of ActivityControllers
 * stands in for the back stack: launch pushes onto it, and settle launches the activities the app
 * started and pops the finished ones. A finished activity's result goes back to the caller when it
 * was started with a request code. Commands act on the front window or the front activity, and
 * outcomes, including errors, are printed to standard output.
 */
package com.jh.cjwqjh.mi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * The start: Android's part, played by Robolectric. It creates the Application the manifest names,
 * launches the launcher Activity and then reads commands from standard input, one a line
 * (click, type, back, call, broadcast, screen, shot, wait; see README.md).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppDriver {

    /**
     * The head of the stack is the front activity. requests maps a controller, by object identity,
     * to the intent it was started with for a result.
     */
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private final Map<ActivityController<? extends Activity>, Intent> requests = new IdentityHashMap<>();
    /**
     * This is System.out as it stood when the driver was constructed, and every report goes
     * through it.
     */
    private final PrintStream out = System.out;
    /**
     * Counts the toasts already reported, so settle prints only a toast that is new since the last
     * report.
     */
    private int toasts;

    public static void main(String[] args) {
        // as on a device, a shown window is visible (else no view could ever count as seen, e.g. an ad's exposure)
        System.setProperty("robolectric.areWindowsMarkedVisible", "true");
        // The property is set before JUnitCore runs, so the Robolectric environment it builds sees
        // it. The exit code is 0 only if run succeeded.
        System.exit(JUnitCore.runClasses(AppDriver.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        out.println("application " + app.getClass().getName());
        // as on a device, which has an Android id from its first boot (Robolectric's has none)
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5d3f8a61c2e04b97");
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launch == null) {
            out.println("error: the manifest names no launcher activity");
        } else {
            // -1 means no request code, so this first activity never returns a result to anything.
            launch(launch, -1);
        }
        settle();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            // Blank lines and "#" lines are skipped without a settle.
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            try {
                // The words are split on runs of whitespace, and the whole line is passed along so
                // that type can keep the text's inner spacing.
                command(line.split("\\s+"), line);
            } catch (Throwable e) {
                // Failures from reflective calls arrive wrapped in InvocationTargetException, so
                // the app's own exception is unwrapped and reported. A failing command, including
                // one missing its argument, prints an error line and the loop goes on.
                Throwable cause = e instanceof java.lang.reflect.InvocationTargetException ? e.getCause() : e;
                out.println("error: " + cause);
            }
            settle();
        }
        out.flush();
    }

    private void command(String[] w, String line) throws Exception {
        switch (w[0]) {
            case "click": {
                View v = find(w[1]);
                if (v != null) {
                    out.println("click " + w[1] + " -> " + v.performClick());
                }
                break;
            }
            case "type": {
                View v = find(w[1]);
                if (v instanceof TextView) {
                    // The text is everything after the first occurrence of the id, trimmed. For
                    // example, "type name  Ann Lee" sets "Ann Lee".
                    String text = line.substring(line.indexOf(w[1]) + w[1].length()).trim();
                    ((TextView) v).setText(text);
                    out.println("type " + w[1]);
                } else if (v != null) {
                    out.println("error: " + w[1] + " takes no text");
                }
                break;
            }
            case "back": {
                View root = frontWindow();
                // When a window other than the front activity's decor view is on top, such as a
                // dialog, back goes to that window. Otherwise it goes to the activity.
                if (root != null && (stack.isEmpty() || root != stack.peek().get().getWindow().getDecorView())) {
                    root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                    root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                } else if (!stack.isEmpty()) {
                    stack.peek().get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                    stack.peek().get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                }
                out.println("back");
                break;
            }
            case "call":
                call(Arrays.copyOfRange(w, 1, w.length));
                break;
            case "broadcast": {
                Intent intent = new Intent(w[1]);
                for (int i = 2; i < w.length; i++) {
                    String[] kv = w[i].split("=", 2);
                    if (kv[0].equals("data")) {
                        intent.setData(Uri.parse(kv[1]));
                    } else {
                        intent.putExtra(kv[0], kv.length > 1 ? kv[1] : "");
                    }
                }
                RuntimeEnvironment.getApplication().sendBroadcast(intent);
                out.println("broadcast " + w[1]);
                break;
            }
            case "screen":
                screen();
                break;
            case "shot":
                shot(w[1]);
                break;
            case "wait":
                waitFor(Long.parseLong(w[1]));
                break;
            default:
                out.println("error: unknown command " + w[0]);
        }
    }

    /** Calls a public method of the front Activity as the game does, converting the arguments by type. */
    private void call(String[] w) throws Exception {
        Activity activity = front();
        if (activity == null) {
            out.println("error: no activity");
            return;
        }
        String[] args = Arrays.copyOfRange(w, 1, w.length);
        // getMethods includes inherited public methods in no fixed order. The first method whose
        // name, argument count and argument conversion all fit is the one invoked.
        for (Method m : activity.getClass().getMethods()) {
            if (!m.getName().equals(w[0]) || m.getParameterCount() != args.length) {
                continue;
            }
            Object[] values = convert(m.getParameterTypes(), args);
            // null means the words do not fit this overload's types, so the next candidate is
            // tried.
            if (values == null) {
                continue;
            }
            Object result = m.invoke(activity, values);
            // Wrapping the result lets deepToString print arrays by their items, and the outer
            // brackets are then cut off. For example, int[]{3} becomes "[[3]]" and prints as
            // "[3]", while null prints as "null".
            String shown = Arrays.deepToString(new Object[]{result}); // arrays by their items
            shown = shown.substring(1, shown.length() - 1);
            out.println("call " + w[0] + (m.getReturnType() == void.class ? "" : " -> " + shown));
            return;
        }
        out.println("error: no method " + w[0] + " with " + args.length + " matching arguments");
    }

    /**
     * Converts only String, int, long, float, double and boolean. A boolean must be the literal
     * true or false, any other parameter type makes the method unfit, and a parse failure such as
     * "1.5" for an int returns null.
     */
    private static Object[] convert(Class<?>[] types, String[] args) {
        Object[] values = new Object[args.length];
        try {
            for (int i = 0; i < args.length; i++) {
                Class<?> t = types[i];
                String a = args[i];
                if (t == String.class) {
                    values[i] = a;
                } else if (t == int.class) {
                    values[i] = Integer.parseInt(a);
                } else if (t == long.class) {
                    values[i] = Long.parseLong(a);
                } else if (t == float.class) {
                    values[i] = Float.parseFloat(a);
                } else if (t == double.class) {
                    values[i] = Double.parseDouble(a);
                } else if (t == boolean.class && (a.equals("true") || a.equals("false"))) {
                    values[i] = Boolean.parseBoolean(a);
                } else {
                    return null;
                }
            }
        } catch (NumberFormatException e) {
            return null;
        }
        return values;
    }

    private void launch(Intent intent, int requestCode) {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName component = intent.getComponent();
        // An implicit intent is resolved here, and it is launched only if it resolves to an
        // activity of this app's package.
        if (component == null) {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            if (info == null || !info.activityInfo.packageName.equals(app.getPackageName())) {
                out.println("started outside the app: " + intent);
                return;
            }
            component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
        }
        Class<? extends Activity> type;
        try {
            type = Class.forName(component.getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            out.println("error: no activity class " + component.getClassName());
            return;
        }
        // The current front activity is paused and stopped before the new one is pushed, as
        // happens when a device navigates.
        if (!stack.isEmpty()) {
            stack.peek().pause().stop();
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        stack.push(controller);
        if (requestCode >= 0) {
            // Only starts made with a request code are remembered, so that settle knows whom to
            // pass the result to.
            requests.put(controller, intent);
        }
        try {
            controller.setup();
        } catch (RuntimeException e) {
            // The activity stopped while it started: report it and go back to the one below.
            out.println("error: " + type.getName() + " stopped: " + e);
            stack.pop();
            requests.remove(controller);
            if (!stack.isEmpty()) {
                // The activity below is brought back to resumed with window focus, as when the
                // failed activity is popped.
                stack.peek().restart().start().resume().windowFocusChanged(true);
            }
            return;
        }
        out.println("activity " + type.getName());
    }

    /** Runs what is due on the main thread, starts the activities asked for and closes the finished ones. */
    private void settle() {
        Application app = RuntimeEnvironment.getApplication();
        // At most 20 rounds run, each stopping early if nothing changed, so an app that keeps
        // starting activities cannot hold settle forever.
        for (int round = 0; round < 20; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean changed = false;
            List<Intent> started = new ArrayList<>();
            // Each intent is inserted at the front, which reverses the order in which
            // getNextStartedActivity returns them.
            for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
                started.add(0, i);
            }
            // The identity lookup gives an intent its request code only when the front activity's
            // for-result record holds that same Intent object. Otherwise it gets -1, a plain
            // start.
            Map<Intent, Integer> codes = new IdentityHashMap<>();
            if (!stack.isEmpty()) {
                ShadowActivity shadow = shadowOf(stack.peek().get());
                for (ShadowActivity.IntentForResult r; (r = shadow.getNextStartedActivityForResult()) != null; ) {
                    codes.put(r.intent, r.requestCode);
                }
            }
            for (Intent i : started) {
                launch(i, codes.getOrDefault(i, -1));
                changed = true;
            }
            // Every finishing activity at the top is popped, so several can close in one round.
            while (!stack.isEmpty() && stack.peek().get().isFinishing()) {
                ActivityController<? extends Activity> done = stack.pop();
                Activity finished = done.get();
                done.pause().stop().destroy();
                out.println("finished " + finished.getClass().getName());
                Intent request = requests.remove(done);
                if (!stack.isEmpty()) {
                    // The result is delivered only when the finished activity was started for a
                    // result, using the result code and intent taken from its shadow.
                    if (request != null) {
                        ShadowActivity shadow = shadowOf(finished);
                        shadowOf(stack.peek().get()).receiveResult(request, shadow.getResultCode(), shadow.getResultIntent());
                    }
                    stack.peek().restart().start().resume().windowFocusChanged(true);
                }
                changed = true;
            }
            if (!changed) {
                break;
            }
        }
        // Only the latest toast is printed, so two toasts shown during one command report just the
        // second.
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            out.println("toast " + ShadowToast.getTextOfLatestToast());
        }
    }

    private void waitFor(long ms) throws InterruptedException {
        // The wait is measured in real time. Each pass sleeps up to 20 ms, runs 20 ms of looper
        // time and settles, so "wait 100" makes about five passes, and "wait 0" makes none.
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            Thread.sleep(Math.min(20, ms));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            settle();
        }
        out.println("waited " + ms);
    }

    private Activity front() {
        return stack.isEmpty() ? null : stack.peek().get();
    }

    /** The window on top: the last shown one (a dialog or a popup over the activity, or the activity). */
    private View frontWindow() {
        // The window views are listed in the order they were added, so the last one that is
        // attached and visible is the one on top.
        List<View> views = WindowManagerGlobal.getInstance().getWindowViews();
        for (int i = views.size() - 1; i >= 0; i--) {
            View v = views.get(i);
            if (v.isAttachedToWindow() && v.getVisibility() == View.VISIBLE && v.getWindowVisibility() == View.VISIBLE) {
                return v;
            }
        }
        return front() == null ? null : front().getWindow().getDecorView();
    }

    private View find(String idName) {
        View root = frontWindow();
        if (root == null) {
            out.println("error: no window");
            return null;
        }
        int id = idOf(idName);
        // An id of 0 means the name is unknown in both packages, so no search is made.
        View v = id == 0 ? null : root.findViewById(id);
        if (v == null) {
            out.println("error: no view " + idName);
        }
        return v;
    }

    private static int idOf(String name) {
        Application app = RuntimeEnvironment.getApplication();
        // The app's own package is tried first, then the platform's, so a platform id such as
        // "content" is still found.
        for (String pkg : new String[]{app.getPackageName(), "android"}) {
            int id = app.getResources().getIdentifier(name, "id", pkg);
            if (id != 0) {
                return id;
            }
        }
        return 0;
    }

    private void screen() {
        View root = frontWindow();
        out.println("screen " + (front() == null ? "-" : front().getClass().getName()));
        if (root != null) {
            print(root, 1);
        }
    }

    private void print(View v, int depth) {
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < depth; i++) {
            line.append("  ");
        }
        line.append(v.getClass().getName());
        if (v.getId() != View.NO_ID) {
            try {
                // getResourceEntryName throws for ids that have no resource entry, such as ones
                // set in code, and those are printed as numbers instead.
                line.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (RuntimeException e) {
                line.append(" #").append(v.getId());
            }
        }
        if (v instanceof TextView) {
            line.append(" \"").append(((TextView) v).getText()).append('"');
        }
        // isShown is true only when the view and all its ancestors are visible and attached.
        line.append(v.isShown() ? " shown" : " hidden");
        out.println(line);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                print(g.getChildAt(i), depth + 1);
            }
        }
    }

    private void shot(String file) throws Exception {
        View root = frontWindow();
        // A size of zero means the window has not been laid out, so there would be nothing to
        // draw.
        if (root == null || root.getWidth() == 0 || root.getHeight() == 0) {
            out.println("error: nothing on screen");
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream os = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        out.println("shot " + file + " " + root.getWidth() + "x" + root.getHeight());
    }
}
