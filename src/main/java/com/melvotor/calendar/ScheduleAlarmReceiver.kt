/*
 * Handles reminder alarms. It looks the schedule up by the id in the intent, arms the next
 * reminder through ScheduleHelper, then shows a reminder dialog over the top activity from
 * ActivityStackManager. The DAO read runs on the receiving thread.
 */
package com.melvotor.calendar

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.briletia.yfukjjfjs.wwuryah.schedule.ScheduleRemindDialog
import com.common.utils.ActivityStackManager
import com.data.db.AppDatabase

/** Goes off at a reminder armed by [ScheduleHelper]: arms the next one, then shows it on the current screen. */
class ScheduleAlarmReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // The schedule may have been deleted or done since the alarm was armed.
        val bean = AppDatabase.getInstance().ScheduleDao().querySchedule(intent.getIntExtra(ID, -1))
        // The default of -1 for a missing extra finds nothing, since ids start at 1.
        if (bean == null || bean.isComplate) return
        // Armed before the dialog, so repeats keep going even when no screen is open.
        ScheduleHelper.scheduleNextSchedule(bean)
        // Shown only while a screen of the app is open and can take a dialog.
        val activity = runCatching { ActivityStackManager.getInstance().currentActivity() }.getOrNull() ?: return
        // A finishing activity, or one whose state is already saved, can't commit the dialog's
        // fragment transaction.
        if (!activity.isFinishing && !activity.supportFragmentManager.isStateSaved) {
            ScheduleRemindDialog(activity, bean).showDialog(activity.supportFragmentManager)
        }
    }

    companion object {
        const val ID = "scheduleId"
    }
}
