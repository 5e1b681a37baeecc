package com.zalratec.vmnovel.data.entity

/**
 * 广告数据刷新事件
 */
class AdBeanRefreshEvent
