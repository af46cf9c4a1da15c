package com.xiaomi.gamecenter.sdk.robust;

import java.util.HashMap;

/** Stand-in for the game-center SDK's hot-fix runtime: the settings of a patch request. Never asked here. */
public interface c_2 {
    HashMap<String, String> c();

    String d();

    String b();

    String a();

    void a(String key, String value);

    String b(String key);

    void a(String key);
}
