package com.zalratec.vmnovel.data.entity

/**
 * 重试当前章节
 */
class ReLoadChapterEvent
