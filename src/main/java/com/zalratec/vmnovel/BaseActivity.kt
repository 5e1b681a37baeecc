/*
 * Sets up every screen in a fixed order: content view, page name for XsApp, status bar, then
 * initView and initData. initData can therefore rely on the views initView prepared. It also owns
 * one loading dialog.
 */
package com.zalratec.vmnovel

import android.app.ProgressDialog
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.gyf.immersionbar.ImmersionBar
import com.zalratec.vmnovel.utils.FunUtils

abstract class BaseActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        XsApp.getInstance().setPageName(getTitleText())
        initImmersionBar()
        initView()
        initData()
    }

    abstract fun getLayoutId(): Int
    abstract fun initView()
    abstract fun initData()
    abstract fun getTitleText(): String

    open fun initImmersionBar() {
        // Dark status bar text only while the dark theme is off.
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(!FunUtils.isDarkTheme()).init()
    }

    fun getResColor(id: Int): Int = ContextCompat.getColor(this, id)

    private var loading: ProgressDialog? = null

    fun showLoading() {
        // Dismisses any earlier dialog first, so at most one is shown and hideLoading reaches it.
        hideLoading()
        loading = ProgressDialog.show(this, null, "加载中...")
    }

    fun hideLoading() {
        loading?.dismiss()
        loading = null
    }
}
