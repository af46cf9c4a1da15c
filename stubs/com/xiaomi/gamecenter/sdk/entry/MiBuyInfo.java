package com.xiaomi.gamecenter.sdk.entry;

import android.text.TextUtils;

/** Stand-in for the game-center SDK's purchase order: the game's order id and the product with its count. */
public class MiBuyInfo {
    private final String cpOrderId;
    private final String productCode;
    private final int count;

    public MiBuyInfo(String cpOrderId, String productCode, int count) {
        this.cpOrderId = cpOrderId;
        this.productCode = productCode;
        this.count = count;
    }

    public boolean isValid() {
        return !TextUtils.isEmpty(cpOrderId) && !TextUtils.isEmpty(productCode) && count > 0;
    }
}
