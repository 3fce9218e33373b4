// Stand-in for Compose UI's PathNode: one drawing command of a vector path and its arguments.
package vector;

public final class PathNode {
    public final String command;
    public final float[] args;

    public PathNode(String command, float... args) {
        this.command = command;
        this.args = args;
    }
}
