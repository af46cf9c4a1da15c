package ads.view.layout.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import ad.sdk.core.tracker.AdTracker;

/**
 * 广告视图，持有广告的各项展示数据
 */
public class BaseAdView extends BannerAdController {
    public Object ad;
    public String iconUrl;
    public String adTag;
    public String buttonUrl;
    public View closeView;
    public List<String> messages = new ArrayList<>();

    /**
     * 全参数构造函数
     *
     * @param context 应用上下文
     * @param data    广告数据实体对象
     */
    public BaseAdView(Context context, AdTracker data) {
        super(context, data);
    }

    /**
     * 注册视图监听器
     * @param listener 监听器实例
     */
    public void setListener(AdNotchListener listener) {
        this.listener = listener;
    }

    /**
     * 获取消息文本
     */
    @Override
    public String getMessage() {
        return description;
    }

    /**
     * 注入标题文本
     * @param title 标题文本
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * 注入副标题文本
     * @param subtitle 副标题文本
     */
    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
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
        this.extraData = recordEnabled;
    }

    /**
     * 获取原生视图
     * @return Android 原生 View
     */
    @Override
    public View getBannerView() {
        return adView;
    }

    /**
     * 注入资源加载回调
     * @param assetCallback 资源回调接口
     */
    public void setAssetCallback(VideoAdListener assetCallback) {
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
    public AdTracker getData() {
        return adTracker;
    }

    /**
     * 注入原生视图
     * @param bannerView 原生 View 实体
     */
    public void setBannerView(View bannerView) {
        this.adView = bannerView;
    }

    /**
     * 注入消息文本
     * @param message 文本消息
     */
    public void setMessage(String message) {
        this.description = message;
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
        this.image = bitmap;
    }

    public Placeholder getInitializer() {
        return placeholder;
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
        return extraData;
    }

    // ---- the native ad's data as the loader's listener gives it (FeedAdLoadListener) and the templates read it

    public void setAd(Object ad) {
        this.ad = ad;
    }

    public String getDescription() {
        return description;
    }

    public String getDesc() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitleText() {
        return title;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setCtaText(String ctaText) {
        this.buttonText = ctaText;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setAdTag(String adTag) {
        this.adTag = adTag;
    }

    public void setImageUrls(List<String> imageUrls) {
        this.imageUrls.clear();
        this.imageUrls.addAll(imageUrls);
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    /** The first image's address, or null. */
    public String getImageUrl() {
        return imageUrls == null || imageUrls.isEmpty() ? null : imageUrls.get(0);
    }

    public String getButtonUrl() {
        return buttonUrl;
    }

    /** The ad's image, once loaded. */
    public Bitmap getBitmap() {
        return image;
    }

    public Bitmap getMediaBitmap() {
        return image;
    }

    public Bitmap loadDefaultBitmap() {
        return image;
    }

    public void setLoadedBitmap(Bitmap bitmap) {
        this.image = bitmap;
    }

    public Bitmap getLogo() {
        return logo;
    }

    public void setLogo(Bitmap logo) {
        this.logo = logo;
    }

    /** The ad network's own media view (a video), shown instead of the image. */
    public void setVideoView(View videoView) {
        this.adView = videoView;
    }

    public View getVideoView() {
        return adView;
    }

    public View getCloseView() {
        return closeView;
    }

    public AdTracker getAdData() {
        return adTracker;
    }

    public void registerDownloadListener(AdNotchListener listener) {
        setListener(listener);
    }

    public void setAdListener(AdNotchListener listener) {
        setListener(listener);
    }

    /** Who places the ad's view and registers its click views with the ad network. */
    public void setLayoutCallback(AppConfig2 callback) {
        this.layoutCallback = callback;
    }

    public void setGroupLayoutCallback(AdEvent2 callback) {
        this.groupLayoutCallback = callback;
    }
}
