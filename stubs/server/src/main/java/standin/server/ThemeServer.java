package standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the theme search server and the shortcut data server, which can't be reached
 * from here. It listens on 127.0.0.1 and answers, from the files it ships (or from a folder
 * holding the same files):
 * <ul>
 * <li>GET /api/&lt;hint&gt; and /api/standard/&lt;hint&gt;: the standard list; /api/crowdin/&lt;hint&gt;:
 * the larger crowdin list. The themes whose words have the hint's word lengths and whose letters
 * match the hint's shown letters ('_' is any letter), ignoring case, as {"results": [...]}. A hint
 * holding anything but letters, '_' and spaces gets HTTP 400.</li>
 * <li>GET /source/translations-data.json and /source/versions.json: the shortcut data files.</li>
 * </ul>
 * Run: {@code java -cp theme-server.jar standin.server.ThemeServer [port [dataFolder]]}; it prints
 * the port it listens on.
 */
public final class ThemeServer {

    private final HttpServer http;
    private final Path dataDir;

    private ThemeServer(final int port, final Path dataDir) throws IOException {
        this.dataDir = dataDir;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/api/", this::search);
        http.createContext("/source/", this::file);
        http.start();
    }

    /** Starts a server on the port (0: any free one), serving the files in dataDir, or the shipped ones when null. */
    public static ThemeServer start(final int port, final Path dataDir) throws IOException {
        return new ThemeServer(port, dataDir);
    }

    public int port() { return http.getAddress().getPort(); }

    public void stop() { http.stop(0); }

    public static void main(final String[] args) throws IOException {
        final ThemeServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0,
                args.length > 1 ? Paths.get(args[1]) : null);
        System.out.println(server.port());
        System.out.flush();
    }

    private byte[] read(final String name) throws IOException {
        if (dataDir != null) {
            final Path p = dataDir.resolve(name);
            return Files.exists(p) ? Files.readAllBytes(p) : null;
        }
        try (InputStream in = ThemeServer.class.getResourceAsStream(name)) {
            if (in == null) return null;
            final ByteArrayOutputStream out = new ByteArrayOutputStream();
            final byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) >= 0) out.write(buf, 0, n);
            return out.toByteArray();
        }
    }

    private void file(final HttpExchange ex) throws IOException {
        final String name = ex.getRequestURI().getPath().substring("/source/".length());
        final byte[] body = name.matches("[a-z-]+\\.json") ? read(name) : null;
        if (body == null) send(ex, 404, "{\"error\":\"not found\"}");
        else send(ex, 200, body);
    }

    private void search(final HttpExchange ex) throws IOException {
        String rest = ex.getRequestURI().getRawPath().substring("/api/".length());
        String list = "themes-standard.txt";
        if (rest.startsWith("standard/")) {
            rest = rest.substring("standard/".length());
        } else if (rest.startsWith("crowdin/")) {
            rest = rest.substring("crowdin/".length());
            list = "themes-crowdin.txt";
        }
        final String hint = URLDecoder.decode(rest.replace("+", "%2B"), "UTF-8").trim();
        if (hint.isEmpty() || !hint.matches("[A-Za-z_ ]+")) {
            send(ex, 400, "{\"error\":\"a hint holds only letters, '_' and spaces\"}");
            return;
        }
        final StringBuilder json = new StringBuilder("{\"results\":[");
        boolean first = true;
        for (final String theme : new String(read(list), StandardCharsets.UTF_8).split("\n")) {
            if (theme.trim().isEmpty() || !matches(hint, theme.trim())) continue;
            if (!first) json.append(',');
            first = false;
            json.append('"').append(theme.trim().replace("\\", "\\\\").replace("\"", "\\\"")).append('"');
        }
        send(ex, 200, json.append("]}").toString());
    }

    /** The theme's words have the hint's word lengths, and each shown letter matches, ignoring case. */
    static boolean matches(final String hint, final String theme) {
        final List<String> hw = words(hint);
        final List<String> tw = words(theme);
        if (hw.size() != tw.size()) return false;
        for (int w = 0; w < hw.size(); w++) {
            final String h = hw.get(w).toLowerCase(Locale.ROOT);
            final String t = tw.get(w).toLowerCase(Locale.ROOT);
            if (h.length() != t.length()) return false;
            for (int i = 0; i < h.length(); i++) {
                if (h.charAt(i) != '_' && h.charAt(i) != t.charAt(i)) return false;
            }
        }
        return true;
    }

    private static List<String> words(final String s) {
        final List<String> out = new ArrayList<String>();
        for (final String w : s.trim().split(" +")) out.add(w);
        return out;
    }

    private static void send(final HttpExchange ex, final int code, final String body) throws IOException {
        send(ex, code, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(final HttpExchange ex, final int code, final byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
