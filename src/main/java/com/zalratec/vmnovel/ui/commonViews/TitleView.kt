/*
 * Builds a title bar in code: a back icon at the start, the titleText attribute centred, the
 * rightText attribute at the end, and a hidden one-pixel divider at the bottom. Setters change the
 * icon, show or hide the divider, and attach callbacks to the icon and the right-hand text.
 */
package com.zalratec.vmnovel.ui.commonViews

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.zalratec.vmnovel.R

class TitleView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    interface OnClickLeftListener {
        fun onClick()
    }

    interface OnClickRightListener {
        fun onClick()
    }

    private val ivLeft = ImageView(context)
    private val tvRight = TextView(context)
    private val line = View(context)

    init {
        // A missing attribute reads as null and leaves that text empty; the typed array is
        // recycled once both strings are read, so nothing may be read from a after that.
        val a = context.obtainStyledAttributes(attrs, R.styleable.TitleView)
        val textColor = ContextCompat.getColor(context, R.color.text_sub)
        val tvTitle = TextView(context)
        tvTitle.text = a.getString(R.styleable.TitleView_titleText)
        tvTitle.textSize = 17f
        tvTitle.setTextColor(textColor)
        tvRight.text = a.getString(R.styleable.TitleView_rightText)
        tvRight.setTextColor(textColor)
        tvRight.gravity = Gravity.CENTER
        // The padding is 40 raw pixels on each side, so the right text's touch area changes with
        // screen density.
        tvRight.setPadding(40, 0, 40, 0)
        a.recycle()
        ivLeft.setImageResource(R.drawable.ic_login_back)
        line.setBackgroundColor(ContextCompat.getColor(context, R.color.text_sub))
        // The divider starts hidden; only setShowLine shows it.
        line.visibility = View.GONE
        // Children are added in this order, so the divider is drawn last, over the bottom edge of
        // the others.
        addView(ivLeft, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START))
        addView(tvTitle, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        addView(tvRight, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END))
        addView(line, LayoutParams(LayoutParams.MATCH_PARENT, 1, Gravity.BOTTOM))
    }

    fun setLeftSrc(@DrawableRes resId: Int) {
        ivLeft.setImageResource(resId)
    }

    fun setShowLine(show: Boolean) {
        line.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun setOnClickLeftListener(listener: OnClickLeftListener) {
        ivLeft.setOnClickListener { listener.onClick() }
    }

    fun setOnClickRightListener(listener: OnClickRightListener) {
        tvRight.setOnClickListener { listener.onClick() }
    }
}
