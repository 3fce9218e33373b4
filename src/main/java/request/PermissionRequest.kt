package request

/** The one permission request class, under the name the SDK's prompts import. */
typealias PermissionRequest = app.request.PermissionRequest
