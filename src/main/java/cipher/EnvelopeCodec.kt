/*
 * Two-way contract: open turns an Envelope into a d_2, and seal turns one back.
 */
package cipher

import androidx.camera.extensions.internal.sessionprocessor.d_2
import crypto.Envelope

interface EnvelopeCodec {
  fun open(envelope: Envelope): d_2

  fun seal(message: d_2): Envelope
}
