/*
 * Edits one existing schedule record picked by the integer "noteId" extra. initView wires the
 * screen, and getNodeDetail asks ScheduleViewModel for the record. When scheduleBean emits,
 * getNodeDetail stores it in schedule and runs the update* methods, which push each attribute into
 * its views. Most buttons do no work directly: each hands an action object holding this activity
 * to loadInter (or to loadFull for the save button) as doneAction, and the public members such as
 * confirmProject, retoreRemindDate and toComplate are there for those actions to call. Child tasks
 * and image paths live in the mutable childTasks and images lists; they are decoded from JSON
 * strings on load and encoded back in toComplate, which saves through the view model and finishes
 * with result 101 once status reports the update.
 */
package com.melvotor.calendar

import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.common.utils.ClickUtils
import com.common.utils.DisplayHelper
import com.common.utils.PrefsHelper
import com.melvotor.calendar.base.BaseVmActivity
import com.melvotor.calendar.app.AllDayTimeAction
import com.melvotor.calendar.app.ImageSelectAction
import com.melvotor.calendar.app.NewProjectAction
import com.melvotor.calendar.app.PriorityPickAction
import com.melvotor.calendar.app.ProjectPickAction
import com.melvotor.calendar.app.ScheduleTimeAction
import com.melvotor.calendar.app.adapter.ChildTaskAdapter
import com.melvotor.calendar.app.adapter.ImageUploadAdapter
import com.briletia.yfukjjfjs.wwuryah.schedule.NewProjectDialog
import com.briletia.yfukjjfjs.wwuryah.schedule.PrioritySelectorDialog
import com.briletia.yfukjjfjs.wwuryah.schedule.ProjectPickerDialog
import com.briletia.yfukjjfjs.wwuryah.schedule.RemindSelectorDialog
import com.briletia.yfukjjfjs.wwuryah.schedule.RepeatSelectorDialog
import com.melvotor.calendar.app.bean.ChildTask
import com.melvotor.calendar.app.event.EventMessage
import com.melvotor.calendar.app.bean.ProjectListBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.data.entity.ScheduleBean
import com.feature.viewmodel.ScheduleViewModel
import com.ads.loader.loadFull
import com.ads.loader.loadGGNative
import com.ads.loader.loadInter
import com.yn.battery.bodyguard.R
import java.text.SimpleDateFormat
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * Registered with the default EventBus for its whole lifetime: registration happens in initView
 * and is undone in onDestroy.
 */
class ScheduleEditActivity: BaseVmActivity<ScheduleViewModel>() {
    /**
     * Record being edited. It is null until scheduleBean first emits, so the update* methods guard
     * with schedule?.let, while retoreRemindDate and confirmProject dereference it with !! and
     * must only run after loading.
     */
    var schedule: ScheduleBean? = null
    /**
     * Decoded child-task list, handed to childTaskAdapter by reference in updateChildTask, so
     * removals and toggles made here are what the adapter shows after a notify. It stays null when
     * the bean has no child-task JSON.
     */
    var childTasks: MutableList<ChildTask>? = null
    /**
     * Image paths shown by uploadaImageAdapter. The string "add" marks the tile that opens image
     * selection, and new photos are inserted at index 0 so a trailing "add" entry stays last.
     */
    var images: MutableList<String>? = null
    /**
     * This class never assigns these dialog fields, so they stay null unless they are set from
     * outside.
     */
    var newCreatProjectDialog:NewProjectDialog? = null
    var selectorRemindTimeDialog: RemindSelectorDialog? = null
    var selectorRepeatTimeDialog: RepeatSelectorDialog? = null
    var selectorPriorityDialog: PrioritySelectorDialog? = null
    var selecotProjectDialog: ProjectPickerDialog? = null
    /**
     * Built from the loaded bean with isCheck true in getNodeDetail, and replaced in
     * confirmProject, where null means no project was resolved.
     */
    var projectListBean: ProjectListBean? = null
    /**
     * Completion flag as loaded. toComplate compares it with the current schedule.isComplate to
     * decide whether the parent's state is copied onto every child task.
     */
    private var oldComlpate:Boolean = false
    private var uploadaImageAdapter: ImageUploadAdapter? = null
    /**
     * Created on first access with this activity and the argument 1; that first access is in
     * initView, where the adapter is attached to the list.
     */
    val childTaskAdapter: ChildTaskAdapter by lazy {
        ChildTaskAdapter(this,1)
    }
    /**
     * -1 means no id was passed, and getNodeDetail is started only for any other value.
     */
    private var noteId:Int = -1
    override fun setLayoutId(): Int {
        return R.layout.htdjdb_zgjaoq_blyfesg
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Writes the preference flag "isFirstSchedu" as true every time this screen is opened.
        PrefsHelper.set("isFirstSchedu",true)
        EventBus.getDefault().register(this)
        DisplayHelper.setPaddingSmart(this,findViewById(R.id.azxxhmc))
        // This same view receives the save handler further down.
        findViewById<TextView>(R.id.tghnl_hatwko).setText("完成")
        findViewById<ImageView>(R.id.ensjy_avwebj).setOnClickListener {
            finish()
        }
        findViewById<RecyclerView>(R.id.xlap).adapter = childTaskAdapter
        // Row clicks on the hvtz view remove that task, and clicks on lkevrzq_hliinkq flip its
        // completion through the adapter. Both paths refresh the done/total counter.
        childTaskAdapter.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                if (view.id == R.id.hvtz){
                    childTasks?.let {
                        // Removing from the shared list also removes the row once
                        // notifyDataSetChanged runs. If childTasks is null, only the notify runs.
                        it.removeAt(position)
                        updateTaskComplteNumber()
                    }
                    childTaskAdapter.notifyDataSetChanged()
                }else if(view.id == R.id.lkevrzq_hliinkq){
                    // Reads the current flag from childTasks with !!, so this needs a loaded list;
                    // the adapter receives the inverted value.
                    childTaskAdapter.updpateComplate(position,!childTasks!![position].isComplate)
                    updateTaskComplteNumber()
                }
            }
        })
        // noteId must be read before getNodeDetail runs, because querySchedule is called with it.
        intent?.let {
            noteId = it.getIntExtra("noteId",-1)
        }
        if (noteId!=-1){
            getNodeDetail()
        }

        // Each handler below goes through ClickUtils.doubleClick and hands an action holding this
        // activity to loadInter as doneAction. The work for each button lives in the named action
        // class, not here.
        ClickUtils.doubleClick(findViewById(R.id.anvoghi_yzmhcqv), object : ClickUtils.OnEvent {
            override fun onEventClick() {
                this@ScheduleEditActivity.loadInter(doneAction = ProjectPickAction(this@ScheduleEditActivity))
            }
        })
        ClickUtils.doubleClick(findViewById(R.id.lszdglj_kjds), object : ClickUtils.OnEvent {
            override fun onEventClick() {
                this@ScheduleEditActivity.loadInter(doneAction = PriorityPickAction(this@ScheduleEditActivity))
            }
        })
        ClickUtils.doubleClick(findViewById(R.id.hdsiyw_dnkz), object : ClickUtils.OnEvent {
            override fun onEventClick() {
                this@ScheduleEditActivity.loadInter(doneAction = NewProjectAction(this@ScheduleEditActivity))
            }
        })
        ClickUtils.doubleClick(findViewById(R.id.ywbbe), object : ClickUtils.OnEvent {
            override fun onEventClick() {
                this@ScheduleEditActivity.loadInter(doneAction = ScheduleTimeAction(this@ScheduleEditActivity))
            }
        })
        ClickUtils.doubleClick(findViewById(R.id.crutsys), object : ClickUtils.OnEvent {
            override fun onEventClick() {
                this@ScheduleEditActivity.loadInter(doneAction = AllDayTimeAction(this@ScheduleEditActivity))
            }
        })
        ClickUtils.doubleClick(findViewById(R.id.uyqqg), object : ClickUtils.OnEvent {
            override fun onEventClick() {
                this@ScheduleEditActivity.loadInter(doneAction = ShowTimeDialogAction(this@ScheduleEditActivity))
            }
        })
        ClickUtils.doubleClick(findViewById(R.id.pfordp_yoxjyi), object : ClickUtils.OnEvent {
            override fun onEventClick() {
                this@ScheduleEditActivity.loadInter(doneAction = ShowRemindDialogAction(this@ScheduleEditActivity))
            }
        })
        ClickUtils.doubleClick(findViewById(R.id.brorya_auwqzov), object : ClickUtils.OnEvent {
            override fun onEventClick() {
                this@ScheduleEditActivity.loadInter(doneAction = ShowRepeatDialogAction(this@ScheduleEditActivity))
            }
        })
        // This button alone uses a plain click listener instead of ClickUtils.doubleClick.
        findViewById<ImageView>(R.id.yekqcup_iesbgwj).setOnClickListener {
            this@ScheduleEditActivity.loadInter(doneAction = TogglePostponeAction(this@ScheduleEditActivity))
        }
        ClickUtils.doubleClick(findViewById(R.id.cmnxspn), object : ClickUtils.OnEvent {
            override fun onEventClick() {
                this@ScheduleEditActivity.loadInter(doneAction = DeleteScheduleAction(this@ScheduleEditActivity))
            }
        })

        // The save button goes through loadFull with false instead of loadInter; SaveContentAction
        // receives this activity.
        ClickUtils.doubleClick(findViewById(R.id.tghnl_hatwko), object : ClickUtils.OnEvent {
            override fun onEventClick() {
                this@ScheduleEditActivity.loadFull(false, doneAction = SaveContentAction(this@ScheduleEditActivity))
            }
        })
        ClickUtils.doubleClick(findViewById(R.id.uuelgr), object : ClickUtils.OnEvent {
            override fun onEventClick() {
                this@ScheduleEditActivity.loadInter(doneAction = AddChildTaskAction(this@ScheduleEditActivity))
            }
        })
        ClickUtils.doubleClick(findViewById(R.id.mqpmlq_lnkuf), object : ClickUtils.OnEvent {
            override fun onEventClick() {
                this@ScheduleEditActivity.loadInter(doneAction = ToggleCompleteAction(this@ScheduleEditActivity))
            }
        })

    }

    /**
     * Resets the reminder to a default that depends on isAllDay. All-day records get type 0 with
     * "09" and "00" stored as hour and minute, and timed records get type 7; updateRemind shows
     * "无" for both types. Needs a loaded schedule because of the !!.
     */
    fun retoreRemindDate() {
        schedule!!.let {
            if (it.isAllDay){
                it.remindType = 0
                it.remindHourTime = "09"
                it.remindMineTime = "00"
            }else{
                it.remindType = 7
            }
            updateRemind()
        }
    }

    /**
     * Copies the editable fields back into schedule, serializes both lists and saves. It does
     * nothing while schedule is null.
     */
    public fun toComplate(){
        schedule?.let {
            it.remark = findViewById<EditText>(R.id.kkzsl).text.toString().trim()
            // The title is trimmed and then loses every whitespace character through the \s regex,
            // so "Team  sync call" becomes "Teamsynccall"; the remark keeps its inner spaces.
            it.scheduleTitle = findViewById<EditText>(R.id.viwbac_wpeqy).text.toString().trim().replace("\\s".toRegex(),"")
            childTasks?.let {
                if (it.size > 0){
                    val gson = Gson()
                    // If completion changed since loading (for example false at load, true now),
                    // every child task takes the parent's flag before serialization; otherwise
                    // each child keeps its own state.
                    if (oldComlpate != schedule!!.isComplate){
                        for (i in 0..childTasks!!.size-1){
                            childTasks!![i].isComplate = schedule!!.isComplate
                        }
                        schedule!!.childTasks = gson.toJson(childTasks)
                    }
                    schedule!!.childTasks = gson.toJson(childTasks)
                }else{
                    // An empty list and a null list both store an empty string rather than JSON
                    // for an empty array.
                    schedule!!.childTasks = ""
                }
            }?:let {
                    schedule!!.childTasks = ""
                }

            images?.let {
                if (it.size > 0){
                    val gson = Gson()
                    // The list is written as it stands, including any "add" entry it holds at this
                    // point.
                    schedule!!.images = gson.toJson(images)
                }else{
                    schedule!!.images = ""
                }
            }?:let {
                schedule!!.images = ""
            }

            // status is observed with this activity as owner. When it emits
            // "update_edit_schedule", the saved record goes to
            // ScheduleHelper.scheduleNextSchedule, result 101 is set and the screen closes.
            mViewModel.updateSchedule(it,"update_edit_schedule")
            mViewModel.status.observe(this, Observer {
                if (it.equals("update_edit_schedule")){
                    ScheduleHelper.scheduleNextSchedule(schedule!!)
                    setResult(101)
                    finish()
                }
            })
        }
    }
    /**
     * Counts completed tasks in a full scan and shows "done/total". For example, three tasks with
     * one complete show "1/3", and an empty list shows "0/0" because the range 0..-1 runs no
     * iterations. Does nothing while childTasks is null.
     */
    fun updateTaskComplteNumber(){
        childTasks?.let {
            var j = 0
            for (i in 0..it.size-1){
                if (it[i].isComplate){
                    j++
                }
            }
            findViewById<TextView>(R.id.eqctaaq).setText("$j/${it.size}")
        }
    }
    /**
     * Starts the query and then observes scheduleBean. Each emission replaces schedule and
     * re-renders every section in the order below.
     */
    private fun getNodeDetail() {
      mViewModel.querySchedule(noteId)
        mViewModel.scheduleBean.observe(this, Observer {
            schedule = it
            schedule?.let {

                projectListBean = ProjectListBean()
                // iconColorLevel and iconLevel are read with !!, so a bean with either value null
                // fails here.
                projectListBean!!.iconColorLevel = it.iconColorLevel!!
                projectListBean!!.iconLevel = it.iconLevel!!
                projectListBean!!.projectName = it.projectName
                projectListBean!!.isCheck = true

                // isWaitTransact switches between two forms. It sets the heading and delete-button
                // texts, shows the ywbbe row and hides lhasx_yrmqh; the other branch does the
                // reverse.
                if (it.isWaitTransact){
                    findViewById<TextView>(R.id.hjsrst_ookfkif).setText("编辑待办")
                    findViewById<TextView>(R.id.cmnxspn).setText("删除待办")
                    findViewById<LinearLayout>(R.id.lhasx_yrmqh).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.ywbbe).visibility = View.VISIBLE
                }else{
                    findViewById<LinearLayout>(R.id.lhasx_yrmqh).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.ywbbe).visibility = View.GONE
                    findViewById<TextView>(R.id.hjsrst_ookfkif).setText("编辑日程")
                    findViewById<TextView>(R.id.cmnxspn).setText("删除日程")
                }
                val format = SimpleDateFormat("yyyy-MM-dd HH:mm")
                // Logs the start time as yyyy-MM-dd HH:mm at verbose level under the tag "开始时间".
                Log.v("开始时间",format.format(it.startDayTime))

                val scheduleTitle = it.scheduleTitle
                scheduleTitle?.let {
                    findViewById<EditText>(R.id.viwbac_wpeqy).setText(it)
                }

                // Captured before any edit, so that toComplate can detect a change of the
                // completion flag.
                oldComlpate = it.isComplate
                updateComplate()
                updateProject()
                updatePriority()
                updateMothBg()
                updateStartTime()
                updateEndTime()
                updateRemind()
                updateRepeat()
                updatePostpone()
                updateChildTask()
                updateImg()
                updateRemark()
            }
        })
    }

    /**
     * A completed record gets the first icon and a strike-through, anti-aliased title. Otherwise
     * the paint flags are replaced by FILTER_BITMAP_FLAG alone, which clears the strike-through
     * along with every other flag, and anti-aliasing is switched off.
     */
    fun updateComplate(){
       schedule?.let {
           if (it.isComplate){
               findViewById<ImageView>(R.id.mqpmlq_lnkuf).setImageResource(R.mipmap.ezyjp_zwuo)
               findViewById<EditText>(R.id.viwbac_wpeqy).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
               findViewById<EditText>(R.id.viwbac_wpeqy).paint.isAntiAlias = true
           }else{
               findViewById<ImageView>(R.id.mqpmlq_lnkuf).setImageResource(R.mipmap.vcbk_upwec_fzwck)
               findViewById<EditText>(R.id.viwbac_wpeqy).paint.setFlags(Paint.FILTER_BITMAP_FLAG)
               findViewById<EditText>(R.id.viwbac_wpeqy).paint.isAntiAlias = false
           }
       }
    }
    /**
     * iconLevel 0 means no project: the label shows "无标签" and both icons are hidden. Otherwise the
     * two icon drawables are switched by their level, which only changes the picture for drawables
     * that react to levels; a null level fails at the !!.
     */
    private fun updateProject(){
        schedule?.let {
            if (it.iconLevel == 0){
                findViewById<TextView>(R.id.bcdcgsg_ohlui).setText("无标签")
                findViewById<ImageView>(R.id.brbby_cxnjv).visibility = View.GONE
                findViewById<ImageView>(R.id.inpno).visibility = View.GONE
            }else{
                findViewById<ImageView>(R.id.brbby_cxnjv).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.inpno).visibility = View.VISIBLE
                findViewById<TextView>(R.id.bcdcgsg_ohlui).setText(it.projectName)
                var drawable = findViewById<ImageView>(R.id.brbby_cxnjv).drawable
                drawable.level  = it.iconColorLevel!!
                var drawable2 = findViewById<ImageView>(R.id.inpno).drawable
                drawable2.level  = it.iconLevel!!
            }
        }
    }

    /**
     * Maps priorityleve 0 to 3 onto one of four icons. Any other value leaves the current image
     * unchanged.
     */
    fun updatePriority(){
        schedule?.let {
            if (it.priorityleve == 0){
               findViewById<ImageView>(R.id.cxls_wtkn).setImageResource(R.mipmap.zbijlo_eypre)
            }else{
                if (it.priorityleve == 0){
                    findViewById<ImageView>(R.id.cxls_wtkn).setImageResource(R.mipmap.zbijlo_eypre)
                }else if (it.priorityleve == 1){
                    findViewById<ImageView>(R.id.cxls_wtkn).setImageResource(R.mipmap.sads_biitsom_ejrqrj)
                }else if (it.priorityleve == 2){
                    findViewById<ImageView>(R.id.cxls_wtkn).setImageResource(R.mipmap.hzue_neil)
                }else if (it.priorityleve == 3){
                    findViewById<ImageView>(R.id.cxls_wtkn).setImageResource(R.mipmap.hwkbec_intaco_ggwkifr)
                }
            }
        }
    }
    /**
     * Looks up the record's monthViewBackground colour in LabelBackgrounds.indexByColor and uses
     * the result as the drawable level. A colour missing from that map throws at the !!.
     */
    private fun updateMothBg(){
        schedule?.let {
            var drawable = findViewById<ImageView>(R.id.joam_hvbfsu).drawable
            drawable.level  = LabelBackgrounds.indexByColor[it.monthViewBackground]!!
        }
    }

    /**
     * Formats the date part, then appends either "全天" directly, with no space, for all-day
     * records, or a space and HH:mm; a start at half past two in the afternoon ends in " 14:30".
     */
    fun updateStartTime(){
        schedule?.let {
            var timeStr = SimpleDateFormat("yyyy-MM-dd").format(it.startDayTime)
            if (schedule!!.isAllDay){
                timeStr = timeStr+"全天"
            }else{
                timeStr = timeStr + " "+SimpleDateFormat("HH:mm").format(it.startDayTime)
            }
            findViewById<TextView>(R.id.kbkfzu_aogtji).setText(timeStr)
        }
    }
    /**
     * Uses the same format as updateStartTime, applied to endDayTime and its own label.
     */
    fun updateEndTime(){
        schedule?.let {
            var timeStr = SimpleDateFormat("yyyy-MM-dd").format(it.endDayTime)
            if (schedule!!.isAllDay){
                timeStr = timeStr+"全天"
            }else{
                   timeStr = timeStr + " "+SimpleDateFormat("HH:mm").format(it.endDayTime)
            }
            findViewById<TextView>(R.id.eronqgy).setText(timeStr)
        }
    }
    /**
     * Types 0 and 7 both show "无". Types 1 to 6 show a day offset followed by the stored hour and
     * minute strings, so type 2 with "09" and "00" gives "提前1天(09:00)". Types 8 to 13 show a fixed
     * text with no clock time, and any other value leaves the label as it was.
     */
    fun updateRemind(){
        schedule?.let {
            when (it.remindType) {
                0 -> {

                    findViewById<TextView>(R.id.sjqma_mewpoyp).setText("无")

                }
                7 -> {

                    findViewById<TextView>(R.id.sjqma_mewpoyp).setText("无")

                }
                1 -> {

                    findViewById<TextView>(R.id.sjqma_mewpoyp).setText("当天(${it.remindHourTime}:${it.remindMineTime})")

                }
                2 -> {

                    findViewById<TextView>(R.id.sjqma_mewpoyp).setText("提前1天(${it.remindHourTime}:${it.remindMineTime})")

                }
                3 -> {

                    findViewById<TextView>(R.id.sjqma_mewpoyp).setText("提前2天(${it.remindHourTime}:${it.remindMineTime})")

                }
                4 -> {

                    findViewById<TextView>(R.id.sjqma_mewpoyp).setText("提前3天(${it.remindHourTime}:${it.remindMineTime})")

                }
                5 -> {

                    findViewById<TextView>(R.id.sjqma_mewpoyp).setText("提前5天(${it.remindHourTime}:${it.remindMineTime})")

                }
                6 -> {

                    findViewById<TextView>(R.id.sjqma_mewpoyp).setText("提前一周(${it.remindHourTime}:${it.remindMineTime})")

                }
                8 -> {

                    findViewById<TextView>(R.id.sjqma_mewpoyp).setText("准时")

                }
                9 -> {

                    findViewById<TextView>(R.id.sjqma_mewpoyp).setText("提前5分钟")

                }
                10 -> {

                    findViewById<TextView>(R.id.sjqma_mewpoyp).setText("提前30分钟")

                }
                11 -> {

                    findViewById<TextView>(R.id.sjqma_mewpoyp).setText("提前1小时")

                }
                12 -> {

                    findViewById<TextView>(R.id.sjqma_mewpoyp).setText("提前1天")

                }
                13 -> {

                    findViewById<TextView>(R.id.sjqma_mewpoyp).setText("提前2天")

                }
            }
        }
    }

    /**
     * repeatType 0 and 1 use fixed texts, and 2 shows repeatContent verbatim; any other value
     * leaves the label unchanged.
     */
    fun updateRepeat(){
        schedule?.let {
            when (it.repeatType) {
                0 -> {
                   findViewById<TextView>(R.id.eedz).setText("无")
                }
                1 -> {
                    findViewById<TextView>(R.id.eedz).setText("每天")
                }
                 2 -> {
                     findViewById<TextView>(R.id.eedz).setText(it.repeatContent)
                }
            }
        }
    }

    /**
     * The selected state and the image both follow isPostpone, so the toggle only changes its look
     * when this method runs after a change.
     */
    fun updatePostpone(){
        schedule?.let {
            findViewById<ImageView>(R.id.yekqcup_iesbgwj).isSelected = it.isPostpone
            if (it.isPostpone){
                findViewById<ImageView>(R.id.yekqcup_iesbgwj).setImageResource(R.mipmap.ckyq_jlpk)
            }else{
                findViewById<ImageView>(R.id.yekqcup_iesbgwj).setImageResource(R.mipmap.urnzcv_kldxvc)
            }
        }
    }

    /**
     * Decodes the JSON through a TypeToken for MutableList<ChildTask> and gives that same list to
     * the adapter. A null or empty string leaves childTasks untouched, and a decoded empty list is
     * stored but not shown, with the counter left as it is.
     */
    private fun updateChildTask(){
        schedule?.let {
            if (it.childTasks != null && !it.childTasks!!.isNullOrEmpty()){
                var type = object : TypeToken<MutableList<ChildTask>>() {}.type
                var gson = Gson()
                childTasks = gson.fromJson(it.childTasks,type)
                childTasks?.let {
                    if (it.size > 0){
                        childTaskAdapter.setNewInstance(childTasks)
                        updateTaskComplteNumber()
                    }
                }
            }
        }
    }
    /**
     * Fills the remark field only when the stored remark is non-empty, then places the cursor at
     * its end.
     */
    private fun updateRemark(){
        schedule?.let {
            if (it.remark != null && !it.remark!!.isNullOrEmpty()){
                findViewById<EditText>(R.id.kkzsl).setText(it.remark)
                findViewById<EditText>(R.id.kkzsl).setSelection(it.remark!!.length)
            }
        }
    }
    /**
     * The first call creates the adapter with a one-entry list holding "add", attaches it and
     * wires the tile clicks. Later calls skip that setup because uploadaImageAdapter is no longer
     * null.
     */
    private fun updateImg(){
        uploadaImageAdapter?.let {

        }?:let {
            // "add" 项用于触发添加图片
            images = mutableListOf<String>()
            images!!.add("add")
            uploadaImageAdapter = ImageUploadAdapter(this)
            findViewById<RecyclerView>(R.id.zbfce_swpomlx).adapter = uploadaImageAdapter
            uploadaImageAdapter!!.setNewInstance(images)
            uploadaImageAdapter!!.setOnItemChildClickListener(object : OnItemChildClickListener {
                override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                    // Only a tap on the xezf_zfmg view of the "add" entry acts: it hands
                    // ImageSelectAction to loadInter.
                    if (view.id == R.id.xezf_zfmg){
                        if (images!![position].equals("add")){
                            this@ScheduleEditActivity.loadInter(doneAction = ImageSelectAction(this@ScheduleEditActivity))
                        }
                    }
                }
            })
        }

        // Stored image JSON replaces the images list object outright, so the decoded list holds an
        // "add" entry only if the saved JSON had one. Only a non-empty decoded list reaches the
        // adapter.
        schedule?.let {
            if (it.images != null && !it.images!!.isNullOrEmpty()){
                var type = object : TypeToken<MutableList<String>>() {}.type
                var gson = Gson()
                images = gson.fromJson(it.images,type)
                images?.let {
                    if (it.size > 0){
                        uploadaImageAdapter!!.setNewInstance(images)
                    }
                }
            }
        }
    }

    /**
     * Resolves the picked project in two steps. First it takes the entry in
     * ProjectHistory.historyList whose name matches the pick case-sensitively, and the last match
     * wins. Then the names "工作", "生活", "购物" and "旅行" are accepted as they are. If a bean was
     * resolved, the schedule copies the name and both icon levels from picked; with none, it falls
     * back to "无标签" with both levels 0. Either way the project row is redrawn at the end.
     */
    fun confirmProject(picked:ProjectListBean?){

        var newBean:ProjectListBean? = null
        ProjectHistory.historyList?.let {
            if (it != null && it.size>0){
                it.forEach {
                    if (picked != null && picked!!.projectName.equals(it.projectName,false)){
                        newBean = it
                    }
                }
            }
        }

        picked?.let {
            if (it.projectName.equals("工作",false) || it.projectName.equals("生活",false) || it.projectName.equals("购物",false))
            {
                newBean = it
            }else if (it.projectName.equals("旅行",false)){
                newBean = it
            }
        }
        projectListBean = newBean
        projectListBean?.let {

            if (picked != null){
                schedule!!.projectName = picked.projectName
                schedule!!.iconLevel = picked.iconLevel
                schedule!!.iconColorLevel = picked.iconColorLevel
            }
        }?:let {
            schedule!!.projectName = "无标签"
            schedule!!.iconLevel = 0
            schedule!!.iconColorLevel = 0
        }
        updateProject()
    }
    /**
     * Left empty; the observers are set up in getNodeDetail and toComplate instead.
     */
    override fun startObserve() {

    }

    override fun initData() {
        var adLay = findViewById<FrameLayout>(R.id.ogpi_mwwfgm)
        // Passes the ogpi_mwwfgm container and 1 to loadGGNative.
        loadGGNative(adLay,1)
    }

    override fun initVM(): ScheduleViewModel {
       // Obtains the view model through Koin's getViewModel.
       return getViewModel<ScheduleViewModel>()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Acts only on request 100 with result 101. The "photos" list is inserted at the front of
        // images, so a trailing "add" entry stays last, and the adapter is then redrawn. The
        // adapter must already exist from updateImg because of the !!.
        if (requestCode == 100 && resultCode == 101 && data != null){
            var images2 = data.getStringArrayListExtra("photos")
            if (images == null){
                images = mutableListOf<String>()
            }
            images2?.let {
                images!!.addAll(0,it)
            }
            uploadaImageAdapter!!.notifyDataSetChanged()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters after super.onDestroy, pairing the register call in initView.
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventMessage) {
    }

    override fun onPause() {
        super.onPause()
        // Every pause writes the preference flag "isFirst" as true.
        PrefsHelper.set("isFirst", true)
    }
}
