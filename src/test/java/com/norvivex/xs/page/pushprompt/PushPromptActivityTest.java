/*
 * Checks PushPromptActivity. A start with a null context launches nothing, and a start from an
 * activity passes the text that the prompt shows in tv_desc. A touch outside the window leaves the
 * prompt open, and only the confirm view finishes it.
 */
package com.norvivex.xs.page.pushprompt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.widget.TextView;
import com.paibi.xs.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushPromptActivityTest {
    @Test
    public void showsTextAndClosesOnlyThroughConfirm() {
        // With a null context nothing is started, so the application's shadow has no pending
        // activity.
        PushPromptActivity.Companion.start(null, "x");
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PushPromptActivity.Companion.start(host, "打开推送，不错过更新");
        Intent intent = shadowOf(host).getNextStartedActivity();
        // Robolectric does not launch the recorded intent itself, so it is replayed into a built
        // activity.
        PushPromptActivity prompt = Robolectric.buildActivity(PushPromptActivity.class, intent).setup().get();
        assertEquals("打开推送，不错过更新", ((TextView) prompt.findViewById(R.id.tv_desc)).getText().toString());

        // ACTION_OUTSIDE at negative coordinates is a tap beyond the prompt's window; isFinishing
        // must stay false after it.
        prompt.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, -100, -100, 0));
        assertFalse(prompt.isFinishing());
        prompt.findViewById(R.id.view_confirm).performClick();
        assertTrue(prompt.isFinishing());
    }
}
