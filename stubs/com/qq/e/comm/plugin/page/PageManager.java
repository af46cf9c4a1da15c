package com.qq.e.comm.plugin.page;

/**
 * Stand-in for the Tencent ad plugin's landing-page manager: the service's pages are not part of this
 * build, so there is nothing to set up.
 */
public class PageManager {

    public static void init() {
    }
}
