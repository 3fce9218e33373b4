// Stand-in for Compose UI's GraphicsLayerScope.
package graphics

interface LayerScope
