package app.net.connection;

import android.util.Log;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

import javax.net.ssl.SSLSocketFactory;

import app.net.form.FormPart;
import app.net.multipart.MultipartWriter;
import app.net.proxy.ProxyConfig;
import app.logging.LibLogger;

/**
 * 表单类型的 Connection
 *
 */
public class MultipartConnection extends BaseConnection {

    public MultipartConnection(String url, SSLSocketFactory socketFactory, ProxyConfig proxy) throws IOException {
        super(url, socketFactory, proxy);
    }


    @Override
    public String getMethod() {
        return "POST";
    }

    @Override
    public void setupHeaders() {
        // A POST body needs doOutput: without it the JVM's HttpURLConnection refuses getOutputStream().
        connection.setDoOutput(true);
        connection.setRequestProperty("Connection", "Keep-Alive");
        // The boundary here must match the closing delimiter written in upload() and the one
        // MultipartWriter uses between parts.
        connection.setRequestProperty("Content-Type", "multipart/form-data;charset=utf-8;boundary=******");
    }

    /**
     * Writes each part and then the closing boundary. Returns without writing if there is no
     * connection or no output stream. The stream is flushed and closed even when a part fails.
     */
    public void upload(List<FormPart> formParts) throws IOException {
        OutputStream outs = null;
        if (connection == null) {
            LibLogger.log(tag, "mConnection is null when getOutputStream");

        } else {
            try {
                outs = connection.getOutputStream();
            } catch (NullPointerException e) {
                throw new IOException("System Error: AVL SDK catch HttpURLConnection exception: " + Log.getStackTraceString(e));
            }
        }

        if (outs == null) {
            LibLogger.log(MultipartWriter.TAG, "uploadData, but output stream is null");
            return;
        }

        DataOutputStream dos = null;
        try {
            dos = new DataOutputStream(outs);
            for (FormPart part : formParts) {
                MultipartWriter.write(dos, part.name, part.value);
            }

            // The closing boundary is the content-type boundary with "--" before and after it.
            dos.writeBytes("--******--\r\n");

        } finally {
            if (dos != null) {
                dos.flush();
                dos.close();
            }
        }
    }
}
