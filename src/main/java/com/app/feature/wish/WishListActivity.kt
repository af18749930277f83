/*
 * Shows the stored wishes in a vertical RecyclerView, or an empty-state layout when there are
 * none. The adapter, its data and its click listener are all rebuilt on every onResume. So after
 * returning from WishDetailActivity the list is read again from WishRepository. A native ad is
 * loaded once in initData, and an item tap opens the detail screen inside the callback given to
 * loadInter.
 */
package com.app.feature.wish

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.common.utils.DisplayHelper
import com.common.utils.PrefsHelper
import com.app.feature.base.BaseActivity
import com.ads.loader.loadGGNative
import com.ads.loader.loadInter
import com.yn.battery.bodyguard.R
import com.app.feature.wish.WishAdapter

class WishListActivity : BaseActivity() {

    private var wishAdapter: WishAdapter? = null

    override fun setLayoutId(): Int {
        return R.layout.activity_wish_list
    }

    override fun onPause() {
        super.onPause()
        // "isFirst" is a different key from the "isFirst2" flag used in initView.
        PrefsHelper.set("isFirst", true)
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Setting "isFirst2" makes WishFragment load its native ad again on its next onResume.
        PrefsHelper.set("isFirst2", true)
        val rootLayout = findViewById<RelativeLayout>(R.id.wish_list_root)
        DisplayHelper.setPaddingSmart(this, rootLayout)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
    }

    override fun initData() {
        loadGGNative(findViewById<FrameLayout>(R.id.ad_container))
    }

    override fun onResume() {
        super.onResume()

        // 初始化 RecyclerView
        findViewById<RecyclerView>(R.id.rv_wish_list).layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // A new adapter is made on each resume instead of updating the old one, so the list always
        // matches the repository.
        wishAdapter = WishAdapter(this)
        findViewById<RecyclerView>(R.id.rv_wish_list).adapter = wishAdapter

        // 更新列表显示
        if (WishRepository.getWishList().size > 0) {
            findViewById<RecyclerView>(R.id.rv_wish_list).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.layout_empty).visibility = View.GONE
            wishAdapter?.setNewInstance(WishRepository.getWishList())
        } else {
            findViewById<RecyclerView>(R.id.rv_wish_list).visibility = View.GONE
            findViewById<LinearLayout>(R.id.layout_empty).visibility = View.VISIBLE
        }

        // 列表点击事件
        wishAdapter?.setOnItemClickListener { adapter, view, position ->
            loadInter {
                // The item is looked up by the tapped position only when the loadInter callback
                // runs.
                val item = adapter.getItem(position) as WishItem
                WishDetailActivity.actionStart(this, item)
            }
        }
    }
}
