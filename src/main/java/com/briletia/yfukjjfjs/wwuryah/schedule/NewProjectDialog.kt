/*
 * A project label dialog. viewCreated builds both radio groups at run time with fill: one "●"
 * button per entry of LabelBackgrounds.colors, tinted with that colour, and nine icon buttons,
 * each showing one level of a level-list drawable. Type 2 hides the name field and icon row.
 * Confirm reports the icon level, the colour index and the name to the listener, then dismisses.
 */
package com.briletia.yfukjjfjs.wwuryah.schedule

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.melvotor.calendar.LabelBackgrounds
import com.yn.battery.bodyguard.R

/**
 * 新建项目（type 1：名称、图标 1-9、颜色）或只选颜色（type 2：月视图颜色标签）。
 * 颜色下标即 LabelBackgrounds.colors 的下标，也是颜色 level-list 的 level
 */
class NewProjectDialog(var mcontext: Context, var type: Int) : BaseDialog() {
    /**
     * The colour checked when the view is built. It starts at 1 and is set by updateSelector and
     * by each confirm, so reopening the same instance shows the last colour.
     */
    private var colorIndex = 1
    private var mListener: NewProjectListener? = null

    interface NewProjectListener {
        fun comfrimProjectLabel(labelLevel: Int, labelBgLevel: Int, projectName: String)
    }

    fun setNewProjectListener(listener: NewProjectListener) {
        mListener = listener
    }

    /** Preselects a colour; kept until the view exists when called right after showDialog. */
    fun updateSelector(color: String) {
        // A colour string not found in indexByColor keeps the current index.
        colorIndex = LabelBackgrounds.indexByColor[color] ?: colorIndex
        // If the view exists, the matching button is checked at once; otherwise viewCreated checks
        // colorIndex when it builds the group.
        view?.findViewById<RadioGroup>(R.id.sched_colors)?.let { it.check(it.getChildAt(colorIndex).id) }
    }

    fun clearProjectName() {
        // Does nothing before the view exists.
        view?.findViewById<EditText>(R.id.sched_project_name)?.setText("")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.emimslz)
    }

    override fun getLayoutId(): Int = R.layout.sched_dialog_new_project

    override fun viewCreated(view: View?, savedInstanceState: Bundle?) {
        val v = view ?: return
        val name = v.findViewById<EditText>(R.id.sched_project_name)
        val icons = v.findViewById<RadioGroup>(R.id.sched_icons)
        val colors = v.findViewById<RadioGroup>(R.id.sched_colors)
        colors.fill(LabelBackgrounds.colors.map { "●" }, colorIndex)
        // Every entry must be a string that Color.parseColor accepts, such as "#RRGGBB", or it
        // throws IllegalArgumentException.
        for (i in LabelBackgrounds.colors.indices) (colors.getChildAt(i) as RadioButton).setTextColor(Color.parseColor(LabelBackgrounds.colors[i]))
        // Nine icon buttons with empty text; the first one is checked.
        icons.fill(List(9) { "" }, 0)
        for (i in 0 until icons.childCount) {
            // mutate gives each button its own drawable state, so setting the level on one does
            // not change the others loaded from the same resource.
            val icon = ContextCompat.getDrawable(mcontext, R.drawable.schedule_project_icon_levels)!!.mutate()
            // Levels run from 1 to 9, matching the icon numbers reported on confirm.
            icon.level = i + 1
            (icons.getChildAt(i) as RadioButton).setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null)
        }
        if (type == 2) {
            name.visibility = View.GONE
            v.findViewById<View>(R.id.sched_icons_row).visibility = View.GONE
        }
        v.findViewById<View>(R.id.sched_cancel).setOnClickListener { dismiss() }
        v.findViewById<View>(R.id.sched_confirm).setOnClickListener {
            val projectName = name.text.toString().trim()
            // Only type 1 requires a name; when it is blank, a toast shows and the dialog stays
            // open.
            if (type == 1 && projectName.isEmpty()) {
                Toast.makeText(mcontext, "请输入项目名称", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            colorIndex = colors.checkedIndex
            // The icon level is the checked index plus one, 1 to 9, e.g. the third icon gives 3.
            // In type 2 the hidden group still reports its checked icon, 1 by default. The colour
            // is an index into LabelBackgrounds.colors.
            mListener?.comfrimProjectLabel(icons.checkedIndex + 1, colorIndex, projectName)
            dismiss()
        }
    }
}
