package app.holder;

public final class TextFormat {
    private TextFormat() {
    }

    /** Appends value and suffix and returns the whole text. */
    public static String appendToString(StringBuilder sb, String value, String suffix) {
        return sb.append(value).append(suffix).toString();
    }

    /** The same as appendToString, under the name LibraryVersion calls. */
    public static String finish(StringBuilder sb, String value, String suffix) {
        return appendToString(sb, value, suffix);
    }
}
