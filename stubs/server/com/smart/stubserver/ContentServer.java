/*
 * Stands in for the app's content server, which is not available here: the CMS answering
 * http://api.cms.example:8201/v1_1/ (also reached as api.news.example:8201) and its upload server
 * http://upload.cms.example:8205/. A hosts file sends those names to 127.0.0.1.
 *
 * Every answer is computed from stubs/server/data.json (read once, relative to the working
 * directory, which is the Maven basedir) and from what earlier requests stored in memory: logins,
 * registrations, comments, diggs, reading history, circle posts and uploaded files. Nothing is
 * written back to the file. Every /v1_1/ API call must carry time and apitoken =
 * md5(time + the token in data.json); the pages (img/, wap/, credit/shop) need none.
 * Failures answer {"status":0,"message":"..."}.
 */
package com.smart.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class ContentServer {

    public static final int API_PORT = 8201;
    public static final int UPLOAD_PORT = 8205;
    static final String DATA_FILE = "stubs/server/data.json";
    static final int MORE_SIZE = 8;
    static final int LIST_SIZE = 20;

    private static boolean started;
    private static final Object LOCK = new Object();
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Random RANDOM = new Random();

    /** data.json, changed in memory by the requests */
    private static JsonObject db;
    private static int nextId = 10000;
    private static final Map<String, Integer> searchCounts = new HashMap<>();
    private static final Map<String, String> checkCodes = new HashMap<>();
    private static final Map<String, byte[]> files = new HashMap<>();
    private static final Map<String, String> fileTypes = new HashMap<>();
    private static final Map<String, byte[]> pngs = new HashMap<>();

    interface Route {
        JsonObject answer(Req r) throws Bad;
    }

    static class Bad extends Exception {
        Bad(String message) {
            super(message);
        }
    }

    /** A finished answer other than JSON (pages, images, files). */
    static class Raw {
        final int code;
        final String type;
        final byte[] body;

        Raw(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }
    }

    private static final Map<String, Route> ROUTES = new LinkedHashMap<>();

    static {
        ROUTES.put("index/getindexlist", ContentServer::indexList);
        ROUTES.put("index/getindexinfomore", ContentServer::indexMore);
        ROUTES.put("lminfo/gethotsearchlist", ContentServer::hotSearch);
        ROUTES.put("lminfo/getsublmlist", ContentServer::subLmList);
        ROUTES.put("lminfo/getlmlist", ContentServer::lmList);
        ROUTES.put("lminfo/search", ContentServer::search);
        ROUTES.put("lminfo/getinfodetail", ContentServer::infoDetail);
        ROUTES.put("lminfo/getinfocomment", ContentServer::infoComment);
        ROUTES.put("subsys/agent/useragent", ContentServer::userAgent);
        ROUTES.put("user/login", ContentServer::login);
        ROUTES.put("user/register", ContentServer::register);
        ROUTES.put("user/qqlogin", r -> thirdLogin(r, "qqopenid", "QQ用户", "qqopenid"));
        ROUTES.put("user/sinalogin", r -> thirdLogin(r, "sinauid", "微博用户", "sinauid", "sinaopenid", "sinaaccess_token"));
        ROUTES.put("user/wxlogin", r -> thirdLogin(r, "wxopenid", "微信用户", "wxopenid"));
        ROUTES.put("user/phoneregister", ContentServer::phoneRegister);
        ROUTES.put("user/userinfo", ContentServer::userInfo);
        ROUTES.put("user/validphone", ContentServer::validPhone);
        ROUTES.put("user/getphonechecknum", ContentServer::phoneCheckNum);
        ROUTES.put("user/getuseragreement", ContentServer::agreement);
        ROUTES.put("subsys/zone/getzoneinfolist", r -> zoneList(r, false));
        ROUTES.put("subsys/zone/getzoneinfolistmore", r -> zoneList(r, true));
        ROUTES.put("subsys/zone/diggzone", ContentServer::diggZone);
        ROUTES.put("subsys/zone/viewzone", ContentServer::viewZone);
        ROUTES.put("subsys/zone/publishzone", ContentServer::publishZone);
        ROUTES.put("subsys/zone/commentzone", ContentServer::commentZone);
        ROUTES.put("subsys/zone/getzoneclasslist", r -> ok(views(list("circleclasses"), "id", "name")));
        ROUTES.put("subsys/zone/getdetail", r -> ok(postView(post(r))));
        ROUTES.put("subsys/zone/getzonecomment", r -> zoneComments(r, false));
        ROUTES.put("subsys/zone/getzonecommentmore", r -> zoneComments(r, true));
        ROUTES.put("live/getlist", ContentServer::liveList);
        ROUTES.put("live/getprogramlist", ContentServer::programList);
        ROUTES.put("member/getmylist", ContentServer::myList);
        ROUTES.put("member/delmylist", ContentServer::delMyList);
        ROUTES.put("life/getlifedata", ContentServer::lifeData);
        ROUTES.put("life/getlifelist", ContentServer::lifeList);
        ROUTES.put("common/getversion", r -> ok(db.get("version")));
        ROUTES.put("credit/getshopurl", r -> ok(new JsonPrimitive(
                r.base() + "credit/shop?sid=" + str(needUser(r, "sid", "access_token"), "sid"))));
    }

    // ------------------------------------------------------------------ start

    /** Starts both servers once per JVM; a port already taken (another JVM's server) is left. */
    public static synchronized void ensureStarted() {
        if (started) {
            return;
        }
        started = true;
        try (Reader reader = Files.newBufferedReader(Paths.get(DATA_FILE), StandardCharsets.UTF_8)) {
            db = GSON.fromJson(reader, JsonObject.class);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + Paths.get(DATA_FILE).toAbsolutePath(), e);
        }
        // Threads inherit daemon status: started from a daemon thread, the servers never keep the
        // JVM alive.
        Thread starter = new Thread(new Runnable() {
            @Override
            public void run() {
                listen(API_PORT, false);
                listen(UPLOAD_PORT, true);
            }
        });
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public static void main(String[] args) throws InterruptedException {
        ensureStarted();
        System.out.println("content server on 127.0.0.1:" + API_PORT + " and :" + UPLOAD_PORT);
        Thread.currentThread().join();
    }

    private static void listen(int port, final boolean upload) {
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            server.createContext("/", new HttpHandler() {
                @Override
                public void handle(HttpExchange ex) throws IOException {
                    serve(ex, upload);
                }
            });
            server.setExecutor(Executors.newCachedThreadPool(new ThreadFactory() {
                @Override
                public Thread newThread(Runnable task) {
                    Thread t = new Thread(task, "stub-content-server");
                    t.setDaemon(true);
                    return t;
                }
            }));
            server.start();
        } catch (BindException e) {
            System.out.println("content server: port " + port + " already taken, leaving it");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // ------------------------------------------------------------------ dispatch

    private static void serve(HttpExchange ex, boolean upload) throws IOException {
        Object out;
        try {
            Req r = new Req(ex);
            synchronized (LOCK) {
                out = upload ? uploadServer(r) : apiServer(r);
            }
        } catch (Bad e) {
            out = fail(e.getMessage());
        } catch (RuntimeException e) {
            out = new Raw(500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        Raw raw = out instanceof Raw ? (Raw) out
                : new Raw(200, "application/json; charset=utf-8", GSON.toJson((JsonElement) out).getBytes(StandardCharsets.UTF_8));
        ex.getResponseHeaders().set("Content-Type", raw.type);
        ex.sendResponseHeaders(raw.code, raw.body.length == 0 ? -1 : raw.body.length);
        OutputStream os = ex.getResponseBody();
        os.write(raw.body);
        os.close();
    }

    private static Object apiServer(Req r) throws Bad {
        if (!r.path.startsWith("/v1_1/")) {
            return notFound();
        }
        String rel = r.path.substring("/v1_1/".length());
        if (rel.startsWith("img/")) {
            return new Raw(200, "image/png", png(rel.substring(4)));
        }
        if (rel.startsWith("wap/")) {
            JsonObject page = db.getAsJsonObject("pages").getAsJsonObject(rel.substring(4));
            return page == null ? notFound() : html(str(page, "title"), page.get("body").getAsString());
        }
        if (rel.equals("credit/shop")) {
            return shopPage(r);
        }
        Route route = ROUTES.get(rel);
        if (route == null) {
            return notFound();
        }
        checkToken(r);
        return route.answer(r);
    }

    private static Object uploadServer(Req r) throws Bad {
        if (r.path.startsWith("/files/") && files.containsKey(r.path.substring(7))) {
            String name = r.path.substring(7);
            return new Raw(200, fileTypes.get(name), files.get(name));
        }
        boolean zone = r.path.equals("/ApiUps/zone");
        if (!zone && !r.path.equals("/ApiUps/userface")) {
            return notFound();
        }
        if (r.params.containsKey("apitoken")) {
            checkToken(r);
        }
        if (r.uploads.isEmpty()) {
            throw new Bad("没有上传文件");
        }
        JsonArray urls = new JsonArray();
        for (Upload u : r.uploads) {
            String name = (nextId++) + "_" + u.filename.replaceAll("[^A-Za-z0-9._-]", "_");
            files.put(name, u.body);
            fileTypes.put(name, u.type);
            urls.add(new JsonPrimitive("http://" + r.host("upload.cms.example:" + UPLOAD_PORT) + "/files/" + name));
        }
        if (zone) {
            return ok(urls);
        }
        String sid = r.opt("sid", "access_token");
        JsonObject user = sid == null ? null : find("users", "sid", sid);
        if (user != null) {
            user.add("userface", urls.get(0));
        }
        return ok(urls.get(0));
    }

    private static void checkToken(Req r) throws Bad {
        String time = r.params.get("time");
        String token = r.params.get("apitoken");
        if (time == null || token == null || !token.equalsIgnoreCase(md5(time + db.get("apitoken").getAsString()))) {
            throw new Bad("apitoken 校验失败");
        }
    }

    // ------------------------------------------------------------------ news

    private static JsonObject indexList(Req r) {
        JsonObject index = db.getAsJsonObject("index");
        JsonObject data = new JsonObject();
        data.add("banner", banners(0));
        JsonArray moduler = new JsonArray();
        for (JsonObject c : children(index.get("moduler").getAsInt())) {
            moduler.add(colView(c));
        }
        data.add("moduler", moduler);
        JsonArray partitions = new JsonArray();
        for (JsonElement e : index.getAsJsonArray("partitions")) {
            int lmid = e.getAsInt();
            JsonObject partition = new JsonObject();
            partition.addProperty("id", String.valueOf(lmid));
            JsonObject column = find("columns", "id", String.valueOf(lmid));
            partition.addProperty("title", column == null ? "" : str(column, "name"));
            partition.add("items", newsViews(newsOf(lmid), MORE_SIZE));
            JsonObject item = new JsonObject();
            item.add("partition", partition);
            partitions.add(item);
        }
        data.add("partitions", partitions);
        return ok(data);
    }

    private static JsonObject indexMore(Req r) throws Bad {
        int lmid = r.reqInt("lmid");
        return ok(newsViews(olderThan(newsOf(lmid), r.req("id")), MORE_SIZE));
    }

    private static JsonObject hotSearch(Req r) {
        List<String> words = new ArrayList<>();
        for (JsonElement e : db.getAsJsonArray("keywords")) {
            words.add(e.getAsString());
        }
        // most searched first; the data file's order otherwise
        Collections.sort(words, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                return count(b) - count(a);
            }
        });
        JsonObject data = new JsonObject();
        data.add("keywords", GSON.toJsonTree(words));
        return ok(data);
    }

    private static int count(String word) {
        Integer n = searchCounts.get(word);
        return n == null ? 0 : n;
    }

    private static JsonObject subLmList(Req r) throws Bad {
        int lmid = r.reqInt("lmid");
        column(lmid);
        List<JsonObject> news = newsOf(lmid);
        if (r.opt("id") != null) {
            news = olderThan(news, r.opt("id"));
        }
        JsonObject data = new JsonObject();
        data.add("items", newsViews(news, LIST_SIZE));
        JsonArray lmlist = new JsonArray();
        if (r.optInt("haslist", 0) == 1) {
            for (JsonObject c : children(lmid)) {
                JsonObject v = pick(c, "id", "name", "icon");
                v.add("type", c.get("listtype"));
                lmlist.add(v);
            }
        }
        data.add("lmlist", lmlist);
        data.add("banner", r.optInt("hasbanner", 0) == 1 ? banners(lmid) : new JsonArray());
        return ok(data);
    }

    private static JsonObject lmList(Req r) throws Bad {
        int lmid = r.reqInt("lmid");
        if (lmid != 0) {
            column(lmid);
        }
        JsonArray data = new JsonArray();
        for (JsonObject c : children(lmid)) {
            data.add(colView(c));
        }
        return ok(data);
    }

    private static JsonObject search(Req r) throws Bad {
        String keyword = r.req("keyword").trim();
        searchCounts.put(keyword, count(keyword) + 1);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject n : sorted(list("news"))) {
            if (str(n, "title").toLowerCase().contains(keyword.toLowerCase())) {
                found.add(n);
            }
        }
        if (r.opt("id") != null) {
            found = olderThan(found, r.opt("id"));
        }
        return ok(newsViews(found, LIST_SIZE));
    }

    private static JsonObject infoDetail(Req r) throws Bad {
        JsonObject n = news(r.req("id"));
        n.addProperty("hits", n.get("hits").getAsInt() + 1);
        String sid = r.opt("sid");
        JsonObject user = sid == null ? null : find("users", "sid", sid);
        if (user != null) {
            JsonArray history = user.getAsJsonArray("history");
            history.remove(n.get("id"));
            JsonArray fresh = new JsonArray();
            fresh.add(n.get("id"));
            fresh.addAll(history);
            user.add("history", fresh);
        }
        JsonObject d = pick(n, "id", "title", "des", "copyfrom", "hits", "time", "content");
        JsonArray imgs = n.getAsJsonArray("imgs");
        d.addProperty("img", imgs.size() > 0 ? imgs.get(0).getAsString() : "");
        return ok(d);
    }

    private static JsonObject infoComment(Req r) throws Bad {
        String id = str(news(r.req("id")), "id");
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject c : list("comments")) {
            if (str(c, "infoid").equals(id)) {
                mine.add(c);
            }
        }
        return ok(commentViews(mine, list("comments"), r.opt("sid"), LIST_SIZE));
    }

    /** the news of a column and of all columns under it, newest first */
    private static List<JsonObject> newsOf(int lmid) {
        Set<Integer> ids = new HashSet<>();
        ids.add(lmid);
        boolean grew = true;
        while (grew) {
            grew = false;
            for (JsonObject c : list("columns")) {
                if (ids.contains(c.get("pid").getAsInt()) && ids.add(c.get("id").getAsInt())) {
                    grew = true;
                }
            }
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject n : list("news")) {
            if (ids.contains(n.get("lmid").getAsInt())) {
                out.add(n);
            }
        }
        return sorted(out);
    }

    /** newest first, then the higher id first */
    private static final Comparator<JsonObject> NEWEST = new Comparator<JsonObject>() {
        @Override
        public int compare(JsonObject a, JsonObject b) {
            int byTime = Long.compare(b.get("time").getAsLong(), a.get("time").getAsLong());
            return byTime != 0 ? byTime : Long.compare(b.get("id").getAsLong(), a.get("id").getAsLong());
        }
    };

    private static List<JsonObject> sorted(List<JsonObject> news) {
        List<JsonObject> out = new ArrayList<>(news);
        Collections.sort(out, NEWEST);
        return out;
    }

    private static List<JsonObject> olderThan(List<JsonObject> news, String id) throws Bad {
        for (int i = 0; i < news.size(); i++) {
            if (str(news.get(i), "id").equals(id)) {
                return news.subList(i + 1, news.size());
            }
        }
        throw new Bad("新闻不存在: " + id);
    }

    private static JsonArray newsViews(List<JsonObject> news, int max) {
        JsonArray out = new JsonArray();
        for (int i = 0; i < news.size() && i < max; i++) {
            out.add(newsView(news.get(i)));
        }
        return out;
    }

    private static JsonObject newsView(JsonObject n) {
        return pick(n, "id", "title", "imgs", "time", "ctype", "hits", "des", "author", "linkurl", "video");
    }

    private static JsonObject news(String id) throws Bad {
        JsonObject n = find("news", "id", id);
        if (n == null) {
            throw new Bad("新闻不存在: " + id);
        }
        return n;
    }

    private static JsonArray banners(int lmid) {
        JsonArray out = new JsonArray();
        for (JsonObject b : list("banners")) {
            if (b.get("lmid").getAsInt() != lmid) {
                continue;
            }
            JsonObject v = pick(b, "id", "title", "imgs", "linkurl");
            JsonObject n = find("news", "id", str(b, "id"));
            String video = n == null ? "" : str(n, "video");
            v.addProperty("video", video);
            v.addProperty("mtype", video.isEmpty() ? 0 : 1);
            v.addProperty("ctype", n == null ? 0 : n.get("ctype").getAsInt());
            if (str(b, "linkurl").isEmpty() && n != null) {
                v.add("linkurl", n.get("linkurl"));
            }
            out.add(v);
        }
        return out;
    }

    private static JsonObject column(int lmid) throws Bad {
        JsonObject c = find("columns", "id", String.valueOf(lmid));
        if (c == null) {
            throw new Bad("栏目不存在: " + lmid);
        }
        return c;
    }

    private static List<JsonObject> children(int lmid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : list("columns")) {
            if (c.get("pid").getAsInt() == lmid) {
                out.add(c);
            }
        }
        return out;
    }

    private static JsonObject colView(JsonObject c) {
        return pick(c, "id", "name", "icon", "type", "style", "content", "hasbanner");
    }

    // ------------------------------------------------------------------ comments

    /** comments newest first (then by id), as CommentList.Comment for the asking user */
    private static JsonArray commentViews(List<JsonObject> comments, List<JsonObject> all, String sid, int max) {
        List<JsonObject> order = sorted(comments);
        JsonArray out = new JsonArray();
        for (int i = 0; i < order.size() && i < max; i++) {
            JsonObject c = order.get(i);
            JsonObject v = pick(c, "id", "content", "time", "diggs");
            v.addProperty("infoid", c.has("infoid") ? str(c, "infoid") : str(c, "zoneid"));
            JsonObject author = find("users", "sid", str(c, "sid"));
            v.addProperty("username", displayName(author));
            v.addProperty("userface", author == null ? "" : str(author, "userface"));
            int replys = 0;
            for (JsonObject o : all) {
                if (str(o, "replyto").equals(str(c, "id"))) {
                    replys++;
                }
            }
            v.addProperty("replys", replys);
            v.addProperty("isself", sid != null && sid.equals(str(c, "sid")) ? 1 : 0);
            v.addProperty("isdigg", sid != null && c.getAsJsonArray("diggers").contains(new JsonPrimitive(sid)) ? 1 : 0);
            JsonObject replied = str(c, "replyto").isEmpty() ? null : findIn(all, "id", str(c, "replyto"));
            v.addProperty("replyusername", replied == null ? "" : displayName(find("users", "sid", str(replied, "sid"))));
            v.addProperty("replycontent", replied == null ? "" : str(replied, "content"));
            out.add(v);
        }
        return out;
    }

    // ------------------------------------------------------------------ users

    private static JsonObject userAgent(Req r) {
        JsonObject guest = newUser("", "游客", "");
        guest.addProperty("guest", 1);
        return okMessage(str(guest, "sid"));
    }

    private static JsonObject login(Req r) throws Bad {
        String name = r.req("name", "username");
        String pwd = r.req("pwd", "password");
        JsonObject user = find("users", "name", name);
        if (user == null) {
            throw new Bad("用户不存在");
        }
        if (!pwd.equalsIgnoreCase(str(user, "pwd"))) {
            throw new Bad("密码错误");
        }
        return sidAnswer(user);
    }

    private static JsonObject register(Req r) throws Bad {
        String name = r.req("name", "username");
        String pwd = r.req("pwd", "password");
        if (find("users", "name", name) != null) {
            throw new Bad("用户名已存在");
        }
        String nick = r.opt("nick", "truename");
        JsonObject user = newUser(name, nick == null ? name : nick, r.opt("headpic", "userface"));
        user.addProperty("pwd", pwd.toLowerCase());
        return sidAnswer(user);
    }

    private static JsonObject phoneRegister(Req r) throws Bad {
        String phone = r.req("phone");
        String pwd = r.req("password", "pwd");
        if (find("users", "name", phone) != null) {
            throw new Bad("该手机号已注册");
        }
        String nick = r.opt("truename", "nick");
        JsonObject user = newUser(phone, nick == null ? phone : nick, "");
        user.addProperty("pwd", pwd.toLowerCase());
        return sidAnswer(user);
    }

    /** a QQ / Weibo / WeChat login: the first login with an id creates its user */
    private static JsonObject thirdLogin(Req r, String field, String defaultNick, String... idNames) throws Bad {
        String openid = r.req(idNames);
        JsonObject user = find("users", field, openid);
        if (user == null) {
            String nick = r.opt("truename", "nick");
            user = newUser("", nick == null ? defaultNick : nick, r.opt("headpic"));
            user.addProperty(field, openid);
        }
        return sidAnswer(user);
    }

    private static JsonObject userInfo(Req r) throws Bad {
        return ok(pick(needUser(r, "sid", "access_token"), "sid", "name", "nick", "userface"));
    }

    private static JsonObject phoneCheckNum(Req r) throws Bad {
        String phone = r.req("phone");
        if (!phone.matches("1\\d{10}")) {
            throw new Bad("手机号格式错误");
        }
        String type = r.opt("type");
        boolean known = find("users", "name", phone) != null;
        if ("checkphone".equals(type) && known) {
            throw new Bad("该手机号已注册");
        }
        if ("login".equals(type) && !known) {
            throw new Bad("该手机号未注册");
        }
        String code = String.valueOf(100000 + RANDOM.nextInt(900000));
        checkCodes.put(phone, code);
        // stands in for the text message
        return okMessage("验证码已发送：" + code);
    }

    private static JsonObject validPhone(Req r) throws Bad {
        String phone = r.req("phone");
        String code = r.req("checknum");
        if (!code.equals(checkCodes.get(phone))) {
            throw new Bad("验证码错误");
        }
        checkCodes.remove(phone);
        return okMessage("验证成功");
    }

    private static JsonObject agreement(Req r) throws Bad {
        String key = r.req("protocolkey");
        JsonObject a = db.getAsJsonObject("agreements").getAsJsonObject(key);
        if (a == null) {
            throw new Bad("协议不存在: " + key);
        }
        return ok(pick(a, "title", "content"));
    }

    private static JsonObject newUser(String name, String nick, String face) {
        JsonObject u = new JsonObject();
        u.addProperty("sid", "u" + (nextId++));
        u.addProperty("name", name);
        u.addProperty("pwd", "");
        u.addProperty("nick", nick);
        u.addProperty("userface", face == null ? "" : face);
        u.addProperty("credit", 0);
        u.add("collects", new JsonArray());
        u.add("zans", new JsonArray());
        u.add("history", new JsonArray());
        db.getAsJsonArray("users").add(u);
        return u;
    }

    private static JsonObject sidAnswer(JsonObject user) {
        return ok(pick(user, "sid"));
    }

    private static JsonObject needUser(Req r, String... names) throws Bad {
        String sid = r.req(names);
        JsonObject user = find("users", "sid", sid);
        if (user == null) {
            throw new Bad("用户不存在");
        }
        return user;
    }

    private static String displayName(JsonObject user) {
        if (user == null) {
            return "";
        }
        return str(user, "nick").isEmpty() ? str(user, "name") : str(user, "nick");
    }

    // ------------------------------------------------------------------ member

    private static final String[] MY_LISTS = {"collects", "comments", "zans", "history"};

    private static int myType(Req r) throws Bad {
        int type = r.reqInt("type");
        if (type < 0 || type > 3) {
            throw new Bad("未知类型: " + type);
        }
        return type;
    }

    private static JsonObject myList(Req r) throws Bad {
        JsonObject user = needUser(r, "sid", "access_token");
        int type = myType(r);
        String sid = str(user, "sid");
        if (type == 1) {
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject c : list("comments")) {
                if (str(c, "sid").equals(sid)) {
                    mine.add(c);
                }
            }
            return ok(commentViews(mine, list("comments"), sid, Integer.MAX_VALUE));
        }
        JsonArray out = new JsonArray();
        for (JsonElement id : user.getAsJsonArray(MY_LISTS[type])) {
            JsonObject n = find("news", "id", id.getAsString());
            if (n != null) {
                out.add(newsView(n));
            }
        }
        return ok(out);
    }

    private static JsonObject delMyList(Req r) throws Bad {
        JsonObject user = needUser(r, "sid", "access_token");
        int type = myType(r);
        boolean all = "1".equals(r.opt("all"));
        Set<String> ids = new HashSet<>();
        if (!all) {
            for (String id : r.req("ids", "id").split(",")) {
                ids.add(id.trim());
            }
        }
        int removed = 0;
        JsonArray from = type == 1 ? db.getAsJsonArray("comments") : user.getAsJsonArray(MY_LISTS[type]);
        for (int i = from.size() - 1; i >= 0; i--) {
            JsonElement e = from.get(i);
            String id = type == 1 ? str(e.getAsJsonObject(), "id") : e.getAsString();
            boolean own = type != 1 || str(e.getAsJsonObject(), "sid").equals(str(user, "sid"));
            if (own && (all || ids.contains(id))) {
                from.remove(i);
                removed++;
            }
        }
        if (removed == 0 && !all) {
            throw new Bad("没有可删除的内容");
        }
        return okMessage("已删除" + removed + "条");
    }

    // ------------------------------------------------------------------ circle

    private static JsonObject zoneList(Req r, boolean more) throws Bad {
        int catalog = r.optInt("catalogid", 0);
        if (catalog != 0 && find("circleclasses", "id", String.valueOf(catalog)) == null) {
            throw new Bad("分类不存在: " + catalog);
        }
        long minid = more ? r.reqInt("minid") : Long.MAX_VALUE;
        int length = r.optInt("length", 10);
        List<JsonObject> posts = new ArrayList<>();
        for (JsonObject p : list("posts")) {
            if ((catalog == 0 || p.get("catalogid").getAsInt() == catalog) && p.get("id").getAsLong() < minid) {
                posts.add(p);
            }
        }
        Collections.sort(posts, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Long.compare(b.get("id").getAsLong(), a.get("id").getAsLong());
            }
        });
        JsonArray out = new JsonArray();
        for (int i = 0; i < posts.size() && i < (length > 0 ? length : 10); i++) {
            out.add(postView(posts.get(i)));
        }
        return ok(out);
    }

    private static JsonObject post(Req r) throws Bad {
        String id = r.req("zoneid", "infoid", "id");
        JsonObject p = find("posts", "id", id);
        if (p == null) {
            throw new Bad("圈子不存在: " + id);
        }
        return p;
    }

    private static JsonObject postView(JsonObject p) {
        JsonObject v = pick(p, "id", "content", "imgs", "video", "diggs", "time");
        JsonObject author = find("users", "sid", str(p, "sid"));
        v.addProperty("username", displayName(author));
        v.addProperty("userface", author == null ? "" : str(author, "userface"));
        return v;
    }

    private static JsonObject diggZone(Req r) throws Bad {
        JsonObject p = post(r);
        String sid = r.opt("access_token", "sid");
        if (sid != null) {
            if (find("users", "sid", sid) == null) {
                throw new Bad("用户不存在");
            }
            JsonArray diggers = p.getAsJsonArray("diggers");
            if (diggers.contains(new JsonPrimitive(sid))) {
                throw new Bad("已经赞过了");
            }
            diggers.add(new JsonPrimitive(sid));
        }
        p.addProperty("diggs", p.get("diggs").getAsInt() + 1);
        return okMessage("点赞成功");
    }

    private static JsonObject viewZone(Req r) throws Bad {
        JsonObject p = post(r);
        p.addProperty("views", p.get("views").getAsInt() + 1);
        return okMessage("浏览 " + p.get("views").getAsInt());
    }

    private static JsonObject publishZone(Req r) throws Bad {
        JsonObject user = needUser(r, "access_token", "sid");
        String content = r.opt("content");
        String uploads = r.opt("uploadimgs");
        if (content == null && uploads == null) {
            throw new Bad("内容不能为空");
        }
        int catalog = r.optInt("catalogid", 0);
        if (catalog != 0 && find("circleclasses", "id", String.valueOf(catalog)) == null) {
            throw new Bad("分类不存在: " + catalog);
        }
        JsonArray imgs = new JsonArray();
        String video = "";
        if (uploads != null) {
            for (String u : uploads.split(",")) {
                u = u.trim();
                if (u.toLowerCase().matches(".*\\.(mp4|3gp|mov|avi|mkv|webm)$")) {
                    video = u;
                } else if (!u.isEmpty()) {
                    imgs.add(new JsonPrimitive(u));
                }
            }
        }
        JsonObject p = new JsonObject();
        p.addProperty("id", nextId++);
        p.addProperty("catalogid", catalog);
        p.addProperty("sid", str(user, "sid"));
        p.addProperty("content", content == null ? "" : content);
        p.add("imgs", imgs);
        p.addProperty("video", video);
        p.addProperty("diggs", 0);
        p.add("diggers", new JsonArray());
        p.addProperty("views", 0);
        p.addProperty("time", System.currentTimeMillis() / 1000);
        db.getAsJsonArray("posts").add(p);
        return okMessage("发布成功");
    }

    private static JsonObject commentZone(Req r) throws Bad {
        JsonObject user = needUser(r, "access_token", "sid");
        JsonObject p = post(r);
        String content = r.req("content");
        String pcid = r.opt("pcid");
        if ("0".equals(pcid)) {
            pcid = null;
        }
        if (pcid != null && find("zonecomments", "id", pcid) == null) {
            throw new Bad("评论不存在: " + pcid);
        }
        JsonObject c = new JsonObject();
        c.addProperty("id", String.valueOf(nextId++));
        c.add("zoneid", p.get("id"));
        c.addProperty("sid", str(user, "sid"));
        c.addProperty("content", content);
        c.addProperty("time", System.currentTimeMillis() / 1000);
        c.addProperty("diggs", 0);
        c.addProperty("replyto", pcid == null ? "" : pcid);
        c.add("diggers", new JsonArray());
        db.getAsJsonArray("zonecomments").add(c);
        return okMessage("评论成功");
    }

    private static JsonObject zoneComments(Req r, boolean more) throws Bad {
        String zoneid = str(post(r), "id");
        long minid = more ? r.reqInt("minid") : Long.MAX_VALUE;
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject c : list("zonecomments")) {
            if (str(c, "zoneid").equals(zoneid) && c.get("id").getAsLong() < minid) {
                found.add(c);
            }
        }
        int length = r.optInt("length", 10);
        return ok(commentViews(found, list("zonecomments"), r.opt("access_token", "sid"), length > 0 ? length : 10));
    }

    // ------------------------------------------------------------------ live, life, credit

    private static JsonObject liveList(Req r) throws Bad {
        String type = r.opt("type");
        int ctype = type == null ? 0 : type.equals("video") ? 11 : type.equals("audio") ? 12 : -1;
        if (ctype < 0) {
            throw new Bad("未知类型: " + type);
        }
        JsonArray out = new JsonArray();
        for (JsonObject l : list("lives")) {
            if (ctype == 0 || l.get("ctype").getAsInt() == ctype) {
                out.add(pick(l, "id", "title", "img", "des", "hits", "ctype", "url"));
            }
        }
        return ok(out);
    }

    /** state from the clock: 0 over (replay), 1 on air, 2 to come */
    private static JsonObject programList(Req r) throws Bad {
        String id = r.req("id");
        JsonObject live = find("lives", "id", id);
        if (live == null) {
            throw new Bad("直播不存在: " + id);
        }
        int now = LocalTime.now().getHour() * 60 + LocalTime.now().getMinute();
        JsonArray out = new JsonArray();
        for (JsonObject p : objects(live.getAsJsonArray("programs"))) {
            int start = minutes(str(p, "start"));
            int end = minutes(str(p, "end"));
            JsonObject v = pick(p, "title");
            v.add("time", p.get("start"));
            v.addProperty("state", now >= end ? 0 : now >= start ? 1 : 2);
            out.add(v);
        }
        return ok(out);
    }

    private static int minutes(String hhmm) {
        String[] parts = hhmm.split(":");
        return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
    }

    private static JsonObject lifeData(Req r) throws Bad {
        String id = r.req("id");
        JsonObject life = find("life", "id", id);
        if (life == null) {
            throw new Bad("生活号不存在: " + id);
        }
        JsonObject data = pick(life, "name", "banner", "sidelist", "imgs");
        JsonArray items = new JsonArray();
        for (JsonObject side : objects(life.getAsJsonArray("sidelist"))) {
            items.addAll(lifeItems(side));
        }
        data.add("items", items);
        return ok(data);
    }

    private static JsonObject lifeList(Req r) throws Bad {
        String lmid = r.req("lmid");
        for (JsonObject life : list("life")) {
            JsonObject side = findIn(objects(life.getAsJsonArray("sidelist")), "id", lmid);
            if (side != null) {
                return ok(lifeItems(side));
            }
        }
        throw new Bad("分类不存在: " + lmid);
    }

    private static JsonArray lifeItems(JsonObject side) {
        JsonArray out = new JsonArray();
        for (JsonObject item : list("lifeitems")) {
            if (str(item, "lmid").equals(str(side, "id"))) {
                JsonObject v = pick(item, "id", "title", "imgs", "address");
                v.add("cname", side.get("name"));
                out.add(v);
            }
        }
        return out;
    }

    private static Raw shopPage(Req r) {
        String sid = r.opt("sid");
        JsonObject user = sid == null ? null : find("users", "sid", sid);
        if (user == null) {
            return html("积分商城", "<p>请先登录</p>");
        }
        StringBuilder body = new StringBuilder();
        body.append("<p>").append(esc(displayName(user))).append("，您的积分：").append(user.get("credit").getAsInt()).append("</p><ul>");
        for (JsonObject g : list("goods")) {
            boolean enough = user.get("credit").getAsInt() >= g.get("credit").getAsInt();
            body.append("<li>").append(esc(str(g, "name"))).append(" — ").append(g.get("credit").getAsInt())
                    .append("积分").append(enough ? "（可兑换）" : "（积分不足）").append("</li>");
        }
        return html("积分商城", body.append("</ul>").toString());
    }

    // ------------------------------------------------------------------ helpers

    static JsonObject ok(JsonElement data) {
        JsonObject o = okMessage("成功");
        o.add("data", data);
        return o;
    }

    static JsonObject okMessage(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", 1);
        o.addProperty("message", message);
        return o;
    }

    static JsonObject fail(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", 0);
        o.addProperty("message", message);
        return o;
    }

    private static Raw notFound() {
        return new Raw(404, "application/json; charset=utf-8", GSON.toJson(fail("接口不存在")).getBytes(StandardCharsets.UTF_8));
    }

    private static Raw html(String title, String body) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + esc(title) + "</title></head><body><h3>" + esc(title) + "</h3>" + body + "</body></html>";
        return new Raw(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    static List<JsonObject> list(String key) {
        return objects(db.getAsJsonArray(key));
    }

    static List<JsonObject> objects(JsonArray array) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : array) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    static JsonObject find(String key, String field, String value) {
        return findIn(list(key), field, value);
    }

    static JsonObject findIn(List<JsonObject> objects, String field, String value) {
        for (JsonObject o : objects) {
            if (o.has(field) && str(o, field).equals(value)) {
                return o;
            }
        }
        return null;
    }

    static String str(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static JsonObject pick(JsonObject from, String... fields) {
        JsonObject o = new JsonObject();
        for (String f : fields) {
            if (from.has(f)) {
                o.add(f, from.get(f));
            }
        }
        return o;
    }

    static JsonArray views(List<JsonObject> objects, String... fields) {
        JsonArray out = new JsonArray();
        for (JsonObject o : objects) {
            out.add(pick(o, fields));
        }
        return out;
    }

    static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** a 160x90 PNG of one colour taken from the name */
    static byte[] png(String name) {
        byte[] cached = pngs.get(name);
        if (cached != null) {
            return cached;
        }
        int w = 160;
        int h = 90;
        int rgb = md5(name).hashCode();
        try {
            ByteArrayOutputStream pixels = new ByteArrayOutputStream();
            DeflaterOutputStream z = new DeflaterOutputStream(pixels);
            byte[] row = new byte[1 + w * 3];
            for (int x = 0; x < w; x++) {
                row[1 + x * 3] = (byte) (0x40 | (rgb >> 16));
                row[2 + x * 3] = (byte) (0x40 | (rgb >> 8));
                row[3 + x * 3] = (byte) (0x40 | rgb);
            }
            for (int y = 0; y < h; y++) {
                z.write(row);
            }
            z.close();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            chunk(out, "IHDR", new byte[]{0, 0, 0, (byte) w, 0, 0, 0, (byte) h, 8, 2, 0, 0, 0});
            chunk(out, "IDAT", pixels.toByteArray());
            chunk(out, "IEND", new byte[0]);
            cached = out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        pngs.put(name, cached);
        return cached;
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        writeInt(out, data.length);
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }

    // ------------------------------------------------------------------ requests

    static class Upload {
        String filename;
        String type;
        byte[] body;
    }

    /** one request: its path, its query and form (or multipart text) parameters, its files */
    static class Req {
        final String path;
        final Map<String, String> params = new HashMap<>();
        final List<Upload> uploads = new ArrayList<>();
        private final HttpExchange ex;

        Req(HttpExchange ex) throws IOException {
            this.ex = ex;
            path = ex.getRequestURI().getRawPath().replaceAll("/+", "/");
            parseForm(ex.getRequestURI().getRawQuery());
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8));
            } else if (type != null && type.startsWith("multipart/") && type.contains("boundary=")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", "").trim());
            }
        }

        /** the address of the API root as the client named it */
        String base() {
            return "http://" + host("api.cms.example:" + API_PORT) + "/v1_1/";
        }

        String host(String fallback) {
            String host = ex.getRequestHeaders().getFirst("Host");
            return host == null || host.isEmpty() ? fallback : host;
        }

        /** the first non-empty of the parameters (aliases), or null */
        String opt(String... names) {
            for (String n : names) {
                String v = params.get(n);
                if (v != null && !v.isEmpty()) {
                    return v;
                }
            }
            return null;
        }

        String req(String... names) throws Bad {
            String v = opt(names);
            if (v == null) {
                throw new Bad("缺少参数 " + names[0]);
            }
            return v;
        }

        int reqInt(String name) throws Bad {
            String v = req(name);
            try {
                return Integer.parseInt(v.trim());
            } catch (NumberFormatException e) {
                throw new Bad("参数 " + name + " 不是数字: " + v);
            }
        }

        int optInt(String name, int fallback) throws Bad {
            return opt(name) == null ? fallback : reqInt(name);
        }

        private void parseForm(String form) throws IOException {
            if (form == null || form.isEmpty()) {
                return;
            }
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                params.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }

        private void parseMultipart(byte[] body, String boundary) {
            byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int at = indexOf(body, delimiter, 0);
            while (at >= 0) {
                int start = at + delimiter.length;
                if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                    break;
                }
                start += 2;
                int next = indexOf(body, delimiter, start);
                if (next < 0) {
                    break;
                }
                int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                if (headEnd < 0 || headEnd > next) {
                    break;
                }
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                byte[] content = new byte[Math.max(0, next - 2 - (headEnd + 4))];
                System.arraycopy(body, headEnd + 4, content, 0, content.length);
                String name = headerValue(head, "name");
                String filename = headerValue(head, "filename");
                if (name != null && filename == null) {
                    params.put(name, new String(content, StandardCharsets.UTF_8));
                } else {
                    Upload u = new Upload();
                    u.filename = filename == null || filename.isEmpty() ? "file" : filename;
                    String type = null;
                    for (String line : head.split("\r\n")) {
                        if (line.toLowerCase().startsWith("content-type:")) {
                            type = line.substring(13).trim();
                        }
                    }
                    u.type = type == null ? "application/octet-stream" : type;
                    u.body = content;
                    uploads.add(u);
                }
                at = next;
            }
        }

        private static String headerValue(String head, String key) {
            Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
            return m.find() ? m.group(1) : null;
        }

        private static int indexOf(byte[] hay, byte[] needle, int from) {
            outer:
            for (int i = from; i <= hay.length - needle.length; i++) {
                for (int j = 0; j < needle.length; j++) {
                    if (hay[i + j] != needle[j]) {
                        continue outer;
                    }
                }
                return i;
            }
            return -1;
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }
}
