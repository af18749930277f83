/*
 * Carries whether the device is on external power.
 */
package com.mmmbkdgs.zzasssdjf

class BatteryConnectEvent(val isConnected: Boolean)
