// Stand-in for the app's server (the real one can't be had here): a small HTTP/1.1 listener. The
// app's URLs are sent unencoded (raw UTF-8 bytes and spaces in the query), which the JDK's
// com.sun.net.httpserver rejects, so requests are read here byte by byte: the request target is
// everything between the method and the HTTP version.
package stubserver;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

final class HttpLoop {

    /** One request; the handler fills in the reply. */
    static final class Exchange {
        String method, path, rawQuery;
        final Map<String, String> headers = new HashMap<>();   // lower-case names
        byte[] body = new byte[0];
        int status = 200;
        String type = "text/plain";
        byte[] reply = new byte[0];

        void send(int status, String type, byte[] reply) {
            this.status = status;
            this.type = type;
            this.reply = reply;
        }
    }

    interface Handler {
        void handle(Exchange ex) throws IOException;
    }

    private final ServerSocket socket;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "steel-stand-in");
        t.setDaemon(true);
        return t;
    });
    final Thread acceptor;

    HttpLoop(int port, Handler handler) throws IOException {
        socket = new ServerSocket();
        socket.setReuseAddress(true);
        socket.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        acceptor = new Thread(() -> {
            while (!socket.isClosed()) {
                try {
                    Socket c = socket.accept();
                    pool.execute(() -> serve(c, handler));
                } catch (IOException e) {
                    // closed by stop()
                }
            }
        }, "steel-stand-in-accept");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    int port() {
        return socket.getLocalPort();
    }

    private static void serve(Socket c, Handler handler) {
        try (Socket conn = c) {
            conn.setSoTimeout(30000);
            InputStream in = new BufferedInputStream(conn.getInputStream());
            String line = readLine(in);
            if (line == null || line.isEmpty()) return;
            Exchange ex = new Exchange();
            int first = line.indexOf(' '), last = line.lastIndexOf(' ');
            ex.method = first < 0 ? line : line.substring(0, first);
            String target = first < 0 ? "/" : (last > first && line.substring(last + 1).startsWith("HTTP/")
                    ? line.substring(first + 1, last) : line.substring(first + 1)).trim();
            int qm = target.indexOf('?');
            ex.path = qm < 0 ? target : target.substring(0, qm);
            ex.rawQuery = qm < 0 ? null : target.substring(qm + 1);
            for (String h = readLine(in); h != null && !h.isEmpty(); h = readLine(in)) {
                int colon = h.indexOf(':');
                if (colon > 0) ex.headers.put(h.substring(0, colon).trim().toLowerCase(), h.substring(colon + 1).trim());
            }
            if (ex.headers.containsKey("content-length")) {
                ex.body = in.readNBytes(Integer.parseInt(ex.headers.get("content-length")));
            } else if ("chunked".equalsIgnoreCase(ex.headers.get("transfer-encoding"))) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                for (int n = Integer.parseInt(readLine(in).split(";")[0].trim(), 16); n > 0; n = Integer.parseInt(readLine(in).split(";")[0].trim(), 16)) {
                    body.write(in.readNBytes(n));
                    readLine(in);
                }
                ex.body = body.toByteArray();
            }
            try {
                handler.handle(ex);
            } catch (RuntimeException e) {
                e.printStackTrace();
                ex.send(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            }
            OutputStream out = conn.getOutputStream();
            String head = "HTTP/1.1 " + ex.status + (ex.status == 200 ? " OK" : ex.status == 404 ? " Not Found" : " Error")
                    + "\r\nContent-Type: " + ex.type + "\r\nContent-Length: " + ex.reply.length + "\r\nConnection: close\r\n\r\n";
            out.write(head.getBytes(StandardCharsets.ISO_8859_1));
            if (!"HEAD".equals(ex.method)) out.write(ex.reply);
            out.flush();
        } catch (IOException | RuntimeException e) {
            // the client went away or sent no request
        }
    }

    /** A line without its CRLF, bytes kept as ISO-8859-1 chars; null at end of stream. */
    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != -1 && b != '\n') line.write(b);
        if (b == -1 && line.size() == 0) return null;
        String s = new String(line.toByteArray(), StandardCharsets.ISO_8859_1);
        return s.endsWith("\r") ? s.substring(0, s.length() - 1) : s;
    }
}
