// Stand-in for the analytics backend: the session's request queue keeps each request it is handed.
package F9

import usersession.DeviceTokenRequest

class RequestQueue {
    val requests = mutableListOf<DeviceTokenRequest>()

    operator fun invoke(request: DeviceTokenRequest) {
        requests += request
    }
}
