/*
 * Each tick rewrites tv_tip with the seconds left. On finish it allows closing through
 * setCanClose, then switches the tip text.
 */
package com.norvivex.xs.page.read

import android.os.CountDownTimer
import android.widget.TextView
import com.paibi.xs.R

/**
 * Shows the seconds left on the tip; when the time is up, the page may be closed.
 */
class AdCountDownTimer(private val activity: ChangeChapterAdActivity, millisInFuture: Long, countDownInterval: Long) :
        CountDownTimer(millisInFuture, countDownInterval) {

    override fun onTick(millisUntilFinished: Long) {
        // Rounds up: 4001 ms left shows 5, and 1 ms left still shows 1.
        activity.findViewById<TextView>(R.id.tv_tip).text = activity.getString(R.string.ad_tip_wait, (millisUntilFinished + 999) / 1000)
    }

    override fun onFinish() {
        activity.setCanClose(true)
        activity.findViewById<TextView>(R.id.tv_tip).setText(R.string.ad_tip_close)
    }
}
