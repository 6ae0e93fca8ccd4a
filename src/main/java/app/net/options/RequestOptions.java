package app.net.options;

import java.util.HashMap;
import java.util.Map;

/** Connection options by name (CONNECT_TIMEOUT, READ_TIMEOUT, DNS_TIMEOUT, ...), values as text. */
public class RequestOptions {

    /**
     * Keys and values are plain text, so readers parse each value themselves. A key that was never
     * put reads as null.
     */
    public final Map<String, String> values = new HashMap<>();
}
