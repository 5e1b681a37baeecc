package com.zalratec.vmnovel.data.entity

/**
 * 重建阅读页事件
 */
class RecreateReadEvent
