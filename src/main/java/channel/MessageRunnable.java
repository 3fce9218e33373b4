/*
 * Captures result and data at construction so the call can be posted and run later on another
 * thread. run calls a on result with data and does nothing else.
 */
package channel;

import gb.q_2;

/**
 * Kind 24 answers a Flutter method call with data as its success result.
 */
public final class MessageRunnable implements Runnable {
    public final int kind;
    public final q_2 result;
    public final Object data;

    public MessageRunnable(int kind, q_2 result, Object data) {
        this.kind = kind;
        this.result = result;
        this.data = data;
    }

    @Override
    public void run() {
        this.result.a(this.data);
    }
}
