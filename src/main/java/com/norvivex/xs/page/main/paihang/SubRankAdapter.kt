/*
 * Keeps its own ArrayList: setData clears and refills it, addData appends, and both redraw the
 * whole list. Each row uses item_paihang_book to show one book's name, author and brief.
 */
package com.norvivex.xs.page.main.paihang

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.paibi.xs.R
import com.zalratec.vmnovel.data.entity.Books

/**
 * The books of the selected ranking, page after page.
 */
class SubRankAdapter(private val context: Context) : RecyclerView.Adapter<SubRankAdapter.Holder>() {
    /**
     * addAll copies the items in, so later changes to the caller's list are not seen here.
     */
    private val books = ArrayList<Books.Book>()

    fun setData(list: List<Books.Book>) {
        books.clear()
        addData(list)
    }

    fun addData(list: List<Books.Book>) {
        books.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = books.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
            Holder(LayoutInflater.from(context).inflate(R.layout.item_paihang_book, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val book = books[position]
        // Views are looked up on every bind; a null field shows as empty text.
        holder.itemView.findViewById<TextView>(R.id.tv_bookName).text = book.book_name
        holder.itemView.findViewById<TextView>(R.id.tv_book_author).text = book.author_name
        holder.itemView.findViewById<TextView>(R.id.tv_book_info).text = book.book_brief
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view)
}
