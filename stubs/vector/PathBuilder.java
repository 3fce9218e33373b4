// Stand-in for Compose UI's PathBuilder: collects the path commands in order.
package vector;

import java.util.ArrayList;
import java.util.List;

public final class PathBuilder {
    public final List<PathNode> nodes = new ArrayList<>();

    private void add(String command, float... args) {
        nodes.add(new PathNode(command, args));
    }

    /**
     * Each call returns nothing here, while Compose's PathBuilder returns itself for chaining.
     */
    public void moveTo(float x, float y) { add("moveTo", x, y); }

    public void lineTo(float x, float y) { add("lineTo", x, y); }

    public void lineToRelative(float dx, float dy) { add("lineToRelative", dx, dy); }

    public void horizontalLineToRelative(float dx) { add("horizontalLineToRelative", dx); }

    public void verticalLineToRelative(float dy) { add("verticalLineToRelative", dy); }

    public void curveTo(float x1, float y1, float x2, float y2, float x3, float y3) { add("curveTo", x1, y1, x2, y2, x3, y3); }

    public void curveToRelative(float dx1, float dy1, float dx2, float dy2, float dx3, float dy3) { add("curveToRelative", dx1, dy1, dx2, dy2, dx3, dy3); }

    public void reflectiveCurveTo(float x2, float y2, float x3, float y3) { add("reflectiveCurveTo", x2, y2, x3, y3); }

    public void close() { add("close"); }
}
