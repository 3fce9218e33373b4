package drm

import source.PeriodId

/** Receives the DRM session events of the media periods of one window. */
interface DrmEventListener {
    fun onDrmSessionReleased(windowIndex: Int, periodId: PeriodId?)
    fun onDrmKeysRemoved(windowIndex: Int, periodId: PeriodId?)
    fun onLoadError(windowIndex: Int, periodId: PeriodId?, error: Exception)
}
