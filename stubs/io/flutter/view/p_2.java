// Stands in for the Flutter engine's view helper.
package io.flutter.view;

public final class p_2 {
}
