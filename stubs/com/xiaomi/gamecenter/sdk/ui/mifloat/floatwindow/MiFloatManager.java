package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.app.Activity;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jh.cjwqjh.mi.R;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.MiFloatUtils;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.ScreenUtils;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.ViewUtils;

/**
 * Plain stand-in for the game-center SDK's float window: it keeps the ball in the content of the game's
 * activity in front (attach), shows it after login, and hands its events to the tree's float pieces
 * (ShowFloatTask, ShowFloatViewTask, FloatStateListener, FloatConfigListener, ShowFloatRunnable ...).
 * Its handler hides the ball at the edge (1003, 1009, 1010) and brings it back (1011); the menu beside
 * the ball is a plain placeholder box, the SDK's menu pages are not rebuilt.
 */
public class MiFloatManager {
    private static final String TAG = "MiFloatManager";
    private static final MiFloatManager INSTANCE = new MiFloatManager();

    public static MiFloatView mFloatView;
    public final FloatBounds screenSize = new FloatBounds();
    /** The screen, as the float pieces size the menu and the ball's layer by it. */
    public final FloatBounds bounds = screenSize;

    private Context context;
    private ViewGroup container;
    private View panelView;
    private View menuView;
    private View maskView;
    private View coverView;
    private SensorManager sensorManager;
    private boolean floatViewShowing;
    private boolean menuShowing;
    private boolean activityStarted;
    private ViewGroup listenedContainer;
    private final FloatStateListener stateListener = new FloatStateListener(this);

    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (mFloatView == null) {
                return;
            }
            switch (msg.what) {
                case 1003:
                    if (!menuShowing) {
                        mFloatView.hideAtEdge();
                    }
                    break;
                case 1009:
                case 1010:
                    mFloatView.reset();
                    mFloatView.hideAtEdge();
                    break;
                case 1011:
                    stateListener.onShowHidden();
                    break;
                default:
                    break;
            }
        }
    };

    private final SensorEventListener sensorListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];
            if (x * x + y * y + z * z > 4 * SensorManager.GRAVITY_EARTH * SensorManager.GRAVITY_EARTH) {
                resetFloat();
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    /** What the ball tells the manager, handed to the tree's FloatStateListener. */
    private final MiFloatView.Callback floatCallback = new MiFloatView.Callback() {
        @Override
        public void onFloatClick() {
            stateListener.onClick();
        }

        @Override
        public void onAnimationFinished() {
            stateListener.onDelayHide();
        }
    };

    /** Told when the player has finished with a float dialog. */
    public interface Callback {
        void onComplete();
    }

    public static MiFloatManager getInstance() {
        return INSTANCE;
    }

    /** The game's activity in front: the ball lives in its content from now on. */
    public void attach(Activity activity) {
        handler.removeCallbacksAndMessages(null);
        context = activity;
        container = activity.findViewById(android.R.id.content);
        updateScreenSize(this, activity);
        if (mFloatView == null || mFloatView.getContext() != activity) {
            ViewUtils.removeFromParent(mFloatView);
            mFloatView = new MiFloatView(activity, floatCallback);
            panelView = null;
            maskView = null;
        }
        if (MiCommplatform.IS_LOGGED_IN) {
            handler.post(new ShowFloatTask(this));
        }
    }

    public void onLoginSuccess() {
        if (container != null) {
            handler.post(new ShowFloatTask(this));
        }
    }

    public void onLoginFailed() {
        Logger.d(TAG, "login failed: no ball");
    }

    /** Shows the ball where the player left it. */
    public void addFloatWindow(Context ctx) {
        handler.post(new ShowFloatViewTask(this, MiFloatUtils.loadPosition(ctx)));
    }

    /** Follows screen changes of the activity: size and configuration. */
    public void startListening() {
        if (listenedContainer == container) {
            return;
        }
        listenedContainer = container;
        FloatConfigListener configListener = new FloatConfigListener(this, context);
        container.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            if (right - left != oldRight - oldLeft) {
                configListener.onSizeChanged(right - left);
            }
            if (bottom - top != oldBottom - oldTop) {
                configListener.onLayoutChanged(bottom - top);
            }
        });
        context.registerComponentCallbacks(new ComponentCallbacks() {
            @Override
            public void onConfigurationChanged(Configuration newConfig) {
                configListener.onConfigurationChanged(newConfig);
            }

            @Override
            public void onLowMemory() {
            }
        });
    }

    public void pause() {
        hidePanel();
        handler.post(new HideFloatViewTask(this));
    }

    public void release() {
        handler.post(new CleanupTask(this, false));
    }

    /** Puts the ball back in full view. */
    public void resetFloat() {
        if (mFloatView != null && container != null) {
            mFloatView.reset();
            handler.post(new AddFloatViewTask(this));
        }
    }

    public void hidePanel() {
        ViewUtils.removeFromParent(maskView);
        ViewUtils.removeFromParent(panelView);
        menuShowing = false;
        if (mFloatView != null) {
            mFloatView.updateState();
            mFloatView.startHideTimer();
        }
    }

    public void dismissMessage() {
        com.xiaomi.gamecenter.sdk.ui.mifloat.message.MiMsgManager.getInstance().clear();
    }

    public void hideFloatWindow() {
        handler.post(new HideFloatViewTask(this));
    }

    /** The red point on the ball is part of the SDK's art, not rebuilt. */
    public void showRedPoint() {
    }

    public void hideRedPoint() {
    }

    public static String getLogTag() {
        return TAG;
    }

    public static Context getContext(MiFloatManager m) {
        return m.context;
    }

    public static ViewGroup getContainer(MiFloatManager m) {
        return m.container;
    }

    public static ViewGroup getContentView(MiFloatManager m) {
        return m.container;
    }

    public static Handler getHandler(MiFloatManager m) {
        return m.handler;
    }

    public static MiFloatView getFloatView(MiFloatManager m) {
        return mFloatView;
    }

    public static FloatBounds getLayoutInfo(MiFloatManager m) {
        return m.screenSize;
    }

    public static View getPanelView(MiFloatManager m) {
        return m.panelView;
    }

    public static void setPanelView(MiFloatManager m, View view) {
        m.panelView = view;
    }

    public static View getMenuView(MiFloatManager m) {
        return m.menuView;
    }

    public static void setMenuView(MiFloatManager m, View view) {
        m.menuView = view;
    }

    public static View getCoverView(MiFloatManager m) {
        return m.coverView;
    }

    /** A see-through layer over the game: a touch on it closes the menu. */
    public static View getMaskView(MiFloatManager m) {
        if (m.maskView == null) {
            m.maskView = new View(m.context);
            m.maskView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            m.maskView.setOnClickListener(v -> m.hidePanel());
        }
        return m.maskView;
    }

    /** Opens the menu beside the ball. */
    public static void showPanel(MiFloatManager m) {
        if (m.panelView == null) {
            TextView menu = new TextView(m.context);
            menu.setText("Game center menu");
            menu.setTextColor(Color.BLACK);
            menu.setGravity(Gravity.CENTER);
            menu.setBackgroundColor(Color.rgb(0xFF, 0xE0, 0xB2));
            menu.setId(R.id.gamecenter_float_menu);
            m.panelView = menu;
        }
        m.handler.post(new ShowFloatRunnable(m, mFloatView, m.panelView));
    }

    public static SensorManager getSensorManager(MiFloatManager m) {
        return m.sensorManager;
    }

    public static void setSensorManager(MiFloatManager m, SensorManager manager) {
        m.sensorManager = manager;
    }

    public static SensorEventListener getSensorListener(MiFloatManager m) {
        return m.sensorListener;
    }

    public static void setActivityStarted(MiFloatManager m, boolean started) {
        m.activityStarted = started;
    }

    public static void setFloatViewShowing(MiFloatManager m, boolean showing) {
        m.floatViewShowing = showing;
    }

    public static void setMenuShowing(MiFloatManager m, boolean showing) {
        m.menuShowing = showing;
    }

    public static boolean isFloatShowing(MiFloatManager m) {
        return m.floatViewShowing;
    }

    public static boolean isFloatDisabled(MiFloatManager m) {
        return false;
    }

    public static boolean isFloatViewAttached(MiFloatManager m) {
        return mFloatView != null && mFloatView.getParent() != null;
    }

    public static boolean needsRecreatePanel(MiFloatManager m) {
        return false;
    }

    public static void recreatePanel(MiFloatManager m) {
        m.panelView = null;
    }

    public static void refreshFloatView(MiFloatManager m) {
        if (mFloatView != null) {
            mFloatView.updateState();
        }
    }

    public static void prepareFloatShow(MiFloatManager m) {
        updateScreenSize(m, m.context);
    }

    /** The screen may go off while the ball is used: nothing keeps it on here. */
    public static void allowScreenOff(MiFloatManager m) {
    }

    public static void showCoverWindow(MiFloatManager m) {
    }

    public static void showDisabledToast(MiFloatManager m) {
        m.handler.post(new ToastTask(m));
    }

    public static void onFloatViewShown(MiFloatManager m) {
        mFloatView.startHideTimer();
    }

    public static void updateScreenSize(MiFloatManager m, Context ctx) {
        m.screenSize.width = ScreenUtils.getScreenWidth(ctx);
        m.screenSize.height = ScreenUtils.getScreenHeight(ctx);
    }
}
