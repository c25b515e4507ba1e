/*
 * Calls the module's functions by name through its definition, with cookies stored in
 * Robolectric's CookieManager for one tenant origin. The tests cover the CSRF cookie lookup, the
 * per-cookie flags, device key generation and which origins are accepted, including development
 * origins that pass only once the application is marked debuggable.
 */
package com.fenritor.sessioncookies

import android.content.pm.ApplicationInfo
import android.util.Base64
import android.webkit.CookieManager
import expo.modules.kotlin.modules.AppContext
import expo.modules.kotlin.modules.ModuleDefinition
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SanchaySessionCookiesModuleTest {
  private val origin = "https://acme.tenant-host.example"
  private val application = RuntimeEnvironment.getApplication()
  private val definition: ModuleDefinition =
    SanchaySessionCookiesModule().apply { appContext = AppContext(application) }.definition()

  private fun rejection(origin: String) =
    assertThrows(IllegalArgumentException::class.java) { definition.call("getCsrfCookie", origin) }.message

  private fun setCookies(vararg cookies: String) = cookies.forEach { CookieManager.getInstance().setCookie(origin, it) }

  @Test
  fun getCsrfCookieReadsItsCookieAmongOthers() {
    // With no cookies the result is null, and with only the access cookie it is still null, so
    // only sanchay_csrf counts.
    assertNull(definition.call("getCsrfCookie", origin))
    setCookies("sanchay_access=a1")
    assertNull(definition.call("getCsrfCookie", origin))
    setCookies("sanchay_csrf=c1", "other=o1")
    assertEquals("c1", definition.call("getCsrfCookie", origin))
  }

  @Test
  fun getSessionCookieFlagsTellsWhichCookiesAreSetAndNotBlank() {
    // An empty sanchay_mobile_refresh value is stored but reported as false, so a true flag means
    // the cookie is set and not blank.
    setCookies("sanchay_access=a1", "sanchay_mobile_refresh=")
    assertEquals(mapOf("access" to true, "refresh" to false, "csrf" to false), definition.call("getSessionCookieFlags", origin))
    setCookies("sanchay_csrf=c1")
    assertEquals(mapOf("access" to true, "refresh" to false, "csrf" to true), definition.call("getSessionCookieFlags", origin))
  }

  @Test
  fun generateDeviceKeyGivesA32ByteUrlSafeKey() {
    val key = definition.call("generateDeviceKey") as String
    // 32 bytes in unpadded URL-safe Base64 take ceil(32*4/3) = 43 characters, with no "=" padding.
    assertEquals(43, key.length)
    assertTrue(key.matches(Regex("[A-Za-z0-9_-]+")))
    assertEquals(32, Base64.decode(key, Base64.URL_SAFE).size)
    // A second call must give a different key, so the key is not fixed.
    assertNotEquals(key, definition.call("generateDeviceKey"))
  }

  @Test
  fun onlyTenantOriginsAreTaken() {
    definition.call("getCsrfCookie", origin)
    // An explicit default port 443 is accepted like the bare origin.
    definition.call("getCsrfCookie", "https://acme.tenant-host.example:443")
    listOf("https://acme.other.example", "http://acme.tenant-host.example", "https://acme.tenant-host.example:8443")
      .forEach { assertEquals(it, "Unrecognized tenant origin", rejection(it)) }
    // Paths, queries, fragments and user info are each rejected with the same message.
    listOf("$origin/login", "$origin?a=1", "$origin#a", "https://user@acme.tenant-host.example")
      .forEach { assertEquals(it, "Expected a tenant origin without a path or query", rejection(it)) }
    assertEquals("Invalid tenant origin", rejection("https://acme tenant-host"))
    val development = listOf("http://10.0.2.2:8000", "http://localhost:8000")
    development.forEach { assertEquals(it, "Unrecognized tenant origin", rejection(it)) }
    // The flag is changed only after the non-debuggable checks, since later calls read it, and now
    // the same development origins no longer throw.
    application.applicationInfo.flags = application.applicationInfo.flags or ApplicationInfo.FLAG_DEBUGGABLE
    development.forEach { definition.call("getCsrfCookie", it) }
  }
}
