/*
 * A chapter-break screen that shows one feed ad, styled to match the reader's background and text
 * colours. The ad is read from AdManager once, when the activity object is created. initView runs
 * setupAdViews, which binds the ad's title, description and action button, places its view in the
 * video container, attaches the tip listener and starts a countdown timer. canClose gates the back
 * button, and other classes read and change it through the public accessors.
 */
package com.norvivex.xs.page.read

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.bytedance.sdk.openadsdk.TTAppDownloadListener
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.gyf.immersionbar.ImmersionBar
import com.paibi.xs.R
import com.zalratec.vmnovel.BaseActivity
import com.zalratec.vmnovel.XsApp
import com.norvivex.xs.utils.BitmapUtil
import com.norvivex.xs.utils.ReadSettings
import com.zalratec.vmnovel.utils.manager.SettingManager
import com.zalratec.vmnovel.utils.manager.AdManager
import java.util.WeakHashMap

class ChangeChapterAdActivity : BaseActivity() {

    companion object {
        fun start2(act: Activity?) {
            if (act != null)
                act.startActivity(Intent(act, ChangeChapterAdActivity::class.java))
        }
    }

    /**
     * This can be null. Binding then skips registration, leaves the title and description empty
     * and hides the action button.
     */
    private var feedAd: TTFeedAd? = AdManager.getFeedAd()
    /**
     * Keys are weak, so an entry lasts only while its view is strongly reachable; the map keeps
     * the download listener alive for that time.
     */
    private val downloadListeners = WeakHashMap<View, TTAppDownloadListener>()
    /**
     * Starts false, so the back button does nothing until setCanClose(true) is called.
     */
    private var canClose = false

    override fun getLayoutId(): Int {
        return R.layout.activity_change_chapter_ad
    }

    override fun initView() {
        setupAdViews()
    }

    override fun initImmersionBar() {
        val mImmersionBar = ImmersionBar.with(this)
        mImmersionBar.transparentStatusBar()
        mImmersionBar.statusBarDarkFont(false)
        mImmersionBar.titleBar(R.id.top_view)
        mImmersionBar.init()

        // Uses the same background bitmap as the reading screen so the ad page looks continuous
        // with the chapter.
        val bitmap = BitmapUtil.createBitmap(SettingManager.getInstance().getReadBackground(), true)
        val bg = BitmapDrawable(bitmap)
        val bgView = findViewById<ConstraintLayout>(R.id.con_content)
        bgView.background = bg


        // Night mode applies one fixed night colour to all three texts; otherwise the user's
        // chosen reading text colour is used.
        if (ReadSettings.isNightMode()) {
            // 夜间模式
            findViewById<TextView>(R.id.tv_listitem_ad_title).setTextColor(ContextCompat.getColor(XsApp.getContext(), R.color.chapter_content_night))
            findViewById<TextView>(R.id.tv_listitem_ad_desc).setTextColor(ContextCompat.getColor(XsApp.getContext(), R.color.chapter_content_night))
            findViewById<TextView>(R.id.tv_tip).setTextColor(ContextCompat.getColor(XsApp.getContext(), R.color.chapter_content_night))
        } else {
            val settingManager = SettingManager.getInstance()
            val textColor = settingManager.getTextColor()
            findViewById<TextView>(R.id.tv_listitem_ad_title).setTextColor(textColor)
            findViewById<TextView>(R.id.tv_listitem_ad_desc).setTextColor(textColor)
            findViewById<TextView>(R.id.tv_tip).setTextColor(textColor)
        }
    }

    override fun initData() {
    }

    override fun getTitleText(): String = "章节间广告"

    private fun setupAdViews() {
        val contentView = findViewById<ConstraintLayout>(R.id.rl_content)
        contentView.let {
            bindAdView(it, feedAd)
        }

        // The ad view is added only when it has no parent. A View can belong to only one parent,
        // and addView would throw IllegalStateException for an attached view.
        if (findViewById<FrameLayout>(R.id.iv_listitem_video) != null) {
            val adView = feedAd?.adView
            if (adView != null && adView.parent == null) {
                findViewById<FrameLayout>(R.id.iv_listitem_video).removeAllViews()
                findViewById<FrameLayout>(R.id.iv_listitem_video).addView(adView)
            }
        }

        findViewById<TextView>(R.id.tv_tip).setOnClickListener(AdTipClickListener(this))

        // The timer receives this activity, 4000 and 1000, and a new one starts on each
        // setupAdViews call.
        val timer = AdCountDownTimer(this, 4000, 1000)
        timer.start()
    }

    private fun bindAdView(contentView: View, ad: TTFeedAd?) {
        // The content area and the action button are registered both as click views and as
        // creative views. The cast to ViewGroup holds because the caller passes a
        // ConstraintLayout.
        val clickViews = ArrayList<View>()
        clickViews.add(contentView)
        clickViews.add(findViewById(R.id.btn_listitem_creative))
        val creativeViews = ArrayList<View>()
        creativeViews.add(contentView)
        creativeViews.add(findViewById(R.id.btn_listitem_creative))
        ad?.registerViewForInteraction(contentView as ViewGroup, clickViews, creativeViews,
                AdInteractionListener())

        findViewById<TextView>(R.id.tv_listitem_ad_title).text = ad?.title
        findViewById<TextView>(R.id.tv_listitem_ad_desc).text = ad?.description
        val interactionType = ad?.interactionType
        // Only value 4 also sets the download activity and a download listener. Values 5, 3 and 2
        // only change the label. Any other value, including null when there is no ad, hides the
        // button.
        if (interactionType == 4) {
            ad?.setActivityForDownloadApp(this)
            findViewById<TextView>(R.id.btn_listitem_creative).visibility = View.VISIBLE
            findViewById<TextView>(R.id.btn_listitem_creative).text = "立即下载"
            // ad!! cannot be null here, because a null ad makes interactionType null and this
            // branch is skipped.
            trackDownload(findViewById<TextView>(R.id.btn_listitem_creative), findViewById<TextView>(R.id.btn_listitem_creative),
                    ad!!)
        } else if (interactionType == 5) {
            findViewById<TextView>(R.id.btn_listitem_creative).visibility = View.VISIBLE
            findViewById<TextView>(R.id.btn_listitem_creative).text = "立即拨打"
        } else if (interactionType == 3 || interactionType == 2) {
            findViewById<TextView>(R.id.btn_listitem_creative).visibility = View.VISIBLE
            findViewById<TextView>(R.id.btn_listitem_creative).text = "查看详情"
        } else {
            findViewById<TextView>(R.id.btn_listitem_creative).visibility = View.GONE
        }
    }

    /**
     * The caller passes the same button as both clickView and creativeView.
     */
    private fun trackDownload(clickView: TextView, creativeView: View, ad: TTFeedAd) {
        val listener = AdDownloadListener(this, creativeView, clickView)
        ad.setDownloadListener(listener)
        downloadListeners[creativeView] = listener
    }

    /**
     * While canClose is false, back presses are swallowed and the activity stays open.
     */
    override fun onBackPressed() {
        if (canClose) {
            super.onBackPressed()
        }
    }

    fun isCanClose(): Boolean {
        return canClose
    }

    fun setCanClose(canClose: Boolean) {
        this.canClose = canClose
    }
}
