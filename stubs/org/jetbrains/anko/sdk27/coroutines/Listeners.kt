// Replacement for Anko (org.jetbrains.anko.sdk27.coroutines, anko-sdk27-coroutines): View.onClick, here
// running the handler directly on the main thread.
package org.jetbrains.anko.sdk27.coroutines

import android.view.View

/**
 * Anko runs the handler as a suspend coroutine on a given context; here it is a plain lambda
 * called directly.
 */
fun View.onClick(handler: (v: View?) -> Unit) = setOnClickListener(handler)
