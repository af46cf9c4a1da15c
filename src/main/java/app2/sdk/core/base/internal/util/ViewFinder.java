/*
 * Helpers for finding, inflating and measuring views, plus tagging views with a ClickAreaType. The
 * findView and inflate overloads call setClickAreaType whenever the view and the ClickAreaType are
 * both non-null. It stores the type's tag under an id resolved through
 * DialogStrings.getResourceId, and getClickAreaType reads such a tag back. isViewVisible measures
 * on-screen exposure. truncateWhenLaidOut waits until a TextView has a width, then truncateText
 * shortens the text and resizes the view to fit.
 */
package app2.sdk.core.base.internal.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;

import adsdk.core.internal.common.base.util.DialogStrings;
import app2.Placeholder.Placeholder.Placeholder.Placeholder.util.Placeholder.Placeholder;

public class ViewFinder {

    /**
     * The generic return is unchecked: the caller's declared type drives the cast, so a type
     * mismatch fails at the call site.
     */
    public static <T extends View> T findView(final View view, final int id) {
        return view.findViewById(id);
    }

    public static <T extends View> T findView(final Activity activity, final int id) {
        return activity.findViewById(id);
    }

    /**
     * The view counts as visible only if its window is shown, it is attached, part of it is on
     * screen, and its visible height is at least visibilityRatio times its measured height; width
     * only has to be positive. For example, a measured height of 200 with a ratio of 0.5 needs a
     * visible rect at least 100 px tall.
     */
    public static boolean isViewVisible(View view, double visibilityRatio) {
        if (view == null) {
            return false;
        }

        boolean isVisible;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            isVisible = view.getWindowVisibility() == View.VISIBLE && view.isAttachedToWindow();
        } else {
            isVisible = view.getWindowVisibility() == View.VISIBLE && isAttachedCompat(view);
        }

        if (!isVisible) {
            return false;
        }

        Rect rect = new Rect();
        boolean hasVisibleRect = view.getGlobalVisibleRect(rect);
        if (!hasVisibleRect) {
            return false;
        }

        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();

        return height > 0 && width > 0 && (rect.bottom - rect.top) >= visibilityRatio * height;
    }

    /**
     * When parent is non-null, LayoutInflater.inflate(id, parent) attaches the layout and returns
     * parent itself, so the ClickAreaType tag is set on parent.
     */
    public static View inflate(Context ctx, int id, ViewGroup parent, ClickAreaType adType) {
        View view = LayoutInflater.from(ctx).inflate(id, parent);
        if (view != null && adType != null) {
            setClickAreaType(view, adType);
        }

        return view;
    }

    /**
     * Reads the tag stored under an id looked up by name. A missing or non-String tag yields null;
     * otherwise ClickAreaType.typeOf maps the string.
     */
    public static <T extends View> ClickAreaType getClickAreaType(T view) {
        if (view == null) {
            return null;
        }
        byte[] bArr = new byte[0];
        int length4 = 198;
        int tagKey = DialogStrings.getResourceId("id", Base64DecryptUtils.decrypt(bArr, length4));
        Object tag = view.getTag(tagKey);  // 获取 View 的标签

        if (!(tag instanceof String)) {
            return null;
        }

        return ClickAreaType.typeOf((String) tag);
    }

    /**
     * Only forwards to truncateText; the layout listener in truncateWhenLaidOut calls it.
     */
    public static void setCardBitmap(TextView textView) {
        truncateText(textView);
    }

    public static <T extends View> T findView(View view, int id, ClickAreaType areaType) {
        View view2 = findView(view, id);
        if (view2 != null && areaType != null) {
            setClickAreaType(view2, areaType);
        }
        return (T) view2;
    }

    /**
     * A width of 0 means the view has not been laid out, so there is no space to measure against
     * yet. The listener runs on each layout pass until the width is positive, then removes itself
     * so the truncation happens once.
     */
    public static void truncateWhenLaidOut(TextView textView) {
        if (textView.getWidth() > 0) { // 视图已经布局完成，直接调用
            truncateText(textView);
            return;
        }

        // 如果未布局完成，监听布局完成事件
        textView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (textView.getWidth() > 0) { // 布局完成
                    textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    setCardBitmap(textView);
                }
            }
        });
    }

    /**
     * Expects a non-null view and areaType; every caller in this class checks both first.
     */
    public static <T extends View> void setClickAreaType(T view, ClickAreaType areaType) {
        byte[] bArr = new byte[0];
        int length4 = 116;
        view.setTag(DialogStrings.getResourceId("id", HexDecryptUtils.decrypt(bArr, length4)), areaType.getTag());
    }

    public static View inflate(Context ctx, int id, ClickAreaType adType) {
        return inflate(ctx, id, null, adType);
    }

    public static View inflate(Context ctx, int id, ViewGroup parent) {
        return inflate(ctx, id, parent, null);
    }

    /**
     * Does not attach the view: parent only supplies the context and layout params, and it must
     * not be null because its context is read.
     */
    public static View inflate(ViewGroup parent, int id) {
        return inflate(parent, id, false, null);
    }

    public static <T extends View> T findView(final Activity activity, final int id, ClickAreaType areaType) {
        View view = findView(activity, id);
        if (view != null && areaType != null) {
            setClickAreaType(view, areaType);
        }
        return (T) view;
    }

    public static View inflate(ViewGroup parent, int id, boolean attachToRoot) {
        return inflate(parent, id, attachToRoot, null);
    }

    public static View inflate(ViewGroup parent, int id, boolean attachToRoot, ClickAreaType adType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(id, parent, attachToRoot);
        if (view != null && adType != null) {
            setClickAreaType(view, adType);
        }
        return view;
    }

    /**
     * Returns early when the text already fits the width left after padding. Otherwise, text
     * longer than 6 characters is cut to its first 6 plus a suffix string, and the view width
     * becomes the new text width plus both paddings plus 6dp. For example, a width of 300 with 10
     * px padding on each side leaves 280, so text measuring 320 px goes on.
     */
    public static void truncateText(TextView textView) {
        CharSequence text = textView.getText();
        if (text == null) return;

        String str = text.toString();
        if (TextUtils.isEmpty(str)) return;

        TextPaint textPaint = textView.getPaint();
        if (textPaint == null) return;

        int stringWidth = (int) textPaint.measureText(str);

        int viewValidWidth = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();

        if (viewValidWidth > stringWidth) return;

        // 超过 6 个字符才做裁剪
        boolean overflow = str.length() > 6;
        // Text of 6 characters or fewer is not cut, but its view width is still reset below to fit
        // the full text.
        if (overflow) {
            // 截取前 6 个字符并追加后缀
            byte[] bArr = new byte[0];
            int length = 32;
            str = str.substring(0, 6) + Base64DecryptUtils.decrypt(bArr, length);
        }

        // 重新计算宽度（精确测量）
        stringWidth = (int)  textPaint.measureText(str);

        // 修改控件的宽度到指定宽度，加上 6dp 内边距
        ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = stringWidth + textView.getPaddingLeft() + textView.getPaddingRight() + Placeholder.dpToPx(textView.getContext(), 6f);
        }

        textView.setLayoutParams(layoutParams);
        textView.setText(str);
    }

    /**
     * isViewVisible uses this below KitKat, where isAttachedToWindow is not available.
     */
    public static boolean isAttachedCompat(View view) {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return view.isAttachedToWindow();
        } else {
            // 在 4.4 以前的版本中，通过 windowToken 判断是否 attach 到窗口
            return view.getWindowToken() != null; // 只要 windowToken 不为 null，即表示已 attach 到窗口
        }
    }

    /**
     * Inflates without a parent and with no ClickAreaType, returning the layout's own root view.
     */
    public static View inflate(Context ctx, int id) {
        return inflate(ctx, id, null, null);
    }
}
