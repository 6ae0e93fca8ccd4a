/*
 * Provides one app-wide cookie jar that keeps cookies in an in-memory cache and persists them
 * through SharedPreferences. The application context must be available when the object is first
 * accessed.
 */
package app.ext

import com.franmontiel.persistentcookiejar.PersistentCookieJar
import com.franmontiel.persistentcookiejar.cache.SetCookieCache
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor
import com.soldalin.video.cucumber.app.CkMyApplication

object CookieStore {
    private val cookiePersistor: SharedPrefsCookiePersistor =
        SharedPrefsCookiePersistor(CkMyApplication.context())
    val cookieJar = PersistentCookieJar(SetCookieCache(), cookiePersistor)
}
