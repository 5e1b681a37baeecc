/*
 * Supplies the TABLE_SHUJIA table name and its column names as read-only string properties, each
 * getter returning the same fixed literal, so SQL built elsewhere can share one spelling.
 */
package com.zalratec.vmnovel.data.db

object ShuJiaMeta {
    val tableName: String
        get() = "TABLE_SHUJIA"
    val bookId: String
        get() = "book_id"
    val bookName: String
        get() = "book_name"
    val author: String
        get() = "author_name"
    /**
     * Property names and column names differ here and below, such as intro stored as content.
     */
    val faceUrl: String
        get() = "book_cover"
    val intro: String
        get() = "content"
    val cateName: String
        get() = "category_name"
    val bookIsAction: String
        get() = "book_is_action"
    val lastName: String
        get() = "last_name"
    val lastIndex: String
        get() = "last_index"
    val lastUptime: String
        get() = "last_uptime"
    val recentReadingTime: String
        get() = "recent_reading_time"
    val hasNew: String
        get() = "has_new"
    val state: String
        get() = "state"
}
