/*
 * Sets page index 1, the female page in PaihangPagerAdapter's order.
 */
package com.norvivex.xs.page.main.paihang

import android.view.View

/** Turns the pager to the female page; the page listener then selects the tab. */
class FemaleTabClickListener(private val view: PaihangView) : View.OnClickListener {
    override fun onClick(v: View?) {
        view.viewPager.currentItem = 1
    }
}
