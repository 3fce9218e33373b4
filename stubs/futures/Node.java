// Stand-in for Guava AbstractFuture's Waiter (only named in signatures).
package futures;

public class Node {}
