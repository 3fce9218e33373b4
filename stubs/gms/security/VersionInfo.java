// Stands in for Play services' version constant: the lowest services version the app accepts.
package gms.security;

public final class VersionInfo {
    public static final int minimumVersion = 12451000;
}
