/*
 * Shows a dialog where the user picks a start day and an end day on a range-select calendar, a
 * time of day or all-day, a reminder and a repeat rule, and collects them into one ScheduleBean.
 * initView creates scheduleEvent if needed, calls initDate to copy the constructor values into the
 * hour and minute fields, then preselects the calendar. Each later day tap or time pick updates
 * startCalendar/endCalendar or startHour..endMinute, and setStartTime/setEndTime rebuild
 * startDayTime/endDayTime in millis while setTimelabel redraws the summary. Whether the
 * kbkfzu_aogtji view or the eronqgy view is selected decides whether a pick changes the start or
 * the end. The confirm button checks start < end to the minute, hands scheduleEvent to
 * mSelectorTimeListener and dismisses.
 */
package com.briletia.yfukjjfjs.wwuryah.schedule

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.common.utils.ClickUtils
import com.melvotor.calendar.DateUtils
import com.melvotor.calendar.ui.widget.CalendarDay
import com.melvotor.calendar.ui.widget.CalendarView
import com.data.entity.ScheduleBean
import com.ads.loader.loadFull
import com.yn.battery.bodyguard.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * 日程时间选择弹窗
 */
class ScheduleTimeDialog(
    var mcontext: Context,
    var type: Int = 1,
    var isStart: Boolean = false,
    var startDayTime: Long = 0,
    var endDayTime: Long = 0,
    var isAllDay: Boolean = true,
    var remindType: Int = 0,
    var remindHourTime: String = "09",
    var remindMineTime: String = "00",
    var repeatType: Int = 0,
    var repeatContent: String? = "无"
) : BaseDialog() {
    /**
     * The three sub-dialogs are created on first click and then reused; their listener is set
     * again on every click.
     */
    private var selectorRemindTimeDialog: RemindSelectorDialog? = null
    private var selectorRepeatTimeDialog: RepeatSelectorDialog? = null
    private var selectorScheduleTimeDialog: SelectorScheduleTimeDialog? = null
    /**
     * Holds the picked days; month is 1-based, which is why setStartTime and setEndTime subtract
     * 1. endCalendar can be the same object as startCalendar when no end was passed in.
     */
    private var startCalendar: CalendarDay? = null
    private var endCalendar: CalendarDay? = null
    /**
     * The object that is filled in and later passed to confirmTime. It is created in initView only
     * if it is still null when the view is built.
     */
    var scheduleEvent: ScheduleBean? = null
    /**
     * These defaults span the whole day, 00:00 to 23:59. initDate overwrites them from
     * startDayTime/endDayTime, and choosing all-day resets them.
     */
    var startHour = "00"
    var startMinute = "00"
    var endHour = "23"
    var endMinute = "59"
    override fun getLayoutId(): Int = R.layout.uskagu_exntm

    /**
     * initView needs the inflated view through requireView(), so it runs here and not in onCreate.
     */
    override fun viewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    private fun initView() {
        // With type 2 the reminder and repeat rows, plus two other views, are hidden before
        // anything else is set up.
        if (type == 2) {
            updateType()
        }
        // The reminder time defaults to 09:00. initDate replaces it with the constructor's
        // remindHourTime/remindMineTime only for all-day events.
        if (scheduleEvent == null) {
            scheduleEvent = ScheduleBean()
            scheduleEvent!!.remindHourTime = "09"
            scheduleEvent!!.remindMineTime = "00"
        }
        // Must run before setStartTime/setTimelabel below, because they read isAllDay and the
        // hour/minute fields that initDate sets.
        initDate()
        // The header starts as the current month in yyyy.MM. The month-change listener writes the
        // raw ints, so March 2024 then shows as 2024.3.
        requireView().findViewById<TextView>(R.id.ibzpqeb)
            .setText(SimpleDateFormat("yyyy.MM").format(Date()))
        requireView().findViewById<CalendarView>(R.id.attgriw)
            .setOnMonthChangeListener { year, month ->
                requireView().findViewById<TextView>(R.id.ibzpqeb)
                    .setText("$year.$month")
            }

        // Any earlier selection is cleared before range mode is switched on, so the preselection
        // below starts from empty.
        requireView().findViewById<CalendarView>(R.id.attgriw).clearSelectRange()
        requireView().findViewById<CalendarView>(R.id.attgriw).setSelectRangeMode()
        // No start passed in: today becomes the start with the current startHour:startMinute.
        // endCalendar stays null, so the label shows only the start and endDayTime is not set
        // here.
        if (startDayTime == 0L) {
            requireView().findViewById<CalendarView>(R.id.attgriw).startRange = true
            requireView().findViewById<TextView>(R.id.kbkfzu_aogtji).setSelected(true)
            requireView().findViewById<CalendarView>(R.id.attgriw).setSelectStartCalendar(
                requireView().findViewById<CalendarView>(R.id.attgriw).curYear,
                requireView().findViewById<CalendarView>(R.id.attgriw).curMonth,
                requireView().findViewById<CalendarView>(R.id.attgriw).curDay
            )
            startCalendar = requireView().findViewById<CalendarView>(R.id.attgriw).selectedCalendar
            setTimelabel(1)
            setStartTime()
        } else {
            requireView().findViewById<CalendarView>(R.id.attgriw).startRange = true
            requireView().findViewById<TextView>(R.id.kbkfzu_aogtji).setSelected(true)
            // Day parts are read from the millis with the default time zone. "MM" gives a 1-based
            // month, matching CalendarDay.
            val startYear =
                SimpleDateFormat("yyyy").format(startDayTime).toInt()
            val startMonth =
                SimpleDateFormat("MM").format(startDayTime).toInt()
            val startDay = SimpleDateFormat("dd").format(startDayTime).toInt()
            requireView().findViewById<CalendarView>(R.id.attgriw)
                .setSelectStartCalendar(startYear, startMonth, startDay)
            startCalendar = requireView().findViewById<CalendarView>(R.id.attgriw).selectedCalendar
            setTimelabel(1)
            setStartTime()
            if (endDayTime != 0L) {
                val endYear =
                    SimpleDateFormat("yyyy").format(endDayTime).toInt()
                val endMonth =
                    SimpleDateFormat("MM").format(endDayTime).toInt()
                val endDay = SimpleDateFormat("dd").format(endDayTime).toInt()
                // Only year, month and day are set, which are the only fields setEndTime reads.
                endCalendar = CalendarDay()
                endCalendar!!.year = endYear
                endCalendar!!.month = endMonth
                endCalendar!!.day = endDay
                setEndTime()
            } else {
                // With no end passed in, the end is the start day itself. setEndTime then uses
                // endHour:endMinute, for example 23:59 by default.
                endCalendar = startCalendar
                setEndTime()
            }
            // isStart false means the dialog was opened to edit the end. The end view is selected,
            // the calendar leaves start mode, the stored end is highlighted, and the end styling
            // is applied.
            if (isStart == false) {
                requireView().findViewById<TextView>(R.id.eronqgy).setSelected(true)
                requireView().findViewById<TextView>(R.id.kbkfzu_aogtji).setSelected(false)
                requireView().findViewById<CalendarView>(R.id.attgriw).startRange = false
                requireView().findViewById<CalendarView>(R.id.attgriw).setSelectEndCalendar(endCalendar)
                setTimelabel(2)
                setEndTimeView()
            }
        }

        requireView().findViewById<CalendarView>(R.id.attgriw).setOnCalendarRangeSelectListener(object :
            CalendarView.OnCalendarRangeSelectListener {
            override fun onCalendarSelectOutOfRange(calendar: CalendarDay?) {

            }

            override fun onSelectOutOfRange(calendar: CalendarDay?, isOutOfMinRange: Boolean) {

            }

            override fun onCalendarRangeSelect(calendar: CalendarDay, isEnd: Boolean) {
                // A tap with isEnd false is treated as the first day of a new range. While the
                // start view is selected, that day simply becomes the new start.
                if (!isEnd) {
                    if (requireView().findViewById<TextView>(R.id.kbkfzu_aogtji).isSelected) {
                        startCalendar = calendar
                        setTimelabel(1)
                        setStartTime()
                    } else {
                        // While the end view is selected, isStart flips on every such tap and only
                        // taps that flip it to true are used. For example, after the end view
                        // click sets it true, the next tap flips it to false and is ignored.
                        isStart = !isStart
                        if (isStart) {
                            if (requireView().findViewById<TextView>(R.id.eronqgy).isSelected) {
                                endCalendar = calendar
                                setTimelabel(2)
                                setEndTime()
                                // The calendar took the tap as a new range start, so the range is
                                // cleared and redrawn from the stored start to the new end.
                                requireView().findViewById<CalendarView>(R.id.attgriw).clearSelectRange()
                                requireView().findViewById<CalendarView>(R.id.attgriw).startRange = false
                                requireView().findViewById<CalendarView>(R.id.attgriw)
                                    .setSelectStartCalendar(startCalendar)
                                requireView().findViewById<CalendarView>(R.id.attgriw)
                                    .setSelectEndCalendar(endCalendar)
                            }
                        }
                    }
                } else {
                    // The second tap of a range: the tapped day becomes the end, isStart is reset,
                    // and startRange is turned back on for the next tap.
                    isStart = false
                    endCalendar = calendar
                    setTimelabel(2)
                    setEndTime()
                    requireView().findViewById<CalendarView>(R.id.attgriw).startRange = true
                }

            }

        })
        requireView().findViewById<TextView>(R.id.npie_aefs)
            .setOnClickListener { dismiss() }
        // These arrows only page the calendar by one month; they change no selection.
        requireView().findViewById<ImageView>(R.id.fcbszl).setOnClickListener {
            requireView().findViewById<CalendarView>(R.id.attgriw).scrollToPre(true)
        }

        requireView().findViewById<ImageView>(R.id.krsrxd).setOnClickListener {
            requireView().findViewById<CalendarView>(R.id.attgriw).scrollToNext(true)
        }

        requireView().findViewById<TextView>(R.id.kbkfzu_aogtji)
            .setOnClickListener { setStartView() }
        // Switching to the end is allowed only once a start timestamp exists. It redraws the
        // stored range and shows either the end clock time or 全天 for all-day.
        requireView().findViewById<TextView>(R.id.eronqgy).setOnClickListener {
            requireView().findViewById<TextView>(R.id.kbkfzu_aogtji).setSelected(false)
            requireView().findViewById<TextView>(R.id.eronqgy).setSelected(true)
            if (scheduleEvent!!.startDayTime != 0L && startCalendar != null) {
                isStart = true
                requireView().findViewById<CalendarView>(R.id.attgriw).startRange = false
                requireView().findViewById<CalendarView>(R.id.attgriw)
                    .setSelectStartCalendar(startCalendar)
                requireView().findViewById<CalendarView>(R.id.attgriw)
                    .setSelectEndCalendar(endCalendar)
                setEndTimeView()
                if (scheduleEvent!!.isAllDay) {
                    requireView().findViewById<TextView>(R.id.lotsu_mjtttvf).setText("全天")
                } else {
                    requireView().findViewById<TextView>(R.id.lotsu_mjtttvf)
                        .setText(endHour + ":" + endMinute)
                }
            } else {
                Toast.makeText(mcontext, "请先选择开始时间", Toast.LENGTH_SHORT).show()
            }
        }
        //日程时段选择
        ClickUtils.doubleClick(
            requireView().findViewById<LinearLayout>(R.id.ntsy),
            object :
                ClickUtils.OnEvent {
                // Opens the time-of-day picker. Its answer applies to whichever of the start or
                // end views is selected at the moment it is delivered.
                override fun onEventClick() {
                    if (selectorScheduleTimeDialog == null) {
                        selectorScheduleTimeDialog = SelectorScheduleTimeDialog(mcontext, 0)
                    }
                    selectorScheduleTimeDialog!!.setSelectorScheduleTimeListener(object :
                        SelectorScheduleTimeDialog.SelectorScheduleTimeListener {
                        override fun scheduleTime(
                            isAllDay: Boolean,
                            hour: String,
                            min: String
                        ) {
                            // All-day resets both clock ranges to 00:00–23:59 and clears the
                            // reminder. Only the selected side's timestamp is rebuilt; the other
                            // keeps its earlier clock time until it is recomputed.
                            scheduleEvent!!.isAllDay = isAllDay
                            if (isAllDay) {
                                requireView().findViewById<TextView>(R.id.lotsu_mjtttvf)
                                    .setText("全天")
                                scheduleEvent!!.remindType = 0
                                startHour="00"
                                startMinute="00"
                                endHour="23"
                                endMinute="59"
                                if (requireView().findViewById<TextView>(R.id.kbkfzu_aogtji).isSelected) {
                                    setStartTime()
                                    setTimelabel(1)
                                } else if (requireView().findViewById<TextView>(R.id.eronqgy).isSelected) {
                                    setEndTime()
                                    setTimelabel(2)
                                }


                            } else {
                                // A timed event gets remindType 7. The hour and minute go to the
                                // start or end fields depending on the selected view, e.g. 14:30
                                // with the end selected gives endHour "14", endMinute "30".
                                scheduleEvent!!.remindType = 7
                                requireView().findViewById<TextView>(R.id.lotsu_mjtttvf)
                                    .setText("$hour:$min")
                                if (requireView().findViewById<TextView>(R.id.kbkfzu_aogtji).isSelected) {
                                    startHour= hour
                                    startMinute= min
                                    setStartTime()
                                    setTimelabel(1)
                                } else if (requireView().findViewById<TextView>(R.id.eronqgy).isSelected) {
                                    endHour= hour
                                    endMinute= min
                                    setEndTime()
                                    setTimelabel(2)
                                }
                            }
                            // Either branch has just set remindType to 0 or 7, both of which
                            // updateRemind shows as 无, so the label is reset to match.
                            requireView().findViewById<TextView>(R.id.sjqma_mewpoyp)
                                .setText("无")
                        }
                    })
                    // showNow commits synchronously, so updateTime runs after the picker is
                    // attached. It seeds the picker with the selected side's hour and minute.
                    selectorScheduleTimeDialog!!.showNow(
                        childFragmentManager,
                        "selectorScheduleTimeDialog"
                    )
                    selectorScheduleTimeDialog!!.updateTime(
                        scheduleEvent!!.isAllDay,
                        if (requireView().findViewById<TextView>(R.id.kbkfzu_aogtji).isSelected) startHour else endHour,
                        if (requireView().findViewById<TextView>(R.id.kbkfzu_aogtji).isSelected) startMinute else endMinute
                    )


                }
            })
        //日程提醒时段选择
        ClickUtils.doubleClick(
            requireView().findViewById<LinearLayout>(R.id.pfordp_yoxjyi),
            object :
                ClickUtils.OnEvent {
                override fun onEventClick() {
                    if (selectorRemindTimeDialog == null) {
                        selectorRemindTimeDialog = RemindSelectorDialog(mcontext)
                    }
                    selectorRemindTimeDialog!!.setSelectorRemindTimeListener(object :
                        RemindSelectorDialog.SelectorRemindTimeListener {
                        override fun remindTime(
                            remindContent: String,
                            remindType: Int,
                            remindHourTime: String?,
                            remindMineTime: String?
                        ) {
                            // Types below 7 carry a clock time, which updateRemind shows for types
                            // 1–6. For other types the stored reminder time is kept unchanged.
                            scheduleEvent!!.remindType = remindType
                            if (remindType < 7) {
                                scheduleEvent!!.remindHourTime = remindHourTime
                                scheduleEvent!!.remindMineTime = remindMineTime
                            }
                            requireView().findViewById<TextView>(R.id.sjqma_mewpoyp)
                                .setText(remindContent)
                        }
                    })
                    selectorRemindTimeDialog!!.showNow(
                        childFragmentManager,
                        "selectorRemindTimeDialog"
                    )
                    // The picker is seeded with the current all-day flag, reminder time and type,
                    // so it opens on the present choice.
                    selectorRemindTimeDialog!!.updateRemindType(
                        scheduleEvent!!.isAllDay, scheduleEvent!!.remindHourTime,
                        scheduleEvent!!.remindMineTime,
                        scheduleEvent!!.remindType!!
                    )

                }
            })
        //日程重复时段选择
        ClickUtils.doubleClick(
            requireView().findViewById<LinearLayout>(R.id.brorya_auwqzov),
            object :
                ClickUtils.OnEvent {
                override fun onEventClick() {
                    if (selectorRepeatTimeDialog == null) {
                        selectorRepeatTimeDialog = RepeatSelectorDialog(mcontext)
                    }
                    selectorRepeatTimeDialog!!.setSelectorRepeatTimeListener(object :
                        RepeatSelectorDialog.SelectorRepeatTimeListener {
                        // The repeat code and its display text are stored together, and the row
                        // shows the text as given.
                        override fun repeatTime(repeatContent: String, repeatType: Int) {
                            scheduleEvent!!.repeatType = repeatType
                            scheduleEvent!!.repeatContent = repeatContent
                            requireView().findViewById<TextView>(R.id.eedz)
                                .setText(repeatContent)
                        }
                    })
                    selectorRepeatTimeDialog!!.showDialog(childFragmentManager)
                }
            })
        // Validation and confirmation run inside the callback given to loadFull on the host
        // activity. Nothing is confirmed if no mSelectorTimeListener is set.
        requireView().findViewById<TextView>(R.id.igwqjda).setOnClickListener {
            requireActivity().loadFull {
                if (mSelectorTimeListener != null) {
                    if (scheduleEvent == null) {
                        Toast.makeText(mcontext, "请选择开始结束时间", Toast.LENGTH_SHORT).show()
                    } else {
                        if (scheduleEvent != null) {
                            // Both timestamps must be non-zero. endDayTime stays 0 when the dialog
                            // opened with no start and no end day has been tapped yet.
                            if (scheduleEvent!!.startDayTime == 0L) {
                                Toast.makeText(mcontext, "请选择开始结束时间", Toast.LENGTH_SHORT).show()
                                return@loadFull
                            } else if (scheduleEvent!!.endDayTime == 0L) {
                                Toast.makeText(mcontext, "请选择开始结束时间", Toast.LENGTH_SHORT).show()
                                return@loadFull
                            }
                        }
                        if (scheduleEvent != null) {
                            // Times are compared as yyyyMMddHHmm numbers, so seconds and
                            // milliseconds are ignored. For example, 202403051000 > 202403050930
                            // rejects an end of 09:30 before a 10:00 start on the same day.
                            if (SimpleDateFormat("yyyyMMddHHmm").format(scheduleEvent!!.startDayTime)
                                    .toLong() > SimpleDateFormat("yyyyMMddHHmm").format(scheduleEvent!!.endDayTime).toLong()
                            ) {
                                Toast.makeText(
                                    mcontext,
                                    "结束时间不能小于开始时间",
                                    Toast.LENGTH_SHORT
                                ).show()
                                return@loadFull
                            }
                        }
                        if (scheduleEvent != null) {
                            // Equal to the minute is rejected too, so an end at 10:00 with a start
                            // at 10:00 fails even if their seconds differ.
                            if (SimpleDateFormat("yyyyMMddHHmm").format(scheduleEvent!!.startDayTime)
                                    .toLong() == SimpleDateFormat("yyyyMMddHHmm").format(scheduleEvent!!.endDayTime).toLong()
                            ) {
                                Toast.makeText(
                                    mcontext, "结束时间不能等于开始时间",
                                    Toast.LENGTH_SHORT
                                ).show()
                                return@loadFull
                            }
                        }
                        // The same scheduleEvent instance is handed over, then dismiss also
                        // notifies mListener.
                        mSelectorTimeListener!!.confirmTime(scheduleEvent!!)
                        dismiss()
                    }
                }

            }
        }
    }

    /**
     * Does nothing while startCalendar is null. Calendar.getInstance() starts from the current
     * moment, so the current seconds and milliseconds stay in startDayTime; the confirm check
     * ignores them. For example, day 2024/3/5 at 09:30 becomes 5 March 2024 09:30 local time, with
     * MONTH set to 2.
     */
    fun setStartTime() {
        if (startCalendar != null) {
            val calstart = Calendar.getInstance()
            calstart[Calendar.YEAR] = startCalendar!!.year
            calstart[Calendar.MONTH] = startCalendar!!.month - 1
            calstart[Calendar.DAY_OF_MONTH] = startCalendar!!.day
            calstart[Calendar.HOUR_OF_DAY] = startHour.toInt()
            calstart[Calendar.MINUTE] = startMinute.toInt()
            scheduleEvent!!.startDayTime = calstart.getTimeInMillis()
        }
    }

    /**
     * Same steps as setStartTime but for the end. With the all-day default the end is 23:59 of
     * endCalendar's day.
     */
    fun setEndTime() {
        if (endCalendar != null) {
            val calendd = Calendar.getInstance()
            calendd[Calendar.YEAR] = endCalendar!!.year
            calendd[Calendar.MONTH] = endCalendar!!.month - 1
            calendd[Calendar.DAY_OF_MONTH] = endCalendar!!.day
            calendd[Calendar.HOUR_OF_DAY] = endHour.toInt()
            calendd[Calendar.MINUTE] = endMinute.toInt()
            scheduleEvent!!.endDayTime = calendd.getTimeInMillis()
        }
    }

    /**
     * With type 1 the label shows only the start. Any other value shows "start ～ end". All-day
     * events drop the clock times. When DateUtils.getOverDate returns 0, the day shows as 今天,
     * otherwise as MM-dd. For example, 03-05 10:00 to 03-06 11:30 shows "03-05 10:00 ～ 03-06
     * 11:30". startCalendar must be non-null. With no end day picked yet, type 2 shows only the
     * start, as type 1 does.
     */
    fun setTimelabel(type: Int) {
        var startTime = ""
        var endTime = ""
        if (scheduleEvent!!.isAllDay) {
            startTime = ""
            endTime = ""
        } else {
            // The clock parts come from the hour and minute fields, not from the stored
            // timestamps.
            startTime = startHour + ":" + startMinute
            endTime = endHour + ":" + endMinute
        }
        var dayTime = ""
        if (DateUtils.getOverDate(startCalendar!!.timeInMillis) == 0) {
            dayTime = "今天 $startTime"
        } else {
            dayTime =
                SimpleDateFormat("MM-dd").format(startCalendar!!.timeInMillis) + " " + startTime
        }
        if (type == 1 || endCalendar == null) {
            requireView().findViewById<TextView>(R.id.gwztec_dkhufqn).setText(dayTime)
        } else {
            if (DateUtils.getOverDate(endCalendar!!.timeInMillis) == 0) {
                requireView().findViewById<TextView>(R.id.gwztec_dkhufqn).setText("$dayTime ～ 今天 $endTime")
            } else {
                requireView().findViewById<TextView>(R.id.gwztec_dkhufqn)
                    .setText(
                        dayTime + " ～ " +
                                SimpleDateFormat("MM-dd").format(endCalendar!!.timeInMillis) + " " + endTime
                    )
            }
        }
    }

    /**
     * Hides the reminder and repeat rows and two other views. It is called only when type is 2.
     */
    private fun updateType() {
        if (requireView().findViewById<LinearLayout>(R.id.pfordp_yoxjyi) != null) {
            requireView().findViewById<LinearLayout>(R.id.pfordp_yoxjyi).setVisibility(View.GONE)
            requireView().findViewById<LinearLayout>(R.id.brorya_auwqzov).setVisibility(View.GONE)
            requireView().findViewById<View>(R.id.zuzvzs).setVisibility(View.GONE)
            requireView().findViewById<View>(R.id.eixxzg_qexyp).setVisibility(View.GONE)
        }
    }

    /**
     * Styles the end view as active and the start view as plain. It changes looks only; callers
     * set the selected state themselves.
     */
    private fun setEndTimeView() {
        requireView().findViewById<TextView>(R.id.eronqgy)
            .setTextColor(mcontext.getResources().getColor(R.color.omujs))
        requireView().findViewById<TextView>(R.id.eronqgy)
            .setBackgroundResource(R.drawable.ewsz_zvmuwud_gera)
        requireView().findViewById<TextView>(R.id.eronqgy).setTypeface(null, Typeface.BOLD)
        requireView().findViewById<TextView>(R.id.kbkfzu_aogtji)
            .setTextColor(mcontext.getResources().getColor(R.color.tditri_urxlbym))
        requireView().findViewById<TextView>(R.id.kbkfzu_aogtji)
            .setBackgroundColor(mcontext.getResources().getColor(R.color.aqmnm))
        requireView().findViewById<TextView>(R.id.kbkfzu_aogtji).setTypeface(null, Typeface.NORMAL)
    }

    /**
     * The dialog uses the emimslz theme and has no title bar.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.emimslz)

    }

    /**
     * Invoked from dismiss before the dialog closes, on the cancel button, after a confirm, and on
     * any other call to dismiss.
     */
    interface DismissListener {
        fun onDismiss()
    }

    private var mListener: DismissListener? = null
    fun setDismissListener(listener: DismissListener) {
        mListener = listener
    }

    /**
     * Copies isAllDay, the clock times, the reminder and the repeat passed to the constructor into
     * scheduleEvent and the hour/minute fields. Hours and minutes come from the millis formatted
     * as HH and mm in the default time zone.
     */
    private fun initDate() {
        scheduleEvent!!.isAllDay = isAllDay
        if (startDayTime != 0L) {
            startHour = SimpleDateFormat("HH").format(startDayTime)
            startMinute = SimpleDateFormat("mm").format(startDayTime)
        }
        if (endDayTime != 0L) {
            endHour = SimpleDateFormat("HH").format(endDayTime)
            endMinute = SimpleDateFormat("mm").format(endDayTime)
        }

        if (isAllDay) {
            requireView().findViewById<TextView>(R.id.lotsu_mjtttvf).setText("全天")
            scheduleEvent!!.remindHourTime = remindHourTime
            scheduleEvent!!.remindMineTime = remindMineTime
        } else {
            // For a timed event the time row shows the end time when the end is being edited,
            // otherwise the start time.
            if (isStart == false) {
                requireView().findViewById<TextView>(R.id.lotsu_mjtttvf)
                    .setText(endHour+":"+endMinute)
            } else {
                requireView().findViewById<TextView>(R.id.lotsu_mjtttvf)
                    .setText(startHour+":"+startMinute)
            }
        }
        // A remindType of 0 leaves the reminder label as it is. Any other value is stored and
        // shown through updateRemind.
        if (remindType != 0) {
            scheduleEvent!!.remindType = remindType
            updateRemind()
        }
        // Repeat type 0 keeps the default repeat on scheduleEvent and leaves the label untouched.
        if (repeatType != 0) {
            scheduleEvent!!.repeatType = repeatType
            scheduleEvent!!.repeatContent = repeatContent
            requireView().findViewById<TextView>(R.id.eedz).setText(scheduleEvent!!.repeatContent)
        }

    }

    /**
     * Maps remindType to the reminder label. Types 1–6 add the stored reminder time, e.g. type 2
     * with 09:00 shows 提前1天(09:00). Types 8–13 are fixed offsets, 0 and 7 show 无, and any other
     * value leaves the label unchanged.
     */
    private fun updateRemind() {
        if (scheduleEvent != null) {
            when (scheduleEvent!!.remindType) {
                7, 0 ->
                    requireView().findViewById<TextView>(R.id.sjqma_mewpoyp)
                        .setText("无")
                1 ->
                    requireView().findViewById<TextView>(R.id.sjqma_mewpoyp).setText("当天("+ scheduleEvent!!.remindHourTime+":"+scheduleEvent!!.remindMineTime+")")
                2 ->
                    requireView().findViewById<TextView>(R.id.sjqma_mewpoyp).setText("提前1天("+ scheduleEvent!!.remindHourTime+":"+scheduleEvent!!.remindMineTime+")")

                3 ->
                    requireView().findViewById<TextView>(R.id.sjqma_mewpoyp).setText("提前2天("+ scheduleEvent!!.remindHourTime+":"+scheduleEvent!!.remindMineTime+")")
                4 ->
                    requireView().findViewById<TextView>(R.id.sjqma_mewpoyp).setText("提前3天("+ scheduleEvent!!.remindHourTime+":"+scheduleEvent!!.remindMineTime+")")
                5 ->
                    requireView().findViewById<TextView>(R.id.sjqma_mewpoyp).setText("提前5天("+ scheduleEvent!!.remindHourTime+":"+scheduleEvent!!.remindMineTime+")")
                6 ->
                    requireView().findViewById<TextView>(R.id.sjqma_mewpoyp).setText("提前一周("+ scheduleEvent!!.remindHourTime+":"+scheduleEvent!!.remindMineTime+")")

                13 ->
                    requireView().findViewById<TextView>(R.id.sjqma_mewpoyp).setText("提前2天")
                12 ->
                    requireView().findViewById<TextView>(R.id.sjqma_mewpoyp).setText("提前1天")
                11 ->
                    requireView().findViewById<TextView>(R.id.sjqma_mewpoyp).setText("提前1小时")
                10 ->
                    requireView().findViewById<TextView>(R.id.sjqma_mewpoyp).setText("提前30分钟")
                9 ->
                    requireView().findViewById<TextView>(R.id.sjqma_mewpoyp).setText("提前5分钟")
                8 ->
                    requireView().findViewById<TextView>(R.id.sjqma_mewpoyp).setText("准时")

            }
        }
    }

    /**
     * This resets the calendar selection to just the start day and reopens the start tab. It
     * requires startCalendar to be non-null.
     */
    private fun setStartView() {
        requireView().findViewById<TextView>(R.id.kbkfzu_aogtji).setSelected(true)
        requireView().findViewById<TextView>(R.id.eronqgy).setSelected(false)
        requireView().findViewById<CalendarView>(R.id.attgriw).startRange = true
        requireView().findViewById<TextView>(R.id.kbkfzu_aogtji)
            .setTextColor(mcontext.getResources().getColor(R.color.omujs))
        requireView().findViewById<TextView>(R.id.kbkfzu_aogtji)
            .setBackgroundResource(R.drawable.ewsz_zvmuwud_gera)
        requireView().findViewById<TextView>(R.id.kbkfzu_aogtji).setTypeface(null, Typeface.BOLD)
        requireView().findViewById<TextView>(R.id.eronqgy)
            .setTextColor(mcontext.getResources().getColor(R.color.tditri_urxlbym))
        requireView().findViewById<TextView>(R.id.eronqgy)
            .setBackgroundColor(mcontext.getResources().getColor(R.color.aqmnm))
        requireView().findViewById<TextView>(R.id.eronqgy).setTypeface(null, Typeface.NORMAL)

        // Dropping the range leaves only the start day highlighted. The day parts are read from
        // startCalendar, so it must already be set.
        requireView().findViewById<CalendarView>(R.id.attgriw).clearSelectRange()
        requireView().findViewById<CalendarView>(R.id.attgriw)
            .setSelectStartCalendar(startCalendar!!.year, startCalendar!!.month, startCalendar!!.day)
        // The time row follows the start side: 全天 for all-day, else startHour:startMinute.
        if (scheduleEvent!!.isAllDay) {
            requireView().findViewById<TextView>(R.id.lotsu_mjtttvf).setText("全天")
        } else {
            requireView().findViewById<TextView>(R.id.lotsu_mjtttvf)
                .setText(startHour+":"+startMinute)
        }
        setTimelabel(1)


    }


    /**
     * Receives the filled-in scheduleEvent once the confirm checks pass.
     */
    interface SelectorTimeListener {
        fun confirmTime(schedule: ScheduleBean)
    }

    var mSelectorTimeListener: SelectorTimeListener? = null
    fun setSelectorTimeListener(listener: SelectorTimeListener) {
        this.mSelectorTimeListener = listener
    }

    /**
     * mListener is told before the dialog is removed, so it runs while the dialog is still
     * attached.
     */
    override fun dismiss() {
        if (mListener != null) mListener!!.onDismiss()
        super.dismiss()
    }
}
