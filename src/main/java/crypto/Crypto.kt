package crypto

/** A sealed message: its format [version] and the ids of the keys it was sealed for. */
class Envelope(@JvmField val version: Int, @JvmField val keyIds: List<*>)

class CryptoException(message: String) : Exception(message)
