/*
 * When run, casts the holder's second slot to RendererListener and value to DecoderStats, then
 * calls onVideoDisabled; a mismatched type throws ClassCastException.
 */
package events

import app.prefs.TaggedHolder
import render.DecoderStats
import render.RendererListener

/** Kind 1: tells the holder's renderer listener that the renderer was disabled. */
class DispatchTask(@JvmField val owner: TaggedHolder, @JvmField val value: Any?, @JvmField val kind: Int) : Runnable {
  override fun run() {
    (owner.second as RendererListener).onVideoDisabled(value as DecoderStats)
  }
}
