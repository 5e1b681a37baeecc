package com.zalratec.vmnovel.data.entity

/**
 * 评论事件
 */
class CommentEvent(var comment: CommentBean)
