/*
 * Pairs an ImageVector with integer configuration flags, compared by both fields.
 */
package ui.cache

import vector.ImageVector

data class ImageVectorEntry(
    val imageVector: ImageVector,
    val configFlags: Int,
)
