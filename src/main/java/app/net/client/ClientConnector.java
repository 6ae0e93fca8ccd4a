package app.net.client;

import app.net.connection.ConnectionConfigHolder;
import app.net.options.RequestOptions;

public class ClientConnector implements HttpClient {

    public ConnectionConfigHolder connector;

    public ClientConnector(RequestOptions config) {
        this.connector = new ConnectionConfigHolder(config);
    }
}
