/*
 * Shows one book's details. start puts the book id and isPlayer flag in the intent, initData
 * requests the book by that id, and showBook fills the views once the response arrives. A response
 * with no result changes nothing on screen.
 */
package com.zalratec.vmnovel.ui.activity.detail

import android.content.Context
import android.content.Intent
import android.view.View
import com.zalratec.vmnovel.BaseActivity
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.data.entity.Books
import com.zalratec.vmnovel.data.network.BookApi
import com.zalratec.vmnovel.data.rxjava.SimpleEasySubscriber
import com.zalratec.vmnovel.utils.imgloader.ImgLoader
import kotlinx.android.synthetic.main.at_detail.*

// A book's detail: cover, name, author and brief, loaded by the book's id; an audio book's chapters open from 目录.
class DetailAt : BaseActivity() {

    companion object {
        fun start(context: Context, bookId: Int, source: String, isPlayer: Int) {
            context.startActivity(Intent(context, DetailAt::class.java).putExtra("bookId", bookId).putExtra("isPlayer", isPlayer))
        }
    }

    override fun getLayoutId(): Int = R.layout.at_detail

    override fun getTitleText(): String = "书籍详情"

    override fun initView() {}

    override fun initData() {
        // A missing bookId extra requests id 0.
        BookApi.getInstance().getBookDetail(intent.getIntExtra("bookId", 0)).subscribe(object : SimpleEasySubscriber<Books>() {
            override fun onSuccess(t: Books) {
                t.result?.let { showBook(it) }
            }

            override fun getClassType(): Class<Books> = Books::class.java
        })
    }

    private fun showBook(book: Books.Book) {
        ImgLoader.loadBookCover(ivCover, book.book_cover)
        tvName.text = book.book_name
        tvAuthor.text = "作者：" + book.author_name
        tvBrief.text = book.book_brief
        // Any is_player other than 1 leaves tvChapters as the layout set it, with no click
        // listener.
        if (book.is_player == 1) {
            tvChapters.visibility = View.VISIBLE
            // The dialog is given the whole book, not only its id.
            tvChapters.setOnClickListener { PlayerChaptersDg(this, book).show() }
        }
    }
}
