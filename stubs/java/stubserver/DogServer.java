// Stand-in (not the real services) for every host the app talks to, in one local HTTP server that
// the app's JVM uses as its proxy (http.proxyHost/http.proxyPort): the app's own server (PetApi),
// the Baidu geocoder, the Aliyun OSS bucket and the picture hosts. The https proxy (https.proxyHost/
// https.proxyPort, the next port) takes a CONNECT to the OSS hosts alone, into a local TLS server with
// a certificate for those names made at start (trust it with javax.net.ssl.trustStore=trustStore());
// it refuses every other tunnel, so nothing leaves this machine.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class DogServer {

    static final String APP_HOST = "api.pets.example";
    static final String BAIDU_HOST = "api.map.baidu.com";
    static final String OSS_HOST = "oss-cn-shenzhen.aliyuncs.com";
    static final String BUCKET = "udog";
    static final Set<String> PICTURE_HOSTS = Set.of("media-bucket.oss.example", "uploads.example", "media-bucket.example");
    /** The password of the certificate's key store and of the trust store that holds the certificate alone. */
    public static final String STORE_PASSWORD = "dogserver";

    private final HttpServer http;
    private final HttpsServer https;
    private final ServerSocket tunnel;
    private final Path trustStore;
    private final JsonObject seed;
    private final PetApi api;
    /** The bucket's objects by key, each as {content type, bytes}, and uploads as {content type, bytes, over TLS}. */
    private final Map<String, Object[]> objects = new ConcurrentHashMap<>();

    private DogServer(int port) throws IOException {
        try (InputStream in = DogServer.class.getResourceAsStream("/stubserver/seed.json")) {
            seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        api = new PetApi(seed);
        List<String> pictures = new ArrayList<>();
        seedPictures(seed, pictures);
        for (String url : pictures) {
            objects.put(URI.create(url).getPath().substring(1), new Object[]{"image/png", png(url)});
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        ExecutorService pool = Executors.newCachedThreadPool();
        http.setExecutor(pool);
        Path dir = Files.createTempDirectory("dogserver");
        Path keys = dir.resolve("oss.p12");
        trustStore = dir.resolve("trust.p12");
        dir.toFile().deleteOnExit();
        keys.toFile().deleteOnExit();
        trustStore.toFile().deleteOnExit();
        https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls(keys)));
        https.createContext("/", this::handle);
        https.setExecutor(pool);
        tunnel = new ServerSocket(port == 0 ? 0 : port + 1, 50, InetAddress.getLoopbackAddress());
        pool.execute(() -> {
            try {
                while (true) {
                    Socket client = tunnel.accept();
                    pool.execute(() -> connect(client));
                }
            } catch (IOException e) {
                // closed by stop
            }
        });
    }

    /** Makes the certificate for the OSS hosts with keytool, the trust store holding it, and the TLS context. */
    private SSLContext tls(Path keys) throws IOException {
        String keytool = Path.of(System.getProperty("java.home"), "bin", "keytool").toString();
        Process process = new ProcessBuilder(keytool, "-genkeypair", "-alias", "oss", "-keyalg", "RSA", "-keysize", "2048",
                "-dname", "CN=" + OSS_HOST, "-ext", "SAN=dns:" + OSS_HOST + ",dns:" + BUCKET + "." + OSS_HOST,
                "-storetype", "PKCS12", "-keystore", keys.toString(), "-storepass", STORE_PASSWORD)
                .redirectErrorStream(true).start();
        try {
            String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (process.waitFor() != 0) {
                throw new IOException("keytool failed: " + output);
            }
            KeyStore store = KeyStore.getInstance(keys.toFile(), STORE_PASSWORD.toCharArray());
            KeyStore trust = KeyStore.getInstance("PKCS12");
            trust.load(null, null);
            trust.setCertificateEntry("oss", store.getCertificate("oss"));
            try (OutputStream out = Files.newOutputStream(trustStore)) {
                trust.store(out, STORE_PASSWORD.toCharArray());
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
            kmf.init(store, STORE_PASSWORD.toCharArray());
            SSLContext context = SSLContext.getInstance("TLS", "SunJSSE");
            context.init(kmf.getKeyManagers(), null, null);
            // The JDK's TLS reads its key exchange groups once, from the providers first at that time;
            // Robolectric later puts Conscrypt first, which fails them, so they are read now.
            context.createSSLEngine();
            return context;
        } catch (InterruptedException | GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    /** The https proxy: a CONNECT to an OSS host is joined to the TLS server; any other request is refused. */
    private void connect(Socket client) {
        try (client) {
            InputStream in = client.getInputStream();
            String[] request = head(in).split(" ");
            String host = request.length > 1 && "CONNECT".equals(request[0]) ? request[1].toLowerCase() : "";
            if (!host.equals(OSS_HOST + ":443") && !host.equals(BUCKET + "." + OSS_HOST + ":443")) {
                client.getOutputStream().write("HTTP/1.1 502 Bad Gateway\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                return;
            }
            try (Socket server = new Socket(InetAddress.getLoopbackAddress(), https.getAddress().getPort())) {
                client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                Thread up = new Thread(() -> {
                    try {
                        in.transferTo(server.getOutputStream());
                        server.shutdownOutput();
                    } catch (IOException e) {
                        // either side closed
                    }
                });
                up.start();
                server.getInputStream().transferTo(client.getOutputStream());
            }
        } catch (IOException e) {
            // either side closed
        }
    }

    /** Reads a request's head byte by byte, so that nothing after it is taken; returns its first line. */
    private static String head(InputStream in) throws IOException {
        StringBuilder head = new StringBuilder();
        for (int b; !head.toString().endsWith("\r\n\r\n") && (b = in.read()) >= 0; ) {
            head.append((char) b);
        }
        return head.toString().split("\r\n", 2)[0];
    }

    public static void main(String[] args) throws IOException {
        DogServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("DogServer listening on localhost:" + server.port()
                + " (start the app with -Dhttp.proxyHost=localhost -Dhttp.proxyPort=" + server.port()
                + " -Dhttps.proxyHost=localhost -Dhttps.proxyPort=" + server.tunnelPort()
                + " -Djavax.net.ssl.trustStore=" + server.trustStore() + " -Djavax.net.ssl.trustStorePassword=" + STORE_PASSWORD + ")");
    }

    /** Starts a server on the port (0: any free port). */
    public static DogServer start(int port) throws IOException {
        DogServer server = new DogServer(port);
        server.http.start();
        server.https.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The https proxy's port. */
    public int tunnelPort() {
        return tunnel.getLocalPort();
    }

    /** The trust store (PKCS12, STORE_PASSWORD) that holds the OSS hosts' certificate alone. */
    public String trustStore() {
        return trustStore.toString();
    }

    public void stop() throws IOException {
        http.stop(0);
        https.stop(0);
        tunnel.close();
    }

    /** Whether the object was uploaded over TLS. */
    public boolean uploadedOverTls(String key) {
        Object[] object = objects.get(key);
        return object != null && object.length > 2 && (boolean) object[2];
    }

    /** The last SMS code issued for the phone and not yet used, as the server prints it. */
    public String lastCode(String phone) {
        return api.lastCode(phone);
    }

    /** How long an SMS code stays valid (5 minutes unless set; zero expires codes at once). */
    public void setCodeLifetime(Duration lifetime) {
        api.codeLifetime = lifetime;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            URI uri = ex.getRequestURI();
            String host = uri.getHost() != null ? uri.getHost() : ex.getRequestHeaders().getFirst("Host");
            host = host == null ? "" : host.replaceFirst(":\\d+$", "").toLowerCase();
            String method = ex.getRequestMethod();
            byte[] body = ex.getRequestBody().readAllBytes();
            if (APP_HOST.equals(host)) {
                Map<String, String> params = new HashMap<>();
                parse(uri.getRawQuery(), params);
                parse(new String(body, StandardCharsets.UTF_8), params);
                send(ex, 200, "application/json; charset=utf-8", api.handle(uri.getPath(), params).getBytes(StandardCharsets.UTF_8));
            } else if (BAIDU_HOST.equals(host) && uri.getPath().startsWith("/geocoder/v2")) {
                Map<String, String> params = new HashMap<>();
                parse(uri.getRawQuery(), params);
                send(ex, 200, "application/json; charset=utf-8", geocoder(params.get("location")).getBytes(StandardCharsets.UTF_8));
            } else if ((BUCKET + "." + OSS_HOST).equals(host) || OSS_HOST.equals(host)) {
                String key = uri.getPath().substring(1);
                if (OSS_HOST.equals(host)) {
                    key = key.startsWith(BUCKET + "/") ? key.substring(BUCKET.length() + 1) : "";
                }
                oss(ex, method, key, body);
            } else if (PICTURE_HOSTS.contains(host) && "GET".equals(method)) {
                Object[] object = objects.get(uri.getPath().substring(1));
                if (object == null) {
                    send(ex, 404, "text/plain", "no such picture".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, (String) object[0], (byte[]) object[1]);
                }
            } else {
                send(ex, 502, "text/plain", ("unknown host: " + host).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Adds the form or query parameters to params; a value that isn't percent-encoded stays as sent. */
    private static void parse(String form, Map<String, String> params) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                value = URLDecoder.decode(value, StandardCharsets.UTF_8);
            } catch (IllegalArgumentException e) {
                // a literal '%' in an unencoded value
            }
            params.put(name, value);
        }
    }

    /** OSS: PUT stores the object when it carries a security token that uploadToken issued; GET reads it. */
    private void oss(HttpExchange ex, String method, String key, byte[] body) throws IOException {
        if ("PUT".equals(method) && !key.isEmpty()) {
            String token = ex.getRequestHeaders().getFirst("x-oss-security-token");
            boolean issued;
            synchronized (api) {
                issued = api.ossTokens.contains(token);
            }
            if (!issued) {
                send(ex, 403, "application/xml", ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>InvalidAccessKeyId</Code>"
                        + "<Message>The security token you provided is invalid.</Message></Error>").getBytes(StandardCharsets.UTF_8));
                return;
            }
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            objects.put(key, new Object[]{type == null ? "application/octet-stream" : type, body, ex instanceof HttpsExchange});
            ex.getResponseHeaders().set("ETag", "\"" + md5(body) + "\"");
            ex.getResponseHeaders().set("x-oss-request-id", Long.toHexString(System.nanoTime()));
            send(ex, 200, "text/plain", new byte[0]);
        } else if ("GET".equals(method) && objects.containsKey(key)) {
            Object[] object = objects.get(key);
            send(ex, 200, (String) object[0], (byte[]) object[1]);
        } else {
            send(ex, "GET".equals(method) ? 404 : 405, "text/plain", new byte[0]);
        }
    }

    /** Baidu reverse geocoding: the listed places, nearest to "latitude,longitude" first. */
    private String geocoder(String location) {
        String[] at = location == null ? new String[0] : location.split(",");
        if (at.length != 2) {
            return "{\"status\":2,\"message\":\"Request Parameter Error:location\"}";
        }
        double lat = Double.parseDouble(at[0].trim());
        double lng = Double.parseDouble(at[1].trim());
        List<Map<String, Object>> pois = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("places")) {
            JsonObject place = e.getAsJsonObject();
            Map<String, Object> poi = new LinkedHashMap<>();
            poi.put("name", place.get("name").getAsString());
            poi.put("addr", place.get("addr").getAsString());
            poi.put("distance", Math.round(distance(lat, lng, place.get("lat").getAsDouble(), place.get("lng").getAsDouble())));
            pois.add(poi);
        }
        pois.sort((a, b) -> Long.compare((Long) a.get("distance"), (Long) b.get("distance")));
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("status", 0);
        answer.put("result", Map.of("pois", pois));
        return new Gson().toJson(answer);
    }

    /** Metres between two points on the earth. */
    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    /** Every picture address in the seed data, so those pictures can be served. */
    private static void seedPictures(JsonElement e, List<String> found) {
        if (e.isJsonObject()) {
            e.getAsJsonObject().entrySet().forEach(entry -> seedPictures(entry.getValue(), found));
        } else if (e.isJsonArray()) {
            e.getAsJsonArray().forEach(item -> seedPictures(item, found));
        } else if (e.isJsonPrimitive() && e.getAsString().startsWith("http://")
                && PICTURE_HOSTS.contains(URI.create(e.getAsString()).getHost())) {
            found.add(e.getAsString());
        }
    }

    /** A small picture in one colour taken from its address. */
    private static byte[] png(String url) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((url.hashCode() & 0xffff) / 65536f, 0.5f, 0.9f);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static String md5(byte[] body) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(body)) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
