// Small working replacement for the app's back end (app.api.ApiService): serves brian, shaw, ip,
// update and ads from data/backend.json on a loopback port, encoding bodies for decodeResponse.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

public final class BackendServer {
    private final JsonObject data;
    private final ServerSocket socket;

    public BackendServer(int port, Path dataFile) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8)).getAsJsonObject();
        socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(this::serve, "backend");
        accept.setDaemon(true);
        accept.start();
    }

    /** Starts on the port given (8080 by default) until the process is stopped. */
    public static void main(String[] args) throws Exception {
        BackendServer server = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
                Paths.get(args.length > 1 ? args[1] : "stubs/backend/data/backend.json"));
        System.out.println("back end on " + server.url());
        Thread.currentThread().join();
    }

    public String url() {
        return "http://127.0.0.1:" + socket.getLocalPort() + "/";
    }

    public void stop() throws IOException {
        socket.close();
    }

    private void serve() {
        while (!socket.isClosed()) {
            try (Socket client = socket.accept()) {
                answer(client);
            } catch (IOException | RuntimeException e) {
                // a broken connection or a malformed request ends only that request
            }
        }
    }

    private void answer(Socket client) throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.ISO_8859_1));
        String[] request = in.readLine().split(" ");
        while (!in.readLine().isEmpty()) {
            // headers are not needed
        }
        String target = request[1];
        int q = target.indexOf('?');
        String path = q < 0 ? target.substring(1) : target.substring(1, q);
        Map<String, String> query = new HashMap<>();
        if (q >= 0) {
            for (String pair : target.substring(q + 1).split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }
        int status = 200;
        String body;
        if (olderThan(version(query.getOrDefault("token", "")), data.get("minVersion").getAsString())) {
            status = 401;
            body = data.get("updateRequired").toString();
        } else if (path.equals("shaw")) {
            String id = query.getOrDefault("id", "");
            JsonElement servers = data.getAsJsonObject("shaw").get(id);
            if (data.getAsJsonArray("restricted").contains(JsonParser.parseString('"' + id + '"'))) {
                status = 403;
                body = "restricted";
            } else if (servers == null) {
                status = 404;
                body = "unknown group";
            } else {
                body = servers.toString();
            }
        } else if (path.equals("ip")) {
            JsonObject ips = data.getAsJsonObject("ip");
            JsonElement caller = ips.get(client.getInetAddress().getHostAddress());
            body = (caller != null ? caller : ips.get("*")).toString();
        } else if (path.equals("brian") || path.equals("update") || path.equals("ads")) {
            body = data.get(path).toString();
        } else {
            status = 404;
            body = "no such endpoint";
        }
        String encoded = encode(body);
        // An error's encoded message is its status line's reason phrase, as the client reads it.
        byte[] payload = ('"' + encoded + '"').getBytes(StandardCharsets.ISO_8859_1);
        String head = "HTTP/1.1 " + status + " " + (status == 200 ? "OK" : encoded) + "\r\nContent-Type: application/json\r\n"
                + "Content-Length: " + payload.length + "\r\nConnection: close\r\n\r\n";
        OutputStream out = client.getOutputStream();
        out.write(head.getBytes(StandardCharsets.ISO_8859_1));
        out.write(payload);
        out.flush();
    }

    /** The version buildToken writes as letters (j=0, z=1 ... k=9; f and h part separators) before the code digits. */
    static String version(String token) {
        StringBuilder version = new StringBuilder();
        for (char c : token.toCharArray()) {
            if (c == 'f' || c == 'h') version.append('.');
            else if ("jzxcvbnmlk".indexOf(c) >= 0) version.append("jzxcvbnmlk".indexOf(c));
            else break;
        }
        return version.toString();
    }

    static boolean olderThan(String version, String min) {
        String[] a = version.split("\\."), b = min.split("\\.");
        for (int i = 0; i < b.length; i++) {
            int x = i < a.length && !a[i].isEmpty() ? Integer.parseInt(a[i]) : -1;
            int y = Integer.parseInt(b[i]);
            if (x != y) return x < y;
        }
        return false;
    }

    /**
     * What ResponseHelper.decodeResponse reads back: the Base64 text split in two halves; the
     * second comes first with case and digits swapped, the first after it with a filler before
     * each character.
     */
    public static String encode(String plain) {
        String b64 = Base64.getEncoder().withoutPadding().encodeToString(plain.getBytes(StandardCharsets.UTF_8));
        int tail = b64.length() / 2;
        StringBuilder out = new StringBuilder();
        for (char c : b64.substring(b64.length() - tail).toCharArray()) {
            if (Character.isDigit(c)) out.append((char) (c <= '4' ? c + 5 : c - 5));
            else if (Character.isUpperCase(c)) out.append(Character.toLowerCase(c));
            else out.append(Character.toUpperCase(c));
        }
        for (char c : b64.substring(0, b64.length() - tail).toCharArray()) out.append('x').append(c);
        return out.toString();
    }
}
