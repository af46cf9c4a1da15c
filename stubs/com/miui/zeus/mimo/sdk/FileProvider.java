// Stand-in for the MiMo ad SDK's file provider: hands on to AndroidX's FileProvider.
package com.miui.zeus.mimo.sdk;

public class FileProvider extends androidx.core.content.FileProvider {
}
