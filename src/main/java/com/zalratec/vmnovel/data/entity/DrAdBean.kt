package com.zalratec.vmnovel.data.entity

/**
 * A Dianrui ad: the ad's id and the address a click opens.
 */
class DrAdBean(
    var adid: String? = null,
    var gotourl: String? = null
)
