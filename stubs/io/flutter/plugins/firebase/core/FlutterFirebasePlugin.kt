// Stands in for firebase_core's FlutterFirebasePlugin: the thread pool plugin work runs on.
package io.flutter.plugins.firebase.core

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object FlutterFirebasePlugin {
    @JvmField
    val cachedThreadPool: ExecutorService = Executors.newCachedThreadPool()
}
