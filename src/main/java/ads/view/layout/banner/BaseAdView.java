package ads.view.layout.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import java.util.List;

import app.service.bridge.adapter.AdData;

/**
 * 广告视图，持有广告的各项展示数据
 */
public class BaseAdView extends BannerAdController {

    /**
     * 全参数构造函数
     *
     * @param context 应用上下文
     * @param data    广告数据实体对象
     */
    public BaseAdView(Context context, AdData data) {
        super(context, data);
    }

    /**
     * 注册视图监听器
     * @param listener 监听器实例
     */
    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * 获取消息文本
     */
    @Override
    public String getMessage() {
        return message;
    }

    /**
     * 注入标题文本
     * @param title 标题文本
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * 注入重新展示消息任务标识
     * @param reshowMessageTask 任务标识
     */
    public void setReshowMessageTask(String reshowMessageTask) {
        this.reshowMessageTask = reshowMessageTask;
    }

    /**
     * 获取广告实例标识
     */
    @Override
    public String getAdDataId() {
        return adDataId;
    }

    /**
     * 获取标题文本
     */
    @Override
    public String getTitle() {
        return title;
    }

    /**
     * 注入记录对象
     * @param recordEnabled 记录对象
     */
    public void setRecordEnabled(Object recordEnabled) {
        this.recordEnabled = recordEnabled;
    }

    /**
     * 获取原生视图
     * @return Android 原生 View
     */
    @Override
    public View getBannerView() {
        return bannerView;
    }

    /**
     * 注入资源加载回调
     * @param assetCallback 资源回调接口
     */
    public void setAssetCallback(AssetCallback assetCallback) {
        this.assetCallback = assetCallback;
    }

    /**
     * 追加消息实体
     * @param messages 消息列表
     */
    public void addMessages(List<String> messages) {
        this.messages.addAll(messages);
    }

    /**
     * 获取广告数据实体
     */
    public AdData getData() {
        return data;
    }

    /**
     * 注入原生视图
     * @param bannerView 原生 View 实体
     */
    public void setBannerView(View bannerView) {
        this.bannerView = bannerView;
    }

    /**
     * 注入消息文本
     * @param message 文本消息
     */
    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * 注入广告唯一标识
     * @param adDataId 广告 ID
     */
    public void setAdDataId(String adDataId) {
        this.adDataId = adDataId;
    }

    /**
     * 注入资源位图实体
     * @param bitmap 位图实体
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Initializer getInitializer() {
        return initializer;
    }

    /**
     * 注入交互按钮文本
     * @param buttonText 按钮文本
     */
    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    /**
     * 获取记录对象
     */
    public Object getRecordEnabled() {
        return recordEnabled;
    }

}
