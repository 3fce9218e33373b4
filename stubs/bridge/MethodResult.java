// Stand-in for Flutter's MethodChannel.Result under other member names: gb.q_2's a, b and c answer through onData, onError and onCancel.
package bridge;

import java.util.Objects;

import gb.q_2;

public interface MethodResult extends q_2 {
    void onData(Object data);

    void onError(Object errorCode, String errorMessage, String errorDetails);

    void onCancel();

    @Override
    default void a(Object result) {
        onData(result);
    }

    @Override
    default void b(String errorCode, String errorMessage, Object errorDetails) {
        // Details reach onError as text; Flutter's Result passes the details object itself.
        onError(errorCode, errorMessage, Objects.toString(errorDetails, null));
    }

    @Override
    default void c() {
        onCancel();
    }
}
