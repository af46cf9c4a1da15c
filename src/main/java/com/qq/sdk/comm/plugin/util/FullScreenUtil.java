/*
 * Saves and restores the visibility of three things: the ControllerHost's controller, the
 * activity's action bar, and the window's FLAG_FULLSCREEN. getUiVisibilityFlags packs their
 * current state into a mask with one bit per choice: 1/2 action bar shown/hidden, 4/8 controller
 * shown/hidden, 0x10/0x20 window not fullscreen/fullscreen. applyUiFlags reads the same bits back.
 * A caller that saves the mask before enterFullScreen can pass it to applyUiFlags later to bring
 * back the earlier state. getActivity finds the Activity by unwrapping ContextWrapper chains.
 */
package com.qq.sdk.comm.plugin.util;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.view.WindowManager.LayoutParams;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.qq.e.comm.plugin.ui.Controller;
import com.qq.e.comm.plugin.ui.ControllerHost;

public class FullScreenUtil {
	/**
	 * The result is 0 when neither a controller host nor an activity is found. Each absent element
	 * adds no bits. Example: controller hidden, action bar shown, window fullscreen gives 8 | 1 |
	 * 0x20 = 0x29.
	 */
	@TargetApi(11)
	public static int getUiVisibilityFlags(Context context) {
		int flags = 0;
		ControllerHost controller = ControllerHost.from(context);
		if (controller != null) {
			flags |= isControllerShowing(controller) ? 4
					: 8;
		}
		Activity activity = getActivity(context);
		if (activity != null) {
			ActionBar bar = activity.getActionBar();
			if (bar != null) {
				flags |= bar.isShowing() ? 1
						: 2;
			}
			LayoutParams attrs = activity.getWindow().getAttributes();
			if (attrs != null) {
				if ((attrs.flags & LayoutParams.FLAG_FULLSCREEN) > 0) {
					flags |= 0x20;
				} else {
					flags |= 0x10;
				}
			}
		}
		return flags;
	}
	
	/**
	 * If neither bit of a pair is set, that element is left unchanged. If both are set, the
	 * controller is shown, the action bar is hidden and fullscreen is cleared, because of the
	 * order of the checks.
	 */
	@TargetApi(11)
	public static void applyUiFlags(Context context, int flags) {
		ControllerHost controller = ControllerHost.from(context);
		if(controller != null){
			if((flags & 4) > 0) {
				setControllerVisible(controller, true);
			}else if((flags & 8) > 0) {
				setControllerVisible(controller, false);
			}
		}
		Activity activity = getActivity(context);
		if(activity != null) {
			ActionBar bar = activity.getActionBar();
			if(bar != null) {
				if((flags & 2) > 0) {
					bar.hide();
				}else if((flags & 1) > 0) {
					bar.show();
				}
			}
			if((flags & 0x10) > 0) {
				activity.getWindow().clearFlags(LayoutParams.FLAG_FULLSCREEN);
			}else if((flags & 0x20) > 0) {
				activity.getWindow().addFlags(LayoutParams.FLAG_FULLSCREEN);
			}
		}
	}
	
	/**
	 * Animation is switched off before the toggle and is not switched back on. A host with no
	 * controller is ignored.
	 */
	public static void setControllerVisible(ControllerHost controller, boolean visible){
		Controller ctrl = controller.getController();
		if(ctrl != null){
			ctrl.setAnimated(false);
			if(visible) {
				ctrl.show();
			}else {
				ctrl.hide();
			}
		}
	}
	
	/**
	 * Returns true only when the class named by the decoded string loads and the API level is at
	 * least 14. The do/while(false) only gives break a target.
	 */
	public static boolean isSecondaryClassAvailable(){
		boolean support = false;
		String className = Base64DecryptUtils.decrypt(new byte[]{}, 136);
		do{
			try {
				Class.forName(className);
				 support = Build.VERSION.SDK_INT >= 14;
			} catch (ClassNotFoundException e) {
				break;
			}
		}while(false);
		
		return support;			
	}
	
	/**
	 * Returns false when the host has no controller.
	 */
	public static boolean isControllerShowing(ControllerHost controller){
		boolean showing = false;
		Controller ctrl = controller.getController();
		if (ctrl == null) {
			showing = false;
		}else if(ctrl != null){
			showing = ctrl.isShowing();
		}
		return showing;
	}
	
	/**
	 * Hides everything without recording the prior state. Call getUiVisibilityFlags first if the
	 * change must be undone.
	 */
	@TargetApi(11)
	public static void enterFullScreen(Context context){
		ControllerHost controller = ControllerHost.from(context);
		if(controller != null){
			setControllerVisible(controller, false);
		}
		Activity activity = getActivity(context);
		if(activity != null){
			ActionBar bar = activity.getActionBar();
			if(bar != null) {
				bar.hide();
			}
			activity.getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN);
		}
	}
	
	/**
	 * Same check as isSecondaryClassAvailable, with a different decoded class name.
	 */
	public static boolean isPrimaryClassAvailable(){
		boolean support = false;
		String className = Base64DecryptUtils.decrypt(new byte[]{}, 159);
		do{
			try {
				Class.forName(className);
				support = Build.VERSION.SDK_INT >= 14;
			} catch (ClassNotFoundException e) {
				break;
			}
		}while(false);
		
		return support;			
	}
	
	/**
	 * Recurses through base contexts until it reaches an Activity or a context that is not a
	 * ContextWrapper. Returns null for a null context or a chain with no Activity in it.
	 */
	public static Activity getActivity(Context context){
		Activity activity = null;
		if (context != null) {
			if(context instanceof Activity) {
				activity = (Activity) context;
			}else  if(context instanceof ContextWrapper){
				activity = getActivity(((ContextWrapper) context).getBaseContext());
			}
		}
		return activity;
	}
	
	public static boolean isAboveIcs(){
		return Build.VERSION.SDK_INT >= 14;
	}
	
}
