/*
 * Another name for kotlinx's BufferOverflow, the overflow strategy for shared-flow buffers.
 */
package overflow

typealias OverflowPolicy = kotlinx.coroutines.channels.BufferOverflow
