/*
 * Shows short or long toasts with the application context, so callers need no activity; register
 * must already have run.
 */
package com.common.utils

import android.widget.Toast

object ToastUtils {
    @JvmStatic
    fun showShort(text: String) = Toast.makeText(ActivityStackManager.getApplication(), text, Toast.LENGTH_SHORT).show()

    @JvmStatic
    fun showLong(text: String) = Toast.makeText(ActivityStackManager.getApplication(), text, Toast.LENGTH_LONG).show()
}
