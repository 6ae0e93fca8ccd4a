package app.net.connection;

import app.net.options.RequestOptions;

public class ConnectionConfigHolder {

    public final RequestOptions config;

    public ConnectionConfigHolder(RequestOptions config) {
        this.config = config;
    }

}
