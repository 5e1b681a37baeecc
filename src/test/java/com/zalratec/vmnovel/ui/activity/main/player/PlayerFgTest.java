/*
 * Drives the main screen's audio book list against the local book server, and against an
 * unreachable address. Each launch builds MainAt, waits until the list adapter holds the expected
 * count, then reads BookItemVM items back from that adapter. Paging is driven by calling the
 * refresh layout's own listeners, which are read by reflection. Prefs written by one launch
 * persist for later launches in the same test, which lets the offline cases find the cached first
 * page.
 */
package com.zalratec.vmnovel.ui.activity.main.player;

import static com.zalratec.vmnovel.Servers.field;
import static com.zalratec.vmnovel.Servers.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.zalratec.vmnovel.R;
import com.zalratec.vmnovel.Servers;
import com.zalratec.vmnovel.ui.activity.main.MainAt;
import com.zalratec.vmnovel.ui.commonvm.BookItemVM;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;

@RunWith(RobolectricTestRunner.class)
public class PlayerFgTest {

    private static MainAt launch() {
        return Robolectric.buildActivity(MainAt.class).setup().get();
    }

    private static BindingRecyclerViewAdapter<?> adapter(MainAt at) {
        // Returns null until the list has been given its adapter.
        return (BindingRecyclerViewAdapter<?>) ((RecyclerView) at.findViewById(R.id.mRecyclerView)).getAdapter();
    }

    private static BookItemVM item(MainAt at, int position) {
        return (BookItemVM) adapter(at).getAdapterItem(position);
    }

    private static int count(MainAt at) {
        // Treats a missing adapter as an empty list so that waitFor can poll before the first page
        // arrives.
        return adapter(at) == null ? 0 : adapter(at).getItemCount();
    }

    @Test
    public void startShowsFirstPageOfAudioBooksNumberedFromOne() throws Exception {
        Servers.start();
        MainAt at = launch();
        // The first page holds ten books, numbered "1" to "10" in their index field.
        waitFor(() -> count(at) == 10);
        assertEquals("1", item(at, 0).getBookData().get().getIndex());
        assertEquals("山海听风", item(at, 0).getBookData().get().getBook_name());
        assertEquals("10", item(at, 9).getBookData().get().getIndex());
        RecyclerView list = at.findViewById(R.id.mRecyclerView);
        // Lays the list out so that it creates child views, which shows the bound items render.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        assertTrue(list.getChildCount() > 0);
        assertEquals(View.GONE, at.findViewById(R.id.netErrorLayout).getVisibility());
    }

    @Test
    public void loadMoreAppendsPageTwoAndRefreshReplacesWithPageOne() throws Exception {
        Servers.start();
        MainAt at = launch();
        waitFor(() -> count(at) == 10);
        SmartRefreshLayout refresh = at.findViewById(R.id.refreshLayout);
        // A full first page leaves load-more enabled.
        assertTrue(field(refresh, "mEnableLoadMore"));

        ((OnLoadMoreListener) field(refresh, "mLoadMoreListener")).onLoadMore(refresh);
        // Page two holds only two books, so the total reaches 12. Numbering starts again at "1"
        // within each page, so item 11 is numbered "2". A page shorter than ten also turns
        // load-more off.
        waitFor(() -> count(at) == 12);
        assertEquals("北境守望", item(at, 11).getBookData().get().getBook_name());
        assertEquals("2", item(at, 11).getBookData().get().getIndex());
        assertFalse(field(refresh, "mEnableLoadMore"));

        ((OnRefreshListener) field(refresh, "mRefreshListener")).onRefresh(refresh);
        // A refresh drops the appended page, so the count falls from 12 back to 10.
        waitFor(() -> count(at) == 10);
        assertEquals("山海听风", item(at, 0).getBookData().get().getBook_name());
    }

    @Test
    public void serverDownShowsCachedFirstPage() throws Exception {
        Servers.start();
        MainAt first = launch();
        waitFor(() -> count(first) == 10);

        // The first launch has already cached page one, so the second launch against the down
        // address still shows ten books and no error layout.
        Servers.pointAt(Servers.downUrl());
        MainAt at = launch();
        waitFor(() -> count(at) == 10);
        assertEquals("山海听风", item(at, 0).getBookData().get().getBook_name());
        assertEquals(View.GONE, at.findViewById(R.id.netErrorLayout).getVisibility());
    }

    @Test
    public void serverDownWithNothingCachedShowsNoDataAndReloadLoads() throws Exception {
        // Clearing the default prefs removes any cached page, so the offline launch has nothing to
        // show.
        SPUtils.getInstance().clear();
        Servers.start();
        Servers.pointAt(Servers.downUrl());
        MainAt at = launch();
        View noData = at.findViewById(R.id.netErrorLayout);
        waitFor(() -> noData.getVisibility() == View.VISIBLE);
        assertEquals(0, count(at));

        // The server is started again before the retry so that btnReload can fetch page one.
        Servers.start();
        at.findViewById(R.id.btnReload).performClick();
        waitFor(() -> count(at) == 10);
        assertEquals(View.GONE, noData.getVisibility());
    }

    @Test
    public void closingTheScreenReleasesTheListObservers() throws Exception {
        Servers.start();
        ActivityController<MainAt> screen = Robolectric.buildActivity(MainAt.class).setup();
        waitFor(() -> count(screen.get()) == 10);
        // Reads the fragment's field c, cast to PlayerFgViewModel, to inspect its LiveData after
        // the screen is gone.
        PlayerFgViewModel vm = field(screen.get().getSupportFragmentManager().findFragmentById(R.id.container), "c");
        // Running the full lifecycle to destroy must detach the observers on both noData and
        // noMoreData.
        screen.pause().stop().destroy();
        assertFalse(vm.getNoData().hasObservers());
        assertFalse(vm.getNoMoreData().hasObservers());
    }
}
