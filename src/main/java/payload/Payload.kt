/*
 * Wraps one untyped, nullable value, fixed at construction.
 */
package payload

class Payload(@JvmField val data: Any?)
