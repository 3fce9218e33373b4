/*
 * An empty final class with no fields or methods.
 */
package app.icon;

public final class Bounds {
}
