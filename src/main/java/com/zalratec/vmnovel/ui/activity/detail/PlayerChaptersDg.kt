/*
 * Shows a bottom-anchored dialog listing a book's chapters, marking the chapter last picked and
 * starting playback of any chapter tapped. The picked index is stored through SPUtils under a
 * per-book key and reloaded when the dialog is built, on each show and on updateBook. onCreate
 * builds the views and the lateinit adapter through setupViews, so updateBook needs that to have
 * run first. A sort toggle flips the list order by reversing the layout manager.
 */
package com.zalratec.vmnovel.ui.activity.detail

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.SPUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.data.entity.BookCatalogs
import com.zalratec.vmnovel.data.entity.Books
import com.zalratec.vmnovel.utils.FunUtils
import com.zalratec.vmnovel.utils.player.PlayerManager
import kotlinx.android.synthetic.main.dg_player_chapter.*

class PlayerChaptersDg(var mContext: Context, var book: Books.Book) : Dialog(mContext) {
    var currentIndex = 0
    val layoutManager = LinearLayoutManager(mContext)
    var recordKey = ""

    init {
        loadCurrentIndex()
    }

    // Swaps in another book, reloading its saved index so the marked row and scroll position
    // follow the new book.
    fun updateBook(book: Books.Book) {
        this.book = book
        loadCurrentIndex()
        tvNum.text = "共" + book.chapters.size + "章"
        chapterAdp.replaceData(book.chapters)
        // Scrolls so the current chapter sits a few rows down; index 12 puts position 7 at the
        // top, while indexes up to 5 leave the list at its start.
        if(currentIndex > 5) {
            layoutManager.scrollToPosition(currentIndex - 5)
        }
    }

    // Restores the chapter index last saved for this book
    fun loadCurrentIndex() {
        // The key includes book_id, so each book keeps its own index and a book never saved reads
        // the default 0.
        recordKey = "record_current_index_" + book.book_id
        currentIndex = SPUtils.getInstance().getInt(recordKey, 0)
    }

    fun setupViews() {
        if (FunUtils.isDarkTheme()) {
            llParent.setBackgroundColor(ContextCompat.getColor(mContext, R.color._21272E))
        }
        tvNum.text = "共" + book.chapters.size + "章"
        chapterAdp = ChapterAdp()
        chapterAdp.bindToRecyclerView(rvChapter)
        rvChapter.layoutManager = layoutManager

        // Saves the tapped position before closing, so reopening or a later show marks this
        // chapter, then asks PlayerManager to play the book from that position.
        chapterAdp.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, i: Int) {
                currentIndex = i
                SPUtils.getInstance().put(recordKey, currentIndex)
                chapterAdp.notifyDataSetChanged()
                dismiss()
                PlayerManager.getInstance().loadAlbum(book, i)
            }

        })
        chapterAdp.replaceData(book.chapters)
        if(currentIndex > 5) {
            layoutManager.scrollToPosition(currentIndex - 5)
        }

        ivClose.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                dismiss()
            }

        })

        llSort.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Reverse layout shows the last chapter at the top, so scrolling to the final
                // position brings the list's new start into view; switching back restores the
                // offset scroll around the current chapter.
                if (layoutManager.reverseLayout) {
                    layoutManager.reverseLayout = false
                    tvSort.text = "倒序"
                    ivSort.rotation = 0f
                    if (currentIndex > 5) {
                        layoutManager.scrollToPosition(currentIndex - 5)
                    } else {
                        layoutManager.scrollToPosition(0)
                    }
                } else {
                    layoutManager.reverseLayout = true
                    tvSort.text = "正序"
                    ivSort.rotation = 180f
                    layoutManager.scrollToPosition(book.chapters.size - 1)
                }

            }

        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // A window feature has to be requested before setContentView, so this comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dg_player_chapter)

        // The width fills the screen and the height wraps the list; the bottom gravity anchors the
        // dialog to the screen's lower edge.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window?.setGravity(Gravity.BOTTOM)
        setupViews()
    }

    override fun show() {
        super.show()
        // super.show runs onCreate on first show, so chapterAdp exists here; the refresh redraws
        // the mark from the freshly loaded index.
        loadCurrentIndex()
        chapterAdp.notifyDataSetChanged()
    }

    lateinit var chapterAdp: ChapterAdp

    inner class ChapterAdp : BaseQuickAdapter<BookCatalogs.BookCatalog, BaseViewHolder>(R.layout.it_audio_chapter) {
        override fun convert(helper: BaseViewHolder, item: BookCatalogs.BookCatalog?) {
            // Per BaseViewHolder.setGone, ivImg is visible only on the row whose position equals
            // currentIndex.
            if (helper.adapterPosition == currentIndex) {
                helper.setGone(R.id.ivImg, true)
            } else {
                helper.setGone(R.id.ivImg, false)
            }
            helper.setText(R.id.tvName, item?.chapter_name)
        }

    }
}
