/*
 * Keeps the ciphertext array it is given, not a copy.
 */
package payload

class EncryptedPayload(@JvmField val ciphertext: ByteArray)
