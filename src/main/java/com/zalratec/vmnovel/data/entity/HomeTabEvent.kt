/*
 * Carries the tab to switch to; TAB_SHUCHENG is tab 0.
 */
package com.zalratec.vmnovel.data.entity

/**
 * 切换首页标签
 */
class HomeTabEvent(var tab: Int) {
    companion object {
        const val TAB_SHUCHENG = 0
    }
}
