package app.net.timeout;

import java.net.SocketTimeoutException;

public class RequestTimeoutException extends SocketTimeoutException {

    public RequestTimeoutException(String message) {
        super(message);
    }
}
