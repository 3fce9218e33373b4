// Stand-in for Guava's AbstractFuture (only named in signatures).
package futures;

public class NodeKey {}
