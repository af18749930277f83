/*
 * Fixes the startup order for screens. The layout is set before initView, so subclasses can look
 * up views there, and initData runs after the views are ready.
 */
package com.app.feature.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/** A screen: its layout is set, then initView and initData run, in onCreate. */
abstract class BaseActivity : AppCompatActivity() {
    abstract fun setLayoutId(): Int
    abstract fun initView(savedInstanceState: Bundle?)
    abstract fun initData()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(setLayoutId())
        initView(savedInstanceState)
        initData()
    }
}
