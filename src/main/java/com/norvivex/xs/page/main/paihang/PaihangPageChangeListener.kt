/*
 * Page 0 selects TAB_MALE and any other page selects TAB_FEMALE, for both swipes and tab clicks.
 */
package com.norvivex.xs.page.main.paihang

import androidx.viewpager.widget.ViewPager

class PaihangPageChangeListener(private val view: PaihangView) : ViewPager.SimpleOnPageChangeListener() {
    override fun onPageSelected(position: Int) {
        view.selectTab(if (position == 0) PaihangView.TAB_MALE else PaihangView.TAB_FEMALE)
    }
}
