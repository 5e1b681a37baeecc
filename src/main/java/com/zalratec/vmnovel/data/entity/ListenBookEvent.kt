package com.zalratec.vmnovel.data.entity

/**
 * 听书状态改变事件
 */
class ListenBookEvent
