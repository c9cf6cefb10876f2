// Stand-in for the site the app reads, http://www.newsportal.example (and http://media.example for
// images), which can't be had here. It serves the posts of stubs/site/posts.tsv on 127.0.0.1, and the
// app reaches it through the JVM's HTTP proxy settings, which start() points at it.
package newsportal;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

/**
 * Serves posts read from a tab-separated file through a local HTTP server on a free port, and
 * start() points the JVM's HTTP proxy at it, so requests whose full URL starts with the site's
 * host arrive here. Posts are sorted newest first at construction. Category feed paths and search
 * terms get RSS from rss(), with search matching title or text case-insensitively. A post id gets
 * a small HTML page, and anything else gets a 404.
 */
public class Site {

    private static final String HOST = "http://www.newsportal.example";
    private static final DateTimeFormatter PUB_DATE =
            DateTimeFormatter.ofPattern("EEE, dd MMM yyyy HH:mm:ss Z", Locale.US).withZone(ZoneOffset.UTC);

    /** One post: id, category, date, title, author, HTML text, image URL or "-". */
    private final List<String[]> posts = new ArrayList<>();
    private final HttpServer server;

    private Site() throws IOException {
        for (String line : Files.readAllLines(Paths.get("stubs/site/posts.tsv"), StandardCharsets.UTF_8)) {
            if (!line.startsWith("#") && !line.isEmpty()) {
                posts.add(line.split("\t"));
            }
        }
        posts.sort(Comparator.comparing((String[] p) -> Instant.parse(p[2])).reversed());
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the site on a free port and points the JVM's HTTP proxy at it. */
    public static Site start() throws IOException {
        Site site = new Site();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(site.server.getAddress().getPort()));
        return site;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String url = exchange.getRequestURI().toString();
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        String[] parts = path.split("/");
        if (url.startsWith(HOST) && parts.length == 4 && parts[1].equals("category") && parts[3].equals("feed")) {
            send(exchange, 200, "application/rss+xml", rss(p -> p[1].equals(parts[2])));
        } else if (url.startsWith(HOST) && path.equals("/android/searchresult.php") && query != null && query.startsWith("term=")) {
            String term = URLDecoder.decode(query.substring(5), "UTF-8").toLowerCase(Locale.ROOT);
            send(exchange, 200, "application/rss+xml",
                    rss(p -> p[3].toLowerCase(Locale.ROOT).contains(term) || p[5].toLowerCase(Locale.ROOT).contains(term)));
        } else if (url.startsWith(HOST) && path.equals("/android/news_update.php") && query != null && query.startsWith("post=")) {
            String[] post = posts.stream().filter(p -> p[0].equals(query.substring(5))).findFirst().orElse(null);
            if (post == null) {
                send(exchange, 404, "text/plain", "no such post");
            } else {
                send(exchange, 200, "text/html", "<html><body><h1>" + escape(post[3]) + "</h1>" + post[5] + "</body></html>");
            }
        } else {
            send(exchange, 404, "text/plain", "not found");
        }
    }

    private String rss(Predicate<String[]> which) {
        StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<rss version=\"2.0\" xmlns:dc=\"http://purl.org/dc/elements/1.1/\"><channel>"
                + "<title>Newsportal</title><link>" + HOST + "</link><description>News</description>\n");
        for (String[] p : posts) {
            if (!which.test(p)) {
                continue;
            }
            String link = HOST + "/?p=" + p[0];
            b.append("<item><title>").append(escape(p[3])).append("</title>")
                    .append("<link>").append(link).append("</link>")
                    .append("<guid isPermaLink=\"false\">").append(link).append("</guid>")
                    .append("<pubDate>").append(PUB_DATE.format(Instant.parse(p[2]))).append("</pubDate>")
                    .append("<dc:creator>").append(escape(p[4])).append("</dc:creator>")
                    .append("<description>").append(escape(p[5])).append("</description>");
            if (!p[6].equals("-")) {
                b.append("<enclosure url=\"").append(escape(p[6])).append("\" length=\"0\" type=\"image/jpg\"/>");
            }
            b.append("<customId>").append(p[0]).append("</customId></item>\n");
        }
        return b.append("</channel></rss>\n").toString();
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
