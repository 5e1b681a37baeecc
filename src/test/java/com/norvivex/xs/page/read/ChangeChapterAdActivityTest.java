/*
 * Checks ChangeChapterAdActivity, a page that shows a feed ad. Each open() starts it from a plain
 * activity and replays the recorded intent. Four openings collect the creative button labels,
 * which must cover three kinds. The page with the download label is kept for the rest of the test:
 * its texts, video child, reader colours, download progress, and the back and tip closing rules
 * before and after the countdown. A last page checks the tip colour in night mode.
 */
package com.norvivex.xs.page.read;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import com.paibi.xs.R;
import com.zalratec.vmnovel.utils.manager.SettingManager;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChangeChapterAdActivityTest {
    private static ChangeChapterAdActivity open() {
        Activity reader = Robolectric.buildActivity(Activity.class).setup().get();
        ChangeChapterAdActivity.Companion.start2(reader);
        Intent intent = shadowOf(reader).getNextStartedActivity();
        return Robolectric.buildActivity(ChangeChapterAdActivity.class, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsFeedAdOnReaderColoursAndClosesAfterCountdown() {
        Set<String> actions = new HashSet<>();
        ChangeChapterAdActivity download = null;
        // The ad kind varies between openings; of four, the set must hold exactly the three
        // labels, so a repeat is tolerated but a missing kind fails.
        for (int i = 0; i < 4; i++) {
            ChangeChapterAdActivity page = open();
            actions.add(text(page, R.id.btn_listitem_creative));
            if (text(page, R.id.btn_listitem_creative).equals("立即下载")) download = page;
        }
        assertEquals(Set.of("立即下载", "立即拨打", "查看详情"), actions);
        assertNotNull(download);

        assertTrue(text(download, R.id.tv_listitem_ad_title).startsWith("示例广告 "));
        assertTrue(text(download, R.id.tv_listitem_ad_desc).startsWith("示例广告的说明"));
        assertEquals(1, ((ViewGroup) download.findViewById(R.id.iv_listitem_video)).getChildCount());
        SettingManager settings = SettingManager.getInstance();
        BitmapDrawable background = (BitmapDrawable) download.findViewById(R.id.con_content).getBackground();
        // The background bitmap is filled with the reader's background colour, so its top-left
        // pixel equals SettingManager's read background.
        assertEquals(settings.getReadBackground(), background.getBitmap().getPixel(0, 0));
        assertEquals(settings.getTextColor(), ((TextView) download.findViewById(R.id.tv_listitem_ad_title)).getCurrentTextColor());

        download.findViewById(R.id.btn_listitem_creative).performClick();
        // Idling the main looper lets the posted progress update run before the label is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("下载中 50%", text(download, R.id.btn_listitem_creative));

        // Back is pressed and the tip clicked while the countdown runs; neither finishes the page.
        download.onBackPressed();
        download.findViewById(R.id.tv_tip).performClick();
        assertFalse(download.isFinishing());
        // After 4 s of looper time the countdown is over, and the same tip click now finishes the
        // page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        download.findViewById(R.id.tv_tip).performClick();
        assertTrue(download.isFinishing());

        // A fresh page is opened after switching qualifiers so it is created under the night
        // configuration.
        RuntimeEnvironment.setQualifiers("+night");
        ChangeChapterAdActivity night = open();
        assertEquals(ContextCompat.getColor(night, R.color.chapter_content_night),
                ((TextView) night.findViewById(R.id.tv_tip)).getCurrentTextColor());
    }
}
