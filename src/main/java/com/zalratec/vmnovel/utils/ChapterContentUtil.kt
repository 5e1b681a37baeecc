/*
 * Turns the encrypted chapter text from the server into readable text for ReadAt.
 */
package com.zalratec.vmnovel.utils

import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

object ChapterContentUtil {

    // Base64 text, AES/ECB/PKCS5Padding with the UTF-8 bytes of key as the AES key; empty when it can't be decoded.
    @JvmStatic
    fun decode(data: String?, key: String): String? = try {
        val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
        // An AES key must be 16, 24 or 32 bytes long, so a key of any other UTF-8 length, like a
        // null data string, ends in the catch and gives "".
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(key.toByteArray(Charsets.UTF_8), "AES"))
        String(cipher.doFinal(Base64.decode(data, Base64.DEFAULT)), Charsets.UTF_8)
    } catch (e: Exception) {
        ""
    }
}
