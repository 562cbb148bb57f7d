// Stand-in for Meizu Push's MzSystemUtils (com.meizu.cloud.pushsdk.util).
package com.meizu.cloud.pushsdk.util

import android.content.Context
import android.os.Build

object MzSystemUtils {
    @JvmStatic
    fun isBrandMeizu(context: Context): Boolean =
        Build.BRAND.equals("meizu", true) || Build.MANUFACTURER.equals("meizu", true)
}
