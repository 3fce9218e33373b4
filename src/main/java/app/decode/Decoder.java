/*
 * An empty final class: it declares no fields, constructors or methods.
 */
package app.decode;

public final class Decoder {
}
