/*
 * Keeps the application and answers every createSessionConfig, whatever the name, with a new
 * FirebaseComponents of kind 3.
 */
package metrics;

import android.app.Application;

import app.firebase.bridge.FirebaseComponents;
import session.MetricsSink;
import session.SessionConfig;

/** The metrics sink without a public key: monitors get the plain session link. */
public final class ApplicationMetricsSink implements MetricsSink {
    public final Application application;

    public ApplicationMetricsSink(Application application) {
        this.application = application;
    }

    @Override
    public SessionConfig createSessionConfig(String name) {
        return new FirebaseComponents(3);
    }
}
