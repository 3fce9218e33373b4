/*
 * Builds a certificate-pinning OkHttpClient for HttpClient; put sends one blocking PUT of a JSON
 * string and returns the status code and body text.
 */
package http

import media.HttpResult
import network.HttpClient
import okhttp3.CertificatePinner
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/** Sends JSON requests to paths under [baseUrl]; also the error transport's HTTP client. */
open class DefaultApiClient(pinner: CertificatePinner, @JvmField val baseUrl: String) :
  HttpClient(OkHttpClient.Builder().certificatePinner(pinner).build()) {

  fun put(path: String, body: String, headers: Map<*, *>): HttpResult {
    // A path starting with "/" replaces the base URL's whole path; !! throws if resolve yields no
    // valid URL.
    val request = Request.Builder().url(baseUrl.toHttpUrl().resolve(path)!!)
      .put(body.toRequestBody("application/json; charset=utf-8".toMediaType()))
    // Every key and value must be a String or the cast throws.
    for ((name, value) in headers) request.header(name as String, value as String)
    // use closes the response even if reading the body throws.
    client.newCall(request.build()).execute().use { return HttpResult(it.code, it.body?.string()) }
  }
}
