/*
 * Wraps a message string; getInstance builds a new object on every call.
 */
package com.melvotor.calendar.app.event

/** An EventBus message; "update_schedule" makes the open schedule screens reload. */
class EventMessage(val message: String) {
    companion object {
        @JvmStatic
        fun getInstance(message: String) = EventMessage(message)
    }
}
