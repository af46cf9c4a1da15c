/*
 * Drives a sign-up screen: onCreate binds the views and creates the shared handler, then
 * initTextWatchers wires input watchers, the two button listeners and the agreement links. Each
 * watcher cancels its pending check task and may reschedule it 3 seconds later, so a check runs
 * only after typing pauses. The captcha watcher stores its validation result in message, and
 * attemptRegister later reads that stored value instead of checking again. The register button
 * leads to attemptRegister, which checks the fields in a fixed order and stops at the first
 * failure; if all pass, it shows a progress dialog and calls the register API, whose callback
 * shows the result and, on success, saves the account and closes.
 */
package com.account;

import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.jh.cjwqjh.mi.R;

import app.idcard.validate.rules.AbstractAppInitializer;
import app.idcard.validate.rules.Placeholder;
import app.idcard.validate.rules.TextNormalizer;
import app.sdk.bridge.SdkBridge;

/**
 * 注册页面Activity
 * 处理用户注册逻辑
 */
public class RegisterActivity extends Placeholder {

    // 关闭按钮
    public ImageView closeButton;
    
    // 输入框
    public EditText accountEditText;
    public EditText passwordEditText;
    public EditText confirmPasswordEditText;
    public EditText smsCodeEditText;
    /**
     * Its trimmed text goes to TextNormalizer.validateIdCard on every edit, and attemptRegister
     * checks the stored result.
     */
    public EditText captchaEditText;
    
    // 注册按钮
    public ImageView realNameRegisterButton;
    
    // 协议文本
    public TextView agreementText;
    
    // 复选框
    public CheckBox agreeCheckBox;
    
    // 日志标签
    public String logTag = HexDecryptUtils.decrypt(new byte[]{},212);


    /**
     * Order matters here: handler must exist before any watcher fires, because every watcher and
     * callback posts to it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call, or each lookup returns null.
        setContentView(R.layout.mmo);

        // 初始化视图
        closeButton = (ImageView) findViewById(R.id.hl2);
        accountEditText = (EditText) findViewById(R.id.a0o);
        passwordEditText = (EditText) findViewById(R.id.v8x);
        confirmPasswordEditText = (EditText) findViewById(R.id.e1w);

        smsCodeEditText = (EditText) findViewById(R.id.lnt);

        captchaEditText = (EditText) findViewById(R.id.y79);
        realNameRegisterButton = (ImageView) findViewById(R.id.tv_realname_register);
        agreementText = (TextView) findViewById(R.id.tv_agreement);
        agreeCheckBox = (CheckBox) findViewById(R.id.g_n);

        // 初始化 Handler
        handler = new Handler();

        // 设置输入监听器
        initTextWatchers();
    }

    /**
     * 初始化文本监听器
     */
    public final void initTextWatchers() {
        // 账号输入监听
        accountEditText.addTextChangedListener(new TextWatcher() {
            // beforeTextChanged and onTextChanged are empty because TextWatcher requires them;
            // only afterTextChanged does work in each watcher.
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Logs the trimmed account text on every change.
                Log.i(logTag, Base64DecryptUtils.decrypt(new byte[]{},156) + s.toString().trim());
                // Debounce: cancel the pending check first, so only the last edit counts. For
                // example, edits at 0 s, 1 s and 2 s run phoneCheckTask once, at about 5 s.
                handler.removeCallbacks(phoneCheckTask);
                // The check is scheduled only when the trimmed text lacks the decoded substring;
                // text that contains it leaves nothing pending.
                if (!s.toString().trim().contains(Base64DecryptUtils.decrypt(new byte[]{}, 145))) {
                    handler.postDelayed(phoneCheckTask, 3000);
                }
            }
        });

        // 确认密码输入监听
        confirmPasswordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                handler.removeCallbacks(passwordCheckTask);
                // Compares untrimmed text with the password field. A mismatch schedules
                // passwordCheckTask, and a match leaves the cancelled task unscheduled.
                if (!getPasswordEditText(RegisterActivity.this).getText().toString().equals(s.toString())) {
                    handler.postDelayed(passwordCheckTask, 3000);
                }
            }
        });

        // 验证码输入监听
        captchaEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                handler.removeCallbacks(idCheckTask);
                // This runs on every edit, so message always holds the result for the latest
                // captcha text.
                message = TextNormalizer.validateIdCard(s.toString().trim());
                // A result other than the decoded constant schedules idCheckTask 3 seconds later.
                if (!message.equals(Base64DecryptUtils.decrypt(new byte[]{},116))) {
                    handler.postDelayed(idCheckTask, 3000);
                }
            }
        });

        // 关闭按钮点击监听
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 按钮点击动画
                ObjectAnimator.ofFloat(v, View.ALPHA, 0.0f, 1.0f)
                        .setDuration(300)
                        .start();
                
                // 检查是否同意协议
                if (!getAgreeCheckBox(RegisterActivity.this).isChecked()) {
                    // The dialog cannot be cancelled, so the user must pick one of its two
                    // buttons.
                    new AlertDialog.Builder(RegisterActivity.this)
                            .setTitle(HexDecryptUtils.decrypt(new byte[]{},44))
                            .setMessage(Base64DecryptUtils.decrypt(new byte[]{},151))
                            .setCancelable(false)
                            .setNeutralButton(Base64DecryptUtils.decrypt(new byte[]{},233), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Dismisses only; the activity stays open and the box stays
                                    // unticked.
                                    dialog.dismiss();
                                }
                            })
                            .setPositiveButton(Base64DecryptUtils.decrypt(new byte[]{},21), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Ticks the box before closing, matching what the user
                                    // accepted.
                                    getAgreeCheckBox(RegisterActivity.this).setChecked(true);
                                    dialog.dismiss();
                                    finish();
                                }
                            })
                            .create()
                            .show();
                } else {
                    // The agreement is already accepted, so the screen closes at once.
                    finish();
                }
            }
        });

        // 实名注册按钮点击监听
        realNameRegisterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 按钮点击动画
                ObjectAnimator.ofFloat(v, View.ALPHA, 0.0f, 1.0f)
                        .setDuration(300)
                        .start();
                
                // 检查是否同意协议
                CheckBox checkBox = getAgreeCheckBox(RegisterActivity.this);
                if (!checkBox.isChecked()) {
                    // Same dialog pattern as the close button, but here accepting also starts
                    // registration.
                    new AlertDialog.Builder(RegisterActivity.this)
                            .setTitle(HexDecryptUtils.decrypt(new byte[]{},183))
                            .setMessage(Base64DecryptUtils.decrypt(new byte[]{},109))
                            .setCancelable(false)
                            .setNeutralButton(HexDecryptUtils.decrypt(new byte[]{},253), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .setPositiveButton(Base64DecryptUtils.decrypt(new byte[]{},203), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    getAgreeCheckBox(RegisterActivity.this).setChecked(true);
                                    dialog.dismiss();
                                    // attemptRegister returns after validation fails or once the
                                    // request is sent, so finish() runs here without waiting for
                                    // the result callback.
                                    RegisterActivity.triggerRegister(RegisterActivity.this);
                                    finish();
                                }
                            })
                            .create()
                            .show();
                } else {
                    // The activity stays open here; only the success path in the callback closes
                    // it.
                    triggerRegister(RegisterActivity.this);
                }
            }
        });

        // 初始化协议文本链接
        initAgreementLinks();
    }

    /**
     * 初始化协议文本链接
     */
    public final void initAgreementLinks() {
        // Reads the text already in the layout; the span offsets below assume this text.
        String agreementTextStr = agreementText.getText().toString();
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(agreementTextStr);
        
        // 用户协议链接
        ClickableSpan userAgreementSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Opening the document is left to the SdkBridge singleton.
                SdkBridge.getInstance().openUserAgreement();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Setting only the colour, without calling super, draws the link red and with no
                // underline.
                ds.setColor(Color.RED);
            }
        };
        
        // 隐私协议链接
        ClickableSpan privacyPolicySpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                SdkBridge.getInstance().openPrivacyPolicy();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.RED);
            }
        };

        // 设置链接
        spannableStringBuilder.setSpan(userAgreementSpan, 6, 10, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // The spans cover the fixed ranges [6,10) and [11,15); layout text shorter than 15
        // characters makes setSpan throw IndexOutOfBoundsException. EXCLUSIVE_INCLUSIVE lets a
        // span grow when text is inserted at its end.
        spannableStringBuilder.setSpan(privacyPolicySpan, 11, 15, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        
        // Without LinkMovementMethod the ClickableSpans draw but never receive taps.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        // Replaces the plain text with the same text carrying the spans.
        agreementText.setText(spannableStringBuilder);
    }

    /**
     * 尝试注册
     */
    public final void attemptRegister() {
        // 获取输入内容
        String account = accountEditText.getText().toString().trim();
        // Fields are checked in order: account, password, confirmation, SMS code, captcha. Text
        // made only of spaces trims to empty and is rejected.
        if (account.length() == 0) {
            showMessage(Base64DecryptUtils.decrypt(new byte[]{},251));
            return;
        }
        
        String password = passwordEditText.getText().toString().trim();
        if (password.length() == 0) {
            showMessage(Base64DecryptUtils.decrypt(new byte[]{},132));
            return;
        }
        
        String confirmPassword = confirmPasswordEditText.getText().toString().trim();
        if (confirmPassword.length() == 0) {
            showMessage(Base64DecryptUtils.decrypt(new byte[]{},53));
            return;
        }
        
        String smsCode = smsCodeEditText.getText().toString().trim();
        if (smsCode.length() == 0) {
            showMessage(Base64DecryptUtils.decrypt(new byte[]{},106));
            return;
        }
        
        String captcha = captchaEditText.getText().toString().trim();
        if (captcha.length() == 0) {
            showMessage(HexDecryptUtils.decrypt(new byte[]{},12));
            return;
        }
        
        // The account must contain the decoded substring before the other checks go on.
        if (!account.contains(HexDecryptUtils.decrypt(new byte[]{},37))) {
            showMessage(HexDecryptUtils.decrypt(new byte[]{},105));
            return;
        }
        
        // 验证密码一致性
        if (!password.equals(confirmPassword)) {
            // Both values are trimmed here, so "abc " and "abc" pass. The confirm-password watcher
            // compares raw text and would still have flagged them.
            showMessage(HexDecryptUtils.decrypt(new byte[]{},212));
            return;
        }
        
        // 验证身份证号
        if (!message.equals(Base64DecryptUtils.decrypt(new byte[]{},4))) {
            // The stored validation result itself is shown as the error text.
            showMessage(message);
            return;
        }
        
        // 显示进度对话框
        progressDialog = ProgressDialog.show(this, "", Base64DecryptUtils.decrypt(new byte[]{},56));
        
        // 调用注册API
        AbstractAppInitializer.getApi().register(account, password, smsCode, captcha,
                new AbstractAppInitializer.RegisterCallback() {
                    @Override
                    public void onRegisterResult(int code, String message, int extra) {
                        // The progress dialog from the request start is closed before anything is
                        // shown.
                        progressDialog.dismiss();
                        
                        // handler was created on the main thread in onCreate, so this runnable
                        // runs there about one second after the callback.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Code 0 is success; any other code shows a prefix followed by the
                                // returned message.
                                if (code == 0) {
                                    // 注册成功
                                    showMessage(HexDecryptUtils.decrypt(new byte[]{},122));
                                    // A second one-second delay keeps the success message visible,
                                    // so the account is saved and the screen closed about two
                                    // seconds after the callback.
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            accountApi.saveAccount(account);
                                            finish();
                                        }
                                    }, 1000);
                                } else {
                                    // 注册失败
                                    showMessage(Base64DecryptUtils.decrypt(new byte[]{},93) + message);
                                }
                            }
                        }, 1000);
                    }
                });
    }

    /**
     * 获取密码输入框（供内部类使用）
     */
    public static EditText getPasswordEditText(RegisterActivity activity) {
        // Static accessors like this one just return a field; the anonymous listeners call them
        // with RegisterActivity.this.
        return activity.passwordEditText;
    }

    /**
     * 获取同意协议复选框（供内部类使用）
     */
    public static CheckBox getAgreeCheckBox(RegisterActivity activity) {
        return activity.agreeCheckBox;
    }

    /**
     * 触发注册（供内部类使用）
     */
    public static void triggerRegister(RegisterActivity activity) {
        // Runs the same validation path as a tap with the box already ticked.
        activity.attemptRegister();
    }

    /**
     * 获取日志标签（供内部类使用）
     */
    public static String getLogTag(RegisterActivity activity) {
        return activity.logTag;
    }
}
