package com.xiaomi.gamecenter.sdk.ui.fault;

import android.app.Activity;

/** Plain stand-in for the game-center SDK's fault-notice screen (never asked for: no server notice). */
public class ViewFaultNoticeActivity extends Activity {
}
