/*
 * Builds a report url on the ads host stored in the default prefs; with no host stored, the url
 * starts at "/report", and a null adid is sent empty.
 */
package com.zalratec.vmnovel.utils.manager

import com.blankj.utilcode.util.SPUtils
import com.zalratec.vmnovel.PrefKeys
import com.zalratec.vmnovel.data.entity.DrAdBean
import java.net.URLEncoder

object DianruiAD {
    /**
     * The ads host's address that reports an event of the given type (1: click) on this ad.
     */
    fun makeClickAdUrl(bean: DrAdBean, type: Int): String {
        return "${SPUtils.getInstance().getString(PrefKeys.hostAds)}/report/dianrui/click?adid=${URLEncoder.encode(bean.adid ?: "", "UTF-8")}&type=$type"
    }
}
