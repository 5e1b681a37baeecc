package com.zalratec.vmnovel.data.entity

/**
 * 刷新书架列表事件
 */
class RefreshCollectionListEvent
