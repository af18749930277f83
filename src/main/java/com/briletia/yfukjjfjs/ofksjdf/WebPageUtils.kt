/*
 * Starts WebPageActivity with the url and title under the extra keys "url" and "title", the keys
 * that activity reads.
 */
package com.briletia.yfukjjfjs.ofksjdf

import android.app.Activity
import android.content.Intent

object WebPageUtils {
    fun showWeb(activity: Activity, url: String, title: String) {
        activity.startActivity(
            Intent(activity, WebPageActivity::class.java).putExtra("url", url).putExtra("title", title)
        )
    }
}
