/*
 * Gives request subscribers empty callbacks, so DetailAt and ReadAt override only onSuccess, plus
 * the getClassType they still supply.
 */
package com.zalratec.vmnovel.data.rxjava

// An EasySubscriber whose callbacks do nothing unless overridden.
abstract class SimpleEasySubscriber<T> : EasySubscriber<T>() {
    override fun onStart() {}
    override fun onFinish(suc: Boolean, result: T?, throwable: Throwable?) {}
    override fun onFail(reason: String) {}
    override fun onSuccess(t: T) {}
}
