package com.qq.e.comm.pi;

/**
 * Stand-in for the Tencent ad SDK's IBidding: an ad taking part in a bidding (the plugin only tells them apart).
 */
public interface IBidding {
}
