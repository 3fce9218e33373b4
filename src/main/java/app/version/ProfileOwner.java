package app.version;

import java.util.HashSet;
import java.util.Set;

/**
 * The libraries registered at run time; VersionInfoHolder appends them to the user agent.
 */
public final class ProfileOwner {
    public final Set registeredLibraries = new HashSet();

    /** The input content this owner holds (a ProfileOwnerApi25Impl). */
    public Object impl;
}
