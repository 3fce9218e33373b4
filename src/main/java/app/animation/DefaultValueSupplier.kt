/*
 * Exposes a lambda that returns DefaultValue each time it is invoked.
 */
package app.animation

val defaultValueSupplier: () -> DefaultValue = { DefaultValue }
