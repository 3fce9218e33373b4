package core

/** The audio part of an encoder profile: channel count and sample rate. */
class AudioProfileInfo(@JvmField val channels: Int, @JvmField val sampleRate: Int)
