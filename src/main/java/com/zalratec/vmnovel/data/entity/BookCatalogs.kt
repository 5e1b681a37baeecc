/*
 * Only a holder for the nested BookCatalog, whose field names match the server's JSON keys.
 */
package com.zalratec.vmnovel.data.entity

import java.io.Serializable

class BookCatalogs {

    // A chapter; content is its text, encoded (ChapterContentUtil.decode with StorageConfig.cipherKey reads it).
    class BookCatalog : Serializable {
        var chapter_name: String? = null
        var content: String? = null
    }
}
