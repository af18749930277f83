/*
 * A wish home screen with a wish count and two buttons. One button opens the wish list and the
 * other starts a new wish; each navigation runs inside the callback given to an ad loader. The
 * "isFirst2" preference decides when a native ad is loaded. initView sets it to true, and the next
 * onResume clears it and loads the ad, so the ad loads once per setting of the flag.
 */
package com.app.feature.wish

import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.common.utils.ClickUtils
import com.common.utils.DisplayHelper
import com.common.utils.PrefsHelper
import com.app.feature.base.BaseFragment
import com.ads.loader.loadFull
import com.ads.loader.loadGGNative
import com.ads.loader.loadInter
import com.yn.battery.bodyguard.R

import org.jetbrains.anko.startActivity

class WishFragment : BaseFragment() {
    override fun setLayoutResId(): Int {
        return R.layout.fragment_wish
    }

    override fun initView() {
        // WishListActivity also sets this flag, so coming back from the list loads the native ad
        // again on the following resume.
        PrefsHelper.set("isFirst2", true)
        val rootLayout = requireView().findViewById<RelativeLayout>(R.id.wish_root)
        DisplayHelper.setPaddingSmart(requireActivity(), rootLayout)
        DisplayHelper.darkMode(requireActivity())

        val btnWishList = requireView().findViewById<TextView>(R.id.tv_wish_list)
        ClickUtils.doubleClick(btnWishList, object : ClickUtils.OnEvent {
            override fun onEventClick() {
                requireActivity().loadInter {
                    requireActivity().startActivity<WishListActivity>()

                }
            }
        })
        val btnAddWish = this.requireView().findViewById<TextView>(R.id.tv_add_wish)
        ClickUtils.doubleClick(btnAddWish, object : ClickUtils.OnEvent {
            override fun onEventClick() {
                requireActivity().loadFull(false) {
                    // An empty WishItem is passed so the detail screen starts a new wish.
                    WishDetailActivity.actionStart(requireActivity(), WishItem())
                }
            }
        })
    }

    override fun initData() {
    }

    override fun onResume() {
        super.onResume()
        // The count is read again on every resume, so wishes added or removed on other screens
        // show up when the user returns.
        this.requireView().findViewById<TextView>(R.id.tv_wish_count).text = WishRepository.getWishList().size.toString()

        // The flag is cleared before loading, so later resumes skip the ad until the flag is set
        // to true again.
        if (PrefsHelper.getBoolean("isFirst2")) {
            PrefsHelper.set("isFirst2", false)
            requireActivity().loadGGNative(requireView().findViewById<FrameLayout>(R.id.ad_container))
        }
    }
}
