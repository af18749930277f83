/*
 * Switches four tab fragments inside one container, creating each on its first visit and
 * afterwards only hiding or showing it, and asks for the wish widget on launch.
 */
package com.yn.battery.bodyguard.ui

import android.os.Bundle
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.app.feature.wish.WishFragment
import com.briletia.yfukjjfjs.battery.ui.HomeFragment
import com.briletia.yfukjjfjs.decision.DecisionFragment
import com.briletia.yfukjjfjs.widget.showApWidget
import com.common.utils.PrefsHelper
import com.melvotor.calendar.ScheduleFragment
import com.yn.battery.bodyguard.R

/** The main screen: the four tabs, the home tab first. While no wish widget is placed, it asks the launcher to pin one. */
class MainActivity : AppCompatActivity() {
    /**
     * Constructor references; index i belongs to child i of the main_tabs bar, which needs at
     * least four children.
     */
    private val tabs = listOf(::HomeFragment, ::ScheduleFragment, ::WishFragment, ::DecisionFragment)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        val bar = findViewById<ViewGroup>(R.id.main_tabs)
        for (i in tabs.indices) bar.getChildAt(i).setOnClickListener { show(i) }
        show(0)
        if (!PrefsHelper.getBoolean("isCreateWg")) showApWidget(applicationContext)
    }

    private fun show(index: Int) {
        val bar = findViewById<ViewGroup>(R.id.main_tabs)
        for (i in tabs.indices) bar.getChildAt(i).isSelected = i == index
        val tag = "tab$index"
        val fm = supportFragmentManager
        // After recreation the fragment manager restores tagged fragments, so this finds them
        // instead of adding duplicates.
        val shown = fm.findFragmentByTag(tag)
        val tx = fm.beginTransaction()
        fm.fragments.filter { it != shown }.forEach { tx.hide(it) }
        if (shown == null) tx.add(R.id.main_container, tabs[index](), tag) else tx.show(shown)
        // commitNow applies at once, so the next tap finds the fragment by its tag.
        tx.commitNow()
    }
}
