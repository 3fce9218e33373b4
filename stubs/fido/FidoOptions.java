// Stands in for Play services' FIDO request options.
package fido;

public class FidoOptions {
}
