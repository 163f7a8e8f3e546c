// Stand-in for the company's server, used by tests and the start command: one parsed request.
package stub.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * What a handler needs from one HTTP request: the path (without "/app/"), the parameters of the
 * query string and of the body (application/x-www-form-urlencoded or multipart/form-data), the
 * file parts of a multipart body, and the cookies. A handler may ask for a Set-Cookie header.
 */
public class Request {

    /** One file part of a multipart body. */
    public static class FilePart {
        public final String name;
        public final String filename;
        public final String contentType;
        public final byte[] bytes;

        FilePart(String name, String filename, String contentType, byte[] bytes) {
            this.name = name;
            this.filename = filename;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    public final String method;
    /** The path relative to the server root, e.g. "member/view.jhtml" (a leading "/app/" or "/" removed). */
    public final String path;
    /** The body as text (the report server's callers send "a=1&b=2" as a JSON body and sign it as sent). */
    public final String body;
    private final Map<String, List<String>> params = new LinkedHashMap<>();
    private final Map<String, List<FilePart>> files = new LinkedHashMap<>();
    private final Map<String, String> cookies = new LinkedHashMap<>();
    /** Set-Cookie values the handler wants sent back. */
    final List<String> setCookies = new ArrayList<>();

    Request(HttpExchange ex) throws IOException {
        method = ex.getRequestMethod().toUpperCase();
        String p = ex.getRequestURI().getPath();
        if (p.startsWith("/app/")) {
            p = p.substring("/app/".length());
        }
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        path = p;
        parseUrlEncoded(ex.getRequestURI().getRawQuery());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] body = readAll(ex.getRequestBody());
        this.body = new String(body, StandardCharsets.UTF_8);
        if (type != null && body.length > 0) {
            String lower = type.toLowerCase();
            if (lower.startsWith("multipart/form-data")) {
                parseMultipart(body, headerParam(type, "boundary"));
            } else if (lower.startsWith("application/x-www-form-urlencoded")) {
                parseUrlEncoded(new String(body, StandardCharsets.UTF_8));
            }
        }
        List<String> cookieHeaders = ex.getRequestHeaders().get("Cookie");
        if (cookieHeaders != null) {
            for (String header : cookieHeaders) {
                for (String pair : header.split(";")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        cookies.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
                    }
                }
            }
        }
    }

    /** The first value of a parameter, trimmed; null when it is absent or blank. */
    public String param(String name) {
        List<String> values = params.get(name);
        if (values == null || values.isEmpty()) {
            return null;
        }
        String v = values.get(0).trim();
        return v.isEmpty() ? null : v;
    }

    /** Every value of a parameter (e.g. a repeated "receivers"); empty when absent. */
    public List<String> params(String name) {
        List<String> values = params.get(name);
        return values == null ? Collections.<String>emptyList() : values;
    }

    /** A whole-number parameter, or the default when it is absent; -1 when it is not a number. */
    public long longParam(String name, long dflt) {
        String v = param(name);
        if (v == null) {
            return dflt;
        }
        try {
            return Long.parseLong(v);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** The file parts sent under a name; empty when none. */
    public List<FilePart> files(String name) {
        List<FilePart> list = files.get(name);
        return list == null ? Collections.<FilePart>emptyList() : list;
    }

    public String cookie(String name) {
        return cookies.get(name);
    }

    public void setCookie(String value) {
        setCookies.add(value);
    }

    // ---- parsing ----

    private void add(String name, String value) {
        List<String> values = params.get(name);
        if (values == null) {
            values = new ArrayList<>();
            params.put(name, values);
        }
        values.add(value);
    }

    private void parseUrlEncoded(String s) throws UnsupportedEncodingException {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            add(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    /** Splits a multipart body on "--boundary"; each part is headers, a blank line, then content. */
    private void parseMultipart(byte[] body, String boundary) {
        if (boundary == null) {
            return;
        }
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headerEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break; // the closing delimiter
            }
            int next = indexOf(body, delimiter, start);
            if (next < 0) {
                break;
            }
            int headersStart = start + 2; // skip the CRLF after the delimiter
            int split = indexOf(body, headerEnd, headersStart);
            if (split >= 0 && split < next) {
                String headers = new String(body, headersStart, split - headersStart, StandardCharsets.UTF_8);
                int contentStart = split + headerEnd.length;
                int contentEnd = Math.max(contentStart, next - 2); // drop the CRLF before the delimiter
                byte[] content = new byte[contentEnd - contentStart];
                System.arraycopy(body, contentStart, content, 0, content.length);
                addPart(headers, content);
            }
            pos = next;
        }
    }

    private void addPart(String headers, byte[] content) {
        String disposition = null;
        String contentType = "application/octet-stream";
        for (String line : headers.split("\r\n")) {
            String lower = line.toLowerCase();
            if (lower.startsWith("content-disposition:")) {
                disposition = line;
            } else if (lower.startsWith("content-type:")) {
                contentType = line.substring("content-type:".length()).trim();
            }
        }
        if (disposition == null) {
            return;
        }
        String name = headerParam(disposition, "name");
        String filename = headerParam(disposition, "filename");
        if (name == null) {
            return;
        }
        if (filename == null) {
            add(name, new String(content, StandardCharsets.UTF_8));
        } else {
            List<FilePart> list = files.get(name);
            if (list == null) {
                list = new ArrayList<>();
                files.put(name, list);
            }
            list.add(new FilePart(name, filename, contentType, content));
        }
    }

    /** The value of key=value or key="value" in a header such as Content-Disposition. */
    static String headerParam(String header, String key) {
        for (String piece : header.split(";")) {
            String p = piece.trim();
            int eq = p.indexOf('=');
            if (eq > 0 && p.substring(0, eq).trim().equalsIgnoreCase(key)) {
                String v = p.substring(eq + 1).trim();
                if (v.length() >= 2 && v.startsWith("\"") && v.endsWith("\"")) {
                    v = v.substring(1, v.length() - 1);
                }
                return v;
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    public static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
