/*
 * Handles taps on child views of image list items. A tap on the xezf_zfmg view of the "add" entry
 * requests external storage permission, then runs AddImageAction in the callback given to
 * checkPermisssion.
 */
package com.briletia.yfukjjfjs.wwuryah.schedule

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.common.permission.checkPermisssion
import com.common.permission.getPermissionExternal
import com.yn.battery.bodyguard.R

/**
 * 图片子项点击监听器
 */
class ImageChildClickListener(private val dialog: ScheduleEditDialog) : OnItemChildClickListener {

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (view.id == R.id.xezf_zfmg) {
            // position indexes dialog.images directly, so the adapter must hold that same list;
            // taps on real images do nothing here.
            if (dialog.images!![position].equals("add")) {
                (dialog.mContext as FragmentActivity).checkPermisssion(getPermissionExternal()) {
                    AddImageAction(dialog)()
                }
            }
        }
    }
}
