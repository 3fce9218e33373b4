/*
 * Packs many small zero-argument actions into one function object: the constructor stores a target
 * and an integer kind, and invoke switches on kind and casts target to the type that branch
 * expects. Kinds 0–5, 12, 14, 15 and 21–23 go through runAction, which switches on the same kind
 * to run a side effect, and invoke then returns Unit. The other listed kinds build or look up a
 * value and return it. Any unmatched kind, negative or above 28, runs a stored function under a
 * lock. A target of the wrong type for its kind fails with ClassCastException at the cast.
 */
package app.actions

import android.content.Context
import android.database.sqlite.SQLiteOpenHelper
import android.os.Bundle
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.InputMethodManager
import app.builders.PolymorphicBuilder
import app.webview.compat.CompatHandler
import app.database.DatabaseHelper
import app.descriptors.OpenKind
import app.files.Sources
import app.navigation.NavigatorFactory
import app.paths.PathFactory
import app.services.ZipEntryInfo
import app.webview.pigeon.PigeonCodec
import app.zip.ZipEndRecord
import app.zipfiles.ZipFiles
import java.io.File
import java.io.IOException
import java.math.BigInteger
import java.net.URI
import java.util.Collections
import kotlinx.serialization.descriptors.SerialDescriptor

/**
 * Function whose [kind] selects which body runs against [target].
 */
public class MultiActionLambda : kotlin.jvm.internal.Lambda<Any?>, Function0<Any?> {

    /**
     * Object the selected branch works on; its required runtime type depends on kind.
     */
    @JvmField
    val target: Any
    /**
     * Branch selector shared by invoke and runAction, so both switches must agree on what each
     * number means.
     */
    @JvmField
    val kind: Int

    /**
     * The arity of 0 passed to the superclass matches Function0: invoke takes no arguments.
     */
    public constructor(target: Any, kind: Int) : super(0) {
        this.target = target
        this.kind = kind
    }

    /**
     * Returns Unit for side-effect kinds and the computed value otherwise; some branches return
     * null when their condition fails.
     */
    public override fun invoke(): Any? {
        when (kind) {
            0 -> {
                runAction()
                return Unit
            }
            1 -> {
                runAction()
                return Unit
            }
            2 -> {
                runAction()
                return Unit
            }
            3 -> {
                runAction()
                return Unit
            }
            4 -> {
                runAction()
                return Unit
            }
            5 -> {
                runAction()
                return Unit
            }
            6 -> {
                // Looks up the input method service through the holder's view's context, so the
                // view must already have a context.
                val holder = target as app.input.TextLayoutHolder
                val context = holder.view.context
                return context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            }
            7 -> {
                val holder = target as app.input.InputConnectionHolder
                // The false argument builds a connection that is not a full editor.
                return BaseInputConnection(holder.view, false)
            }
            8 -> {
                val holder = target as app.anchor.AnchorHolder
                // A value is resolved only when the packed point differs from that fixed sentinel
                // and is not unspecified; otherwise null is returned.
                if (holder.state.value.packed != 9205357640488583168L && !app.geometry.PackedPoint.isUnspecified(holder.state.value.packed)) {
                    return holder.source.resolve(holder.state.value.packed)
                }
                return null
            }
            9 -> {
                val holder = target as app.popup.PopupHolder
                val content = app.popup.PopupHolder.contentOf(holder)
                // Content counts only if it exists and is currently shown; the result is true only
                // when that holds and a content size is also known.
                val attached = if (content != null && content.isShown()) content else null
                return attached != null && holder.popupContentSize != null
            }
            10 -> return androidx.lifecycle.SavedStateHandleSupport.savedStateHandlesVM(target as androidx.lifecycle.ViewModelStoreOwner)
            11 -> {
                // The cast is kept only as a type check; the returned factory does not use the
                // holder.
                target as app.navigation.NavigatorHolder
                return NavigatorFactory()
            }
            12 -> {
                runAction()
                return Unit
            }
            13 -> {
                val holder = target as app.paging.PagingHolder
                // Only the head of the event queue is examined; an empty queue gives null.
                val events = (holder.source.pagingState as app.paging.PagingStateHolder).queue.events()
                val first = events.firstOrNull()
                // A refresh load event at the head is returned; any other event type or load kind
                // gives null.
                if (first != null && first is app.paging.LoadEvent && first.kind == app.paging.LoadKind.REFRESH) {
                    return first
                }
                return null
            }
            14 -> {
                runAction()
                return Unit
            }
            15 -> {
                runAction()
                return Unit
            }
            16 -> {
                val holder = target as app.bridge.DisplayHolder
                return holder.compute()
            }
            17 -> {
                val holder = target as app.database.DatabaseHolder
                val helper: SQLiteOpenHelper
                // With a name and useFile set, the database lives at an absolute path under the
                // no-backup files directory; otherwise the name is passed on unchanged.
                if (holder.name != null && holder.useFile) {
                    helper = DatabaseHelper(holder.context, File(holder.context.getNoBackupFilesDir(), holder.name).getAbsolutePath(), CompatHandler(null, 0), holder.callback, holder.version)
                } else {
                    helper = DatabaseHelper(holder.context, holder.name, CompatHandler(null, 0), holder.callback, holder.version)
                }
                // Write-ahead logging is applied to the helper after construction, before it is
                // handed back.
                helper.setWriteAheadLoggingEnabled(holder.writeAheadLogging)
                return helper
            }
            18 -> {
                val holder = target as app.holder.KeyHolder
                // Joins three parts into one number: with high=1, middle=2, low=3, each between 0
                // and 2^32−1, the result is 1·2^64 + 2·2^32 + 3.
                return BigInteger.valueOf(holder.high)
                    .shiftLeft(32)
                    .or(BigInteger.valueOf(holder.middle))
                    .shiftLeft(32)
                    .or(BigInteger.valueOf(holder.low))
            }
            19 -> {
                val holder = target as Array<app.serial.SerialElement>
                // Creates an array of nulls with one slot per element, for the caller to fill.
                return arrayOfNulls<app.slots.Slot>(holder.size)
            }
            20 -> {
                val holder = target as app.config.ConfigHolder
                return app.listener.ConfigListener(holder, 2)
            }
            21 -> {
                runAction()
                return Unit
            }
            22 -> {
                runAction()
                return Unit
            }
            23 -> {
                runAction()
                return Unit
            }
            24 -> {
                val holder = target as app.messaging.RemoteMessageHolder
                val bundle = Bundle()
                // Each data entry becomes a string extra under the same key; empty data yields an
                // empty Bundle.
                for (entry in holder.message.data.entries) {
                    bundle.putString(entry.key, entry.value)
                }
                return bundle
            }
            25 -> {
                val holder = target as app.version.VersionHolder
                // Reads the version name of this app's own package with no extra flags.
                return holder.context.getPackageManager().getPackageInfo(holder.context.getPackageName(), 0).versionName
            }
            26 -> {
                val holder = target as app.serializers.PolymorphicHolder
                // The descriptor has the open kind and no element descriptors; the builder
                // receives the holder.
                val descriptor = PigeonCodec.createDescriptor(
                    "kotlinx.serialization.Polymorphic",
                    OpenKind,
                    arrayOf<SerialDescriptor>(), PolymorphicBuilder(holder, 4))
                return app.descriptors.PolymorphicDescriptor(descriptor, holder.context)
            }
            27 -> {
                val holder = target as app.descriptors.PigeonDescriptor
                return PigeonCodec.wrap(holder, holder.parts)
            }
            28 -> {
                val holder = target as app.services.ClasspathHolder
                val loader = holder.loader
                val fs = holder.fileSystem
                // Resources found for the empty name are the classpath roots; only those with the
                // file protocol are kept as directory roots.
                val dirs = Collections.list(loader.getResources(""))
                val result = mutableListOf<Pair<Any, Any>>()
                for (dir in dirs) {
                    if (dir.protocol == "file") {
                        val root = PathFactory.fromFile(File(dir.toURI()))
                        result.add(Pair(fs, root))
                    }
                }
                val manifests = Collections.list(loader.getResources("META-INF/MANIFEST.MF"))
                val jars = mutableListOf<Pair<Any, Any>>()
                for (manifest in manifests) {
                    val path = manifest.toString()
                    // A manifest URL like jar:file:/a/b.jar!/META-INF/MANIFEST.MF yields
                    // file:/a/b.jar after dropping the jar: prefix and everything from the first
                    // bang; URLs without that shape are skipped.
                    if (!path.startsWith("jar:file:")) continue
                    val bang = path.indexOf("!")
                    if (bang == -1) continue
                    val jarPath = PathFactory.fromFile(File(URI.create(path.substring("jar:".length, bang))))
                    val predicate = app.services.ZipPredicate
                    val zip = fs.open(jarPath)
                    val zipFileSystem = try {
                        // Scanning starts 22 bytes before the end, since a file shorter than that
                        // is rejected as not a zip.
                        var scanOffset = zip.size() - 22
                        if (scanOffset < 0L) {
                            throw IOException("not a zip: size=" + zip.size())
                        }
                        // The scan goes back at most 65536 bytes, enough room for a comment whose
                        // length is read as an unsigned 16-bit value, and never below offset 0.
                        val stopOffset = Math.max(scanOffset - 65536L, 0L)
                        var record: ZipEndRecord
                        // Scan backwards for the end of central directory record.
                        while (true) {
                            // A fresh buffered source is opened at each candidate offset and
                            // closed in the finally block whether or not it matches.
                            val source = Sources.buffer(zip.source(scanOffset))
                            try {
                                if (source.readIntLe() == 101010256) {
                                    val diskNumber = source.readShortLe().toInt() and 0xffff
                                    val diskWithCentralDir = source.readShortLe().toInt() and 0xffff
                                    val entryCount = (source.readShortLe().toInt() and 0xffff).toLong()
                                    // The two entry counts must match and both disk numbers must
                                    // be 0; otherwise the archive is refused as spanned.
                                    if (entryCount != (source.readShortLe().toInt() and 0xffff).toLong() || diskNumber != 0 || diskWithCentralDir != 0) {
                                        throw IOException("unsupported zip: spanned")
                                    }
                                    // Skips the 4-byte field between the entry count and the
                                    // directory offset; its value is not needed here.
                                    source.skip(4L)
                                    // Masking keeps the 32-bit offset unsigned, so offsets above
                                    // 2^31 stay positive.
                                    val centralDirectoryOffset = source.readIntLe().toLong() and 0xffffffffL
                                    val commentByteCount = source.readShortLe().toInt() and 0xffff
                                    record = ZipEndRecord(commentByteCount, entryCount, centralDirectoryOffset)
                                    // Consumes the comment bytes; the text itself is not kept.
                                    source.readUtf8(commentByteCount.toLong())
                                    break
                                }
                            } finally {
                                source.close()
                            }
                            // No match at this offset, so the scan steps back one byte and retries
                            // until stopOffset is passed.
                            scanOffset--
                            if (scanOffset < stopOffset) {
                                throw IOException("not a zip: end of central directory signature not found")
                            }
                        }
                        // The locator, when present, sits 20 bytes before the end record; it is
                        // checked only at a positive offset.
                        val locatorOffset = scanOffset - 20
                        if (locatorOffset > 0L) {
                            // A zip64 locator, if present, points at the record holding the real counts and offsets.
                            Sources.buffer(zip.source(locatorOffset)).use { locator ->
                                if (locator.readIntLe() == 117853008) {
                                    val diskWithCentralDir = locator.readIntLe()
                                    val zip64RecordOffset = locator.readLongLe()
                                    val totalDisks = locator.readIntLe()
                                    // The locator must report one disk with the directory on disk
                                    // 0, or the archive is refused as spanned.
                                    if (totalDisks != 1 || diskWithCentralDir != 0) {
                                        throw IOException("unsupported zip: spanned")
                                    }
                                    Sources.buffer(zip.source(zip64RecordOffset)).use { zip64 ->
                                        val signature = zip64.readIntLe()
                                        // The offset from the locator must point at the expected
                                        // record signature; a mismatch is reported with both
                                        // values in hex.
                                        if (signature != 101075792) {
                                            throw IOException("bad zip: expected " + ZipFiles.hex(101075792) + " but was " + ZipFiles.hex(signature))
                                        }
                                        // Skips 12 bytes of fields before the disk numbers that
                                        // are not used here.
                                        zip64.skip(12L)
                                        val diskNumber = zip64.readIntLe()
                                        val diskWithCentralDirStart = zip64.readIntLe()
                                        val entryCount = zip64.readLongLe()
                                        // As in the short record, equal entry counts and disk 0
                                        // are required.
                                        if (entryCount != zip64.readLongLe() || diskNumber != 0 || diskWithCentralDirStart != 0) {
                                            throw IOException("unsupported zip: spanned")
                                        }
                                        // Skips the 8-byte field before the 64-bit directory
                                        // offset.
                                        zip64.skip(8L)
                                        val centralDirectoryOffset = zip64.readLongLe()
                                        // The 64-bit count and offset replace the short record's
                                        // values; the comment length is kept.
                                        record = ZipEndRecord(record.commentByteCount, entryCount, centralDirectoryOffset)
                                    }
                                }
                            }
                        }
                        val entries = ArrayList<ZipEntryInfo>()
                        // All central directory entries are read in sequence from one source
                        // opened at the directory offset.
                        Sources.buffer(zip.source(record.centralDirectoryOffset)).use { directory ->
                            for (i in 0L until record.entryCount) {
                                val entry = ZipFiles.readEntry(directory)
                                // Every local header must start before the central directory; one
                                // that does not rejects the whole jar.
                                if (entry.offset >= record.centralDirectoryOffset) {
                                    throw IOException("bad zip: local file header offset >= central directory offset")
                                }
                                // Only entries the predicate accepts go into the index.
                                if (predicate.invoke(entry)) {
                                    entries.add(entry)
                                }
                            }
                        }
                        val index = ZipFiles.buildIndex(entries)
                        app.files.JarFileSystem(jarPath, fs, index)
                    } catch (e: Throwable) {
                        try {
                            zip.close()
                        } catch (closeError: Throwable) {
                            e.addSuppressed(closeError)
                        }
                        throw e
                    }
                    // On success the handle is closed too; the jar file system gets the path and
                    // outer file system, not this handle, and close errors are ignored.
                    try {
                        zip.close()
                    } catch (ignored: Throwable) {
                    }
                    // Each jar file system is paired with the shared root path.
                    jars.add(Pair(zipFileSystem, app.services.ClasspathHolder.ROOT))
                }
                // Jar entries come first in the returned list, followed by the directory roots.
                return jars + result
            }
            else -> {
                // Any unmatched kind locks the holder, then invokes the function stored on its
                // cell and returns the result while the lock is still held.
                val holder = target as app.concurrent.SynchronizedHolder
                synchronized(holder) {
                    val cell = holder.cell as app.concurrent.SynchronizedHolder
                    val impl = cell.source as () -> Any?
                    return impl.invoke()
                }
            }
        }
    }

    /**
     * Runs the side effect for kinds that invoke routes here; any kind it does not list, including
     * 23, reaches the plugin branch at the end.
     */
    fun runAction() {
        when (kind) {
            0 -> {
                val host = target as ComponentHost
                // Resets the counter and prepares every root record before measuring: current
                // moves into previous, current becomes Int.MAX_VALUE, dirty clears, and phase 2
                // advances to 3.
                host.pipeline.counter = 0
                val records = host.pipeline.root.nodes()
                if (records.count > 0) {
                    for (i in 0 until records.count) {
                        val record = records.items[i] as NodeRecord
                        record.owner.layout.previous = record.owner.layout.current
                        record.owner.layout.current = Int.MAX_VALUE
                        record.owner.layout.dirty = false
                        if (record.owner.layout.phase == 2) {
                            record.owner.layout.phase = 3
                        }
                    }
                }
                // Measure runs and the inner root is flushed before comparing results, so each
                // measured value is fresh.
                host.dispatch(Stage.MEASURE)
                host.inner().root().flush()
                val root = host.pipeline.root
                val rootRecords = root.nodes()
                if (rootRecords.count > 0) {
                    for (i in 0 until rootRecords.count) {
                        val record = rootRecords.items[i] as NodeRecord
                        // A record whose measured value differs from its saved previous value
                        // invalidates the root and requests layout; a value still at Int.MAX_VALUE
                        // also resets that record's layout.
                        if (record.owner.layout.previous != record.measuredValue()) {
                            root.invalidate()
                            root.requestLayout()
                            if (record.measuredValue() == Int.MAX_VALUE) {
                                record.owner.layout.reset()
                            }
                        }
                    }
                }
                // Layout is dispatched only after all records have been compared.
                host.dispatch(Stage.LAYOUT)
            }
            1 -> {
                val holder = target as PipelineHolder
                holder.owner().invalidate(holder.token)
            }
            2 -> {
                val holder = target as ControllerHolder
                val host = holder.host
                // Nothing happens when the holder has no host.
                if (host != null) host.onAttached()
            }
            3 -> {
                val callback = target as kotlin.jvm.functions.Function1<Any, Any>
                val holder = ControllerHolder.current
                // The callback runs on the current holder first, so the outline built next
                // reflects any changes it makes to shape, size, direction or density.
                callback.invoke(holder)
                holder.outline = holder.shape.createOutline(holder.size, holder.layoutDirection, holder.density)
            }
            4 -> {
                val holder = target as app.text.TextHolder
                PigeonCodec.attach(holder.view, null)
            }
            5 -> {
                val holder = target as app.text.TextEditorHolder
                // Clearing the cache makes the next use rebuild it.
                holder.cache = null
            }
            12 -> {
                val holder = target as app.navigation.ShowHolder
                holder.dismiss()
            }
            14 -> {
                val holder = target as app.coroutines.TaskBase
                // Cancels with no cause.
                holder.cancel(null)
            }
            15 -> {
                val holder = target as app.signal.SignalHolder
                holder.channel.send(Unit)
            }
            21 -> {
                val holder = target as app.lifecycle.ObserverHolder
                holder.lifecycle.a(holder)
            }
            22 -> {
                app.scope.UpdateScope.invalidate(target as app.scope.UpdateScope)
            }
            else -> {
                val holder = target as app.analytics.DeviceContextPlugin
                val lifecycle = (holder.source as androidx.lifecycle.LifecycleOwner).lifecycle
                // The plugin is registered on the source's lifecycle through an adapter built with
                // selector 1.
                lifecycle.a(app.observers.LifecycleAdapter(holder, 1))
            }
        }
    }

}
