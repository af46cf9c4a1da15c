/*
 * Shows a full-width, centred consent screen and records the user's choice in the shared
 * ConsentGate before finishing. onCreate builds the screen from SdkConfig and AgreementHandler
 * settings: permission rows, agreement text with clickable links, an optional age badge, and which
 * buttons appear. onClick dispatches on the integer tag set on each button. Agreeing marks the
 * gate as agreed and calls its callback's onAgreed. Refusing either denies at once through
 * closeDialog or, depending on the agreement flag, first opens a second-chance dialog built by
 * createMyDialog. Nearly every user action also reports an event through BaseRequestTask.
 */
package com.brameren;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.jh.cjwqjh.mi.R;

import ads.bridge.consent.ConsentGate;
import ads.bridge.consent.ui.SizedDialog;
import sdk.core.base.common.utils.ActivityUtils;
import app.cache.store.clock.util.Logger2;
import sdk.core.base.module.agreement.AgreementHandler;
import sdk.core.base.module.config.SdkConfig;
import sdk.core.base.module.report.BaseRequestTask;

public class umnimy extends FragmentActivity implements View.OnClickListener {
    //layout
    private View rootView = null;
    private ImageView ageAppropriateTips;
    /**
     * Copied from SdkConfig in onCreate. Values 1 to 3 pick a badge image, and the same value is
     * passed to getAgeTipsUrl when the badge is tapped.
     */
    public int flag = 0;//年龄提示标识
    /**
     * Kept in a field so the dialog's own button listeners can cancel it. Each call to
     * showCancelDialog replaces it.
     */
    private Dialog cancelDialog;
    /**
     * Read from the launching intent (default 0) and passed to every AgreementHandler show call
     * made from the link spans.
     */
    public int companyIndex = 0;
    /**
     * Each button gets an integer tag in onCreate (close 1, positive 2, negative 3), and onClick
     * switches on that tag rather than on view ids.
     */
    private Button closeBtn, nagativeBtn, positiveBtn;

    private final String TAG = HexDecryptUtils.decrypt(new byte[]{}, 92);

    /**
     * 关闭弹框并通知回调
     */
    private void closeDialog() {
        // The agreed state is cleared before onDenied runs, so a callback that reads the gate
        // already sees the refusal.
        ConsentGate.getInstance(umnimy.this).clearAgreed();
        if (ConsentGate.getInstance(umnimy.this).callback != null) {
            ConsentGate.getInstance(umnimy.this).callback.onDenied();
        }
        // finish runs after the callback, so the activity is still alive while onDenied executes.
        finish();
    }

    /**
     * The message is always createSpannableString(1), whatever the other arguments are. A null
     * listener leaves its button or close icon with no handler.
     */
    private Dialog createMyDialog(Context context, String title, String positiveButton, String nagativeButton, View.OnClickListener positiveListener, View.OnClickListener nagativeListener, View.OnClickListener closeListener) {
        Dialog dialog = new SizedDialog(context, 330f, -2f, R.layout.sk3, R.style.br7);
        //填充布局
        dialog.setContentView(R.layout.sk3);
        TextView msg = dialog.findViewById(R.id.enx);
        Button positive = dialog.findViewById(R.id.btn_positive);
        Button nagative = dialog.findViewById(R.id.btn_negative);
        AppCompatImageView closeView = dialog.findViewById(R.id.xox);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpans in the
        // message.
        msg.setMovementMethod(LinkMovementMethod.getInstance());
        msg.setText(createSpannableString(1), TextView.BufferType.SPANNABLE);
        positive.setText(positiveButton);
        nagative.setText(nagativeButton);
        if (null != positiveListener) {
            positive.setOnClickListener(positiveListener);
        }
        if (nagativeListener != null) {
            nagative.setOnClickListener(nagativeListener);
        }
        if (closeListener != null) {
            closeView.setOnClickListener(closeListener);
        }
        return dialog;
    }

    /**
     * 生成带超链接的协议文案
     *
     * @param type 1：取消弹框，其他：隐私弹框
     */
    private SpannableStringBuilder createSpannableString(int type) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        String mTagApkName = SdkConfig.getInstance().getTagApkName();
        // This decides both which string resource is used and whether the third range is coloured
        // and made clickable.
        boolean isEmpty = TextUtils.isEmpty(mTagApkName);
        int firstTagIdx = 7;
        int firstTagLength = 6;
        int secondTagIdx = 14;
        int secondTagLength = 6;
        int thirdTagIdx = 21;
        int thirdTagLength = 8;
        String content = isEmpty ? getResources().getString(R.string.ufy) : getResources().getString(R.string.tpt);
        // Type 1 swaps in the cancel-dialog strings and the shorter offsets. Any other value keeps
        // the privacy-dialog defaults.
        if (type == 1) {
            content = isEmpty ? getResources().getString(R.string.t36) : getResources().getString(R.string.zfi);
            firstTagIdx = 2;
            firstTagLength = 4;
            secondTagIdx = 7;
            secondTagLength = 4;
            thirdTagIdx = 12;
            thirdTagLength = 6;
        }

        ssb.append(content);

        // 设置text内容的字体颜色
        if (isEmpty) {
            String color1 = Base64DecryptUtils.decrypt(new byte[]{}, 82);
            ssb.setSpan(new ForegroundColorSpan(Color.parseColor(color1)), firstTagIdx, firstTagIdx + firstTagLength, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            String color2 = Base64DecryptUtils.decrypt(new byte[]{}, 225);
            ssb.setSpan(new ForegroundColorSpan(Color.parseColor(color2)), secondTagIdx, secondTagIdx + secondTagLength, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        } else {
            String color1 = Base64DecryptUtils.decrypt(new byte[]{}, 19);
            ssb.setSpan(new ForegroundColorSpan(Color.parseColor(color1)), firstTagIdx, firstTagIdx + firstTagLength, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            String color2 = Base64DecryptUtils.decrypt(new byte[]{}, 215);
            ssb.setSpan(new ForegroundColorSpan(Color.parseColor(color2)), secondTagIdx, secondTagIdx + secondTagLength, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            String color3 = HexDecryptUtils.decrypt(new byte[]{}, 211);
            ssb.setSpan(new ForegroundColorSpan(Color.parseColor(color3)), thirdTagIdx, thirdTagIdx + thirdTagLength, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        // 设置点击事件
        ClickableSpan privacyClick = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The privacy link reports its event before opening the page. The user and third
                // links open their page first and report afterwards.
                BaseRequestTask.reportEvent(Base64DecryptUtils.decrypt(new byte[]{}, 170));
                AgreementHandler.getInstance().showPrivacy(umnimy.this, companyIndex);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                String color_text = Base64DecryptUtils.decrypt(new byte[]{}, 89);
                ds.setColor(Color.parseColor(color_text));  // 文本颜色
                ds.setUnderlineText(false);     // 无下划线
            }
        };
        ClickableSpan userClick = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                AgreementHandler.getInstance().showUserAgreement(umnimy.this, companyIndex);
                BaseRequestTask.reportEvent(Base64DecryptUtils.decrypt(new byte[]{}, 174));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                String color_text = Base64DecryptUtils.decrypt(new byte[]{}, 148);
                ds.setColor(Color.parseColor(color_text));  // 文本颜色
                ds.setUnderlineText(false);     // 无下划线
            }
        };
        ClickableSpan wxClick = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                AgreementHandler.getInstance().showWxPublic(umnimy.this, companyIndex);
                BaseRequestTask.reportEvent(Base64DecryptUtils.decrypt(new byte[]{}, 142));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                String wx_text = Base64DecryptUtils.decrypt(new byte[]{}, 191);
                ds.setColor(Color.parseColor(wx_text));  // 文本颜色
                ds.setUnderlineText(false);     // 无下划线
            }
        };
        // The first range opens the privacy page and the second opens the user agreement, both for
        // the current companyIndex.
        ssb.setSpan(privacyClick, firstTagIdx, firstTagIdx + firstTagLength, 0);
        ssb.setSpan(userClick, secondTagIdx, secondTagIdx + secondTagLength, 0);

        // The third link exists only when a tag name is configured, matching the third coloured
        // range above.
        if (!isEmpty) {
            ssb.setSpan(wxClick, thirdTagIdx, thirdTagIdx + thirdTagLength, 0);
        }

        return ssb;
    }

    /**
     * Orientation is set before super.onCreate. For apps targeting SDK 28 or higher on API 26–27
     * it is left alone and only a log line is written; every other case applies SdkConfig's
     * orientation.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // targetSdkVersion>=28 时在 Android 8.x 上不设置屏幕方向
        if (getApplicationInfo().targetSdkVersion >= 28) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                Logger2.d(HexDecryptUtils.decrypt(new byte[]{}, 185), Base64DecryptUtils.decrypt(new byte[]{}, 110));
            } else {
                setRequestedOrientation(SdkConfig.getInstance().getOrientation());
            }
        } else {
            setRequestedOrientation(SdkConfig.getInstance().getOrientation());
        }

        // This runs before super.onCreate and setContentView, so any settings it applies to the
        // activity are in place before the layout is inflated.
        SdkConfig.getInstance().prepareActivity(this);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.wh3);
        rootView = (View) findViewById(R.id.r7e);
        // The window is resized to full width and content height and centred, so the activity
        // appears as a panel in the middle of the screen.
        getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
        TextView readPhonestatus_access = findViewById(R.id.vhy);
        TextView writeExternalStorage_access = findViewById(R.id.xqd);
        TextView accesslocationCoarse_access = findViewById(R.id.e64);

        // All three permission rows start hidden. Each one is shown only when some configured
        // permission string contains its marker.
        readPhonestatus_access.setVisibility(View.GONE);
        writeExternalStorage_access.setVisibility(View.GONE);
        accesslocationCoarse_access.setVisibility(View.GONE);
        String[] permArray = SdkConfig.getInstance().getPermissions();
        // A single permission can match more than one marker and reveal several rows; repeated
        // matches just set the same text again. A null or empty list falls back to showing only
        // the row held in writeExternalStorage_access.
        if (permArray != null && permArray.length > 0) {
            for (int i = 0; i < SdkConfig.getInstance().getPermissions().length; i++) {
                String perm = SdkConfig.getInstance().getPermissions()[i].toString();
                if (perm.contains(HexDecryptUtils.decrypt(new byte[]{}, 20))) {
                    writeExternalStorage_access.setVisibility(View.VISIBLE);
                    writeExternalStorage_access.setText(getResources().getString(R.string.hlj) + getResources().getString(R.string.mpi));
                }
                if (perm.contains(HexDecryptUtils.decrypt(new byte[]{}, 211))) {
                    readPhonestatus_access.setVisibility(View.VISIBLE);
                    readPhonestatus_access.setText(getResources().getString(R.string.q_s) + getResources().getString(R.string.e29));
                }
                if (perm.contains(Base64DecryptUtils.decrypt(new byte[]{}, 114))) {
                    accesslocationCoarse_access.setVisibility(View.VISIBLE);
                    accesslocationCoarse_access.setText(getResources().getString(R.string.grg) + getResources().getString(R.string.btx));
                }
            }
        } else {
            writeExternalStorage_access.setVisibility(View.VISIBLE);
            writeExternalStorage_access.setText(getResources().getString(R.string.hlj) + getResources().getString(R.string.mpi));
        }
        Intent intent = getIntent();
        companyIndex = intent.getIntExtra(Base64DecryptUtils.decrypt(new byte[]{}, 167), 0);
        TextView tvprivacy = findViewById(R.id.juy);
        //点击响应
        tvprivacy.setMovementMethod(LinkMovementMethod.getInstance());
        // Type 0 builds the privacy text with up to three link ranges; the click spans read
        // companyIndex when tapped.
        SpannableStringBuilder ssb = createSpannableString(0);
        tvprivacy.setText(ssb, TextView.BufferType.SPANNABLE);//加载要显示的文本

        closeBtn = (Button) findViewById(R.id.iu_);
        closeBtn.setTag(1);
        nagativeBtn = (Button) findViewById(R.id.f6g);
        nagativeBtn.setTag(3);
        positiveBtn = (Button) findViewById(R.id.x3w);
        positiveBtn.setTag(2);
        // The badge gets no tag, so its clicks reach the id check in the else branch of onClick.
        ageAppropriateTips = (ImageView) findViewById(R.id.h74);

        Logger2.d(HexDecryptUtils.decrypt(new byte[]{}, 107), HexDecryptUtils.decrypt(new byte[]{}, 184) + SdkConfig.getInstance().getAgeTipsFlag());
        flag = SdkConfig.getInstance().getAgeTipsFlag();
        // Any value outside 1 to 3, including 0, hides the badge.
        switch (flag) {
            case 1:
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.hdi));
                break;
            case 2:
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.g7));
                break;
            case 3:
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.x4s));
                break;
            default:
                ageAppropriateTips.setVisibility(View.GONE);
                break;
        }
        closeBtn.setOnClickListener(this);
        nagativeBtn.setOnClickListener(this);
        positiveBtn.setOnClickListener(this);
        ageAppropriateTips.setOnClickListener(this);

        // Flags 4, 5 and 6 show the negative button; every other value hides it. An unset flag
        // (-1) is mapped to 6 and therefore shows it.
        int AGREEMENT_FLAG = getAgreementFlag();
        switch (AGREEMENT_FLAG) {
            case 1:
            case 2:
            case 3:
            default:
                nagativeBtn.setVisibility(View.GONE);
                break;
            case 4:
            case 5:
            case 6:
                nagativeBtn.setVisibility(View.VISIBLE);
                break;
        }
        ActivityUtils.register(umnimy.this);
        BaseRequestTask.reportEvent(Base64DecryptUtils.decrypt(new byte[]{}, 207));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false means the activity does not consume touches that no view handled.
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed, so it cannot dismiss the screen without a choice.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * An AgreementHandler value of -1 is treated as 6. Under flag 6, both the close and the
     * negative buttons open the cancel dialog, and that dialog's negative button then denies.
     */
    private int getAgreementFlag() {
        int AGREEMENT_FLAG = AgreementHandler.getInstance().getAgreementFlag();
        if (AGREEMENT_FLAG == -1) {
            AGREEMENT_FLAG = 6;
        }
        return AGREEMENT_FLAG;
    }

    /**
     * The main panel is hidden only after the dialog is shown. The captured flag decides what the
     * dialog's negative button does.
     */
    private void showCancelDialog(int AGREEMENT_FLAG) {
        BaseRequestTask.reportEvent(HexDecryptUtils.decrypt(new byte[]{}, 88));
        // The positive button has the same effect as the main positive button: mark agreed, call
        // onAgreed, finish.
        cancelDialog = createMyDialog(umnimy.this, "", getString(R.string.qop), getString(R.string.qk2), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseRequestTask.reportEvent(Base64DecryptUtils.decrypt(new byte[]{}, 94));
                cancelDialog.cancel();
                ConsentGate.getInstance(umnimy.this).setAgreed();
                if (ConsentGate.getInstance(umnimy.this).callback != null) {
                    ConsentGate.getInstance(umnimy.this).callback.onAgreed();
                }
                finish();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseRequestTask.reportEvent(HexDecryptUtils.decrypt(new byte[]{}, 149));
                // This dialog is opened only for flags 2, 3, 5 and 6. Flags 3 and 6 make this
                // button a final refusal; flags 2 and 5 return the user to the main panel.
                if (AGREEMENT_FLAG == 3 || AGREEMENT_FLAG == 6) {
                    closeDialog();
                } else {
                    cancelDialog.cancel();
                    rootView.setVisibility(View.VISIBLE);
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close icon always returns to the main panel without recording any choice.
                BaseRequestTask.reportEvent(Base64DecryptUtils.decrypt(new byte[]{}, 128));
                cancelDialog.cancel();
                rootView.setVisibility(View.VISIBLE);
            }
        });
        // The dialog cannot be cancelled by back or by an outside touch, so the hidden main panel
        // is restored only through the dialog's own buttons.
        cancelDialog.setCancelable(false);
        cancelDialog.setCanceledOnTouchOutside(false);
        cancelDialog.show();
        rootView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (v.getTag() != null) {
            // The tags were stored as boxed Integers by setTag, so this cast unboxes them back to
            // int.
            int tag = (int) v.getTag();
            switch (tag) {
                case 1: {
                    // 取消
                    BaseRequestTask.reportEvent(HexDecryptUtils.decrypt(new byte[]{}, 60));
                    int AGREEMENT_FLAG = getAgreementFlag();
                    // Close with flag 2, 3, 5 or 6 (an unset -1 counts as 6) opens the cancel
                    // dialog. Flag 1, 4 or any other value denies at once.
                    if (AGREEMENT_FLAG == 2
                            || AGREEMENT_FLAG == 3
                            || AGREEMENT_FLAG == 5
                            || AGREEMENT_FLAG == 6
                    ) {
                        showCancelDialog(AGREEMENT_FLAG);
                    } else {
                        closeDialog();
                    }
                    break;
                }
                case 3: {
                    BaseRequestTask.reportEvent(Base64DecryptUtils.decrypt(new byte[]{}, 177));
                    int AGREEMENT_FLAG = getAgreementFlag();
                    // The negative button gives a second chance only for flags 5 and 6. Flag 4,
                    // the other value that shows this button, denies at once.
                    if (AGREEMENT_FLAG == 5 || AGREEMENT_FLAG == 6) {
                        showCancelDialog(AGREEMENT_FLAG);
                    } else {
                        closeDialog();
                    }
                    break;
                }
                case 2:
                    // 确认弹框
                    BaseRequestTask.reportEvent(HexDecryptUtils.decrypt(new byte[]{}, 216));
                    ConsentGate.getInstance(umnimy.this).setAgreed();
                    if (ConsentGate.getInstance(umnimy.this).callback != null) {
                        ConsentGate.getInstance(umnimy.this).callback.onAgreed();
                    }
                    finish();
                    break;
            }
        } else {
            // Untagged views land here. Only the age badge is handled; other untagged views are
            // ignored.
            if (v.getId() == R.id.h74) {
                //年龄提示标志
                String ageCallbackUrl = SdkConfig.getInstance().getAgeTipsUrl(umnimy.this, flag);
                // A null or empty URL from SdkConfig means nothing is opened.
                if (!TextUtils.isEmpty(ageCallbackUrl)) {
                    SdkConfig.getInstance().openUrl(umnimy.this, ageCallbackUrl);
                }
            }
        }
    }
}
