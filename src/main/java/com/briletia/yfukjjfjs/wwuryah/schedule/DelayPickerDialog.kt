/*
 * Shows a picker with six delay options, a confirm button and a native ad. Tapping an option calls
 * setType, which restyles all six option views and records the option number in delayTime. Tapping
 * confirm passes that number to the registered ScheduleDelayListener and closes the dialog.
 * setScheduleDelayListener must be called before the user confirms, or confirm does nothing.
 */
package com.briletia.yfukjjfjs.wwuryah.schedule

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.common.utils.ActivityStackManager
import com.common.utils.ClickUtils
import com.ads.loader.loadGGNative
import com.yn.battery.bodyguard.R

class DelayPickerDialog(
    var mcontext: Context
) : BaseDialog() {

    /**
     * Set only through setScheduleDelayListener; while it is null, confirm neither reports a value
     * nor dismisses the dialog.
     */
    private var mScheduleDelayListener: ScheduleDelayListener? = null
    /**
     * Holds the last option number tapped, from 1 to 6. It starts at 1, so confirming without
     * tapping reports 1, and no option view is restyled until the first tap.
     */
    private var delayTime = 1
    override fun getLayoutId(): Int {
        return R.layout.dnngf_fuht
    }

    override fun viewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    private fun initView() {
        // Loads a native ad into the container, using the activity on top of
        // ActivityStackManager's stack rather than mcontext.
        loadGGNative(ActivityStackManager.getInstance().currentActivity(), requireView().findViewById<FrameLayout>(R.id.ogpi_mwwfgm), 1, null);
        // The six option views map to the fixed numbers 1 through 6 in this order. The mapping
        // must match the when branches in setType and the table in ScheduleRemindDialog.toDelay.
        ClickUtils.doubleClick(requireView().findViewById<TextView>(R.id.qbfu), object : ClickUtils.OnEvent{
            override fun onEventClick() {
                setType(1)
            }
        })
        ClickUtils.doubleClick(requireView().findViewById<TextView>(R.id.fgkaq_wolf), object : ClickUtils.OnEvent{
            override fun onEventClick() {
                setType(2)
            }
        })
        ClickUtils.doubleClick(requireView().findViewById<TextView>(R.id.fdivugg_vawfb), object : ClickUtils.OnEvent{
            override fun onEventClick() {
                setType(3)
            }
        })
        ClickUtils.doubleClick(requireView().findViewById<TextView>(R.id.xrgmtf), object : ClickUtils.OnEvent{
            override fun onEventClick() {
                setType(4)
            }
        })
        ClickUtils.doubleClick(requireView().findViewById<TextView>(R.id.zuhaul_anqrpg), object : ClickUtils.OnEvent{
            override fun onEventClick() {
                setType(5)
            }
        })
        ClickUtils.doubleClick(requireView().findViewById<TextView>(R.id.wtbmfy_xzbmb), object : ClickUtils.OnEvent{
            override fun onEventClick() {
                setType(6)
            }
        })
        // The listener runs before dismiss, so anything it does to the caller happens while this
        // picker is still showing.
        ClickUtils.doubleClick(requireView().findViewById<TextView>(R.id.aifruss_ppelhm), object : ClickUtils.OnEvent{
            override fun onEventClick() {
                if (mScheduleDelayListener != null) {
                    mScheduleDelayListener!!.scheduleDelay(delayTime)
                    dismiss()
                }
            }
        })
    }

    /**
     * Resets all six views to the unselected background with white text, stores type, then
     * highlights only the matching view. Resetting first keeps at most one option highlighted
     * after each tap. A type outside 1 to 6 is still stored but leaves every view unselected.
     */
    private fun setType(type: Int) {
        requireView().findViewById<TextView>(R.id.qbfu).setBackgroundResource(R.drawable.muhfod_tqot_sgnlv)
        requireView().findViewById<TextView>(R.id.qbfu).setTextColor(Color.parseColor("#FFFFFF"))
        requireView().findViewById<TextView>(R.id.fgkaq_wolf).setBackgroundResource(R.drawable.muhfod_tqot_sgnlv)
        requireView().findViewById<TextView>(R.id.fgkaq_wolf).setTextColor(Color.parseColor("#FFFFFF"))
        requireView().findViewById<TextView>(R.id.fdivugg_vawfb).setBackgroundResource(R.drawable.muhfod_tqot_sgnlv)
        requireView().findViewById<TextView>(R.id.fdivugg_vawfb).setTextColor(Color.parseColor("#FFFFFF"))
        requireView().findViewById<TextView>(R.id.xrgmtf).setBackgroundResource(R.drawable.muhfod_tqot_sgnlv)
        requireView().findViewById<TextView>(R.id.xrgmtf).setTextColor(Color.parseColor("#FFFFFF"))
        requireView().findViewById<TextView>(R.id.zuhaul_anqrpg).setBackgroundResource(R.drawable.muhfod_tqot_sgnlv)
        requireView().findViewById<TextView>(R.id.zuhaul_anqrpg).setTextColor(Color.parseColor("#FFFFFF"))
        requireView().findViewById<TextView>(R.id.wtbmfy_xzbmb).setBackgroundResource(R.drawable.muhfod_tqot_sgnlv)
        requireView().findViewById<TextView>(R.id.wtbmfy_xzbmb).setTextColor(Color.parseColor("#FFFFFF"))
        delayTime=type
        // For example, type 3 gives the third option view the selected background and #00B66D
        // text, while the other five keep the reset styling.
        when (type) {
            1->{
                requireView().findViewById<TextView>(R.id.qbfu).setBackgroundResource(R.drawable.ytydhxm_uwfsvtf_lzgc)
                requireView().findViewById<TextView>(R.id.qbfu).setTextColor(Color.parseColor("#00B66D"))
            }
            2->{
                requireView().findViewById<TextView>(R.id.fgkaq_wolf).setBackgroundResource(R.drawable.ytydhxm_uwfsvtf_lzgc)
                requireView().findViewById<TextView>(R.id.fgkaq_wolf).setTextColor(Color.parseColor("#00B66D"))
            }
            3->{
                requireView().findViewById<TextView>(R.id.fdivugg_vawfb).setBackgroundResource(R.drawable.ytydhxm_uwfsvtf_lzgc)
                requireView().findViewById<TextView>(R.id.fdivugg_vawfb).setTextColor(Color.parseColor("#00B66D"))
            }
            4->{
                requireView().findViewById<TextView>(R.id.xrgmtf).setBackgroundResource(R.drawable.ytydhxm_uwfsvtf_lzgc)
                requireView().findViewById<TextView>(R.id.xrgmtf).setTextColor(Color.parseColor("#00B66D"))
            }
            5->{
                requireView().findViewById<TextView>(R.id.zuhaul_anqrpg).setBackgroundResource(R.drawable.ytydhxm_uwfsvtf_lzgc)
                requireView().findViewById<TextView>(R.id.zuhaul_anqrpg).setTextColor(Color.parseColor("#00B66D"))
            }
            6->{
                requireView().findViewById<TextView>(R.id.wtbmfy_xzbmb).setBackgroundResource(R.drawable.ytydhxm_uwfsvtf_lzgc)
                requireView().findViewById<TextView>(R.id.wtbmfy_xzbmb).setTextColor(Color.parseColor("#00B66D"))
            }
        }
    }

    override fun setWidthScale(): Float {
        return 0.8f
    }

    /**
     * The callback receives the option number, not a duration. ScheduleRemindDialog.toDelay turns
     * that number into the value passed to setupScheduleClock.
     */
    interface ScheduleDelayListener {
        fun scheduleDelay(delayTime: Int)
    }

    fun setScheduleDelayListener(listener: ScheduleDelayListener) {
        mScheduleDelayListener = listener
    }
}
