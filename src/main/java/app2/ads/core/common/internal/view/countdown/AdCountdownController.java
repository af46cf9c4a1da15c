/*
 * Drives the countdown and mute overlay for a banner video ad. initCountdownView inflates the
 * overlay into a parent, finds the countdown text and mute button, and registers this object as
 * the banner's video listener. It must run before progress, mute or click callbacks arrive, since
 * those touch the views without null checks. Progress callbacks store position and duration, which
 * then feed the remaining-seconds text, the skip check and the skip-button check.
 */
package app2.ads.core.common.internal.view.countdown;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import vendor.sdk.ad.media.video.view.BannerView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import app2.ads.core.common.internal.util.ViewFinder;
import app2.ads.core.common.internal.util.DialogStrings;

public class AdCountdownController implements View.OnClickListener, BannerView.VideoAdListener {
	public Context context;
	public BannerView bannerView;
	// 倒计时ui
	public ImageView muteButton;
	public TextView countdownText;
	public View countdownView;
	// 视频广告是否播放完毕
	public boolean videoEnded;
	// 当前进度与总时长
	public long playedMillis, totalMillis; 

	public AdCountdownController(Context context, BannerView mimoBannerView) {
		this.context = context;
		this.bannerView = mimoBannerView;
	}

	// 静音改变
	@Override
	public void onMuteChanged(boolean mute) {
		setMuted(mute);
	}

	// 播放进度
	@Override
	public void onProgress(int position, int duration) {
		this.playedMillis = position;
		this.totalMillis = duration;
		// 计算剩余秒数
		StringBuilder offset = new StringBuilder();
		// Remaining whole seconds, rounded and floored at zero: duration 15000 and position 4400
		// leave 10600 ms, which shows as 11.
		offset.append(Math.round((double) Math.round(Math.max(totalMillis - playedMillis, 0) / 1000.)));
		offset.append(Base64DecryptUtils.decrypt(new byte[]{}, 78));
		// An extra suffix is appended only when the ad info says the skip button should show at
		// the current progress.
		String text = showsSkipButton() ? offset.append(Base64DecryptUtils.decrypt(new byte[]{}, 36)).toString() : offset.toString();
		countdownText.setText(text);
	}

	// 隐藏图标
	@Override
	public void hideIcon() {
		if (muteButton != null) {
			muteButton.setVisibility(View.GONE);
		}
	}
	
	// 点击事件
	@Override
	public void onClick(View v) {
		if (v.getId() == DialogStrings.notchEnabled(Base64DecryptUtils.decrypt(new byte[]{}, 252))) {
			// Flips the banner's current mute state rather than trusting the button's own state.
			setMuted(!bannerView.muted);
		}
	}
	
	// 控制声音
	public void setMuted(boolean mute) {
		bannerView.setMute(mute);
		// The button is selected while sound is on, the inverse of the mute flag.
		muteButton.setSelected(!mute);
	}
	
	// 视频播放中
	@Override
	public void onVideoStart() {
		this.videoEnded = false;
	}
	
	// 视频暂停
	@Override
	public void onVideoPause() {
	}
	
	// 视频播放完毕
	@Override
	public void onVideoEnd() {
		this.videoEnded = true;
	}

	@Override
	public void onVideoResume() {

	}

	@Override
	public void onReady() {
	}

	@Override
	public void onShow() {

	}

	@Override
	public void onDismiss() {
	}

	// 广告是否可以跳过
	public boolean canSkip() {
		// Skipping is allowed once the video has ended or 30000 ms have played, whichever comes
		// first; a restart clears the ended flag.
		return videoEnded || playedMillis >= 30 * 1000;
	}

	// 是否显示跳过按钮
	public boolean showsSkipButton() {
		if (bannerView == null) {
			return false;
		}
		final BaseAdInfo adInfo = bannerView.getAdInfo();
		return adInfo != null && adInfo.isShowSkipButton(playedMillis, totalMillis, 30L, 30L, false);
	}

	// 绑定倒计时控件
	public void setCountdownClickListener(View.OnClickListener onClickListener) {
		if (countdownText != null) {
			countdownText.setOnClickListener(onClickListener);
		}
	}

	// 初始化倒计时控制器
	public void initCountdownView(ViewGroup parent) {
		// Only the first call inflates and binds; later calls keep the existing views and
		// listener.
		if (countdownView == null) {
			countdownView = ViewFinder.getInstance(context, DialogStrings.adLoadedCallback(HexDecryptUtils.decrypt(new byte[]{}, 194)), parent);
			countdownText = (TextView) ViewFinder.notchEnabled(countdownView, DialogStrings.notchEnabled(HexDecryptUtils.decrypt(new byte[]{}, 223)), ClickAreaType.TYPE_COUNTDOWN);
			muteButton = (ImageView) ViewFinder.bindViews(countdownView, DialogStrings.notchEnabled(HexDecryptUtils.decrypt(new byte[]{}, 215)));
			muteButton.setOnClickListener(this);
			// 绑定回调接口
			bannerView.setOnVideoAdListener(this);
		}
	}
}
