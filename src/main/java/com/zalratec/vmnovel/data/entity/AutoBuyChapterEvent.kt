package com.zalratec.vmnovel.data.entity

/**
 * 自动购买章节
 */
class AutoBuyChapterEvent
