/*
 * Unchecked exception that carries a numeric code and a non-null message; getMessage returns this
 * stored message rather than the one held by the superclass.
 */
package app.network2;

import kotlin.jvm.internal.Intrinsics;

public final class ApiException extends RuntimeException {
    public int code;
    public String message;

    public ApiException(int code, String message) {
        super();
        Intrinsics.checkNotNullParameter(message, "message");
        this.code = code;
        this.message = message;
    }

    @Override
    public String getMessage() {
        return this.message;
    }
}
