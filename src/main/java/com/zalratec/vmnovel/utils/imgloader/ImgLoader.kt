/*
 * Fetches a cover bitmap from its url on the io scheduler and sets it on the main thread.
 */
package com.zalratec.vmnovel.utils.imgloader

import android.graphics.BitmapFactory
import android.widget.ImageView
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.utils.MLog
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import java.net.URL

object ImgLoader {

    // Shows the placeholder, then the cover at url once loaded.
    fun loadBookCover(view: ImageView, url: String?) {
        // The placeholder stays when the url is null or empty.
        view.setImageResource(R.color.cover_placeholder)
        if (url.isNullOrEmpty()) return
        // The tag marks the url this view last asked for; a reused view that has moved on to a
        // newer url ignores this older result, through the check in onNext.
        view.tag = url
        Observable.fromCallable { URL(url).openStream().use { BitmapFactory.decodeStream(it) } }
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ if (view.tag == url && it != null) view.setImageBitmap(it) }, { MLog.e("cover $url: ${it.message}") })
    }
}
