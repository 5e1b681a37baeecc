/*
 * Drives the chapter dialog that the detail screen opens in player mode for book 101. The dialog
 * must list three chapters and mark the one saved as current. Its sort control must reverse the
 * list, and its close button must dismiss it. Tapping a row must dismiss the dialog, save that
 * index, put the book first in the audio history and start streaming that chapter. The static
 * helpers open the dialog and lay it out so that RecyclerView rows exist before they are looked
 * up.
 */
package com.zalratec.vmnovel.ui.activity.detail;

import static com.zalratec.vmnovel.Servers.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.blankj.utilcode.util.SPUtils;
import com.zalratec.vmnovel.R;
import com.zalratec.vmnovel.Servers;
import com.zalratec.vmnovel.utils.manager.PrefsManager;
import com.zalratec.vmnovel.utils.player.PlayerManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class PlayerChaptersDgTest {
    /**
     * Opens the dialog by clicking the chapters link and takes the newest dialog, so it must be
     * called after any earlier dialog was closed.
     */
    private static PlayerChaptersDg open(View chapters) {
        chapters.performClick();
        PlayerChaptersDg dg = (PlayerChaptersDg) ShadowDialog.getLatestDialog();
        layOut(dg);
        return dg;
    }

    private static View row(PlayerChaptersDg dg, int position) {
        // Throws if the row has no view holder, which is why every lookup follows a layOut.
        return ((RecyclerView) dg.findViewById(R.id.rvChapter)).findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * A RecyclerView creates no view holders until it is measured and laid out. The width is fixed
     * at 480 and the height may grow up to 800, which is room for all three rows.
     */
    private static void layOut(PlayerChaptersDg dg) {
        View root = dg.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 480, root.getMeasuredHeight());
    }

    @Test
    public void listsTheChaptersSortsClosesAndPlaysTheTappedOne() throws Exception {
        String audio = Servers.start().url() + "/book/audio?book_id=101&index=2";
        // Registers a 1000 ms media entry for the chapter URL so the shadow player can prepare and
        // start that source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio), new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Saved index 1 makes the second row the current chapter, the only row whose ivImg is
        // visible.
        SPUtils.getInstance().put("record_current_index_101", 1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailAt.class).putExtra("bookId", 101).putExtra("isPlayer", 1);
        DetailAt at = Robolectric.buildActivity(DetailAt.class, intent).setup().get();
        View chapters = at.findViewById(R.id.tvChapters);
        // The chapters link becomes visible only once the book has loaded.
        waitFor(() -> chapters.getVisibility() == View.VISIBLE);

        PlayerChaptersDg dg = open(chapters);
        assertEquals("共3章", ((TextView) dg.findViewById(R.id.tvNum)).getText().toString());
        assertEquals("第3章 归来", ((TextView) row(dg, 2).findViewById(R.id.tvName)).getText().toString());
        assertEquals(View.GONE, row(dg, 0).findViewById(R.id.ivImg).getVisibility());
        assertEquals(View.VISIBLE, row(dg, 1).findViewById(R.id.ivImg).getVisibility());

        // Sorting moves rows, so the dialog is laid out again before the row positions are
        // compared.
        dg.findViewById(R.id.llSort).performClick();
        layOut(dg);
        assertEquals("正序", ((TextView) dg.findViewById(R.id.tvSort)).getText().toString());
        // After sorting, adapter position 2 is drawn above position 0, so the order is reversed.
        assertTrue(row(dg, 2).getTop() < row(dg, 0).getTop());

        dg.findViewById(R.id.ivClose).performClick();
        assertFalse(dg.isShowing());

        // The closed dialog is not reused; a fresh one is opened for the tap.
        dg = open(chapters);
        // Tapping adapter position 2 updates the saved index from 1 to 2 and starts the URL with
        // index=2.
        row(dg, 2).performClick();
        assertFalse(dg.isShowing());
        assertEquals(2, SPUtils.getInstance().getInt("record_current_index_101"));
        assertEquals(101, PrefsManager.INSTANCE.getAudioHistory().get(0).getBook_id());
        // Reads the manager's private player field to check its shadow state.
        MediaPlayer player = Servers.field(PlayerManager.getInstance(), "player");
        waitFor(() -> shadowOf(player).getState() == ShadowMediaPlayer.State.STARTED);
        assertEquals(DataSource.toDataSource(audio), shadowOf(player).getDataSource());
    }
}
