/*
 * Prints what the module returns for an origin and cookies given as system properties, running
 * under Robolectric so the application and CookieManager exist. Cookies are stored before the
 * module is built and called, and a rejected origin prints its message rather than failing the
 * run.
 */
package com.fenritor.sessioncookies

import android.content.pm.ApplicationInfo
import android.webkit.CookieManager
import expo.modules.kotlin.modules.AppContext
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

// The app's part: the tenant's login page sets its cookies, then the JavaScript calls the module.
@RunWith(RobolectricTestRunner::class)
class SessionCookiesExample {
  @Test
  fun run() {
    val origin = System.getProperty("origin", "")
    val application = RuntimeEnvironment.getApplication()
    if (System.getProperty("debuggable") == "true") {
      application.applicationInfo.flags = application.applicationInfo.flags or ApplicationInfo.FLAG_DEBUGGABLE
    }
    // Splitting "a=1; b=2" on "; " stores two cookies, while an empty property gives one empty
    // piece, which the filter drops.
    System.getProperty("cookies", "").split("; ").filter { it.isNotEmpty() }
      .forEach { CookieManager.getInstance().setCookie(origin, it) }
    val definition = SanchaySessionCookiesModule().apply { appContext = AppContext(application) }.definition()
    fun show(name: String, vararg args: Any?) {
      val result = try {
        definition.call(name, *args).toString()
      } catch (e: IllegalArgumentException) {
        "rejected, ${e.message}"
      }
      println("$name: $result")
    }
    show("getCsrfCookie", origin)
    show("getSessionCookieFlags", origin)
    show("generateDeviceKey")
  }
}
