/*
 * result is null when the answer carries no list.
 */
package com.zalratec.vmnovel.data.entity

class MultiBooksResp : BaseBean() {
    var result: List<Books.Book>? = null
}
