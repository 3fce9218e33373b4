/*
 * An abstract base with two Object fields fixed at construction, so users must cast them to their
 * real types.
 */
package holder;

/**
 * A Dart method call made for a callback: the method's name and the CompositeHandler that relays
 * its answer.
 */
public abstract class Holder {
    public final Object name;
    public final Object compositeHandler;

    protected Holder(Object name, Object compositeHandler) {
        this.name = name;
        this.compositeHandler = compositeHandler;
    }
}
