package com.zalratec.vmnovel.utils.manager

import com.blankj.utilcode.util.SPUtils
import com.google.gson.Gson
import com.zalratec.vmnovel.data.entity.MultiBooksResp

// What the app keeps between runs, as JSON in the default prefs.
object PrefsManager {
    private const val playerCacheKey = "playerCache"

    // The first page of the audio books, as last loaded.
    fun getPlayerCache(): MultiBooksResp? =
        Gson().fromJson(SPUtils.getInstance().getString(playerCacheKey, null), MultiBooksResp::class.java)

    fun setPlayerCache(resp: MultiBooksResp) {
        SPUtils.getInstance().put(playerCacheKey, Gson().toJson(resp))
    }
}
