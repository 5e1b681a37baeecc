/*
 * Builds a ranking screen. A vertical list of ranking categories sits beside a ViewPager with a
 * male page and a female page, and each page is a refreshable list. Construction inflates the
 * layout and wires the adapters and listeners. It marks the male tab selected without loading,
 * then starts loadRankData. showRankList stores the categories and requests page 1 of books. Each
 * book request combines the category currently selected in rankAdapter with currentTab. Switching
 * tabs repoints currentList, recolours the indicators and reloads page 1.
 */
package com.norvivex.xs.page.main.paihang

import android.app.Activity
import android.content.Context
import androidx.viewpager.widget.ViewPager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.gyf.immersionbar.ImmersionBar
import com.paibi.xs.R
import com.zalratec.vmnovel.BaseActivity
import com.zalratec.vmnovel.data.network.BookApi
import com.norvivex.xs.bean.Bangdans
import com.norvivex.xs.page.main.view.ContentView
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class PaihangView(context: Context) : ContentView(context) {

    companion object {
        /**
         * These values are sent as the tab argument of getBangdanBooks and drive the branches in
         * selectTab.
         */
        val TAB_MALE = 1
        val TAB_FEMALE = 2
    }

    private val maleTab: TextView
    private val maleIndicator: View
    private val femaleTab: TextView
    private val femaleIndicator: View
    private val rankList: RecyclerView
    val viewPager: ViewPager
    val pagerAdapter: PaihangPagerAdapter
    /**
     * Points at whichever pager list belongs to the selected tab; selectTab reassigns it.
     */
    private var currentList: RecyclerView
    private val rankAdapter: RankAdapter
    val listAdapter: SubRankAdapter
    /**
     * Sent with every book request, so it must be updated before loadRankPage runs, as selectTab
     * does.
     */
    private var currentTab: Int = TAB_MALE
    var currentPage = 1

    init {
        LayoutInflater.from(context).inflate(R.layout.view_paihang, this, true)

        maleTab = findViewById(R.id.tv_nansheng)
        maleIndicator = findViewById(R.id.view_leader_nan)
        femaleTab = findViewById(R.id.tv_nvsheng)
        femaleIndicator = findViewById(R.id.view_leader_nv)
        rankList = findViewById(R.id.rv_bangdan)
        viewPager = findViewById(R.id.vp_book)

        // The cast throws ClassCastException unless the view is created with an Activity context;
        // setupStatusBar relies on the same cast.
        pagerAdapter = PaihangPagerAdapter(context as Activity)
        viewPager.adapter = pagerAdapter
        viewPager.addOnPageChangeListener(PaihangPageChangeListener(this))

        // Starting on the male list means the layout manager and adapter set just below land on
        // the male page.
        currentList = pagerAdapter.maleList

        rankAdapter = RankAdapter(context)
        rankList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        rankList.adapter = rankAdapter
        rankAdapter.setOnItemClickListener(RankItemClickListener(this))

        // A single SubRankAdapter instance is attached to both the male and female lists, so both
        // pages always show whatever data was loaded last.
        listAdapter = SubRankAdapter(context)
        currentList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        currentList.adapter = listAdapter
        pagerAdapter.femaleList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        pagerAdapter.femaleList.adapter = listAdapter

        // No load is requested here because no category has been selected yet; loading waits for
        // the category list.
        selectTab(TAB_MALE, false)
        maleTab.setOnClickListener(MaleTabClickListener(this))
        femaleTab.setOnClickListener(FemaleTabClickListener(this))

        pagerAdapter.maleRefreshLayout.setOnRefreshLoadMoreListener(RankRefreshListener(this))
        pagerAdapter.femaleRefreshLayout.setOnRefreshLoadMoreListener(SubRankRefreshListener(this))

        loadRankData()
    }

    override fun getViewName(): String {
        return "排行"
    }

    override fun onViewShow() {
    }

    override fun onViewHide() {
    }

    override fun onViewResume() {
    }

    override fun onViewPause() {
    }

    override fun setupStatusBar() {
        val activity = context as Activity
        val mImmersionBar = ImmersionBar.with(activity)
        mImmersionBar.transparentStatusBar()
        mImmersionBar.statusBarDarkFont(false)
        mImmersionBar.statusBarColor(R.color.colorPrimary)
        mImmersionBar.fitsSystemWindows(true)
        mImmersionBar.init()
    }

    fun loadRankData() {
        // The mapper runs on an IO thread and its result is delivered on the main thread. The
        // network request on the next line starts at the same time, and nothing orders the two.
        Observable.just(null).observeOn(Schedulers.io()).map(BangdanParseMapper).observeOn(AndroidSchedulers.mainThread()).subscribe(BangdanSubscriber(this))
        BookApi.getInstance().getBangdans().subscribe(BookApiSubscriber(this))
    }

    fun loadRankPage(page: Int = 1, needLoading: Boolean = true) {
        // The loading indicator appears only for BaseActivity hosts; needLoading and page are also
        // handed to the subscriber.
        if (context is BaseActivity && needLoading) {
            (context as BaseActivity).showLoading()
        }

        // Defaults give page 1 with a loading indicator, e.g. after a tab switch or a new category
        // list.
        BookApi.getInstance().getBangdanBooks(rankAdapter.selectedBangdanId(), currentTab, page).subscribe(BangdanPageSubscriber(this, page, needLoading))
    }

    /**
     * A tab value other than the two constants changes no views and keeps the previous
     * currentList. It still sets currentTab and, if needLoadData is true, issues a request.
     */
    fun selectTab(tab: Int, needLoadData: Boolean = true) {
        if (tab == TAB_MALE) {
            maleTab.isSelected = true
            femaleTab.isSelected = false
            maleIndicator.setBackgroundResource(R.color.text_color_red)
            currentList = pagerAdapter.maleList
            femaleIndicator.setBackgroundResource(android.R.color.transparent)
        } else if (tab == TAB_FEMALE) {
            maleTab.isSelected = false
            femaleTab.isSelected = true
            currentList = pagerAdapter.femaleList
            maleIndicator.setBackgroundResource(android.R.color.transparent)
            femaleIndicator.setBackgroundResource(R.color.text_color_red)
        }

        currentTab = tab

        if (needLoadData) {
            loadRankPage()
        }
    }

    /**
     * Replacing the categories resets the book list to page 1 of the selected category.
     */
    fun showRankList(list: List<Bangdans.Bangdan>) {
        rankAdapter.setData(list)
        loadRankPage()
    }
}
