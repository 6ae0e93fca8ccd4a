package app.device.core.utils

import java.security.MessageDigest

object XMD5Utils {
    /** MD5 of the UTF-8 bytes as 32 lowercase hex digits. */
    fun stringToMd5(text: String): String =
        MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }
}
