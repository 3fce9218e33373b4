// Stands in for the Flutter engine's plugin binding: embedding's, under the name plugin gives it.
package plugin

typealias PluginBinding = embedding.PluginBinding
