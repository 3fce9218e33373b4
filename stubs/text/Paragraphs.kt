// Stand-in for Compose UI text's MultiParagraph.paint: draws each shown line with a brush or a colour.
package text

import android.graphics.Paint
import android.graphics.Shader
import drawing.FillStyle
import graphics.ColorValue
import graphics.DrawCanvas
import graphics.ShadowSpec
import style.TextDecorationStyle

object Paragraphs {
    fun paintWithBrush(paragraphs: MultiParagraph, canvas: DrawCanvas, brush: Shader, alpha: Float, shadow: ShadowSpec, decoration: TextDecorationStyle, drawStyle: FillStyle) {
        val paint = paint(paragraphs)
        paint.shader = brush
        if (!alpha.isNaN()) paint.alpha = (alpha * 255).toInt()
        draw(paragraphs, canvas, paint, shadow, decoration, drawStyle)
    }

    fun paintWithColor(paragraphs: MultiParagraph, canvas: DrawCanvas, color: Long, shadow: ShadowSpec, decoration: TextDecorationStyle, drawStyle: FillStyle) {
        val paint = paint(paragraphs)
        paint.color = ColorValue.argb(color)
        draw(paragraphs, canvas, paint, shadow, decoration, drawStyle)
    }

    private fun paint(paragraphs: MultiParagraph) = Paint(Paint.ANTI_ALIAS_FLAG).also { it.textSize = paragraphs.intrinsics.style.fontSize }

    private fun draw(paragraphs: MultiParagraph, canvas: DrawCanvas, paint: Paint, shadow: ShadowSpec, decoration: TextDecorationStyle, drawStyle: FillStyle) {
        if (shadow.blurRadius > 0f) paint.setShadowLayer(shadow.blurRadius, shadow.offsetX, shadow.offsetY, ColorValue.argb(shadow.color))
        paint.isUnderlineText = decoration.mask and TextDecorationStyle.UNDERLINE.mask != 0
        paint.isStrikeThruText = decoration.mask and TextDecorationStyle.LINE_THROUGH.mask != 0
        // Only a stroke style's width reaches the paint here; Compose also sets the stroke's
        // miter, join, cap and path effect.
        if (drawStyle.strokeWidth != null) {
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = drawStyle.strokeWidth
        }
        paragraphs.lines.forEachIndexed { i, (from, to) ->
            canvas.nativeCanvas.drawText(paragraphs.text, from, to, 0f, paragraphs.baselineOfLine(i), paint)
        }
    }
}
