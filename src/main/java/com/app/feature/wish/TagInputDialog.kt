/*
 * A dialog that collects a short tag. A live counter under the field shows "n/6". Pressing confirm
 * with an empty field shows a toast and leaves the dialog open. Otherwise the entered text goes to
 * the listener set through setOnSureListener, and the dialog closes. Without a listener,
 * confirming only closes it.
 */
package com.app.feature.wish

import android.animation.AnimatorSet
import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.TextView

import com.common.utils.ToastUtils as ToastHelper
import com.app.feature.decision.view.InputField
import com.ads.loader.click
import com.welvolia.dialog.BaseDialog
import com.yn.battery.bodyguard.R

class TagInputDialog(var mContext: Context) : BaseDialog(mContext) {
    private var onClickListener: OnClickListener? = null

    override fun setEnterAnim(): AnimatorSet? {
        return null
    }

    override fun setExitAnim(): AnimatorSet? {
        return null
    }

    override fun getContentViewId(): Int {
        return R.layout.dialog_tag_input
    }

    /**
     * 0.8 is the width scale handed to BaseDialog.
     */
    override fun setWidthScale(): Float {
        return 0.8f
    }

    override fun init() {
        // 初始化界面和数据
        findViewById<InputField>(R.id.et_tag).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {}
            // The counter is rebuilt from the field's full length after every edit, so 4
            // characters shows "4/6". The 6 is only text here; no limit is applied in this code.
            override fun afterTextChanged(editable: Editable?) {
                // 监听输入框的改变事件
                findViewById<TextView>(R.id.tv_tag_count).text = findViewById<InputField>(R.id.et_tag).text.length.toString() + "/6"
            }
        })

        findViewById<TextView>(R.id.tv_cancel).click {
            // 关闭按钮的点击事件
            dismiss()
        }

        findViewById<TextView>(R.id.tv_sure).click {
            // 确认按钮的点击事件
            if (TextUtils.isEmpty(findViewById<InputField>(R.id.et_tag).text.toString())) {
                ToastHelper.showShort("标签内容不能为空~")
                return@click
            }
            // The listener gets the text before dismiss runs.
            if (onClickListener != null) {
                onClickListener!!.sure(findViewById<InputField>(R.id.et_tag).text.toString())
            }
            dismiss()
        }
    }

    interface OnClickListener {
        /**
         * Within this dialog, content is only passed when the text is non-empty.
         */
        fun sure(content: String?)
    }

    // 设置OnClick回调
    fun setOnSureListener(onClickListener: OnClickListener) {
        this.onClickListener = onClickListener
    }

}
