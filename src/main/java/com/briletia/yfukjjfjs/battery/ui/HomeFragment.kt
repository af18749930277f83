/*
 * Shows the home screen of a battery app: a battery percentage, an estimated time left, and a row
 * of entries that open other screens. Battery events from BatteryViewModel update the shared
 * percent and isConnected fields and then re-run reftime, which turns the level into an
 * hour-and-minute estimate. initData asks MainViewModel for version config, and startObserve reads
 * the reply and may show an UpdateDialog. Each entry first runs loadInter and starts its screen
 * from the callback that loadInter is given.
 */
package com.briletia.yfukjjfjs.battery.ui

import android.content.Intent
import android.graphics.Paint
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import com.bbfhijf.aaaosld.AppUtils
import com.bbfhijf.aaaosld.ChannelUtils
import com.common.utils.ClickUtils
import com.common.utils.DisplayHelper
import com.common.utils.PrefsHelper
import app.sdk.core.util.StringUtils
import com.bbfhijf.aaaosld.UpdateChecker
import com.briletia.yfukjjfjs.ofksjdf.WebPageUtils
import com.melvotor.calendar.base.BaseVmFragment
import com.ffgabz.lllajs.TemperatureSensor
import com.google.gson.Gson
import com.mmmbkdgs.zzasssdjf.BatteryChangeEvent
import com.mmmbkdgs.zzasssdjf.BatteryConnectEvent
import com.mmmbkdgs.zzasssdjf.ConfigResponse
import com.mmmbkdgs.zzasssdjf.VersionInfo
import com.mmmbkdgs.zzasssdjf.VersionRequest
import com.nnbmxnj.sssoalk.BatteryViewModel
import com.nnbmxnj.sssoalk.MainViewModel
import com.ads.loader.loadGGNative
import com.ads.loader.loadInter
import com.yn.battery.bodyguard.R
import com.welvolia.dialog.UpdateDialog
import org.koin.androidx.viewmodel.ext.android.getViewModel
import java.util.Date

/**
 * Extends BaseVmFragment with MainViewModel, so mViewModel is the instance returned by initVM.
 */
class HomeFragment : BaseVmFragment<MainViewModel>() {
    private var isConnected = false
    private var mthen: (() -> Unit)? = null
    private var updateDialog: UpdateDialog? = null
    /**
     * Stays at -1 until the first battery change event arrives, and reftime returns early while it
     * is -1.
     */
    private var percent = -1
    override fun initView() {
        // Set to true here so that onResume loads the native ad once after each view setup.
        PrefsHelper.set("isFirst1", true)
        DisplayHelper.setPaddingSmart(requireActivity(), requireView().findViewById(R.id.mnoju))
        val viewModel =
            ViewModelProviders.of(this).get(BatteryViewModel::class.java)
        // A connect event alone changes no text, because reftime returns early until percent has
        // been set.
        viewModel.batteryConnectEventMutableLiveData
            .observe(viewLifecycleOwner) { event: BatteryConnectEvent ->
                isConnected = event.isConnected
                reftime()
            }
        // Stores the level before calling refreshUI and reftime, since reftime reads percent from
        // the field.
        viewModel.batteryChangeEventMutableLiveData
            .observe(viewLifecycleOwner) { event: BatteryChangeEvent ->
                percent = event.percent
                refreshUI(event)
                reftime()
            }
        // Each entry below has the same shape: ClickUtils.doubleClick wraps the view, and the
        // target screen is started inside the callback given to loadInter.
        ClickUtils.doubleClick(requireView().findViewById(R.id.qjbkoee_tvbcf),object : ClickUtils.OnEvent{
            override fun onEventClick() {
                requireActivity().loadInter {
                    startActivity(
                        Intent(
                            requireActivity(),
                            BatteryHomeActivity::class.java
                        )
                    )
                }
            }
        })

        ClickUtils.doubleClick(requireView().findViewById(R.id.dxkz),object : ClickUtils.OnEvent{
            override fun onEventClick() {
                requireActivity().loadInter {
                    startActivity(
                        Intent(
                            requireActivity(),
                            BatteryScanActivity::class.java
                        )
                    )
                }
            }
        })

        ClickUtils.doubleClick(requireView().findViewById(R.id.rtoum),object : ClickUtils.OnEvent{
            override fun onEventClick() {

                requireActivity().loadInter {
                    startActivity(
                        Intent(
                            requireActivity(),
                            IntroActivity::class.java
                        )
                    )
                }
            }
        })

        ClickUtils.doubleClick(requireView().findViewById(R.id.psmuojh),object : ClickUtils.OnEvent{
            override fun onEventClick() {
                requireActivity().loadInter {
                    startActivity(
                        Intent(
                            requireActivity(),
                            CoolingMainActivity::class.java
                        )
                    )
                }
            }
        })

        ClickUtils.doubleClick(requireView().findViewById(R.id.zabsyld),object : ClickUtils.OnEvent{
            override fun onEventClick() {
                requireActivity().loadInter {
                    startActivity(
                        Intent(
                            requireActivity(),
                            BatteryTestActivity::class.java
                        )
                    )
                }
            }
        })

        ClickUtils.doubleClick(requireView().findViewById(R.id.zfxiny_bsoflt),object : ClickUtils.OnEvent{
            override fun onEventClick() {
                requireActivity().loadInter {
                    startActivity(
                        Intent(
                            requireActivity(),
                            PasswordListActivity::class.java
                        )
                    )
                }
            }
        })
        // Assigning flags replaces all the paint flags with the underline flag alone.
        requireView().findViewById<TextView>(R.id.squyay_wwzni).paint.flags =
            Paint.UNDERLINE_TEXT_FLAG

        // Opens a web page with a fixed address and title through WebPageUtils once loadInter
        // calls back.
        ClickUtils.doubleClick(requireView().findViewById(R.id.squyay_wwzni),object : ClickUtils.OnEvent{
            override fun onEventClick() {
                requireActivity().loadInter {
                    WebPageUtils.showWeb(
                        requireActivity(), "https://beian.miit.gov.cn/#/Integrated/recordQuery",
                        "ICP/IP地址/域名信息备案管理系统"
                    )
                }
            }
        })

    }

    /**
     * Writes the temperature to the TemperatureSensor singleton only when the event carries a
     * non-empty value, then shows the percent as plain text.
     */
    private fun refreshUI(event: BatteryChangeEvent) {
        if (!StringUtils.isEmpty(event.batteryTem)) {
            TemperatureSensor.getInstance().tem = event.batteryTem.toDouble()
        }
        requireView().findViewById<TextView>(R.id.iuwk).text = event.percent.toString()
    }

    /**
     * The reply does not come back here. It reaches mViewModel.data, which startObserve watches.
     */
    override fun initData() {
        val request = VersionRequest()
        request.appSource = "jdws"
        request.channelName = ChannelUtils.getChannel(requireActivity())
        request.configKey = "version_message_info"
        mViewModel.getMainUpdate(request)
    }

    override fun initVM(): MainViewModel {
        return getViewModel()
    }

    /**
     * Shows the dialog only when the status is 1, configValue parses into a VersionInfo with a
     * versionId, and UpdateChecker.isUpdata accepts the current and remote versions.
     */
    override fun startObserve() {
        mViewModel.data.observe(viewLifecycleOwner) {
            // The non-null assertion makes a null reply throw rather than be skipped.
            val response: ConfigResponse = it!!
            val versionInfo = Gson().fromJson(
                response.configValue,
                VersionInfo::class.java
            )
            if (response.status == 1 && versionInfo != null && versionInfo.versionId != null) {
                val currentVersion: String = AppUtils.getAppVersionName()
                if (UpdateChecker.isUpdata(
                        currentVersion,
                        versionInfo.versionId!!
                    )) {
                    // Kept in a field so the dialog stays referenced after show.
                    updateDialog = UpdateDialog(
                        requireActivity(), versionInfo.versionId,
                        versionInfo.versionBody, versionInfo.downloadUrl, versionInfo.mustUpdate
                    )
                    updateDialog?.show()
                }
            }
        }
    }

    // The estimated time is shown only once detection has run for 15 minutes
    private fun reftime() {
        if (percent == -1) {
            return
        }
        var text: SpannableString
        // Takes the time since the stored start_detection_time. 15 * 60 * 1000 is 900000 ms.
        if (Date().time - (PrefsHelper.getLong(
                "start_detection_time"
            )) < 15 * 60 * 1000
        ) {
            requireView().findViewById<TextView>(R.id.jfuahwf).visibility = View.GONE
        }else {
            requireView().findViewById<TextView>(R.id.jfuahwf).visibility = View.VISIBLE
            // Discharging estimate: percent * 10 / 60 hours, or percent / 6. At 45%, that is 7.5
            // hours, which shows as 7 hours 30 minutes.
            text = SpannableString(getTime(
                percent * 2 * 5 / 60f, 1
            ))
            // When charging, the estimate uses the missing percentage instead. At 40%, (100 - 40)
            // * 10 / 60 = 10.0 hours, or 10 hours 0 minutes.
            if (isConnected) {
                text = SpannableString(
                    getTime(
                        (100 - percent) * 2 * 5 / 60f,
                        0
                    )
                )
            }
            // Shrinks each two-character unit word to 14 dip. The span ends one past the second
            // character so that it covers both, and the digits keep the TextView's own size.
            text.setSpan(
                AbsoluteSizeSpan(14, true), text.indexOf("小"), text.indexOf(
                    "时"
                ) + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            text.setSpan(
                AbsoluteSizeSpan(14, true), text.indexOf("分"), text.indexOf(
                    "钟"
                ) + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            requireView().findViewById<TextView>(R.id.jfuahwf).text = text
        }
    }

    /**
     * Cuts the whole hours from the float and turns the rest into whole minutes. Any fraction of a
     * minute is dropped.
     */
    private fun getTime(
        hoursLeft: Float,
        type: Int
    ): String {
        val hour = hoursLeft.toInt()
        val minute = ((hoursLeft - hour) * 60).toInt()
        // Only the discharging estimate (type 1) is stored as saveTime on the shared
        // TemperatureSensor.
        if (type == 1) {
            TemperatureSensor.getInstance().saveTime = hoursLeft
        }
        // Math.abs drops any sign. For example, -1.5 hours gives hour -1 and minute -30, which
        // print as 1 and 30.
        return Math.abs(hour).toString() + "小时" + Math.abs(minute) + "分钟"
    }

    override fun onResume() {
        super.onResume()
        // Clearing the flag right away limits the native ad to the first resume after initView.
        if (PrefsHelper.getBoolean("isFirst1")) {
            PrefsHelper.set("isFirst1", false)
            requireActivity().loadGGNative(requireView().findViewById(R.id.htfp_nvimtc))
        }
        // Uses the same 15-minute threshold as reftime, so the estimate view's visibility matches
        // after a resume. Both branches apply the same text color.
        if (Date().time - (PrefsHelper.getLong(
                "start_detection_time"
            )) >= 15 * 60 * 1000) {
            requireView().findViewById<TextView>(R.id.jfuahwf).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.jfuahwf)
                .setTextColor(resources.getColor(R.color.vrowahl))
        } else {
            requireView().findViewById<TextView>(R.id.jfuahwf).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.jfuahwf)
                .setTextColor(resources.getColor(R.color.vrowahl))
        }
    }

    /**
     * The layout is inflated from this resource. initView looks up its views by id through
     * requireView.
     */
    override fun setLayoutResId(): Int {
        return R.layout.budhlo_mwhlbi
    }
}
