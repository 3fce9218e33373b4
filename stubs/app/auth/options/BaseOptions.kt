// Stands in for Firebase Auth's base request options.
package app.auth.options

class BaseOptions
