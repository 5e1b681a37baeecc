/*
 * Ignores the position and calls loadRankPage with no arguments.
 */
package com.norvivex.xs.page.main.paihang

class RankItemClickListener(private val view: PaihangView) : RankAdapter.OnItemClickListener {
    override fun onItemClick(position: Int) {
        view.loadRankPage()
    }
}
