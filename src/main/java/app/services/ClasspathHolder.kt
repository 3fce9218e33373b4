package app.services

import okio.FileHandle
import okio.FileSystem
import okio.ForwardingFileSystem
import okio.Path
import okio.Path.Companion.toPath

/** The roots of the classpath of [loader], read through [fileSystem]. */
class ClasspathHolder(@JvmField val loader: ClassLoader, @JvmField val fileSystem: Files = Files()) {
    /** The machine's file system, opening files to read. */
    class Files : ForwardingFileSystem(FileSystem.SYSTEM) {
        fun open(path: Path): FileHandle = openReadOnly(path)
    }

    companion object {
        @JvmField
        val ROOT = "/".toPath()
    }
}
