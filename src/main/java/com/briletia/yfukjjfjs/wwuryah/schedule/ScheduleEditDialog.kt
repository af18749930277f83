/*
 * Builds a new ScheduleBean from user input in a full-screen dialog and passes it to a registered
 * ScheduleListener when the user saves. initView seeds the bean's start and end times from the
 * optional CalendarDay, or from today, and wires every control. It also creates the child-task and
 * image lists that the adapters share. The priority and project pickers write their choice back
 * into the same schedule bean, and retoreView collapses the open panels before several of these
 * actions run. saveData validates the times and title, serializes the lists with Gson, notifies
 * the listener and dismisses the dialog. showSoft shows or hides the keyboard, with hiding gated
 * by the isshowSoft flag that a layout-change listener keeps.
 */
package com.briletia.yfukjjfjs.wwuryah.schedule

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.app.Dialog
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import com.common.utils.ClickUtils
import com.yn.battery.bodyguard.R
import com.melvotor.calendar.ProjectHistory
import com.melvotor.calendar.ui.widget.CalendarDay
import com.melvotor.calendar.app.adapter.ChildTaskAdapter
import com.melvotor.calendar.app.adapter.ImageUploadAdapter
import com.melvotor.calendar.app.bean.ChildTask
import com.melvotor.calendar.app.bean.ProjectListBean
import com.google.gson.Gson
import com.data.entity.ScheduleBean
import com.ads.loader.loadInter

import java.util.Calendar

/**
 * 创建日程弹窗
 */
class ScheduleEditDialog(var mContext: Context, var calendar: CalendarDay?, var isCurrentDay: Boolean = false) : BaseDialog() {
    /**
     * Created fresh in initView. Every later handler dereferences it with !!, so none of them may
     * run before initView.
     */
    var schedule: ScheduleBean? = null
    /**
     * The same list instance is handed to subTaskAdapter through setNewInstance. Adding to it and
     * then calling notifyItemInserted therefore updates the visible list.
     */
    var childTasks: MutableList<ChildTask>? = null
    /**
     * Set by the layout-change listener when the root layout's bottom moved up. showSoft(0) only
     * hides the keyboard while this is true.
     */
    private var isshowSoft = false//是否显示键盘


    /**
     * Registers the show listener so that the keyboard is requested once the dialog window is
     * actually shown.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnShowListener(showLisenter(dialog))
        return dialog
    }

    override fun getLayoutId(): Int {
        return R.layout.uxbx_urukdi_crztsm
    }

    override fun viewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (view != null) {
            initView()
        }
    }

    /**
     * Built on first use. initView binds it to the sub-task RecyclerView and gives it the
     * childTasks list.
     */
    private val subTaskAdapter by lazy { ChildTaskAdapter(mContext, 0) }
    /**
     * initView seeds this list with the entry "add". Picked photos are inserted in front of that
     * entry, so "add" stays last and the list is never empty after initView.
     */
    var images: MutableList<String>? = null
    /**
     * onActivityResult notifies this adapter after photos arrive, so it must be assigned before
     * then. A null here ends in the catch block there.
     */
    var uploadaImageAdapter: ImageUploadAdapter? = null

    /**
     * Holds the project that confirmProject matched, or null. It is handed to the project picker
     * both when the picker is created and on every later open.
     */
    var projectListBean: ProjectListBean? = null

    /**
     * saveData does nothing while this is null, so setScheduleListenereListener must be called
     * before the save button has any effect.
     */
    private var mScheduleListener: ScheduleListener? = null

    /**
     * 选择任务时间
     */
    var selectorDateDialog: ScheduleTimeDialog? = null

    /**
     * Created on the first priority tap and reused for every later one.
     */
    var selectorPriorityDialog: PrioritySelectorDialog? = null

    private var selecotProjectDialog: ProjectPickerDialog? = null

    private var editDialog: EditRemarkDialog? = null

    /**
     * 预筹日程
     */
    private var newCreatProjectDialog: NewProjectDialog? = null

    var commonTipDialog: CommonTipDialog? = null
    private fun initView() {
        // Back presses and outside taps cannot dismiss the dialog, so it closes only through its
        // own buttons.
        isCancelable = false
        schedule = ScheduleBean()
        // With a day given, the start is that day's timeInMillis and the end is 23:59 of the same
        // day.
        if (calendar != null) {
            val cal = calendar!!
            if (isCurrentDay) {
                requireView().findViewById<TextView>(R.id.gwztec_dkhufqn).text = "今天"
            } else {
                requireView().findViewById<TextView>(R.id.gwztec_dkhufqn).text = "${cal.year}年${cal.month}月${cal.day}日"
            }
            schedule!!.startDayTime = cal.timeInMillis
            val endTime = Calendar.getInstance()
            endTime.set(Calendar.YEAR, cal.year)
            // CalendarDay months are 1-based here, while Calendar.MONTH is 0-based. For example,
            // cal.month 3 becomes 2, which is March.
            endTime.set(Calendar.MONTH, cal.month - 1)
            endTime.set(Calendar.DATE, cal.day)
            endTime.set(Calendar.HOUR_OF_DAY, 23)
            endTime.set(Calendar.MINUTE, 59)
            schedule!!.endDayTime = endTime.timeInMillis
        } else {
            // Without a day, the range covers today from 00:00 to 23:59. Only the hour and minute
            // are set, so seconds and milliseconds keep the current clock values.
            val startTime = Calendar.getInstance()
            startTime.set(Calendar.HOUR_OF_DAY, 0)
            startTime.set(Calendar.MINUTE, 0)
            schedule!!.startDayTime = startTime.timeInMillis

            val endTime = Calendar.getInstance()

            endTime.set(Calendar.HOUR_OF_DAY, 23)
            endTime.set(Calendar.MINUTE, 59)
            schedule!!.endDayTime = endTime.timeInMillis
        }
        childTasks = ArrayList<ChildTask>()
        requireView().findViewById<RecyclerView>(R.id.xlap).adapter = subTaskAdapter
        subTaskAdapter.setNewInstance(childTasks)
        images = ArrayList()
        // This "add" entry is the item that stays at the end of the image list.
        images!!.add("add")
        //退出选择
        ClickUtils.doubleClick(requireView().findViewById<ImageView>(R.id.ghnsh), object : ClickUtils.OnEvent {
            override fun onEventClick() {
                requireActivity().loadInter(adBlock = DiscardCheckAction(this@ScheduleEditDialog))
            }
        })


        //初始化日程时间选择
        ClickUtils.doubleClick(requireView().findViewById<ImageView>(R.id.crurp_oaug), object : ClickUtils.OnEvent {
            override fun onEventClick() {
                requireActivity().loadInter(adBlock = ShowDatePickerAction(this@ScheduleEditDialog))
            }
        })

        //标签选择（无标签时）
        ClickUtils.doubleClick(requireView().findViewById<ImageView>(R.id.lhpa_jyzvkpn), object : ClickUtils.OnEvent {
            override fun onEventClick() {
                // Both this icon and the label row below open the same picker. confirmProject
                // decides which of the two is visible.
                showSelecotProjec()
            }
        })

        //标签选择
        ClickUtils.doubleClick(requireView().findViewById<RelativeLayout>(R.id.wrppw_ltgx), object : ClickUtils.OnEvent {
            override fun onEventClick() {
                showSelecotProjec()
            }
        })

        //优先级选择
        ClickUtils.doubleClick(requireView().findViewById<ImageView>(R.id.cxls_wtkn), object : ClickUtils.OnEvent {
            override fun onEventClick() {
                // The priority picker is built once with its listener attached. The callback
                // stores the priority type and text on the schedule and swaps the icon.
                requireActivity().loadInter(adBlock = {
                    retoreView()
                    if (selectorPriorityDialog == null) {
                        selectorPriorityDialog = PrioritySelectorDialog(mContext)
                        selectorPriorityDialog!!.setDismissListener(ReminderDismissListener(this@ScheduleEditDialog))
                        selectorPriorityDialog!!.setSelectorPriorityListener(object : PrioritySelectorDialog.SelectorPriorityListener {
                            override fun getPriority(priorityContent: String, priorityType: Int) {
                                schedule!!.priorityleve = priorityType
                                schedule!!.priorityContent = priorityContent
                                // priorityType indexes a four-element list, so only 0 to 3 are
                                // valid. For example, type 2 picks the third icon, and 4 would
                                // throw IndexOutOfBoundsException.
                                requireView().findViewById<ImageView>(R.id.cxls_wtkn).setImageResource(
                                    listOf(R.mipmap.zbijlo_eypre, R.mipmap.sads_biitsom_ejrqrj, R.mipmap.hzue_neil, R.mipmap.hwkbec_intaco_ggwkifr)[priorityType])
                            }
                        })
                    }
                    selectorPriorityDialog!!.showDialog(childFragmentManager)
                })
            }
        })

        requireView().findViewById<ImageView>(R.id.ntflkwo).setOnClickListener {
            requireActivity().loadInter(adBlock = {
                // Read before retoreView collapses it, so a second tap closes the list.
                val open = requireView().findViewById<RecyclerView>(R.id.xlap).visibility == View.VISIBLE
                retoreView()
                requireView().findViewById<RecyclerView>(R.id.xlap).visibility = if (open) View.GONE else View.VISIBLE
            })
        }

        // Tapping the sub-task field collapses every panel, including the sub-task list.
        requireView().findViewById<EditText>(R.id.ekfh).setOnClickListener {
            retoreView()
            requireView().findViewById<RecyclerView>(R.id.xlap).visibility = View.GONE
        }

        // Tapping the title field collapses the panels in the same way as the sub-task field.
        requireView().findViewById<EditText>(R.id.laaq_lblozny).setOnClickListener {
            retoreView()
            requireView().findViewById<RecyclerView>(R.id.xlap).visibility = View.GONE
        }


        ClickUtils.doubleClick(requireView().findViewById<ImageView>(R.id.tfekwkx), object : ClickUtils.OnEvent {
            override fun onEventClick() {
                // Adds one sub-task from the input field and rejects blank text.
                val title = requireView().findViewById<EditText>(R.id.ekfh).text.toString().trim()
                if (title.isEmpty()) {
                    Toast.makeText(mContext, "请输入子任务内容", Toast.LENGTH_SHORT).show()
                    return
                }

                // The limit check is an exact comparison with 10. It holds because this handler is
                // the only place that adds to the list.
                if (childTasks != null && childTasks!!.size == 10) {
                    Toast.makeText(mContext, "子任务最多可创建10条", Toast.LENGTH_SHORT).show()
                    return
                }
                val list = childTasks
                if (list != null) {
                    list.add(ChildTask(requireView().findViewById<EditText>(R.id.ekfh).text.toString().trim()))
                    // The new item is the last one. For example, after a third task is added,
                    // position 2 is reported as inserted.
                    subTaskAdapter.notifyItemInserted(list.size - 1)
                    requireView().findViewById<EditText>(R.id.ekfh).setText("")
                    requireView().findViewById<TextView>(R.id.eqctaaq).visibility = View.VISIBLE
                    // The badge shows the current number of sub-tasks, and the list icon changes
                    // once any sub-task exists.
                    requireView().findViewById<TextView>(R.id.eqctaaq).text = list.size.toString()
                    requireView().findViewById<ImageView>(R.id.ntflkwo).setImageResource(R.mipmap.xpsi_mopl)
                }
            }
        })

        //待办切换
        requireView().findViewById<ImageView>(R.id.oecdgs).setOnClickListener {
            requireActivity().loadInter(adBlock = ToggleVisibilityAction(this))
        }

        requireView().findViewById<ImageView>(R.id.kwtuoj_tcarosu).setOnClickListener {
            requireActivity().loadInter(adBlock = ImageListSetupAction(this))
        }


        //备注打开按钮默认互斥
        requireView().findViewById<ImageView>(R.id.amlnfd).setOnClickListener {
            requireActivity().loadInter(adBlock = ShowLayoutAction(this))
        }

        // The postpone toggle starts deselected on every open.
        requireView().findViewById<ImageView>(R.id.yekqcup_iesbgwj).isSelected = false

        //是否顺延选择处理
        requireView().findViewById<ImageView>(R.id.yekqcup_iesbgwj).setOnClickListener {
            // Each tap flips the selection, copies the new state into schedule.isPostpone and
            // swaps the icon to match.
            requireView().findViewById<ImageView>(R.id.yekqcup_iesbgwj).isSelected = !requireView().findViewById<ImageView>(R.id.yekqcup_iesbgwj).isSelected
            schedule!!.isPostpone = requireView().findViewById<ImageView>(R.id.yekqcup_iesbgwj).isSelected
            if (requireView().findViewById<ImageView>(R.id.yekqcup_iesbgwj).isSelected) {
                requireView().findViewById<ImageView>(R.id.yekqcup_iesbgwj).setImageResource(R.mipmap.ckyq_jlpk)
            } else {
                requireView().findViewById<ImageView>(R.id.yekqcup_iesbgwj).setImageResource(R.mipmap.urnzcv_kldxvc)
            }
        }

        //设置备注信息点击
        ClickUtils.doubleClick(requireView().findViewById<LinearLayout>(R.id.ztjsgi), object : ClickUtils.OnEvent {
            override fun onEventClick() {
                if (editDialog == null) {
                    editDialog = EditRemarkDialog(mContext)
                }
                // The dialog is reused, but its listener is attached again on every tap.
                editDialog!!.setRemarkListener(RemarkUpdateListener(this@ScheduleEditDialog))
                editDialog!!.showDialog(childFragmentManager)
            }
        })

        //设置项目预筹选择
        ClickUtils.doubleClick(requireView().findViewById<LinearLayout>(R.id.tdvfmh_ippocbj), object : ClickUtils.OnEvent {
            override fun onEventClick() {
                if (newCreatProjectDialog == null) {
                    newCreatProjectDialog = NewProjectDialog(mContext, 2)
                }
                //标签变更监听
                newCreatProjectDialog!!.setNewProjectListener(ProjectLabelUpdateListener(this@ScheduleEditDialog))
                newCreatProjectDialog!!.showDialog(childFragmentManager)
                // This call runs after showDialog and needs schedule.monthViewBackground to be
                // non-null, because !! throws otherwise.
                newCreatProjectDialog!!.updateSelector(schedule!!.monthViewBackground!!)
            }
        })

        ClickUtils.doubleClick(requireView().findViewById<ImageView>(R.id.kmwpdj_fkvn), object : ClickUtils.OnEvent {
            override fun onEventClick() {
                // Saving goes straight to saveData, with no ad step before it.
                saveData()
            }
        })

        requireView().findViewById<RelativeLayout>(R.id.pbkja).addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View?,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int,
            ) {
                // A shrinking root layout counts as the keyboard being shown. For example, with
                // oldBottom 2000 and bottom 1200 the difference is 800, which is above 0, so the
                // flag is true. An unchanged or growing layout, or a zero value on the first
                // layout, makes it false.
                isshowSoft = oldBottom != 0 && bottom != 0 && oldBottom - bottom > 0
                Log.v("高度", (oldBottom - bottom).toString())
            }
        })

        // The save icon switches between two images depending on whether the trimmed title is
        // empty.
        requireView().findViewById<EditText>(R.id.laaq_lblozny).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                val title = s.toString().trim()
                if (title.isEmpty()) {
                    requireView().findViewById<ImageView>(R.id.kmwpdj_fkvn).setImageResource(R.mipmap.unvcxgd_ykckmy_nsod)
                } else {
                    requireView().findViewById<ImageView>(R.id.kmwpdj_fkvn).setImageResource(R.mipmap.ajeoe_lbihch_kywfl)
                }
            }

        })
        // Sets level 1 on this image's drawable, which selects its state when the drawable is
        // level-based.
        requireView().findViewById<ImageView>(R.id.joam_hvbfsu).drawable.level = 1
    }

    private fun saveData() {
        if (mScheduleListener != null) {
            // Only an explicit 0 is rejected, and a null time passes this check. initView always
            // sets both times, so these checks fire only if something later resets a time to 0.
            if (schedule!!.startDayTime != null && schedule!!.startDayTime == 0L) {
                Toast.makeText(mContext, "请选择日程的开始时间", Toast.LENGTH_SHORT).show()
                return
            }

            if (schedule!!.endDayTime != null && schedule!!.endDayTime == 0L) {
                Toast.makeText(mContext, "请选择日程的结束时间", Toast.LENGTH_SHORT).show()
                return
            }

            val title = requireView().findViewById<EditText>(R.id.laaq_lblozny).text.toString().trim()
            if (title.isEmpty()) {
                Toast.makeText(mContext, "请输入日程标题", Toast.LENGTH_SHORT).show()
                return
            }


            // Only the ends are trimmed, so "Team sync" is stored as typed.
            schedule!!.scheduleTitle = requireView().findViewById<EditText>(R.id.laaq_lblozny).text.toString().trim()

            // Sub-tasks are written as JSON only when at least one exists. Otherwise
            // schedule.childTasks keeps its prior value.
            if (childTasks != null && childTasks!!.size > 0) {
                val gson = Gson()
                schedule!!.childTasks = gson.toJson(childTasks)
            }

            //初始化日程图片信息
            if (images != null && images!!.size > 0) {
                val gson = Gson()
                schedule!!.images = gson.toJson(images)
            }
            // The listener receives the bean before the dialog closes. isshowSoft is forced to
            // true so that showSoft(0) hides the keyboard whatever the layout listener last saw.
            mScheduleListener!!.scheduleConfirm(schedule!!)
            isshowSoft = true
            showSoft(0)
            dismiss()
        }
    }


    /**
     * Collapses the panels and creates the project picker once with the current project. It then
     * re-attaches the dismiss callback, hides the keyboard, shows the picker and pushes the
     * current project into it. On dismiss, the keyboard is shown again and the result goes to
     * confirmProject.
     */
    fun showSelecotProjec() {
        retoreView()
        if (selecotProjectDialog == null) {
            selecotProjectDialog = ProjectPickerDialog(mContext, projectListBean)
        }
        selecotProjectDialog!!.setDismissListener(object : ProjectPickerDialog.DismissListener {
            override fun onDismiss(project: ProjectListBean?) {
                showSoft(1)
                confirmProject(project)

            }

        })
        showSoft(0)
        selecotProjectDialog!!.showDialog(childFragmentManager)
        selecotProjectDialog!!.updateProject(projectListBean)
    }

    /**
     * This method only hides panels and never shows them. Callers that want a panel open must set
     * its visibility afterwards.
     */
    fun retoreView() { //收起已展开的面板
        if (requireView().findViewById<LinearLayout>(R.id.mtnopy_xajlrwf).visibility == View.VISIBLE) {
            requireView().findViewById<LinearLayout>(R.id.mtnopy_xajlrwf).visibility = View.GONE
        }

        if (requireView().findViewById<RecyclerView>(R.id.tzfp).visibility == View.VISIBLE) {
            requireView().findViewById<RecyclerView>(R.id.tzfp).visibility = View.GONE
        }

        if (requireView().findViewById<RecyclerView>(R.id.xlap).visibility == View.VISIBLE) {
            requireView().findViewById<RecyclerView>(R.id.xlap).visibility = View.GONE
        }
    }

    override fun onResume() {
        // Stretches the dialog window to full width and height before super.onResume runs.
        val dialogWindow: Window = dialog!!.window!!
        val lp: WindowManager.LayoutParams = dialogWindow.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.MATCH_PARENT
        getDialog()!!.window!!.attributes = lp
        super.onResume()
    }

    /**
     * Runs when the dialog appears and requests the keyboard for the title field after a 50 ms
     * delay on the root layout's queue.
     */
    inner class showLisenter(var dialog: Dialog) : DialogInterface.OnShowListener {
        override fun onShow(dialog: DialogInterface) {
            if (requireView().findViewById<RelativeLayout>(R.id.pbkja) !=
                null
            ) {
                val view = requireView().findViewById<RelativeLayout>(R.id.pbkja)
                view.postDelayed({
                    if (requireView().findViewById<EditText>(R.id.laaq_lblozny) != null) {
                        showSoft(1)
                    }
                }, 50)
            }
        }
    }

    /**
     * With type 1, the title field takes focus and the keyboard is forced open. Any other value
     * hides the keyboard, and only while isshowSoft is true.
     */
    fun showSoft(type: Int) {
        val inputManager = requireView().findViewById<EditText>(R.id.laaq_lblozny).context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (type == 1) {
            requireView().findViewById<EditText>(R.id.laaq_lblozny).isFocusable = true
            requireView().findViewById<EditText>(R.id.laaq_lblozny).isFocusableInTouchMode = true
            requireView().findViewById<EditText>(R.id.laaq_lblozny).requestFocus()
            inputManager.showSoftInput(requireView().findViewById<EditText>(R.id.laaq_lblozny),
                InputMethodManager.SHOW_FORCED)
            inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)
        } else {
            if (isshowSoft) {
                inputManager.hideSoftInputFromWindow(requireView().findViewById<EditText>(R.id.laaq_lblozny).windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                inputManager.toggleSoftInput(0, InputMethodManager.RESULT_UNCHANGED_SHOWN)
            }
        }
    }


    /**
     * Looks up the picked project in ProjectHistory by exact, case-sensitive name. The loop does
     * not break, so the last entry with that name wins. The names 工作, 生活, 购物 and 旅行 use the picked
     * object itself even when no history entry matches.
     */
    private fun confirmProject(picked: ProjectListBean?) {
        var matched: ProjectListBean? = null
        val historyList = ProjectHistory.historyList
        if (historyList != null && historyList.size > 0) {
            for (i in 0 until historyList.size) {
                if (picked != null && picked.projectName.equals(historyList[i].projectName, ignoreCase = false)) {
                    matched = historyList[i]
                }
            }
        }
        if (picked != null) {
            if (picked.projectName.equals("工作",
                    ignoreCase = false) || picked.projectName.equals("生活", ignoreCase = false) || picked.projectName.equals("购物",
                    ignoreCase = false)
            ) {
                matched = picked
            } else if (picked.projectName.equals("旅行",
                    ignoreCase = false)
            ) {
                matched = picked
            }
        }
        // projectListBean holds the matched object, which may be the history entry. The schedule
        // fields below, however, are copied from picked. For example, if picked is "旅行", its own
        // icon levels are used. If picked is a name absent from history, the schedule resets to
        // 无标签 with both levels at 0.
        projectListBean = matched
        // matched is only ever set when picked is non-null. So this branch
        // covers a null pick and a pick with no match, and both reset to "无标签".
        if (matched == null || picked == null) {
            if (matched == null) {
                schedule!!.projectName = "无标签"
                schedule!!.iconLevel = 0
                schedule!!.iconColorLevel = 0
            }
        } else {
            schedule!!.projectName = picked.projectName
            schedule!!.iconLevel = picked.iconLevel
            schedule!!.iconColorLevel = picked.iconColorLevel
        }

        // The label row shows only when both icon levels are non-zero and the name is not 无标签. A
        // project with one level at 0 matches neither branch, and the views stay as they were.
        if (schedule != null && schedule!!.iconLevel != 0 && schedule!!.iconColorLevel != 0 && !schedule!!.projectName.equals("无标签",
                ignoreCase = false)
        ) {
            requireView().findViewById<RelativeLayout>(R.id.wrppw_ltgx).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.lhpa_jyzvkpn).visibility = View.GONE
            val drawable: Drawable = requireView().findViewById<ImageView>(R.id.brbby_cxnjv).drawable
            // The drawable levels select which color and which icon the label shows.
            drawable.level = schedule!!.iconColorLevel!!
            val drawabltwo = requireView().findViewById<ImageView>(R.id.inpno).drawable
            drawabltwo.level = schedule!!.iconLevel!!
        } else if (schedule!!.iconLevel != null && schedule!!.iconLevel == 0 && schedule!!.iconColorLevel != null && schedule!!.iconColorLevel == 0 && schedule!!.projectName.equals("无标签",
                ignoreCase = false)
        ) {
            requireView().findViewById<ImageView>(R.id.lhpa_jyzvkpn).setImageResource(R.mipmap.owprw_vdzsxx_wggk)
            requireView().findViewById<RelativeLayout>(R.id.wrppw_ltgx).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.lhpa_jyzvkpn).visibility = View.VISIBLE
        }
    }

    /**
     * Receives the filled bean once for each successful save.
     */
    interface ScheduleListener {
        fun scheduleConfirm(schedule: ScheduleBean)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        try {
            super.onActivityResult(requestCode, resultCode, data)
            // Accepts only request 100 with result 101 and a "photos" string list. Those paths are
            // inserted at index 0, so the "add" entry stays last. Any exception here is swallowed.
            if (requestCode == 100 && resultCode == 101 && data != null) {
                val localPaths = data.getStringArrayListExtra("photos")
                if (images == null) {
                    images = ArrayList()
                }
                if (localPaths != null) {
                    images!!.addAll(0, localPaths)
                }
                uploadaImageAdapter!!.notifyDataSetChanged()
                if (images != null) {
                    requireView().findViewById<ImageView>(R.id.kwtuoj_tcarosu).setImageResource(R.mipmap.vqgwjht_loeik_khmscaa)
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Must be called before saving can do anything, because saveData returns early while the
     * listener is null.
     */
    fun setScheduleListenereListener(listener: ScheduleListener) {
        mScheduleListener = listener
    }
}
