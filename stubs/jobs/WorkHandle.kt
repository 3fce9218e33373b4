// Stands in for kotlinx.coroutines' Job under the name the code gives it (the real class).
package jobs

typealias WorkHandle = kotlinx.coroutines.Job
