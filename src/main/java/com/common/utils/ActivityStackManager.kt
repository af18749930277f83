/*
 * Tracks live activities through lifecycle callbacks and holds the Application for app-wide
 * helpers. Creating an activity appends it, resuming moves it to the end, and destroying removes
 * it, so the last element is the most recently resumed live activity. register must run before
 * getApplication or the stack is used. currentActivity throws on an empty stack or for an activity
 * that is not a FragmentActivity.
 */
package com.common.utils

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.fragment.app.FragmentActivity

/**
 * Keeps the open activities, newest on top. The Application registers it at its start ([register]).
 */
class ActivityStackManager private constructor() : Application.ActivityLifecycleCallbacks {
    private val stack = mutableListOf<Activity>()

    /** The activity on top: the one most recently created or resumed and not yet destroyed. */
    fun currentActivity(): FragmentActivity = stack.last() as FragmentActivity

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        stack.add(activity)
    }

    /**
     * Removing and then adding moves a listed activity to the end without duplicating it; an
     * unlisted one is simply appended.
     */
    override fun onActivityResumed(activity: Activity) {
        stack.remove(activity)
        stack.add(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        stack.remove(activity)
    }

    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    companion object {
        private val instance = ActivityStackManager()

        @JvmStatic
        fun getInstance() = instance

        /**
         * Reading it before register throws UninitializedPropertyAccessException.
         */
        private lateinit var application: Application

        /** The running Application, which registers the stack: [register]. */
        @JvmStatic
        fun getApplication(): Application = application

        /** Called by the Application at its start: the helpers' context, and the stack fed by its activities. */
        @JvmStatic
        fun register(app: Application) {
            application = app
            // The single instance receives the callbacks, so getInstance sees the same list.
            app.registerActivityLifecycleCallbacks(instance)
        }
    }
}
