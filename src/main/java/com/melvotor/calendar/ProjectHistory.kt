/*
 * Stores custom projects as one JSON list under project_history; each change reads the list, edits
 * it and writes it back whole.
 */
package com.melvotor.calendar

import com.common.utils.PrefsHelper
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.melvotor.calendar.app.bean.ProjectListBean

/**
 * 自定义项目记录：以 JSON 列表存在偏好设置里（上限 10 条由调用方控制）
 */
object ProjectHistory {
    private const val KEY = "project_history"

    /**
     * Read again on every access, so changing a returned list stores nothing.
     */
    val historyList: MutableList<ProjectListBean>
        get() = PrefsHelper.getString(KEY)?.takeIf { it.isNotEmpty() }
            ?.let { Gson().fromJson<MutableList<ProjectListBean>>(it, object : TypeToken<MutableList<ProjectListBean>>() {}.type) }
            ?: ArrayList()

    fun insertHistory(project: ProjectListBean) = save(historyList.apply { add(project) })

    /**
     * Matches on creation time, so every entry that shares it is removed.
     */
    fun deleteHistory(project: ProjectListBean) = save(historyList.apply { removeAll { it.creatTime == project.creatTime } })

    private fun save(list: List<ProjectListBean>) = PrefsHelper.set(KEY, Gson().toJson(list))
}
