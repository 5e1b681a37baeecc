package com.zalratec.vmnovel.data.entity

/**
 * 升级失败事件
 */
class UpgradeFailEvent
