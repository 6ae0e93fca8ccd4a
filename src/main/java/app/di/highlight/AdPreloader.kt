package app.di.highlight

import android.content.Context

/**
 * The ad preloader AdSdkInit runs right after the ad SDK init. An ad load needs an Activity and a
 * position id, which the Application does not have (the screens preload through GMAdPreloadHelper),
 * so there is nothing to load here yet.
 */
class AdPreloader private constructor() {

    /**
     * The context is not used.
     */
    fun preload(context: Context) {
    }

    companion object {
        /**
         * This is the single shared instance. The private constructor allows no other.
         */
        val instance = AdPreloader()
    }
}
