// Stand-in for a shrunk string-concatenation helper of Play services.
package text;

public final class StringConcat {
    public static String concat(String prefix, int value) {
        return prefix + value;
    }
}
