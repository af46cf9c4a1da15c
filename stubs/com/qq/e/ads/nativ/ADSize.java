package com.qq.e.ads.nativ;

/**
 * Stand-in for the Tencent ad SDK's ADSize: an ad's width and height in dp. FULL_WIDTH and AUTO_HEIGHT are
 * the sentinels for "as wide as the screen" and "as high as the ad needs".
 */
public class ADSize {

    public static final int FULL_WIDTH = -1;
    public static final int AUTO_HEIGHT = -2;

    private final int width;
    private final int height;

    public ADSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
