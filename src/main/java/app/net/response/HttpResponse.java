package app.net.response;

import java.net.HttpURLConnection;

import app.net.multipart.MultipartWriter;

public class HttpResponse implements ClientResponse {

    public final HttpURLConnection connection;

    public HttpResponse(HttpURLConnection connection) {
        this.connection = connection;
    }

    /** Releases the connection and its streams. */
    @Override
    public void close() {
        // The release goes through the same helper the multipart writer uses, not through
        // disconnect() here.
        MultipartWriter.closeConnection(connection);
    }
}
