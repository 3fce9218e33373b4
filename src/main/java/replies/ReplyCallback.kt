package replies

import payload.EncryptedPayload

interface ReplyCallback {
  fun onResult(payload: EncryptedPayload)

  fun onError(message: String?)
}
