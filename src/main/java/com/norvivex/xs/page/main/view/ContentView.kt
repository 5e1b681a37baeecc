/*
 * Subclasses must implement every hook. getViewName names the page, and setupStatusBar leaves
 * status bar styling to each page.
 */
package com.norvivex.xs.page.main.view

import android.content.Context
import android.widget.FrameLayout

/**
 * A page of the home screen: a view that is told when it is shown, hidden, resumed and paused.
 */
abstract class ContentView(context: Context) : FrameLayout(context) {
    abstract fun getViewName(): String

    abstract fun onViewShow()

    abstract fun onViewHide()

    abstract fun onViewResume()

    abstract fun onViewPause()

    abstract fun setupStatusBar()
}
