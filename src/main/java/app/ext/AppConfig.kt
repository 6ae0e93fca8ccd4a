/*
 * Shares one lazily created Gson and reads the stored theme style from MMKV.
 */
package app.ext

import com.google.gson.Gson
import com.soldalin.video.cucumber.R
import com.tencent.mmkv.MMKV

val gson: Gson by lazy { Gson() }

fun theme(): Int {
    return MMKV.defaultMMKV().getInt("theme", R.style.App)
}
