/*
 * An alias only: Preconditions and Checks name the same object.
 */
package checks

typealias Preconditions = Checks
