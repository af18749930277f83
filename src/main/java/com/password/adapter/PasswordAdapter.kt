/*
 * Binds each PasswordInfo's name and password to an item_password row, and registers four child
 * views whose taps go to the adapter's child click listener.
 */
package com.password.adapter

import android.content.Context
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.data.model.PasswordInfo
import com.yn.battery.bodyguard.R

class PasswordAdapter(context: Context) : BaseQuickAdapter<PasswordInfo, BaseViewHolder>(R.layout.item_password) {

    init {
        // copy name, copy password, delete, edit
        addChildClickViewIds(R.id.rdvmvfu, R.id.syyllpa_prux, R.id.fmqjdtu_pmggfdw, R.id.hxhcsvr_bkbm)
    }

    /**
     * Both values are set as plain text.
     */
    override fun convert(holder: BaseViewHolder, item: PasswordInfo) {
        holder.setText(R.id.tv_password_name, item.name)
        holder.setText(R.id.tv_password_value, item.password)
    }
}
