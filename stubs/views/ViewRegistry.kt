// Stands in for the Flutter engine's platform-view registry.
package views

/**
 * Empty, unlike Flutter's PlatformViewRegistry, which registers view factories.
 */
class ViewRegistry
