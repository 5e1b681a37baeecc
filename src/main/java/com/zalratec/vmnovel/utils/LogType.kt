/*
 * The constant's name, here only CLICK, is sent as the type by LogUpUtils.collectBookAction.
 */
package com.zalratec.vmnovel.utils

// The kinds of book actions the statistics collect.
enum class LogType {
    CLICK
}
