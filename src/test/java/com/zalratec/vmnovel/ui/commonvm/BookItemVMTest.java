/*
 * Checks BookItemVM, the view model behind one book row. Bound to item_sc_topic, it turns a book
 * and the saved reading prefs into the row's texts and visibilities. Its click command opens the
 * detail screen from the audio list, opens the reader from other lists, and sends two statistics
 * reports when its tag is LOG_BOOKRACK. Two of the checks read a real list inside MainAt fed by
 * the local book server. The others build items directly with a BaseViewModel and empty tag
 * strings.
 */
package com.zalratec.vmnovel.ui.commonvm;

import static com.zalratec.vmnovel.Servers.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.blankj.utilcode.util.SPUtils;
import com.zalratec.vmnovel.BR;
import com.zalratec.vmnovel.R;
import com.zalratec.vmnovel.Servers;
import com.zalratec.vmnovel.data.entity.Books;
import com.zalratec.vmnovel.databinding.ItemScTopicBinding;
import com.zalratec.vmnovel.ui.activity.detail.DetailAt;
import com.zalratec.vmnovel.ui.activity.main.MainAt;
import com.zalratec.vmnovel.ui.activity.read.ReadAt;
import com.zalratec.vmnovel.utils.LogUpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;
import server.BookServer;

@RunWith(RobolectricTestRunner.class)
public class BookItemVMTest {

    /**
     * Every book built here has index "3" and exactly two tags, so the third tag view is expected
     * to be hidden.
     */
    private static Books.Book book(int id, int readNum, int finished, int chapters) {
        Books.Book b = new Books.Book();
        b.setBook_id(id);
        b.setBook_name("书" + id);
        b.setAuthor_name("作者" + id);
        b.setBook_read_num(readNum);
        b.setBook_is_action(finished);
        b.setChapter_count(chapters);
        b.setBook_tags(Arrays.asList("玄幻", "热血"));
        b.setIndex("3");
        return b;
    }

    private static ItemScTopicBinding bind(Books.Book book) {
        Application app = RuntimeEnvironment.getApplication();
        // The binding is inflated without being attached to the FrameLayout, so the row can be
        // read without any layout.
        ItemScTopicBinding binding = DataBindingUtil.inflate(LayoutInflater.from(app), R.layout.item_sc_topic, new FrameLayout(app), false);
        binding.setVariable(BR.viewModel, new BookItemVM(new BaseViewModel<>(app), book, "", ""));
        return binding;
    }

    @Test
    public void itemShowsTheBookByTheRules() {
        // Book 1 has a title saved under "Read_Book_1", while book 2 has none, so book 1 shows
        // what was read and book 2 shows unread. The "settings" chapter indexes feed the
        // percentages.
        SPUtils.getInstance().put("Read_Book_1", "第2章");
        SPUtils.getInstance("settings").put("1_chapter", 9);
        SPUtils.getInstance("settings").put("2_chapter", 1);

        ItemScTopicBinding read = bind(book(1, 123456, 1, 3));
        assertEquals("3", read.tvIndex.getText().toString());
        assertEquals("书1", read.tvName.getText().toString());
        assertEquals("作者：作者1", read.tvAuthor.getText().toString());
        // With the tags in the order given, tvTag2 shows the second one.
        assertEquals("热血", read.tvTag2.getText().toString());
        assertEquals(View.GONE, read.tvTag3.getVisibility());
        // Heat above 10000 is shown in units of 10000 with one decimal: 123456 becomes 12.3.
        assertEquals("12.3 万热度", read.tvHeat.getText().toString());
        assertEquals("完结", read.tvStatus.getText().toString());
        assertEquals("已读：第2章", read.tvRead.getText().toString());
        // The saved index 9 is beyond the book's 3 chapters, and the expected text is 100%.
        assertEquals("已读:100%", read.tvPercent.getText().toString());

        ItemScTopicBinding unread = bind(book(2, 10000, 0, 8));
        // Exactly 10000 is printed as a plain number, so the unit switch applies only above it.
        assertEquals("10000 热度", unread.tvHeat.getText().toString());
        assertEquals("连载", unread.tvStatus.getText().toString());
        assertEquals("未读", unread.tvRead.getText().toString());
        // Saved index 1 out of 8 chapters gives 1 / 8 = 12.5%.
        assertEquals("已读:12.5%", unread.tvPercent.getText().toString());
    }

    @Test
    public void tapInAudioListOpensDetailAndClearsNewFlag() throws Exception {
        Servers.start();
        MainAt at = Robolectric.buildActivity(MainAt.class).setup().get();
        RecyclerView list = at.findViewById(R.id.mRecyclerView);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        // Gives the list a size so that it creates a child for item 0 that can be clicked.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        Books.Book first = ((BookItemVM) ((BindingRecyclerViewAdapter<?>) list.getAdapter()).getAdapterItem(0)).getBookData().get();
        // The first book served starts with has_new set to 1.
        assertEquals(1, first.getHas_new());

        // Clicking the row opens the detail screen for that book and also sets has_new to 0 on the
        // very Book object the row holds.
        list.getChildAt(0).performClick();

        Intent next = shadowOf(at).getNextStartedActivity();
        assertEquals(DetailAt.class.getName(), next.getComponent().getClassName());
        assertEquals(101, next.getIntExtra("bookId", 0));
        assertEquals(0, first.getHas_new());
    }

    @Test
    public void tapInOtherListOpensReader() {
        MainAt at = Robolectric.buildActivity(MainAt.class).setup().get();
        BookItemVM item = new BookItemVM(new BaseViewModel<>(at.getApplication()), book(5, 1, 0, 2), "", "");
        // With an empty tag the click goes to the reader, which receives the whole Book as a
        // serializable extra.
        item.getItemClickCommand().execute(at.findViewById(R.id.container));
        Intent next = shadowOf(at).getNextStartedActivity();
        assertEquals(ReadAt.class.getName(), next.getComponent().getClassName());
        assertEquals(5, ((Books.Book) next.getSerializableExtra("book")).getBook_id());
    }

    @Test
    public void tapFromBookshelfReportsToStatistics() throws Exception {
        BookServer server = Servers.start();
        MainAt at = Robolectric.buildActivity(MainAt.class).setup().get();
        // The LOG_BOOKRACK tag makes the click send reports in addition to opening the book.
        BookItemVM item = new BookItemVM(new BaseViewModel<>(at.getApplication()), book(6, 1, 0, 2), LogUpUtils.LOG_BOOKRACK, "");
        // Only reports sent after this point count, since earlier reports may already have reached
        // the server.
        int before = server.reports().size();
        item.getItemClickCommand().execute(at.findViewById(R.id.container));
        // The two reports may arrive in either order, so each is matched anywhere in the new
        // slice.
        waitFor(() -> server.reports().size() == before + 2);
        List<String> sent = server.reports().subList(before, before + 2);
        assertTrue(sent.toString(), sent.stream().anyMatch(r -> r.startsWith("/report/collect?type=CLICK&tag=bookrack&book_id=6&")));
        assertTrue(sent.toString(), sent.stream().anyMatch(r -> r.startsWith("/report/action?page=%E4%B9%A6%E6%9E%B6&")));
    }

    @Test
    public void bottomLineAndFreeTagShowAndHideTheirOwnViews() {
        BookItemVM item = new BookItemVM(new BaseViewModel<>(RuntimeEnvironment.getApplication()), book(7, 1, 0, 2), "", "");
        item.showBottomLine(false);
        item.showFreeTag(false);
        // Each flag drives its own observable field, which holds View.GONE or View.VISIBLE.
        assertEquals(View.GONE, (int) item.isShowBottomLine().get());
        assertEquals(View.GONE, (int) item.isShowFreeTag().get());
        item.showBottomLine(true);
        item.showFreeTag(true);
        assertEquals(View.VISIBLE, (int) item.isShowBottomLine().get());
        assertEquals(View.VISIBLE, (int) item.isShowFreeTag().get());
    }
}
