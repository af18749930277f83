/*
 * Shows a reminder for one ScheduleBean with its date, title, a native ad and two actions. The
 * delay action opens a DelayPickerDialog, and the chosen option is mapped to a value for
 * ScheduleHelper.setupScheduleClock before this dialog closes. The complete action marks the
 * schedule complete and saves it in a coroutine. It posts an update_schedule event only if the
 * save succeeds. The dialog registers with EventBus in initView and unregisters in dismiss.
 */
package com.briletia.yfukjjfjs.wwuryah.schedule

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.common.utils.ActivityStackManager
import com.common.utils.ClickUtils
import com.data.db.AppDatabase
import com.data.entity.ScheduleBean
import com.melvotor.calendar.ScheduleHelper
import com.melvotor.calendar.app.event.EventMessage
import com.ads.loader.loadGGNative
import com.yn.battery.bodyguard.R
import java.text.SimpleDateFormat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The bean is held by reference; the complete action changes its isComplate flag in place.
 */
class ScheduleRemindDialog(var mcontext:Context, internal var schedule: ScheduleBean) :
    BaseDialog() {

    private var mDelayPickerDialog:DelayPickerDialog?=null
    override fun getLayoutId(): Int {
        return R.layout.mwunl_gouhzlg
    }

    override fun viewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    private fun initView() {
        loadGGNative(
            ActivityStackManager.getInstance().currentActivity(),
            requireView().findViewById<FrameLayout>(R.id.ogpi_mwwfgm),
            1,
            null
        )
        // The registration is released in dismiss. EventBus requires at least one @Subscribe
        // method on a class before register succeeds, and onEvent below provides it.
        EventBus.getDefault().register(this)

        // All-day schedules show the date followed by remindHourTime and remindMineTime joined
        // with an unpadded colon, so 9 and 5 show as 9:5. Other schedules show only the date.
        if (schedule.isAllDay) {
            requireView().findViewById<TextView>(R.id.cyiozv_ylcsudg).setText(
                SimpleDateFormat(
                    "yyyy年MM月dd日 "

                ).format(schedule.startDayTime).toString() + schedule.remindHourTime.toString() + ":" + schedule.remindMineTime)

        } else {
            requireView().findViewById<TextView>(R.id.cyiozv_ylcsudg).setText(
                SimpleDateFormat(
                    "yyyy年MM月dd日"

                ).format(schedule.startDayTime).toString())

        }
        requireView().findViewById<TextView>(R.id.iiju_anyx).setText(schedule.scheduleTitle)

        ClickUtils.doubleClick(requireView().findViewById(R.id.prui), object : ClickUtils.OnEvent{
            override fun onEventClick() {
                // A new picker is created on each tap. Its listener runs toDelay and then
                // dismisses this dialog, so the reminder stays open until an option is confirmed.
                mDelayPickerDialog= DelayPickerDialog(mcontext)
                mDelayPickerDialog!!.setScheduleDelayListener(object :
                    DelayPickerDialog.ScheduleDelayListener {
                    override fun scheduleDelay(delayTime: Int) {
                        toDelay(delayTime)
                        dismiss()
                    }
                })
                mDelayPickerDialog!!.showDialog(ActivityStackManager.getInstance()
                    .currentActivity().supportFragmentManager)

            }
        })
        ClickUtils.doubleClick(requireView().findViewById(R.id.yeqvawq), object : ClickUtils.OnEvent{
            override fun onEventClick() {
                // The save runs in a coroutine on the main dispatcher, while dismiss below runs at
                // once without waiting for the save or the event.
                CoroutineScope(Dispatchers.Main).launch {
                    try {
                        // The flag is set on the shared bean before saving, so it stays true in
                        // memory even if updateSchedule throws.
                        schedule.isComplate = true
                        AppDatabase.getInstance().ScheduleDao().updateSchedule(schedule)
                    } catch (e: Exception) {
                        // No update notification when saving fails
                        return@launch
                    }
                    try {
                        EventBus.getDefault().post(EventMessage.getInstance("update_schedule"));
                    } catch (e: Exception) {
                        // Posting failures are ignored
                    }
                }

                dismiss()
            }
        })

    }
    override fun dismiss() {
        super.dismiss()
        EventBus.getDefault().unregister(this)
    }
    /**
     * Maps picker options to the value passed to setupScheduleClock: 1 gives 300 (5*60), 4 gives
     * 3600 and 6 gives 18000 (5*60*60). Any other value sets nothing.
     */
    internal fun toDelay(delayTime: Int) {
        when (delayTime) {
            1 -> {
                ScheduleHelper.setupScheduleClock(schedule, 5*60);
            }
            2 -> {
                ScheduleHelper.setupScheduleClock(schedule, 15*60);
            }
            3 -> {
                ScheduleHelper.setupScheduleClock(schedule, 30*60);
            }
            4 -> {
                ScheduleHelper.setupScheduleClock(schedule, 60*60);
            }
            5 -> {
                ScheduleHelper.setupScheduleClock(schedule, 3*60*60);
            }
            6 -> {
                ScheduleHelper.setupScheduleClock(schedule, 5*60*60);
            }
        }
    }

    override fun setWidthScale(): Float {
        return 0.8f
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventMessage) {

    }
}
