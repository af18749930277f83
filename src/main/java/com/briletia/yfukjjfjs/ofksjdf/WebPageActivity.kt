/*
 * Shows a full-screen page under a title bar. The title and url come as intent extras, and the
 * back button finishes the activity.
 */
package com.briletia.yfukjjfjs.ofksjdf

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import com.app.feature.base.BaseActivity
import com.common.utils.DisplayHelper
import com.yn.battery.bodyguard.R

/** A web page under a title bar (WebPageUtils.showWeb). */
class WebPageActivity : BaseActivity() {
    override fun setLayoutId() = R.layout.activity_web_page

    override fun initView(savedInstanceState: Bundle?) {
        DisplayHelper.setPaddingSmart(this, findViewById(R.id.web_title_bar))
        // A missing title extra leaves the title empty.
        findViewById<TextView>(R.id.web_title).text = intent.getStringExtra("title")
        findViewById<TextView>(R.id.web_back).setOnClickListener { finish() }
    }

    override fun initData() {
        val web = findViewById<WebView>(R.id.web_view)
        web.settings.javaScriptEnabled = true
        // A plain WebViewClient keeps link taps inside this WebView instead of handing them to
        // another app.
        web.webViewClient = WebViewClient()
        // With no url extra the method returns before loading, which leaves the page blank.
        web.loadUrl(intent.getStringExtra("url") ?: return)
    }
}
