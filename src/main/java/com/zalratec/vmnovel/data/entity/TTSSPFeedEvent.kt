package com.zalratec.vmnovel.data.entity

/**
 * TTSSP Feed广告事件
 */
class TTSSPFeedEvent (
    var adPosition: String
)
