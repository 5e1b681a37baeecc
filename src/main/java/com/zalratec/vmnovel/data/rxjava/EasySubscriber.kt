/*
 * Keeps the last value emitted by an RxJava 1 stream and hands it to subclass callbacks when the
 * stream completes. A BaseBean value has its data field decoded on the IO scheduler, parsed with
 * Gson into getClassType(), and delivered on the Android main thread. Any other value is delivered
 * synchronously. Each completion or error ends in onFinish.
 */
package com.zalratec.vmnovel.data.rxjava

import android.text.TextUtils
import com.google.gson.Gson
import com.zalratec.vmnovel.data.entity.BaseBean
import com.zalratec.vmnovel.data.entity.TokenFailedEvent
import com.zalratec.vmnovel.utils.ChapterContentUtil
import com.zalratec.vmnovel.utils.MLog
import me.goldze.mvvmhabit.d.b_2
import rx.Observable
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Func1
import rx.schedulers.Schedulers

/**
 * Subclasses must return from getClassType() the class the decoded JSON parses into, since the
 * parsed object replaces mT.
 */
abstract class EasySubscriber<T> : Subscriber<T>() {

    abstract override fun onStart()
    abstract fun onFinish(suc: Boolean, result: T?, throwable: Throwable?)
    abstract fun onFail(reason: String)
    abstract fun onSuccess(t: T)
    abstract fun getClassType(): Class<T>

    /**
     * Set by onNext; replaced by the parsed object, or set to null when decoding throws.
     */
    protected var mT: T? = null

    override fun onCompleted() {
        // The async callback below captures this, so in the BaseBean branch it is set after
        // onCompleted has returned.
        var suc = false

        mT?.apply {
            if (this is BaseBean) {
                // BaseBean payloads are decoded off the main thread, then delivered on it
                Observable.just(mT)
                    .map(object : Func1<T?, T?> {
                        override fun call(t: T?): T? {
                            return try {
                                val dec = ChapterContentUtil.decode((t as BaseBean).data, "ZKYm5vSUhvcG9IbXNZTG1pb2")
                                // When the decoded string is empty, the undecoded mT passes on
                                // unchanged.
                                if (TextUtils.isEmpty(dec))
                                    mT
                                else {
                                    mT = Gson().fromJson(dec, getClassType())
                                    mT
                                }
                            } catch (e: Exception) {
                                // A null result skips onSuccess, so onFinish reports false with a
                                // null value.
                                mT = null
                                MLog.e("===========>>> ${e.message}")
                                mT
                            }
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        try {
                            it?.apply {
                                onSuccess(this)
                                suc = true
                            }

                            // This is the decoded object when parsing succeeded.
                            mT?.apply {
                                if (this is BaseBean) {
                                    // 10009 means the token is no longer valid
                                    if (code == 10009) {
                                        b_2.a().d(TokenFailedEvent())
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            // Reached when onSuccess throws; the message says data parsing failed.
                            onFail("数据解析失败")
                            MLog.e("===========>>> ${e.message}")
                        } finally {
                            onFinish(suc, mT, null)
                        }
                    }
                // Returning here leaves onFinish to the main-thread callback, so it runs once.
                return
            }

            try {
                onSuccess(this)
                suc = true
            } catch (e: Exception) {
                MLog.e("===========>>> ${e.message}")
            } finally {
                onFinish(suc, mT, null)
            }
            return
        }

        // With no item received, onSuccess is skipped.
        onFinish(suc, mT, null)
    }

    override fun onError(e: Throwable?) {
        MLog.e("======>>> 接口报错：${getClassType().simpleName}-->${e?.message}")
        e?.apply {
            // onFail runs only for a non-null message; onFinish runs regardless, and any exception
            // it throws is caught here.
            message?.apply {
                onFail(this)
            }
        }
        try {
            onFinish(false, null, e)
        } catch (e: Exception) {
        }
    }

    override fun onNext(t: T) {
        // Only the last emission is kept; earlier items are overwritten before onCompleted.
        mT = t
    }
}
