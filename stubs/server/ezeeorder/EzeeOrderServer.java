/*
 * Stand-in for the app's web service EzeeOrder.asmx, which can't be had: a small working replacement that
 * serves, on loopback, the web methods that the app calls, from its own in-memory state seeded from the data
 * files beside it (data/*.json), the placeholder images they name (images/) and the pictures the app uploads.
 * Transport as the app's ServiceHandler reads it: form fields in by POST; out an ASMX-style reply, the JSON text
 * XML-escaped inside <string xmlns="http://vendor.example/">. Mails and text messages it would send go to its log.
 * Run alone with `java ezeeorder.EzeeOrderServer [port]`; the app is pointed at it by the system property
 * ezeeorder.url (see Constant.URL).
 */
package ezeeorder;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class EzeeOrderServer {

    /** One web method: answers a call from the server's state. */
    public interface Method {
        Object call(Call c) throws Exception;
    }

    /** One request: its form fields, its session and the server. */
    public static final class Call {
        public final Map<String, String> params;
        public final JSONObject session;
        public final EzeeOrderServer server;

        Call(Map<String, String> params, JSONObject session, EzeeOrderServer server) {
            this.params = params;
            this.session = session;
            this.server = server;
        }

        /** The form field, or "" when it was not sent. */
        public String p(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }

        public int i(String name, int dflt) {
            try {
                return Integer.parseInt(p(name).trim());
            } catch (NumberFormatException e) {
                return dflt;
            }
        }

        public JSONObject db() {
            return server.db;
        }
    }

    static final String[] DATA = {"account", "catalog", "orders", "community", "info"};

    private final HttpServer http;
    private final Map<String, Method> methods = new HashMap<>();
    private final Map<String, JSONObject> sessions = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    public final List<String> log = new ArrayList<>();
    JSONObject db;

    private static EzeeOrderServer shared;

    private EzeeOrderServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        Account.register(this);
        Catalog.register(this);
        Orders.register(this);
        Community.register(this);
        Info.register(this);
        reset();
        http.start();
    }

    public static EzeeOrderServer start(int port) throws IOException {
        return new EzeeOrderServer(port);
    }

    /** The one server of this JVM, started on a free port; the app's setting is pointed at it. */
    public static synchronized EzeeOrderServer shared() throws IOException {
        if (shared == null) {
            shared = start(0);
            System.setProperty("ezeeorder.url", shared.url());
        }
        return shared;
    }

    public static void main(String[] args) throws IOException {
        EzeeOrderServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("EzeeOrder.asmx replacement at " + s.url());
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** Base address of the service, as Constant.URL wants it. */
    public String url() {
        return "http://127.0.0.1:" + port() + "/EzeeOrder.asmx";
    }

    public String images() {
        return "http://127.0.0.1:" + port() + "/images/";
    }

    public void stop() {
        http.stop(0);
    }

    void register(String name, Method m) {
        methods.put(name, m);
    }

    /** Drops every change and session: the state is the seed data again. */
    public synchronized void reset() {
        db = new JSONObject();
        sessions.clear();
        uploads.clear();
        log.clear();
        try {
            for (String name : DATA) {
                String text = new String(read("data/" + name + ".json"), StandardCharsets.UTF_8)
                        .replace("{images}", images());
                JSONObject part = new JSONObject(text);
                for (java.util.Iterator<String> k = part.keys(); k.hasNext();) {
                    String key = k.next();
                    db.put(key, part.get(key));
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("seed data", e);
        }
    }

    /** Keeps a picture that the app uploads (Base64) and answers the address it is served at. */
    public synchronized String keepImage(String base64) {
        String name = "upload" + (uploads.size() + 1) + ".png";
        uploads.put(name, java.util.Base64.getMimeDecoder().decode(base64));
        return images() + name;
    }

    /** What it would send by mail or text message. */
    public synchronized void send(String what) {
        log.add(what);
        System.out.println("[EzeeOrder.asmx] " + what);
    }

    private static byte[] read(String resource) throws IOException {
        try (InputStream in = EzeeOrderServer.class.getResourceAsStream(resource)) {
            return in == null ? null : readAll(in);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            handleCall(ex);
        } catch (Exception e) {
            e.printStackTrace();
            reply(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void handleCall(HttpExchange ex) throws Exception {
        String path = ex.getRequestURI().getPath();
        if (path.startsWith("/images/")) {
            String file = path.substring(8);
            byte[] img;
            synchronized (this) {
                img = uploads.containsKey(file) ? uploads.get(file) : read("images/" + file);
            }
            reply(ex, img == null ? 404 : 200, "image/png", img == null ? new byte[0] : img);
            return;
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        Method m = methods.get(name);
        if (m == null) {
            reply(ex, 500, "text/plain; charset=utf-8", ("Unknown web method name " + name).getBytes(StandardCharsets.UTF_8));
            return;
        }
        Map<String, String> params = form(new String(readAll(ex.getRequestBody()), StandardCharsets.ISO_8859_1));
        Object answer;
        try {
            synchronized (this) {
                answer = m.call(new Call(params, session(ex), this));
            }
        } catch (Exception e) {
            e.printStackTrace();
            answer = new JSONObject().put("Message", new JSONObject().put("ResultFlag", "0").put("Result", "Server error: " + e));
        }
        String body = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\r\n<string xmlns=\"http://vendor.example/\">"
                + String.valueOf(answer).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;") + "</string>";
        reply(ex, 200, "text/xml; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    /** The caller's session, kept by a cookie as ASP.NET does; login puts the customer into it. */
    private synchronized JSONObject session(HttpExchange ex) {
        String cookie = ex.getRequestHeaders().getFirst("Cookie");
        if (cookie != null) {
            for (String part : cookie.split(";")) {
                String[] kv = part.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals("ASP.NET_SessionId") && sessions.containsKey(kv[1])) {
                    return sessions.get(kv[1]);
                }
            }
        }
        String id = UUID.randomUUID().toString().replace("-", "");
        JSONObject s = new JSONObject();
        sessions.put(id, s);
        ex.getResponseHeaders().add("Set-Cookie", "ASP.NET_SessionId=" + id + "; path=/");
        return s;
    }

    private static Map<String, String> form(String body) throws IOException {
        Map<String, String> params = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            String[] kv = pair.split("=", 2);
            params.put(URLDecoder.decode(kv[0], "ISO-8859-1"), kv.length > 1 ? URLDecoder.decode(kv[1], "ISO-8859-1") : "");
        }
        return params;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0;) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void reply(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    // Helpers shared by the method classes.

    /** The collection of that name in the state (made empty when the seed has none). */
    public static JSONArray list(JSONObject db, String name) throws JSONException {
        JSONArray a = db.optJSONArray(name);
        if (a == null) {
            a = new JSONArray();
            db.put(name, a);
        }
        return a;
    }

    /** The first record of the collection whose key holds that value (compared as text), or null. */
    public static JSONObject find(JSONArray list, String key, String value) {
        for (int i = 0; i < list.length(); i++) {
            JSONObject o = list.optJSONObject(i);
            if (o != null && o.optString(key).equals(value)) {
                return o;
            }
        }
        return null;
    }

    /** One more than the largest number held under the key in the collection. */
    public static int nextId(JSONArray list, String key) throws JSONException {
        int max = 0;
        for (int i = 0; i < list.length(); i++) {
            max = Math.max(max, list.getJSONObject(i).optInt(key));
        }
        return max + 1;
    }

    /** The rows of one page, pages counted from 1. */
    public static JSONArray page(List<JSONObject> rows, int pageSize, int currentPage) {
        JSONArray out = new JSONArray();
        int from = Math.max(0, (currentPage - 1) * pageSize);
        for (int i = from; i < rows.size() && i < from + pageSize; i++) {
            out.put(rows.get(i));
        }
        return out;
    }

    public static List<JSONObject> rows(JSONArray list) throws JSONException {
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < list.length(); i++) {
            out.add(list.getJSONObject(i));
        }
        return out;
    }

    /** {"Message":{"Result":text}}, the reply of most methods. */
    public static JSONObject message(String result) throws JSONException {
        return new JSONObject().put("Message", new JSONObject().put("Result", result));
    }

    /** The customer record that the caller's session signed in, or null. */
    public static JSONObject customer(Call c) throws JSONException {
        String id = c.session.optString("CustID", null);
        return id == null ? null : find(list(c.db(), "customers"), "CustID", id);
    }
}
