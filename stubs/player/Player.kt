// Stands in for Media3's player and its state.
package player

import media.MediaInfo

class PlayerCore(@JvmField var mediaInfo: MediaInfo?) {
  companion object {
    @JvmField
    var counter = 0
  }
}

class PlayerState(@JvmField val owner: PlayerCore)
