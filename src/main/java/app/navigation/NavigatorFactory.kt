package app.navigation

/** Makes the navigators of a navigation host. */
class NavigatorFactory
