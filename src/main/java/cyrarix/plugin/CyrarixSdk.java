package cyrarix.plugin;

import app.prefs.ColorStops;
import app.prefs.HandlerFactory;
import app.prefs.TaggedHolder;

import android.app.Application;

import bridge.Channel;

import gb.o_2;
import gb.p_2;
import gb.q_2;

/**
 * The plugin's handler of Dart's calls on "cyrarix_plugin". Any method it does not know answers
 * not-implemented.
 */
public final class CyrarixSdk implements p_2 {
    public final Application application;
    public final Channel channel;
    public final ColorStops colorStops;
    public final HandlerFactory events;
    /** The request channel and the main-thread handler (TaggedHolder kind 15) screenshots are asked on. */
    public final TaggedHolder compositeHandler;

    public CyrarixSdk(Application application, Channel channel, ColorStops colorStops, HandlerFactory events, TaggedHolder compositeHandler) {
        this.application = application;
        this.channel = channel;
        this.colorStops = colorStops;
        this.events = events;
        this.compositeHandler = compositeHandler;
    }

    @Override
    public void onMethodCall(o_2 call, q_2 result) {
        result.c();
    }
}
