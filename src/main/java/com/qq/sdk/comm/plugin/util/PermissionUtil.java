/*
 * Reports whether the calling process, or this app itself, holds one particular permission,
 * returning true only when Android grants it.
 */
package com.qq.sdk.comm.plugin.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.android.lib.string.decrypt.HexDecryptUtils;

public class PermissionUtil {
    public static boolean hasCallingPermission(Context context) {
        return (context.checkCallingOrSelfPermission(HexDecryptUtils.decrypt(new byte[]{}, 66))
                == PackageManager.PERMISSION_GRANTED);
    }
}
