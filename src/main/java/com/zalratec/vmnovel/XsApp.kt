/*
 * The Application stores itself so that any code can reach it through getInstance or getContext.
 * It also records the current page name that BaseActivity sets.
 */
package com.zalratec.vmnovel

import android.app.Application
import android.content.Context
import com.blankj.utilcode.util.Utils
import com.zalratec.vmnovel.utils.manager.AdManager

class XsApp : Application() {

    companion object {
        private lateinit var instance: XsApp

        @JvmStatic
        fun getInstance(): XsApp = instance

        @JvmStatic
        fun getContext(): Context = instance
    }

    // The page the user is on, reported with the statistics (LogUpUtils).
    private var pageName = ""

    override fun onCreate() {
        // Set before anything else, so code started from Utils.init or AdManager.initAds can
        // already call getInstance.
        instance = this
        super.onCreate()
        Utils.init(this)
        AdManager.initAds(this)
    }

    fun setPageName(name: String) {
        pageName = name
    }

    fun getPageName(): String = pageName
}
