/*
 * Drives PaihangView against the in-process book server. It waits for the ranking list and the
 * male tab's books, pages and refreshes that list, switches ranking, then switches to the female
 * tab, checking item counts, selection and the first book name at each step. The refresh layout's
 * listeners are private fields, so they are read by reflection with Servers.field and called
 * directly instead of simulating a swipe.
 */
package com.norvivex.xs.page.main.paihang;

import static com.zalratec.vmnovel.Servers.field;
import static com.zalratec.vmnovel.Servers.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.paibi.xs.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.zalratec.vmnovel.Servers;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PaihangViewTest {
    /**
     * Reads child 0, the first laid-out row, which matches adapter position 0 here because the
     * test never scrolls.
     */
    private static String firstBook(RecyclerView list) {
        return ((TextView) list.getChildAt(0).findViewById(R.id.tv_bookName)).getText().toString();
    }

    @Test
    public void showsRankingsAndPagesTheirBooksByTab() throws Exception {
        Servers.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PaihangView view = new PaihangView(activity);
        activity.setContentView(view);
        RecyclerView rankings = view.findViewById(R.id.rv_bangdan);
        RecyclerView books = view.getPagerAdapter().getMaleList();

        // 10 books and 3 ranking rows come from the server's first load; the first ranking starts
        // selected.
        waitFor(() -> books.getAdapter().getItemCount() == 10 && rankings.getChildCount() == 3);
        assertTrue(rankings.getChildAt(0).isSelected());
        assertEquals("星河归途", firstBook(books));

        SmartRefreshLayout refresh = view.getPagerAdapter().getMaleRefreshLayout();
        ((OnLoadMoreListener) field(refresh, "mLoadMoreListener")).onLoadMore(refresh);
        waitFor(() -> books.getAdapter().getItemCount() == 12);
        ((OnRefreshListener) field(refresh, "mRefreshListener")).onRefresh(refresh);
        waitFor(() -> books.getAdapter().getItemCount() == 10);

        // Choosing the second ranking reloads the books for it, 4 of them, and moves the selection
        // to that row.
        rankings.getChildAt(1).performClick();
        waitFor(() -> books.getAdapter().getItemCount() == 4);
        assertTrue(rankings.getChildAt(1).isSelected());
        assertEquals("长夜书声", firstBook(books));

        view.findViewById(R.id.tv_nvsheng).performClick();
        RecyclerView female = view.getPagerAdapter().getFemaleList();
        // Both the adapter count and the child count are awaited, since firstBook reads a laid-out
        // child of the female list.
        waitFor(() -> female.getAdapter().getItemCount() == 2 && female.getChildCount() == 2);
        assertTrue(view.findViewById(R.id.tv_nvsheng).isSelected());
        assertEquals("海上明月", firstBook(female));
    }
}
