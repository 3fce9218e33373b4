// Stands in for Guava's Iterables: iterables.IterableUtils.
package iterutil

typealias IterUtils = iterables.IterableUtils
