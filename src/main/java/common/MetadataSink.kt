package common

/** Where session metadata is PUT: the kind-19 holder of the API client and mapper. */
typealias MetadataSink = app.prefs.TaggedHolder
