package settings

/** Builds the settings an audio source is opened with; every field must be set. */
class AudioSettingsBuilder {
    @JvmField
    var audioSource = -1

    @JvmField
    var sampleRate = -1

    @JvmField
    var channelCount = -1

    @JvmField
    var audioFormat = -1

    fun build(): AudioSettings {
        check(audioSource != -1 && sampleRate != -1 && channelCount != -1 && audioFormat != -1) {
            "Missing audio settings"
        }
        return AudioSettings(audioSource, sampleRate, channelCount, audioFormat)
    }
}

data class AudioSettings(val audioSource: Int, val sampleRate: Int, val channelCount: Int, val audioFormat: Int)
