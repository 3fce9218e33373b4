// Stands in for Firebase Auth's token result and request options.
package app.auth

import app.auth.options.BaseOptions

class TokenResult(@JvmField val token: String?)

class RequestOptions(@JvmField val base: BaseOptions) {
    @JvmField var scopeId: String? = null
}
