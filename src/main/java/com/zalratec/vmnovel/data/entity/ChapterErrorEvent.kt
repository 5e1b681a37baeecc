package com.zalratec.vmnovel.data.entity

/**
 * 章节加载错误
 */
class ChapterErrorEvent
