// Stands in for kotlinx.coroutines' MainCoroutineDispatcher under the name the code gives it (the real class).
package handler

typealias ScopeContext = kotlinx.coroutines.MainCoroutineDispatcher
