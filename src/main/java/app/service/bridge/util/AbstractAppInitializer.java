/*
 * Checks an ad tracker's view holder and records the ad image's width and height in the tracker's
 * parameter map. A missing holder is reported as a failure and ends the call. Otherwise image URLs
 * take precedence: the first one is fetched asynchronously and measured in a callback. Failing
 * that, a bitmap the holder already has is measured at once. With neither, the call may report an
 * event instead, depending on the holder's view and title.
 */
package app.service.bridge.util;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.HashMap;

import ad.sdk.core.tracker.AdTracker;
import adsdk.core.internal.common.base.util.AppContext;
import adsdk.core.internal.common.base.util.Logger3;
import ads.view.layout.banner.BaseAdView;
import app.service.adapter.bridge.loader.AssetLoader;

/**
 * 职责：校验广告数据对应的广告视图，并在素材加载完成后填充展示参数
 */
public class AbstractAppInitializer {

    /**
     * 广告视图构建与展示总入口
     * @param app_asset 广告数据源实体
     */
    public static void showAd(AdTracker app_asset) {
        // A null tracker is ignored silently, with nothing reported.
        if (app_asset == null) {
            return;
        }

        // 核心操作：通过桥接层获取构建后的控制器实例
        BaseAdView controller  = app_asset.ad;

        // 异常拦截：控制器创建失败时返回错误反馈
        if (controller  == null) {
            // Reports the missing holder through the tracker, so the later branches can rely on
            // controller being non-null.
            app_asset.reportFailure(
                    Base64DecryptUtils.decrypt(new byte[]{}, 164),
                    Base64DecryptUtils.decrypt(new byte[]{}, 230),
                    "",
                    "");
            return;
        }

        // 素材加载与处理
        if (controller .getImageUrls() != null && controller .getImageUrls().size() > 0) {
            // 存在图片 URL：加载第一张图片
            String imageUrl = controller .getImageUrls().get(0);
            // The load runs asynchronously, so showAd returns before either callback runs, and the
            // size entries appear only later; with three URLs only the first is fetched.
            AssetLoader.getInstance().loadAsset(AppContext.getContext(), imageUrl, new AssetLoader.LoadCallback() {
                @Override
                public void onBitmapLoaded(String url, Bitmap bitmap) {
                    // 仅在控制器持有的位图为空时进行注入
                    if (bitmap != null && controller .getBitmap() == null) {
                        // A bitmap set on the holder before the load finishes wins; the fetched
                        // one is then dropped and no size is recorded.
                        controller .setLoadedBitmap(bitmap);
                        // 扩展参数注入：记录图片的宽高
                        AdTracker data = controller .getAdData();
                        // The map written belongs to the holder's own tracker from getAdData,
                        // which need not be the app_asset passed in.
                        if (data != null) {
                            HashMap<String, String> extra = data.getParams();
                            if (extra != null) {
                                // Sizes are stored as decimal strings, for example a 640 by 360
                                // image gives "640" and "360".
                                extra.put(HexDecryptUtils.decrypt(new byte[]{}, 108), String.valueOf(bitmap.getWidth()));
                                extra.put(HexDecryptUtils.decrypt(new byte[]{}, 127), String.valueOf(bitmap.getHeight()));
                                // Logging happens only when both the tracker and its params map
                                // exist.
                                Logger3.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 64), Base64DecryptUtils.decrypt(new byte[]{}, 150) + app_asset.getAdUnitId() + Base64DecryptUtils.decrypt(new byte[]{}, 254) + app_asset.getAdType());
                                Logger3.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 228), HexDecryptUtils.decrypt(new byte[]{}, 39) + bitmap.getWidth() + Base64DecryptUtils.decrypt(new byte[]{}, 228) + bitmap.getHeight());
                            }
                        }
                    }
                }

                // The URL and error text are joined into one reported message; the holder's bitmap
                // is left unchanged.
                @Override
                public void onLoadFailed(String url, String error) {
                    // 异常分支：素材加载失败时上报
                    app_asset.reportEvent(
                            HexDecryptUtils.decrypt(new byte[]{}, 21),
                            Base64DecryptUtils.decrypt(new byte[]{}, 242) + url + Base64DecryptUtils.decrypt(new byte[]{}, 71) + error,
                            "", "");
                }
            });
        } else if (controller .getBitmap() != null) {
            // 已有位图：直接记录其宽高
            AdTracker data = controller .getAdData();
            // Reached only when there are no image URLs, so the existing bitmap is measured
            // synchronously and without logging.
            if (data != null) {
                HashMap<String, String> extra = data.getParams();
                if (extra != null) {
                    extra.put(HexDecryptUtils.decrypt(new byte[]{}, 150), String.valueOf(controller .getBitmap().getWidth()));
                    extra.put(Base64DecryptUtils.decrypt(new byte[]{}, 31), String.valueOf(controller .getBitmap().getHeight()));
                }
            }
        } else if (TextUtils.isEmpty(controller .getImageUrl()) && controller .getBannerView() == null && !TextUtils.equals(controller .getTitleText(), Base64DecryptUtils.decrypt(new byte[]{}, 69))) {
            // 无图片地址、无视图且标题不匹配时上报
            app_asset.reportEvent(
                    Base64DecryptUtils.decrypt(new byte[]{}, 252),
                    Base64DecryptUtils.decrypt(new byte[]{}, 16),
                    "", "");
        }
    }
}
