package com.xiaomi.gamecenter.sdk.ui;

import android.app.Activity;

/** Plain stand-in for the game-center SDK's forced crash-notice screen (never asked for: no server notice). */
public class ForceInterceptActivity extends Activity {
}
