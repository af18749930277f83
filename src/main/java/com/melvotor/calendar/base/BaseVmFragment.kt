/*
 * Base for fragments that own a ViewModel: it creates the ViewModel and observers in
 * onViewCreated, then hands on to BaseFragment.
 */
package com.melvotor.calendar.base

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModel
import com.app.feature.base.BaseFragment

/** A tab with a ViewModel: mViewModel = initVM() and startObserve run before initView and initData. */
abstract class BaseVmFragment<VM : ViewModel> : BaseFragment() {
    lateinit var mViewModel: VM

    abstract fun initVM(): VM
    abstract fun startObserve()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        mViewModel = initVM()
        startObserve()
        // super runs last, so BaseFragment's own setup finds mViewModel set and the observers
        // attached.
        super.onViewCreated(view, savedInstanceState)
    }
}
