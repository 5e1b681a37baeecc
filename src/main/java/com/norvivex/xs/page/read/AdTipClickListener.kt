/*
 * Tapping the tip finishes the activity only after AdCountDownTimer has called setCanClose(true);
 * earlier taps do nothing.
 */
package com.norvivex.xs.page.read

import android.view.View

class AdTipClickListener(private val activity: ChangeChapterAdActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (activity.isCanClose()) {
            activity.finish()
        }
    }
}
