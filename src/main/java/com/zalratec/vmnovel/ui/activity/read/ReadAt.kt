/*
 * Opens a book handed over as a Serializable extra and looks up the chapter index that
 * SettingManager saved for it. It then fetches that chapter and shows its text, decoded by
 * ChapterContentUtil with StorageConfig.cipherKey, under the book's name.
 */
package com.zalratec.vmnovel.ui.activity.read

import android.content.Context
import android.content.Intent
import com.blankj.utilcode.util.SPUtils
import com.zalratec.vmnovel.BaseActivity
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.StorageConfig
import com.zalratec.vmnovel.data.entity.BookCatalogs
import com.zalratec.vmnovel.data.entity.Books
import com.zalratec.vmnovel.data.network.BookApi
import com.zalratec.vmnovel.data.rxjava.SimpleEasySubscriber
import com.zalratec.vmnovel.utils.ChapterContentUtil
import com.zalratec.vmnovel.utils.manager.SettingManager
import kotlinx.android.synthetic.main.at_read.*

// The reader: the book's name and the text of the chapter it was left at.
class ReadAt : BaseActivity() {

    companion object {
        fun start(context: Context, book: Books.Book, source: String) {
            context.startActivity(Intent(context, ReadAt::class.java).putExtra("book", book))
        }
    }

    override fun getLayoutId(): Int = R.layout.at_read

    override fun getTitleText(): String = "阅读"

    override fun initView() {}

    override fun initData() {
        // The cast throws if the activity was started without a "book" extra, so it has to be
        // opened through start.
        val book = intent.getSerializableExtra("book") as Books.Book
        tvName.text = book.book_name
        // A book never read gives 0 from getReadProgress, so the chapter at index 0 is fetched.
        val index = SettingManager.getInstance().getReadProgress(book.book_id)[0]
        BookApi.getInstance().getChapter(book.book_id, index).subscribe(object : SimpleEasySubscriber<BookCatalogs.BookCatalog>() {
            override fun onSuccess(t: BookCatalogs.BookCatalog) {
                // A chapter that can't be decoded shows as empty text, because decode returns ""
                // on any error.
                tvContent.text = ChapterContentUtil.decode(t.content, StorageConfig.cipherKey)
                // The read mark the book lists show ("已读：<chapter>").
                SPUtils.getInstance().put("Read_Book_" + book.book_id, t.chapter_name ?: "")
            }

            override fun getClassType(): Class<BookCatalogs.BookCatalog> = BookCatalogs.BookCatalog::class.java
        })
    }
}
