// Stands in for the Flutter engine's mutators stack of a platform view.
package io.flutter.embedding.engine.mutatorsstack;

/**
 * Empty here; Flutter's stack records the transforms, clips and opacity applied to a platform
 * view.
 */
public final class FlutterMutatorsStack {
}
