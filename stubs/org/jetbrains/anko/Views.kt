// Replacement for Anko (org.jetbrains.anko, anko-sdk27): the view properties the app sets from resources.
package org.jetbrains.anko

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat

fun TextView.setTextColorResource(colorRes: Int) = setTextColor(ContextCompat.getColor(context, colorRes))

fun View.setBackgroundColorResource(colorRes: Int) = setBackgroundColor(ContextCompat.getColor(context, colorRes))

/** Write-only, as in Anko. */
var View.backgroundResource: Int
    /**
     * Anko's getter throws AnkoException; this one throws UnsupportedOperationException.
     */
    @Deprecated("write-only", level = DeprecationLevel.ERROR) get() = throw UnsupportedOperationException()
    set(value) = setBackgroundResource(value)

/** Write-only, as in Anko. */
var ImageView.imageResource: Int
    @Deprecated("write-only", level = DeprecationLevel.ERROR) get() = throw UnsupportedOperationException()
    set(value) = setImageResource(value)
