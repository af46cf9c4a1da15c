package com.xiaomi.gamecenter.sdk.robust;

/** Stand-in for the game-center SDK's hot-fix runtime: a patch redirect. None is ever loaded. */
public interface ChangeQuickRedirect {
}
