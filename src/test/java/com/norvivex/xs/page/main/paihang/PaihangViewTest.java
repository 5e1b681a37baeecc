package com.norvivex.xs.page.main.paihang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.blankj.utilcode.util.SPUtils;
import com.paibi.xs.R;
import com.zalratec.vmnovel.PrefKeys;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import server.BookServer;

@RunWith(RobolectricTestRunner.class)
public class PaihangViewTest {
    private static BookServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new BookServer().start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(condition.getAsBoolean());
    }

    private static String firstBook(RecyclerView list) {
        return ((TextView) list.getChildAt(0).findViewById(R.id.tv_bookName)).getText().toString();
    }

    private static Object listener(SmartRefreshLayout layout, String name) throws Exception {
        Field field = SmartRefreshLayout.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(layout);
    }

    @Test
    public void showsRankingsAndPagesTheirBooksByTab() throws Exception {
        SPUtils.getInstance().put(PrefKeys.hostMain, server.url());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PaihangView view = new PaihangView(activity);
        activity.setContentView(view);
        RecyclerView rankings = view.findViewById(R.id.rv_bangdan);
        RecyclerView books = view.getPagerAdapter().getMaleList();

        waitFor(() -> books.getAdapter().getItemCount() == 10 && rankings.getChildCount() == 3);
        assertTrue(rankings.getChildAt(0).isSelected());
        assertEquals("星河归途", firstBook(books));

        SmartRefreshLayout refresh = view.getPagerAdapter().getMaleRefreshLayout();
        ((OnLoadMoreListener) listener(refresh, "mLoadMoreListener")).onLoadMore(refresh);
        waitFor(() -> books.getAdapter().getItemCount() == 12);
        ((OnRefreshListener) listener(refresh, "mRefreshListener")).onRefresh(refresh);
        waitFor(() -> books.getAdapter().getItemCount() == 10);

        rankings.getChildAt(1).performClick();
        waitFor(() -> books.getAdapter().getItemCount() == 4);
        assertTrue(rankings.getChildAt(1).isSelected());
        assertEquals("长夜书声", firstBook(books));

        view.findViewById(R.id.tv_nvsheng).performClick();
        RecyclerView female = view.getPagerAdapter().getFemaleList();
        waitFor(() -> female.getAdapter().getItemCount() == 2 && female.getChildCount() == 2);
        assertTrue(view.findViewById(R.id.tv_nvsheng).isSelected());
        assertEquals("海上明月", firstBook(female));
    }
}
