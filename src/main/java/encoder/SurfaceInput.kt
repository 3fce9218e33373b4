package encoder

/** An encoder input fed through a surface. */
class SurfaceInput
