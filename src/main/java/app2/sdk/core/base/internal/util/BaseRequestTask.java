/*
 * Decides whether a URL's host ends with any of three suffix strings produced by the
 * HexDecryptUtils and Base64DecryptUtils helpers. extractHost parses the URL with java.net.URL,
 * catches parse failures and logs the result through Logger3. A URL that cannot be parsed gives an
 * empty host, which hasAllowedSuffix turns into false.
 */
package app2.sdk.core.base.internal.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.net.URL;

import adsdk.core.internal.common.base.util.Logger3;

public class BaseRequestTask {

    /**
     * 检查 URL 的主机部分是否以指定的后缀结尾
     *
     * @param url 需要检查的 URL
     * @return 如果主机名以任一指定后缀结尾，则返回 true；
     *         如果提取主机名为空，或者主机名不以指定后缀结尾，则返回 false
     */
    public static boolean hasAllowedSuffix(String url) {
        // 提取主机名
        String host = extractHost(url);

        // 如果主机名为空，返回 false
        if (TextUtils.isEmpty(host)) {
            return false;
        }

        int length = 0;

        // 从加密数据中解析后缀
        String suffixData = HexDecryptUtils.decrypt(new byte[length], 215);
        String suffixDataCompat2 = Base64DecryptUtils.decrypt(new byte[length], 215);
        String suffixDataCompat3 = Base64DecryptUtils.decrypt(new byte[length], 237);

        // 判断主机名是否以其中任一后缀结尾
        boolean disallowed = host.endsWith(suffixData) || host.endsWith(suffixDataCompat2) || host.endsWith(suffixDataCompat3);
        // True as soon as the host ends with any one of the three strings. Only the host is
        // tested, not the path or the port: for a URL whose host is a.b.c, each suffix is matched
        // against a.b.c.
        return disallowed;
    }

    /**
     * 提取 URL 的主机部分
     *
     * @param url 需要处理的 URL
     * @return 提取到的主机名；如果发生异常，则返回空字符串
     */
    public static String extractHost(String url) {
        // Stays empty when new URL throws, for example for null, a missing scheme or an unknown
        // protocol.
        String host = "";

        try {
            // 解析 URL 并提取主机名
            URL urlObj = new URL(url);
            host = urlObj.getHost();
        } catch (Exception ex) {
            // 如果解析失败，记录错误日志
            String param1 = HexDecryptUtils.decrypt(new byte[0], 188);
            Throwable param2 = ex;
            int length = 0;
            String param3 = Base64DecryptUtils.decrypt(new byte[length], 216);
            Logger3.logError(param1, param3, param2);
        }

        // 记录提取到的主机名日志
        String param1 = HexDecryptUtils.decrypt(new byte[0], 231);
        int length1 = 0;
        String param2 = HexDecryptUtils.decrypt(new byte[length1], 157);
        String param3 = param2 + host;
        // Runs on every call, failures included, with the possibly empty host appended to the
        // message.
        Logger3.logInfo(param1, param3);
        return host;
    }
}
