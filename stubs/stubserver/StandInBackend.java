// Stand-in for the app's servers (the doctor platform, UserPlatform, the internet-hospital gateway
// and the other hosts the code names under .example, which cannot be had): a plain HTTP server on
// this machine, for tests and the start. The hosts file build/hosts (given to the JVM as
// -Djdk.net.hosts.file) points the code's host names at 127.0.0.1, where this server listens on the
// ports the URLs name (8686, 80 and 443), plain HTTP or TLS (https URLs) on each, with the
// certificate that the build makes and the tests' JVM trusts (javax.net.ssl.trustStore). Not part
// of the app.
package stubserver;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * For each method and path it answers with the JSON the run gave it ({@link #respond}), 404
 * otherwise, whatever the host; and it records every request (method, host, path, query, headers,
 * body) so that a run can check what the app sent.
 */
public final class StandInBackend implements Closeable {

    /** The ports the app's URLs name; each takes plain HTTP and, for the https URLs, TLS. */
    public static final int[] APP_PORTS = {8686, 80, 443};

    private static final Charset UTF8 = Charset.forName("UTF-8");

    private final List<HttpServer> servers = new ArrayList<>();
    private final List<ServerSocket> fronts = new ArrayList<>();
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Map<String, Answer> answers = new ConcurrentHashMap<>();
    private final List<Request> requests = new ArrayList<>();
    private final java.util.concurrent.atomic.AtomicInteger answered = new java.util.concurrent.atomic.AtomicInteger();

    private StandInBackend() {
    }

    /** Starts the server on 127.0.0.1 at every port the app's URLs name. */
    public static StandInBackend start() throws IOException {
        return start(APP_PORTS);
    }

    /**
     * Starts the server on 127.0.0.1 at the given ports (all of them, or none: it fails whole). Each
     * port hands a connection to the plain or the TLS side by its first byte (22 opens a TLS
     * handshake). The TLS side uses the certificate in the keystore that javax.net.ssl.trustStore
     * names (made by the build, trusted by the tests' JVM); without it, only plain HTTP.
     */
    public static StandInBackend start(int... ports) throws IOException {
        StandInBackend backend = new StandInBackend();
        try {
            InetAddress loopback = InetAddress.getByName("127.0.0.1");
            HttpServer plain = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
            backend.servers.add(plain);
            HttpServer secure = null;
            SSLContext tls = tls();
            if (tls != null) {
                HttpsServer https = HttpsServer.create(new InetSocketAddress(loopback, 0), 0);
                https.setHttpsConfigurator(new HttpsConfigurator(tls));
                backend.servers.add(https);
                secure = https;
            }
            for (HttpServer server : backend.servers) {
                server.createContext("/", backend.new Handler());
                server.setExecutor(backend.executor);
                server.start();
            }
            for (int port : ports) {
                final ServerSocket front = new ServerSocket();
                backend.fronts.add(front);
                front.setReuseAddress(true);
                front.bind(new InetSocketAddress(loopback, port));
                final InetSocketAddress plainAt = plain.getAddress();
                final InetSocketAddress secureAt = secure == null ? plainAt : secure.getAddress();
                backend.executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        backend.accept(front, plainAt, secureAt);
                    }
                });
            }
        } catch (IOException | GeneralSecurityException e) {
            backend.close();
            throw new IOException("stand-in backend: cannot listen on 127.0.0.1:" + java.util.Arrays.toString(ports)
                    + " (another run holding the port? ports 80 and 443 need root)", e);
        }
        return backend;
    }

    /** The TLS side's context from the keystore that javax.net.ssl.trustStore names, or null. */
    private static SSLContext tls() throws IOException, GeneralSecurityException {
        String keystore = System.getProperty("javax.net.ssl.trustStore");
        if (keystore == null || !new File(keystore).isFile()) {
            return null;
        }
        char[] pass = System.getProperty("javax.net.ssl.trustStorePassword", "").toCharArray();
        KeyStore ks = KeyStore.getInstance("JKS");
        try (InputStream in = new FileInputStream(keystore)) {
            ks.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
        kmf.init(ks, pass);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);
        return tls;
    }

    private void accept(ServerSocket front, InetSocketAddress plain, InetSocketAddress secure) {
        try {
            while (true) {
                final Socket client = front.accept();
                final InetSocketAddress p = plain;
                final InetSocketAddress s = secure;
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        relay(client, p, s);
                    }
                });
            }
        } catch (IOException | RejectedExecutionException closed) {
            // the front is closed
        }
    }

    /** Passes one connection to the plain or the TLS side and the answers back. */
    private void relay(final Socket client, InetSocketAddress plain, InetSocketAddress secure) {
        try {
            final InputStream in = client.getInputStream();
            int first = in.read();
            if (first >= 0) {
                final Socket server = new Socket(InetAddress.getByName("127.0.0.1"), (first == 22 ? secure : plain).getPort());
                server.getOutputStream().write(first);
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        pump(in, server);
                    }
                });
                pump(server.getInputStream(), client);
                server.close();
            }
        } catch (IOException | RejectedExecutionException e) {
            // the connection ends
        }
        try {
            client.close();
        } catch (IOException ignored) {
            // closing
        }
    }

    private static void pump(InputStream from, Socket to) {
        byte[] buf = new byte[8192];
        try {
            OutputStream out = to.getOutputStream();
            for (int n; (n = from.read(buf)) > 0; ) {
                out.write(buf, 0, n);
                out.flush();
            }
            to.shutdownOutput();
        } catch (IOException e) {
            try {
                to.close();
            } catch (IOException ignored) {
                // closing
            }
        }
    }

    /** Answers METHOD PATH (path without query, e.g. "/UserPlatform/api/user/signUpNoOrg") with 200 and this JSON. */
    public StandInBackend respond(String method, String path, String json) {
        return respond(method, path, 200, json);
    }

    /** Answers METHOD PATH with this status and JSON body. */
    public StandInBackend respond(String method, String path, int status, String json) {
        answers.put(key(method, path), new Answer(status, json));
        return this;
    }

    /** How many requests have had their answer sent. */
    public int answered() {
        return answered.get();
    }

    /** Every request received so far, in order. */
    public List<Request> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** The requests received so far for METHOD PATH, in order. */
    public List<Request> requests(String method, String path) {
        List<Request> found = new ArrayList<>();
        for (Request r : requests()) {
            if (r.method.equalsIgnoreCase(method) && r.path.equals(path)) {
                found.add(r);
            }
        }
        return found;
    }

    /** Stops listening. */
    @Override
    public void close() {
        for (ServerSocket front : fronts) {
            try {
                front.close();
            } catch (IOException ignored) {
                // closing
            }
        }
        fronts.clear();
        for (HttpServer server : servers) {
            server.stop(0);
        }
        servers.clear();
        executor.shutdownNow();
    }

    private static String key(String method, String path) {
        return method.toUpperCase() + " " + path;
    }

    private final class Handler implements HttpHandler {
        @Override
        public void handle(HttpExchange exchange) throws IOException {
            try {
                byte[] body = readAll(exchange.getRequestBody());
                Request request = new Request(exchange.getRequestMethod(),
                        exchange.getRequestHeaders().getFirst("Host"),
                        exchange.getRequestURI().getRawPath(), exchange.getRequestURI().getRawQuery(),
                        copy(exchange.getRequestHeaders()), new String(body, UTF8),
                        exchange instanceof com.sun.net.httpserver.HttpsExchange);
                synchronized (requests) {
                    requests.add(request);
                }
                Answer answer = answers.get(key(request.method, request.path));
                byte[] out = (answer == null ? "{\"status\":404,\"message\":\"not served by the stand-in backend: "
                        + request.method + " " + request.path + "\"}" : answer.json).getBytes(UTF8);
                exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
                exchange.sendResponseHeaders(answer == null ? 404 : answer.status, out.length == 0 ? -1 : out.length);
                OutputStream os = exchange.getResponseBody();
                os.write(out);
                os.close();
            } finally {
                exchange.close();
                answered.incrementAndGet();
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            bytes.write(buf, 0, n);
        }
        return bytes.toByteArray();
    }

    private static Map<String, List<String>> copy(Headers headers) {
        Map<String, List<String>> map = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        for (Map.Entry<String, List<String>> e : headers.entrySet()) {
            map.put(e.getKey(), Collections.unmodifiableList(new ArrayList<>(e.getValue())));
        }
        return Collections.unmodifiableMap(map);
    }

    private static final class Answer {
        final int status;
        final String json;

        Answer(int status, String json) {
            this.status = status;
            this.json = json == null ? "" : json;
        }
    }

    /** One request as the app sent it. */
    public static final class Request {
        public final String method;
        /** Host header: the server name (and port) the app's URL named. */
        public final String host;
        public final String path;
        /** Raw query string, or null. */
        public final String query;
        /** Header names compare without case. */
        public final Map<String, List<String>> headers;
        public final String body;
        /** Whether it came over TLS (an https URL). */
        public final boolean secure;

        Request(String method, String host, String path, String query, Map<String, List<String>> headers,
                String body, boolean secure) {
            this.method = method;
            this.host = host;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.body = body;
            this.secure = secure;
        }

        public String header(String name) {
            List<String> values = headers.get(name);
            return values == null || values.isEmpty() ? null : values.get(0);
        }

        /** The query parameters, then those of a form body (application/x-www-form-urlencoded). */
        public Map<String, String> params() {
            Map<String, String> params = new LinkedHashMap<>();
            parse(query, params);
            String type = header("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parse(body, params);
            }
            return params;
        }

        public String param(String name) {
            return params().get(name);
        }

        private static void parse(String encoded, Map<String, String> into) {
            if (encoded == null || encoded.isEmpty()) {
                return;
            }
            for (String pair : encoded.split("&")) {
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                try {
                    into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
                } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                    into.put(k, v);
                }
            }
        }

        @Override
        public String toString() {
            return method + (secure ? " https://" : " http://") + host + path + (query == null ? "" : "?" + query)
                    + (body.isEmpty() ? "" : " body=" + body);
        }
    }
}
