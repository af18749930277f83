/*
 * One project with icon and colour levels; creatTime 0 marks a project that ProjectAdapter won't
 * offer to delete.
 */
package com.melvotor.calendar.app.bean

class ProjectListBean(
    var projectName: String? = null,
    var iconLevel: Int = 0,
    var iconColorLevel: Int = 0,
    var isCheck: Boolean = false,
    var creatTime: Long = 0
)
