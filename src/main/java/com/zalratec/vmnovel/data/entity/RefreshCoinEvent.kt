package com.zalratec.vmnovel.data.entity

/**
 * 刷新阅币事件
 */
class RefreshCoinEvent
