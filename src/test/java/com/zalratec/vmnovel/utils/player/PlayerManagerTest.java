/*
 * Checks PlayerManager.loadAlbum against the local book server. Each chapter URL is registered
 * with ShadowMediaPlayer so the player can prepare and start it. After three loads, the player
 * streams the last chapter asked for, and the audio history holds each book once, most recent
 * first.
 */
package com.zalratec.vmnovel.utils.player;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import com.zalratec.vmnovel.Servers;
import com.zalratec.vmnovel.data.entity.Books;
import com.zalratec.vmnovel.utils.manager.PrefsManager;
import java.io.InputStream;
import java.net.URL;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class PlayerManagerTest {
    static Books.Book book(int id) {
        Books.Book book = new Books.Book();
        book.setBook_id(id);
        return book;
    }

    @Test
    public void playingAChapterStreamsItsAudioAndPutsTheBookFirstInTheHistory() throws Exception {
        String url = Servers.start().url() + "/book/audio?book_id=102&index=1";
        // Book 101's URL is registered as well, because the second load plays it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url.replace("102", "101")), new ShadowMediaPlayer.MediaInfo(1000, 0));

        // The history is cleared first so that only the three loads below are counted.
        PrefsManager.INSTANCE.clearAudioHistory();
        PlayerManager.getInstance().loadAlbum(book(102), 1);
        PlayerManager.getInstance().loadAlbum(book(101), 1);
        // Loading book 102 again moves it to the front rather than adding a second entry, so the
        // history ends as 102 then 101.
        PlayerManager.getInstance().loadAlbum(book(102), 1);

        MediaPlayer player = Servers.field(PlayerManager.getInstance(), "player");
        Servers.waitFor(() -> shadowOf(player).getState() == ShadowMediaPlayer.State.STARTED);
        assertEquals(DataSource.toDataSource(url), shadowOf(player).getDataSource());
        try (InputStream in = new URL(url).openStream()) {
            // Only the first four bytes of the served audio are read, and they must be the RIFF
            // header.
            assertEquals("RIFF", new String(in.readNBytes(4), "US-ASCII"));
        }
        List<Books.Book> history = PrefsManager.INSTANCE.getAudioHistory();
        assertEquals(2, history.size());
        assertEquals(102, history.get(0).getBook_id());
        assertEquals(101, history.get(1).getBook_id());
    }
}
