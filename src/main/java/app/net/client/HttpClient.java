package app.net.client;

/** A client of the net lib; {@link ClientConnector} is the one kind there is. */
public interface HttpClient {
}
