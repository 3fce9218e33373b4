/*
 * Three sources, declared in the order memory, disk, network.
 */
package app.image;

/**
 * Where a loaded image came from.
 */
public enum DataSource {
    MEMORY, DISK, NETWORK
}
