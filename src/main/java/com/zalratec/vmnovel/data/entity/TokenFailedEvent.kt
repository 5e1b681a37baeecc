package com.zalratec.vmnovel.data.entity

/**
 * token过期
 */
class TokenFailedEvent
