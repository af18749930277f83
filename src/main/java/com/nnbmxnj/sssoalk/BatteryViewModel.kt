/*
 * Turns battery broadcasts into LiveData events and counts power connections in preferences. The
 * per-model receiver lives from construction until onCleared, while the counting receiver is one
 * companion object registered with the application.
 */
package com.nnbmxnj.sssoalk

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.common.utils.PrefsHelper
import com.mmmbkdgs.zzasssdjf.BatteryChangeEvent
import com.mmmbkdgs.zzasssdjf.BatteryConnectEvent

/**
 * Follows the battery broadcast and power connect/disconnect. Each battery change posts the change
 * event first, then the plugged state, since the connect observers show the last known percent.
 * Both go through the main thread, so the sticky state, which comes inside registerReceiver, reaches
 * a screen after it has started and in that order.
 */
class BatteryViewModel(app: Application) : AndroidViewModel(app) {
    /**
     * Set here only through postValue, so if two readings arrive before the main thread runs,
     * observers see only the latest.
     */
    val batteryChangeEventMutableLiveData = MutableLiveData<BatteryChangeEvent>()
    val batteryConnectEventMutableLiveData = MutableLiveData<BatteryConnectEvent>()

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                Intent.ACTION_BATTERY_CHANGED -> {
                    // Percent is level times 100 over scale: level 45 on a scale of 50 gives 90,
                    // and multiplying first keeps integer division from dropping the result to 0.
                    val level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0)
                    val scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100)
                    // Voltage arrives in millivolts, so 3850 becomes "3.85V"; temperature arrives
                    // in tenths of a degree, so 287 becomes "28.7" without a unit.
                    batteryChangeEventMutableLiveData.postValue(BatteryChangeEvent(
                        level * 100 / scale,
                        intent.getIntExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_UNKNOWN),
                        "${intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0) / 1000f}V",
                        "${intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10f}"
                    ))
                    // Any nonzero plug type counts as connected.
                    batteryConnectEventMutableLiveData.postValue(
                        BatteryConnectEvent(intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0))
                }
                // onReceive runs on the main thread here, so value can be set directly.
                Intent.ACTION_POWER_CONNECTED ->
                    batteryConnectEventMutableLiveData.value = BatteryConnectEvent(true)
                Intent.ACTION_POWER_DISCONNECTED ->
                    batteryConnectEventMutableLiveData.value = BatteryConnectEvent(false)
            }
        }
    }

    init {
        val filter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        filter.addAction(Intent.ACTION_POWER_CONNECTED)
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED)
        app.registerReceiver(receiver, filter)
        // One counter per process, so that two screens' models count a connect once.
        runCatching { app.unregisterReceiver(countReceiver) }
        // The unregister above throws when nothing is registered yet; runCatching swallows that,
        // so the first model just registers.
        app.registerReceiver(countReceiver, IntentFilter(Intent.ACTION_POWER_CONNECTED))
    }

    override fun onCleared() {
        // Only this model's receiver is removed, and the counter stays registered.
        getApplication<Application>().unregisterReceiver(receiver)
    }

    companion object {
        private val countReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // One increment per connect broadcast.
                PrefsHelper.set("open_power_charging_count", PrefsHelper.getInt("open_power_charging_count") + 1)
            }
        }
    }
}
