/*
 * Both pages are built once in the constructor and kept for the adapter's life. instantiateItem
 * only attaches an existing layout and destroyItem only detaches it. Each page object is its own
 * view, which isViewFromObject checks by identity. The refresh layouts are public so that page
 * subscribers can stop their refresh and load-more states.
 */
package com.norvivex.xs.page.main.paihang

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * The two pages of the ranking screen, male then female: each a book list in a refresh layout.
 */
class PaihangPagerAdapter(activity: Activity) : PagerAdapter() {
    val maleList = RecyclerView(activity)
    val femaleList = RecyclerView(activity)
    val maleRefreshLayout = refreshLayout(activity, maleList)
    val femaleRefreshLayout = refreshLayout(activity, femaleList)
    /**
     * This order fixes the positions: 0 is male, 1 is female.
     */
    private val pages = listOf(maleRefreshLayout, femaleRefreshLayout)

    private fun refreshLayout(activity: Activity, list: RecyclerView): SmartRefreshLayout {
        val layout = SmartRefreshLayout(activity)
        layout.addView(list, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return layout
    }

    override fun getCount(): Int = pages.size

    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        container.addView(pages[position])
        return pages[position]
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }
}
