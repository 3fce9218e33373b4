/*
 * Plain Java concatenation, so a null prefix or value becomes "null".
 */
package fb;

public final class ToStringHelper {
    public static String concat(String prefix, String value) {
        return prefix + value;
    }
}
