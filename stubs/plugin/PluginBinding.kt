// Stands in for the Flutter engine's plugin binding.
package plugin

class PluginBinding
