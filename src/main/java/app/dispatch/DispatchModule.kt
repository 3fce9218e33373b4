/*
 * Holds one dispatcher object of any type, which may be null.
 */
package app.dispatch

class DispatchModule(@JvmField val dispatcher: Any?)
