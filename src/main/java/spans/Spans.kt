package spans

import java.util.UUID

class SpanId(@JvmField val value: UUID) {
  override fun toString() = value.toString().replace("-", "").substring(0, 16)
}

/** A span's attributes, name, sampling flag and status. */
class SpanData(@JvmField val attributes: Map<String, Any?>?, @JvmField val name: String?, @JvmField val enabled: Boolean?, @JvmField val status: String?)
