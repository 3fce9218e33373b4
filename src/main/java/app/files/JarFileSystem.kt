package app.files

import app.services.ZipEntryInfo
import okio.FileSystem
import okio.Path

/** The files of the jar at [jarPath] on [fileSystem], by path in [index]. */
class JarFileSystem(@JvmField val jarPath: Path, @JvmField val fileSystem: FileSystem, @JvmField val index: Map<Path, ZipEntryInfo>)
