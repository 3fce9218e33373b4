// Stand-in for the camera plugin's permission request: the permissions asked for.
package permissions

class PermissionRequest(val permissions: List<String>)
