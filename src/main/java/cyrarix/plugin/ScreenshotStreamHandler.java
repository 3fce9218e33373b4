/*
 * Receives the result of a screenshot request and routes it through the owner's composite handler.
 * Bytes reach a ResultCallback as ScreenshotData, and a null result is only logged. Errors, and a
 * cancel reported as an unimplemented method, become a forwarded text message.
 */
package cyrarix.plugin;

import app.media.CompositeHandler;
import callbacks.ResultCallback;
import data.ScreenshotData;
import holder.Holder;

import bridge.MethodResult;

public final class ScreenshotStreamHandler implements MethodResult {
    public final Holder owner;

    public ScreenshotStreamHandler(Holder owner) {
        this.owner = owner;
    }

    @Override
    public final void onData(Object data) {
        // The callback sits two primary links deep: owner.compositeHandler, then its primary, then
        // that one's primary.
        CompositeHandler handler = (CompositeHandler) ((CompositeHandler) owner.compositeHandler).primary;
        byte[] bytes = (byte[]) data;
        if (bytes != null) {
            ((ResultCallback) handler.primary).onResultData(new ScreenshotData(bytes));
        } else {
            handler.getClass();
            com.cyrarix.sdk.f1.SdkUtils.logInfo("ScreenshotMonitor :: Screenshot is unavailable");
        }
    }

    @Override
    public final void onError(Object errorCode, String errorMessage, String errorDetails) {
        ((CompositeHandler) owner.compositeHandler).forwardString(errorMessage + " " + errorDetails);
    }

    @Override
    public final void onCancel() {
        ((CompositeHandler) this.owner.compositeHandler).forwardString((String) this.owner.name + " method is not implemented");
    }
}
