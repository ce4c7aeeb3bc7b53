/*
 * Shortens a display name: null or empty gives "", and a name longer than seven characters keeps
 * six plus "...".
 */
package com.belnoto.common.utils

import android.text.TextUtils

object CommonUtils {

    @JvmStatic
    fun setEllipsize(name: String?): String? {
        if (TextUtils.isEmpty(name)) return ""
        return if ((name?.length ?: 0) > 7) name?.substring(0, 6) + "..." else name
    }

}
