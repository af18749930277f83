/*
 * Binds projects into rows with name, colour, icon and a check mark; taps on cyjhj_fdrtur and
 * pbugc go to the screen.
 */
package com.melvotor.calendar.app.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melvotor.calendar.app.bean.ProjectListBean
import com.yn.battery.bodyguard.R

/**
 * 项目列表：颜色与图标按 level 显示；只有自定义项目（有创建时间）可删除
 */
class ProjectAdapter : BaseQuickAdapter<ProjectListBean, BaseViewHolder>(R.layout.sched_item_project) {

    init {
        addChildClickViewIds(R.id.cyjhj_fdrtur, R.id.pbugc)
    }

    override fun convert(holder: BaseViewHolder, item: ProjectListBean) {
        holder.setText(R.id.sched_project_name, item.projectName)
        // setImageLevel picks the layer of a level-list drawable by number.
        holder.getView<ImageView>(R.id.sched_project_color).setImageLevel(item.iconColorLevel)
        holder.getView<ImageView>(R.id.sched_project_icon).setImageLevel(item.iconLevel)
        // Selected state shows the project as checked.
        holder.getView<ImageView>(R.id.sched_project_check).isSelected = item.isCheck
        // pbugc is hidden for projects whose creatTime is 0.
        holder.setGone(R.id.pbugc, item.creatTime == 0L)
    }
}
