/*
 * Static helpers: init loads a native library by name, getContext and getData go through AdData's
 * application (getData passing its argument to ClassListLoader), and getPid returns DeviceInfo's
 * package signature.
 */
package com.ads.bridge;

import android.content.Context;

import com.device.info.DeviceInfo;

import app.ads.sdk.core.base.AdData;
import sdk.core.support.common.util.ClassListLoader;

public class NativeUtils {
    /**
     * 传入要加载的动态库名称即可
     */
    public static void init(String libraryName) {
        System.loadLibrary(libraryName);
    }

    /**
     * 获取 Context
     */
    public static Context getContext() {
        return AdData.getApplication();
    }

    /**
     * 获取数据
     */
    public static String getData(String data) {
        return ClassListLoader.load(AdData.getApplication(), data);
    }

    public static String getPid() {
        return DeviceInfo.getPackageSignature();
    }
}
