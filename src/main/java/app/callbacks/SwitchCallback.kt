/*
 * A single function object that runs one of many unrelated callbacks, chosen by the integer kind:
 * effect setup that returns a disposer, layout placement, text-field and hosted-view drawing,
 * applying edit commands, key-driven cursor and selection moves with undo and redo, drag-and-drop
 * tree visitors, navigation entry resolution, photo location tagging, analytics plugin bookkeeping
 * and event forwarding. The fields first, second and third hold captured values whose types depend
 * on kind and are cast only when used. invoke(Any?) is the entry point. It handles most kinds
 * inline and routes the rest to the typed overloads onError, place, invoke(EffectScope),
 * invoke(DrawingScope) and invoke(List), each of which switches on kind again. A kind paired with
 * field values of other types fails at the first cast.
 */
package app.callbacks

import actions.ActionReducer
import activity.BackDispatcher
import android.location.Location
import android.view.View
import channels.BufferedQueue
import channels.ChannelConstants
import channels.ClosedResult
import channels.ResultChannel
import clock.Stamp
import com.segment.analytics.kotlin.core.Settings
import com.segment.analytics.kotlin.core.System
import com.segment.analytics.kotlin.core.platform.Plugin
import common.CaptureController
import common.CaptureResult
import common.IntSizes
import dates.DateFormats
import draganddrop.DropEvent
import draganddrop.DropNode
import draganddrop.DropTarget
import drawing.FillStyle
import drawing.DrawingScope
import editing.FieldSelection
import entries.EntryFactory
import exceptions.ExceptionHelpers
import exif.ExifEditor
import failures.Failures
import flows.ChannelHolder
import focus.FocusNode
import graphics.ColorValue
import graphics.DrawCanvas
import graphics.MutableLayerScope
import graphics.NativeCanvases
import graphics.Origin
import graphics.ShadowSpec
import helpers.ArgChecks
import history.LinkedEntry
import hittest.HitTests
import input.CommitText
import input.EditProcessor
import input.FieldValue
import input.ImeAction
import input.OffsetMap
import interop.ViewHolder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import logging.ConsoleLog
import migration.MigrationForwarder
import migration.MigrationSource
import modifiers.OffsetNode
import modifiers.OffsetPxNode
import modifiers.PaddingNode
import navhost.AnimationScope
import navhost.EntryState
import navigation.RouteDestination
import navigation.RouteEntry
import navigation.RouteNavigator
import observers.EntryObserver
import permissions.PermissionController
import permissions.PermissionRequest
import placement.MeasureContext
import placement.PlaceScope
import placement.PlaceableItem
import platform.ComposeHostView
import platform.DragDropManager
import platform.DropTargets
import plugins.PluginHost
import routing.RouteHost
import runtime.EffectResult
import runtime.EffectScope
import runtime.MutableValue
import runtime.ValueState
import saveable.RegistryEntry
import saveable.SaveableHolder
import select.SelectClause
import shared.Offsets
import sheet.SheetAnimation
import sheet.SheetCompletion
import sheet.SheetState
import snapshot.ObservableList
import store.StoreScope
import style.TextDecorationStyle
import style.UnspecifiedForeground
import text.Link
import text.LinkRange
import text.Paragraphs
import text.Range
import text.TextSpanStyle
import textfield.FieldState
import textfield.KeyAction
import textfield.KeyInputHandler
import textfield.LinkInteraction
import textfield.SelectionMoves
import textfield.StyleScope
import textfield.TextSearch
import textinput.InputSession
import transition.EffectDisposer
import transition.EnterSpecImpl
import transition.ExitSpecImpl
import transition.TransitionHolder
import transition.VisibilityState
import tree.Owners
import tree.TraversableNode
import tree.TraversalAction
import tree.TreeNode

/**
 * Carries three untyped captured values plus a selector. The class itself is the (Any?) -> Any?
 * function type, so one instance can be passed anywhere a one-argument lambda is expected.
 * Unchecked casts are suppressed because function types with generic parameters are recovered from
 * Any? in several branches.
 */
@Suppress("UNCHECKED_CAST")
class SwitchCallback(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val kind: Int,
) : (Any?) -> Any? {

    /**
     * Reached from invoke(Any?) for kinds 18, 27 and 28. Kind 28 falls to the else branch here, so
     * first, second and third mean something different for each of the three kinds.
     */
    fun onError(error: Throwable) {
        when (kind) {
            // Kind 18 calls the handler in first before touching the channel, so the handler sees
            // the error before any buffered element is reported.
            18 -> {
                (first as (Throwable) -> Any?).invoke(error)
                // The channel is closed with the error before the drain loop. That ordering lets
                // the loop end on a ClosedResult marker as well as on an empty poll.
                val holder = second as ChannelHolder
                (holder.channel as ResultChannel).close(error)
                // hand every element still buffered to the callback together with the error
                while (true) {
                    // The loop stops on a null poll or a ClosedResult. For example, with a buffer
                    // of a, b and then the close marker, third runs as (a, error) and (b, error)
                    // and then the loop exits.
                    val element = (holder.channel as ResultChannel).poll() ?: break
                    if (element is ClosedResult) break
                    (third as (Any?, Throwable) -> Any?).invoke(element, error)
                }
            }
            // Kind 27 treats first as a single element, and EMPTY means there is nothing to hand
            // back. Only a real element is given to the queue's onUndelivered callback.
            27 -> {
                if (first !== ChannelConstants.EMPTY) {
                    val onUndelivered = (second as BufferedQueue).onUndelivered
                    val context = (third as SelectClause).context
                    // callCatching runs onUndelivered on the element. A non-null result is taken
                    // as a failure and passed, with the select clause's context, to
                    // ExceptionHelpers.handle instead of propagating from this method.
                    val failure = ExceptionHelpers.callCatching(onUndelivered, first, null)
                    if (failure != null) {
                        ExceptionHelpers.handle(context, failure)
                    }
                }
            }
            else -> {
                // The default branch, used by kind 28, calls the function in first with second as
                // its argument. A non-null failure is reported through the coroutine context in
                // third, in the same way as kind 27.
                val function = first as Function1<*, *>
                val context = third as CoroutineContext
                val failure = ExceptionHelpers.callCatching(function, second, null)
                if (failure != null) {
                    ExceptionHelpers.handle(context, failure)
                }
            }
        }
    }

    /**
     * Reached from invoke(Any?) for kinds 4, 5 and 6. Kind 6 lands in the else branch, which
     * places with padding.
     */
    fun place(scope: PlaceScope) {
        when (kind) {
            4 -> {
                val node = first as OffsetNode
                // rtlAware chooses placeRelative over place. Either way the node's x and y go
                // through roundToPx on the MeasureContext in third, so the child is placed at
                // whole-pixel coordinates.
                val rtlAware = node.rtlAware
                val placeable = second as PlaceableItem
                val density = third as MeasureContext
                if (rtlAware) {
                    PlaceScope.placeRelative(scope, placeable, density.roundToPx(node.x), density.roundToPx(node.y))
                } else {
                    PlaceScope.place(scope, placeable, density.roundToPx(node.x), density.roundToPx(node.y))
                }
            }
            5 -> {
                // Same logic as kind 4, for the OffsetPxNode variant. Only the node type cast from
                // first differs.
                val node = first as OffsetPxNode
                val rtlAware = node.rtlAware
                val placeable = second as PlaceableItem
                val density = third as MeasureContext
                if (rtlAware) {
                    PlaceScope.placeRelative(scope, placeable, density.roundToPx(node.x), density.roundToPx(node.y))
                } else {
                    PlaceScope.place(scope, placeable, density.roundToPx(node.x), density.roundToPx(node.y))
                }
            }
            else -> {
                val placeable = first as PlaceableItem
                val measure = second as MeasureContext
                val node = third as PaddingNode
                // The placeable lands at the padding's left inset, resolved for the measure
                // context's layout direction, and its top inset, both rounded to pixels. For
                // example, if those round to 12 and 4, the child is placed at (12, 4).
                PlaceScope.place(
                    scope,
                    placeable,
                    measure.roundToPx(node.padding.left(measure.layoutDirection)),
                    measure.roundToPx(node.padding.top()),
                )
            }
        }
    }

    /**
     * Runs effect setup for kinds 0, 1, 13 and 20; kind 20 takes the else branch. Each branch
     * returns an EffectResult that the effect scope keeps for disposal.
     */
    fun invoke(scope: EffectScope): EffectResult {
        when (kind) {
            0 -> {
                // Kind 0 registers the callback in third with the dispatcher, scoped to the
                // LifecycleOwner in second. The returned Disposer keeps that callback so the
                // disposal step has it at hand.
                val dispatcher = first as BackDispatcher
                val callback = third as BackPressCallback
                dispatcher.addCallback(second as androidx.lifecycle.LifecycleOwner, callback)
                return Disposer(callback, 1)
            }
            1 -> {
                // Kind 1 does no work at setup. It only bundles the list, the key in second and
                // the optional holder into an EffectDisposer.
                val list = first as ObservableList
                val holder = third as TransitionHolder?
                return EffectDisposer(list, second, holder, 0)
            }
            13 -> {
                val ref = first as SaveableHolder
                // Kind 13 allows one live registration per key. A second registration under the
                // same key throws IllegalArgumentException with the key in its message, before any
                // map is changed.
                require(!ref.registries.containsKey(second)) { "Key $second was used multiple times " }
                // Any saved state left for the key is dropped before the possibly null entry is
                // registered. The returned disposer gets the entry, the holder and the key.
                ref.savedStates.remove(second)
                val entry = third as RegistryEntry?
                ref.registries[second] = entry
                return EffectDisposer(entry, ref, second)
            }
            else -> {
                // The else branch, kind 20, adds the route entry to the list right away and
                // returns a disposer that carries the optional observer, the entry and the list.
                val list = first as ObservableList
                val entry = second as RouteEntry
                list.add(entry)
                val observer = third as EntryObserver?
                return EffectDisposer(observer, entry, list)
            }
        }
    }

    /**
     * Kinds 0, 1, 13 and 20 go to the EffectScope overload, 4 to 6 to place, 8 and 17 to the
     * DrawingScope one, 9 and 22 to the List one, and 18, 27 and 28 to onError. Any
     * other kind goes to the ActionReducer in first. action is returned only by 14 and 15.
     */
    override operator fun invoke(p1: Any?): Any? {
        // Only kinds 14 and 15 change or return action. Every other branch returns its own value,
        // or Unit.
        var action = TraversalAction.ContinueTraversal
        when (kind) {
            0, 1 -> return invoke(p1 as EffectScope)
            2 -> {
                // Kind 2 copies three optional animated states onto the graphics layer. A null
                // state falls back to alpha 1.0, scale 1.0 or Origin.CENTER, and the one scale
                // value is applied to both axes.
                val layer = p1 as MutableLayerScope
                val alphaState = first as ValueState<*>?
                layer.setAlpha(if (alphaState != null) (alphaState.value as Number).toFloat() else 1.0f)
                val scaleState = second as ValueState<*>?
                layer.setScaleX(if (scaleState != null) (scaleState.value as Number).toFloat() else 1.0f)
                layer.setScaleY(if (scaleState != null) (scaleState.value as Number).toFloat() else 1.0f)
                val originState = third as ValueState<*>?
                layer.setTransformOrigin(if (originState != null) (originState.value as Origin).packed else Origin.CENTER)
                return Unit
            }
            3 -> {
                var origin: Origin? = null
                // Kind 3 picks a transform origin from the visibility ordinal. Ordinal 0 prefers
                // the enter spec's scale origin over the exit spec's, ordinal 2 prefers exit over
                // enter, and ordinal 1 uses the nullable Origin in first. Any other ordinal throws
                // NoWhenBranchMatchedException.
                when ((p1 as VisibilityState).ordinal) {
                    0 -> {
                        val enterScale = (second as EnterSpecImpl).data.scale
                        if (enterScale != null) {
                            origin = Origin(enterScale.origin)
                        } else {
                            val exitScale = (third as ExitSpecImpl).data.scale
                            if (exitScale != null) {
                                origin = Origin(exitScale.origin)
                            }
                        }
                    }
                    1 -> origin = first as Origin?
                    2 -> {
                        val exitScale = (third as ExitSpecImpl).data.scale
                        if (exitScale != null) {
                            origin = Origin(exitScale.origin)
                        } else {
                            val enterScale = (second as EnterSpecImpl).data.scale
                            if (enterScale != null) {
                                origin = Origin(enterScale.origin)
                            }
                        }
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
                // With no origin found, the result is CENTER. For example, ordinal 2 with no exit
                // scale but an enter scale origin returns that enter origin.
                return Origin(if (origin != null) origin.packed else Origin.CENTER)
            }
            4, 5, 6 -> {
                place(p1 as PlaceScope)
                return Unit
            }
            7 -> {
                // Kind 7 always stores the new FieldValue in second. The text-change callback in
                // first runs only when the text differs from the string held in third.
                val value = p1 as FieldValue
                (second as MutableValue<Any?>).value = value
                val textState = third as MutableValue<Any?>
                // The comparison has to come before third is overwritten on the next lines. For
                // example, old text "ab" and a new value "ab" with only a moved cursor updates
                // both states but doesn't call first.
                val valueChanged = textState.value as String? != value.annotated.text
                val annotated = value.annotated
                textState.value = annotated.text
                if (valueChanged) (first as (String) -> Any?).invoke(annotated.text)
                return Unit
            }
            8 -> {
                invoke(p1 as DrawingScope)
                return Unit
            }
            9 -> {
                invoke(p1 as List<*>)
                return Unit
            }
            10 -> {
                val edit = p1 as FieldSelection
                // Dispatches on the ordinal of the KeyAction in first. Horizontal, word and
                // absolute moves reset edit.preferred to null. The line and page moves (10 to 13
                // and 28 to 31) leave it unchanged. Most branches do nothing on empty text.
                when ((first as KeyAction).ordinal) {
                    0 -> {
                        val move = SelectionMoves.moveLeft
                        edit.preferred.value = null
                        if (edit.text.text.isNotEmpty()) {
                            // With a collapsed selection, the cursor moves one step left. With a
                            // range, it collapses to the range's visually left end: start in LTR,
                            // end in RTL. For example, selection 2..5 in LTR becomes 2..2.
                            if (Range.isCollapsed(edit.selection)) {
                                move.invoke(edit)
                            } else {
                                val offset = if (edit.isLtr()) Range.start(edit.selection) else Range.end(edit.selection)
                                edit.setSelection(offset, offset)
                            }
                        }
                    }
                    1 -> {
                        val move = SelectionMoves.moveRight
                        edit.preferred.value = null
                        if (edit.text.text.isNotEmpty()) {
                            // Mirrors ordinal 0: a collapsed cursor moves right, and a range
                            // collapses to its end in LTR or its start in RTL.
                            if (Range.isCollapsed(edit.selection)) {
                                move.invoke(edit)
                            } else {
                                val offset = if (edit.isLtr()) Range.end(edit.selection) else Range.start(edit.selection)
                                edit.setSelection(offset, offset)
                            }
                        }
                    }
                    2 -> {
                        val preferred = edit.preferred
                        preferred.value = null
                        if (edit.text.text.isNotEmpty()) {
                            // Ordinal 2 goes to previousStop in LTR and nextStop in RTL. A null
                            // stop leaves the selection as it was.
                            if (edit.isLtr()) {
                                preferred.value = null
                                if (edit.text.text.isNotEmpty()) {
                                    val offset = edit.previousStop()
                                    if (offset != null) edit.setSelection(offset, offset)
                                }
                            } else {
                                preferred.value = null
                                if (edit.text.text.isNotEmpty()) {
                                    val offset = edit.nextStop()
                                    if (offset != null) edit.setSelection(offset, offset)
                                }
                            }
                        }
                    }
                    3 -> {
                        val preferred = edit.preferred
                        preferred.value = null
                        if (edit.text.text.isNotEmpty()) {
                            // Ordinal 3 is the mirror of 2: nextStop in LTR, previousStop in RTL.
                            if (edit.isLtr()) {
                                preferred.value = null
                                if (edit.text.text.isNotEmpty()) {
                                    val offset = edit.nextStop()
                                    if (offset != null) edit.setSelection(offset, offset)
                                }
                            } else {
                                preferred.value = null
                                if (edit.text.text.isNotEmpty()) {
                                    val offset = edit.previousStop()
                                    if (offset != null) edit.setSelection(offset, offset)
                                }
                            }
                        }
                    }
                    4 -> edit.moveBlockForward()
                    5 -> edit.moveBlockBack()
                    6 -> edit.moveToStart()
                    7 -> edit.moveToEnd()
                    8 -> {
                        edit.preferred.value = null
                        if (edit.text.text.isNotEmpty()) {
                            // Ordinals 8 and 9 jump to the start or end of the text by visual
                            // side, so their targets swap in RTL.
                            if (edit.isLtr()) edit.moveToStart() else edit.moveToEnd()
                        }
                    }
                    9 -> {
                        edit.preferred.value = null
                        if (edit.text.text.isNotEmpty()) {
                            if (edit.isLtr()) edit.moveToEnd() else edit.moveToStart()
                        }
                    }
                    10 -> {
                        if (edit.text.text.isNotEmpty()) {
                            val lines = edit.layout
                            if (lines != null) {
                                // Ordinals 10 and 11 move one line up (-1) or down (+1) using the
                                // text layout. Nothing happens while edit.layout is null.
                                val offset = edit.verticalOffset(lines, -1)
                                edit.setSelection(offset, offset)
                            }
                        }
                    }
                    11 -> {
                        if (edit.text.text.isNotEmpty()) {
                            val lines = edit.layout
                            if (lines != null) {
                                val offset = edit.verticalOffset(lines, 1)
                                edit.setSelection(offset, offset)
                            }
                        }
                    }
                    12 -> {
                        if (edit.text.text.isNotEmpty()) {
                            val proxy = edit.layoutProxy
                            if (proxy != null) {
                                // Ordinals 12 and 13 move one page up or down through layoutProxy.
                                // They are skipped when no proxy is available.
                                val offset = edit.pageOffset(proxy, -1)
                                edit.setSelection(offset, offset)
                            }
                        }
                    }
                    13 -> {
                        if (edit.text.text.isNotEmpty()) {
                            val proxy = edit.layoutProxy
                            if (proxy != null) {
                                val offset = edit.pageOffset(proxy, 1)
                                edit.setSelection(offset, offset)
                            }
                        }
                    }
                    14 -> {
                        edit.preferred.value = null
                        if (edit.text.text.isNotEmpty()) {
                            // Ordinal 14 collapses the cursor to 0. Ordinal 15 collapses it to the
                            // text length, for example 5..5 for "hello".
                            edit.setSelection(0, 0)
                        }
                    }
                    15 -> {
                        edit.preferred.value = null
                        val content = edit.text
                        if (content.text.isNotEmpty()) {
                            val length = content.text.length
                            edit.setSelection(length, length)
                        }
                    }
                    16 -> (second as KeyInputHandler).clipboard.copy(false)
                    17 -> (second as KeyInputHandler).clipboard.paste()
                    18 -> (second as KeyInputHandler).clipboard.cut()
                    // Ordinals 19 to 24 ask the selection for the commands of one deletion kind.
                    // Only a non-null result is applied through the handler, so a deletion with
                    // nothing to remove changes nothing.
                    19 -> edit.deletion(SelectionMoves.deleteBack)?.let { (second as KeyInputHandler).apply(it) }
                    20 -> edit.deletion(SelectionMoves.deleteForward)?.let { (second as KeyInputHandler).apply(it) }
                    21 -> edit.deletion(SelectionMoves.deleteWordBack)?.let { (second as KeyInputHandler).apply(it) }
                    22 -> edit.deletion(SelectionMoves.deleteWordForward)?.let { (second as KeyInputHandler).apply(it) }
                    23 -> edit.deletion(SelectionMoves.deleteToStart)?.let { (second as KeyInputHandler).apply(it) }
                    24 -> edit.deletion(SelectionMoves.deleteToEnd)?.let { (second as KeyInputHandler).apply(it) }
                    25 -> {
                        edit.preferred.value = null
                        val content = edit.text
                        if (content.text.isNotEmpty()) {
                            // Select-all spans 0 to the length, for example 0..3 for "abc". Empty
                            // text leaves the selection alone.
                            edit.setSelection(0, content.text.length)
                        }
                    }
                    // 26 to 41 move the cursor and then extend the selection
                    26 -> {
                        val preferred = edit.preferred
                        preferred.value = null
                        if (edit.text.text.isNotEmpty()) {
                            if (edit.isLtr()) {
                                preferred.value = null
                                if (edit.text.text.isNotEmpty()) {
                                    val content = edit.text.text
                                    // The search starts at the lower 32 bits of the packed
                                    // selection. TextSearch returns -1 when there is no boundary,
                                    // and then the cursor stays put before extendSelection runs.
                                    val boundary = TextSearch.previousBoundary((edit.selection and 0xffffffffL).toInt(), content)
                                    if (boundary != -1) edit.setSelection(boundary, boundary)
                                }
                            } else {
                                preferred.value = null
                                if (edit.text.text.isNotEmpty()) {
                                    val content = edit.text.text
                                    val boundary = TextSearch.nextBoundary((edit.selection and 0xffffffffL).toInt(), content)
                                    if (boundary != -1) edit.setSelection(boundary, boundary)
                                }
                            }
                        }
                        // extendSelection runs in every case, including empty text or no boundary
                        // found.
                        edit.extendSelection()
                    }
                    27 -> {
                        val preferred = edit.preferred
                        preferred.value = null
                        if (edit.text.text.isNotEmpty()) {
                            if (edit.isLtr()) {
                                preferred.value = null
                                if (edit.text.text.isNotEmpty()) {
                                    val content = edit.text.text
                                    val boundary = TextSearch.nextBoundary((edit.selection and 0xffffffffL).toInt(), content)
                                    if (boundary != -1) edit.setSelection(boundary, boundary)
                                }
                            } else {
                                preferred.value = null
                                if (edit.text.text.isNotEmpty()) {
                                    val content = edit.text.text
                                    val boundary = TextSearch.previousBoundary((edit.selection and 0xffffffffL).toInt(), content)
                                    if (boundary != -1) edit.setSelection(boundary, boundary)
                                }
                            }
                        }
                        edit.extendSelection()
                    }
                    28 -> {
                        if (edit.text.text.isNotEmpty()) {
                            val lines = edit.layout
                            if (lines != null) {
                                // Ordinals 28 to 31 repeat the line and page moves of 10 to 13,
                                // followed by extendSelection.
                                val offset = edit.verticalOffset(lines, -1)
                                edit.setSelection(offset, offset)
                            }
                        }
                        edit.extendSelection()
                    }
                    29 -> {
                        if (edit.text.text.isNotEmpty()) {
                            val lines = edit.layout
                            if (lines != null) {
                                val offset = edit.verticalOffset(lines, 1)
                                edit.setSelection(offset, offset)
                            }
                        }
                        edit.extendSelection()
                    }
                    30 -> {
                        if (edit.text.text.isNotEmpty()) {
                            val proxy = edit.layoutProxy
                            if (proxy != null) {
                                val offset = edit.pageOffset(proxy, -1)
                                edit.setSelection(offset, offset)
                            }
                        }
                        edit.extendSelection()
                    }
                    31 -> {
                        if (edit.text.text.isNotEmpty()) {
                            val proxy = edit.layoutProxy
                            if (proxy != null) {
                                val offset = edit.pageOffset(proxy, 1)
                                edit.setSelection(offset, offset)
                            }
                        }
                        edit.extendSelection()
                    }
                    32 -> {
                        edit.preferred.value = null
                        if (edit.text.text.isNotEmpty()) {
                            edit.setSelection(0, 0)
                        }
                        edit.extendSelection()
                    }
                    33 -> {
                        edit.preferred.value = null
                        val content = edit.text
                        if (content.text.isNotEmpty()) {
                            val length = content.text.length
                            edit.setSelection(length, length)
                        }
                        edit.extendSelection()
                    }
                    34 -> {
                        val preferred = edit.preferred
                        preferred.value = null
                        if (edit.text.text.isNotEmpty()) {
                            if (edit.isLtr()) {
                                preferred.value = null
                                if (edit.text.text.isNotEmpty()) {
                                    // Ordinal 34 follows the same direction rules as 3, and 35
                                    // follows those of 2, each followed by extendSelection.
                                    val offset = edit.nextStop()
                                    if (offset != null) edit.setSelection(offset, offset)
                                }
                            } else {
                                preferred.value = null
                                if (edit.text.text.isNotEmpty()) {
                                    val offset = edit.previousStop()
                                    if (offset != null) edit.setSelection(offset, offset)
                                }
                            }
                        }
                        edit.extendSelection()
                    }
                    35 -> {
                        val preferred = edit.preferred
                        preferred.value = null
                        if (edit.text.text.isNotEmpty()) {
                            if (edit.isLtr()) {
                                preferred.value = null
                                if (edit.text.text.isNotEmpty()) {
                                    val offset = edit.previousStop()
                                    if (offset != null) edit.setSelection(offset, offset)
                                }
                            } else {
                                preferred.value = null
                                if (edit.text.text.isNotEmpty()) {
                                    val offset = edit.nextStop()
                                    if (offset != null) edit.setSelection(offset, offset)
                                }
                            }
                        }
                        edit.extendSelection()
                    }
                    36 -> {
                        // Ordinals 36 to 41 reuse the block, start, end and visual-side moves of 4
                        // to 9, then extend the selection.
                        edit.moveBlockForward()
                        edit.extendSelection()
                    }
                    37 -> {
                        edit.moveBlockBack()
                        edit.extendSelection()
                    }
                    38 -> {
                        edit.moveToStart()
                        edit.extendSelection()
                    }
                    39 -> {
                        edit.moveToEnd()
                        edit.extendSelection()
                    }
                    40 -> {
                        edit.preferred.value = null
                        if (edit.text.text.isNotEmpty()) {
                            if (edit.isLtr()) edit.moveToStart() else edit.moveToEnd()
                        }
                        edit.extendSelection()
                    }
                    41 -> {
                        edit.preferred.value = null
                        if (edit.text.text.isNotEmpty()) {
                            if (edit.isLtr()) edit.moveToEnd() else edit.moveToStart()
                        }
                        edit.extendSelection()
                    }
                    42 -> {
                        edit.preferred.value = null
                        if (edit.text.text.isNotEmpty()) {
                            // Ordinal 42 collapses the selection onto the offset in the lower 32
                            // bits of the packed selection and does not extend.
                            val end = (edit.selection and 0xffffffffL).toInt()
                            edit.setSelection(end, end)
                        }
                    }
                    43 -> {
                        val handler = second as KeyInputHandler
                        // In a multi-line field, Enter commits a newline with the cursor placed
                        // after it. In a single-line field it fires the handler's IME action
                        // instead of inserting text.
                        if (!handler.singleLine) {
                            handler.apply(listOf(CommitText("\n", 1)))
                        } else {
                            handler.state.onImeAction.invoke(ImeAction(handler.imeAction))
                        }
                    }
                    44 -> {
                        val handler = second as KeyInputHandler
                        if (!handler.singleLine) {
                            // A multi-line field gets a tab character. In a single-line field, the
                            // only effect is setting the BooleanRef in third to false, which the
                            // caller can read after this returns.
                            handler.apply(listOf(CommitText("\t", 1)))
                        } else {
                            (third as Ref.BooleanRef).element = false
                        }
                    }
                    45 -> {
                        val handler = second as KeyInputHandler
                        // Ordinal 45 first records the current text and selection in the history,
                        // then steps back. The step happens only when the top entry has an entry
                        // below it, so the last remaining snapshot is never popped.
                        val recorder = handler.undoHistory
                        if (recorder != null) {
                            recorder.record(edit.value.copy(edit.text, edit.selection))
                        }
                        val undo = handler.undoHistory
                        if (undo != null) {
                            var restored: FieldValue? = null
                            val top = undo.undoStack
                            if (top != null) {
                                val previous = top.next as LinkedEntry?
                                if (previous != null) {
                                    // For example, with undo entries C over B over A, the undo
                                    // stack becomes B over A and C is pushed onto redo.
                                    // storedChars drops by C's text length, and B goes to
                                    // onValueChange.
                                    undo.undoStack = previous
                                    undo.storedChars -= (top.item as FieldValue).annotated.text.length
                                    val current = top.item as FieldValue
                                    undo.redoStack = LinkedEntry(6, undo.redoStack, current)
                                    restored = previous.item as FieldValue
                                }
                            }
                            if (restored != null) handler.onValueChange.invoke(restored)
                        }
                    }
                    46 -> {
                        val handler = second as KeyInputHandler
                        val redo = handler.undoHistory
                        if (redo != null) {
                            var restored: FieldValue? = null
                            // Ordinal 46 pops the top of the redo stack, pushes it back onto undo,
                            // adds its text length to storedChars, and hands it to onValueChange.
                            // An empty redo stack does nothing.
                            val top = redo.redoStack
                            if (top != null) {
                                redo.redoStack = top.next as LinkedEntry?
                                val value = top.item as FieldValue
                                redo.undoStack = LinkedEntry(6, redo.undoStack, value)
                                redo.storedChars = value.annotated.text.length + redo.storedChars
                                restored = top.item as FieldValue
                            }
                            if (restored != null) handler.onValueChange.invoke(restored)
                        }
                    }
                    else -> Unit
                }
                return Unit
            }
            11 -> {
                val scope = p1 as StyleScope
                val linkRange = second as LinkRange
                // Kind 11 builds the style for one link range. The base style is merged with the
                // focused (flag bit 1), hovered (bit 2) and pressed (bit 4) styles in that order,
                // each merged over the result so far.
                val baseStyle: TextSpanStyle? = (linkRange.item as Link).styles()?.style
                val interaction = third as LinkInteraction
                val focused = (interaction.flags.intValue() and 1) != 0
                val item = linkRange.item
                var merged: TextSpanStyle? = if (focused) (item as Link).styles()?.focusedStyle else null
                if (baseStyle != null) {
                    merged = baseStyle.merge(merged)
                }
                val flags = interaction.flags
                var hovered: TextSpanStyle? = if ((2 and flags.intValue()) != 0) (item as Link).styles()?.hoveredStyle else null
                // For example, flags 5 (focused and pressed) yield base merged with focused, then
                // merged with null for hover, then merged with pressed. Nothing is added when
                // every piece is null.
                if (merged != null) {
                    hovered = merged.merge(hovered)
                }
                var pressed: TextSpanStyle? = null
                if ((flags.intValue() and 4) != 0) {
                    pressed = (item as Link).styles()?.pressedStyle
                }
                if (hovered != null) {
                    pressed = hovered.merge(pressed)
                }
                if (pressed != null) {
                    scope.builder.addStyle(pressed, linkRange.start, linkRange.end)
                }
                return Unit
            }
            12 -> {
                // Kind 12 launches the sheet animation with the given velocity in the scope from
                // first and returns at once. The callback in third runs through SheetCompletion
                // when the job finishes.
                val velocity = (p1 as Number).toFloat()
                val scope = first as CoroutineScope
                val sheetState = second as SheetState
                val job = scope.launch(block = SheetAnimation(sheetState, velocity, null))
                val onDone = third as Function0<*>
                job.invokeOnCompletion(SheetCompletion(sheetState, onDone, 1))
                return Unit
            }
            13 -> return invoke(p1 as EffectScope)
            14 -> {
                // Kind 14 visits nodes at the start of a drag session. Detached nodes have their
                // whole subtree skipped. An attached node that already holds an activeTarget
                // raises an illegal-state failure.
                val dropNode = p1 as DropNode
                if (!dropNode.isAttached) {
                    action = TraversalAction.SkipSubtreeAndContinueTraversal
                } else {
                    if (dropNode.activeTarget != null) {
                        Failures.illegalState("DragAndDropTarget self reference must be null at the start of a drag and drop session")
                    }
                    // The resolver maps the event in first to a target. A non-null target means
                    // the node accepts this drag, and it is added to interestedNodes on the drag
                    // manager of second's owner.
                    dropNode.activeTarget = DropTargets.resolver.invoke(first as DropEvent) as DropTarget?
                    val accepted = dropNode.activeTarget != null
                    if (accepted) {
                        ((Owners.requireOwner(second as DropNode) as ComposeHostView).dragAndDropManager as DragDropManager)
                            .interestedNodes.add(dropNode)
                    }
                    val found = third as Ref.BooleanRef
                    // The BooleanRef in third collects an OR across all visited nodes, so it ends
                    // true if any node accepted. The traversal keeps going past accepting nodes.
                    found.element = found.element || accepted
                }
                return action
            }
            15 -> {
                val traversable = p1 as TraversableNode
                val dropNode = traversable as DropNode
                // Kind 15 only considers nodes registered as interested. The first one whose hit
                // area contains the drag position is stored in the ObjectRef in first, and the
                // traversal is cancelled.
                if (((Owners.requireOwner(second as DropNode) as ComposeHostView).dragAndDropManager as DragDropManager)
                        .interestedNodes.contains(dropNode)
                ) {
                    val event = third as DropEvent
                    if (HitTests.contains(dropNode, Offsets.pack(event.dragEvent.x, event.dragEvent.y))) {
                        (first as Ref.ObjectRef<Any?>).element = traversable
                        action = TraversalAction.CancelTraversal
                    }
                }
                return action
            }
            16 -> {
                val focusNode = p1 as FocusNode
                var matched = false
                // Kind 16 returns false for the node in first without calling anything. Reaching
                // the node held by second's f throws. Any other node gets the Boolean result of
                // the predicate in third.
                if (focusNode != first as FocusNode?) {
                    if (focusNode == (second as androidx.compose.ui.focus.b_2).f) {
                        throw IllegalStateException("Focus search landed at the root.")
                    }
                    matched = (third as (FocusNode) -> Any?).invoke(focusNode) as Boolean
                }
                return matched
            }
            17 -> {
                invoke(p1 as DrawingScope)
                return Unit
            }
            18 -> {
                onError(p1 as Throwable)
                return Unit
            }
            19 -> {
                val entry = p1 as RouteEntry
                var result: Any? = null
                // Kind 19 yields null for entries whose destination isn't a RouteDestination, and
                // also when navigate returns null.
                val destination = entry.destination as? RouteDestination
                if (destination != null) {
                    val navigator = first as RouteNavigator
                    entry.arguments()
                    ArgChecks.check(third)
                    val target = navigator.navigate(destination)
                    if (target != null) {
                        // When the navigator returns the same destination, the existing entry is
                        // reused. Otherwise a new entry is built with arguments merged from the
                        // old one and the controller's context, host lifecycle state and view
                        // model.
                        result = if (target == destination) {
                            entry
                        } else {
                            val navState = navigator.state()
                            val args = target.mergeArguments(entry.arguments())
                            val controller = navState.controller
                            EntryFactory.create(controller.context, target, args, controller.hostLifecycleState(), controller.viewModel)
                        }
                    }
                }
                return result
            }
            20 -> return invoke(p1 as EffectScope)
            21 -> {
                val animationScope = p1 as AnimationScope
                // Kind 21 delegates the transition choice to RouteHost with the initial and target
                // entry states in second and third.
                return RouteHost.resolveTransition(first as RouteHost, animationScope, second as EntryState, third as EntryState)
            }
            22 -> {
                invoke(p1 as List<*>)
                return Unit
            }
            23 -> {
                val location = p1 as Location
                // Kind 23 requires the capture to have a saved URI with a path; a missing one
                // throws at the !! operators. The location is set on the controller output,
                // written into the file's EXIF and saved, and only then is the continuation
                // resumed with true.
                val uri = (first as CaptureResult).savedUri!!
                val path = uri.path!!
                val exif = ExifEditor(path)
                (second as CaptureController).output.location = location
                exif.setLocation(location)
                exif.save()
                (third as Continuation<Boolean>).resume(true)
                return Unit
            }
            24 -> {
                val plugin = p1 as Plugin
                // Kind 24 keys plugins by hash code. A hash already in first's initializedPlugins
                // gets a Refresh update. Otherwise the hash is added to the set in second and the
                // update is Initial.
                val updateKind = if ((first as System).initializedPlugins.contains(plugin.hashCode())) {
                    Plugin.UpdateType.Refresh
                } else {
                    (second as MutableSet<Int>).add(plugin.hashCode())
                    Plugin.UpdateType.Initial
                }
                plugin.update(third as Settings, updateKind)
                return Unit
            }
            25 -> {
                val metadata = p1 as MutableMap<String, Any?>
                // Kind 25 fills the error metadata map in place with the error text, the plugin's
                // type and class, the configured write key and a fixed message.
                metadata["error"] = (first as Throwable).toString()
                val plugin = second as Plugin
                metadata["plugin"] = "${plugin.type}-${plugin.javaClass}"
                metadata["writekey"] = (third as PluginHost).analytics.configuration.writeKey
                metadata["message"] = "Exception executing plugin"
                return Unit
            }
            26 -> {
                val event = p1 as com.segment.analytics.kotlin.core.BaseEvent
                (first as MigrationSource).transform?.invoke(event)
                val stamp = second as Stamp
                event.messageId = stamp.token()
                val seconds = stamp.epochSeconds()
                // The stamp's epoch seconds become milliseconds (for example 60 becomes 60000) and
                // are formatted, with "UTC" in the output replaced by "Z". A missing formatter or
                // a formatting failure yields null, and the event's timestamp is then left
                // unchanged.
                val timestamp = runCatching {
                    val format = DateFormats.formatters.get() as SimpleDateFormat? ?: return@runCatching null
                    val date = Date()
                    date.time = TimeUnit.SECONDS.toMillis(seconds)
                    format.format(date).replace("UTC", "Z")
                }.getOrNull()
                if (timestamp != null) {
                    event.timestamp = timestamp
                }
                ((third as MigrationForwarder).logger as ConsoleLog).log("forwarding migrated event: $event")
                return Unit
            }
            27, 28 -> {
                onError(p1 as Throwable)
                return Unit
            }
            else -> return (first as ActionReducer).invoke(second as StoreScope, third as Function1<*, *>, p1)
        }
    }

    /**
     * Kind 8 draws a text field's highlight and text. Every other kind, such as 17, draws a hosted
     * View into the canvas.
     */
    fun invoke(scope: DrawingScope) {
        when (kind) {
            8 -> {
                val state = first as FieldState
                // With no layout result yet, nothing is drawn, not even the text.
                val proxy = state.layoutResult() ?: return
                val value = second as FieldValue
                val offsetMap = third as OffsetMap
                val canvas = scope.drawContext().canvas()
                val highlight = (state.previewHighlight.value as Range).packed
                val deletion = (state.deletionPreview.value as Range).packed
                val highlightColor = state.highlightColor
                val result = proxy.value
                val paint = state.highlightPaint
                // Only one range is painted, by priority: preview highlight, then deletion
                // preview, then the selection. Each range is mapped from original to transformed
                // offsets, and a range whose mapped ends are equal is skipped.
                if (!Range.isCollapsed(highlight)) {
                    paint.setColor(highlightColor)
                    val start = offsetMap.originalToTransformed(Range.start(highlight))
                    val end = offsetMap.originalToTransformed(Range.end(highlight))
                    if (start != end) {
                        canvas.drawPath(result.getPathForRange(start, end), paint)
                    }
                } else if (!Range.isCollapsed(deletion)) {
                    val textColor = result.input.style.color()
                    val known = if (textColor != ColorValue.UNSPECIFIED) ColorValue(textColor) else null
                    val base = known?.packed ?: ColorValue.UNSPECIFIED
                    // The deletion preview reuses the text color at 20% of its alpha, for example
                    // alpha 1.0 becomes 0.2. An unspecified text color stays UNSPECIFIED.
                    paint.setColor(ColorValue.withAlpha(base, ColorValue.alpha(base) * 0.2f))
                    val start = offsetMap.originalToTransformed(Range.start(deletion))
                    val end = offsetMap.originalToTransformed(Range.end(deletion))
                    if (start != end) {
                        canvas.drawPath(result.getPathForRange(start, end), paint)
                    }
                } else if (!Range.isCollapsed(value.selection)) {
                    paint.setColor(highlightColor)
                    val selection = value.selection
                    val start = offsetMap.originalToTransformed(Range.start(selection))
                    val end = offsetMap.originalToTransformed(Range.end(selection))
                    if (start != end) {
                        canvas.drawPath(result.getPathForRange(start, end), paint)
                    }
                }
                val size = result.size
                val paragraphs = result.paragraphs
                // The size packs width in the high 32 bits and height in the low 32 bits. The text
                // overflows when either is smaller than the paragraphs' extent or max lines were
                // exceeded.
                val overflows = (size shr 32).toInt() < paragraphs.width || paragraphs.exceededMaxLines ||
                    (size and 0xffffffffL).toInt() < paragraphs.height
                val layoutInput = result.input
                // Clipping applies only to overflowing text whose overflow mode does not compare
                // equal to 3.
                val clip = overflows && !com.cyrarix.sdk.response.TextOverflow.equals(layoutInput.overflow, 3)
                if (clip) {
                    val clipSize = result.size
                    val bounds = kotlin.jvm.internal.q_2.j(
                        0L,
                        IntSizes.pack((clipSize shr 32).toInt(), (clipSize and 0xffffffffL).toInt()),
                    )
                    // The canvas is saved before clipping, and the finally block restores it, so
                    // the clip is undone even if painting throws.
                    canvas.save()
                    DrawCanvas.clipRect(canvas, bounds)
                }
                val spanStyle = layoutInput.style.spanStyle
                // Missing decoration, shadow and draw style fall back to NONE, NONE and
                // FillStyle.DEFAULT before painting.
                val decoration = spanStyle.decoration ?: TextDecorationStyle.NONE
                val foreground = spanStyle.foreground
                val shadow = spanStyle.shadow ?: ShadowSpec.NONE
                val drawStyle = spanStyle.drawStyle ?: FillStyle.DEFAULT
                try {
                    val brush = foreground.brush()
                    // A foreground with a brush paints with the brush and its alpha, where an
                    // unspecified foreground gets alpha 1.0. Otherwise the text is painted with a
                    // solid color, or UNSPECIFIED for an unspecified foreground.
                    if (brush != null) {
                        val alpha = if (foreground !== UnspecifiedForeground.INSTANCE) foreground.alpha() else 1.0f
                        Paragraphs.paintWithBrush(result.paragraphs, canvas, brush, alpha, shadow, decoration, drawStyle)
                    } else {
                        val color = if (foreground !== UnspecifiedForeground.INSTANCE) foreground.color() else ColorValue.UNSPECIFIED
                        Paragraphs.paintWithColor(result.paragraphs, canvas, color, shadow, decoration, drawStyle)
                    }
                } finally {
                    if (clip) canvas.restore()
                }
            }
            else -> {
                val holder = first as ViewHolder
                val treeNode = second as TreeNode
                val view: View = third as ViewHolder
                val canvas = scope.drawContext().canvas()
                // A View whose visibility is GONE is skipped. Otherwise drawing is set to true
                // around the draw, and the View is drawn only when the tree node's owner is a
                // ComposeHostView.
                if (holder.view.visibility != View.GONE) {
                    holder.drawing = true
                    val owner = treeNode.owner as? ComposeHostView
                    if (owner != null) {
                        val nativeCanvas = NativeCanvases.nativeCanvasOf(canvas)
                        owner.androidViewsHandler
                        view.draw(nativeCanvas)
                    }
                    holder.drawing = false
                }
            }
        }
    }

    /**
     * Kind 9 applies edit commands. Every other kind, such as 22, treats the list as a permission
     * result.
     */
    fun invoke(list: List<*>) {
        when (kind) {
            9 -> {
                val processor = first as EditProcessor
                val onValueChange = second as (FieldValue) -> Any?
                val session = (third as Ref.ObjectRef<*>).element as InputSession?
                val value = processor.apply(list)
                session?.updateState(null, value)
                onValueChange.invoke(value)
            }
            else -> {
                val granted = list as Collection<*>
                // A non-empty result stores the PermissionRequest in second on the controller. The
                // callback gets success(true) for a non-empty list and success(false) for an empty
                // one, which leaves the stored request untouched.
                if (!granted.isEmpty()) {
                    (first as PermissionController).request = second as PermissionRequest?
                }
                val callback = third as (Result<Boolean>) -> Any?
                callback.invoke(Result.success(!granted.isEmpty()))
            }
        }
    }
}
