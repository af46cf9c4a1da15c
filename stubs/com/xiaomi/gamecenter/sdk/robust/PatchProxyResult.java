package com.xiaomi.gamecenter.sdk.robust;

/** Stand-in for the game-center SDK's hot-fix runtime: the answer of a patch lookup. */
public class PatchProxyResult {
    public boolean isSupported;
    public Object result;
    public boolean a;
    public Object b;
}
