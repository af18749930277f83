/*
 * Shows a six-slice decision wheel with an editable title and editable option labels, spins it to
 * a random slice and saves each result as a history entry. initData restores the title, builds the
 * icon bitmaps and a WheelSurfView.Builder, then configures the wheel through initWheelSurfView.
 * That call must come after build is assigned, because it dereferences build with !!. Each button
 * action, dialog confirmation and wheel edit first goes through an ad call, and the real work runs
 * in its lambda: the go button uses loadFull and the others use loadInter. A preference flag set
 * in initView and cleared in onResume makes the native ad load on the first resume after setup.
 */
package com.briletia.yfukjjfjs.decision

import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.common.utils.ClickUtils
import com.common.utils.DensityUtils
import com.common.utils.DisplayHelper
import com.common.utils.PrefsHelper
import com.app.main.decision.dialog.AddNotebookDialog
import com.app.main.decision.dialog.ModifyTitleDialog
import com.app.ui.decision.listener.WheelRotateListener
import com.app.ui.decision.store.DecisionStore
import com.app.ui.decision.widget.WheelSurfView
import com.app.feature.base.BaseFragment
import com.ads.loader.loadFull
import com.ads.loader.loadGGNative
import com.ads.loader.loadInter
import com.yn.battery.bodyguard.R
import org.jetbrains.anko.support.v4.startActivity

class DecisionFragment : BaseFragment() {

    /**
     * Two colors alternate across the slices. The array size also sets how many icon bitmaps
     * initData decodes.
     */
    private val colors =
        arrayOf<Int>(Color.parseColor("#ffffff"), Color.parseColor("#EDF8FF"),
            Color.parseColor("#ffffff"),
            Color.parseColor("#EDF8FF"),
            Color.parseColor("#ffffff"),
            Color.parseColor("#EDF8FF")
        )
    /**
     * These are the default labels. initWheelSurfView replaces them with the stored list whenever
     * that list is non-empty, and AddNotebookDialog receives the array current at its first
     * creation.
     */
    var deses = arrayOf("徒步登山", "露营", "KTV", "烧烤", "看海", "看电影")
    /**
     * This is used only when no stored title is found in initData.
     */
    private var titleDecision = "晴天做什么"
    private var mListBitmap: MutableList<Bitmap> = ArrayList()
    private var build: WheelSurfView.Builder? = null
    override fun setLayoutResId(): Int {
        return R.layout.xriv_dhumts_pithjo
    }

    override fun initView() {
        // Lets onResume load the native ad once after the view is set up
        PrefsHelper.set("is_trun_native",true)
        DisplayHelper.setPaddingSmart(requireActivity(), requireView().findViewById<RelativeLayout>(R.id.nemki_uzwgr))
        DisplayHelper.darkMode(requireActivity())
        val historyButton = requireView().findViewById<TextView>(R.id.ecolw_chstb)
                               ClickUtils.doubleClick(historyButton, object : ClickUtils.OnEvent{
            override fun onEventClick() {
                requireActivity().loadInter {
                    startActivity<HistoryActivity>()
                }
            }

        })
                               val editTitleButton = requireView().findViewById<ImageView>(R.id.tnsnhuw_thfgb)
                               ClickUtils.doubleClick(editTitleButton, object : ClickUtils.OnEvent{
            override fun onEventClick() {
                requireActivity().loadInter {
                    // The dialog is built once, seeded with the title shown at that moment, and
                    // reused on later taps. Its listener is set again on every open, replacing the
                    // previous one.
                    if (modifyTitleDialog == null) {
                        modifyTitleDialog = ModifyTitleDialog(
                            requireActivity(),
                            requireView().findViewById<TextView>(R.id.ayhqu_ocnc).text.toString()
                        )
                    }
                    modifyTitleDialog?.setOnModifyListener(object :
                        ModifyTitleDialog.OnClickListener {
                        override fun modify(content: String) {
                            requireActivity().loadInter {
                                // Saving under this key lets initData restore the edited title the
                                // next time the view is set up.
                                PrefsHelper.set("xwtq_decision_title", content)
                                requireView().findViewById<TextView>(R.id.ayhqu_ocnc)
                                    .text = content
                                modifyTitleDialog?.dismiss()
                            }
                        }
                    })
                    modifyTitleDialog?.show()
                }
            }

        })
                               val goButton = requireView().findViewById<ImageView>(R.id.lytulri_mxignwt)
                               ClickUtils.doubleClick(goButton, object : ClickUtils.OnEvent{
            override fun onEventClick() {
                requireActivity().loadFull(false){
                    // nextInt(6) yields 0 to 5, so random falls in 1 to 6. For example, 0 becomes
                    // 1 and 5 becomes 6, matching the six slices passed to setmTypeNum.
                    val random = java.util.Random().nextInt(6) + 1
                    requireView().findViewById<WheelSurfView>(R.id.rowh).startRotate(random)
                }
            }

        })
    }

    override fun initData() {
        // Only a non-null stored value overrides the default title.
        if (PrefsHelper.getString("xwtq_decision_title") != null) {
            titleDecision = PrefsHelper.getString("xwtq_decision_title")
        }

        requireView().findViewById<TextView>(R.id.ayhqu_ocnc).text = titleDecision
        // One bitmap is added per color entry, all decoded from the same resource, so the wheel
        // gets six identical icons.
        for (index in colors.indices) {
            mListBitmap.add(BitmapFactory.decodeResource(resources, R.mipmap.frptjn_btkkh))
        }

        // The list is replaced by whatever rotateBitmaps returns, and that result is what
        // initWheelSurfView hands to the builder.
        mListBitmap = WheelSurfView.rotateBitmaps(mListBitmap)

        build = WheelSurfView.Builder()
        initWheelSurfView()

        requireView().findViewById<WheelSurfView>(R.id.rowh).setRotateListener(object : WheelRotateListener{
            override fun rotateBefore(goImg: ImageView?) {

            }

            override fun rotating(valueAnimator: ValueAnimator?) {

            }

            // The title is read from the view rather than from titleDecision, so a title edited in
            // this session is the one recorded.
            override fun rotateEnd(position: Int, des: String) {
                toAddHistoricalDecisions(requireView().findViewById<TextView>(R.id.ayhqu_ocnc).text.toString(), des)
            }

            override fun rotateEdit(position: Int) {
                requireActivity().loadInter {
                    if (modifyDecidingDialog == null) {
                        modifyDecidingDialog = AddNotebookDialog(
                            requireActivity(),
                            deses
                        )
                    }
                    modifyDecidingDialog?.setOnModifyListener(object :
                        AddNotebookDialog.OnClickListener {
                        override fun modify() {
                            requireActivity().loadInter {
                                // This re-reads DecisionStore's list and reconfigures the wheel
                                // with the same builder, so the current stored labels are shown.
                                initWheelSurfView()
                                modifyDecidingDialog?.dismiss()
                            }
                        }
                    })
                    modifyDecidingDialog?.show()
                }
            }

        })
    }

    var modifyTitleDialog: ModifyTitleDialog? = null
    var modifyDecidingDialog: AddNotebookDialog? = null

    private fun toAddHistoricalDecisions(title: String, content: String) {
        val decision = DecisionStore.createNewHistoricalDecisions()
        // The date string joins the begin fields with dashes and adds no padding. For example,
        // year Y, month M and day D become "Y-M-D".
        decision.date = "${decision.beginYear}-${decision.beginMonth}-${decision.beginDay}"
        decision.title = title
        decision.content = content
        DecisionStore.insertHistoricalDecisions(decision)

    }

    internal fun initWheelSurfView() {
        if (DecisionStore.getDecisionList().isNotEmpty()) {
            deses = DecisionStore.getDecisionList()
        }
        // build!! throws if build was never assigned, so this must only run after initData has
        // created the builder. The colors, icons and slice count are fixed at six, while deses may
        // come from the store.
        build!!.setmColors(colors).setmDeses(deses).setmIcons(mListBitmap).setmType(1).setmTypeNum(6).setmVarTime(100).setmTextColor(
            Color.parseColor("#00B66D")
        ).setmTextSize(DensityUtils.dp2px(18.0f)).build()
        requireView().findViewById<WheelSurfView>(R.id.rowh).setConfig(build)
    }

    override fun onResume() {
        super.onResume()
        // The flag is set in initView and cleared here before loading, so later resumes skip the
        // native ad until initView runs again.
        if (PrefsHelper.getBoolean("is_trun_native")) {
            PrefsHelper.set("is_trun_native",false)
            requireActivity().loadGGNative(
                requireView().findViewById<FrameLayout>(R.id.ogpi_mwwfgm)
            )
        }
    }
}
