package com.zalratec.vmnovel.data.entity

import java.io.Serializable

/**
 * 评论
 */
class CommentBean : Serializable
