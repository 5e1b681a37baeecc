package com.zalratec.vmnovel.data.entity

/**
 * 换源事件
 */
class ChangeSourceEvent
