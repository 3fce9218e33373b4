// Stands in for Firebase Auth's user internals: the user of an app, a holder of one, and a token bound to a user.
package app.auth.internal

class AuthUser(@JvmField val appName: String)

class UserHolder(@JvmField val user: AuthUser?)

class TokenBinding {
    @JvmField var token: String? = null
    @JvmField var user: AuthUser? = null
}
