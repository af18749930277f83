/*
 * An edit screen for one stored name and password pair. initData loads the whole list from the
 * pref and keeps the entry whose id matches the password_id extra. save either updates that same
 * object or appends a new one, writes the entire list back and closes with RESULT_OK. The back
 * button closes without saving or setting a result.
 */
package com.briletia.yfukjjfjs.battery.ui

import android.app.Activity
import android.os.Bundle
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.app.feature.base.BaseActivity
import com.common.utils.DisplayHelper
import com.common.utils.PrefsHelper
import com.common.utils.ToastUtils
import com.data.model.PasswordInfo
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.yn.battery.bodyguard.R

/**
 * Adds (password_id -1) or edits one entry of the "password_list" pref, then returns RESULT_OK.
 */
class PasswordEditActivity : BaseActivity() {
    /**
     * The entire stored list, empty when the pref is empty; save serialises all of it, not only
     * the edited entry.
     */
    private var list: MutableList<PasswordInfo> = mutableListOf()
    /**
     * The list's own element being edited. It is null for a new entry, that is, an id of -1 or an
     * id not found in the list.
     */
    private var info: PasswordInfo? = null

    override fun setLayoutId(): Int = R.layout.activity_password_edit

    override fun initView(savedInstanceState: Bundle?) {
        DisplayHelper.setPaddingSmart(this, findViewById(R.id.azxxhmc))
        findViewById<ImageView>(R.id.ensjy_avwebj).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_password_save).setOnClickListener { save() }
    }

    override fun initData() {
        val str = PrefsHelper.getString("password_list")
        if (!str.isNullOrEmpty()) {
            list = Gson().fromJson(str, object : TypeToken<MutableList<PasswordInfo>>() {}.type)
        }
        val id = intent.getIntExtra("password_id", -1)
        // find returns the element itself, so the changes made in save land in list without
        // copying it back.
        info = list.find { it.id == id }
        // With no entry, setText(null) leaves both fields empty.
        findViewById<EditText>(R.id.et_password_name).setText(info?.name)
        findViewById<EditText>(R.id.et_password_value).setText(info?.password)
    }

    private fun save() {
        val name = findViewById<EditText>(R.id.et_password_name).text.toString().trim()
        if (name.isEmpty()) {
            ToastUtils.showShort("名称不能为空")
            return
        }
        // A new entry is built from the largest stored id plus one (1 for an empty list) and
        // appended at the end.
        val entry = info ?: PasswordInfo((list.maxOfOrNull { it.id } ?: 0) + 1).also { list.add(it) }
        entry.name = name
        // The name is trimmed and must be non-empty, but the password is stored exactly as typed,
        // spaces and empty text included.
        entry.password = findViewById<EditText>(R.id.et_password_value).text.toString()
        PrefsHelper.set("password_list", Gson().toJson(list))
        setResult(Activity.RESULT_OK)
        finish()
    }
}
