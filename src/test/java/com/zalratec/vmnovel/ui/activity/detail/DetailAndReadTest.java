/*
 * Checks two screens that fetch their content from the local book server started by
 * Servers.start(). The detail screen receives only a book id and must show the name, author and
 * brief it loads. The reader receives a book and a saved chapter index, then must show that
 * chapter's text and record its title.
 */
package com.zalratec.vmnovel.ui.activity.detail;

import static com.zalratec.vmnovel.Servers.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.blankj.utilcode.util.SPUtils;
import com.zalratec.vmnovel.R;
import com.zalratec.vmnovel.Servers;
import com.zalratec.vmnovel.data.entity.Books;
import com.zalratec.vmnovel.ui.activity.read.ReadAt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DetailAndReadTest {

    @Test
    public void detailShowsTheBookLoadedById() throws Exception {
        Servers.start();
        // Only the id travels in the intent, so the name, author and brief asserted below can only
        // come from the server response.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailAt.class).putExtra("bookId", 103);
        DetailAt at = Robolectric.buildActivity(DetailAt.class, intent).setup().get();
        TextView name = at.findViewById(R.id.tvName);
        // The name view stays empty until the response is applied, so the assertions wait for text
        // to appear.
        waitFor(() -> name.getText().length() > 0);
        assertEquals("江湖旧梦", name.getText().toString());
        assertEquals("作者：陈默", ((TextView) at.findViewById(R.id.tvAuthor)).getText().toString());
        assertEquals("江湖旧梦的故事，由陈默讲述。", ((TextView) at.findViewById(R.id.tvBrief)).getText().toString());
    }

    @Test
    public void readerShowsDecodedTextOfTheSavedChapter() throws Exception {
        Servers.start();
        // The reader's saved position is kept under "<id>_chapter" in the "settings" prefs. Index
        // 1 is the second chapter, which both the content and the title stored under
        // "Read_Book_113" in the default prefs reflect.
        SPUtils.getInstance("settings").put("113_chapter", 1);
        Books.Book book = new Books.Book();
        book.setBook_id(113);
        book.setBook_name("城南旧事录");
        // Only the id and name are set on the book; the chapter text itself has to be fetched.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReadAt.class).putExtra("book", book);
        ReadAt at = Robolectric.buildActivity(ReadAt.class, intent).setup().get();
        TextView content = at.findViewById(R.id.tvContent);
        waitFor(() -> content.getText().length() > 0);
        assertEquals("城南旧事录", ((TextView) at.findViewById(R.id.tvName)).getText().toString());
        assertEquals("《城南旧事录》第2章。\n风从远处吹来，路还很长。", content.getText().toString());
        assertEquals("第2章 远行", SPUtils.getInstance().getString("Read_Book_113"));
    }
}
