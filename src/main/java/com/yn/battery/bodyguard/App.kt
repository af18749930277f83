/*
 * Sets up process-wide state at launch, in this order: the shared context, activity stack
 * tracking, Koin view-model factories, and the ad SDK.
 */
package com.yn.battery.bodyguard

import android.app.Application
import app.ad.cache.AdSdkInitializer
import com.androidx.utils.PlateContextUtils
import com.common.utils.ActivityStackManager
import com.feature.viewmodel.ScheduleViewModel
import com.nnbmxnj.sssoalk.MainViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.dsl.module

open class App : Application() {
    override fun onCreate() {
        super.onCreate()
        // Set before the Koin and ad setup below runs.
        PlateContextUtils.mContext = this
        ActivityStackManager.register(this)
        startKoin {
            androidContext(this@App)
            modules(module {
                viewModel { ScheduleViewModel() }
                // The config server address comes from a string resource and is passed in at
                // construction.
                viewModel { MainViewModel(getString(R.string.config_base_url)) }
            })
        }
        AdSdkInitializer.init(this)
    }
}
