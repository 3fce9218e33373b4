/*
 * Status code and body text of one finished call; body may be null.
 */
package media

class HttpResult(@JvmField val code: Int, @JvmField val body: String?)
