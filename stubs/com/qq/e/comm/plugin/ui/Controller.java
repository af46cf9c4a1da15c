package com.qq.e.comm.plugin.ui;

/**
 * Stand-in for the Tencent ad plugin's media controller.
 */
public interface Controller {

    void setAnimated(boolean animated);

    void show();

    void hide();

    boolean isShowing();
}
