package app.core

/** The analytics instance that a plugin is set up with. */
class UserStore
