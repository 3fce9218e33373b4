package sessionconfig;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.params.InputConfiguration;
import java.util.List;
import java.util.concurrent.Executor;

/** A capture session's configuration: outputs, type, executor and state callback. */
public class SessionConfig {
    public final Impl impl;

    public SessionConfig(Impl impl) {
        this.impl = impl;
    }

    public static class Impl {
        private final int sessionType;
        private final List<OutputConfig> outputs;
        private final Executor executor;
        private final CameraCaptureSession.StateCallback stateCallback;
        private final InputConfiguration inputConfiguration;

        public Impl(int sessionType, List<OutputConfig> outputs, Executor executor,
                CameraCaptureSession.StateCallback stateCallback, InputConfiguration inputConfiguration) {
            this.sessionType = sessionType;
            this.outputs = outputs;
            this.executor = executor;
            this.stateCallback = stateCallback;
            this.inputConfiguration = inputConfiguration;
        }

        public int sessionType() {
            return sessionType;
        }

        public List<OutputConfig> outputConfigurations() {
            return outputs;
        }

        public Executor executor() {
            return executor;
        }

        public CameraCaptureSession.StateCallback stateCallback() {
            return stateCallback;
        }

        public InputConfiguration inputConfiguration() {
            return inputConfiguration;
        }
    }
}
