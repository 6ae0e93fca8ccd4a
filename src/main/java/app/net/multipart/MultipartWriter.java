package app.net.multipart;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;

/** Writes form parts with the boundary "******" that MultipartConnection announces. */
public final class MultipartWriter {

    public static final String TAG = "MultipartWriter";

    private MultipartWriter() {
    }

    public static void write(DataOutputStream dos, String name, Object value) throws IOException {
        // Each part opens with "--" and the boundary. This method writes no closing delimiter.
        dos.writeBytes("--******\r\n");
        if (value instanceof MultipartPayload) {
            MultipartPayload payload = (MultipartPayload) value;
            // The field name is also used as the filename.
            dos.writeBytes("Content-Disposition: form-data; name=\"" + name + "\"; filename=\"" + name + "\"\r\n");
            dos.writeBytes("Content-Type: application/octet-stream\r\n\r\n");
            if (payload.data != null) {
                dos.write(payload.data);
            }
            // Files are copied in 8 KB chunks and joined with no separator, right after data.
            byte[] buffer = new byte[8192];
            for (File file : payload.files) {
                try (FileInputStream in = new FileInputStream(file)) {
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        dos.write(buffer, 0, n);
                    }
                }
            }
        } else {
            dos.writeBytes("Content-Disposition: form-data; name=\"" + name + "\"\r\n\r\n");
            // A null value is sent as the text "null".
            dos.write(String.valueOf(value).getBytes(StandardCharsets.UTF_8));
        }
        // CRLF ends the part before the next delimiter.
        dos.writeBytes("\r\n");
    }

    public static void closeConnection(HttpURLConnection connection) {
        if (connection != null) {
            connection.disconnect();
        }
    }
}
