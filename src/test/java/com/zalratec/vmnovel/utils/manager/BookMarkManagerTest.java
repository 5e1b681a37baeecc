/*
 * Checks BookMarkManager's stored bookmarks. Marks are kept per book id in the order saved,
 * hasBookMark matches a title within one book, and remove clears a single book's marks while
 * leaving the others.
 */
package com.zalratec.vmnovel.utils.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zalratec.vmnovel.data.entity.support.BookMarkBean;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BookMarkManagerTest {
    @Test
    public void savesListsFindsAndRemovesBookMarks() {
        BookMarkManager marks = BookMarkManager.INSTANCE;
        BookMarkBean first = new BookMarkBean(7, 1, 120, "第一章 它的开头");
        BookMarkBean second = new BookMarkBean(7, 3, 40, "第三章 一个人's 名字");
        marks.saveBookMark(first);
        marks.saveBookMark(second);
        // A mark for book 8 is saved so that removing book 7 can be shown to leave it in place.
        marks.saveBookMark(new BookMarkBean(8, 0, 0, "另一本书"));

        assertEquals(Arrays.asList(first, second), marks.getBookMarks(7));
        assertTrue(marks.hasBookMark(7, "第三章 一个人's 名字"));
        // The title exists only under book 8, so asking about book 7 finds nothing.
        assertFalse(marks.hasBookMark(7, "另一本书"));

        marks.remove(7);
        assertTrue(marks.getBookMarks(7).isEmpty());
        assertEquals(1, marks.getBookMarks(8).size());
    }
}
