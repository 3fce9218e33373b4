// Stands in for Media3's cue group.
package subtitles

class SubtitleGroup(@JvmField val cues: List<CharSequence>)
