/*
 * Converts dp to whole pixels through the SDK's DimenUtils.
 */
package com.common.utils

import app.sdk.core.util.DimenUtils

object DensityUtils {
    fun dp2px(dp: Float): Int = DimenUtils.dpToPx(dp)
}
