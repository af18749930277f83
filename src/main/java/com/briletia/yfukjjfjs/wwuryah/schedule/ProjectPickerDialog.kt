/*
 * Shows a project picker whose list joins five built-in entries with saved custom projects. The
 * user can mark one entry, add or delete custom ones, and the choice is reported when the dialog
 * closes. initView wires the close, confirm and add buttons and the row taps, and fills the list
 * through initProjects before the adapter gets it. Every handler shares the projects list, and
 * each change to it is followed by notifyDataSetChanged. projectListBean holds the current choice:
 * it is set at construction, by updateProject or on confirm, and dismiss always hands it to the
 * DismissListener.
 */
package com.briletia.yfukjjfjs.wwuryah.schedule

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.ads.loader.loadFull
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.common.utils.ClickUtils
import com.common.utils.ToastUtils
import com.melvotor.calendar.ProjectHistory
import com.melvotor.calendar.app.adapter.ProjectAdapter
import com.melvotor.calendar.app.bean.ProjectListBean
import com.yn.battery.bodyguard.R

/**
 * projectListBean starts as the caller's current project and is the entry initProjects tries to
 * check.
 */
class ProjectPickerDialog(var mcontext: Context, var projectListBean: ProjectListBean? = null) : BaseDialog() {

    val mAdapter: ProjectAdapter by lazy { ProjectAdapter() }
    private var newCreatProjectDialog: NewProjectDialog? = null
    /**
     * Backs every row; it is built once by initProjects and then changed in place by the select,
     * add and delete handlers.
     */
    val projects = mutableListOf<ProjectListBean>()


    override fun getLayoutId(): Int = R.layout.xhym_mhblfbx

    override fun viewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.emimslz)
    }


    private fun initView() {
        // Closing without confirming still reports projectListBean through dismiss, so the
        // listener gets the constructor value or the last confirmed one.
        getView()!!.findViewById<TextView>(R.id.npie_aefs).setOnClickListener {
            dismiss()
        }
        getView()!!.findViewById<TextView>(R.id.igwqjda).setOnClickListener {
            val activity = requireActivity()
            // The selection is read and dismiss is called only inside the loadFull callback, so
            // the dialog stays open until that callback runs.
            activity.loadFull {
                if (projects.size > 0) {
                    // Takes the first checked row. If no row is checked, projectListBean keeps its
                    // previous value, so the toast appears only when that value is also null.
                    for (i in 0 until projects.size) {
                        if (projects[i].isCheck) {
                            projectListBean = projects[i]
                            break
                        }

                    }

                    if (projectListBean == null) {
                        Toast.makeText(mcontext, "请选择项目", Toast.LENGTH_SHORT).show()
                    } else {
                        dismiss()
                    }
                }
            }
        }

        // Must run before the adapter receives projects, so the rows and their check flags are
        // ready for the first bind.
        initProjects()
        val recyclerView = getView()!!.findViewById<RecyclerView>(R.id.ewhih_xehp)
        if (recyclerView != null) {
            recyclerView.adapter = mAdapter
            mAdapter.setNewInstance(projects)
        }
        ClickUtils.doubleClick(getView()!!.findViewById<TextView>(R.id.tvmn),
            object : ClickUtils.OnEvent {
                override fun onEventClick() {
                    run {
                        // At most 10 custom projects are allowed
                        if (ProjectHistory.historyList?.size == 10){
                            ToastUtils.showLong("自定义已达上限")
                            return
                        }
                        // One NewProjectDialog is created on first use and reused afterwards; its
                        // listener is replaced on every open.
                        if (null == newCreatProjectDialog) {
                            newCreatProjectDialog = NewProjectDialog(mcontext, 1)
                        }
                        newCreatProjectDialog!!.setNewProjectListener(object :
                            NewProjectDialog.NewProjectListener {
                            @SuppressLint("NotifyDataSetChanged")
                            override fun comfrimProjectLabel(
                                labelLevel: Int,
                                labelBgLevel: Int,
                                projectName: String
                            ) {
                                // Clears all flags so the new project becomes the only checked
                                // row.
                                if (projects.size > 0) {
                                    for (i in 0 until projects.size) {
                                        projects[i].isCheck = false
                                    }
                                }
                                val currentTimeMillis = System.currentTimeMillis()
                                projects.add(
                                    ProjectListBean(
                                        projectName,
                                        labelLevel,
                                        labelBgLevel,
                                        true,
                                        currentTimeMillis
                                    )
                                )
                                mAdapter.notifyDataSetChanged()

                                // History gets a separate copy with the same timestamp but isCheck
                                // false, so the stored entry is saved unchecked while the visible
                                // row is checked.
                                val projectListBean = ProjectListBean(
                                    projectName, labelLevel, labelBgLevel, false, currentTimeMillis
                                )
                                ProjectHistory.insertHistory(projectListBean)
                            }
                        })

                        newCreatProjectDialog!!.showNow(
                            childFragmentManager,
                            "newCreatProjectDialog"
                        )
                        newCreatProjectDialog!!.clearProjectName()
                    }
                }


            })
        mAdapter.setOnItemChildClickListener(object : OnItemChildClickListener {
            @SuppressLint("NotifyDataSetChanged")
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // Tapping a row clears every flag and then checks the tapped position, which keeps
                // exactly one row checked.
                if (view.id == R.id.cyjhj_fdrtur) {
                    for (i in 0 until projects.size) {
                        projects[i].isCheck = false
                    }
                    projects[position].isCheck = true
                    mAdapter.notifyDataSetChanged()
                }
                // The row at this position is removed from the saved history first and then from
                // the list, so projects[position] is read before removeAt shifts the indexes.
                if (view.id == R.id.pbugc) {
                    ProjectHistory.deleteHistory(projects[position])
                    projects.removeAt(position)
                    mAdapter.notifyDataSetChanged()
                }

            }
        })
    }


    private fun initProjects() {
        // The list is filled only while it is empty, so reopening the same dialog keeps earlier
        // edits. History goes in first and the five built-ins are inserted at indexes 0 to 4 ahead
        // of it. With two saved projects the list has seven rows, and the saved ones sit at 5 and
        // 6. The first built-in starts checked.
        if (projects.size == 0) {
            projects.addAll(ProjectHistory.historyList)
            projects.add(0, ProjectListBean("无", 0, 0, true))
            projects.add(1, ProjectListBean("工作", 1, 18))
            projects.add(2, ProjectListBean("生活", 2, 6))
            projects.add(3, ProjectListBean("购物", 3, 14))
            projects.add(4, ProjectListBean("旅行", 4, 3))
        }
        // Check the entry whose name matches the current project
        if (projects.size > 0 && projectListBean != null && !projectListBean!!.projectName.isNullOrEmpty()) {
            // With iconLevel 0 the default check on row 0 is kept. Otherwise the first row with an
            // equal name is checked, and if no name matches, no row is left checked.
            if (projectListBean!!.iconLevel != 0) {
                // All are cleared first, as the loop stops at the match.
                projects.forEach { it.isCheck = false }
                for (i in 0 until projects.size) {
                    if (projects[i].projectName.equals(projectListBean!!.projectName)) {
                        projects[i].isCheck = true
                        return
                    }
                }
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateProject(project: ProjectListBean?) {
        // Before the view exists the method returns at once, and the project is not stored.
        if (getView()?.findViewById<RecyclerView>(R.id.ewhih_xehp) == null) {
            return
        }
        this.projectListBean = project
        // Without a usable project, fall back to the first entry
        if (projects.size > 0 && (projectListBean == null || (projectListBean!!.projectName.isNullOrEmpty() && projectListBean!!.iconLevel == 0))) {
            for (i in 0 until projects.size) {
                projects[i].isCheck = false
            }
            projects[0].isCheck = true
            mAdapter.notifyDataSetChanged()
        }
    }


    private var mListener: DismissListener? = null

    interface DismissListener {
        fun onDismiss(projectListBean: ProjectListBean?)
    }

    fun setDismissListener(listener: DismissListener) {
        this.mListener = listener
    }

    override fun dismiss() {
        // The listener runs before the dialog is torn down and receives the choice that is current
        // at that moment.
        mListener?.onDismiss(projectListBean)
        super.dismiss()
    }

}
