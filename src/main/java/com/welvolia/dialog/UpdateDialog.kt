/*
 * Fills the update layout with the version text and notes and wires its two buttons; mustUpdate
 * decides both whether the dialog can be cancelled and whether the close button exists.
 */
package com.welvolia.dialog

import android.animation.AnimatorSet
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import com.yn.battery.bodyguard.R

/** A new version and its notes. Update opens the download address; a required update cannot be closed. */
class UpdateDialog(
    private val activity: Activity,
    private val versionId: String?,
    private val versionBody: String?,
    private val downloadUrl: String?,
    private val mustUpdate: Boolean?
) : BaseDialog(activity) {
    override fun getContentViewId() = R.layout.dialog_update

    override fun init() {
        // Null counts as optional; only an explicit true makes the update required.
        val must = mustUpdate == true
        setCancelable(!must)
        findViewById<TextView>(R.id.tv_update_version).text = "发现新版本 V$versionId"
        findViewById<TextView>(R.id.tv_update_body).text = versionBody
        findViewById<TextView>(R.id.tv_update_sure).setOnClickListener {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)))
            // A required update stays open after the view intent starts, so it is still there on
            // return.
            if (!must) dismiss()
        }
        val close = findViewById<TextView>(R.id.tv_update_close)
        close.visibility = if (must) View.GONE else View.VISIBLE
        close.setOnClickListener { dismiss() }
    }

    /**
     * There are no animators, so dismiss closes at once.
     */
    override fun setEnterAnim(): AnimatorSet? = null

    override fun setExitAnim(): AnimatorSet? = null

    override fun setWidthScale() = 0.85f
}
