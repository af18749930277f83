/*
 * Shows a calendar with the schedules of the visible month and splits the schedules of the
 * selected day into a regular list and a waiting list. queryScheduleByTime asks the view model for
 * the range from the first to the last day of the shown month. The scheduleList observer in
 * startObserve stores the result in scheduleTotalList, rebuilds both lists through showList and
 * marks the covered days through addSchemeDate. Toggling completion, inserting from the edit
 * dialog and returning from ScheduleEditActivity with result 101 each end in an "update_schedule"
 * EventBus message, which onEvent turns into a new query. The EventBus registration in initView
 * has to stay paired with the unregister in onDestroyView.
 */
package com.melvotor.calendar

import android.app.Dialog
import android.content.Intent
import android.view.Gravity
import android.view.View
import android.view.Window
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView

import com.common.utils.ClickUtils
import com.common.utils.DisplayHelper
import com.common.utils.PrefsHelper
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.melvotor.calendar.base.BaseVmFragment
import com.melvotor.calendar.ui.widget.CalendarDay
import com.melvotor.calendar.ui.widget.CalendarExpandLayout
import com.melvotor.calendar.ui.widget.CalendarView
import com.melvotor.calendar.ui.adapter.ScheduleAdapter
import com.briletia.yfukjjfjs.wwuryah.schedule.ScheduleEditDialog
import com.melvotor.calendar.app.bean.ChildTask
import com.melvotor.calendar.app.event.EventMessage
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.data.entity.ScheduleBean
import com.feature.viewmodel.ScheduleViewModel
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.ads.loader.loadFull
import com.ads.loader.loadGGNative
import com.ads.loader.loadInter
import com.yn.battery.bodyguard.R

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.HashMap

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.getViewModel

class ScheduleFragment : BaseVmFragment<ScheduleViewModel>(), OnRefreshListener {

    /**
     * Built anew each time the date picker row is clicked; being lateinit, reading it before the
     * first click throws.
     */
    lateinit var pvTime: TimePickerView
    /**
     * Mirrors whether the calendar is in month view: the view change listener writes it and the
     * toggle icon reads it to choose between shrink and expand.
     */
    var isExpand: Boolean = true

    var scheduleDialog: ScheduleEditDialog? = null
    /**
     * Holds the bean given to insertSchedule so the status observer can pass it to
     * ScheduleHelper.scheduleNextSchedule; the observer uses !!, so "save_schedule_insert" must
     * only follow an insertSchedule call.
     */
    private var insertedBean: ScheduleBean? = null
    /**
     * All schedules of the shown month as last delivered by the view model, re-filtered by
     * showList when another day is selected without a new query.
     */
    private var scheduleTotalList: List<ScheduleBean> = ArrayList()

    /**
     * Non-waiting schedules of the selected day; showList hands this same instance to
     * mNotesAdapter, so adapter positions index into it.
     */
    var scheduleList: MutableList<ScheduleBean> = ArrayList()
    /**
     * Lazy so the adapter is built on first use, after the fragment has an activity.
     */
    private val mNotesAdapter: ScheduleAdapter by lazy {
        ScheduleAdapter(requireActivity())
    }

    /**
     * Schedules of the selected day whose isWaitTransact is true, indexed by the positions of
     * mNotesWaitAdapter.
     */
    var scheduleWaitList: MutableList<ScheduleBean> = ArrayList()
    private val mNotesWaitAdapter: ScheduleAdapter by lazy {
        ScheduleAdapter(requireActivity())
    }

    override fun initView() {
        // Set on every view creation; onResume reads and clears it, so loadGGNative runs once per
        // created view rather than on every resume.
        PrefsHelper.set("isFirstSchedu", true)
        // Paired with unregister in onDestroyView, so a recreated view registers again; onEvent
        // reloads the month on "update_schedule".
        EventBus.getDefault().register(this)
        // Pulling to refresh calls onRefresh, which queries the shown month again.
        requireView().findViewById<SmartRefreshLayout>(R.id.izxxe).setOnRefreshListener(this)
        requireView().findViewById<SmartRefreshLayout>(R.id.izxxe).setEnableRefresh(true)

        // Title in year.month form, such as a four-digit year, a dot and a two-digit month.
        var currenttime =
            SimpleDateFormat("yyyy.MM").format(Date())
        requireView().findViewById<TextView>(R.id.elsgnz_xabnxvu).text = currenttime

        var statusBarer = requireView().findViewById<ConstraintLayout>(R.id.nysl_auixz)
        DisplayHelper.setPaddingSmart(requireActivity(), statusBarer)

        // Refresh is allowed only in month view, and the toggle icon image follows the current
        // view mode.
        requireView().findViewById<CalendarView>(R.id.attgriw)
            .setOnViewChangeListener { isMonthView ->
                requireView().findViewById<ImageView>(R.id.eggtwf_dztl)
                    .setImageResource(if (isMonthView) R.mipmap.anawmx_vmehhrj else R.mipmap.juul_wsyyt_gvazlr)
                isExpand = isMonthView
                requireView().findViewById<SmartRefreshLayout>(R.id.izxxe).setEnableRefresh(isMonthView)
            }

        // The shrink or expand call is passed as the loadInter callback instead of running
        // directly, and the choice depends on isExpand.
        requireView().findViewById<ImageView>(R.id.eggtwf_dztl).setOnClickListener {
            requireActivity().loadInter {
                if (isExpand) {
                    requireView().findViewById<CalendarExpandLayout>(R.id.hrppx_ptrnk)
                        .shrink()
                } else {
                    requireView().findViewById<CalendarExpandLayout>(R.id.hrppx_ptrnk)
                        .expand()
                }
            }
        }

        // On each day selection the return-to-today icon is shown only for a day other than today,
        // and the day's lists are rebuilt from the cached month.
        requireView().findViewById<CalendarView>(R.id.attgriw).setOnCalendarSelectListener(object :
            CalendarView.OnCalendarSelectListener {
            override fun onCalendarSelect(calendar: CalendarDay?, isClick: Boolean) {
                if (!calendar!!.isCurrentDay) {
                    requireView().findViewById<ImageView>(R.id.eiomlg_rarf).visibility =
                        View.VISIBLE
                } else {
                    requireView().findViewById<ImageView>(R.id.eiomlg_rarf).visibility =
                        View.GONE
                }
                // showList only appends, so both lists are replaced first; otherwise the previous
                // day's schedules would stay in them.
                scheduleList = ArrayList()
                scheduleWaitList = ArrayList()
                showList(calendar, scheduleTotalList)
            }

            override fun onCalendarOutOfRange(calendar: CalendarDay?) {

            }

        })

        // A month change updates the title and queries the new month's range; the results reach
        // the scheduleList observer.
        requireView().findViewById<CalendarView>(R.id.attgriw)
            .setOnMonthChangeListener { year, month ->
                requireView().findViewById<TextView>(R.id.elsgnz_xabnxvu).text = "$year.$month"
                queryScheduleByTime()
            }

        // Opens ScheduleEditDialog for the selected day; a confirmed schedule goes through
        // toComplate to insertSchedule.
        ClickUtils.doubleClick(
            requireView().findViewById<ImageView>(R.id.cmcfp_cslhz),
            object : ClickUtils.OnEvent {
                override fun onEventClick() {
                    requireActivity().loadInter {
                        scheduleDialog = ScheduleEditDialog(
                            requireActivity(),
                            requireView().findViewById<CalendarView>(R.id.attgriw).selectedCalendar,
                            requireView().findViewById<CalendarView>(R.id.attgriw).selectedCalendar.isCurrentDay
                        )
                        scheduleDialog?.let { dialog ->
                            dialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.dinczr)
                            dialog.setScheduleListenereListener(object :
                                ScheduleEditDialog.ScheduleListener {
                                override fun scheduleConfirm(scheduleBean: ScheduleBean) {
                                    requireActivity().loadFull(false) {
                                        toComplate(scheduleBean)
                                    }
                                }

                            })
                            // The dialog is shown with the activity's fragment manager, not the
                            // fragment's child manager.
                            dialog.showDialog(activity!!.supportFragmentManager)
                        }
                    }
                }

            })

        // Posted, so the first query runs after initView has finished; queryScheduleByTime skips
        // the query while currentMonthCalendars is null or empty.
        requireView().findViewById<CalendarView>(R.id.attgriw).post { queryScheduleByTime() }

        requireView().findViewById<RecyclerView>(R.id.qmffzit).adapter = mNotesAdapter
        requireView().findViewById<RecyclerView>(R.id.ooqo_gkkid).adapter = mNotesWaitAdapter

        // The delete child of a row toggles completion. For example a schedule going from false to
        // true with childTasks holding two tasks gets both tasks set to true and re-serialized to
        // JSON before the update.
        mNotesAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.delete -> {
                    requireActivity().loadInter {
                        // Only checks that the list is non-empty; position comes from the adapter.
                        if (scheduleList.size > 0) {
                            scheduleList[position].apply {
                                isComplate = !scheduleList[position].isComplate
                                // A null or empty childTasks string is left untouched, so only a
                                // non-empty JSON array is parsed.
                                childTasks?.run {
                                    if (isNotEmpty()) {
                                        var tems = Gson().fromJson<List<ChildTask>>(
                                            scheduleList[position].childTasks,
                                            object :
                                                TypeToken<List<ChildTask>>() {}.type
                                        )
                                        if (tems != null && tems.isNotEmpty()) {
                                            tems.forEach { itt ->
                                                itt.isComplate = isComplate
                                            }
                                        }
                                        childTasks = Gson().toJson(tems)
                                    }
                                }
                            }.run {
                                // The "update_schedule" status triggers an event that makes
                                // onEvent query the month again (startObserve).
                                mViewModel.updateSchedule(this, "update_schedule")
                            }
                        }
                    }
                }
            }
        }

        // Same toggle as for the regular list, applied to the waiting list and its adapter.
        mNotesWaitAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.delete -> {
                    requireActivity().loadInter {
                        if (scheduleWaitList.size > 0) {
                            scheduleWaitList[position].apply {
                                isComplate = !scheduleWaitList[position].isComplate
                                childTasks?.run {
                                    if (isNotEmpty()) {
                                        var tems = Gson().fromJson<List<ChildTask>>(
                                            scheduleWaitList[position].childTasks,
                                            object :
                                                TypeToken<List<ChildTask>>() {}.type
                                        )
                                        if (tems != null && tems.isNotEmpty()) {
                                            tems.forEach { itt ->
                                                itt.isComplate = isComplate
                                            }
                                        }
                                        childTasks = Gson().toJson(tems)
                                    }
                                }
                            }.run {
                                mViewModel.updateSchedule(this, "update_schedule")
                            }
                        }
                    }
                }
            }
        }

        // Opens ScheduleEditActivity with the schedule id under "noteId" and request code 100;
        // onActivityResult queries again when it returns result 101.
        mNotesAdapter.setOnItemClickListener { adapter, view, position ->
            requireActivity().loadInter {
                if (scheduleList.size > 0) {
                    startActivityForResult(
                        Intent(
                            requireActivity(),
                            ScheduleEditActivity::class.java
                        ).putExtra(
                            "noteId",
                            scheduleList[position].id
                        ), 100
                    )
                }
            }
        }

        mNotesWaitAdapter.setOnItemClickListener { adapter, view, position ->
            requireActivity().loadInter {
                if (scheduleWaitList.size > 0) {
                    startActivityForResult(
                        Intent(
                            requireActivity(),
                            ScheduleEditActivity::class.java
                        ).putExtra(
                            "noteId",
                            scheduleWaitList[position].id
                        ), 100
                    )
                }
            }
        }

        // Opens a year, month and day picker (the six flags enable year, month and day and disable
        // hour, minute and second); the chosen date goes to updateTime.
        ClickUtils.doubleClick(
            requireView().findViewById<LinearLayout>(R.id.ewbqab_imyzj),
            object : ClickUtils.OnEvent {
                override fun onEventClick() {
                    requireActivity().loadInter {
                        try {
                            pvTime = TimePickerBuilder(requireActivity(),
                                OnTimeSelectListener { date, v ->
                                    //选中事件回调
                                    updateTime(date)
                                })
                                .setTimeSelectChangeListener {

                                }
                                .setType(booleanArrayOf(true, true, true, false, false, false))
                                .isDialog(true)
                                .addOnCancelClickListener(View.OnClickListener { //取消按钮点击监听
                                })
                                .setItemVisibleCount(5)
                                .setLineSpacingMultiplier(2.0f)
                                .setDividerColor(resources.getColor(R.color.gclel_mtzphz))
                                .setTextColorCenter(resources.getColor(R.color.gclel_mtzphz)) //设置选中项文字颜色
                                .setSubmitColor(resources.getColor(R.color.gclel_mtzphz)) //设置确认按钮文字颜色
                                .isAlphaGradient(true)
                                .build()

                            // The picker dialog is anchored to the bottom at full width with no
                            // side margins, slides in and dims the background to 0.3.
                            val mDialog: Dialog = pvTime.getDialog()
                            val params2 = FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.MATCH_PARENT,
                                FrameLayout.LayoutParams.WRAP_CONTENT,
                                Gravity.BOTTOM
                            )
                            params2.leftMargin = 0
                            params2.rightMargin = 0
                            pvTime.getDialogContainerLayout().setLayoutParams(params2)
                            val dialogWindow: Window? = mDialog.getWindow()
                            if (dialogWindow != null) {
                                dialogWindow.setWindowAnimations(com.bigkoo.pickerview.R.style.picker_view_slide_anim) //修改动画样式
                                dialogWindow.setGravity(Gravity.BOTTOM) //改成Bottom,底部显示
                                dialogWindow.setDimAmount(0.3f)
                            }
                            // The picker always opens on the current date, not on the selected
                            // day.
                            pvTime.setDate(Calendar.getInstance())
                            pvTime.show()
                        } catch (e: Exception) {
                            // a picker that fails to open is silently ignored
                        }
                    }
                }

            })

        // Returns to today: resets the title to the current month and scrolls the calendar, which
        // fires the select listener for today.
        requireView().findViewById<ImageView>(R.id.eiomlg_rarf).setOnClickListener {
            requireView().findViewById<TextView>(R.id.elsgnz_xabnxvu).text =
                SimpleDateFormat("yyyy.MM").format(Date())
            requireView().findViewById<CalendarView>(R.id.attgriw).scrollToCurrent()
        }
    }

    /**
     * The creation time in milliseconds set here is the second sort key used by showList.
     */
    fun toComplate(scheduleDaoBean: ScheduleBean) {
        scheduleDaoBean.creatTime = System.currentTimeMillis()
        insertSchedule(scheduleDaoBean)
    }

    /**
     * Kept before the call so that it is set when the "save_schedule_insert" status reaches the
     * observer.
     */
    private fun insertSchedule(scheduleBean: ScheduleBean) {
        insertedBean = scheduleBean
        mViewModel.insertSchedule(scheduleBean, "save_schedule_insert")
    }

    /**
     * Runs on the main thread; only "update_schedule" is handled, and it is posted by the status
     * observer and by onActivityResult.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventMessage) {
        when (event.message) {
            "update_schedule" -> {
                queryScheduleByTime()
            }
        }
    }

    /**
     * The range runs from the first to the last entry of the calendar's current month list, in
     * milliseconds; with a 30-day list these are indices 0 and 29.
     */
    private fun queryScheduleByTime() {

        val month = requireView().findViewById<CalendarView>(R.id.attgriw).currentMonthCalendars
        if (month != null && month.size > 0) {
            mViewModel.queryScheduleByTime(month!![0].timeInMillis, month.get(month.size - 1).timeInMillis)
        }
    }

    // Marks every day of the shown month that lies within a schedule's start and end day
    private fun addSchemeDate(
        list: List<ScheduleBean>
    ) {
        // Keyed by CalendarDay.toString(), so a day covered by several schedules is stored once.
        val map: MutableMap<String, CalendarDay> =
            HashMap()
        val month = requireView().findViewById<CalendarView>(R.id.attgriw).currentMonthCalendars
        if (month != null && month.size > 0) {
            // For each day of the month every schedule is checked; each day is written as a
            // yyyyMMdd integer, an eight-digit number whose numeric order is calendar order, so
            // coverage is two integer comparisons.
            for (i in month.indices) {
                var showTime =
                    SimpleDateFormat("yyyyMMdd").format(month!![i].timeInMillis).toInt()
                list.forEach {
                    var startDayTime =
                        SimpleDateFormat("yyyyMMdd").format(it.startDayTime!!).toInt()
                    var endDayTime =
                        SimpleDateFormat("yyyyMMdd").format(it.endDayTime!!).toInt()
                    if (startDayTime<=showTime&&endDayTime>=showTime){
                        map[month!![i].toString()] = month[i]
                    }
                }
            }
        }
        requireView().findViewById<CalendarView>(R.id.attgriw).setSchemeDate(map)
    }

    // Splits the schedules covering the selected day into regular and waiting lists and shows them
    private fun showList(selectedCalendar: CalendarDay, list: List<ScheduleBean>) {
        // The selected day as a yyyyMMdd integer, compared against each schedule's start and end
        // day in the same form.
        val selTime =
            SimpleDateFormat("yyyyMMdd").format(selectedCalendar.timeInMillis)
                .toInt()
        if (list != null && list.size > 0) {
            list.forEach {
                var startDayTime =
                    SimpleDateFormat("yyyyMMdd").format(it.startDayTime!!).toInt()
                var endDayTime =
                    SimpleDateFormat("yyyyMMdd").format(it.endDayTime!!).toInt()
                if (startDayTime <= selTime && selTime <= endDayTime) {
                    // Every incomplete schedule covering the day is passed to
                    // ScheduleHelper.scheduleNextSchedule each time the day's lists are built.
                    if (!(it.isComplate)) {
                        ScheduleHelper.scheduleNextSchedule(it)
                    }
                    // isWaitTransact alone decides which of the two lists a schedule joins.
                    if (it.isWaitTransact) {
                        scheduleWaitList.add(it)
                    } else {
                        scheduleList.add(it)
                    }
                }
            }
        }
        // Start with both lists and their headers hidden and the empty view shown; each non-empty
        // list then reveals itself and hides the empty view.
        requireView().findViewById<RecyclerView>(R.id.qmffzit).visibility = View.GONE
        requireView().findViewById<RecyclerView>(R.id.ooqo_gkkid).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.yecinut).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.pqpddk_xooa).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.nykof).visibility = View.VISIBLE

        // The label reads today's text for the current day, otherwise month-day, such as "3-5" for
        // day 5 of month 3.
        if (selectedCalendar.isCurrentDay) {
            requireView().findViewById<TextView>(R.id.pqpddk_xooa).text = "今日"
        } else {
            requireView().findViewById<TextView>(R.id.pqpddk_xooa).text =
                "${selectedCalendar.month}-${selectedCalendar.day}"
        }
        if (scheduleList.size > 0) {
            // Sorting ascending by priority then creation time and reversing gives descending
            // order; the stable sort by isComplate then puts incomplete first. Example: A(prio 1),
            // B(prio 2), C(prio 2, complete) becomes C, B, A, then B, A, C.
            scheduleList.sortWith(compareBy({ it.priorityleve }, { it.creatTime }))
            scheduleList.reverse()
            scheduleList.sortWith { a, b -> a.isComplate.compareTo(b.isComplate) }

            // The adapter receives the very list the click handlers index, so their positions
            // match.
            mNotesAdapter?.let {
                it.setNewInstance(scheduleList)
            }
            requireView().findViewById<RecyclerView>(R.id.qmffzit).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.pqpddk_xooa).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.nykof).visibility = View.GONE
        }

        if (scheduleWaitList.size > 0) {
            // Same ordering as the regular list: highest priority and newest first, incomplete
            // before complete.
            scheduleWaitList.sortWith(compareBy({ it.priorityleve }, { it.creatTime }))
            scheduleWaitList.reverse()
            scheduleWaitList.sortWith { a, b -> a.isComplate.compareTo(b.isComplate) }
            mNotesWaitAdapter?.let {
                it.setNewInstance(scheduleWaitList)
            }
            requireView().findViewById<RecyclerView>(R.id.ooqo_gkkid).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.yecinut).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.nykof).visibility = View.GONE
        }
    }

    /**
     * Shows the native ad once after each view creation, using the flag set in initView.
     */
    override fun onResume() {
        super.onResume()
        if (PrefsHelper.getBoolean("isFirstSchedu")) {
            PrefsHelper.set("isFirstSchedu", false)
            requireActivity().loadGGNative(requireView().findViewById<FrameLayout>(R.id.ogpi_mwwfgm))
        }
    }

    /**
     * Formats the picked date as yyyy-MM-dd and splits it into year, month and day; a month part
     * of "03" becomes 3 before scrolling the calendar there.
     */
    fun updateTime(date: Date) {
        var dateTime = SimpleDateFormat("yyyy-MM-dd").format(date)
        var time = dateTime.split("-")
        requireView().findViewById<CalendarView>(R.id.attgriw)
            .scrollToCalendar(time[0].toInt(), time[1].toInt(), time[2].toInt())
    }

    override fun initData() {
    }

    /**
     * The view model is resolved through Koin.
     */
    override fun initVM(): ScheduleViewModel = getViewModel()

    override fun setLayoutResId(): Int = R.layout.kmeycd_xtqmgah_cqadrtd

    // Observed once per view: status and scheduleList keep their last value, so an observer added
    // on each call fired again on every later post and at once with the previous value. A handled
    // status is cleared, so the observer of a recreated view does not repeat it.
    override fun startObserve() {
        mViewModel.status.observe(viewLifecycleOwner) {
            if (it == "update_schedule") {
                EventBus.getDefault().post(EventMessage.getInstance("update_schedule"))
            }
            // A successful insert shows a confirmation toast, triggers a re-query through the
            // event and passes the inserted bean on to ScheduleHelper.
            if (it == "save_schedule_insert") {
                Toast.makeText(requireActivity(), "创建成功", Toast.LENGTH_SHORT).show()
                EventBus.getDefault().post(EventMessage.getInstance("update_schedule"))
                ScheduleHelper.scheduleNextSchedule(insertedBean!!)
            }
            if (it != null) mViewModel.status.value = null
        }
        // Each delivered month resets both lists, clears the day marks, rebuilds the selected
        // day's lists and marks covered days only when there is at least one schedule.
        mViewModel.scheduleList.observe(viewLifecycleOwner) {
            scheduleList = ArrayList()
            scheduleWaitList = ArrayList()
            scheduleTotalList = it
            requireView().findViewById<CalendarView>(R.id.attgriw).clearSchemeDate()
            showList(requireView().findViewById<CalendarView>(R.id.attgriw).selectedCalendar, scheduleTotalList)
            if (scheduleTotalList != null && scheduleTotalList!!.size > 0) {
                addSchemeDate(scheduleTotalList!!)
            }
        }
    }

    /**
     * The refresh indicator finishes only when the loadInter callback runs, together with the new
     * query.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        requireActivity().loadInter {
            queryScheduleByTime()
            refreshLayout.finishRefresh()
        }
    }


    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 100 is the request code used by both item click handlers; 101 is taken as the edit
        // screen's signal that data changed.
        if (requestCode == 100 && resultCode == 101) {
            EventBus.getDefault().post(EventMessage.getInstance("update_schedule"))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }
}
