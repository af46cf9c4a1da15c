package com.xiaomi.gamecenter.sdk.entry;

/** Stand-in for the game-center service's login answer. */
public class LoginResult {
    private final int errcode;
    private final MiAccountInfo account;

    public LoginResult(int errcode, MiAccountInfo account) {
        this.errcode = errcode;
        this.account = account;
    }

    public int getErrcode() {
        return errcode;
    }

    public MiAccountInfo getAccount() {
        return account;
    }

    @Override
    public String toString() {
        return "LoginResult{" + errcode + ", " + (account == null ? null : account.getUid()) + "}";
    }
}
