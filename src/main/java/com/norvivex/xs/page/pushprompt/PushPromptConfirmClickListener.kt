/*
 * Confirming only finishes the prompt activity; nothing else is done.
 */
package com.norvivex.xs.page.pushprompt

import android.view.View

class PushPromptConfirmClickListener(private val activity: PushPromptActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.finish()
    }
}
