/*
 * Builds one inflated tab view per entity and keeps the views in tabs, in the same order as
 * entities and fragments, so a position names the same tab in all three lists. The setTabData
 * overload that takes an activity adds every fragment to the container hidden and then builds the
 * tabs. Setting currentTab recolors the tabs and shows only the fragment at that position. Badges
 * are found on each tab by view id, and a change of selection leaves them as they are.
 */
package com.ralrivo.hy.component.tab

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.ralrivo.hy.R
import com.ralrivo.hy.component.tab.listener.CustomTabEntity
import com.ralrivo.hy.component.tab.listener.OnTabSelectListener

/**
 * A bottom bar of icon-and-title tabs, each switching one fragment of a container, with a message
 * badge (a count, or a dot tip) per tab. A tap on another tab is handed to the listener, which
 * switches by setting currentTab; without a listener the tap switches at once.
 */
class CommonTabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    /**
     * The tab views in order; updateTabSelection, showMsg and the hide methods index into this
     * list.
     */
    private val tabs = ArrayList<View>()
    private var entities: List<CustomTabEntity> = emptyList()
    private var fragments: List<Fragment> = emptyList()
    private var activity: FragmentActivity? = null
    private var listener: OnTabSelectListener? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
    }

    /**
     * With no activity, setting this only recolors the tabs. A value out of range highlights no
     * tab and hides every fragment, and each set commits a transaction even when the value is
     * unchanged.
     */
    var currentTab: Int = 0
        set(value) {
            field = value
            updateTabSelection(value)
            val fa = activity ?: return
            val transaction = fa.supportFragmentManager.beginTransaction()
            fragments.forEachIndexed { i, f -> if (i == value) transaction.show(f) else transaction.hide(f) }
            // commitAllowingStateLoss lets the switch go through after the activity has saved its
            // state, though such a switch is not kept when that state is restored.
            transaction.commitAllowingStateLoss()
        }

    fun setTabData(tabEntities: ArrayList<CustomTabEntity>, fa: FragmentActivity, containerViewId: Int, fragments: ArrayList<Fragment>) {
        activity = fa
        this.fragments = fragments
        val transaction = fa.supportFragmentManager.beginTransaction()
        // Each fragment is added hidden, so none of them shows until currentTab is set below.
        fragments.forEach { transaction.add(containerViewId, it).hide(it) }
        transaction.commitAllowingStateLoss()
        setTabData(tabEntities)
        // Clamps a leftover position to the last tab, e.g. currentTab 4 with 3 entities becomes 2,
        // and the setter then shows that fragment; with no entities the value becomes -1.
        currentTab = currentTab.coerceAtMost(tabEntities.size - 1)
    }

    /**
     * Rebuilds every tab view and keeps currentTab as it is; badges shown on the old views are
     * lost.
     */
    fun setTabData(tabEntities: ArrayList<CustomTabEntity>) {
        entities = tabEntities
        removeAllViews()
        tabs.clear()
        tabEntities.forEachIndexed { i, entity ->
            val tab = LayoutInflater.from(context).inflate(R.layout.component_layout_tab, this, false)
            tab.findViewById<TextView>(R.id.tv_tab_title).text = entity.tabTitle
            // Each handler captures its own index i and reads currentTab at the moment of the tap.
            tab.setOnClickListener {
                val l = listener
                when {
                    // A tap on the current tab reaches only a listener; without one it does
                    // nothing.
                    i == currentTab -> l?.onTabReselect(i)
                    l != null -> l.onTabSelect(i, currentTab)
                    else -> currentTab = i
                }
            }
            // A width of 0 with weight 1 splits the bar evenly among the tabs.
            addView(tab, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
            tabs.add(tab)
        }
        updateTabSelection(currentTab)
    }

    fun setOnTabSelectListener(listener: OnTabSelectListener) {
        this.listener = listener
    }

    /**
     * Reads entities[i] for each tab view; setTabData keeps the two lists the same length by
     * building one tab per entity.
     */
    fun updateTabSelection(position: Int) {
        tabs.forEachIndexed { i, tab ->
            val selected = i == position
            tab.findViewById<TextView>(R.id.tv_tab_title).setTextColor(ContextCompat.getColor(context,
                    if (selected) R.color.component_tab_selected else R.color.component_tab_unselected))
            tab.findViewById<ImageView>(R.id.iv_tab_icon).setImageResource(
                    if (selected) entities[i].tabSelectedIcon else entities[i].tabUnselectedIcon)
        }
    }

    /** Shows [num] on the tab's badge, or only its dot when [tip] is set. */
    fun showMsg(position: Int, num: Int, tip: Boolean) {
        val tab = tabs.getOrNull(position) ?: return
        val msg = tab.findViewById<TextView>(R.id.tv_tab_msg)
        // With tip set, the count is neither changed nor shown; the dot and the count each have
        // their own hide method.
        if (tip) {
            tab.findViewById<View>(R.id.v_tab_tip).visibility = View.VISIBLE
        } else {
            // Counts above 99 are capped, e.g. 120 shows as "99+"; zero and negative counts are
            // shown as given.
            msg.text = if (num > 99) "99+" else num.toString()
            msg.visibility = View.VISIBLE
        }
    }

    /**
     * A position past the last tab is ignored, as it is in showMsg.
     */
    fun hideMsg(position: Int) {
        tabs.getOrNull(position)?.findViewById<View>(R.id.tv_tab_msg)?.visibility = View.GONE
    }

    fun hideMsgTip(position: Int) {
        tabs.getOrNull(position)?.findViewById<View>(R.id.v_tab_tip)?.visibility = View.GONE
    }

}
