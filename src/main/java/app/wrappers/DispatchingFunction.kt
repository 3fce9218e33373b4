package app.wrappers

import activitystate.ActivityState
import activitystate.ActivityTracker
import android.content.Context
import android.os.Bundle
import android.os.CancellationSignal
import androidx.compose.ui.draw.ShadowGraphicsLayerElement
import awaiting.AwaitHolder
import closeables.CloseableResource
import app.callbacks.Disposer as DisposeCallback
import draganddrop.DropEvent
import dragdrop.DropTargetNode
import drawing.DrawingScope
import drawutil.DrawTransforms
import events.EventNode
import events.EventState
import fonts.FontRequest
import fonts.FontResolver
import fonts.FontResult
import futures.FutureBridge
import graphics.CompositingMode
import graphics.DrawCanvas
import graphics.LayerModifierNode
import graphics.LayerScope
import graphics.MutableLayerScope
import input.ConnectionWrapper
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.concurrent.CancellationException
import java.util.concurrent.Future
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.Job
import layers.RenderLayer
import lazyinit.Uninitialized
import navigation.EntryRecord
import navigation.OwnerNode
import navigation.PendingTask
import navstate.NavigationState
import navstate.SavedEntryState
import platform.DrawLayerNode
import app.text.CleanupHandle as EffectOwner
import platform.InputSession
import platform.ReadyFlag
import producers.Producer
import props.PropertyHolder
import props.PropertyReceiver
import props.PropertyWriter
import resource.FailureResult
import resource.ResourceHolder
import runtime.EffectScope
import signals.SignalChannel
import slots.SlotHandle
import slots.SlotRegistry
import tables.ObjectIntTable
import tree.AlignmentOwner
import tree.AlignmentTracker
import tree.NodeTraversal
import tree.TraversalAction
import tree.TreeNode
import unit.Density

/** Single function class whose behaviour is selected by [kind]; [target] is the value captured for that kind. */
class DispatchingFunction(@JvmField val target: Any?, @JvmField val kind: Int) : Lambda<Any?>(1), Function1<Any?, Any?> {
  /**
   * Kind 0 records a read for the current scope. Every other kind, which here means 11, only
   * offers the ready signal.
   */
  fun accept(t: Any?) {
    when (kind) {
      0 ->
          run {
            val observer = target as ReadObserver
            // While paused, reads are dropped entirely and not queued for later.
            if (!observer.paused) {
              synchronized(observer.lock) {
                val scopeMap = observer.currentScopes!!
                val scope = scopeMap.currentScope!!
                val token = scopeMap.currentToken
                var reads = scopeMap.currentReads
                // The reads table is created on the first read in a scope and stored both as
                // current and in readsByScope, so later reads in the same scope reuse it.
                if (reads == null) {
                  reads = ObjectIntTable()
                  scopeMap.currentReads = reads
                  scopeMap.readsByScope.set(scope, reads)
                }
                scopeMap.recordRead(t, token, scope, reads)
              }
            }
          }
      else ->
          run {
            // only the first caller delivers the signal
            if (ReadyFlag.claimed.compareAndSet(false, true)) (target as SignalChannel).offer(Unit)
          }
    }
  }

  /**
   * Kinds 7, 15, 20, 24, 25 and 26 have their own branches, and every other kind cancels the
   * Future. A null e means normal completion.
   */
  fun onError(e: Throwable?) {
    when (kind) {
      7 ->
          run {
            val holder = target as AwaitHolder
            holder.pending?.cancelWith(e)
            holder.pending = null
          }
      15 ->
          run {
            // A null throwable is normal completion, so the signal is cancelled only on failure.
            if (e != null) (target as CancellationSignal).cancel()
          }
      20 ->
          run {
            // The failure is posted before the resource is closed.
            if (e != null) (target as ResourceHolder).results.post(FailureResult(e))
            val holder = target as ResourceHolder
            // close the resource only if it was ever created
            if (holder.lazyResource.rawValue !== Uninitialized.INSTANCE)
                (holder.lazyResource.value as CloseableResource).close()
          }
      24 ->
          run {
            ((target as Producer).job as Job).cancel(null)
          }
      25 ->
          run {
            val task = target as PendingTask
            // The throwable is ignored, and the task always finishes with null.
            task.finish(null)
          }
      26 ->
          run {
            val bridge = target as FutureBridge
            if (e == null) {
              if (!(bridge.future.isDone)) {
                require(false)
              }
            } else if (e is CancellationException) {
              bridge.future.cancel(true)
            } else {
              bridge.future.setFailure(e.cause ?: e)
            }
          }
      else ->
          run {
            val future = target as Future<*>
            // Passing false cancels without interrupting a running task.
            future.cancel(false)
          }
    }
  }

  /**
   * Each kind casts p1 to its own type, so a mismatched argument throws ClassCastException. Kinds
   * with no branch of their own, including 5 and 18, fall through to the final map-writing branch.
   */
  override fun invoke(p1: Any?): Any? {
    when (kind) {
      0 -> {
        accept(p1)
        return Unit
      }
      1 ->
          run {
            val targetNode = p1 as DropTargetNode
            // A detached node's whole subtree is skipped.
            if (!targetNode.node.attached) return TraversalAction.SkipSubtreeAndContinueTraversal
            else {
              val child = targetNode.lastChildTarget
              if (child != null) {
                val event = target as DropEvent
                // The previous child target is handled by the same kind-1 logic. Its descendants
                // are visited only if the child itself returns ContinueTraversal.
                val visitor = DispatchingFunction(event, 1)
                if (visitor.invoke(child) == TraversalAction.ContinueTraversal)
                    NodeTraversal.visitDescendants(child, visitor)
              }
              // Both targets are cleared only after the previous child's subtree has been
              // processed.
              targetNode.lastChildTarget = null
              targetNode.currentTarget = null
              return TraversalAction.ContinueTraversal
            }
          }
      2 ->
          run {
            invoke(p1 as LayerScope)
            return Unit
          }
      3 ->
          run {
            invoke(p1 as LayerScope)
            return Unit
          }
      4 ->
          run {
            invoke(p1 as DrawingScope)
            return Unit
          }
      6 ->
          run {
            val state = p1 as EventState
            val node = target as EventNode
            node.update(state)
            val callback = node.onChanged
            callback?.invoke(state)
            return Unit
          }
      7 ->
          run {
            onError(p1 as Throwable?)
            return Unit
          }
      8 ->
          run {
            val entry = p1 as Map.Entry<*, *>
            val key = entry.key
            val handle = entry.value as SlotHandle
            val registry = target as SlotRegistry
            // An entry is kept only while its key sits in the first activeCount positions of
            // composedKeys. For example, with activeCount 3, a key at index 4 or a missing key
            // (-1) is disposed, and true is returned for it.
            val index = registry.composedKeys.indexOf(key)
            if (index < 0 || index >= registry.activeCount) {
              handle.dispose()
              return true
            }
            return false
          }
      9 ->
          run {
            val childOwner = p1 as AlignmentOwner
            if (childOwner.placed()) {
              // Layout is refreshed first when alignments are dirty, so lineValues is current.
              if (childOwner.alignments().dirty) childOwner.layoutChildren()
              val map = childOwner.alignments().lineValues
              val tracker = target as AlignmentTracker
              map.forEach { (line, position) ->
                AlignmentTracker.record(tracker, line, position, childOwner.innerCoordinator())
              }
              var coordinator = childOwner.innerCoordinator()
              while (true) {
                // This walks outward until it reaches the owner's inner coordinator. The !!
                // requires that coordinator to be on the wrappedBy chain, or it throws
                // NullPointerException.
                coordinator = coordinator.wrappedBy!!
                if (coordinator != tracker.owner.innerCoordinator()) {
                  val lines = tracker.linesOf(coordinator)
                  lines.keys.forEach { line ->
                    AlignmentTracker.record(tracker, line, tracker.positionOf(coordinator, line), coordinator)
                  }
                } else break
              }
            }
            return Unit
          }
      10 ->
          run {
            p1 as EffectScope
            val owner = target as EffectOwner
            // The EffectScope is only type-checked. The returned callback is built from the owner
            // alone.
            return DisposeCallback(owner, 8)
          }
      11 ->
          run {
            accept(p1)
            return Unit
          }
      12 ->
          run {
            invoke(p1 as DrawingScope)
            return Unit
          }
      13 ->
          run {
            val wrapper = p1 as ConnectionWrapper
            val delegate = wrapper.delegate
            // The delegate is released at most once, and clearing it stops a second call from
            // releasing it again.
            if (delegate != null) {
              wrapper.release(delegate)
              wrapper.delegate = null
            }

            val session = target as InputSession
            val connections = session.connections

            // Only the first matching slot is removed, found by a linear scan.
            var index = -1
            val size = connections.size
            if (size > 0) {
              val content = connections.content
              var i = 0
              do {
                val reference: Any? = (content[i] as WeakReference<*>?)?.get()
                if (reference == wrapper) {
                  index = i
                  break
                }
                i++
              } while (i < size)
            }

            if (index >= 0) session.connections.removeAt(index)

            // onAllClosed runs whenever the list is empty after this call, even if nothing was
            // removed here.
            if (session.connections.isEmpty()) session.onAllClosed.invoke()
            return Unit
          }
      14 ->
          run {
            val canvas = p1 as DrawCanvas
            val drawBlock = target as Function2<Any?, Any?, Any?>
            // The second argument is always null.
            drawBlock.invoke(canvas, null)
            return Unit
          }
      15 ->
          run {
            onError(p1 as Throwable?)
            return Unit
          }
      16 ->
          run {
            PropertyWriter.write(p1 as PropertyReceiver, (target as PropertyHolder).value)
            return Unit
          }
      17 ->
          run {
            val request = p1 as FontRequest
            val resolver = target as FontResolver
            // The request is rebuilt with its first field set to null, keeping weight, style,
            // synthesis and loader. A result that is not a FontResult throws ClassCastException.
            val result =
                resolver.resolve(
                    FontRequest(
                        null,
                        request.weight,
                        request.style,
                        request.synthesis,
                        request.resourceLoader
                    )
                ) as FontResult
            return result.typeface
          }
      19 ->
          run {
            val density = p1 as Density
            val node = target as TreeNode
            node.updateDensity(density)
            return Unit
          }
      20 ->
          run {
            onError(p1 as Throwable?)
            return Unit
          }
      21 ->
          run {
            val destinationId = p1 as String
            val state = target as NavigationState
            val destinationIds = state.destinationIds
            val backQueue = state.queuesByKey.value.values
            val backStackIds =
                backQueue.flatMapTo(ArrayList()) { queueEntry ->
                  queueEntry.ids
                }
            // An id counts as in use if it appears in the back-stack queues, destinationIds or
            // pinnedIds. For example, with pinned [a], queues [b] and destinations [c], "d" yields
            // true and "b" yields false.
            val rootIds = backStackIds + destinationIds
            val idsInUse = state.pinnedIds.value + rootIds
            return idsInUse.contains(destinationId).not()
          }
      22 ->
          run {
            val bundle = p1 as Bundle?
            val navController = com.cyrarix.sdk.f1.SdkUtils.newNavController(target as Context)
            // A null bundle leaves all state untouched, but the object is still returned.
            if (bundle != null) {
              // The class loader must be set before reading parcelables so they unmarshal with the
              // app's classes.
              bundle.classLoader = navController.context.classLoader
              navController.navigatorStateToRestore = bundle.getBundle("android-support-nav:controller:navigatorState")
              navController.backStackToRestore = bundle.getParcelableArray("android-support-nav:controller:backStack")
              val backStackMap: MutableMap<String, ArrayDeque<SavedEntryState>> = navController.backStackStates
              // The map is cleared so stacks missing from this bundle do not survive the restore.
              backStackMap.clear()

              val backStackIds = bundle.getIntArray("android-support-nav:controller:backStackDestIds")
              var instanceIndex = 0
              val instanceIds = bundle.getStringArrayList("android-support-nav:controller:backStackIds")

              if (backStackIds != null && instanceIds != null) {
                // The arrays pair by position: backStackIds[i] maps to instanceIds[i]. instanceIds
                // needs at least as many entries as backStackIds, or indexing throws
                // IndexOutOfBoundsException.
                for (index in backStackIds.indices) {
                  val destinationId = backStackIds[index]
                  navController.destinationToStackId[destinationId] = instanceIds[instanceIndex++]
                }
              }

              val backStackStateIds = bundle.getStringArrayList("android-support-nav:controller:backStackStates")
              if (backStackStateIds != null) {
                for (name in backStackStateIds) {
                  val backStack =
                      bundle.getParcelableArray("android-support-nav:controller:backStackStates:$name")
                  // Names with no stored array are skipped, and saved order is kept within each
                  // deque.
                  if (backStack != null) {
                    val entry = ArrayDeque<SavedEntryState>(backStack.size)
                    for (state in backStack) {
                      entry.addLast((state as SavedEntryState))
                    }
                    backStackMap[name] = entry
                  }
                }
              }

              // getBoolean returns false when the key is absent.
              navController.deepLinkHandled = bundle.getBoolean("android-support-nav:controller:deepLinkHandled")
            }
            return navController
          }
      23 ->
          run {
            val record = p1 as EntryRecord
            val owner = target as OwnerNode
            // Ownership is tested by identity, not equals.
            return (record.owner === owner)
          }
      24 ->
          run {
            onError(p1 as Throwable?)
            return Unit
          }
      25 ->
          run {
            onError(p1 as Throwable?)
            return Unit
          }
      26 ->
          run {
            onError(p1 as Throwable?)
            return Unit
          }
      27 ->
          run {
            onError(p1 as Throwable?)
            return Unit
          }
      28 ->
          run {
            val state = p1 as ActivityState
            val tracker = target as ActivityTracker
            // An activity must be current, or this throws NullPointerException.
            val activity = tracker.currentActivity!!
            state.attach(activity)
            return Unit
          }
      else ->
          run {
            val properties = p1 as MutableMap<String, Any?>
            // The map is changed in place, and any existing "error" or "message" values are
            // overwritten.
            properties["error"] = (target as Throwable).toString()
            properties["message"] = "Exception in Analytics Scope"
            return Unit
          }
    }
  }

  fun invoke(scope: LayerScope) {
    when (kind) {
      2 ->
          run {
            val element = target as ShadowGraphicsLayerElement
            val elevation = element.elevation.value
            val layerScope = scope as MutableLayerScope
            // Elevation is scaled from dp to pixels by layer density; for example, 4 at 2.5 pixels
            // per dp gives 10.
            layerScope.updateShadowElevation(layerScope.layerDensity.pixelsPerDp() * elevation)
            layerScope.updateShape(element.shape)
            layerScope.updateClip(element.clip)
            layerScope.updateAmbientShadowColor(element.ambientColor)
            layerScope.updateSpotShadowColor(element.spotColor)
          }
      else ->
          run {
            val node = target as LayerModifierNode
            val scaleX = node.scaleX
            val layerScope = scope as MutableLayerScope
            layerScope.updateScaleX(scaleX)
            layerScope.updateScaleY(node.scaleY)
            layerScope.updateAlpha(node.alpha)
            // each changed property marks its bit in mutatedFields
            val translationX = node.translationX
            // A field is written only when its value differs, so unchanged values leave
            // mutatedFields as it was.
            if (layerScope.translationX != translationX) {
              layerScope.mutatedFields = layerScope.mutatedFields or 8
              layerScope.translationX = translationX
            }
            val translationY = node.translationY
            if (layerScope.translationY != translationY) {
              layerScope.mutatedFields = layerScope.mutatedFields or 0x10
              layerScope.translationY = translationY
            }
            layerScope.updateShadowElevation(node.shadowElevation)
            val rotationX = node.rotationX
            if (layerScope.rotationX != rotationX) {
              layerScope.mutatedFields = layerScope.mutatedFields or 0x100
              layerScope.rotationX = rotationX
            }
            val rotationY = node.rotationY
            if (layerScope.rotationY != rotationY) {
              layerScope.mutatedFields = layerScope.mutatedFields or 0x200
              layerScope.rotationY = rotationY
            }
            val rotationZ = node.rotationZ
            if (layerScope.rotationZ != rotationZ) {
              layerScope.mutatedFields = layerScope.mutatedFields or 0x400
              layerScope.rotationZ = rotationZ
            }
            val cameraDistance = node.cameraDistance
            if (layerScope.cameraDistance != cameraDistance) {
              layerScope.mutatedFields = layerScope.mutatedFields or 0x800
              layerScope.cameraDistance = cameraDistance
            }
            layerScope.updateTransformOrigin(node.transformOrigin)
            layerScope.updateShape(node.shape)
            layerScope.updateClip(node.clip)
            layerScope.updateRenderEffect(node.renderEffect)
            layerScope.updateAmbientShadowColor(node.ambientShadowColor)
            layerScope.updateSpotShadowColor(node.spotShadowColor)
            val compositingStrategy = node.compositingStrategy
            // Equality is decided by CompositingMode.sameMode rather than !=.
            if (!CompositingMode.sameMode(layerScope.compositingStrategy, compositingStrategy)) {
              layerScope.mutatedFields = layerScope.mutatedFields or 0x8000
              layerScope.compositingStrategy = compositingStrategy
            }
          }
    }
  }

  fun invoke(scope: DrawingScope) {
    when (kind) {
      4 ->
          run {
            val layer = target as RenderLayer
            val outline = layer.outlinePath
            // Clipping needs the clip flag, a ready outline and a non-null path. Otherwise content
            // draws unclipped.
            if (layer.clip && layer.outlineReady && outline != null) {
              val content = layer.drawBlock
              val drawContext = scope.drawContext()
              // The size is captured before the clip so the restore can put it back.
              val previousSize = drawContext.size()
              drawContext.canvas().save()
              try {
                drawContext.transform.owner.canvas().clipPath(outline, 1)
                content.invoke(scope)
              } finally {
                // This runs even if content throws, so the clip never leaks into later drawing.
                DrawTransforms.restore(drawContext, previousSize)
              }
            } else {
              layer.drawBlock.invoke(scope)
            }
          }
      else ->
          run {
            val node = target as DrawLayerNode
            val canvas = scope.drawContext().canvas()
            val callback = node.drawCallback
            // With no callback set, nothing is drawn.
            callback?.invoke(canvas, scope.drawContext().layer)
          }
    }
  }
}
