/*
 * Uploads log files plus an extra byte payload to a URL as one multipart POST and reports the
 * outcome through an IHttpClientCallback. The public uploadFile overloads wrap a single file in a
 * list and build a client with 5-second connect and read timeouts, then the private overload calls
 * doUpload and reads the status line. doUpload may first resolve the host on a worker thread under
 * a DNS_TIMEOUT, then sets headers on a MultipartConnection, writes the form parts and returns the
 * response. On status 200 the uploaded files are deleted; any other status is reported to the
 * callback as a ResponseError and also thrown.
 */
package com.sdk.engine.log.components;

import app.net.client.ClientConnector;
import app.net.client.HttpClient;
import app.net.connection.MultipartConnection;
import app.net.dns.DnsResolver;
import app.net.form.FormPart;
import app.net.multipart.MultipartPayload;
import app.net.multipart.MultipartWriter;
import app.net.options.MapRequestOptions;
import app.net.options.RequestOptions;
import app.net.response.ClientResponse;
import app.net.response.HttpResponse;
import app.net.timeout.RequestTimeoutException;

import android.util.Log;

import com.google.gson.Gson;
import com.sdk.engine.log.data.ErrorCode;
import com.sdk.engine.log.data.LogConstant;
import com.sdk.engine.log.exception.ResponseError;
import com.sdk.engine.log.option.IHttpClientCallback;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.logging.LibLogger;

import lombok.SneakyThrows;

public final class LogUploader
{
  /**
   * Sent as the X-Log-Version header on every upload.
   */
  private static final String LOG_VERSION = "1.1";
  private static final String TAG = "AvlLog_LogUploader";
  /**
   * Announced only in the Content-Type header; the body itself is written by MultipartConnection.
   */
  private static final String BOUNDARY = "******";

  private LogUploader() {}

  /**
   * Timeouts are in milliseconds and stored as strings because the options map holds string
   * values.
   */
  private static HttpClient createHttpClient()
  {
    RequestOptions option  = new MapRequestOptions();

    option.values.put("CONNECT_TIMEOUT", String.valueOf(5000));
    option.values.put("READ_TIMEOUT", String.valueOf(5000));

    return new ClientConnector(option);
  }

  /**
   * The whole payload goes under the one form field LogConstant.UPLOAD_KEY, so the loop over
   * postMap yields exactly one FormPart.
   */
  private static ClientResponse doUpload(HttpClient client, String url, List<File> fileList, byte[] data) throws IOException
  {
    MultipartPayload body = new MultipartPayload(fileList, data);
    Map<String, String> header = new HashMap();
    header.put("Connection", "Keep-Alive");
    header.put("Charset", "UTF-8");
    header.put("X-Log-Version", LOG_VERSION);
    header.put("Content-Type", "multipart/form-data;boundary=" + BOUNDARY);

    HashMap postMap = new HashMap();
    postMap.put(LogConstant.UPLOAD_KEY, body);

    ArrayList formParts = new ArrayList();

    for (Map.Entry entry : (Set<Map.Entry>) postMap.entrySet()) {
      FormPart part = new FormPart();
      part.name = (String) entry.getKey();
      part.value = entry.getValue();
      formParts.add(part);
    }

    LibLogger.log(TAG, "request body---->" + new Gson().toJson(postMap));

    RequestOptions options = ((ClientConnector) client).connector.config;

    // A missing or non-positive DNS_TIMEOUT skips the up-front lookup; a non-numeric value makes
    // parseLong throw NumberFormatException. For example "3000" becomes 3000 and the wait below
    // lasts up to 3000 ms.
    long dnsTimeout = 0L;
    String dnsTimeoutValue;

    if ((options != null) && ((dnsTimeoutValue = options.values.get("DNS_TIMEOUT")) != null))
      dnsTimeout = Long.parseLong(dnsTimeoutValue);

    // Resolve the host up front so a slow DNS lookup fails within the configured timeout.
    resolveHost:
    if (dnsTimeout > 0L)
    {
      URL targetUrl = new URL(url);

      DnsResolver resolver = new DnsResolver(targetUrl.getHost());

      if (dnsTimeout > 0L) {
        Thread thread = new Thread(resolver);
        thread.start();
        try
        {
          // join returns after at most dnsTimeout ms even if the lookup is still running; the
          // worker thread is left to finish on its own.
          thread.join(dnsTimeout);
        } catch (InterruptedException e) {
          e.printStackTrace();

          LibLogger.log("URLUtil", "DNS lookup interrupted" + e.getLocalizedMessage());
          // An interrupted wait leaves the labeled block before the null check, so the upload
          // proceeds without the resolved-address check.
          break resolveHost;
        }

      }
      else
      {
        resolver.run();
      }

      InetAddress address;
      synchronized (resolver) {
        address = resolver.address;
      }

      // A null address means no address was produced within the timeout, and the upload is
      // abandoned before any connection is opened.
      if (address == null) {
        throw new RequestTimeoutException("Resolve Host IP Timedout");
      }

      LibLogger.log("URLUtil", "DNS solved. " + targetUrl.getHost() + " ->" + address.getHostAddress());
    }

    MultipartConnection connection = new MultipartConnection(url, null, null);

    try
    {
      // Config and headers are set before upload writes the body, because an HttpURLConnection
      // rejects request properties once it is connected.
      connection.applyConfig(options);

      for (Map.Entry entrySet : header.entrySet()) {
        connection.connection.setRequestProperty((String)entrySet.getKey(), (String)entrySet.getValue());
      }
      try
      {
        // ExceptionInInitializerError from the upload is rewrapped as IOException so the outer
        // catch closes the connection before it propagates.
        connection.upload(formParts);
      }
      catch (ExceptionInInitializerError e) {
        throw new IOException("AVL SDK catch exception: " + Log.getStackTraceString(e));
      }

      connection.connection.connect();

      return new HttpResponse(connection.connection);
    } catch (IOException e) {
      // Any IOException closes the connection before being rethrown unchanged, so a failed upload
      // does not leave it open.
      MultipartWriter.closeConnection(connection.connection);
      throw e;
    }
  }

  public static void uploadFile(String url, File uploadFile, byte[] data, IHttpClientCallback callback) {
    ArrayList fileList = new ArrayList();
    fileList.add(uploadFile);
    uploadFile(url, fileList, data, callback);
  }

  public static void uploadFile(String url, List<File> fileList, byte[] data, IHttpClientCallback callback) {
    uploadFile(createHttpClient(), url, fileList, data, callback);
  }

  /**
   * Lets IOException and ResponseError leave this method without a throws clause, so the public
   * overloads pass them on undeclared.
   */
  @SneakyThrows
  private static void uploadFile(HttpClient httpClient, String url, List<File> fileList, byte[] data, IHttpClientCallback callback)
  {
    int code;
    String responseMsg;
    ClientResponse response;
    LibLogger.log(TAG, "upload fileList, fileSize:  " + fileList.size() + " url: " + url);

    response = doUpload(httpClient, url, fileList, data);
    // A null response is reported as a failure with no error object.
    if (response == null) {
      callback.onFailed(null);
      return;
    }

    try {
      // A NullPointerException inside the connection becomes an IOException; whatever is thrown
      // here, the response is closed first and the throwable rethrown.
      try {
        code = ((HttpResponse)response).connection.getResponseCode();
      } catch (NullPointerException e) {
        throw new IOException("System Error: AVL SDK catch HttpURLConnection exception: " + Log.getStackTraceString(e));
      }
      responseMsg = ((HttpResponse)response).connection.getResponseMessage();
    }
    catch (Throwable e)
    {
      ((HttpResponse)response).close();
      throw e;
    }

    if (responseMsg == null) {
      responseMsg = "";
    }

    ((HttpResponse)response).close();

    // Only exactly 200 counts as success; the callback fires before the files are deleted, and
    // files that no longer exist are skipped.
    if (code == 200)
    {
      callback.onSuccess();
      for (File file : fileList) {
        if (file.exists()) {
          LibLogger.log(TAG, "upload file complete, file: " + file.getPath());
          file.delete();
        }
      }
    }
    else
    {
      // For any other status, e.g. 500 with message Internal Server Error, the text is "response
      // code is 500Internal Server Error"; the error goes to onFailed and is then thrown, so
      // callers get both.
      String errorCode = ErrorCode.buildErrorCode(ErrorCode.STATE_UPLOAD_LOG, ErrorCode.CODE_RESPONSE_ERROR);
      ResponseError e = new ResponseError("response code is " + code + responseMsg);
      e.setErrorCode(errorCode);
      callback.onFailed(e);
      throw e;
    }
  }
}
