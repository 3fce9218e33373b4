package drm

import source.PeriodId

/** Where DRM events of one window's period go. */
class DrmDispatch(@JvmField val windowIndex: Int, @JvmField val frame: PeriodId?)
