/*
 * Checks the audio history screen AudioHistoryAt over the history stored by PrefsManager. Before
 * each test the history is reset to two books, and the screen is started through its Factory from
 * a plain activity. Its decor view is then laid out at 480 by 800 so RecyclerView binds rows that
 * can be looked up by adapter position. The tests cover the rows, deleting a row, opening a book's
 * detail, clearing the history, the empty layout's button, and reloading on resume in night mode.
 */
package com.zalratec.vmnovel.audioHistory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.zalratec.vmnovel.R;
import com.zalratec.vmnovel.data.entity.Books;
import com.zalratec.vmnovel.data.entity.HomeTabEvent;
import com.zalratec.vmnovel.ui.activity.detail.DetailAt;
import com.zalratec.vmnovel.utils.manager.PrefsManager;
import java.util.ArrayList;
import java.util.List;
import me.goldze.mvvmhabit.d.b_2;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class AudioHistoryAtTest {
    private ActivityController<AudioHistoryAt> controller;
    private AudioHistoryAt at;
    private RecyclerView list;

    /**
     * The brief and author strings carry the id, so a row can be matched to its book, for example
     * "brief 102" for book 102.
     */
    static Books.Book book(int id, String name) {
        Books.Book book = new Books.Book();
        book.setBook_id(id);
        book.setBook_name(name);
        book.setBook_brief("brief " + id);
        book.setAuthor_name("author " + id);
        book.set_player(1);
        return book;
    }

    @Before
    public void open() {
        // Cleared first so the history holds exactly the two books added next.
        PrefsManager.INSTANCE.clearAudioHistory();
        PrefsManager.INSTANCE.addAudioHistory(book(101, "山海听风"));
        // Added second, 102 is the row at position 0: the list shows the latest addition at the
        // top, as the first test asserts.
        PrefsManager.INSTANCE.addAudioHistory(book(102, "长夜书声"));
        Activity caller = Robolectric.setupActivity(Activity.class);
        AudioHistoryAt.Factory.start(caller);
        // Replaying the intent recorded by Factory.start gives the screen the same extras a launch
        // from the caller would.
        controller = Robolectric.buildActivity(AudioHistoryAt.class, shadowOf(caller).getNextStartedActivity()).setup();
        at = controller.get();
        list = at.findViewById(R.id.recyclerView);
        // findViewHolderForAdapterPosition returns null for rows not laid out, so layout runs here
        // and again after every change to the list.
        layOut();
    }

    private void layOut() {
        View root = at.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
    }

    private View row(int position) {
        // Throws NullPointerException if the position was not laid out by the last layOut call.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String text(int position, int id) {
        return ((TextView) row(position).findViewById(id)).getText().toString();
    }

    private View titleAction(String text) {
        ArrayList<View> found = new ArrayList<>();
        // The action is found by its visible text inside tvTitle; found.get(0) throws if no view
        // matches.
        at.findViewById(R.id.tvTitle).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    @Test
    public void listsTheHistoryDeletesARowAndOpensTheDetail() {
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("长夜书声", text(0, R.id.tv_bookName));
        assertEquals("brief 102", text(0, R.id.tv_book_info));
        assertEquals("author 101", text(1, R.id.tv_book_author));
        assertNotNull(((ImageView) row(0).findViewById(R.id.iv_book_icon)).getDrawable());

        // Deleting the top row, 102, leaves 101 at position 0 and removes it from the stored
        // history too.
        row(0).findViewById(R.id.tvDel).performClick();
        layOut();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("山海听风", text(0, R.id.tv_bookName));
        assertEquals(1, PrefsManager.INSTANCE.getAudioHistory().size());

        row(0).performClick();
        Intent next = shadowOf(at).getNextStartedActivity();
        assertEquals(DetailAt.class.getName(), next.getComponent().getClassName());
        // The detail intent carries the book id under bookId; the default 0 makes a missing extra
        // fail.
        assertEquals(101, next.getIntExtra("bookId", 0));
    }

    @Test
    public void clearingShowsTheEmptyLayoutWhoseButtonGoesToTheBookstore() {
        titleAction("清空").performClick();
        assertEquals(View.VISIBLE, at.findViewById(R.id.layoutNoData).getVisibility());
        assertTrue(PrefsManager.INSTANCE.getAudioHistory().isEmpty());

        List<HomeTabEvent> events = new ArrayList<>();
        // Subscribed before the click so the HomeTabEvent it posts is caught; reading
        // events.get(0) right after the click needs that delivery to be synchronous.
        b_2.a().toObservable(HomeTabEvent.class).subscribe(events::add);
        at.findViewById(R.id.tvbutton).performClick();
        assertEquals(HomeTabEvent.TAB_SHUCHENG, events.get(0).getTab());
        assertTrue(at.isFinishing());
    }

    @Test
    @Config(qualifiers = "night")
    public void comingBackReloadsTheListInTheDarkTheme() {
        // Under the night qualifier the root layout's background is the colour this test expects
        // for the dark theme.
        assertEquals(0xFF21272E, ((ColorDrawable) at.findViewById(R.id.layout).getBackground()).getColor());
        PrefsManager.INSTANCE.clearAudioHistory();
        // Pause then resume stands for leaving and coming back; the screen rereads the history on
        // resume, so the cleared history shows the empty layout.
        controller.pause().resume();
        assertEquals(View.VISIBLE, at.findViewById(R.id.layoutNoData).getVisibility());

        PrefsManager.INSTANCE.addAudioHistory(book(103, "江湖旧梦"));
        // After book 103 is added, another resume shows it, and layOut runs again before its row
        // can be read.
        controller.pause().resume();
        layOut();
        assertEquals(View.GONE, at.findViewById(R.id.layoutNoData).getVisibility());
        assertEquals("江湖旧梦", text(0, R.id.tv_bookName));
    }
}
