/*
 * Its object-storage branch imitates path-style S3 but checks no credentials or request signature,
 * where S3 refuses unsigned or wrongly signed requests with 403.
 */
package com.taldaro.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.taldaro.api.CipherHelper;
import com.taldaro.util.CookieUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Stand-in for every server the app calls (content API, web store, library pages, reader-store
 * checks, book storage, cloud storage for study data and the voice-note transcoder). Plain JDK
 * HttpServer; every answer is computed from the request and the data folder (stubs/data).
 * The app reaches it through ServerConfig (system property "taldaro.server"), which turns
 * http://HOST/path into http://127.0.0.1:PORT/HOST/path; requests whose first segment is no host
 * are cloud-storage requests (path-style: /bucket/key), kept in a storage folder.
 *
 * Start: java ... com.taldaro.stubserver.StubServer [port] [data folder] [storage folder]
 */
public class StubServer implements HttpHandler {

    public static final String DEFAULT_DATA = "stubs/data";

    private final File dataDir;
    private final File storageDir;
    private HttpServer server;

    public StubServer(File dataDir, File storageDir) {
        this.dataDir = dataDir;
        this.storageDir = storageDir;
    }

    /** Starts on a loopback port (0 = any free port). */
    public StubServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this);
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public File getStorageDir() {
        return storageDir;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File data = new File(args.length > 1 ? args[1] : DEFAULT_DATA);
        File storage = args.length > 2 ? new File(args[2]) : Files.createTempDirectory("stub-storage").toFile();
        StubServer stub = new StubServer(data, storage).start(port);
        System.out.println("Stub server at " + stub.getBaseUrl() + " (data " + data.getAbsolutePath()
                + ", storage " + storage.getAbsolutePath() + "); start the app with -Dtaldaro.server=" + stub.getBaseUrl());
    }

    // ------------------------------------------------------------------ dispatch

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            String rawPath = ex.getRequestURI().getRawPath();
            String path = URLDecoder.decode(rawPath, "UTF-8");
            String[] parts = path.substring(1).split("/", 2);
            String host = parts[0];
            String rest = parts.length > 1 ? "/" + parts[1] : "/";
            if (!isHost(host)) {
                storage(ex, path);
                return;
            }
            Map<String, String> params = query(ex.getRequestURI().getRawQuery());
            if ("POST".equals(ex.getRequestMethod()) && !isMultipart(ex)) {
                params.putAll(query(new String(readAll(ex.getRequestBody()), "UTF-8")));
            }
            String name = rest.substring(rest.lastIndexOf('/') + 1);
            if (rest.startsWith("/api/") || rest.startsWith("/ebook_code/api/")) {
                api(ex, name, params, rest.startsWith("/ebook_code/"));
            } else if (rest.startsWith("/books/") || rest.startsWith("/iap/")) {
                books(ex, rest);
            } else if (rest.startsWith("/library/") || rest.startsWith("/data/test/")) {
                storePage(ex, host);
            } else if (rest.startsWith("/webview/process/")) {
                transcoder(ex);
            } else if (rest.startsWith("/app_proc/")) {
                appProc(ex, name, params);
            } else if (rest.startsWith("/shop/app_if/")) {
                shop(ex, host, name, params);
            } else {
                send(ex, 404, "text/plain", "Not found: " + path);
            }
        } catch (JSONException e) {
            send(ex, 500, "text/plain", "Bad data: " + e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", "Error: " + e);
        }
    }

    static boolean isHost(String segment) {
        return segment.endsWith(".example") || segment.equals("203.0.113.10");
    }

    // ------------------------------------------------------------------ content API

    private void api(HttpExchange ex, String name, Map<String, String> params, boolean storeHost) throws IOException, JSONException {
        if (storeHost) {
            ex.getResponseHeaders().set("ifserver", "store");
        }
        JSONObject codes = json("codes.json");
        JSONObject reply;
        if (name.equals("activate.php") || name.equals("content_list.php")) {
            // cyper_text: device code, code[, vcode] joined with CipherHelper.SEPARATOR
            String plain = CipherHelper.decrypt(params.get("cyper_text"));
            String[] request = plain == null ? null : plain.split("\\|", -1);
            if (request == null || request.length < 2) {
                reply = error(100, "invalid request");
            } else {
                reply = contentList(codes, request[request.length - 1].toUpperCase(Locale.US));
            }
        } else if (name.startsWith("download_url") || name.startsWith("check_status")) {
            String bid = params.get("bid");
            String code = params.get("code");
            JSONObject book = json("books.json").optJSONObject(bid == null ? "" : bid);
            if (book == null) {
                reply = error(600, "no such book");
            } else if (code == null) {
                // without an access code only free books are served, with their expiry from the data
                reply = book.optBoolean("free") ? bookReply(ex, name, bid, book.getString("expired_date")) : error(600, "book needs an access code");
            } else {
                JSONObject entry = codes.getJSONObject("codes").optJSONObject(code);
                if (entry == null) {
                    reply = error(100, "invalid code");
                } else if (!contains(entry.getJSONArray("books"), bid)) {
                    reply = error(1100, "book withdrawn from this code");
                } else if (expired(entry.getString("expired_date"))) {
                    reply = error(800, "code expired");
                } else {
                    reply = bookReply(ex, name, bid, entry.getString("expired_date"));
                }
            }
        } else {
            send(ex, 404, "text/plain", "Unknown API " + name);
            return;
        }
        send(ex, 200, "application/json", reply.toString());
    }

    private JSONObject contentList(JSONObject codes, String code) throws IOException, JSONException {
        JSONObject entry = codes.getJSONObject("codes").optJSONObject(code);
        if (entry == null) {
            return error(100, "invalid code");
        }
        if (expired(entry.getString("expired_date"))) {
            return error(800, "code expired");
        }
        JSONObject books = json("books.json");
        JSONArray list = new JSONArray();
        JSONArray bids = entry.getJSONArray("books");
        for (int i = 0; i < bids.length(); i++) {
            JSONObject item = new JSONObject(books.getJSONObject(bids.getString(i)).toString());
            item.put("bid", bids.getString(i));
            item.put("expired_date", entry.getString("expired_date"));
            list.put(item);
        }
        JSONObject msg = new JSONObject();
        msg.put("content_list", list);
        msg.put("category_list", codes.getJSONArray("categories"));
        return new JSONObject().put("result", 0).put("msg", msg);
    }

    private JSONObject bookReply(HttpExchange ex, String name, String bid, String expiredDate) throws JSONException {
        JSONObject msg = new JSONObject();
        if (name.startsWith("check_status")) {
            msg.put("expired_date", expiredDate);
        } else {
            String base = selfUrl(ex) + "/content-store.example/books/" + bid;
            msg.put("download_url", CipherHelper.encode(base + "/info/download.xml"));
            msg.put("download_zip_url", CipherHelper.encode(base + ".zip"));
        }
        return new JSONObject().put("result", 0).put("msg", msg);
    }

    private static JSONObject error(int code, String msg) throws JSONException {
        return new JSONObject().put("result", code).put("msg", msg);
    }

    static boolean expired(String date) {
        return date.compareTo(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date())) < 0;
    }

    private static boolean contains(JSONArray array, String value) throws JSONException {
        for (int i = 0; i < array.length(); i++) {
            if (array.getString(i).equals(value)) {
                return true;
            }
        }
        return false;
    }

    // ------------------------------------------------------------------ books

    /** /books/BID/info/download.xml, /books/BID.zip, /books/BID/FILE, /iap/PRODUCT/VERSION/info/download.xml */
    private void books(HttpExchange ex, String rest) throws IOException, JSONException {
        String[] p = rest.substring(1).split("/");
        if (p[0].equals("iap")) {
            String bid = productBook(p[1]);
            if (bid == null) {
                send(ex, 404, "text/plain", "No product " + p[1]);
            } else {
                bookXml(ex, bid);
            }
            return;
        }
        if (p.length == 2 && p[1].endsWith(".zip")) {
            String bid = p[1].substring(0, p[1].length() - 4);
            sendRanged(ex, zip(new File(dataDir, "books/" + bid)), "application/zip");
        } else if (p.length == 4 && p[3].equals("download.xml")) {
            bookXml(ex, p[1]);
        } else {
            File file = new File(dataDir, rest.substring(1));
            if (!file.isFile() || !file.getCanonicalPath().startsWith(dataDir.getCanonicalPath())) {
                send(ex, 404, "text/plain", "No file " + rest);
            } else {
                sendRanged(ex, Files.readAllBytes(file.toPath()), "application/octet-stream");
            }
        }
    }

    private String productBook(String productId) throws IOException, JSONException {
        JSONObject books = json("books.json");
        for (java.util.Iterator<String> it = books.keys(); it.hasNext(); ) {
            String bid = it.next();
            if (productId.equalsIgnoreCase(books.getJSONObject(bid).optString("android_billing_id"))) {
                return bid;
            }
        }
        return null;
    }

    private void bookXml(HttpExchange ex, String bid) throws IOException, JSONException {
        JSONObject book = json("books.json").optJSONObject(bid);
        File dir = new File(dataDir, "books/" + bid);
        if (book == null || !dir.isDirectory()) {
            send(ex, 200, "text/xml", "<error>no such book</error>");
            return;
        }
        String[] pages = new File(dir, "img").list();
        StringBuilder xml = new StringBuilder("<spindlebook>");
        xml.append("<bid>").append(bid).append("</bid>");
        xml.append("<title>").append(book.optString("title")).append("</title>");
        xml.append("<author>").append(book.optString("author")).append("</author>");
        xml.append("<size>").append(folderSize(dir)).append("</size>");
        xml.append("<totalPage>").append(pages == null ? 0 : pages.length).append("</totalPage>");
        xml.append("<host>").append(selfUrl(ex)).append("/content-store.example/books/").append(bid).append("</host>");
        xml.append("<cdn></cdn><resource>");
        String[] resources = new File(dir, "resource").list();
        if (resources != null) {
            java.util.Arrays.sort(resources);
            for (String r : resources) {
                xml.append("<item>/resource/").append(r).append("</item>");
            }
        }
        xml.append("</resource></spindlebook>");
        send(ex, 200, "text/xml", xml.toString());
    }

    private static long folderSize(File dir) {
        long size = 0;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                size += f.isDirectory() ? folderSize(f) : f.length();
            }
        }
        return size;
    }

    private static byte[] zip(File dir) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(bytes);
        addToZip(zip, dir, "");
        zip.close();
        return bytes.toByteArray();
    }

    private static void addToZip(ZipOutputStream zip, File dir, String prefix) throws IOException {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        java.util.Arrays.sort(files);
        for (File f : files) {
            if (f.isDirectory()) {
                addToZip(zip, f, prefix + f.getName() + "/");
            } else {
                zip.putNextEntry(new ZipEntry(prefix + f.getName()));
                zip.write(Files.readAllBytes(f.toPath()));
                zip.closeEntry();
            }
        }
    }

    /** Answers "Range: bytes=N-" with 206 and the rest of the body. */
    private void sendRanged(HttpExchange ex, byte[] body, String type) throws IOException {
        String range = ex.getRequestHeaders().getFirst("Range");
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        if (range != null && range.startsWith("bytes=")) {
            String spec = range.substring(6);
            long start = Long.parseLong(spec.substring(0, spec.indexOf('-')));
            if (start >= body.length) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + body.length);
                ex.sendResponseHeaders(416, -1);
                ex.close();
                return;
            }
            byte[] part = java.util.Arrays.copyOfRange(body, (int) start, body.length);
            ex.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + (body.length - 1) + "/" + body.length);
            send(ex, 206, type, part);
        } else {
            send(ex, 200, type, body);
        }
    }

    // ------------------------------------------------------------------ web pages

    /** The web store: one link per book, spindlebook://ContentInfo=<book XML URL>. */
    private void storePage(HttpExchange ex, String host) throws IOException, JSONException {
        JSONObject books = json("books.json");
        StringBuilder html = new StringBuilder("<html><head><title>Store</title></head><body><h1>Store</h1><ul>");
        for (java.util.Iterator<String> it = books.keys(); it.hasNext(); ) {
            String bid = it.next();
            if (books.getJSONObject(bid).optBoolean("free")) {
                html.append("<li><a id=\"").append(bid).append("\" href=\"spindlebook://ContentInfo=").append(selfUrl(ex))
                        .append("/content-store.example/books/").append(bid).append("/info/download.xml\">")
                        .append(books.getJSONObject(bid).optString("title")).append("</a></li>");
            }
        }
        send(ex, 200, "text/html", html.append("</ul></body></html>").toString());
    }

    /**
     * login.php and app_buylist.php call the app's "eplis" JS bridge; the reader-store checks answer from
     * data/readerstore/accounts.json (devices -> user, users -> books held with their expiry, season books);
     * the rest come from data/readerstore.
     */
    private void shop(HttpExchange ex, String host, String name, Map<String, String> params) throws IOException, JSONException {
        // exp_if.php is a reader-store check asked of the shop host
        boolean readerStore = host.startsWith("reader-store") || name.equals("exp_if.php");
        ex.getResponseHeaders().set("ifserver", readerStore ? "readerstore" : host.replace(".example", "").replace("www.", ""));
        JSONObject accounts = json("readerstore/accounts.json");
        if (name.equals("login.php")) {
            // a plain stand-in of the sign-in: any user id signs in, no password is checked
            String user = params.get("user_id");
            if (user != null) {
                ex.getResponseHeaders().add("Set-Cookie", "appif=" + user + "; Path=/");
                send(ex, 200, "text/html", "<html><body>Logged in as " + user + "</body></html>");
            } else {
                send(ex, 200, "text/html", "<html><body><form action=\"login.php\" method=\"get\">"
                        + "<input name=\"user_id\"/><input name=\"password\" type=\"password\"/><button>Log in</button></form>"
                        + "<button onclick=\"eplis.close()\">Close</button></body></html>");
            }
        } else if (name.equals("app_buylist.php")) {
            // the books that the user of the login cookie (appif) holds, with their expiry
            JSONObject books = json("books.json");
            JSONObject held = held(accounts, CookieUtil.extractAppIf(ex.getRequestHeaders().getFirst("Cookie")));
            StringBuilder html = new StringBuilder("<html><body><h1>My books</h1>");
            for (java.util.Iterator<String> it = held.keys(); it.hasNext(); ) {
                String bid = it.next();
                String info = new JSONArray().put(new JSONObject().put("bid", bid)
                        .put("download_xml", selfUrl(ex) + "/content-store.example/books/" + bid + "/info/download.xml")
                        .put("salestype", "e").put("expired_date", held.getString(bid))).toString();
                html.append("<p><button onclick='eplis.downloadBooks(").append(JSONObject.quote(info).replace("'", "&#39;"))
                        .append(")'>").append(books.getJSONObject(bid).optString("title")).append("</button></p>");
            }
            html.append("<button onclick=\"eplis.logout()\">Log out</button><button onclick=\"eplis.close()\">Close</button></body></html>");
            send(ex, 200, "text/html", html.toString());
        } else if (name.equals("time_check.php")) {
            // the device clock (UTC, yyyy-MM-dd'T'HH:mm:ss.SSS'Z') is right when it is within a day of the server clock
            boolean valid;
            try {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
                format.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
                valid = Math.abs(System.currentTimeMillis() - format.parse(params.get("utime")).getTime()) < 86400000L;
            } catch (java.text.ParseException | NullPointerException e) {
                valid = false;
            }
            send(ex, 200, "application/json", new JSONObject().put("utime", valid).toString());
        } else if (name.equals("usable_book_sync.php")) {
            // one entitlement for each posted book the data knows
            JSONObject known = json("readerstore/usable_book_sync.json");
            JSONArray posted = new JSONObject(params.containsKey("json_data") ? params.get("json_data") : "{}").optJSONArray("content_list");
            JSONArray list = new JSONArray();
            for (int i = 0; posted != null && i < posted.length(); i++) {
                JSONObject entry = known.optJSONObject(posted.getJSONObject(i).optString("bid"));
                if (entry != null) {
                    list.put(entry);
                }
            }
            send(ex, 200, "application/json", new JSONObject().put("contents_list", list).toString());
        } else if (name.equals("device_info.php")) {
            // a device that a user has registered may download
            send(ex, 200, "text/plain", accounts.getJSONObject("devices").has(params.get("devid")) ? "OK" : "NO");
        } else if (name.equals("exp_if.php")) {
            // the device's user holds the book, and the app's expiry (yyyyMMdd) is not past the held one
            String held = held(accounts, accounts.getJSONObject("devices").optString(params.get("devid"))).optString(params.get("bid"));
            send(ex, 200, "text/plain", !held.isEmpty() && held.replace("-", "").compareTo(params.get("expdt")) >= 0 ? "OK" : "NO");
        } else if (name.equals("season_info.php") && "bookinfo".equals(params.get("mode"))) {
            // the book is in the season
            send(ex, 200, "text/plain", contains(accounts.getJSONArray("season"), params.get("bid")) ? "OK" : "NO");
        } else {
            String mode = params.get("mode");
            String base = name.replace(".php", "") + (mode != null ? "_" + mode : "");
            File file = new File(dataDir, "readerstore/" + base + ".json");
            if (!file.isFile()) {
                file = new File(dataDir, "readerstore/" + base + ".txt");
            }
            if (file.isFile()) {
                send(ex, 200, file.getName().endsWith(".json") ? "application/json" : "text/plain", Files.readAllBytes(file.toPath()));
            } else {
                send(ex, 404, "text/plain", "Unknown page " + name);
            }
        }
    }

    /** The books (bid -> expiry) that a user holds; none for an unknown user. */
    private static JSONObject held(JSONObject accounts, String user) throws JSONException {
        JSONObject books = accounts.getJSONObject("users").optJSONObject(user);
        return books != null ? books : new JSONObject();
    }

    /** The in-app catalogue and the in-app download URL. */
    private void appProc(HttpExchange ex, String name, Map<String, String> params) throws IOException, JSONException {
        if (name.equals("get_content_list.php")) {
            JSONObject books = json("books.json");
            JSONArray list = new JSONArray();
            for (java.util.Iterator<String> it = books.keys(); it.hasNext(); ) {
                String bid = it.next();
                if (books.getJSONObject(bid).has("android_billing_id")) {
                    list.put(new JSONObject(books.getJSONObject(bid).toString()).put("bid", bid));
                }
            }
            send(ex, 200, "application/json", new JSONObject().put("content_list", list)
                    .put("category_list", json("codes.json").getJSONArray("categories")).toString());
        } else if (name.equals("iap_content_download_url.php")) {
            send(ex, 200, "text/plain", selfUrl(ex) + "/content-store.example/books/" + params.get("bid") + "/info/download.xml");
        } else {
            send(ex, 404, "text/plain", "Unknown " + name);
        }
    }

    // ------------------------------------------------------------------ cloud storage and transcoder

    /** Path-style object storage: PUT, GET, HEAD and DELETE of /bucket/key, kept in the storage folder. */
    private void storage(HttpExchange ex, String path) throws IOException {
        File file = new File(storageDir, path.substring(1));
        if (!file.getCanonicalPath().startsWith(storageDir.getCanonicalPath())) {
            send(ex, 403, "text/plain", "Forbidden");
            return;
        }
        String method = ex.getRequestMethod();
        if (method.equals("PUT")) {
            byte[] body = readAll(ex.getRequestBody());
            String sha = ex.getRequestHeaders().getFirst("x-amz-content-sha256");
            if (sha != null && sha.startsWith("STREAMING-")) {
                body = unchunk(body);
            }
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), body);
            ex.getResponseHeaders().set("ETag", "\"" + md5(body) + "\"");
            ex.sendResponseHeaders(200, -1);
            ex.close();
        } else if (method.equals("DELETE")) {
            file.delete();
            ex.sendResponseHeaders(204, -1);
            ex.close();
        } else if (!file.isFile()) {
            send(ex, 404, "application/xml", "<Error><Code>NoSuchKey</Code><Message>The specified key does not exist.</Message></Error>");
        } else {
            byte[] body = Files.readAllBytes(file.toPath());
            ex.getResponseHeaders().set("ETag", "\"" + md5(body) + "\"");
            if (method.equals("HEAD")) {
                ex.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
                ex.sendResponseHeaders(200, -1);
                ex.close();
            } else {
                // Any Range header is ignored and the whole object is sent with 200, whereas S3
                // answers a ranged GET with 206 and only the requested bytes.
                send(ex, 200, "application/octet-stream", body);
            }
        }
    }

    /** aws-chunked upload bodies: "hexsize;chunk-signature=...\r\n data \r\n" ... "0;...\r\n\r\n". */
    static byte[] unchunk(byte[] body) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int pos = 0;
        while (pos < body.length) {
            int lineEnd = pos;
            while (lineEnd + 1 < body.length && !(body[lineEnd] == '\r' && body[lineEnd + 1] == '\n')) {
                lineEnd++;
            }
            String header = new String(body, pos, lineEnd - pos);
            // Only the hex size before ';' is used and chunk signatures are never checked, whereas
            // S3 rejects a chunk whose signature does not match.
            int size = Integer.parseInt(header.split(";")[0].trim(), 16);
            if (size == 0) {
                break;
            }
            out.write(body, lineEnd + 2, size);
            pos = lineEnd + 2 + size + 2;
        }
        return out.toByteArray();
    }

    /**
     * The voice-note transcoder, a plain stand-in: stores the posted audio as it came (no transcoding) as
     * audio/USER/BID/FILE in the sync bucket; answers 1.
     */
    private void transcoder(HttpExchange ex) throws IOException {
        Map<String, byte[]> form = multipart(ex);
        String user = text(form.get("user_id"));
        String bid = text(form.get("bid"));
        String fileName = text(form.get("file_name"));
        byte[] audio = form.get("audio");
        if (user == null || bid == null || fileName == null || audio == null) {
            send(ex, 200, "text/plain", "-1");
            return;
        }
        File file = new File(storageDir, "eplis-sync/audio/" + user + "/" + bid + "/" + new File(fileName).getName());
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), audio);
        send(ex, 200, "text/plain", "1");
    }

    private static String text(byte[] value) throws IOException {
        return value == null ? null : new String(value, "UTF-8");
    }

    private static boolean isMultipart(HttpExchange ex) {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        return type != null && type.startsWith("multipart/");
    }

    static Map<String, byte[]> multipart(HttpExchange ex) throws IOException {
        Map<String, byte[]> form = new HashMap<String, byte[]>();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type == null || !type.contains("boundary=")) {
            return form;
        }
        byte[] body = readAll(ex.getRequestBody());
        String text = new String(body, "ISO-8859-1");
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            int nameAt = part.indexOf("name=\"");
            if (headerEnd < 0 || nameAt < 0 || nameAt > headerEnd) {
                continue;
            }
            String name = part.substring(nameAt + 6, part.indexOf('"', nameAt + 6));
            String value = part.substring(headerEnd + 4);
            if (value.endsWith("\r\n")) {
                value = value.substring(0, value.length() - 2);
            }
            form.put(name, value.getBytes("ISO-8859-1"));
        }
        return form;
    }

    // ------------------------------------------------------------------ helpers

    private JSONObject json(String name) throws IOException, JSONException {
        return new JSONObject(new String(Files.readAllBytes(new File(dataDir, name).toPath()), "UTF-8"));
    }

    private static String selfUrl(HttpExchange ex) {
        String host = ex.getRequestHeaders().getFirst("Host");
        return "http://" + (host != null ? host : "127.0.0.1:" + ex.getLocalAddress().getPort());
    }

    static Map<String, String> query(String raw) throws IOException {
        Map<String, String> map = new HashMap<String, String>();
        if (raw != null && raw.length() > 0) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return map;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static String md5(byte[] body) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(body)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        send(ex, status, type + "; charset=utf-8", body.getBytes("UTF-8"));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Cache-Control", "no-store");
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }
}
