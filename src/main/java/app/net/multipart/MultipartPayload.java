package app.net.multipart;

import java.io.File;
import java.util.List;

/** The content of one file part: the data (may be null), then each file's bytes. */
public class MultipartPayload {

    // transient: the uploader's debug line serialises the payload with Gson, which must not read
    // the file objects or the data.
    public final transient List<File> files;

    public final transient byte[] data;

    /**
     * files must not be null, since the writer loops over it without a check.
     */
    public MultipartPayload(List<File> files, byte[] data) {
        this.files = files;
        this.data = data;
    }
}
