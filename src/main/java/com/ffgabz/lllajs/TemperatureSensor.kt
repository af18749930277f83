/*
 * A process-wide singleton of two mutable values, reachable from Java as the instance field or
 * through getInstance; they reset to 35.0 and 0 when the process restarts.
 */
package com.ffgabz.lllajs

/** The phone temperature shared by the battery and cooling screens (in memory), and the last discharge estimate. */
class TemperatureSensor private constructor() {
    var tem: Double = 35.0
    var saveTime: Float = 0f

    companion object {
        @JvmField
        val instance = TemperatureSensor()

        @JvmStatic
        fun getInstance() = instance
    }
}
