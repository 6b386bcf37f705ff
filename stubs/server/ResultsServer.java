package server;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the game's results server: keeps what is sent to it in memory and answers best.do
 * from that.
 *
 * GET /gocarts/best.do?track_id=N answers "OK" and the track's five fastest results, one per name
 * (that name's best), fastest first, as "name;m:ss.cc" lines. GET /gocarts/submit.do and
 * /gocarts/upload.do with track_id, name and time (milliseconds) store a result; submit.do answers
 * OK and the best five like best.do, upload.do only OK. Bad parameters answer "ERROR bad request"
 * with status 400.
 *
 * Usage: java server.ResultsServer [port (8085)] [file]. With a file, each stored result is
 * appended to it as "track;name;ms" and the file is read back at start, so a restart keeps them.
 */
public final class ResultsServer {
    /** Every stored result by track: each entry is {name, Long ms}. */
    private final Map<Integer, List<Object[]>> results = new HashMap<>();
    private final File file;

    private ResultsServer(File file) throws IOException {
        this.file = file;
        if (file != null && file.exists()) {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
                String line;
                while ((line = in.readLine()) != null) {
                    String[] parts = line.split(";");
                    if (parts.length == 3) {
                        add(Integer.parseInt(parts[0]), parts[1], Long.parseLong(parts[2]));
                    }
                }
            }
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8085;
        ResultsServer store = new ResultsServer(args.length > 1 ? new File(args[1]) : null);
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", store::handle);
        http.start();
        System.out.println("ResultsServer listening on 127.0.0.1:" + http.getAddress().getPort());
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> params = parseQuery(exchange.getRequestURI().getRawQuery());
            boolean best = path.equals("/gocarts/best.do");
            boolean submit = path.equals("/gocarts/submit.do");
            boolean upload = path.equals("/gocarts/upload.do");
            if (!best && !submit && !upload) {
                reply(exchange, 404, "ERROR not found\n");
                return;
            }
            if (!"GET".equals(exchange.getRequestMethod())) {
                reply(exchange, 405, "ERROR method not allowed\n");
                return;
            }
            int track = Integer.parseInt(params.get("track_id"));
            if (track < 0) {
                throw new IllegalArgumentException();
            }
            if (best) {
                reply(exchange, 200, "OK\n" + bestFive(track));
                return;
            }
            String name = params.get("name");
            long time = Long.parseLong(params.get("time"));
            if (name == null || name.isEmpty() || name.indexOf(';') >= 0 || name.indexOf('\n') >= 0 || name.indexOf('\r') >= 0 || time <= 0) {
                throw new IllegalArgumentException();
            }
            store(track, name, time);
            reply(exchange, 200, submit ? "OK\n" + bestFive(track) : "OK\n");
        } catch (IllegalArgumentException e) {
            // NumberFormatException (also a missing number) is one of these.
            reply(exchange, 400, "ERROR bad request\n");
        }
    }

    private synchronized void store(int track, String name, long time) throws IOException {
        if (file != null) {
            try (Writer out = new OutputStreamWriter(new FileOutputStream(file, true), StandardCharsets.UTF_8)) {
                out.write(track + ";" + name + ";" + time + "\n");
            }
        }
        add(track, name, time);
    }

    private synchronized void add(int track, String name, long time) {
        results.computeIfAbsent(track, t -> new ArrayList<>()).add(new Object[] {name, time});
    }

    /** The five fastest names of the track with their best times, one "name;m:ss.cc" line each. */
    private synchronized String bestFive(int track) {
        Map<String, Long> bestByName = new HashMap<>();
        for (Object[] result : results.getOrDefault(track, Collections.emptyList())) {
            bestByName.merge((String) result[0], (Long) result[1], Math::min);
        }
        List<Map.Entry<String, Long>> ranking = new ArrayList<>(bestByName.entrySet());
        ranking.sort(Map.Entry.<String, Long>comparingByValue().thenComparing(Map.Entry.comparingByKey()));
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < ranking.size() && i < 5; i++) {
            rows.append(ranking.get(i).getKey()).append(';').append(formatTime(ranking.get(i).getValue())).append('\n');
        }
        return rows.toString();
    }

    /** Minutes, ':', two-digit seconds, '.', two-digit hundredths, as the game shows times. */
    static String formatTime(long ms) {
        return String.format("%d:%02d.%02d", ms / 60000, ms / 1000 % 60, ms % 1000 / 10);
    }

    private static Map<String, String> parseQuery(String query) {
        Map<String, String> params = new HashMap<>();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.putIfAbsent(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return params;
    }

    private static void reply(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
