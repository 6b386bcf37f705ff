package Raldeno;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

/**
 * One HTTP GET to the results server, "baseUrl + path ? session=...&name=value...", sent on its
 * own thread. The reply goes to the listener: onResultsLoaded for OK, markFailed for anything
 * else.
 */
public final class ResultsRequest implements Runnable {
    private String baseUrl;
    private String path;
    private StringBuffer query = new StringBuffer();
    private ResultListener listener;

    public ResultsRequest(String session, String baseUrl, String path) {
        this.baseUrl = baseUrl;
        this.path = path;
        addParam("session", session);
    }

    /** Appends name=value to the query, both URL-encoded. */
    public final void addParam(String name, String value) {
        if (query.length() > 0) {
            query.append('&');
        }
        query.append(encode(name)).append('=').append(encode(value));
    }

    public final void send(ResultListener listener) {
        this.listener = listener;
        new Thread(this).start();
    }

    public final void run() {
        NetResponse response;
        try {
            response = NetResponse.parse(fetch());
        } catch (Exception e) {
            // IOException, ERROR replies, SecurityException when the user refuses the
            // connection, and any bad URL all end here.
            listener.markFailed();
            return;
        }
        listener.onResultsLoaded(response);
    }

    private String fetch() throws IOException {
        HttpConnection connection = (HttpConnection) Connector.open(baseUrl + path + "?" + query.toString());
        InputStream in = null;
        try {
            connection.setRequestMethod(HttpConnection.GET);
            if (connection.getResponseCode() != HttpConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            in = connection.openInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[256];
            int n;
            while ((n = in.read(buffer)) > 0) {
                body.write(buffer, 0, n);
            }
            return new String(body.toByteArray(), "UTF-8");
        } finally {
            if (in != null) {
                in.close();
            }
            connection.close();
        }
    }

    /** URL-encodes the UTF-8 bytes of text: letters, digits and "-_.~" stay, the rest become %XX. */
    private static String encode(String text) {
        byte[] bytes;
        try {
            bytes = text.getBytes("UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            bytes = text.getBytes();
        }
        StringBuffer out = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            int b = bytes[i] & 0xFF;
            if ((b >= 'a' && b <= 'z') || (b >= 'A' && b <= 'Z') || (b >= '0' && b <= '9') || b == '-' || b == '_' || b == '.' || b == '~') {
                out.append((char) b);
            } else {
                out.append('%').append("0123456789ABCDEF".charAt(b >> 4)).append("0123456789ABCDEF".charAt(b & 15));
            }
        }
        return out.toString();
    }
}
