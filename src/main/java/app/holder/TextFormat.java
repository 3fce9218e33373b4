/*
 * Static string helpers and a menu id mapping; the class cannot be instantiated.
 */
package app.holder;

public final class TextFormat {
    private TextFormat() {
    }

    /** The menu item id of a text-toolbar format: formats 1 to 4 give ids 0 to 3. */
    public static int itemId(int format) {
        // There is no range check: format 3 gives 2, and 0 would give -1.
        return format - 1;
    }

    /** A builder that already holds the five given parts, in order. */
    public static StringBuilder builderOf(String a, String b, String c, String d, String e) {
        // A null part is appended as the text "null", as StringBuilder does.
        return new StringBuilder().append(a).append(b).append(c).append(d).append(e);
    }

    /** Appends value and suffix and returns the whole text. */
    public static String appendToString(StringBuilder sb, String value, String suffix) {
        // Changes sb itself, so the builder keeps the appended text after the call.
        return sb.append(value).append(suffix).toString();
    }

    /** The same as appendToString, under the name LibraryVersion calls. */
    public static String finish(StringBuilder sb, String value, String suffix) {
        return appendToString(sb, value, suffix);
    }
}
