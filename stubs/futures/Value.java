// Stand-in for Guava AbstractFuture's Listener (only named in signatures).
package futures;

public class Value {}
