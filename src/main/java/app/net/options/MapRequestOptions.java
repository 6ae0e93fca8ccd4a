package app.net.options;

import java.util.HashMap;
import java.util.Map;

public class MapRequestOptions extends RequestOptions {

    /** Request headers set on the connection after its own defaults. */
    public final Map<String, String> headers = new HashMap<>();

    /**
     * Only the text "true", in any letter case, gives true. Any other stored text gives false, and
     * a missing key gives the default.
     */
    public boolean getBoolean(String key, boolean defaultValue) {
        String value = values.get(key);
        return value == null ? defaultValue : Boolean.parseBoolean(value);
    }
}
