/*
 * Sets page index 0, since PaihangPagerAdapter lists the male page first.
 */
package com.norvivex.xs.page.main.paihang

import android.view.View

/** Turns the pager to the male page; the page listener then selects the tab. */
class MaleTabClickListener(private val view: PaihangView) : View.OnClickListener {
    override fun onClick(v: View?) {
        view.viewPager.currentItem = 0
    }
}
