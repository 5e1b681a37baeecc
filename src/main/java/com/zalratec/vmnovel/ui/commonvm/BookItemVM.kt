/*
 * Backs one book cell in a list. bindBook turns a Books.Book into the observable visibility flags,
 * labels and colors that the layout binds to, and the BindingCommand fields handle clicks and fill
 * up to five tag views. The constructor calls bindBook with the given book, and setBook rebinds
 * the same instance later. A null book switches the cell to an add-book prompt, and a click on it
 * passes a HomeTabEvent instead of opening a book. Read state and progress come from SPUtils and
 * SettingManager at bind time, and refreshReadState re-reads the stored chapter.
 */
package com.zalratec.vmnovel.ui.commonvm

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.SPUtils
import com.zalratec.vmnovel.data.entity.Books
import com.zalratec.vmnovel.data.entity.HomeTabEvent
import com.zalratec.vmnovel.data.entity.UpdateBookFlagEvent
import com.zalratec.vmnovel.ui.activity.detail.DetailAt
import com.zalratec.vmnovel.ui.activity.read.ReadAt
import com.zalratec.vmnovel.utils.FunUtils
import com.zalratec.vmnovel.utils.LogType
import com.zalratec.vmnovel.utils.LogUpUtils
import com.zalratec.vmnovel.utils.manager.SettingManager
import me.goldze.mvvmhabit.base.BaseViewModel
import me.goldze.mvvmhabit.base.f
import me.goldze.mvvmhabit.binding.command.BindingCommand
import me.goldze.mvvmhabit.binding.command.BindingConsumer
import me.goldze.mvvmhabit.d.b_2

/**
 * fromSource is handed to ReadAt or DetailAt and is compared with LogUpUtils.LOG_BOOKRACK to
 * choose click logging; action is used as the list name for logging only when fromSource is not
 * the bookrack and exposureTag is empty.
 */
class BookItemVM(viewModel: BaseViewModel<*>, b: Books.Book?, var fromSource: String, var action: String = "") : f<BaseViewModel<*>>(viewModel) {
    var bookData: ObservableField<Books.Book> = ObservableField()//书籍
    var isShowAdd: ObservableField<Int> = ObservableField(View.GONE)//是否显示添加按钮
    var isShowImg: ObservableField<Int> = ObservableField(View.GONE)//_封面
    var isShowRecommend: ObservableField<Int> = ObservableField(View.GONE)//_推荐标记
    var isShowGrade: ObservableField<Int> = ObservableField(View.GONE)//_评分
    var isShowNew: ObservableField<Int> = ObservableField(View.GONE)//_最新
    var isShowAuthor: ObservableField<Int> = ObservableField(View.GONE)//_作者
    var isShowBottomLine: ObservableField<Int> = ObservableField(View.INVISIBLE)//_线
    var isShowFreeTag: ObservableField<Int> = ObservableField(View.GONE)//_免费标签
    var isShowPlayer: ObservableField<Int> = ObservableField(View.GONE)//_播放器

    var bookStatus: ObservableField<String> = ObservableField()// 完结/连载
    var newest = ObservableField("")//最新章节
    var update_time = ObservableField("")//更新时间
    var bookReaded = ObservableField<String>()//是否已读
    var bookGrade = MutableLiveData<String>()//评分
    var bookAuthor = MutableLiveData<String>()//书籍作者
    var bookReadedPercent = MutableLiveData<String>()//阅读百分比
    var readNum: ObservableField<String> = ObservableField()//阅读人数
    var bookReadedColor: ObservableField<Int> = ObservableField(Color.parseColor("#FB4A43"))//是否已读颜色
    var updateTimeColor: ObservableField<Int> = ObservableField(Color.parseColor("#8a8a8a"))//更新时间颜色
    var isShowFreeImg: ObservableField<Boolean> = ObservableField(true)//是否为免费书籍

    var jumpAct = "read"//read:阅读页 其他:详情页
    /**
     * When non-empty, and fromSource is not the bookrack, a click is logged through
     * collectBookAction under this tag.
     */
    var exposureTag: String = ""

    var selfView: ObservableField<String> = ObservableField("view")

    /**
     * Kotlin runs init blocks and property initializers in declaration order, so bindBook may only
     * touch fields declared above this block; the commands declared below are still uninitialized
     * at this point.
     */
    init {
        bindBook(b)
    }


    //item点击事件
    var itemClickCommand: BindingCommand<View> = BindingCommand<View>(object : BindingConsumer<View> {
        override fun call(v: View) {
            // This checks the constructor argument b, not bookData, so an item built with null
            // keeps this branch even after setBook gives it a book.
            if (b == null) {
                b_2.a().d(HomeTabEvent(HomeTabEvent.TAB_SHUCHENG))
                return
            }

            val book = bookData.get()
            if (book != null) {
                // The flag is cleared on the shared Book object before navigating, then
                // UpdateBookFlagEvent is passed to b_2.a().d; isShowNew is not changed here.
                if (book.has_new == 1) {
                    book.has_new = 0
                    b_2.a().d(UpdateBookFlagEvent())
                }

                // Only the exact value "read" opens the reader with the whole Book; any other
                // value opens DetailAt with just book_id and is_player.
                if (jumpAct == "read") {
                    ReadAt.start(v.context, book, fromSource)
                } else {
                    DetailAt.start(v.context, book.book_id, fromSource, book.is_player)
                }

                // At most one log path runs, in this priority: bookrack source, then exposureTag,
                // then action; with none of them set, nothing is logged.
                if (fromSource == LogUpUtils.LOG_BOOKRACK) {
                    LogUpUtils.collectBookAction(LogType.CLICK,
                            LogUpUtils.LOG_BOOKRACK,
                            book.book_id.toString())
                    LogUpUtils.userAction("书架", "书架", book.book_name, "打开小说详情页",
                            book.book_id, book.book_name)
                } else if (!TextUtils.isEmpty(exposureTag)) {
                    LogUpUtils.collectBookAction(LogType.CLICK, exposureTag, book.book_id.toString())
                } else if (!TextUtils.isEmpty(action)) {
                    LogUpUtils.userAction("榜单", action, book.book_name, "打开小说详情页",
                            book.book_id, book.book_name)
                }
            }
        }
    })

    //书籍长按点击事件
    var itemlongClickCommand: BindingCommand<View> = BindingCommand<View>(BindingConsumer<View> { })

    /**
     * Stores the constructor's book on the view, not the current bookData.
     */
    var itemTag: BindingCommand<View> = BindingCommand<View>(BindingConsumer<View> { v -> v.tag = b })

    /**
     * Each viewTagN shows the tag at index N-1 only when the list holds more than N-1 entries; a
     * null bookData or null book_tags counts as zero tags and hides the view.
     */
    var viewTag1: BindingCommand<View> = BindingCommand<View>(object : BindingConsumer<View> {
        override fun call(v: View) {
            var c = bookData.get()?.book_tags?.size ?: 0
            if (c > 0) {
                v.visibility = View.VISIBLE
                (v as TextView).text = bookData.get()!!.book_tags[0]
            } else {
                v.visibility = View.GONE
            }
        }
    })

    var viewTag2: BindingCommand<View> = BindingCommand<View>(object : BindingConsumer<View> {
        override fun call(v: View) {
            var c = bookData.get()?.book_tags?.size ?: 0
            if (c > 1) {
                v.visibility = View.VISIBLE
                (v as TextView).text = bookData.get()!!.book_tags[1]
            } else {
                v.visibility = View.GONE
            }
        }
    })

    var viewTag3: BindingCommand<View> = BindingCommand<View>(object : BindingConsumer<View> {
        override fun call(v: View) {
            var c = bookData.get()?.book_tags?.size ?: 0
            if (c > 2) {
                v.visibility = View.VISIBLE
                (v as TextView).text = bookData.get()!!.book_tags[2]
            } else {
                v.visibility = View.GONE
            }
        }
    })

    var viewTag4: BindingCommand<View> = BindingCommand<View>(object : BindingConsumer<View> {
        override fun call(v: View) {
            var c = bookData.get()?.book_tags?.size ?: 0
            if (c > 3) {
                v.visibility = View.VISIBLE
                (v as TextView).text = bookData.get()!!.book_tags[3]
            } else {
                v.visibility = View.GONE
            }
        }
    })

    var viewTag5: BindingCommand<View> = BindingCommand<View>(object : BindingConsumer<View> {
        override fun call(v: View) {
            var c = bookData.get()?.book_tags?.size ?: 0
            if (c > 4) {
                v.visibility = View.VISIBLE
                (v as TextView).text = bookData.get()!!.book_tags[4]
            } else {
                v.visibility = View.GONE
            }
        }
    })

    /**
     * A non-null book resets the flags and labels for a filled cell. Fields not touched on a given
     * path, such as newest when chapter_new_name is empty or bookReadedPercent when chapter_count
     * is 0, keep their previous values.
     */
    fun bindBook(b:Books.Book?) {
        if (b != null) {
            bookData.set(b)
            isShowAdd.set(View.GONE)
            isShowImg.set(View.VISIBLE)
            isShowBottomLine.set(View.VISIBLE)
            isShowFreeTag.set(View.VISIBLE)
            isShowPlayer.set(if (b.is_player == 1) View.VISIBLE else View.GONE)
            // pay_type 0 counts as free; any other value hides the free image.
            isShowFreeImg.set(b.pay_type == 0)
            bookStatus.set(if (b.book_is_action == 1) "完结" else "连载")
            isShowRecommend.set(if (b.is_recommend == 1) View.VISIBLE else View.GONE)
            isShowNew.set(if (b.has_new == 1) View.VISIBLE else View.GONE)
            bookGrade.value = "评分：" + b.book_level
            bookAuthor.value = "作者：" + b.author_name
            if (!TextUtils.isEmpty(b.chapter_new_name)) {
                newest.set("最新：" + b.chapter_new_name)
            }
            var readNumInt = b.book_read_num
            // The comparison is strict, so 10000 shows as "10000 热度", while 10001 and above go
            // through FunUtils.numberToString with the 万 suffix.
            if (readNumInt > 10000) {
                readNum.set(String.format("%s 万热度", FunUtils.numberToString(readNumInt.toString())))
            } else {
                readNum.set(b.book_read_num.toString() + " 热度")
            }

            // update_time is compared in seconds: if it is less than 86400 seconds old, the red
            // color is set. Otherwise the color is left as it was, which is the grey default on a
            // fresh item.
            if ((System.currentTimeMillis() / 1000) - b.update_time < 24 * 60 * 60) {
                updateTimeColor.set(Color.parseColor("#FB4A43"))
            }
            update_time.set(FunUtils.timeStampToString(b.update_time))
            // Called after bookData.set so the SPUtils key is built from this book's id.
            refreshReadState()

            //重新计算百分比
            var readProgressChapterIndex = SettingManager.getInstance().getReadProgress(b.book_id)[0]
            var chapterCount = b.chapter_count
            // A chapter_count of 0 skips the block, which avoids dividing by zero.
            if (chapterCount != 0) {
                if (readProgressChapterIndex >= chapterCount) {
                    bookReadedPercent.value = "已读:100%"
                } else {
                    // The index is converted to float before dividing, so chapter 30 of 120 gives
                    // 30*100/120 = 25.0, formatted by getReadPercent; an index at or past the
                    // count is capped at 100%.
                    bookReadedPercent.value = "已读:${FunUtils.getReadPercent().format(readProgressChapterIndex.toFloat() * 100 / b.chapter_count)}%"
                }
            }

        } else {
            // Only the add prompt, newest, bookReaded and update_time are set here; bookData and
            // the other flags keep whatever they held before.
            isShowAdd.set(View.VISIBLE)
            newest.set("添加你喜欢的小说")
            bookReaded.set("")
            update_time.set("")
        }
    }

    /**
     * Affects only later clicks, since the command reads jumpAct on each call.
     */
    fun changeJumpAct(jumpAct: String) {
        this.jumpAct = jumpAct
    }

    /**
     * bindBook sets bookData again, so this is equivalent to calling bindBook with a non-null
     * book.
     */
    fun setBook(book: Books.Book) {
        bookData.set(book)
        bindBook(book)
    }

    /**
     * 刷新书籍阅读标示
     */
    fun refreshReadState() {
        // The key is "Read_Book_" plus the book id. When bookData is null, Kotlin string
        // concatenation turns the id into the text "null".
        val chapter = SPUtils.getInstance().getString("Read_Book_" + bookData.get()?.book_id)
        if (!TextUtils.isEmpty(chapter)) {
            bookReaded.set("已读：" + chapter)
            bookReadedColor.set(Color.parseColor("#FC9647"))
        } else {
            bookReaded.set("未读")
            bookReadedColor.set(Color.parseColor("#ff0000"))
        }
    }

    /**
     * Hiding uses GONE, while the field's initial value is INVISIBLE. A non-null bindBook sets it
     * to VISIBLE, so call this after binding.
     */
    fun showBottomLine(isShow: Boolean) {
        isShowBottomLine.set(if (isShow) View.VISIBLE else View.GONE)
    }

    /**
     * bindBook sets this flag to VISIBLE for every non-null book, so an explicit hide must come
     * after each bind.
     */
    fun showFreeTag(isShow: Boolean) {
        isShowFreeTag.set(if (isShow) View.VISIBLE else View.GONE)
    }

}
