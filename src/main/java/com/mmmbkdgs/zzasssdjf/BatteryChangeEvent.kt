/*
 * Carries one battery reading: percent, health code, voltage text with its V unit, and temperature
 * text.
 */
package com.mmmbkdgs.zzasssdjf

class BatteryChangeEvent(
    val percent: Int,
    val batteryHealth: Int,
    val batteryVoltage: String,
    val batteryTem: String
)
