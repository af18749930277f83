/*
 * Shows a dialog telling the user a permission is unavailable, with a title and a settings path
 * chosen by code, a native ad placed in a frame, and two buttons. The confirm button notifies the
 * listener and then closes the dialog. The cancel button only closes it. Set the listener before
 * the user taps confirm.
 */
package com.welvolia.dialog

import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import android.widget.TextView
import com.ads.loader.loadGGNative
import com.yn.battery.bodyguard.R

class PermissionGuideDialog(context: Context, var code:Int) : BaseDialog(context) {


    private val contentViewId = R.layout.utzli_ydqui_bsmz

    var listener: OnSelectQuitListener? = null
    var tcontext: Context? = context

    override fun init() {

        // The cast needs an Activity context, so any other Context throws ClassCastException when
        // init runs.
        loadGGNative(tcontext as Activity, findViewById<FrameLayout>(R.id.ogpi_mwwfgm), 1, null)


        // code: 0 = storage, 1 = camera, 2 = location
        if (code == 0)
        {
            // A code other than 0, 1 or 2 changes neither text, so the layout's own text stays.
            findViewById<TextView>(R.id.pyjgdjs).text="无法使用存储权限"
            findViewById<TextView>(R.id.jtrrit_cevlm).text= "在【设置】>【应用程序】>【${tcontext?.resources?.getString(R.string.app_name)}】>【权限】>【存储】中启用存储权限"

        }else if (code== 1)
        {
            findViewById<TextView>(R.id.pyjgdjs).text="无法使用相机"
            findViewById<TextView>(R.id.jtrrit_cevlm).text="在【设置】>【应用程序】>【${tcontext?.resources?.getString(R.string.app_name)}】>【权限】>【相机】中启用照相机"

        } else if (code== 2)
        {
            findViewById<TextView>(R.id.pyjgdjs).text="无法使用位置权限"
            findViewById<TextView>(R.id.jtrrit_cevlm).text="在【设置】>【应用程序】>【${tcontext?.resources?.getString(R.string.app_name)}】>【权限】>【位置】中启用位置权限"

        }


        findViewById<TextView>(R.id.mmkiaef).setOnClickListener {

            // The listener is optional; if it is null, the dialog just closes.
            listener?.sure()
            dismiss()
        }
        findViewById<TextView>(R.id.sdncct).setOnClickListener {
            // Cancel closes the dialog without calling the listener.
            dismiss()
        }
    }

    override fun getContentViewId(): Int {
        return contentViewId
    }

    override fun setEnterAnim(): Nothing? {
       return null
    }

    override fun setExitAnim(): Nothing? {
        return null
    }

    override fun setWidthScale(): Float {
        return  0.8f
    }


    interface OnSelectQuitListener {
        fun sure()
    }

    /**
     * This does the same as setting listener directly, and passing null removes the listener.
     */
    fun setOnSelectButtonListener(listener: OnSelectQuitListener?) {
        this.listener = listener
    }
}
