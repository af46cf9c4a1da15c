/*
 * Implements a token bucket that refills capacity tokens per minute, up to capacity. tryAcquire
 * returns true when the request is dropped, not when it is allowed.
 */
package com.qq.sdk.comm.plugin.util;

import android.os.SystemClock;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

/**
 * 令牌桶算法
 */
public final class RateLimiter {

    public final int capacity; // 桶容量
    public double tokens; // 剩余令牌数
    /**
     * -1 marks that no request has been seen yet.
     */
    public long lastElapsed = -1; // 上次请求时间

    public RateLimiter(int capacity) {
        this.capacity = capacity;
        this.tokens = capacity;
    }

    public int getCapacity() {
        return capacity;
    }

    public boolean tryAcquire() {
        boolean dropped = false;

        long elapsed = lastElapsed;
        long now = SystemClock.elapsedRealtime();

        // The first call only records the time. It returns false and leaves the tokens unchanged.
        if (elapsed == -1) {
            lastElapsed = now;
        } else {
            long delta = now - elapsed;
            lastElapsed = now;

            // 本次请求与上次请求之间新增的token
            double newTokens = (delta) * (capacity / (60 * 1000d));// 分钟为单位

            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 54) + tokens + HexDecryptUtils.decrypt(new byte[]{}, 47) + newTokens, new Object[0]);
            tokens = tokens + newTokens;

            if (tokens > capacity) {
                tokens = capacity;//最多是一分钟的
            }

            // Below one token the request is dropped, and it does not consume anything.
            if (tokens < 1) {
                dropped = true;
            } else {
                // 丢弃的也不减
                tokens -= 1;
            }
        }
        return dropped;
    }
}
