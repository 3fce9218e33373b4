package app.version;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;

public final class VersionInfoHolder {

    public final String defaultLibraries;
    public final ProfileOwner provider;

    public VersionInfoHolder(Set set, ProfileOwner profileOwner) {
        this.defaultLibraries = formatLibraries(set);
        this.provider = profileOwner;
    }

    /**
     * Joins entries as name/version with single spaces and no trailing space, for example "a/1
     * b/2". An empty set gives "". Order follows the set's iteration.
     */
    public static String formatLibraries(Set set) {
        StringBuilder builder = new StringBuilder();
        Iterator it = set.iterator();
        while (it.hasNext()) {
            LibraryVersion libraryVersion = (LibraryVersion) it.next();
            builder.append(libraryVersion.libraryName);
            builder.append('/');
            builder.append(libraryVersion.version);
            if (it.hasNext()) {
                builder.append(' ');
            }
        }
        return builder.toString();
    }

    public final String getUserAgent() {
        ProfileOwner profileOwner = this.provider;
        Set registered;
        // The lock guards only taking the view. The view itself still reflects later changes to
        // the set.
        synchronized ((Set) profileOwner.registeredLibraries) {
            registered = Collections.unmodifiableSet((Set) profileOwner.registeredLibraries);
        }
        boolean empty = registered.isEmpty();
        String base = this.defaultLibraries;
        // With nothing registered, only the defaults are returned, without a trailing space.
        if (empty) {
            return base;
        }
        // One space separates the defaults from the registered libraries.
        StringBuilder builder = new StringBuilder().append(base).append(' ');
        Set current;
        synchronized ((Set) profileOwner.registeredLibraries) {
            current = Collections.unmodifiableSet((Set) profileOwner.registeredLibraries);
        }
        return builder.append(formatLibraries(current)).toString();
    }
}
