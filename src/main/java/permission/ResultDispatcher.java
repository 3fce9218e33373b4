package permission;

/**
 * Keeps the outcome of the last permission request: the granted result, or the code that failed.
 */
public final class ResultDispatcher {
    public final int kind;
    public Object result;
    public Integer failedRequestCode;

    public ResultDispatcher(int kind) {
        this.kind = kind;
    }

    public void dispatchResult(Object result) {
        this.result = result;
    }

    public void dispatchFailure(int requestCode) {
        this.failedRequestCode = requestCode;
    }
}
