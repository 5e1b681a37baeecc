/*
 * Behaves exactly like RankRefreshListener for refresh and load more, under its own name.
 */
package com.norvivex.xs.page.main.paihang

class SubRankRefreshListener(view: PaihangView) : RankRefreshListener(view)
