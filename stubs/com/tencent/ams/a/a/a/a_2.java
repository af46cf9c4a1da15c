package com.tencent.ams.a.a.a;

import android.content.Context;

/**
 * Stand-in for the Tencent AMS tracking library that AdTrackUtils calls: it would be set up with a config
 * string and rewrite a tracking URL before it is sent. Plain stand-in: the set-up keeps nothing and the URL
 * goes on unchanged.
 */
public class a_2 {

    private static final a_2 INSTANCE = new a_2();

    public static a_2 a() {
        return INSTANCE;
    }

    public void b(Context context, String config) {
    }

    public String a(String url) {
        return url;
    }
}
