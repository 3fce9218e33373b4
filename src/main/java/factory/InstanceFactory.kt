/*
 * Gives inject.InstanceProvider a second name here; both names mean the same type.
 */
package factory

typealias InstanceFactory = inject.InstanceProvider
