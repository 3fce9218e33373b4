/*
 * Exercises SwitchCallback, a one-argument function whose behaviour is picked by its kind number,
 * with three captured values whose roles change with the kind. Each test builds the callback for
 * one or a few kinds, feeds it the argument that kind expects, and checks the returned value or
 * the side effects on the captured objects. The kinds span effect registration with disposal,
 * graphics layers and placement, and text editing, key handling and drawing. They also cover
 * sheets, drag and drop, focus search, channels, navigation, photo EXIF, analytics plugins and
 * permissions, with a final kind that falls through to an ActionReducer.
 */
package app.callbacks

import actions.ActionReducer
import activity.BackDispatcher
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.RectF
import android.location.Location
import android.media.ExifInterface
import android.net.Uri
import android.os.Bundle
import android.util.LayoutDirection
import android.view.DragEvent
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.TestOwner
import channels.BufferedQueue
import channels.ChannelConstants
import channels.ClosedResult
import channels.ResultChannel
import clock.Stamp
import com.segment.analytics.kotlin.core.Analytics
import com.segment.analytics.kotlin.core.Configuration
import com.segment.analytics.kotlin.core.Settings
import com.segment.analytics.kotlin.core.System
import com.segment.analytics.kotlin.core.TrackEvent
import com.segment.analytics.kotlin.core.platform.Plugin
import common.CaptureController
import common.CaptureResult
import draganddrop.DropEvent
import draganddrop.DropNode
import draganddrop.DropTarget
import drawing.DrawingScope
import editing.FieldSelection
import focus.FocusNode
import flows.ChannelHolder
import graphics.DrawCanvas
import graphics.MutableLayerScope
import graphics.Origin
import history.UndoHistory
import input.CommitText
import input.EditProcessor
import input.FieldValue
import input.OffsetMap
import interop.ViewHolder
import java.io.File
import java.awt.image.BufferedImage
import javax.imageio.ImageIO
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.serialization.json.JsonObject
import logging.ConsoleLog
import migration.MigrationForwarder
import migration.MigrationSource
import modifiers.OffsetNode
import modifiers.PaddingNode
import navhost.AnimationScope
import navhost.EntryState
import navigation.RouteDestination
import navigation.RouteEntry
import navigation.RouteNavigator
import observers.EntryObserver
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import permissions.PermissionController
import permissions.PermissionRequest
import placement.MeasureContext
import placement.PlaceScope
import placement.PlaceableItem
import platform.ComposeHostView
import platform.DropTargets
import plugins.PluginHost
import routing.RouteHost
import runtime.DisposableHandle
import runtime.EffectScope
import runtime.MutableStateValue
import saveable.RegistryEntry
import saveable.SaveableHolder
import select.SelectClause
import sheet.SheetState
import snapshot.ObservableList
import store.StoreScope
import style.ColorForeground
import style.TextDecorationStyle
import text.AnnotatedText
import text.Link
import text.LinkRange
import text.MultiParagraph
import text.ParagraphIntrinsics
import text.Range
import text.TextLayoutInput
import text.TextLayoutResult
import text.TextSpanStyle
import text.TextStyle
import textfield.FieldState
import textfield.KeyAction
import textfield.KeyInputHandler
import textfield.LineLayout
import textfield.LinkInteraction
import textfield.StyleScope
import textinput.InputSession
import transition.EnterSpecImpl
import transition.ExitSpecImpl
import transition.ScaleSpec
import transition.TransitionData
import transition.TransitionHolder
import transition.VisibilityState
import tree.TraversalAction
import tree.TreeNode
import unit.Density

@RunWith(RobolectricTestRunner::class)
class SwitchCallbackTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * Builds a SwitchCallback for the given kind and applies it once, returning whatever that kind
     * yields, such as a DisposableHandle, an Origin or a TraversalAction.
     */
    private fun call(first: Any?, second: Any?, third: Any?, kind: Int, arg: Any?): Any? {
        val function: (Any?) -> Any? = SwitchCallback(first, second, third, kind)
        return function(arg)
    }

    /**
     * Builds a FieldValue whose selection is the packed range start..end. Leaving end out gives a
     * collapsed cursor, so value("ab", 2) is "ab" with the cursor after b.
     */
    private fun value(text: String, start: Int, end: Int = start) = FieldValue(AnnotatedText(text), Range.pack(start, end))

    @Test
    fun effectsRegisterAndDispose() {
        val dispatcher = BackDispatcher()
        var presses = 0
        val back = BackPressCallback(true, MutableStateValue({ presses++ }))
        // Kind 0 adds the back callback to the dispatcher for the owner and returns a handle.
        // Disposing the handle removes the callback, so only the first of the two presses is
        // counted.
        val backDisposer = call(dispatcher, TestOwner(), back, 0, EffectScope()) as DisposableHandle
        dispatcher.onBackPressed()
        backDisposer.dispose()
        dispatcher.onBackPressed()
        assertEquals(1, presses)

        // Disposing the kind 1 handle removes key "a" from both the visible list and the holder's
        // target sizes, leaving both empty.
        val visible = ObservableList().apply { add("a") }
        val holder = TransitionHolder().apply { targetSizes["a"] = 5L }
        (call(visible, "a", holder, 1, EffectScope()) as DisposableHandle).dispose()
        assertTrue(visible.isEmpty() && holder.targetSizes.isEmpty())

        val saveable = SaveableHolder().apply { savedStates["a"] = mapOf("old" to 1) }
        val entry = RegistryEntry()
        // Kind 13 registers the entry under "a" and drops the state saved earlier for that key.
        // Registering the same key again while the first registration is live throws
        // IllegalArgumentException.
        val registry = call(saveable, "a", entry, 13, EffectScope()) as DisposableHandle
        assertSame(entry, saveable.registries["a"])
        assertFalse(saveable.savedStates.containsKey("a"))
        val twice = assertThrows(IllegalArgumentException::class.java) { call(saveable, "a", RegistryEntry(), 13, EffectScope()) }
        assertEquals("Key a was used multiple times ", twice.message)
        // Values put into the entry after registration are what disposal saves back under "a", and
        // the registry slot is then freed.
        entry.values["x"] = 2
        registry.dispose()
        assertEquals(mapOf("x" to 2), saveable.savedStates["a"])
        assertTrue(saveable.registries.isEmpty())

        val routes = ObservableList()
        val route = RouteEntry(RouteDestination("home"), null)
        val completed = mutableListOf<RouteEntry>()
        // Kind 20 appends the route to the list at once. On disposal the observer is told the
        // entry completed, and the list is emptied.
        val routeDisposer = call(routes, route, EntryObserver { completed += it }, 20, EffectScope()) as DisposableHandle
        assertEquals(listOf(route), routes)
        routeDisposer.dispose()
        assertEquals(listOf(route), completed)
        assertTrue(routes.isEmpty())
    }

    @Test
    fun graphicsLayerAndTransformOrigin() {
        val layer = MutableLayerScope()
        // Kind 2 takes the layer's alpha from the first state and uses the second state's 2 on
        // both scale axes, with a centred transform origin.
        call(MutableStateValue(0.5f), MutableStateValue(2f), null, 2, layer)
        assertEquals(0.5f, layer.alpha)
        assertEquals(2f, layer.scaleX)
        assertEquals(2f, layer.scaleY)
        assertEquals(Origin.CENTER, layer.transformOrigin)

        val enter = EnterSpecImpl(TransitionData(ScaleSpec(0.8f, 7L)))
        val noExit = ExitSpecImpl(TransitionData())
        // Kind 3 picks a transform origin for the given visibility state. After exit, with only an
        // enter scale present, it uses that scale's origin 7; while visible, it keeps the
        // passed-in origin 9; with no scale on either side, pre-enter falls back to the centre.
        assertEquals(7L, (call(null, enter, noExit, 3, VisibilityState.PostExit) as Origin).packed)
        assertEquals(9L, (call(Origin(9L), enter, noExit, 3, VisibilityState.Visible) as Origin).packed)
        val none = call(null, EnterSpecImpl(TransitionData()), noExit, 3, VisibilityState.PreEnter) as Origin
        assertEquals(Origin.CENTER, none.packed)
    }

    @Test
    fun placesByOffsetAndPadding() {
        // A 30×10 item at density 2, so the 10×5 offset becomes 20×10 pixels.
        val item = PlaceableItem(30, 10)
        val density = MeasureContext(2f, LayoutDirection.LTR)
        call(OffsetNode(10f, 5f, true), item, density, 4, PlaceScope(100, LayoutDirection.LTR))
        assertEquals(listOf(20, 10), listOf(item.x, item.y))
        // Under RTL with the offset's RTL flag set, x mirrors inside width 100: 100 − 30 − 20 =
        // 50. Without the flag x stays 20, since each placement sets the position outright rather
        // than adding to it.
        call(OffsetNode(10f, 5f, true), item, density, 4, PlaceScope(100, LayoutDirection.RTL))
        assertEquals(50, item.x)
        call(OffsetNode(10f, 5f, false), item, density, 4, PlaceScope(100, LayoutDirection.RTL))
        assertEquals(20, item.x)
        // Under RTL, padding places the item at 16 and 6, which are the third and second padding
        // values doubled by the density.
        call(item, MeasureContext(2f, LayoutDirection.RTL), PaddingNode(PaddingNode.Values(4f, 3f, 8f)), 6, PlaceScope(100, LayoutDirection.RTL))
        assertEquals(listOf(16, 6), listOf(item.x, item.y))
    }

    @Test
    fun textValueChangesAndEditBatches() {
        val stored = MutableStateValue<Any?>(null)
        val text = MutableStateValue<Any?>("a")
        val changes = mutableListOf<String>()
        // Kind 7 stores every FieldValue in the first state but calls back only when the text
        // differs from the second state's text, and then updates that state. The second value
        // changes only the cursor, so "ab" is reported once.
        val onChange = SwitchCallback({ s: String -> changes += s }, stored, text, 7)
        onChange(value("ab", 2))
        onChange(value("ab", 1))
        assertEquals(value("ab", 1), stored.value)
        assertEquals("ab", text.value)
        assertEquals(listOf("ab"), changes)

        val session = InputSession()
        val sent = mutableListOf<FieldValue>()
        val ref = Ref.ObjectRef<Any?>().apply { element = session }
        // Kind 9 applies the batch to "ab" with cursor 2, committing "c" with new cursor position
        // 1 so the cursor lands at 3. It then sends the result to the callback and into the
        // session held in the ref.
        call(EditProcessor(value("ab", 2)), { v: FieldValue -> sent += v }, ref, 9, listOf(CommitText("c", 1)))
        assertEquals(listOf(value("abc", 3)), sent)
        assertEquals(value("abc", 3), session.state)
    }

    @Test
    fun keyCommandsMoveSelectEditAndUndo() {
        // Runs one key action through kind 10. The FieldSelection is updated in place, the handler
        // performs edits, and third carries extras such as the tab flag.
        fun key(action: KeyAction, edit: FieldSelection, handler: KeyInputHandler? = null, third: Any? = null) =
            call(action, handler, third, 10, edit)

        // Applies the actions in order to one selection and returns its final packed range.
        fun moved(edit: FieldSelection, vararg actions: KeyAction): Long {
            actions.forEach { key(it, edit) }
            return edit.selection
        }

        assertEquals(Range.pack(0, 5), moved(FieldSelection(value("hello", 2)), KeyAction.SELECT_ALL))
        // Two word moves from 0 pass "hello" and then "world", ending at 11, the end of the text.
        assertEquals(Range.pack(11, 11), moved(FieldSelection(value("hello world", 0)), KeyAction.RIGHT_WORD, KeyAction.RIGHT_WORD))
        // With ltr false, a move one word left goes forward, from 0 to the end of "hello" at 5.
        assertEquals(Range.pack(5, 5), moved(FieldSelection(value("hello world", 0), ltr = false), KeyAction.LEFT_WORD))
        // Selecting one character left from 3 keeps the anchor at 3 and moves the other end to 2.
        // DESELECT then collapses the selection onto 2.
        assertEquals(Range.pack(3, 2), moved(FieldSelection(value("abc", 3)), KeyAction.SELECT_LEFT_CHAR))
        assertEquals(Range.pack(2, 2), moved(FieldSelection(value("abc", 3)), KeyAction.SELECT_LEFT_CHAR, KeyAction.DESELECT))
        assertEquals(Range.pack(2, 2), moved(FieldSelection(value("hello\nworld", 8), LineLayout(listOf(0, 6), 1)), KeyAction.UP))

        var current = value("hello world", 11)
        val processor = EditProcessor(current)
        val state = FieldState(null)
        // The callback updates both the local value and the processor, so each later command
        // starts from the edited text.
        val handler = KeyInputHandler(state, processor, { current = it; processor.value = it })
        // Deleting the previous word from the end of "hello world" removes "world" and leaves the
        // cursor at 6.
        key(KeyAction.DELETE_PREV_WORD, FieldSelection(current), handler)
        assertEquals(value("hello ", 6), current)
        key(KeyAction.NEW_LINE, FieldSelection(current), handler)
        assertEquals(value("hello \n", 7), current)
        // COPY over 0..5 takes "hello". PASTE at offset 7 then gives "hello \nhello" with the
        // cursor at 12.
        processor.value = value("hello \n", 0, 5)
        key(KeyAction.COPY, FieldSelection(processor.value), handler)
        processor.value = value("hello \n", 7)
        key(KeyAction.PASTE, FieldSelection(processor.value), handler)
        assertEquals(value("hello \nhello", 12), current)

        val tab = Ref.BooleanRef().apply { element = true }
        // With a single-line handler, TAB clears the boolean passed as third.
        key(KeyAction.TAB, FieldSelection(current), KeyInputHandler(state, processor, {}, singleLine = true), tab)
        assertFalse(tab.element)

        val history = UndoHistory()
        val a = value("a", 1)
        val b = value("ab", 2)
        val c = value("abc", 3)
        listOf(a, b, c).forEach { history.record(it) }
        val restored = mutableListOf<FieldValue>()
        val undoing = KeyInputHandler(state, processor, { restored += it }, undoHistory = history)
        // Undo from c restores b and moves c to the redo stack. storedChars falls to 3, the
        // lengths of a and b (1 + 2).
        key(KeyAction.UNDO, FieldSelection(c), undoing)
        assertEquals(listOf(b), restored)
        assertEquals(c, history.redoStack!!.item)
        assertEquals(3, history.storedChars)
        // Redo brings c back and empties the redo stack, so storedChars returns to 1 + 2 + 3 = 6.
        key(KeyAction.REDO, FieldSelection(b), undoing)
        assertEquals(listOf(b, c), restored)
        assertEquals(6, history.storedChars)
        assertNull(history.redoStack)
    }

    @Test
    fun linkStylesMergeByInteraction() {
        val base = TextSpanStyle(decoration = TextDecorationStyle.UNDERLINE)
        val hovered = TextSpanStyle(foreground = ColorForeground(0xffff0000L shl 32))
        val pressed = TextSpanStyle(decoration = TextDecorationStyle.LINE_THROUGH)
        val link = Link(Link.Styles(base, TextSpanStyle(), hovered, pressed))
        val scope = StyleScope()
        // Kind 11 adds a single style over the link's range 2..5. With these flags, that style is
        // the base style merged with the hovered style and then the pressed style.
        call(null, LinkRange(link, 2, 5), LinkInteraction(LinkInteraction.Flags(6)), 11, scope)
        assertEquals(listOf(Triple(base.merge(hovered).merge(pressed), 2, 5)), scope.builder.styles)
        val plain = StyleScope()
        // With flags 0 and only a hovered style given, nothing is added to the builder.
        call(null, LinkRange(Link(Link.Styles(hoveredStyle = hovered)), 0, 1), LinkInteraction(LinkInteraction.Flags(0)), 11, plain)
        assertTrue(plain.builder.styles.isEmpty())
    }

    @Test
    fun paintsDeletionPreviewThenClippedText() {
        // Unbounded, "hello" at 48 px is 120 px wide: more than the 100 px laid out, so it is clipped.
        val style = TextStyle(48f, TextSpanStyle(foreground = ColorForeground(0xff000000L shl 32)))
        val paragraphs = MultiParagraph(ParagraphIntrinsics("hello", style), 0L, 1, false)
        val input = TextLayoutInput("hello", style, emptyList(), 1, true, 1, Density(1f), unit.LayoutDirection.Ltr, Unit, 0L)
        // The size packs width 100 into the upper 32 bits and height 12 into the lower ones,
        // matching the bitmap.
        val result = TextLayoutResult(input, paragraphs, (100L shl 32) or 12L)
        val state = FieldState(MutableStateValue(result))
        state.deletionPreview.value = Range(Range.pack(0, 2))
        val canvas = Canvas(Bitmap.createBitmap(100, 12, Bitmap.Config.ARGB_8888))
        // Kind 8 paints exactly one path with the highlight paint, then draws "hello". A save
        // count back at 1 shows that the state saved for clipping was restored.
        call(state, value("hello", 1, 3), OffsetMap { it }, 8, DrawingScope(DrawCanvas(canvas)))
        assertEquals(0x33000000, state.highlightPaint.nativePaint.color)
        assertEquals(1, shadowOf(canvas).pathPaintHistoryCount)
        assertEquals("hello", shadowOf(canvas).getDrawnTextEvent(0).text)
        assertEquals(1, canvas.saveCount)
    }

    @Test
    fun sheetFlingHidesAndDismisses() {
        // Dispatchers.Unconfined runs launched work in the calling thread until its first
        // suspension, so the effects can be checked right after each call.
        val scope = CoroutineScope(Dispatchers.Unconfined)
        val state = SheetState(0f, 500f)
        var dismissed = 0
        // Kind 12 takes a float: -50 dismisses nothing, while 2000 hides the sheet and calls the
        // dismiss lambda once.
        call(scope, state, { dismissed++ }, 12, -50f)
        assertEquals(0, dismissed)
        call(scope, state, { dismissed++ }, 12, 2000f)
        assertFalse(state.isVisible)
        assertEquals(1, dismissed)
    }

    @Test
    fun dragAndDropTraversalAndFocusSearch() {
        val host = ComposeHostView(context)
        // A drag-started event at (10, 10), inside the node's 50×50 bounds.
        val event = DropEvent(DragEvent.obtain(DragEvent.ACTION_DRAG_STARTED, 10f, 10f, 0f, 0f, 0, null, null, null, null, null, false))
        val target = DropTarget { true }
        DropTargets.resolver = { target }
        val node = DropNode(RectF(0f, 0f, 50f, 50f)).apply { owner = host }
        val found = Ref.BooleanRef()
        // Kind 14 skips a node that is not attached. Once attached, the node takes the resolved
        // target, sets the found flag, joins the host's interested nodes and lets the traversal
        // continue.
        assertEquals(TraversalAction.SkipSubtreeAndContinueTraversal, call(event, node, found, 14, node))
        node.isAttached = true
        assertEquals(TraversalAction.ContinueTraversal, call(event, node, found, 14, node))
        assertSame(target, node.activeTarget)
        assertTrue(found.element && host.dragAndDropManager.interestedNodes.contains(node))
        // Visiting the node again after it has taken a target throws IllegalStateException.
        val stale = assertThrows(IllegalStateException::class.java) { call(event, node, found, 14, node) }
        assertTrue(stale.message!!.startsWith("DragAndDropTarget self reference"))

        val hit = Ref.ObjectRef<Any?>()
        // Kind 15 stores the node in the ref and cancels the traversal.
        assertEquals(TraversalAction.CancelTraversal, call(hit, node, event, 15, node))
        assertSame(node, hit.element)

        val start = FocusNode()
        val root = FocusNode()
        val other = FocusNode()
        // Kind 16 answers false for the start node and the predicate's result for other nodes, and
        // throws when the search reaches root.
        val search = SwitchCallback(start, androidx.compose.ui.focus.b_2(root), { n: FocusNode -> n === other }, 16)
        assertEquals(false, search(start))
        assertEquals(true, search(other))
        val landed = assertThrows(IllegalStateException::class.java) { search(root) }
        assertEquals("Focus search landed at the root.", landed.message)
    }

    @Test
    fun drawsAndroidViewUnlessGone() {
        var draws = 0
        lateinit var holder: ViewHolder
        val inner = object : View(context) {
            override fun onDraw(canvas: Canvas) {
                // Counts only draws made while the holder's drawing flag is raised.
                if (holder.drawing) draws++
            }
        }.apply { setWillNotDraw(false) }
        holder = ViewHolder(context, inner)
        holder.measure(View.MeasureSpec.makeMeasureSpec(10, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(10, View.MeasureSpec.EXACTLY))
        holder.layout(0, 0, 10, 10)
        val node = TreeNode().apply { owner = ComposeHostView(context) }
        val scope = DrawingScope(DrawCanvas(Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888))))
        // Kind 17 draws the holder's view into the scope's canvas, with the drawing flag raised
        // only during the call. Once the inner view is GONE, no further draw happens.
        call(holder, node, holder, 17, scope)
        assertEquals(1, draws)
        assertFalse(holder.drawing)
        inner.visibility = View.GONE
        call(holder, node, holder, 17, scope)
        assertEquals(1, draws)
    }

    @Test
    fun channelErrorsCloseDrainAndReachTheHandler() {
        val channel = ResultChannel().apply { send(1); send(2) }
        val errors = mutableListOf<Throwable>()
        val undelivered = mutableListOf<Any?>()
        val error = IllegalStateException("closed")
        // Kind 18 passes the error to the handler and hands the buffered 1 and 2 to the
        // undelivered callback in order. It then closes the channel with that error as the cause.
        call({ e: Throwable -> errors += e }, ChannelHolder(channel), { el: Any?, _: Throwable -> undelivered += el }, 18, error)
        assertEquals(listOf(error), errors)
        assertEquals(listOf<Any?>(1, 2), undelivered)
        assertSame(error, (channel.poll() as ClosedResult).cause)

        val handled = mutableListOf<Throwable>()
        val context = CoroutineExceptionHandler { _, t -> handled += t }
        val failing = BufferedQueue { throw IllegalArgumentException("boom") }
        // Kind 27 does nothing when the first value is the EMPTY marker. With "x", the queue's
        // exception reaches the context's exception handler as a cause.
        call(ChannelConstants.EMPTY, failing, SelectClause(context), 27, error)
        assertTrue(handled.isEmpty())
        call("x", failing, SelectClause(context), 27, error)
        assertEquals("boom", handled.single().cause!!.message)
        // Kind 28 runs the lambda and reports its exception to the same handler, again wrapped as
        // a cause.
        call({ _: Any? -> throw IllegalStateException("late") }, "v", context, 28, error)
        assertEquals("late", handled[1].cause!!.message)
    }

    @Test
    fun navigationReusesOrCreatesEntriesAndPicksTransitions() {
        val home = RouteDestination("home")
        val detail = RouteDestination("detail", Bundle().apply { putInt("page", 1) })
        val entry = RouteEntry(home, Bundle().apply { putString("id", "7") })
        val controller = RouteNavigator.Controller(context, "vm", Lifecycle.State.STARTED)
        val state = RouteNavigator.State(controller)
        // Kind 19 on a navigator built without a lambda returns the entry itself.
        assertSame(entry, call(RouteNavigator(state), null, null, 19, entry))
        // When the lambda gives another destination, a new entry is created. It carries the old
        // entry's arguments plus the destination's own, along with the controller's lifecycle
        // state and view model.
        val created = call(RouteNavigator(state) { detail }, null, null, 19, entry) as RouteEntry
        assertSame(detail, created.destination)
        assertEquals("7", created.arguments()!!.getString("id"))
        assertEquals(1, created.arguments()!!.getInt("page"))
        assertEquals(Lifecycle.State.STARTED, created.hostLifecycleState)
        assertEquals("vm", created.viewModel)
        // A null destination, or an entry whose destination is not a RouteDestination, yields
        // null.
        assertNull(call(RouteNavigator(state) { null }, null, null, 19, entry))
        assertNull(call(RouteNavigator(state), null, null, 19, RouteEntry("not a destination", null)))

        val enter = EntryState({ "in" }, { "popIn" })
        val exit = EntryState({ "out" }, { "popOut" })
        // Kind 21 pairs the transitions: normally the first function of each EntryState is used,
        // and when popping the second one is.
        assertEquals(Pair("in", "out"), call(RouteHost(), enter, exit, 21, AnimationScope(entry, created)))
        assertEquals(Pair("popIn", "popOut"), call(RouteHost(isPop = true), enter, exit, 21, AnimationScope(created, entry)))
    }

    @Test
    fun photoLocationGoesIntoTheExif() {
        val file = File.createTempFile("photo", ".jpg")
        // Writes a real 4×4 JPEG so that ExifInterface has a file to read and update.
        ImageIO.write(BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "jpg", file)
        val controller = CaptureController()
        var resumed: Result<Boolean>? = null
        val location = Location("test").apply { latitude = 1.0; longitude = 2.0 }
        // Kind 23 stores the location on the controller's output and writes its latitude and
        // longitude into the file's EXIF. It then resumes the continuation with success(true).
        call(CaptureResult(Uri.fromFile(file)), controller, Continuation<Boolean>(EmptyCoroutineContext) { resumed = it }, 23, location)
        assertSame(location, controller.output.location)
        val latLong = FloatArray(2)
        assertTrue(ExifInterface(file.path).getLatLong(latLong))
        // EXIF stores coordinates as rational degrees, minutes and seconds, so they are compared
        // within a small tolerance.
        assertArrayEquals(floatArrayOf(1f, 2f), latLong, 1e-5f)
        assertEquals(Result.success(true), resumed)
    }

    @Test
    fun analyticsPluginUpdatesErrorsAndMigratedEvents() {
        val updates = mutableListOf<Plugin.UpdateType>()
        val plugin = object : Plugin {
            override val type = Plugin.Type.Enrichment
            override lateinit var analytics: Analytics
            override fun update(settings: Settings, type: Plugin.UpdateType) {
                updates += type
            }
        }
        val configuration = Configuration("key")
        val added = mutableSetOf<Int>()
        // Kind 24 sends Initial to a plugin whose hash is missing from the system's set, and adds
        // that hash to added. Once the set holds the hash, the plugin gets Refresh and added still
        // has one entry.
        call(System(configuration, Settings(), false, emptySet(), emptySet(), true), added, Settings(), 24, plugin)
        call(System(configuration, Settings(), false, setOf(plugin.hashCode()), emptySet(), true), added, Settings(), 24, plugin)
        assertEquals(listOf(Plugin.UpdateType.Initial, Plugin.UpdateType.Refresh), updates)
        assertEquals(setOf(plugin.hashCode()), added)

        val metadata = mutableMapOf<String, Any?>()
        // Kind 25 fills the metadata with the error text, the plugin's type and class, the
        // configuration's write key and a fixed message.
        call(RuntimeException("x"), plugin, PluginHost(PluginHost.Analytics(configuration)), 25, metadata)
        assertEquals("java.lang.RuntimeException: x", metadata["error"])
        assertEquals("Enrichment-${plugin.javaClass}", metadata["plugin"])
        assertEquals("key", metadata["writekey"])
        assertEquals("Exception executing plugin", metadata["message"])

        val event = TrackEvent(JsonObject(mapOf()), "test")
        var transformed = 0
        // Kind 26 runs the transform once and copies the stamp's id into messageId. It turns the
        // stamp's 90 into a timestamp 90 seconds past the epoch and logs the forwarded event under
        // the Analytics tag.
        call(MigrationSource { transformed++ }, Stamp("id-1", 90), MigrationForwarder(ConsoleLog()), 26, event)
        assertEquals(1, transformed)
        assertEquals("id-1", event.messageId)
        assertEquals("1970-01-01T00:01:30.000Z", event.timestamp)
        assertTrue(ShadowLog.getLogsForTag("Analytics").any { it.msg == "forwarding migrated event: $event" })
    }

    @Test
    fun permissionResultStoresTheRequestAndAnswers() {
        val controller = PermissionController()
        val request = PermissionRequest(listOf("android.permission.CAMERA"))
        val answers = mutableListOf<Result<Boolean>>()
        // Kind 22 with nothing granted answers false and leaves the request unset. With the camera
        // permission granted, it stores the request and answers true.
        call(controller, request, { r: Result<Boolean> -> answers += r }, 22, emptyList<String>())
        assertNull(controller.request)
        call(controller, request, { r: Result<Boolean> -> answers += r }, 22, listOf("android.permission.CAMERA"))
        assertSame(request, controller.request)
        assertEquals(listOf(Result.success(false), Result.success(true)), answers)
    }

    @Test
    fun otherKindsGoToTheReducer() {
        val reducer = ActionReducer { _, next, action -> (next as (Any?) -> Any?)("$action!") }
        // Kind 29 goes to the reducer, which calls next with the action plus "!", so the identity
        // callback returns "go!".
        assertEquals("go!", call(reducer, StoreScope(), { a: Any? -> a }, 29, "go"))
    }
}
