// Stand-in for Flutter's FlutterActivity: an Activity that creates the engine stand-in and hands it
// to configureFlutterEngine, as the real activity does once its engine is attached.
package Xa;

import android.app.Activity;
import android.os.Bundle;

import embedding.FlutterEngine;

public class c_2 extends Activity {
    public FlutterEngine flutterEngine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flutterEngine = new FlutterEngine(this);
        configureFlutterEngine(flutterEngine);
    }

    /**
     * Empty here; Flutter's default registers the generated plugins on the engine.
     */
    public void configureFlutterEngine(FlutterEngine flutterEngine) {}
}
