// Stands in for Media3's player values and listener.
package media

class TrackFormat(@JvmField val mimeType: String?, @JvmField val height: Int)

class MediaInfo(@JvmField val title: String?)

class CommandSet(@JvmField val commands: Set<Int>)

class PlaybackSettings(@JvmField val speed: Float)

class TrackSet(@JvmField val tracks: List<TrackFormat>)

class DeviceDetails(@JvmField val maxVolume: Int)

class VideoDimensions(@JvmField val width: Int, @JvmField val height: Int)

interface PlayerListener {
  fun onMediaInfoChanged(info: MediaInfo?) {}

  fun onCommandsChanged(commands: CommandSet) {}

  fun onPlaybackSettingsChanged(settings: PlaybackSettings) {}

  fun onSubtitles(group: subtitles.SubtitleGroup) {}

  fun onTracksChanged(tracks: TrackSet) {}

  fun onSubtitleList(cues: List<*>) {}

  fun onDeviceDetailsChanged(details: DeviceDetails) {}

  fun onVideoDimensionsChanged(dimensions: VideoDimensions) {}
}
