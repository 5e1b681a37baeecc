/*
 * Requests pages of books from BookApi.getPlayerBooks and wraps each book in a BookItemVM tagged
 * "Topic". These are appended to observableList, and itemBinding maps them to item_sc_topic.
 * applyBooksResult advances pn, stores each first page through PrefsManager and reports empty and
 * end-of-list states through noData and noMoreData.
 */
package com.zalratec.vmnovel.ui.activity.main.player

import android.app.Application

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableList
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zalratec.vmnovel.BR
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.XsApp
import com.zalratec.vmnovel.data.entity.MultiBooksResp
import com.zalratec.vmnovel.data.network.BookApi
import com.zalratec.vmnovel.data.rxjava.SimpleEasySubscriber
import com.zalratec.vmnovel.ui.commonvm.BookItemVM
import com.zalratec.vmnovel.utils.manager.PrefsManager

import me.goldze.mvvmhabit.base.BaseModel
import me.goldze.mvvmhabit.base.BaseViewModel
import me.goldze.mvvmhabit.base.MultiItemViewModel
import me.goldze.mvvmhabit.bus.event.SingleLiveEvent
import me.tatarka.bindingcollectionadapter2.ItemBinding

class PlayerFgViewModel : BaseViewModel<BaseModel> {

    /**
     * Both events are set at the end of every applyBooksResult call, even for a null response.
     */
    var noData = SingleLiveEvent<Boolean>()
    var noMoreData = SingleLiveEvent<Boolean>()

    companion object {
        private const val TOPIC_TYPE = "Topic"
    }

    /**
     * This is cleared only in onSuccess, so a page-one failure served from the cache leaves it
     * true.
     */
    var isFirstLoad = true;
    /**
     * This is the next page to request. A refresh sets it to 1, a successful result moves it to 2,
     * and load-more then asks for page 2.
     */
    var pn = 1
    var observableList: ObservableList<MultiItemViewModel<*>> = ObservableArrayList()
    /**
     * Only items whose itemType is "Topic" get a layout, and applyBooksResult gives that type to
     * every item.
     */
    var itemBinding: ItemBinding<MultiItemViewModel<*>> = ItemBinding.of<MultiItemViewModel<*>> { itemBinding, _, item ->
        if (TOPIC_TYPE == item.itemType) {
            itemBinding.set(BR.viewModel, R.layout.item_sc_topic)
        }
    }

    constructor(application: Application) : super(application)

    fun loadBooks(isRefresh: Boolean = true) {
        if (isRefresh) pn = 1
        l();
        BookApi.getInstance().getPlayerBooks(pn)
                .subscribe(object : SimpleEasySubscriber<MultiBooksResp>() {

                    override fun onFinish(isSuccess: Boolean, resp: MultiBooksResp?, throwable: Throwable?) {
                        super.onFinish(isSuccess, resp, throwable)
                        e();
                    }

                    override fun onSuccess(resp: MultiBooksResp) {
                        super.onSuccess(resp)
                        isFirstLoad = false;
                        applyBooksResult(resp, isRefresh);
                    }

                    override fun getClassType(): Class<MultiBooksResp> {
                        return MultiBooksResp::class.java
                    }

                    override fun onFail(reason: String) {
                        super.onFail(reason)
                        // Only a failed first page falls back to the stored copy, which is applied
                        // as a refresh that replaces the list. Failures on later pages change
                        // nothing.
                        if (pn == 1) applyBooksResult(PrefsManager.getPlayerCache(), true);
                    }
                });
    }

    private fun applyBooksResult(resp: MultiBooksResp?, isRefresh: Boolean = true) {
        if (resp != null && resp.result != null) {
            if (isRefresh) {
                observableList.clear();
                PrefsManager.setPlayerCache(resp);
            }
            pn++
            val bookItemVMs = ArrayList<BookItemVM>()
            val it = resp.result!!.iterator()
            var i = 1
            while (it.hasNext()) {
                val book = it.next()
                // Numbering restarts on each page, so a second page of three books is also
                // labelled "1", "2", "3".
                book.index = "" + i
                val item = BookItemVM(this, book, "");
                item.changeJumpAct("detail");
                item.multiItemType(TOPIC_TYPE);
                bookItemVMs.add(item)
                i++
            }
            observableList.addAll(bookItemVMs)
        }
        // Example: 7 books gives true, and a null response counts as 0, which also gives true.
        noMoreData.setValue((resp?.result?.size ?: 0) < 10);
        // This checks the whole list, so an empty later page does not show the no-data layout.
        noData.setValue(observableList.isEmpty())
    }

    fun setupRecyclerView(rv: RecyclerView) {
        val gridLayoutManager = GridLayoutManager(rv.context, 12)
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(i: Int): Int {
                val type = observableList[i].itemType
                if (type == TOPIC_TYPE) {
                }
                // Every position spans all 12 columns, which gives one item per row.
                return 12
            }
        }
        rv.layoutManager = gridLayoutManager
    }

    override fun onCreate() {
        super.onCreate()
        XsApp.getInstance().setPageName("有声听书");
    }
}
