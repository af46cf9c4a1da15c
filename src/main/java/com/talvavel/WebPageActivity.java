/*
 * Shows one web page in a WebView set up from the launching intent, with a loading view, an error
 * panel and a reload button. onCreate reads the URL, title and close-button extras, sets WebView
 * options, loads the page and attaches the helper classes. PageViewClient switches the loading and
 * error views, using the shared loadError flag between its error and finish callbacks.
 * PageChromeClient tracks progress, title, alerts and file picking, and DownloadHandler confirms
 * and queues downloads. The file picker is a round trip: onShowFileChooser stores fileCallback,
 * openFileChooser starts a chooser with request code 36865, and onActivityResult answers and
 * clears the callback.
 */
package com.talvavel;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.jh.cjwqjh.mi.R;

import java.math.BigDecimal;

import sdk.core.util.data.task.DownloadInfo;
import sdk.core.util.service.download.FileDownloader;
import app.sdk.core.common.util.Logger2;

public class WebPageActivity extends Activity {
	public WebView webView;
	/**
	 * Last progress value passed to PageChromeClient.onProgressChanged; this class only writes it.
	 */
	public int progress;

	/**
	 * Either onReceivedError sets this to 1, and only the reload button sets it back to 0. While
	 * it is 1, onPageFinished shows the error panel again.
	 */
	public int loadError = 0; // 0-初始化,1-加载失败
	public RelativeLayout errorLayout;
	public View loadingView = null;
	public TextView reloadButton;

	/**
	 * Pending WebView file-chooser callback. It is kept until onActivityResult answers it with a
	 * Uri array or null, and is then cleared so it is answered only once.
	 */
	public ValueCallback<Uri[]> fileCallback;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		String message = HexDecryptUtils.decrypt(new byte[]{}, 205) + requestCode + Base64DecryptUtils.decrypt(new byte[]{}, 171);

		Log.d(Base64DecryptUtils.decrypt(new byte[]{}, 135), message);
		// -1 is RESULT_OK and 0 is RESULT_CANCELED. On OK, only request 36865, the code
		// openFileChooser uses, is handled; other requests return and leave fileCallback pending.
		if (resultCode == -1) {
			if (requestCode != 36865) {
				// 文件
				return;
			}
			if (fileCallback == null) {
				return;
			}
			// If the chooser returned no intent, the array holds one null element rather than
			// being null itself.
			Uri result = (data == null ? null : data.getData());

			fileCallback.onReceiveValue(new Uri[] { result });
		} else if (resultCode == 0) {
			// 取消
			if (fileCallback == null) {
				return;
			}
			// A null array tells the WebView that the choice was cancelled.
			fileCallback.onReceiveValue(null);
		} else {
			// Any other result code leaves the callback pending for a later answer.
			return;
		}

		// Reached only after the callback was answered, so a used callback is never called twice.
		fileCallback = null;

	}

	@Override
	public void onBackPressed() {
		// Back always closes the activity; it does not step back through the WebView history.
		finish();
	}

	public void onCloseButtonClick(View v) {
		onBackPressed();
	}

	@SuppressLint({"SetJavaScriptEnabled"}) @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		final String url;

		getPackageName();

		setContentView(R.layout.cnu);

		loadingView = findViewById(R.id.kxz);
		errorLayout = findViewById(R.id.jvv);
		reloadButton = findViewById(R.id.oe);
		// The error panel starts hidden and is shown only after a load failure.
		errorLayout.setVisibility(View.GONE);

		final TextView tips = findViewById(R.id.s6a);
		if (tips != null) {
			// The hint text is replaced only when the device language differs from one language
			// code; otherwise the layout text stays.
			if (!getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 30))) {
				tips.setText(Base64DecryptUtils.decrypt(new byte[]{}, 157));
			}
		}

		webView = findViewById(R.id.gce);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setAllowContentAccess(true);

		webSettings.setAllowFileAccess(true);
		// File access is on for the page itself, but file URLs may not read other file URLs.
		webSettings.setAllowFileAccessFromFileURLs(false);
		webSettings.setUseWideViewPort(true);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setDisplayZoomControls(false);
		// 不显示webview缩放按钮
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// On API 21 and later, secure pages may not load insecure subresources.
			webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW);
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			webSettings.setSafeBrowsingEnabled(true);
		}

		Intent intPage = getIntent();

		url = intPage.getStringExtra(Base64DecryptUtils.decrypt(new byte[]{}, 100));
		final String hideCloseButton = intPage.getStringExtra(Base64DecryptUtils.decrypt(new byte[]{}, 25));
		final String titleText = intPage.getStringExtra(Base64DecryptUtils.decrypt(new byte[]{}, 111));

		if (!TextUtils.isEmpty(titleText)) {
			// Built-in zoom is enabled only for two specific title values; every other title, and
			// a missing one, turns it off.
			if (titleText.equals(HexDecryptUtils.decrypt(new byte[]{}, 229)) || titleText.equals(HexDecryptUtils.decrypt(new byte[]{}, 243))) {
				webSettings.setBuiltInZoomControls(true);
			} else {
				webSettings.setBuiltInZoomControls(false);
			}
		} else {
			webSettings.setBuiltInZoomControls(false);
		}
		//取得当前横竖屏//获取当前为横屏
		int ori = getResources().getConfiguration().orientation;
		// Text zoom is adjusted only in portrait and only for one title value. Other orientations
		// keep the default.
		if (ori != Configuration.ORIENTATION_LANDSCAPE) {

			if (ori == Configuration.ORIENTATION_PORTRAIT) {
				if (!TextUtils.isEmpty(titleText)) {
					if (titleText.equals(HexDecryptUtils.decrypt(new byte[]{}, 161))) {
						// 比例（当前宽度与设计稿宽度）
						float scale1 = getResources().getDisplayMetrics().widthPixels;
						float scale2 = 0;
						scale2 = scale1 / 860;
						// Zoom is 250 times the width ratio to 860, rounded half up to two
						// decimals. For example, 1080 px gives 1.2558, which rounds to 1.26, so
						// zoom is 315 percent; 720 px gives 0.84, so zoom is 210.
						int targetScale = (int) (250 * new BigDecimal(scale2).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
						webSettings.setTextZoom(targetScale);
					}
				}

			}
		}

		// Without a URL, a language-dependent toast is shown and finish is called. onCreate still
		// runs to its end, so listeners are set and the log line includes null.
		if (url != null) {
			webView.loadUrl(url);
		} else {
			Toast.makeText(this,
					getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 253)) ? Base64DecryptUtils.decrypt(new byte[]{}, 96) : HexDecryptUtils.decrypt(new byte[]{}, 100)
					, Toast.LENGTH_SHORT).show();
			finish();
		}
		final String msg = Base64DecryptUtils.decrypt(new byte[]{}, 231) + url;
		Logger2.logError(Base64DecryptUtils.decrypt(new byte[]{}, 88), msg);

		reloadButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Fades the button in over 300 ms as visible feedback for the tap.
				ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ALPHA, 0.0f, 1.0f).setDuration(300);
				animator.start();
				if (webView != null) {
					errorLayout.setVisibility(View.GONE);
					if (!TextUtils.isEmpty(url)) {
						if (loadingView != null) {
							loadingView.setVisibility(View.VISIBLE);
						}
						// loadError is cleared before reloading, so onPageFinished shows the panel
						// again only if this new load fails.
						loadError = 0;
						webView.loadUrl(url);
					}
				}
			}
		});

		webView.setWebViewClient(new PageViewClient());
		webView.setWebChromeClient(new PageChromeClient());

		webView.setDownloadListener(new DownloadHandler());

		// Exposes the JsBridge methods to page script under a fixed name.
		webView.addJavascriptInterface(new JsBridge(), HexDecryptUtils.decrypt(new byte[]{}, 8));

		if (titleText != null) {
			TextView title = findViewById(R.id.dg2);
			title.setText(titleText);
		}

		// Any non-null extra, even an empty one, removes the close button. The WebView is then
		// stretched to fill the space below the header view.
		if (hideCloseButton != null) {
			// hidden close button
			ImageButton btnClose = findViewById(R.id.p12);
			if (btnClose != null) {
				ViewGroup parent = (ViewGroup) btnClose.getParent();
				if (parent != null) {
					parent.removeView(btnClose);
				}

				// change webView layout
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				lp.addRule(RelativeLayout.BELOW, R.id.t5q);
				lp.setMargins(0, 0, 0, 0);
				webView.setLayoutParams(lp);
			}
		}
	}

	public void onFreegetButtonClick(View v) {
		// RESULT_FIRST_USER is 1, so this returns code 2 (the code giveReward uses), but without
		// data.
		setResult(Activity.RESULT_FIRST_USER + 1);
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 改写物理按键返回的逻辑
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onBackPressed();
			// The back key is consumed here so it goes through onBackPressed and closes the
			// activity.
			return (true);
		}
		return (super.onKeyDown(keyCode, event));
	}

	public final void openFileChooser() {
		Intent i = new Intent(Base64DecryptUtils.decrypt(new byte[]{}, 244));
		i.addCategory(HexDecryptUtils.decrypt(new byte[]{}, 225));
		i.setType(HexDecryptUtils.decrypt(new byte[]{}, 113));
		// The request code must match the 36865 check in onActivityResult, or the picked file is
		// never delivered.
		startActivityForResult(Intent.createChooser(i
				, HexDecryptUtils.decrypt(new byte[]{}, 25)), 36865);
	}

	/**
	 * Keeps at most one confirmation dialog open. The url field holds the latest requested
	 * address, which the confirm button downloads.
	 */
	public class DownloadHandler implements DownloadListener {
		public Dialog dialog;
		public String url;

		public final void enqueueDownload(final String url) {

			final DownloadInfo aRequest = new DownloadInfo();
			// Only fileUrl and title are passed on to the FileDownloader request; the other fields
			// are set but not read here.
			aRequest.allowedNetworks = 0;
			aRequest.visibility = 0;
			aRequest.mediaScannable = 1;

			final String downloadTips = getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 54)) ?
					Base64DecryptUtils.decrypt(new byte[]{}, 215)
					: Base64DecryptUtils.decrypt(new byte[]{}, 222);

			aRequest.title = downloadTips;

			aRequest.fileUrl = url;
			aRequest.destination = 0x00;

			FileDownloader downloader = FileDownloader.getInstance(WebPageActivity.this);

			FileDownloader.DownloadRequest request = new FileDownloader.DownloadRequest(aRequest.fileUrl);
			request.setTitle(aRequest.title);

			// The file name is a prefix plus the current time in milliseconds, so downloads
			// started in different milliseconds get different names.
			request.setFileName(HexDecryptUtils.decrypt(new byte[]{}, 20) + System.currentTimeMillis());

			downloader.enqueue(request);

		}

		@Override
		public void onDownloadStart(String url, String ua, String ct, String mt, long cl) {
			// User agent, content type, MIME type and length are ignored; only the URL is used.
			showDownloadDialog(url);
		}

		public final void showDownloadDialog(String url) {
			// The URL is stored even while a dialog is already open, so confirming that dialog
			// downloads the newest address.
			this.url = url;
			// The null check stops a second dialog from stacking on top of an open one.
			if (dialog == null) {
				final String tips = Base64DecryptUtils.decrypt(new byte[]{}, 181);
				final String contents = Base64DecryptUtils.decrypt(new byte[]{}, 57);
				final String yesTips = HexDecryptUtils.decrypt(new byte[]{}, 99);
				final String noTips = Base64DecryptUtils.decrypt(new byte[]{}, 30);


				// All four texts use the same language test: that language gets the first set of
				// strings, every other language the alternatives.
				final String hostTips = getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 39)) ?
						tips
						: HexDecryptUtils.decrypt(new byte[]{}, 55);
				final String hostContents = getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 39)) ?
						contents
						: Base64DecryptUtils.decrypt(new byte[]{}, 101);

				final String hostYes = getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 39)) ?
						yesTips
						: Base64DecryptUtils.decrypt(new byte[]{}, 186);
				final String hostNo = getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 39)) ?
						noTips
						: Base64DecryptUtils.decrypt(new byte[]{}, 92);
				dialog = new AlertDialog.Builder(WebPageActivity.this)
						.setTitle(hostTips)
						.setMessage(hostContents)
						.setPositiveButton(hostYes
								, new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										enqueueDownload(DownloadHandler.this.url);
										// The positive button, the negative button and cancel each
										// clear the dialog, so the next download request builds a
										// new one.
										DownloadHandler.this.dialog = null;
									}
								}
						)
						.setNegativeButton(hostNo
								, new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										DownloadHandler.this.dialog = null;
									}
								}
						)
						.setOnCancelListener(new DialogInterface.OnCancelListener() {
							@Override
							public void onCancel(DialogInterface dialog) {
								DownloadHandler.this.dialog = null;
							}
						})
						.show();
				// Touches outside do not dismiss the dialog; the back key still cancels it, which
				// runs the cancel listener.
				dialog.setCanceledOnTouchOutside(false);
			}
		}
	}

	public class PageViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Log.d(HexDecryptUtils.decrypt(new byte[]{}, 67), Base64DecryptUtils.decrypt(new byte[]{}, 162));
			errorLayout.setVisibility(View.GONE);

			// A URL that starts with neither allowed prefix is handed to another app through an
			// intent. If starting it throws, false lets the WebView try the load itself.
			if (!url.startsWith(HexDecryptUtils.decrypt(new byte[]{}, 65)) && !url.startsWith(Base64DecryptUtils.decrypt(new byte[]{}, 141))) {
				try {
					Uri uri = Uri.parse(url);
					Intent intent = new Intent(Base64DecryptUtils.decrypt(new byte[]{}, 208), uri);
					startActivity(intent);
					return true;
				} catch (Exception ex) {
					return false;
				}
			}
			return false;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			Log.d(HexDecryptUtils.decrypt(new byte[]{}, 178), Base64DecryptUtils.decrypt(new byte[]{}, 181));

			// A new load hides any earlier error panel and shows the loading view until
			// onPageFinished.
			errorLayout.setVisibility(View.GONE);

			if (loadingView != null) {
				loadingView.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			Log.d(HexDecryptUtils.decrypt(new byte[]{}, 27), HexDecryptUtils.decrypt(new byte[]{}, 47));

			if (loadingView != null) {
				loadingView.setVisibility(View.GONE);
			}

			// The panel is shown again here because an error handler loads another page, and that
			// page's finish would otherwise leave the panel unseen.
			if (loadError == 1) {
				if (errorLayout != null) {
					errorLayout.setVisibility(View.VISIBLE);
				}
			}


		}

		@TargetApi(Build.VERSION_CODES.M)
		@Override
		public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
			String filePath = Base64DecryptUtils.decrypt(new byte[]{}, 69) + error;
			Log.d(Base64DecryptUtils.decrypt(new byte[]{}, 136), filePath);
			if (!request.isForMainFrame()) {
				return;
			}

			loadError = 1;
			if (loadingView != null) {
				loadingView.setVisibility(View.GONE);
			}

			if (view != null) {
				view.loadUrl(HexDecryptUtils.decrypt(new byte[]{}, 248));
				webView.loadUrl(Base64DecryptUtils.decrypt(new byte[]{}, 13) + HexDecryptUtils.decrypt(new byte[]{}, 158));
			}

			if (errorLayout != null) {
				errorLayout.setVisibility(View.VISIBLE);
			}


		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			String filePath = HexDecryptUtils.decrypt(new byte[]{}, 67) + description;
			Log.d(Base64DecryptUtils.decrypt(new byte[]{}, 239), filePath);

			loadError = 1;
			if (loadingView != null) {
				loadingView.setVisibility(View.GONE);
			}

			if (view != null) {
				view.loadUrl(HexDecryptUtils.decrypt(new byte[]{}, 56));
				webView.loadUrl(HexDecryptUtils.decrypt(new byte[]{}, 218) + HexDecryptUtils.decrypt(new byte[]{}, 174));
			}

			if (errorLayout != null) {
				errorLayout.setVisibility(View.VISIBLE);
			}

		}
	}

	public class PageChromeClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
			Log.d(HexDecryptUtils.decrypt(new byte[]{}, 208), Base64DecryptUtils.decrypt(new byte[]{}, 162) + newProgress);

			progress = newProgress;
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
			Log.d(Base64DecryptUtils.decrypt(new byte[]{}, 63), HexDecryptUtils.decrypt(new byte[]{}, 202) + title);

			// The page title replaces the title view only when the intent's title extra is null or
			// empty.
			final String otherTitle = getIntent().getStringExtra(HexDecryptUtils.decrypt(new byte[]{}, 160));
			final TextView titleTextView = findViewById(R.id.dg2);

			if (otherTitle == null || otherTitle.length() == 0) {
				titleTextView.setText(title);
			}
		}

		@Override
		public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
			Log.d(Base64DecryptUtils.decrypt(new byte[]{}, 1), HexDecryptUtils.decrypt(new byte[]{}, 129) + message);
			AlertDialog.Builder b = new AlertDialog.Builder(view.getContext());

			final String tips = Base64DecryptUtils.decrypt(new byte[]{}, 227);
			final String yesTips = HexDecryptUtils.decrypt(new byte[]{}, 70);

			final String hostTips = getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 135)) ?
					tips
					: Base64DecryptUtils.decrypt(new byte[]{}, 150);

			final String hostYes = getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 135)) ?
					yesTips
					: Base64DecryptUtils.decrypt(new byte[]{}, 208);

			b.setTitle(hostTips)
					.setMessage(message)
					.setPositiveButton(hostYes, null);
			b.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					Log.v(Base64DecryptUtils.decrypt(new byte[]{}, 30), Base64DecryptUtils.decrypt(new byte[]{}, 156) + keyCode + HexDecryptUtils.decrypt(new byte[]{}, 202) + event);
					return (true);
				}
			});
			b.setCancelable(false);
			AlertDialog alert = b.create();
			alert.show();

			result.confirm();
			return (true);
		}

		@Override
		public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
			Log.d(Base64DecryptUtils.decrypt(new byte[]{}, 66), Base64DecryptUtils.decrypt(new byte[]{}, 248));
			// A newer request replaces any callback that has not been answered yet. Returning true
			// makes the WebView wait for fileCallback; the chooser parameters are not used.
			fileCallback = filePathCallback;
			WebPageActivity.this.openFileChooser();
			return true;
		}

	}

	public final class JsBridge {
		@JavascriptInterface
		public void goback() {
			onBackPressed();

		}

		@JavascriptInterface
		public void jumpTo(String url) {
			Intent data = new Intent();

			data.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 144), url);

			WebPageActivity.this.setResult(3, data);
		}

		@JavascriptInterface
		public void giveReward(String amount) {
			Intent data = new Intent();

			data.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 55), amount);

			WebPageActivity.this.setResult(2, data);
		}
	}
}
