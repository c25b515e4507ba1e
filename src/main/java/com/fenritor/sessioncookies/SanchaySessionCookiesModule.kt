/*
 * An Expo native module that lets JavaScript read the WebView cookie store for a tenant origin and
 * generate a random device key. Each cookie call first normalizes the origin through
 * validatedOrigin. That check accepts only HTTPS hosts matching the production pattern or, in
 * debuggable builds, the local HTTP server on port 8000. The call then reads the Cookie header
 * from CookieManager and parses it with csrfValue or containsCookie.
 */
package com.fenritor.sessioncookies

import android.content.pm.ApplicationInfo
import android.util.Base64
import android.webkit.CookieManager
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition
import java.net.URI
import java.security.SecureRandom

/**
 * Allows exactly one label of 1 to 63 characters, with no leading or trailing hyphen, directly
 * before the tenant domain, so deeper subdomains are rejected.
 */
private val PRODUCTION_HOST = Regex(
  "^[a-z0-9](?:[a-z0-9-]{0,61}[a-z0-9])?\\.tenant-host\\.example$",
)

class SanchaySessionCookiesModule : Module() {
  override fun definition() = ModuleDefinition {
    Name("SanchaySessionCookies")

    AsyncFunction("getCsrfCookie") { origin: String ->
      val validated = validatedOrigin(origin)
      csrfValue(CookieManager.getInstance().getCookie(validated))
    }

    AsyncFunction("getSessionCookieFlags") { origin: String ->
      val validated = validatedOrigin(origin)
      val cookie = CookieManager.getInstance().getCookie(validated)
      mapOf(
        "access" to containsCookie(cookie, "sanchay_access"),
        "refresh" to containsCookie(cookie, "sanchay_mobile_refresh"),
        "csrf" to containsCookie(cookie, "sanchay_csrf"),
      )
    }

    AsyncFunction("generateDeviceKey") {
      // 32 random bytes encode to 43 URL-safe characters without padding.
      val bytes = ByteArray(32).also(SecureRandom()::nextBytes)
      Base64.encodeToString(
        bytes,
        Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP,
      )
    }
  }

  private fun validatedOrigin(url: String): String {
    val uri = try { URI(url) } catch (_: Exception) {
      throw IllegalArgumentException("Invalid tenant origin")
    }
    val host = uri.host?.lowercase() ?: throw IllegalArgumentException("Invalid tenant origin")
    val hasPath = uri.rawPath?.let { it.isNotEmpty() && it != "/" } == true
    if (uri.rawUserInfo != null || uri.rawQuery != null || uri.rawFragment != null || hasPath) {
      throw IllegalArgumentException("Expected a tenant origin without a path or query")
    }
    val isProduction = uri.scheme.equals("https", true) &&
      PRODUCTION_HOST.matches(host) &&
      (uri.port == -1 || uri.port == 443)
    // Without a react context this is false, so the development exception is off.
    val debuggable = appContext.reactContext?.applicationInfo
      ?.let { it.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0 } == true
    val isDevelopment = debuggable &&
      uri.scheme.equals("http", true) &&
      (host == "10.0.2.2" || host == "localhost") &&
      uri.port == 8000
    if (!isProduction && !isDevelopment) {
      throw IllegalArgumentException("Unrecognized tenant origin")
    }
    // An absent port (-1) adds nothing, while explicit ports are kept, so ":443" and ":8000" stay
    // in the result.
    val port = if (uri.port == -1) "" else ":${uri.port}"
    return "${uri.scheme.lowercase()}://$host$port"
  }

  private fun csrfValue(header: String?): String? {
    if (header.isNullOrEmpty()) return null
    var value: String? = null
    var found = false
    for (part in header.split(';')) {
      val separator = part.indexOf('=')
      if (separator < 0) continue
      if (part.substring(0, separator).trim() != "sanchay_csrf") continue
      // A second sanchay_csrf entry yields null rather than choosing one.
      if (found) return null
      found = true
      value = part.substring(separator + 1).trim().ifEmpty { null }
    }
    return value
  }

  private fun containsCookie(header: String?, name: String): Boolean {
    if (header.isNullOrEmpty()) return false
    for (part in header.split(';')) {
      val separator = part.indexOf('=')
      if (separator < 0) continue
      if (part.substring(0, separator).trim() != name) continue
      // Empty or whitespace-only values count as absent.
      if (part.substring(separator + 1).isNotBlank()) return true
    }
    return false
  }
}
