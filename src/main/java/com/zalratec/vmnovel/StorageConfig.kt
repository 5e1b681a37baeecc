/*
 * Builds the app's storage directory paths once, under an xdata folder in the root that FileUtils
 * creates from the application context. It also keeps a few shared string values. The paths are
 * computed when the object first loads, so XsApp.getContext() must already return a context by
 * then.
 */
package com.zalratec.vmnovel

import com.zalratec.vmnovel.utils.FileUtils

object StorageConfig {
    @JvmField
    val rootDir: String =  FileUtils.createRootPath(XsApp.getContext()) + "/xdata"
    @JvmField
    val dataDir: String = "${rootDir}/data/"
    @JvmField
    val bookCityDir: String = "${rootDir}/bookCityBaseFg/"
    @JvmField
    val fontDir: String = "${rootDir}/font/"

    @JvmField
    val baiduTtsDir: String = "${rootDir}/baiduTTS/"

    @JvmField
    val apkDir: String = "${rootDir}/apk/"

    /**
     * 旧版的根目录
     */
    @JvmField
    val oldRootDir: String =  FileUtils.createOldRootPath(XsApp.getContext()) + "/xdata"

    @JvmField
    val cipherKey = "aopljsdflkansdfh"

    /**
     * These type ids are var fields, so any caller can reassign them for all readers.
     */
    @JvmField
    var typeId1 = "1"
    @JvmField
    var typeId2 = "2"
    @JvmField
    var typeId4 = "4"
    @JvmField
    var typeId6 = "6"
    @JvmField
    var typeId13 = "13"
    @JvmField
    var typeId14 = "14"
    @JvmField
    var encodedToken = "ZKYm5vSUhvcG9IbXNZTG1pb2"
}
