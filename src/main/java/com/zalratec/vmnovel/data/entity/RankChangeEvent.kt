package com.zalratec.vmnovel.data.entity

/**
 * 排行榜内容改变事件
 */
class RankChangeEvent
