// Stand-in for the camera plugin's permission controller: the request that was granted.
package permissions

class PermissionController {
    var request: PermissionRequest? = null
}
