package Raldeno;

import java.io.IOException;
import java.util.Vector;

/**
 * A results server reply: the first line is "OK" or "ERROR message", then one row per line,
 * "name;time".
 */
public final class NetResponse {
    /** The rows after the OK line, or null when the reply had none. */
    public String[] rows;

    /**
     * Splits the reply text into lines ("\n" or "\r\n"); empty lines are skipped. Throws
     * IOException for an ERROR reply or a first line that is not OK.
     */
    public static NetResponse parse(String text) throws IOException {
        Vector lines = new Vector();
        int start = 0;
        while (start < text.length()) {
            int end = text.indexOf('\n', start);
            if (end < 0) {
                end = text.length();
            }
            String line = text.substring(start, end);
            if (line.endsWith("\r")) {
                line = line.substring(0, line.length() - 1);
            }
            if (line.length() > 0) {
                lines.addElement(line);
            }
            start = end + 1;
        }
        if (lines.size() == 0) {
            throw new IOException("empty reply");
        }
        String status = (String) lines.elementAt(0);
        if (status.startsWith("ERROR")) {
            throw new IOException(status.substring(5).trim());
        }
        if (!status.equals("OK")) {
            throw new IOException("bad status line: " + status);
        }
        NetResponse response = new NetResponse();
        if (lines.size() > 1) {
            response.rows = new String[lines.size() - 1];
            for (int i = 1; i < lines.size(); i++) {
                response.rows[i - 1] = (String) lines.elementAt(i);
            }
        }
        return response;
    }
}
