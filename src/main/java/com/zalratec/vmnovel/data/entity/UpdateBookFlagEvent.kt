package com.zalratec.vmnovel.data.entity

/**
 * 书籍状态刷新事件
 */
class UpdateBookFlagEvent
