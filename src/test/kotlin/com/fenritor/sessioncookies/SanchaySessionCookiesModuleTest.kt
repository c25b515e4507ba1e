package com.fenritor.sessioncookies

import android.content.pm.ApplicationInfo
import android.util.Base64
import expo.modules.kotlin.modules.AppContext
import expo.modules.kotlin.modules.ModuleDefinition
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SanchaySessionCookiesModuleTest {
  private val application = RuntimeEnvironment.getApplication()
  private val definition: ModuleDefinition =
    SanchaySessionCookiesModule().apply { appContext = AppContext(application) }.definition()

  private fun rejection(origin: String) =
    assertThrows(IllegalArgumentException::class.java) { definition.call("getCsrfCookie", origin) }.message

  @Test
  fun generateDeviceKeyGivesA32ByteUrlSafeKey() {
    val key = definition.call("generateDeviceKey") as String
    assertEquals(43, key.length)
    assertTrue(key.matches(Regex("[A-Za-z0-9_-]+")))
    assertEquals(32, Base64.decode(key, Base64.URL_SAFE).size)
    assertNotEquals(key, definition.call("generateDeviceKey"))
  }

  @Test
  fun onlyTenantOriginsAreTaken() {
    definition.call("getCsrfCookie", "https://acme.tenant-host.example")
    definition.call("getCsrfCookie", "https://acme.tenant-host.example:443")
    for (origin in listOf("https://acme.other.example", "http://acme.tenant-host.example", "https://acme.tenant-host.example:8443")) {
      assertEquals(origin, "Unrecognized tenant origin", rejection(origin))
    }
    for (origin in listOf("https://acme.tenant-host.example/login", "https://acme.tenant-host.example?a=1", "https://acme.tenant-host.example#a", "https://user@acme.tenant-host.example")) {
      assertEquals(origin, "Expected a tenant origin without a path or query", rejection(origin))
    }
    assertEquals("Invalid tenant origin", rejection("https://acme tenant-host"))
    assertEquals("Unrecognized tenant origin", rejection("http://10.0.2.2:8000"))
    application.applicationInfo.flags = application.applicationInfo.flags or ApplicationInfo.FLAG_DEBUGGABLE
    definition.call("getCsrfCookie", "http://10.0.2.2:8000")
  }
}
