/*
 * Defines what every plugin provides: a version number, a step that receives the Application, and
 * an init step taking the Application and a Context; isInitialized reports the public initialized
 * flag.
 */
package com.app.plugin;

import android.app.Application;
import android.content.Context;

/**
 * BasePlugin 插件框架的基类
 */
public abstract class BasePlugin {


    public boolean initialized = false;


    /**
     * 获取版本号
     */
    public abstract int getVersion();


    /**
     * 接收application
     */
    public abstract void attach(Application application);

    /**
     * 初始化
     */
    public abstract void init(Application application, Context context);


    /**
     * 判断当前插件是否进行了初始化
     */
    public final boolean isInitialized() {
        return initialized;
    }
}
