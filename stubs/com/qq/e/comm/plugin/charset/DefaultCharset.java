package com.qq.e.comm.plugin.charset;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the Tencent ad plugin's default charset (also named encoding., io. and text.DefaultCharset in
 * the plugin code): UTF-8.
 */
public class DefaultCharset {

    public static final Charset CHARSET = StandardCharsets.UTF_8;
}
