/*
 * code and data stay 0 and null until the parser fills them.
 */
package com.zalratec.vmnovel.data.entity

import java.io.Serializable

// A server answer; data holds the encoded payload that EasySubscriber decodes into the answer's own type.
open class BaseBean : Serializable {
    var code = 0
    var data: String? = null
}
