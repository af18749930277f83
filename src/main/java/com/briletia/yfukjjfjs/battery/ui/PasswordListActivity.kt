/*
 * Lists saved entries that are stored as one Gson JSON array under the "password_list" preference
 * key, and lets the user copy, delete, edit or add them. getDataList parses that string and hands
 * the list to the PasswordAdapter, and deletePass rewrites the stored JSON and then reloads it.
 * Every row action and the add button run inside a callback passed to loadInter. Edit and add open
 * PasswordEditActivity with request code 999, and onActivityResult reloads the list for that code
 * whatever the result, so changes appear on return.
 */
package com.briletia.yfukjjfjs.battery.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ads.loader.loadGGNative
import com.ads.loader.loadInter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.common.utils.ClickUtils
import com.common.utils.DisplayHelper
import com.common.utils.PrefsHelper
import com.data.model.PasswordInfo
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.app.feature.base.BaseActivity
import com.password.adapter.PasswordAdapter
import com.widget.dialog.ConfirmDialog
import com.yn.battery.bodyguard.R

import org.jetbrains.anko.startActivityForResult

class PasswordListActivity : BaseActivity() {
    /**
     * Assigned in initView before getDataList runs; the handlers and getDataList use !!, so
     * calling them before initView would throw.
     */
    var adapter: PasswordAdapter? = null
    override fun initView(savedInstanceState: Bundle?) {
        // Opening this screen sets both first-run flags to true.
        PrefsHelper.set("isFirst1", true)
        PrefsHelper.set("isFirst", true)
        DisplayHelper.setPaddingSmart(
            this,
            findViewById(R.id.azxxhmc)
        );
        DisplayHelper.darkMode(
            this
        );

        findViewById<ImageView>(R.id.ensjy_avwebj).setOnClickListener {
            finish();
        }

        findViewById<RecyclerView>(R.id.mornpde).layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        adapter = PasswordAdapter(this)
        findViewById<RecyclerView>(R.id.mornpde).adapter = adapter
        // The adapter shows this layout whenever its data is empty, which getDataList produces
        // when nothing is stored.
        adapter!!.setEmptyView(R.layout.aiwagw_lxqfzc)

        adapter!!.setOnItemChildClickListener { quickAdapter: BaseQuickAdapter<*, *>, view: View, position: Int ->
            var item = quickAdapter.data[position]  as PasswordInfo
            when (view.getId()) {
                R.id.rdvmvfu -> {
                    loadInter {

                        val cmb = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                        // The name goes to the clipboard, while the branch below copies the
                        // password field instead.
                        cmb.primaryClip = ClipData.newPlainText("Label", item.name)
                        Toast.makeText(application, "\u590d\u5236\u6210\u529f", Toast.LENGTH_SHORT).show()

                    }

                }
                R.id.syyllpa_prux -> {
                    loadInter {

                        val cmb = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                        cmb.primaryClip = ClipData.newPlainText("Label", item.password)
                        Toast.makeText(application, "\u590d\u5236\u6210\u529f", Toast.LENGTH_SHORT).show()

                    }

                }

                R.id.fmqjdtu_pmggfdw -> {
                    loadInter {

                        // The !! throws if the entry has no name.
                        var dialog = ConfirmDialog(this, item.name!!)
                        dialog.setOnSelectButtonListener(object : ConfirmDialog.OnSelectButtonListener {
                            override fun sure() {
                                deletePass(item);
                            }
                        })
                        dialog.show();

                    }

                }
                R.id.hxhcsvr_bkbm ->
                {
                    loadInter {
                        // The entry's id is sent as "password_id", and the result is caught by
                        // onActivityResult under code 999.
                        startActivityForResult<PasswordEditActivity>(
                            999,
                            "password_id" to item.id
                        )
                    }
                }
            }
        }

        ClickUtils.doubleClick(findViewById(R.id.uhdo_dmyaxs), object : ClickUtils.OnEvent {
            override fun onEventClick() {
                loadInter {
                    // Sends -1 rather than an entry id; the same request code 999 triggers a
                    // reload on return.
                    startActivityForResult<PasswordEditActivity>(
                        999,
                        "password_id" to -1
                    )
                }

            }
        })
        getDataList();


    }

    /**
     * Reads and parses the stored list, removes the entry whose id matches, writes the JSON back
     * and reloads the adapter; for example ids [1, 2, 3] with info.id 2 are saved as [1, 3].
     */
    fun deletePass(info: PasswordInfo) {

        var str = PrefsHelper.getString("password_list")
        var list: MutableList<PasswordInfo> =
            Gson().fromJson<MutableList<PasswordInfo>>(str, object : TypeToken<MutableList<PasswordInfo>>() {}.type)

        val entry = list.find { it.id == info.id }
        // find returns only the first match, so other entries sharing that id stay; when nothing
        // matches, the list is written back unchanged.
        entry?.let { list.remove(it) }
        PrefsHelper.set("password_list", Gson().toJson(list))
        this.getDataList()
    }

    /**
     * A null or empty string and an empty parsed list both lead to a fresh empty list, so the
     * adapter shows its empty view; otherwise the parsed list is passed in directly.
     */
    private fun getDataList() {
        var str = PrefsHelper.getString("password_list")
        if (!str.isNullOrEmpty()) {

            var list: MutableList<PasswordInfo> =
                Gson().fromJson<MutableList<PasswordInfo>>(str, object : TypeToken<MutableList<PasswordInfo>>() {}.type)

            if (list.isNotEmpty()) {
                adapter!!.setNewInstance(list);
            } else {
                adapter!!.setNewInstance(mutableListOf<PasswordInfo>())

            }
        } else {
            adapter!!.setNewInstance(mutableListOf<PasswordInfo>())

        }

    }

    override fun initData() {

        loadGGNative(findViewById<FrameLayout>(R.id.eduuitu));
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other request code is ignored, and resultCode is not checked, so even a cancelled
        // edit reloads.
        if (requestCode == 999) {
            this.getDataList();
        }
    }

    override fun setLayoutId(): Int {
        return R.layout.belfi_xlqbeoo_cmgh
    }
}
