// Plain stand-in for the MiMo ad SDK's web page screen (an ad's privacy, permission and landing pages).
// The page's address comes in an extra under a hidden key; this screen shows an empty web view.
package com.miui.zeus.mimo.sdk.view;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class WebViewActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new WebView(this));
    }
}
