package ui.cache

import android.content.res.Resources

/**
 * hashCode uses the same two fields that equals compares.
 */
data class ResourcesThemeKey(
    val resId: Int,
    val theme: Resources.Theme,
) {
    // Hash and text form lead with the theme.
    override fun hashCode(): Int = theme.hashCode() * 31 + resId.hashCode()

    override fun toString(): String = "Key(theme=$theme, id=$resId)"
}
