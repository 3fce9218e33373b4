/*
 * Tests MultiActionLambda, which takes a target and a kind and, when invoked, performs the action
 * the kind selects and returns its result. Each test builds targets for a few kinds and checks
 * either the effect on the target or the value returned.
 */
package app.actions

import android.app.Activity
import android.database.sqlite.SQLiteDatabase
import android.graphics.Rect
import android.os.Bundle
import android.util.Size
import android.view.View
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import app.actions.ComponentHost.Pipeline
import app.actions.NodeRecord.Owner
import app.anchor.AnchorHolder
import app.database.DatabaseHelper
import app.database.DatabaseHolder
import app.geometry.PackedPoint
import app.navigation.NavigatorFactory
import app.navigation.NavigatorHolder
import app.paging.LoadEvent
import app.paging.LoadKind
import app.paging.PagingHolder
import app.paging.PagingStateHolder
import app.popup.PopupHolder
import app.services.ClasspathHolder
import java.io.File
import java.util.jar.JarOutputStream
import java.util.jar.Manifest
import java.util.zip.ZipEntry
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MultiActionLambdaTest {
    /**
     * Builds a fresh lambda for each call and invokes it at once, returning whatever the chosen
     * action returns.
     */
    private fun run(target: Any, kind: Int) = MultiActionLambda(target, kind)()

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun layoutPassComparesMeasuresBeforeLayout() {
        // Current 5 matches argument 5, current 3 differs from argument 7, and skipped adds phase
        // 2 to a mismatch of 4 against 9.
        val same = Owner(5).apply { layout.current = 5 }
        val grown = Owner(7).apply { layout.current = 3 }
        val skipped = Owner(9).apply { layout.current = 4; layout.phase = 2 }
        val root = ComponentHost.Root(ComponentHost.Records(arrayOf(NodeRecord(same), NodeRecord(grown), NodeRecord(skipped))))
        val host = ComponentHost(Pipeline(root))
        run(host, 0)
        // After the pass, same keeps 5, grown takes its argument 7, and skipped, with phase 2,
        // ends at 0 rather than 9.
        assertEquals(listOf(5, 7, 0), listOf(same, grown, skipped).map { it.layout.current })
        assertTrue(root.invalid && root.layoutRequested)
        assertEquals(2, host.pipeline.counter)
        // Kind 1 records the holder's token in the root's invalid set.
        run(PipelineHolder(host.pipeline, "t"), 1)
        assertEquals(setOf("t"), root.invalidTokens)
        val layer = ControllerHolder.current
        layer.host = host
        // Kind 2 is expected to attach the host that was set on the current layer.
        run(layer, 2)
        assertTrue(host.attached)
        layer.shape = ControllerHolder.Shape(2f)
        layer.density = 3f
        // Kind 3 takes a lambda that is handed a ControllerHolder; this one gives it a 10 by 20
        // size.
        run({ it: Any -> (it as ControllerHolder).size = Size(10, 20) }, 3)
        val rect = Rect()
        assertTrue(layer.outline!!.getRect(rect))
        // The outline covers the 10 by 20 size with radius 6, the shape's 2 times the density 3.
        assertEquals(Rect(0, 0, 10, 20) to 6f, rect to layer.outline!!.radius)
    }

    @Test
    fun textInputHelpers() {
        val view = View(activity)
        view.tag = "old"
        // Kinds 4 and 5 clear a stored value, the view tag and the editor cache; kinds 6 and 7
        // return an InputMethodManager and a BaseInputConnection for the view.
        run(app.text.TextHolder(view), 4)
        assertNull(view.tag)
        val editor = app.text.TextEditorHolder().apply { cache = "laid out" }
        run(editor, 5)
        assertNull(editor.cache)
        assertTrue(run(app.input.TextLayoutHolder(view), 6) is InputMethodManager)
        assertTrue(run(app.input.InputConnectionHolder(view), 7) is BaseInputConnection)
    }

    @Test
    fun anchorAndPopupGeometry() {
        val source = AnchorHolder.Source(View(activity))
        // Puts 3f's float bits in the high 32 bits and 4f's in the low 32, which PackedPoint reads
        // back as x 3 and y 4.
        val point = (3f.toRawBits().toLong() shl 32) or 4f.toRawBits().toLong()
        val anchor = { packed: Long -> run(AnchorHolder(MutableStateFlow(PackedPoint(packed)), source), 8) }
        assertEquals(android.graphics.PointF(3f, 4f), anchor(point))
        assertNull(anchor(0x7FC000007FC00000L))
        val content = View(activity)
        val popup = PopupHolder(content)
        // Kind 9 is false while the content is detached, still false once it is attached with no
        // content size, and true after a 1 by 1 size.
        assertFalse(run(popup, 9) as Boolean)
        activity.setContentView(content)
        assertFalse(run(popup, 9) as Boolean)
        popup.popupContentSize = Size(1, 1)
        assertTrue(run(popup, 9) as Boolean)
    }

    @Test
    fun lifecycleWiring() {
        val owner = object : ViewModelStoreOwner {}
        // Kind 10 must hand back the same object for the same owner on both calls.
        assertSame(run(owner, 10), run(owner, 10))
        val added = mutableListOf<LifecycleObserver>()
        // Records observers instead of registering them, so the test can see what kind 21 adds.
        val lifecycle = object : LifecycleRegistry(ProcessLifecycleOwner.i) {
            override fun addObserver(observer: LifecycleObserver) {
                added += observer
            }
        }
        val holder = app.lifecycle.ObserverHolder(lifecycle)
        run(holder, 21)
        // Kind 21 adds the holder itself as the observer.
        assertEquals(listOf(holder), added)
    }

    @Test
    fun navigator() {
        assertTrue(run(NavigatorHolder(), 11) is NavigatorFactory)
    }

    @Test
    fun pagingRefreshEvent() {
        val refresh = LoadEvent(LoadKind.REFRESH)
        // Builds a paging state whose queue holds the given events and returns what kind 13 yields
        // for it.
        val first = { events: List<Any> -> run(PagingHolder(PagingHolder.Source(PagingStateHolder().apply { events.forEach(queue::add) })), 13) }
        assertNull(first(listOf()))
        // Only the first queued event counts: an APPEND ahead of the REFRESH gives null, and a
        // REFRESH in first place is returned as the same object.
        assertNull(first(listOf(LoadEvent(LoadKind.APPEND), refresh)))
        assertSame(refresh, first(listOf(refresh)))
    }

    @Test
    fun coroutineSignals() {
        val job = kotlinx.coroutines.Job()
        // Kind 14 cancels the task's job; kind 15 sends Unit on the signal channel.
        run(app.coroutines.TaskBase(job), 14)
        assertTrue(job.isCancelled)
        val signal = app.signal.SignalHolder()
        run(signal, 15)
        assertEquals(Unit, signal.channel.received.tryReceive().getOrNull())
    }

    @Test
    fun lazyValues() {
        // Kind 16 yields the activity's display, expected to be display 0.
        assertEquals(0, (run(app.bridge.DisplayHolder(activity), 16) as android.view.Display).displayId)
        val callback = object : DatabaseHelper.Callback {
            override fun onCreate(db: SQLiteDatabase) {}

            override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
        }
        // With both flags true, the database is named by its absolute path in noBackupFilesDir and
        // uses write-ahead logging; with both false, the bare name is kept.
        val helper = run(DatabaseHolder(activity, "a.db", callback, 1, true, true), 17) as DatabaseHelper
        assertEquals(File(activity.noBackupFilesDir, "a.db").absolutePath, helper.databaseName)
        assertTrue(helper.writableDatabase.isWriteAheadLoggingEnabled)
        val named = run(DatabaseHolder(activity, "b.db", callback, 1, false, false), 17) as DatabaseHelper
        assertEquals("b.db", named.databaseName)
        // The expected value is 2 to the 64th, 18446744073709551616, plus 5.
        assertEquals(java.math.BigInteger("18446744073709551621"), run(app.holder.KeyHolder(1, 0, 5), 18))
        assertEquals(3, (run(Array(3) { app.serial.SerialElement() }, 19) as Array<*>).size)
        assertEquals(2, (run(app.config.ConfigHolder(), 20) as app.listener.ConfigListener).kind)
        val data = Bundle().apply { putString("a", "1"); putString("google.sent", "2") }
        // The google.sent entry is dropped from the message's data bundle while a is kept.
        val bundle = run(app.messaging.RemoteMessageHolder(com.google.firebase.messaging.RemoteMessage(data)), 24) as Bundle
        assertEquals(setOf("a"), bundle.keySet())
        org.robolectric.Shadows.shadowOf(activity.packageManager).getInternalMutablePackageInfo(activity.packageName).versionName = "2.0"
        // Kind 25 is expected to return the version name set on the package manager shadow.
        assertEquals("2.0", run(app.version.VersionHolder(activity), 25))
    }

    @Test
    fun serializationDescriptors() {
        val polymorphic = kotlinx.serialization.PolymorphicSerializer(Number::class).descriptor
        // Kind 26's descriptor must match the polymorphic serializer's in serial name and in the
        // name of element 1.
        val ours = run(app.serializers.PolymorphicHolder(Number::class), 26) as SerialDescriptor
        assertEquals(polymorphic.serialName, ours.serialName)
        assertEquals(polymorphic.getElementDescriptor(1).serialName, ours.getElementDescriptor(1).serialName)
        val built = buildClassSerialDescriptor("X") { element("a", polymorphic) }
        // Kind 27 with an empty array is expected to return the hash code of the built descriptor.
        assertEquals(built.hashCode(), run(app.descriptors.PigeonDescriptor(built, arrayOf()), 27))
    }

    @Test
    fun classpathRootsListJarsFirst() {
        val dir = kotlin.io.path.createTempDirectory().toFile()
        val jar = File(dir, "r.jar")
        // The jar holds a manifest, a text file and a class entry, and every entry is left empty.
        JarOutputStream(jar.outputStream(), Manifest().apply { mainAttributes.putValue("Manifest-Version", "1.0") }).use {
            it.putNextEntry(ZipEntry("a.txt"))
            it.putNextEntry(ZipEntry("B.class"))
        }
        // The directory comes before the jar on the loader's path, and the null parent keeps the
        // system classpath out.
        val holder = ClasspathHolder(java.net.URLClassLoader(arrayOf(dir.toURI().toURL(), jar.toURI().toURL()), null))
        val roots = run(holder, 28) as List<Pair<Any, Any>>
        val jarFs = roots[0].first as app.files.JarFileSystem
        // The jar's index keeps the manifest and a.txt but not B.class.
        assertEquals(listOf("/META-INF/MANIFEST.MF", "/a.txt"), jarFs.index.keys.map { it.toString() }.sorted())
        assertEquals(ClasspathHolder.ROOT, roots[0].second)
        // After the jar's pair come the holder's file system and the directory's path, so the jar
        // is listed first despite its later position.
        assertEquals(listOf<Any>(holder.fileSystem, app.paths.PathFactory.fromFile(dir)), roots.drop(1).flatMap { it.toList() })
        val failure = { bytes: ByteArray ->
            jar.writeBytes(bytes)
            val loader = object : ClassLoader(null) {
                // Returns the manifest URL for any non-empty name and nothing for the empty name,
                // pointing the holder at the rewritten jar.
                override fun getResources(name: String) = java.util.Collections.enumeration(
                    if (name.isEmpty()) listOf() else listOf(java.net.URL("jar:" + jar.toURI() + "!/META-INF/MANIFEST.MF")))
            }
            runCatching { run(ClasspathHolder(loader), 28) }.exceptionOrNull()?.message
        }
        // Ten zero bytes are rejected as not a zip, with the size in the message.
        assertEquals("not a zip: size=10", failure(ByteArray(10)))
        // An end record on disk 1.
        val spanned = java.nio.ByteBuffer.allocate(22).order(java.nio.ByteOrder.LITTLE_ENDIAN).putInt(101010256).putShort(1)
        assertEquals("unsupported zip: spanned", failure(spanned.array()))
    }

    @Test
    fun synchronizedCallRunsTheStoredFunction() {
        // Kind 29 calls the stored function and returns its 7.
        assertEquals(7, run(app.concurrent.SynchronizedHolder({ 7 }), 29))
    }
}
