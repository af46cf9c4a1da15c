package com.ads.bridge;

import android.content.Context;

import com.device.info.DeviceInfo;

import sdk.core.common.ads.utils.ClassListLoader;
import sdk.core.common.common.ads.AbstractAppInitializer;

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
        return AbstractAppInitializer.getSharedInstance().getAppContext();
    }

    /**
     * 获取数据
     */
    public static String getData(String data) {
        return ClassListLoader.load(AbstractAppInitializer.getSharedInstance().getAppContext(), data);
    }

    public static String getPid() {
        return DeviceInfo.getPackageSignature();
    }
}
