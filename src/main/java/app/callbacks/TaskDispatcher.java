/*
 * Acts as one adapter for many callback interfaces: camera capture steps, future completers,
 * component factories, codec scoring, image-available events, media player listener events and IME
 * content insertion. Each instance pairs a target with a kind. Methods that switch on kind cast
 * the target to the type that kind expects, while the others ignore kind and cast the target
 * directly. The completer methods return a tag string naming the pending operation. Callers must
 * build each instance with the kind and target that suit the method that will be invoked.
 */
package app.callbacks;

import activity.DispatchRunnable;

import android.content.ClipData;
import android.hardware.camera2.CaptureRequest;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.SystemClock;
import android.util.Log;
import android.view.ContentInfo;
import android.view.View;
import android.view.inputmethod.InputConnection;

import androidx.appcompat.widget.Q1_2;
import androidx.lifecycle.L_2;

import app.core.ComponentHolder;
import app.holder.CameraController;
import app.holder.CompletingCallback;
import app.holder.ExposureWaitTask;
import app.holder.FocusControl;
import app.holder.LiveValue;
import app.holder.PreCaptureTask;
import app.holder.ResultCheck;
import app.holder.ResultWaiter;
import app.holder.TorchTask;
import app.holder.ZslControl;
import app.prefs.ColorStops;
import app.version.ProfileOwner;

import async.AsyncResult;

import audio.AudioRecordHolder;

import camera.CameraImage;
import camera.CaptureCallback;
import camera.CaptureException;
import camera.CaptureOutput;
import camera.ImageCaptureRequest;
import camera.ImageReaderWrapper;
import camera.TransformInfo;
import camera.TransformListener;

import capture.CaptureConfigBuilder;
import capture.ImageAvailableListener;
import capture.ImageSource;

import codec.CodecInfo;
import codec.CodecUtil;
import codec.Scorer;

import com.google.firebase.storage.StorageRegistrar;

import completer.Completer;
import completer.CompleterResolver;

import components.InstanceFactory;

import errors.ErrorReporter;

import executors.ExecutorSource;

import futures.AsyncTransform;
import futures.FutureUtils;

import inputcontent.ProfileOwnerApi25Impl;

import interop.OptionsBuilder;

import java.util.Collections;
import java.util.List;

import kotlin.jvm.functions.Function1;

import listeners.ListenerEvent;
import listeners.SampleConsumer;

import logging.Logger;

import media.CommandSet;
import media.DeviceDetails;
import media.MediaInfo;
import media.PlaybackSettings;
import media.PlayerListener;
import media.TrackFormat;
import media.TrackSet;
import media.VideoDimensions;

import player.PlayerState;

import processing.ProcessingRunnable;
import processing.SettableResult;
import processing.SurfaceOutputHandle;

import recorder.PreviewSink;

import requests.RepeatingRequestWaiter;

import result.ResultCallback;

import runtime.StateValue;

import subtitles.SubtitleGroup;

import tasks.ResultSink;

import viewcontent.ContentPayloadBuilder;
import viewcontent.PayloadBuilderApi31;
import viewcontent.PayloadBuilderCompat;
import viewcontent.ViewPayloads;

// One callback object whose behaviour is selected by kind.
public final class TaskDispatcher implements ResultCallback, CompleterResolver, L_2, CaptureCallback, TransformListener, ListenerEvent, SampleConsumer, Scorer, InstanceFactory, AsyncTransform, ImageAvailableListener {

    /**
     * Only apply, attachCompleter, create, onImageAvailable and invoke read this; each switch
     * sends values without a case to its default branch.
     */
    public final int kind;
    public final Object target;

    public TaskDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * The state is read on every call, so a later state update changes which function receives the
     * result.
     */
    @Override
    public final void onResult(Object result) {
        ((Function1) ((StateValue) this.target).getValue()).invoke(result);
    }

    /**
     * Here the target must be the Exception to report, and it is set on the given sink.
     */
    @Override
    public final void accept(Object sink) {
        ((ResultSink) sink).setException((Exception) this.target);
    }

    @Override
    public final AsyncResult apply(Object input) {
        // Kind 0 waits on exposure only when asked, kind 1 always waits on the torch, and any
        // other kind returns a request's completion future.
        switch (this.kind) {
            case 0: {
                ExposureWaitTask exposureTask = (ExposureWaitTask) this.target;
                exposureTask.getClass();
                AsyncResult result;
                // Only a true input starts waiting; false or null input gives an already completed
                // future holding null.
                if (Boolean.TRUE.equals((Boolean) input)) {
                    long timeout = exposureTask.timeout;
                    ResultCheck check = new ResultCheck(0);
                    ResultWaiter waiter = new ResultWaiter(timeout, check);
                    // The waiter is added as a result listener on the control, and its future is
                    // what the chain waits on.
                    exposureTask.control.addResultListener(waiter);
                    result = waiter.future;
                } else {
                    result = FutureUtils.immediate(null);
                }
                return result;
            }
            case 1: {
                TorchTask torchTask = (TorchTask) this.target;
                torchTask.getClass();
                ResultCheck check = new ResultCheck(1);
                // Unlike kind 0, this waits whatever the input, using the timeout shared by the
                // TorchTask class instead of a per-instance value.
                long timeout = TorchTask.timeout;
                ResultWaiter waiter = new ResultWaiter(timeout, check);
                torchTask.control.addResultListener(waiter);
                return waiter.future;
            }
            default: {
                ImageCaptureRequest request = (ImageCaptureRequest) this.target;
                // Input is ignored; the request's own completion future is returned.
                return request.completionFuture;
            }
        }
    }

    @Override
    public final String attachCompleter(Completer completer) {
        // Each branch hands the completer to a component that finishes it later, and returns a
        // descriptive tag; kinds 0, 2 and 7 have no case and reach the audio release default.
        switch (this.kind) {
            case 1: {
                CameraController cameraController = (CameraController) this.target;

                // The update runs on the controller's executor, with the completer passed to the
                // runnable.
                cameraController.executor.execute(new DispatchRunnable(2, cameraController, completer));
                return "updateSessionConfigAsync";
            }
            case 3: {
                PreCaptureTask preCaptureTask = (PreCaptureTask) this.target;

                FocusControl focusControl = preCaptureTask.control.focusControl;
                // An inactive focus control fails the completer at once; in both outcomes the
                // pipeline is marked triggered afterwards.
                if (!focusControl.active) {
                    ErrorReporter.fail("Camera is not active.", completer);
                } else {
                    CaptureConfigBuilder configBuilder = new CaptureConfigBuilder();
                    configBuilder.template = focusControl.template;
                    configBuilder.repeatingSurface = true;
                    OptionsBuilder options = new OptionsBuilder(0);
                    // One request on the repeating surface with the AE precapture trigger set to
                    // START, carrying a callback that holds the completer.
                    options.set(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER, CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER_START);
                    configBuilder.addOptions(options.build());
                    configBuilder.addCallback(new CompletingCallback(completer, 1));
                    focusControl.control.submitRequests(Collections.singletonList(configBuilder.build()));
                }
                preCaptureTask.pipeline.triggered = true;
                return "AePreCapture";
            }
            case 4: {
                ResultWaiter waiter = (ResultWaiter) this.target;
                // The completer is only stored on the waiter; nothing is started here.
                waiter.completer = completer;
                return "waitFor3AResult";
            }
            case 5: {
                TorchTask torchTask = (TorchTask) this.target;
                torchTask.control.torchControl.enableTorch(completer, true);
                return "TorchOn";
            }
            case 6: {
                RepeatingRequestWaiter requestWaiter = (RepeatingRequestWaiter) this.target;
                requestWaiter.completer = completer;
                // The tag embeds the waiter's string form to tell concurrent waits apart.
                return "WaitForRepeatingRequestStart[" + requestWaiter + "]";
            }
            case 8: {
                ColorStops colorStops = (ColorStops) this.target;

                colorStops.getClass();
                ExecutorSource.background().execute(new DispatchRunnable(25, colorStops, completer));
                // The tag adds the uptime in milliseconds when the fetch was queued, e.g. "stops
                // [fetch@12345]".
                return colorStops + " [fetch@" + SystemClock.uptimeMillis() + "]";
            }

            case 9: {
                AsyncResult future = (AsyncResult) this.target;
                // Links the target future to the completer through FutureUtils.propagate on the
                // direct executor, with false as the flag.
                FutureUtils.propagate(false, future, completer, ExecutorSource.direct());
                return "nonCancellationPropagating[" + future + "]";
            }
            case 10: {
                SettableResult settableResult = (SettableResult) this.target;
                settableResult.completer = completer;
                // The tag holds the target's hashCode, e.g. "SettableFuture hashCode: 123".
                return "SettableFuture hashCode: " + settableResult.hashCode();
            }
            case 11: {
                SurfaceOutputHandle surfaceOutput = (SurfaceOutputHandle) this.target;
                surfaceOutput.closeCompleter = completer;
                return "SurfaceOutputImpl close future complete";
            }
            default: {
                AudioRecordHolder audioRecordHolder = (AudioRecordHolder) this.target;
                // Default: the release runs on the audio holder's executor, with the completer
                // passed to the runnable.
                audioRecordHolder.executor.execute(new ProcessingRunnable(8, audioRecordHolder, completer));
                return "AudioSource-release";
            }
        }
    }

    @Override
    public final Object create(Q1_2 container) {
        int kind = this.kind;
        // Kinds 0 and 1 return the stored target itself; any other kind asks the registrar to
        // build the instance from the container.
        if (kind != 0) {
            if (kind != 1) {
                return StorageRegistrar.a((StorageRegistrar) this.target, container);
            }
        }
        return this.target;
    }

    /**
     * Returns 1 only when the codec's MIME type equals the format's MIME type or its alternative
     * and the codec supports the format with false passed as the flag; otherwise 0. A matching
     * type with an unsupported format scores 0.
     */
    @Override
    public final int score(Object codec) {
        TrackFormat format = (TrackFormat) this.target;
        CodecInfo codecInfo = (CodecInfo) codec;

        String mimeType = format.mimeType;
        String codecMimeType = codecInfo.mimeType;
        if (!codecMimeType.equals(mimeType) && !codecMimeType.equals(CodecUtil.alternativeMimeType(format))) {
            return 0;
        }

        if (codecInfo.isFormatSupported(format, false)) {
            return 1;
        }
        return 0;
    }

    @Override
    public final void onImageAvailable(ImageSource imageSource) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0: {
                ZslControl zslControl = (ZslControl) target;
                // getClass only forces a null check on the target.
                zslControl.getClass();
                try {
                    // The latest image goes into the ZSL buffer; a null image is dropped, and an
                    // IllegalStateException is logged as a warning and not rethrown.
                    CameraImage image = imageSource.acquireLatestImage();
                    if (image != null) {
                        zslControl.imageBuffer.enqueue(image);
                        return;
                    }
                    return;
                } catch (IllegalStateException e) {
                    Logger.warn("ZslControlImpl", "Failed to acquire latest image IllegalStateException = " + e.getMessage());
                    return;
                }
            }
            case 1: {
                ImageReaderWrapper readerWrapper = (ImageReaderWrapper) target;
                // The pending count is raised under the wrapper's lock, while the image itself is
                // handled after the lock is released.
                synchronized (readerWrapper.lock) {
                    readerWrapper.pendingCount++;
                }
                readerWrapper.handleImage(imageSource);
                return;
            }
            default: {
                ComponentHolder componentHolder = (ComponentHolder) target;

                componentHolder.getClass();
                try {
                    // A received image goes to the holder; otherwise the request is retried with a
                    // CaptureException.
                    CameraImage latestImage = imageSource.acquireLatestImage();
                    if (latestImage != null) {
                        componentHolder.onImageReceived(latestImage);
                        return;
                    }

                    // Both a null image and an acquire failure reach retryRequest; only the failure
                    // carries a cause.
                    componentHolder.retryRequest(new CaptureException("Failed to acquire latest image", null));
                } catch (IllegalStateException e) {
                    componentHolder.retryRequest(new CaptureException("Failed to acquire latest image", e));
                }
                return;
            }
        }
    }

    /**
     * Each change replaces the preview sink's transform info with the latest value.
     */
    @Override
    public final void onTransformInfoChanged(TransformInfo transformInfo) {
        ((PreviewSink) this.target).transformInfo = transformInfo;
    }

    /**
     * Posts each value to the live value target.
     */
    @Override
    public final void g(Object value) {
        ((LiveValue) this.target).post(value);
    }

    /**
     * Passes the output unchanged to the wrapped capture callback target.
     */
    @Override
    public final void onCaptureResult(CaptureOutput output) {
        CaptureCallback callback = (CaptureCallback) this.target;
        callback.onCaptureResult(output);
    }

    /**
     * The target must be a View. Returns false when the permission request fails, otherwise true
     * only when ViewPayloads.receive returns null.
     */
    public final boolean insertContent(ProfileOwner contentInfo, int flags, Bundle opts) {
        View view = (View) this.target;

        int sdkInt = Build.VERSION.SDK_INT;

        // On API 25 and up with the read-URI grant flag, permission is requested first and the
        // unwrapped content info is added under the extra key to a new bundle. The caller's opts
        // bundle is copied, not changed.
        if (sdkInt >= Build.VERSION_CODES.N_MR1 && (flags & InputConnection.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
            try {
                ((ProfileOwnerApi25Impl) contentInfo.impl).requestPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                return false;
            }
            Parcelable parcelable = (Parcelable) ((ProfileOwnerApi25Impl) contentInfo.impl).unwrap();
            Bundle bundle = opts == null ? new Bundle() : new Bundle(opts);
            bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable);
            opts = bundle;
        }

        // The clip carries the content's description and one item with its content URI.
        ClipData clipData = new ClipData(((ProfileOwnerApi25Impl) contentInfo.impl).getDescription(), new ClipData.Item(((ProfileOwnerApi25Impl) contentInfo.impl).getContentUri()));
        ContentPayloadBuilder builder;
        // API 31 and up use PayloadBuilderApi31, older versions PayloadBuilderCompat; both mark
        // the source as the input method.
        if (sdkInt >= Build.VERSION_CODES.S) {
            builder = new PayloadBuilderApi31(clipData, ContentInfo.SOURCE_INPUT_METHOD);
        } else {
            builder = new PayloadBuilderCompat(clipData, ContentInfo.SOURCE_INPUT_METHOD);
        }
        builder.setLinkUri(((ProfileOwnerApi25Impl) contentInfo.impl).getLinkUri());
        builder.setExtras(opts);

        return ViewPayloads.receive(view, builder.build()) == null;
    }

    @Override
    public final void invoke(Object listener) {
        // Kinds 18 to 25 and the default each make one PlayerListener call with the target. Kind
        // 22 sends the media info read from the player state's owner, and any kind without a case
        // reports video dimensions.
        switch (this.kind) {
            case 18: {
                MediaInfo mediaInfo = (MediaInfo) this.target;
                ((PlayerListener) listener).onMediaInfoChanged(mediaInfo);
                return;
            }
            case 19: {
                CommandSet commandSet = (CommandSet) this.target;
                ((PlayerListener) listener).onCommandsChanged(commandSet);
                return;
            }
            case 20: {
                PlaybackSettings playbackSettings = (PlaybackSettings) this.target;
                ((PlayerListener) listener).onPlaybackSettingsChanged(playbackSettings);
                return;
            }
            case 21: {
                SubtitleGroup subtitleGroup = (SubtitleGroup) this.target;
                ((PlayerListener) listener).onSubtitles(subtitleGroup);
                return;
            }
            case 22: {
                PlayerState playerState = (PlayerState) this.target;
                ((PlayerListener) listener).onMediaInfoChanged(playerState.owner.mediaInfo);
                return;
            }
            case 23: {
                TrackSet trackSet = (TrackSet) this.target;
                ((PlayerListener) listener).onTracksChanged(trackSet);
                return;
            }
            case 24: {
                List list = (List) this.target;
                ((PlayerListener) listener).onSubtitleList(list);
                return;
            }
            case 25: {
                DeviceDetails deviceDetails = (DeviceDetails) this.target;
                ((PlayerListener) listener).onDeviceDetailsChanged(deviceDetails);
                return;
            }
            default: {
                VideoDimensions videoDimensions = (VideoDimensions) this.target;
                ((PlayerListener) listener).onVideoDimensionsChanged(videoDimensions);
            }
        }
    }
}
