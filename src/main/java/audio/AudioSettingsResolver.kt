package audio

import android.media.AudioFormat
import android.media.MediaRecorder
import spec.AudioMediaSpec

/** Picks the audio source, encoding and sample rate a recording uses. */
object AudioSettingsResolver {
    private val COMMON_SAMPLE_RATES = intArrayOf(8000, 11025, 16000, 22050, 44100, 48000)

    /**
     * A source of -1 means unset and selects CAMCORDER.
     */
    @JvmStatic
    fun resolveAudioSource(spec: AudioMediaSpec): Int =
        if (spec.source == -1) MediaRecorder.AudioSource.CAMCORDER else spec.source

    /**
     * A format of -1 means unset and selects 16-bit PCM.
     */
    @JvmStatic
    fun resolveSourceFormat(spec: AudioMediaSpec): Int =
        if (spec.sourceFormat == -1) AudioFormat.ENCODING_PCM_16BIT else spec.sourceFormat

    /** The spec's rate wins; without one, the profile's rate, or the common rate nearest to it. */
    @JvmStatic
    fun resolveSampleRate(specSampleRate: Int, channelCount: Int, sourceFormat: Int, profileSampleRate: Int): Int {
        if (specSampleRate > 0) {
            return specSampleRate
        }
        // With channelCount 2, a valid format and profile rate 44100, this returns 44100. If
        // channelCount is 0, the next line still returns 44100, since its own difference is 0.
        if (channelCount > 0 && sourceFormat > 0 && profileSampleRate in COMMON_SAMPLE_RATES) {
            return profileSampleRate
        }
        // Picks the nearest rate by absolute difference, and minByOrNull keeps the first, lower
        // rate on a tie. For example, 12000 gives 11025 (975 off versus 4000). The array is never
        // empty, so !! cannot throw.
        return COMMON_SAMPLE_RATES.minByOrNull { Math.abs(it - profileSampleRate) }!!
    }
}
