package app.navigation

/** The owner that a navigator factory is made for. */
class NavigatorHolder
