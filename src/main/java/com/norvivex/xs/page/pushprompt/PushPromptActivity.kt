/*
 * Shows a message supplied by the caller in a dialog-styled activity. start puts the text under
 * EXTRA_DESC. It uses the stay_1 animation both on opening and, through the finish override, on
 * closing. onCreate reads the extra, shows it, blocks dismissal by outside touches and leaves
 * closing to the confirm listener.
 */
package com.norvivex.xs.page.pushprompt

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.paibi.xs.R

class PushPromptActivity : Activity() {

    companion object {
        val EXTRA_DESC = "DESC"
        fun start(activity: Activity?, desc: String?) {
            // With a null activity nothing starts and no error is raised.
            if (activity != null) {
                val intent = Intent(activity, PushPromptActivity::class.java)
                intent.putExtra(EXTRA_DESC, desc)
                activity.startActivity(intent)
                activity.overridePendingTransition(R.anim.stay_1, R.anim.stay_1)
            }
        }
    }

    private var description: String? = null
    private var descView: TextView? = null
    var mConfirmView: View? = null

    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.stay_1, R.anim.stay_1)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        description = intent.getStringExtra(EXTRA_DESC)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_push_prompt)
        setFinishOnTouchOutside(false)
        descView = findViewById(R.id.tv_desc)
        mConfirmView = findViewById(R.id.view_confirm)
        mConfirmView?.setOnClickListener(PushPromptConfirmClickListener(this))
        // A missing extra leaves the text view empty, because description is then null.
        descView?.text = description
    }
}
