/*
 * Base for screens that own a ViewModel: onCreate sets the layout, creates the ViewModel, then
 * calls the subclass hooks in a fixed order.
 */
package com.melvotor.calendar.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel

/** A screen with a ViewModel: layout, then mViewModel = initVM(), initView, initData, startObserve. */
abstract class BaseVmActivity<VM : ViewModel> : AppCompatActivity() {
    lateinit var mViewModel: VM

    abstract fun setLayoutId(): Int
    abstract fun initView(savedInstanceState: Bundle?)
    abstract fun initData()
    abstract fun initVM(): VM
    abstract fun startObserve()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(setLayoutId())
        // Assigned before initView, so the later hooks can use mViewModel, but setLayoutId can't.
        mViewModel = initVM()
        initView(savedInstanceState)
        initData()
        startObserve()
    }
}
