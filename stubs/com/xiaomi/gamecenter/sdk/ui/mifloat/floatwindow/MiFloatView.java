package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jh.cjwqjh.mi.R;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.AndroidBug54971Workaround;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.ViewUtils;

/**
 * Plain stand-in for the game-center SDK's float ball: a round button (a solid placeholder with a word,
 * the SDK's art is looked up by hidden names) placed by margins in the activity's content. It slides
 * half behind the nearer screen edge when its manager says so, and comes back when clicked.
 */
public class MiFloatView extends FrameLayout {
    private static final String TAG = "MiFloatView";
    private static final long ANIMATION_MS = 300;

    public enum STATUS {NORMAL, DISABLE, LEFT_HIDE, RIGHT_HIDE, NOTHING_CAN_DO}

    /** What the ball tells its manager. */
    public interface Callback {
        void onFloatClick();

        void onAnimationFinished();
    }

    public STATUS status = STATUS.NORMAL;
    private final Callback floatCallback;
    private AndroidBug54971Workaround.Callback keyboardCallback;
    private final ImageView iconView;
    private final int size;
    private boolean animating;
    private int floatX;
    private int floatY;
    private FloatBounds layoutInfo;

    public MiFloatView(Context context, Callback callback) {
        super(context);
        floatCallback = callback;
        size = Math.round(48 * getResources().getDisplayMetrics().density);
        setLayoutParams(new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.START));
        GradientDrawable ball = new GradientDrawable();
        ball.setShape(GradientDrawable.OVAL);
        ball.setColor(Color.rgb(0xF5, 0x7C, 0x00));
        iconView = new ImageView(context);
        iconView.setBackground(ball);
        addView(iconView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView word = new TextView(context);
        word.setText("Menu");
        word.setTextColor(Color.WHITE);
        word.setGravity(Gravity.CENTER);
        addView(word, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setId(R.id.gamecenter_float_ball);
        setOnClickListener(new FloatViewClickListener(this));
    }

    public static String getLogTag() {
        return TAG;
    }

    public static Callback getFloatCallback(MiFloatView view) {
        return view.floatCallback;
    }

    public static AndroidBug54971Workaround.Callback getKeyboardCallback(MiFloatView view) {
        return view.keyboardCallback;
    }

    public static ImageView getIconView(MiFloatView view) {
        return view.iconView;
    }

    public static boolean isAnimating(MiFloatView view) {
        return view.animating;
    }

    public static void setAnimating(MiFloatView view, boolean animating) {
        view.animating = animating;
    }

    /** Hides the ball at the edge in three seconds, unless something shows it before. */
    public void startHideTimer() {
        Handler handler = MiFloatManager.getHandler(MiFloatManager.getInstance());
        handler.removeMessages(1003);
        handler.sendEmptyMessageDelayed(1003, 3000);
    }

    /** Slides half of the ball behind the nearer edge. */
    void hideAtEdge() {
        if (status != STATUS.NORMAL || animating) {
            return;
        }
        boolean right = isOnRightSide();
        float offset = right ? size / 2f : -size / 2f;
        setTranslationX(offset);
        TranslateAnimation slide = new TranslateAnimation(-offset, 0, 0, 0);
        slide.setAnimationListener(right ? new RightHideAnimationListener(this) : new LeftHideAnimationListener(this));
        run(slide);
    }

    public void showFromLeft() {
        slideBack(-size / 2f);
    }

    public void showFromRight() {
        slideBack(size / 2f);
    }

    private void slideBack(float fromX) {
        setTranslationX(0);
        TranslateAnimation slide = new TranslateAnimation(fromX, 0, 0, 0);
        slide.setAnimationListener(new FloatAnimationListener(this));
        run(slide);
    }

    private void run(Animation animation) {
        animation.setDuration(ANIMATION_MS);
        startAnimation(animation);
    }

    public boolean isLeftHidden() {
        return status == STATUS.LEFT_HIDE;
    }

    public boolean isRightHidden() {
        return status == STATUS.RIGHT_HIDE;
    }

    public void release() {
        clearAnimation();
        ViewUtils.removeFromParent(this);
    }

    /** Back in full view, usable. */
    public void reset() {
        clearAnimation();
        setTranslationX(0);
        animating = false;
        status = STATUS.NORMAL;
        setEnabled(true);
        setClickable(true);
    }

    public void updatePosition(int x, int y) {
        floatX = x;
        floatY = y;
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        params.leftMargin = x;
        params.topMargin = y;
        setLayoutParams(params);
    }

    /** A hidden or disabled ball is drawn paler. */
    public void updateState() {
        setAlpha(status == STATUS.NORMAL ? 1f : 0.6f);
    }

    public void updateLocation() {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        floatX = params.leftMargin;
        floatY = params.topMargin;
    }

    public int getFloatX() {
        return floatX;
    }

    public int getFloatY() {
        return floatY;
    }

    public int getFloatWidth() {
        return size;
    }

    public int getFloatHeight() {
        return size;
    }

    public boolean isOnRightSide() {
        int screenWidth = MiFloatManager.getInstance().screenSize.width;
        return floatX + size / 2 >= screenWidth / 2;
    }

    public void setLayoutInfo(FloatBounds info) {
        layoutInfo = info;
    }
}
