/*
 * Shows the stored audio history as a list of books. The list is reloaded from PrefsManager each
 * time the screen resumes and held in an Adapter whose contents decide whether the empty-state
 * layout shows. Tapping a row opens DetailAt for that book. A row's delete control removes one
 * entry from both the store and the list, and the title's right action clears all of them. After
 * every change to the adapter's data, updateNoDataVisibility runs so the empty view matches the
 * list.
 */
package com.zalratec.vmnovel.audioHistory

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.BarUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gyf.immersionbar.ImmersionBar
import com.zalratec.vmnovel.BaseActivity
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.data.entity.Books
import com.zalratec.vmnovel.data.entity.HomeTabEvent
import com.zalratec.vmnovel.ui.activity.detail.DetailAt
import com.zalratec.vmnovel.ui.commonViews.TitleView
import com.zalratec.vmnovel.utils.FunUtils
import com.zalratec.vmnovel.utils.imgloader.ImgLoader
import com.zalratec.vmnovel.utils.manager.PrefsManager
import kotlinx.android.synthetic.main.at_audio_history.*
import me.goldze.mvvmhabit.d.b_2

class AudioHistoryAt: BaseActivity() {
    companion object Factory {
        /**
         * The launch Intent carries no extras, because the screen reads its list from PrefsManager
         * itself.
         */
        fun start(con: Context) {
            val it = Intent(con, AudioHistoryAt::class.java)
            con.startActivity(it)
        }
    }

    /**
     * Assigned in initView; any read before that assignment throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var adapter: Adapter
    private val layoutManager = LinearLayoutManager(this)
    private fun updateNoDataVisibility(){
        // isNullOrEmpty also treats a null list as empty; for example, deleting the last row
        // leaves size 0, so layoutNoData becomes visible.
        layoutNoData.visibility = if (adapter.data.isNullOrEmpty()) View.VISIBLE else View.GONE
    }

    override fun initView(){
        if (FunUtils.isDarkTheme()){
            tvTitle.setBackgroundColor(getResColor(R.color._2A313A))
            tvTitle.setLeftSrc(R.drawable.ic_login_back)
            layout.setBackgroundColor(ContextCompat.getColor(this, R.color._21272E))
        }
        // Top padding equal to the status bar height keeps the title below the status bar.
        layout.setPadding(0, BarUtils.getStatusBarHeight(),0,0)

        tvTitle.setShowLine(true)
        tvTitle.setOnClickLeftListener(object : TitleView.OnClickLeftListener {
            override fun onClick() {
                finish()
            }
        })

        tvTitle.setOnClickRightListener(object : TitleView.OnClickRightListener {
            override fun onClick() {
                PrefsManager.clearAudioHistory()
                // The store is cleared first, then the list is replaced with an empty one instead
                // of being reloaded.
                adapter.replaceData(arrayListOf())
                updateNoDataVisibility()
            }
        })


        recyclerView.layoutManager = layoutManager
        adapter = Adapter()
        adapter.bindToRecyclerView(recyclerView)

        adapter.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(quickAdapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                // The cast holds because Adapter is typed to Books.Book, even though the listener
                // sees the adapter as Any.
                var item = quickAdapter!!.getItem(position) as Books.Book
                DetailAt.start(this@AudioHistoryAt, item.book_id,"", item.is_player)
            }
        }

        adapter.onItemChildClickListener = object : BaseQuickAdapter.OnItemChildClickListener{
            override fun onItemChildClick(quickAdapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                var item = quickAdapter!!.data[position] as Books.Book
                // The entry is deleted from the store before adapter.remove, so the saved history
                // and the visible rows stay in step; position still points at the tapped row at
                // this moment.
                PrefsManager.deleteAudioHistory(item)
                adapter.remove(position)
                updateNoDataVisibility()
            }
        }

        tvbutton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                b_2.a().d(HomeTabEvent(HomeTabEvent.TAB_SHUCHENG))
                finish()
            }
        })
    }

    class Adapter: BaseQuickAdapter<Books.Book, BaseViewHolder>(R.layout.it_audio_history){
        override fun convert(helper: BaseViewHolder, book: Books.Book?) {
            helper
                .setText(R.id.tv_bookName, book?.book_name)
                .setText(R.id.tv_book_info, book?.book_brief)
                .setText(R.id.tv_book_author, book?.author_name)

            // is_player 为 0 时才显示播放标记
            helper.setGone(R.id.ivPlayTag,book ==null || book.is_player !=0)
            // Registering tvDel routes its taps to onItemChildClickListener instead of the row's
            // item click.
            helper.addOnClickListener(R.id.tvDel)
            ImgLoader.loadBookCover(helper.getView(R.id.iv_book_icon), book?.book_cover)
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume picks up history changes made while this screen was not
        // visible.
        adapter.replaceData(PrefsManager.getAudioHistory())
        updateNoDataVisibility()
    }

    override fun initData(){}
    override fun initImmersionBar() {
        // Only dark theme overrides the status bar with light icons on a dark color; otherwise the
        // base setup applies.
        if (FunUtils.isDarkTheme()){
            ImmersionBar.with(this)
                .reset()
                .statusBarDarkFont(false)
                .statusBarColor(R.color._2A313A)
                .init()
        }else{
            super.initImmersionBar()
        }
    }
    override fun getLayoutId(): Int = R.layout.at_audio_history
    override fun getTitleText(): String ="音频历史记录"
}
