// Stands in for the Flutter engine's settings configuration sent to Dart, by generation.
package settings;

public class ConfigEntry {
    public final int generation;

    public ConfigEntry(int generation) {
        this.generation = generation;
    }
}
