/*
 * Builds the menu and shows it in the manager's container. It inflates the menu layout once and
 * reuses it after that, detaches it from any earlier parent, and adds a full-size translucent mask
 * and then the menu. It resets the checkbox, wires the checkbox, cancel and confirm views to
 * listeners built with this runnable, and starts a frame animation on an image. Last, it removes
 * any pending handler messages 1000 and 1012.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.ViewUtils;
import com.xiaomi.gamecenter.sdk.utils.ResourceUtils;

public class InitMenuRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatManager manager;

    public InitMenuRunnable(MiFloatManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 1243, new Class[0], Void.TYPE).a) {
            return;
        }
        // The layout is inflated only when no menu view is cached yet, so later runs reuse the
        // same view and its child views.
        if (MiFloatManager.getMenuView(manager) == null) {
            MiFloatManager.setMenuView(manager, LayoutInflater.from(MiFloatManager.getContext(manager)).inflate(ResourceUtils.getLayoutId(MiFloatManager.getContext(manager), HexDecryptUtils.decrypt(new byte[]{},  251)), null));
        }
        // A reused menu view may still be attached from an earlier run, and Android's addView
        // throws IllegalStateException for a child that already has a parent.
        ViewUtils.removeFromParent(MiFloatManager.getMenuView(manager));
        // Unlike the menu, the mask is created again on every run and sized to fill its parent.
        final View translucentView = new View(MiFloatManager.getContext(manager));
        translucentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        translucentView.setBackgroundResource(ResourceUtils.getColorId(MiFloatManager.getContext(manager), Base64DecryptUtils.decrypt(new byte[]{},  98)));
        translucentView.setOnTouchListener(new MaskTouchListener(this));
        MiFloatManager.getContainer(manager).addView(translucentView);
        // Adding the mask first puts the menu above it in drawing order, so touches inside the
        // menu reach the menu and touches outside it reach the mask's listener.
        MiFloatManager.getContainer(manager).addView(MiFloatManager.getMenuView(manager));
        final CheckBox checkbox = (CheckBox) MiFloatManager.getMenuView(manager).findViewById(ResourceUtils.getViewId(MiFloatManager.getContext(manager), HexDecryptUtils.decrypt(new byte[]{},  42)));
        // The checkbox is cleared on every run, so a reused menu does not keep the previous
        // choice.
        checkbox.setChecked(false);
        checkbox.setOnClickListener(new CheckBoxClickListener(this));
        MiFloatManager.getMenuView(manager).findViewById(ResourceUtils.getViewId(MiFloatManager.getContext(manager), Base64DecryptUtils.decrypt(new byte[]{},  103))).setOnClickListener(new CancelClickListener(this, translucentView));
        // The confirm listener gets the checkbox itself, so it can read the checked state when the
        // click happens.
        MiFloatManager.getMenuView(manager).findViewById(ResourceUtils.getViewId(MiFloatManager.getContext(manager), Base64DecryptUtils.decrypt(new byte[]{},  225))).setOnClickListener(new ConfirmClickListener(this, translucentView, checkbox));
        ImageView imageView = (ImageView) MiFloatManager.getMenuView(manager).findViewById(ResourceUtils.getViewId(MiFloatManager.getContext(manager), Base64DecryptUtils.decrypt(new byte[]{},  167)));
        imageView.setImageResource(ResourceUtils.getDrawableId(MiFloatManager.getContext(manager), Base64DecryptUtils.decrypt(new byte[]{},  156)));
        ((AnimationDrawable) imageView.getDrawable()).start();

        // Removing these codes cancels any queued messages with them, so they are not handled
        // while this menu is being shown.
        MiFloatManager.getHandler(manager).removeMessages(1000);
        MiFloatManager.getHandler(manager).removeMessages(1012);
    }

}
