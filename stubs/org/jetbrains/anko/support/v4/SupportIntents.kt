// Replacement for Anko (org.jetbrains.anko.support.v4, anko-support-v4-commons): startActivity<T>(extras)
// from a Fragment, here the androidx Fragment.
package org.jetbrains.anko.support.v4

import android.app.Activity
import androidx.fragment.app.Fragment
import org.jetbrains.anko.createIntent

inline fun <reified T : Activity> Fragment.startActivity(vararg params: Pair<String, Any?>) =
    startActivity(createIntent(requireActivity(), T::class.java, params))
