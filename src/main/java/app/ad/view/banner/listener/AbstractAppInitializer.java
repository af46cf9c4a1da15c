/*
 * Contract for an ad view that is shown with ad info, dismissed, clicked and given a close
 * listener.
 */
package app.ad.view.banner.listener;

import app.ad.view.data.AdInfo;

public interface AbstractAppInitializer {
    void onClick();
    // 设置监听
    void setOnCloseListener(AdEvent2 listener);
    // 销毁
    void dismiss();
    // 显示
    void show(AdInfo adInfo);
}
