package app.net.response;

/** The answer to one request. */
public interface ClientResponse {

    /**
     * Frees whatever the request holds; callers invoke it when they are done with the answer.
     */
    void close();
}
