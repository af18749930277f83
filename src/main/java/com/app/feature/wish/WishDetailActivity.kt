/*
 * Edits one WishItem that actionStart passes in through the intent. initView reads the item, fills
 * the text field and the tag line, and sets up the buttons. Adding a tag appends it to the item
 * and redraws the line; save copies the text into the item and hands it to WishRepository; delete
 * removes it there. Both save and delete then close the screen.
 */
package com.app.feature.wish

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.app.feature.base.BaseActivity
import com.common.utils.DisplayHelper
import com.yn.battery.bodyguard.R

/** Creates or edits a wish: its text and its tags (added through TagInputDialog); saves or deletes it. */
class WishDetailActivity : BaseActivity() {
    private lateinit var item: WishItem

    override fun setLayoutId() = R.layout.activity_wish_detail

    override fun initView(savedInstanceState: Bundle?) {
        // Without this extra the cast fails, so start this screen through actionStart.
        item = intent.getSerializableExtra(EXTRA_ITEM) as WishItem
        DisplayHelper.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.wish_detail_root))
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        val content = findViewById<EditText>(R.id.et_wish_content)
        content.setText(item.content)
        showTags()
        findViewById<TextView>(R.id.tv_add_tag).setOnClickListener {
            val dialog = TagInputDialog(this)
            dialog.setOnSureListener(object : TagInputDialog.OnClickListener {
                override fun sure(content: String?) {
                    // The dialog must pass non-null text. Tags added here reach WishRepository
                    // only when save is pressed.
                    item.tags.add(content!!)
                    showTags()
                }
            })
            dialog.show()
        }
        findViewById<TextView>(R.id.tv_save).setOnClickListener {
            // The text is read only at save time, so leaving through back keeps none of the edits.
            item.content = content.text.toString()
            WishRepository.save(item)
            finish()
        }
        val delete = findViewById<TextView>(R.id.tv_delete)
        // A new wish (id 0) has nothing to delete, so the button is hidden.
        delete.visibility = if (item.id == 0L) View.GONE else View.VISIBLE
        delete.setOnClickListener {
            WishRepository.delete(item)
            finish()
        }
    }

    override fun initData() {
    }

    private fun showTags() {
        findViewById<TextView>(R.id.tv_wish_tags).text = item.tags.joinToString(" ") { "#$it" }
    }

    companion object {
        private const val EXTRA_ITEM = "wish_item"

        fun actionStart(activity: Activity, item: WishItem) {
            activity.startActivity(Intent(activity, WishDetailActivity::class.java).putExtra(EXTRA_ITEM, item))
        }
    }
}
