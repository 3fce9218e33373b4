package drm

import source.PeriodId

/** Hears a DRM session error. */
fun interface DrmListener {
    fun onSessionError(windowIndex: Int, frame: PeriodId?, error: Exception)
}
