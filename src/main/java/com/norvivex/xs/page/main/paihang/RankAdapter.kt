/*
 * selected is an index into data. setData resets it to 0 and item clicks move it;
 * selectedBangdanId turns it into a ranking id. A click rebinds every row so that only one
 * TextView has isSelected set. The paihang_text colour state list turns that state into the
 * selected colour.
 */
package com.norvivex.xs.page.main.paihang

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.norvivex.xs.bean.Bangdans
import com.paibi.xs.R

/**
 * The list of rankings; one is selected (the first after new data) and shown in red.
 */
class RankAdapter(private val context: Context) : RecyclerView.Adapter<RankAdapter.Holder>() {
    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

    private var data: List<Bangdans.Bangdan> = emptyList()
    private var selected = 0
    private var listener: OnItemClickListener? = null

    fun setData(list: List<Bangdans.Bangdan>) {
        data = list
        selected = 0
        notifyDataSetChanged()
    }

    /**
     * Gives 0 when there is no item at the index, e.g. after setData with an empty list.
     */
    fun selectedBangdanId(): Int = data.getOrNull(selected)?.id ?: 0

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    override fun getItemCount(): Int = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = TextView(context)
        view.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        view.gravity = Gravity.CENTER
        // The vertical padding is in raw pixels, not dp.
        view.setPadding(0, 36, 0, 36)
        view.setTextColor(context.resources.getColorStateList(R.color.paihang_text, context.theme))
        return Holder(view)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val view = holder.itemView as TextView
        view.text = data[position].name
        view.isSelected = position == selected
        view.setOnClickListener {
            // Reads the holder's position at click time rather than the position it was bound at,
            // since rows can shift after binding.
            selected = holder.adapterPosition
            notifyDataSetChanged()
            listener?.onItemClick(selected)
        }
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view)
}
