/*
 * Static HTTP plumbing for the request thread: each send method opens a configured
 * HttpURLConnection, writes a body if it has one, reads the whole response as one string and then
 * disconnects. Every request carries a Key-Hash header, and callers get its value from
 * getAppKeyHash. Uploads go out as multipart/form-data, with a file part followed by a JSON part
 * that describes the post. Collection creation posts a small JSON object instead. Response reading
 * accepts both success and error bodies, so a non-200 reply reaches the caller as the server's
 * payload rather than as an exception.
 */
package com.samsung.android.penup.internal.request;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.util.Base64;
import android.webkit.MimeTypeMap;

import com.samsung.android.penup.internal.RequestMethod;
import com.samsung.android.penup.model.PostResource;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpHelper {
    /**
     * Upper bound, in bytes, on each chunk that writeFilePart copies from the file into the
     * request body.
     */
    private static final int READ_BLOCK_SIZE = 1024;
    /**
     * Milliseconds, used for both the connect and the read timeout; exceeding either raises
     * SocketTimeoutException, which RequestThread reports as its timeout error.
     */
    private static final int TIMEOUT = 30000;
    /**
     * Must match the boundary named in the Content-Type header of openMultipartConnection; each
     * part opens with "--" + BOUNDARY and the body ends with "--" + BOUNDARY + "--".
     */
    private static final String BOUNDARY = "----WebKitFormBoundaryE19zNvXGzXaLvS5C";

    /**
     * Digests each signing certificate and Base64-encodes the result; with several signatures the
     * loop overwrites, so only the last one's hash is returned, and any of the caught exceptions
     * leaves the result null.
     */
    static String getAppKeyHash(Context context) {
        String hashCode = null;

        try {
            PackageInfo info =
                    context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                // NO_WRAP keeps the encoded hash on a single line, which it must be to serve as an
                // HTTP header value.
                hashCode = new String(Base64.encode(md.digest(), Base64.NO_WRAP), "UTF-8");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return hashCode;
    }

    /**
     * Builds the JSON for the upload's json part; tagName is added only when the description
     * yields at least one hashtag, so posts without tags send no such key at all.
     */
    private static String buildPostJson(PostResource item) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("collectionId", item.getCollectionId());
        json.put("title", item.getTitle());
        json.put("description", item.getDescription());
        String tags = extractHashTags(item.getDescription());
        if (tags != null) {
            json.put("tagName", tags);
        }
        json.put("isDownloadable", item.isDownloadable());
        return json.toString();
    }

    /**
     * Splits on runs of whitespace and keeps words starting with '#', without the '#'; e.g.
     * "Sunset #sky  #red sea" becomes "sky,red,", then "sky,red" after the trim below, and null
     * when no word qualifies.
     */
    private static String extractHashTags(String description) {
        StringBuilder result = new StringBuilder();
        for (String word : description.split("\\s+")) {
            if (word.startsWith("#")) {
                result.append(word.substring(1));
                result.append(",");
            }
        }
        if (result.length() != 0) {
            // Drops the trailing comma that the loop leaves after the last tag.
            result.deleteCharAt(result.length() - 1);
            return result.toString();
        } else {
            return null;
        }
    }

    /**
     * The order is fixed: the connection is already connected when the body is written, and the
     * response is read only after writeUploadBody has flushed and closed the output stream.
     */
    static String sendUpload(String url, PostResource item, Uri fileUri, String key)
            throws IOException, JSONException {
        HttpURLConnection conn = openMultipartConnection(url, key);

        writeUploadBody(conn, item, fileUri);

        String response = readResponse(conn);
        conn.disconnect();
        return response;
    }

    /**
     * No body is written; openGetConnection does not connect, so the connection is made when
     * readResponse asks for the response code.
     */
    static String sendGet(String url, String key) throws IOException {
        HttpURLConnection conn = openGetConnection(url, key);

        String response = readResponse(conn);
        conn.disconnect();
        return response;
    }

    /**
     * collectionName is sent as the body {"collectionName": ...} by writeCollectionName.
     */
    static String sendPost(String url, String collectionName, String key)
            throws IOException, JSONException {
        HttpURLConnection conn = openPostConnection(url, key);

        writeCollectionName(conn, collectionName);

        String response = readResponse(conn);
        conn.disconnect();
        return response;
    }

    /**
     * Only exactly HTTP 200 reads the normal input stream; any other code reads the error stream.
     * Lines are joined without their line breaks, which is harmless for JSON because raw newlines
     * may only appear between tokens.
     */
    private static String readResponse(HttpURLConnection conn) throws IOException {
        BufferedReader in = null;
        StringBuilder builder = new StringBuilder();
        InputStream is = null;

        try {
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                is = conn.getInputStream();
            } else {
                // If connection is not successful, error stream can be
                // returned.
                is = conn.getErrorStream();
            }
            // getErrorStream gives null when the server sent no body; this becomes an IOException,
            // which RequestThread reports as a network error.
            if (is == null) {
                throw new IOException("HTTP " + conn.getResponseCode() + " without a body");
            }
            in = new BufferedReader(new InputStreamReader(is, "UTF-8"));

            String line = in.readLine();
            while (line != null) {
                builder.append(line);
                line = in.readLine();
            }
        } finally {
            if (in != null) {
                in.close();
            }

            // The stream is closed separately because the reader may never have been created, for
            // example when building the InputStreamReader failed.
            if (is != null) {
                is.close();
            }
        }
        return builder.toString();
    }

    /**
     * The JSON goes out as UTF-8 bytes rather than through writeBytes, because writeBytes keeps
     * only the low byte of each char and would corrupt non-ASCII text.
     */
    private static void writeJsonPart(DataOutputStream os, String json) throws IOException {
        os.writeBytes("--" + BOUNDARY + "\r\n");
        os.writeBytes("Content-Disposition: form-data; name=\"json\"");
        os.writeBytes("\r\n");
        os.writeBytes("\r\n");
        os.write(json.getBytes("UTF-8"));
        os.writeBytes("\r\n");
    }

    private static void writeFilePart(DataOutputStream os, String fileName, String contentType,
                                      FileInputStream fis) throws IOException {
        os.writeBytes("--" + BOUNDARY + "\r\n");
        // The filename is encoded as UTF-8 for the same reason, since it can contain non-ASCII
        // characters, whereas the other header lines are plain ASCII.
        os.write(("Content-Disposition: form-data; name=\"file\"; filename =\"" + fileName + "\"\r\n").getBytes("UTF-8"));
        os.writeBytes("Content-Type: " + contentType + "\r\n");
        os.writeBytes("\r\n");

        // Each chunk is sized by available() capped at READ_BLOCK_SIZE, and the buffer is
        // allocated once at the first chunk's size; a 2500-byte file is copied as 1024, 1024 and
        // 452 bytes, then read returns 0 or -1 and the loop stops.
        int bytesAvailable = Math.min(fis.available(), READ_BLOCK_SIZE);
        byte[] buffer = new byte[bytesAvailable];
        int bytesRead = fis.read(buffer, 0, bytesAvailable);

        while (bytesRead > 0) {
            os.write(buffer, 0, bytesRead);
            bytesAvailable = Math.min(fis.available(), READ_BLOCK_SIZE);
            bytesRead = fis.read(buffer, 0, bytesAvailable);
        }

        // CRLF closes the part's content so that the next boundary line starts on its own line.
        os.writeBytes("\r\n");
    }

    /**
     * Writes the file part first, then the JSON part, then the closing delimiter; the URI's path
     * is opened directly as a local file.
     */
    private static void writeUploadBody(HttpURLConnection conn, PostResource item, Uri fileUri) throws IOException,
            JSONException {
        DataOutputStream os = null;
        FileInputStream fis = null;

        try {
            String path = fileUri.getPath();
            File file = new File(path);
            fis = new FileInputStream(file);

            os = new DataOutputStream(conn.getOutputStream());

            // Content part #0 : binary files
            String extension = MimeTypeMap.getFileExtensionFromUrl(path);
            String contentType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            writeFilePart(os, file.getName(), contentType, fis);

            // Content part #1 : json-string
            writeJsonPart(os, buildPostJson(item));

            // The closing delimiter, with its trailing "--", marks the end of the multipart body
            // for the server.
            os.writeBytes("--" + BOUNDARY + "--\r\n");
        } finally {
            if (fis != null) {
                fis.close();
            }

            // Flushing and closing here ensures the whole body has been handed to the connection
            // before sendUpload reads the response.
            if (os != null) {
                os.flush();
                os.close();
            }
        }
    }

    /**
     * Sends {"collectionName": name} as the UTF-8 request body; the stream is flushed and closed
     * before the caller reads the response.
     */
    private static void writeCollectionName(HttpURLConnection conn, String collectionName) throws IOException,
            JSONException {
        DataOutputStream os = null;
        try {
            os = new DataOutputStream(conn.getOutputStream());

            JSONObject json = new JSONObject();
            json.put("collectionName", collectionName);
            os.write(json.toString().getBytes("UTF-8"));
        } finally {
            if (os != null) {
                os.flush();
                os.close();
            }
        }
    }

    /**
     * GET setup with no output enabled and no explicit connect; the request is sent lazily once
     * the response is first queried.
     */
    private static HttpURLConnection openGetConnection(String url, String key) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(TIMEOUT);
        conn.setReadTimeout(TIMEOUT);
        conn.setRequestProperty("Accept", "application/json");
        conn.setRequestProperty("User-Agent", "PEN.UP_Android_SDK_1.0.0");
        conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        conn.setRequestProperty("Key-Hash", key);
        conn.setRequestMethod(RequestMethod.GET.name());

        return conn;
    }

    /**
     * setDoOutput(true) is needed before getOutputStream can be used for the body; connecting here
     * lets writeUploadBody start writing at once.
     */
    private static HttpURLConnection openMultipartConnection(String url, String key) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(TIMEOUT);
        conn.setReadTimeout(TIMEOUT);
        conn.setRequestProperty("Accept", "application/json");
        conn.setRequestProperty("User-Agent", "PEN.UP_Android_SDK_1.0.0");
        // The boundary announced here must be the same one the write methods use to delimit parts.
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
        conn.setRequestProperty("Key-Hash", key);
        conn.setRequestMethod(RequestMethod.POST.name());

        conn.setDoInput(true);
        conn.setDoOutput(true);
        conn.setUseCaches(false);

        conn.connect();
        return conn;
    }

    /**
     * Same setup as the multipart connection, but with a JSON content type for the small body that
     * writeCollectionName writes.
     */
    private static HttpURLConnection openPostConnection(String url, String key) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(TIMEOUT);
        conn.setReadTimeout(TIMEOUT);
        conn.setRequestProperty("Accept", "application/json");
        conn.setRequestProperty("User-Agent", "PEN.UP_Android_SDK_1.0.0");
        conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        conn.setRequestProperty("Key-Hash", key);
        conn.setRequestMethod(RequestMethod.POST.name());

        conn.setDoInput(true);
        conn.setDoOutput(true);
        conn.setUseCaches(false);

        conn.connect();
        return conn;
    }
}
