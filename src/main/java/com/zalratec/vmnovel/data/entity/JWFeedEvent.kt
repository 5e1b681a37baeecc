package com.zalratec.vmnovel.data.entity

/**
 * Feed广告事件
 */
class JWFeedEvent(
    var adPosition: String
)
