// Stand-in for Compose UI's DrawScope: drawing.DrawingScope, its draw context and the canvas in it.
package drawing

typealias PaintScope = DrawingScope
