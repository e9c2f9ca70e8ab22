/*
 * Stands in for the app's content server, which is not available here: the CMS answering
 * https://api.cms.example:8201/v1_1/ (also reached as http://api.news.example:8201) and its upload
 * server http://upload.cms.example:8205/. A hosts file sends those names to loopback addresses, and
 * each server listens where its name points. The https server's self-signed certificate is
 * stubs/server/cms.p12, which the test JVM is given as its trust store (see the pom).
 *
 * Every answer is computed from stubs/server/data.json ("~" there stands for the API root) and from
 * what earlier requests stored in memory. Every /v1_1/ API call must carry time and
 * apitoken = md5(time + the token in data.json); failures answer {"status":0,"message":"..."}.
 */
package com.smart.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.math.BigInteger;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.conscrypt.Conscrypt;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class ContentServer {

    static final int API_PORT = 8201;
    static final int UPLOAD_PORT = 8205;
    static final String API = "https://api.cms.example:" + API_PORT + "/v1_1/";
    static final String JSON = "application/json; charset=utf-8";
    static final int MORE_SIZE = 8;
    static final int LIST_SIZE = 20;
    static final String[] MY_LISTS = {"collects", "", "zans", "history"};

    private static boolean started;
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    /** data.json, changed in memory by the requests */
    private static JsonObject db;
    private static int nextId = 10000;
    private static final Map<String, String> checkCodes = new HashMap<>();
    private static final Map<String, Upload> files = new HashMap<>();

    interface Route {
        Object answer(Req r);
    }

    /** an answer other than JSON (pages, images, files) */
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

    private static final Map<String, Route> ROUTES = new HashMap<>();

    static {
        ROUTES.put("index/getindexlist", ContentServer::indexList);
        ROUTES.put("index/getindexinfomore", r -> ok(newsViews(olderThan(newsOf(r.integer("lmid")), r.req("id")), MORE_SIZE)));
        ROUTES.put("lminfo/gethotsearchlist", r -> ok(pick(db, "keywords")));
        ROUTES.put("lminfo/getsublmlist", ContentServer::subLmList);
        ROUTES.put("lminfo/getlmlist", ContentServer::lmList);
        ROUTES.put("lminfo/search", ContentServer::search);
        ROUTES.put("lminfo/getinfodetail", ContentServer::infoDetail);
        ROUTES.put("lminfo/getinfocomment", r -> ok(comments("comments", "infoid", str(news(r.req("id")), "id"), r.opt("sid"), Integer.MAX_VALUE, LIST_SIZE)));
        ROUTES.put("subsys/agent/useragent", r -> okMessage(str(newUser("", "游客", "", null), "sid")));
        ROUTES.put("user/login", ContentServer::login);
        ROUTES.put("user/register", r -> register(r, r.req("username", "name")));
        ROUTES.put("user/phoneregister", r -> register(r, r.req("phone")));
        ROUTES.put("user/qqlogin", ContentServer::openLogin);
        ROUTES.put("user/sinalogin", ContentServer::openLogin);
        ROUTES.put("user/wxlogin", ContentServer::openLogin);
        ROUTES.put("user/userinfo", r -> ok(pick(needUser(r), "sid", "name", "nick", "userface")));
        ROUTES.put("user/getphonechecknum", ContentServer::phoneCheckNum);
        ROUTES.put("user/validphone", ContentServer::validPhone);
        ROUTES.put("user/getuseragreement", r -> {
            String key = r.req("protocolkey");
            return ok(found(db.getAsJsonObject("agreements").getAsJsonObject(key), "协议", key));
        });
        ROUTES.put("subsys/zone/getzoneinfolist", ContentServer::zoneList);
        ROUTES.put("subsys/zone/getzoneinfolistmore", ContentServer::zoneList);
        ROUTES.put("subsys/zone/diggzone", ContentServer::diggZone);
        ROUTES.put("subsys/zone/viewzone", ContentServer::viewZone);
        ROUTES.put("subsys/zone/publishzone", ContentServer::publishZone);
        ROUTES.put("subsys/zone/commentzone", ContentServer::commentZone);
        ROUTES.put("subsys/zone/getzoneclasslist", r -> ok(db.get("circleclasses")));
        ROUTES.put("subsys/zone/getdetail", r -> ok(postView(post(r))));
        ROUTES.put("subsys/zone/getzonecomment", ContentServer::zoneComments);
        ROUTES.put("subsys/zone/getzonecommentmore", ContentServer::zoneComments);
        ROUTES.put("live/getlist", ContentServer::liveList);
        ROUTES.put("live/getprogramlist", ContentServer::programList);
        ROUTES.put("member/getmylist", ContentServer::myList);
        ROUTES.put("member/delmylist", ContentServer::delMyList);
        ROUTES.put("life/getlifedata", ContentServer::lifeData);
        ROUTES.put("life/getlifelist", r -> ok(lifeItems(found(side(r.req("lmid")), "分类", r.req("lmid")))));
        ROUTES.put("common/getversion", r -> ok(db.get("version")));
        ROUTES.put("credit/getshopurl", r -> ok(new JsonPrimitive(API + "credit/shop?sid=" + str(needUser(r), "sid"))));
    }

    /** Starts both servers once per JVM; a port already taken (another JVM's server) is left. */
    public static synchronized void ensureStarted() {
        if (started) {
            return;
        }
        started = true;
        try {
            String text = new String(Files.readAllBytes(Paths.get("stubs/server/data.json")), UTF_8);
            db = GSON.fromJson(text.replace("~", API), JsonObject.class);
            // new records' ids and sids come after every id and sid of the data ("u1001" counts as 1001)
            Matcher id = Pattern.compile("\"s?id\"\\s*:\\s*\"?[a-z]*(\\d+)").matcher(text);
            while (id.find()) {
                nextId = Math.max(nextId, Integer.parseInt(id.group(1)) + 1);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // started from a daemon thread, the servers' threads are daemons and never keep the JVM alive
        Thread starter = new Thread(() -> {
            listen("api.cms.example", API_PORT, false, true);
            listen("api.news.example", API_PORT, false, false);
            listen("upload.cms.example", UPLOAD_PORT, true, false);
        });
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static void listen(String host, int port, boolean upload, boolean tls) {
        try {
            InetSocketAddress address = new InetSocketAddress(host, port);
            HttpServer server = tls ? HttpsServer.create(address, 0) : HttpServer.create(address, 0);
            if (tls) {
                char[] password = "stubserver".toCharArray();
                KeyStore keys = KeyStore.getInstance("PKCS12");
                try (InputStream in = Files.newInputStream(Paths.get("stubs/server/cms.p12"))) {
                    keys.load(in, password);
                }
                KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
                kmf.init(keys, password);
                // Conscrypt's TLS, as the app's: in Robolectric's JVM the JDK's own TLS can't start
                // once Conscrypt provides the EC parameters
                SSLContext context = SSLContext.getInstance("TLS", Conscrypt.newProvider());
                context.init(kmf.getKeyManagers(), null, null);
                ((HttpsServer) server).setHttpsConfigurator(new HttpsConfigurator(context));
            }
            server.createContext("/", ex -> serve(ex, upload));
            server.start();
        } catch (BindException e) {
            // another JVM's server has the port
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void serve(HttpExchange ex, boolean upload) throws IOException {
        Object out;
        try {
            Req r = new Req(ex);
            synchronized (ContentServer.class) {
                out = upload ? uploadServer(r) : apiServer(r);
            }
        } catch (Exception e) {
            out = fail(String.valueOf(e.getMessage()));
        }
        Raw raw = out instanceof Raw ? (Raw) out : new Raw(200, JSON, GSON.toJson((JsonElement) out).getBytes(UTF_8));
        ex.getResponseHeaders().set("Content-Type", raw.type);
        ex.sendResponseHeaders(raw.code, raw.body.length);
        ex.getResponseBody().write(raw.body);
        ex.close();
    }

    private static Object apiServer(Req r) throws IOException {
        String path = r.path.replaceFirst("^/v1_1/", "");
        if (path.startsWith("img/")) {
            return new Raw(200, "image/png", png(path));
        }
        if (path.startsWith("wap/")) {
            JsonArray page = db.getAsJsonObject("pages").getAsJsonArray(path.substring(4));
            return page == null ? notFound() : html(page.get(0).getAsString(), page.get(1).getAsString());
        }
        if (path.equals("credit/shop")) {
            return shopPage(r);
        }
        Route route = ROUTES.get(path);
        if (route == null) {
            return notFound();
        }
        checkToken(r);
        return route.answer(r);
    }

    private static Object uploadServer(Req r) {
        if (r.path.startsWith("/files/")) {
            Upload u = files.get(r.path.substring(7));
            return u == null ? notFound() : new Raw(200, u.type, u.body);
        }
        boolean zone = r.path.equals("/ApiUps/zone");
        if (!zone && !r.path.equals("/ApiUps/userface")) {
            return notFound();
        }
        checkToken(r);
        if (r.uploads.isEmpty()) {
            throw refuse("没有上传文件");
        }
        JsonArray urls = new JsonArray();
        for (Upload u : r.uploads) {
            String name = nextId++ + "_" + u.name.replaceAll("[^\\w.-]", "_");
            files.put(name, u);
            urls.add("http://upload.cms.example:" + UPLOAD_PORT + "/files/" + name);
        }
        if (zone) {
            return ok(urls);
        }
        needUser(r).add("userface", urls.get(0));
        return ok(urls.get(0));
    }

    private static void checkToken(Req r) {
        String time = r.opt("time");
        if (time == null || !md5(time + str(db, "apitoken")).equalsIgnoreCase(r.params.get("apitoken"))) {
            throw refuse("apitoken 校验失败");
        }
    }

    private static Object indexList(Req r) {
        JsonObject index = db.getAsJsonObject("index");
        JsonObject data = new JsonObject();
        JsonObject partition = new JsonObject();
        JsonObject item = new JsonObject();
        JsonArray partitions = new JsonArray();
        data.add("banner", banners(0));
        data.add("moduler", json(children(num(index, "moduler")).map(ContentServer::colView)));
        partition.add("id", index.get("partition"));
        partition.add("items", newsViews(newsOf(num(index, "partition")), MORE_SIZE));
        item.add("partition", partition);
        partitions.add(item);
        data.add("partitions", partitions);
        return ok(data);
    }

    private static Object subLmList(Req r) {
        int lmid = column(r.integer("lmid"));
        JsonObject data = new JsonObject();
        data.add("items", newsViews(newsOf(lmid), LIST_SIZE));
        data.add("lmlist", json(("1".equals(r.opt("haslist")) ? children(lmid) : Stream.<JsonObject>empty()).map(c -> {
            JsonObject v = colView(c);
            v.addProperty("type", num(c, "listtype"));
            return v;
        })));
        data.add("banner", "1".equals(r.opt("hasbanner")) ? banners(lmid) : new JsonArray());
        return ok(data);
    }

    private static Object lmList(Req r) {
        int lmid = r.integer("lmid");
        return ok(json(children(lmid == 0 ? 0 : column(lmid)).map(ContentServer::colView)));
    }

    private static Object search(Req r) {
        String keyword = r.req("keyword").trim().toLowerCase();
        return ok(newsViews(newest("news", n -> str(n, "title").toLowerCase().contains(keyword)), LIST_SIZE));
    }

    private static Object infoDetail(Req r) {
        JsonObject n = news(r.req("id"));
        String id = str(n, "id");
        n.addProperty("hits", num(n, "hits") + 1);
        JsonObject user = user(r.opt("sid"));
        if (user != null) {
            JsonArray history = new JsonArray();
            history.add(n.get("id"));
            for (JsonElement e : array(user, "history")) {
                if (!e.getAsString().equals(id)) {
                    history.add(e);
                }
            }
            user.add("history", history);
        }
        JsonObject d = pick(n, "id", "title", "copyfrom", "hits", "time");
        JsonArray imgs = array(n, "imgs");
        String content = n.has("content") ? str(n, "content") : "<p>" + str(n, "title") + "</p>";
        d.addProperty("img", imgs.size() > 0 ? imgs.get(0).getAsString() : "");
        d.addProperty("content", content);
        d.addProperty("des", content.replaceAll("<[^>]*>", ""));
        return ok(d);
    }

    /** the news of a column and of all columns under it, newest first */
    private static List<JsonObject> newsOf(int lmid) {
        return newest("news", n -> {
            int column = num(n, "lmid");
            while (column != lmid && column > 0) {
                column = num(find("columns", "id", String.valueOf(column)), "pid");
            }
            return column == lmid;
        });
    }

    private static List<JsonObject> olderThan(List<JsonObject> news, String id) {
        for (int i = 0; i < news.size(); i++) {
            if (str(news.get(i), "id").equals(id)) {
                return news.subList(i + 1, news.size());
            }
        }
        throw refuse("新闻不存在: " + id);
    }

    private static JsonArray newsViews(List<JsonObject> news, int max) {
        return json(news.stream().limit(max).map(ContentServer::newsView));
    }

    private static JsonObject newsView(JsonObject n) {
        return pick(n, "id", "title", "imgs", "time", "ctype", "hits", "author", "video");
    }

    private static JsonObject news(String id) {
        return byId("news", id, "新闻");
    }

    /** a banner of a news takes the news' title and video unless it names its own */
    private static JsonArray banners(int lmid) {
        return json(list("banners").stream().filter(b -> num(b, "lmid") == lmid).map(b -> {
            JsonObject n = find("news", "id", str(b, "id"));
            JsonObject v = n == null ? new JsonObject() : pick(n, "title", "video");
            for (Map.Entry<String, JsonElement> e : b.entrySet()) {
                v.add(e.getKey(), e.getValue());
            }
            v.addProperty("mtype", str(v, "video").isEmpty() ? 0 : 1);
            return v;
        }));
    }

    private static int column(int lmid) {
        byId("columns", String.valueOf(lmid), "栏目");
        return lmid;
    }

    private static Stream<JsonObject> children(int lmid) {
        return list("columns").stream().filter(c -> num(c, "pid") == lmid);
    }

    private static JsonObject colView(JsonObject c) {
        JsonObject v = pick(c, "id", "name", "type", "style", "content", "hasbanner");
        v.addProperty("icon", API + "img/c" + str(c, "id") + ".png");
        return v;
    }

    /** the comments under key whose field holds value and whose id is below below, newest first, as seen by sid */
    private static JsonArray comments(String key, String field, String value, String sid, int below, int max) {
        return json(newest(key, c -> str(c, field).equals(value) && num(c, "id") < below).stream().limit(max).map(c -> {
            JsonObject v = pick(c, "id", "content", "time", "diggs");
            JsonObject replied = find(key, "id", str(c, "replyto"));
            author(v, c);
            v.addProperty("replys", newest(key, o -> str(o, "replyto").equals(str(c, "id"))).size());
            v.addProperty("isself", str(c, "sid").equals(sid) ? 1 : 0);
            v.addProperty("isdigg", sid != null && array(c, "diggers").contains(new JsonPrimitive(sid)) ? 1 : 0);
            v.addProperty("replyusername", replied == null ? "" : name(user(str(replied, "sid"))));
            v.addProperty("replycontent", replied == null ? "" : str(replied, "content"));
            return v;
        }));
    }

    private static Object login(Req r) {
        String name = r.req("name", "username");
        JsonObject user = found(find("users", "name", name), "用户", name);
        if (!r.req("pwd", "password").equalsIgnoreCase(str(user, "pwd"))) {
            throw refuse("密码错误");
        }
        return ok(pick(user, "sid"));
    }

    private static Object register(Req r, String name) {
        String pwd = r.req("password", "pwd").toLowerCase();
        if (find("users", "name", name) != null) {
            throw refuse("用户名已存在");
        }
        String nick = r.opt("truename", "nick");
        return ok(pick(newUser(name, nick == null ? name : nick, pwd, r.opt("headpic")), "sid"));
    }

    /** a QQ, Weibo or WeChat login, keyed by its open id: the first login with an id creates its user */
    private static Object openLogin(Req r) {
        for (String key : new String[]{"qqopenid", "sinauid", "wxopenid"}) {
            String id = r.opt(key);
            if (id != null) {
                JsonObject user = find("users", key, id);
                if (user == null) {
                    String nick = r.opt("truename");
                    user = newUser("", nick == null ? "用户" + id : nick, "", r.opt("headpic"));
                    user.addProperty(key, id);
                }
                return ok(pick(user, "sid"));
            }
        }
        throw refuse("缺少参数 openid");
    }

    private static Object phoneCheckNum(Req r) {
        String phone = r.req("phone");
        if (!phone.matches("1\\d{10}")) {
            throw refuse("手机号格式错误");
        }
        if ("checkphone".equals(r.opt("type")) && find("users", "name", phone) != null) {
            throw refuse("该手机号已注册");
        }
        String code = String.valueOf(ThreadLocalRandom.current().nextInt(100000, 1000000));
        checkCodes.put(phone, code);
        // stands in for the text message
        return okMessage("验证码已发送：" + code);
    }

    private static Object validPhone(Req r) {
        String phone = r.req("phone");
        if (!r.req("checknum").equals(checkCodes.get(phone))) {
            throw refuse("验证码错误");
        }
        checkCodes.remove(phone);
        return okMessage("验证成功");
    }

    private static JsonObject newUser(String name, String nick, String pwd, String face) {
        JsonObject u = new JsonObject();
        u.addProperty("sid", "u" + nextId++);
        u.addProperty("name", name);
        u.addProperty("nick", nick);
        u.addProperty("pwd", pwd);
        u.addProperty("userface", face == null ? "" : face);
        db.getAsJsonArray("users").add(u);
        return u;
    }

    private static JsonObject user(String sid) {
        return find("users", "sid", sid);
    }

    private static JsonObject needUser(Req r) {
        String sid = r.req("sid", "access_token");
        return found(user(sid), "用户", sid);
    }

    private static String name(JsonObject user) {
        return user == null ? "" : str(user, "nick").isEmpty() ? str(user, "name") : str(user, "nick");
    }

    /** adds the name and face of the author of from to v */
    private static void author(JsonObject v, JsonObject from) {
        JsonObject user = user(str(from, "sid"));
        v.addProperty("username", name(user));
        v.addProperty("userface", user == null ? "" : str(user, "userface"));
    }

    private static int myType(Req r) {
        int type = r.integer("type");
        if (type < 0 || type > 3) {
            throw refuse("未知类型: " + type);
        }
        return type;
    }

    private static Object myList(Req r) {
        JsonObject user = needUser(r);
        int type = myType(r);
        String sid = str(user, "sid");
        if (type == 1) {
            return ok(comments("comments", "sid", sid, sid, Integer.MAX_VALUE, Integer.MAX_VALUE));
        }
        JsonArray out = new JsonArray();
        for (JsonElement id : array(user, MY_LISTS[type])) {
            JsonObject n = find("news", "id", id.getAsString());
            if (n != null) {
                out.add(newsView(n));
            }
        }
        return ok(out);
    }

    private static Object delMyList(Req r) {
        JsonObject user = needUser(r);
        int type = myType(r);
        boolean all = "1".equals(r.opt("all"));
        List<String> ids = all ? null : Arrays.asList(r.req("ids", "id").split(","));
        JsonArray from = type == 1 ? db.getAsJsonArray("comments") : array(user, MY_LISTS[type]);
        int removed = 0;
        for (int i = from.size() - 1; i >= 0; i--) {
            JsonElement e = from.get(i);
            boolean own = type != 1 || str(e.getAsJsonObject(), "sid").equals(str(user, "sid"));
            if (own && (all || ids.contains(type == 1 ? str(e.getAsJsonObject(), "id") : e.getAsString()))) {
                from.remove(i);
                removed++;
            }
        }
        if (removed == 0 && !all) {
            throw refuse("没有可删除的内容");
        }
        return okMessage("已删除" + removed + "条");
    }

    /** the first page, or with minid the page of posts older than it */
    private static Object zoneList(Req r) {
        int catalog = r.integer("catalogid", 0);
        int below = r.integer("minid", 0);
        return ok(json(newest("posts", p -> (catalog == 0 || num(p, "catalogid") == catalog) && (below == 0 || num(p, "id") < below))
                .stream().limit(r.integer("length", 10)).map(ContentServer::postView)));
    }

    private static JsonObject post(Req r) {
        return byId("posts", r.req("zoneid", "infoid", "id"), "圈子");
    }

    private static JsonObject postView(JsonObject p) {
        JsonObject v = pick(p, "id", "content", "imgs", "video", "diggs", "time");
        author(v, p);
        return v;
    }

    private static Object diggZone(Req r) {
        JsonObject p = post(r);
        String sid = r.opt("access_token", "sid");
        if (sid != null) {
            found(user(sid), "用户", sid);
            JsonArray diggers = array(p, "diggers");
            if (diggers.contains(new JsonPrimitive(sid))) {
                throw refuse("已经赞过了");
            }
            diggers.add(sid);
        }
        p.addProperty("diggs", num(p, "diggs") + 1);
        return okMessage("点赞成功");
    }

    private static Object viewZone(Req r) {
        JsonObject p = post(r);
        p.addProperty("views", num(p, "views") + 1);
        return okMessage("浏览 " + num(p, "views"));
    }

    private static Object publishZone(Req r) {
        JsonObject user = needUser(r);
        String content = r.opt("content");
        String uploads = r.opt("uploadimgs");
        if (content == null && uploads == null) {
            throw refuse("内容不能为空");
        }
        JsonObject p = new JsonObject();
        JsonArray imgs = new JsonArray();
        for (String u : uploads == null ? new String[0] : uploads.split(",")) {
            if (u.matches("(?i).*\\.(mp4|3gp|mov|avi|mkv|webm)")) {
                p.addProperty("video", u);
            } else if (!u.isEmpty()) {
                imgs.add(u);
            }
        }
        p.addProperty("id", nextId++);
        p.addProperty("catalogid", r.integer("catalogid", 0));
        p.add("sid", user.get("sid"));
        p.addProperty("content", content == null ? "" : content);
        p.add("imgs", imgs);
        p.addProperty("time", System.currentTimeMillis() / 1000);
        db.getAsJsonArray("posts").add(p);
        return okMessage("发布成功");
    }

    /** a comment on a post, or with pcid a reply to one of its comments */
    private static Object commentZone(Req r) {
        JsonObject user = needUser(r);
        JsonObject c = new JsonObject();
        String pcid = r.opt("pcid");
        c.add("zoneid", post(r).get("id"));
        c.addProperty("content", r.req("content"));
        if (pcid != null && !pcid.equals("0")) {
            byId("zonecomments", pcid, "评论");
            c.addProperty("replyto", pcid);
        }
        c.addProperty("id", nextId++);
        c.add("sid", user.get("sid"));
        c.addProperty("time", System.currentTimeMillis() / 1000);
        db.getAsJsonArray("zonecomments").add(c);
        return okMessage("评论成功");
    }

    /** the post's comments, or with minid those older than it */
    private static Object zoneComments(Req r) {
        int below = r.integer("minid", 0);
        return ok(comments("zonecomments", "zoneid", str(post(r), "id"), r.opt("access_token", "sid"),
                below == 0 ? Integer.MAX_VALUE : below, r.integer("length", 10)));
    }

    private static Object liveList(Req r) {
        String type = r.opt("type");
        int ctype = type == null ? 0 : type.equals("video") ? 11 : type.equals("audio") ? 12 : -1;
        if (ctype < 0) {
            throw refuse("未知类型: " + type);
        }
        return ok(json(list("lives").stream().filter(l -> ctype == 0 || num(l, "ctype") == ctype)
                .map(l -> pick(l, "id", "title", "img", "des", "hits", "ctype", "url"))));
    }

    /** programs are "HH:MM title", each lasting until the next; state from the clock: 0 over, 1 on air, 2 to come */
    private static Object programList(Req r) {
        JsonArray programs = byId("lives", r.req("id"), "直播").getAsJsonArray("programs");
        JsonArray out = new JsonArray();
        int now = LocalTime.now().toSecondOfDay() / 60;
        for (int i = 0; i < programs.size(); i++) {
            String p = programs.get(i).getAsString();
            int end = i + 1 < programs.size() ? minutes(programs.get(i + 1).getAsString()) : 24 * 60;
            JsonObject v = new JsonObject();
            v.addProperty("title", p.substring(6));
            v.addProperty("time", p.substring(0, 5));
            v.addProperty("state", now >= end ? 0 : now >= minutes(p) ? 1 : 2);
            out.add(v);
        }
        return ok(out);
    }

    private static int minutes(String hhmm) {
        return Integer.parseInt(hhmm.substring(0, 2)) * 60 + Integer.parseInt(hhmm.substring(3, 5));
    }

    private static Object lifeData(Req r) {
        JsonObject life = byId("life", r.req("id"), "生活号");
        JsonObject data = pick(life, "name", "banner", "sidelist", "imgs");
        JsonArray items = new JsonArray();
        for (JsonObject side : objects(life.getAsJsonArray("sidelist"))) {
            items.addAll(lifeItems(side));
        }
        data.add("items", items);
        return ok(data);
    }

    private static JsonObject side(String id) {
        for (JsonObject life : list("life")) {
            JsonObject side = find(life.getAsJsonArray("sidelist"), "id", id);
            if (side != null) {
                return side;
            }
        }
        return null;
    }

    private static JsonArray lifeItems(JsonObject side) {
        return json(list("lifeitems").stream().filter(i -> str(i, "lmid").equals(str(side, "id"))).map(i -> {
            JsonObject v = pick(i, "id", "title", "imgs", "address");
            v.add("cname", side.get("name"));
            return v;
        }));
    }

    private static Raw shopPage(Req r) {
        JsonObject user = user(r.opt("sid"));
        if (user == null) {
            return html("积分商城", "<p>请先登录</p>");
        }
        int credit = num(user, "credit");
        StringBuilder body = new StringBuilder("<p>" + name(user) + "，您的积分：" + credit + "</p>");
        for (JsonObject g : list("goods")) {
            body.append("<p>").append(str(g, "name")).append(" ").append(num(g, "credit")).append("积分")
                    .append(credit >= num(g, "credit") ? "（可兑换）" : "（积分不足）").append("</p>");
        }
        return html("积分商城", body.toString());
    }

    static JsonObject ok(JsonElement data) {
        JsonObject o = okMessage("成功");
        o.add("data", data);
        return o;
    }

    static JsonObject okMessage(String message) {
        JsonObject o = fail(message);
        o.addProperty("status", 1);
        return o;
    }

    static JsonObject fail(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", 0);
        o.addProperty("message", message);
        return o;
    }

    /** a bad request: answered with status 0 and the message */
    static RuntimeException refuse(String message) {
        return new IllegalArgumentException(message);
    }

    static JsonObject found(JsonObject o, String what, String value) {
        if (o == null) {
            throw refuse(what + "不存在: " + value);
        }
        return o;
    }

    static JsonObject byId(String key, String id, String what) {
        return found(find(key, "id", id), what, id);
    }

    private static Raw notFound() {
        return new Raw(404, JSON, GSON.toJson(fail("接口不存在")).getBytes(UTF_8));
    }

    private static Raw html(String title, String body) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3>" + body + "</body></html>";
        return new Raw(200, "text/html; charset=utf-8", page.getBytes(UTF_8));
    }

    static List<JsonObject> list(String key) {
        return objects(db.getAsJsonArray(key));
    }

    static List<JsonObject> objects(JsonArray array) {
        List<JsonObject> out = new ArrayList<>();
        array.forEach(e -> out.add(e.getAsJsonObject()));
        return out;
    }

    /** the objects under key that keep passes, newest first (then the higher id first) */
    static List<JsonObject> newest(String key, Predicate<JsonObject> keep) {
        return list(key).stream().filter(keep)
                .sorted(Comparator.comparingInt((JsonObject o) -> num(o, "time")).thenComparingInt(o -> num(o, "id")).reversed())
                .collect(Collectors.toList());
    }

    static JsonArray json(Stream<JsonObject> objects) {
        return objects.collect(JsonArray::new, JsonArray::add, JsonArray::addAll);
    }

    static JsonObject find(String key, String field, String value) {
        return find(db.getAsJsonArray(key), field, value);
    }

    static JsonObject find(JsonArray array, String field, String value) {
        for (JsonObject o : objects(array)) {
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

    static int num(JsonObject o, String field) {
        return o.has(field) ? o.get(field).getAsInt() : 0;
    }

    /** the array under key, added empty when missing */
    static JsonArray array(JsonObject o, String key) {
        if (!o.has(key)) {
            o.add(key, new JsonArray());
        }
        return o.getAsJsonArray(key);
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

    static String md5(String s) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes(UTF_8))));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** a 160x90 PNG of one colour taken from the name */
    static byte[] png(String name) throws IOException {
        BufferedImage image = new BufferedImage(160, 90, BufferedImage.TYPE_INT_RGB);
        Graphics graphics = image.getGraphics();
        graphics.setColor(new Color(name.hashCode() | 0x404040));
        graphics.fillRect(0, 0, 160, 90);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    static class Upload {
        String name;
        String type;
        byte[] body;
    }

    /** one request: its path, its query and form (or multipart text) parameters, its files */
    static class Req {
        final String path;
        final Map<String, String> params = new HashMap<>();
        final List<Upload> uploads = new ArrayList<>();

        Req(HttpExchange ex) throws IOException {
            path = ex.getRequestURI().getRawPath().replaceAll("/+", "/");
            parseForm(ex.getRequestURI().getRawQuery());
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            InputStream in = ex.getRequestBody();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            String body = new String(bytes.toByteArray(), ISO_8859_1);
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(body);
            } else if (type.startsWith("multipart/")) {
                parseMultipart(body, "--" + type.replaceAll(".*boundary=\"?([^\";]*)\"?.*", "$1"));
            }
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

        String req(String... names) {
            String v = opt(names);
            if (v == null) {
                throw refuse("缺少参数 " + names[0]);
            }
            return v;
        }

        int integer(String name) {
            return Integer.parseInt(req(name).trim());
        }

        int integer(String name, int fallback) {
            return opt(name) == null ? fallback : integer(name);
        }

        private void parseForm(String form) throws IOException {
            if (form == null) {
                return;
            }
            for (String pair : form.split("&")) {
                String[] kv = pair.split("=", 2);
                params.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length < 2 ? "" : URLDecoder.decode(kv[1], "UTF-8"));
            }
        }

        /** body decoded as ISO-8859-1, so each char is one byte */
        private void parseMultipart(String body, String delimiter) {
            for (String part : body.split(Pattern.quote(delimiter))) {
                int headEnd = part.indexOf("\r\n\r\n");
                if (headEnd < 0) {
                    continue;
                }
                String head = part.substring(0, headEnd);
                byte[] content = part.substring(headEnd + 4, part.length() - 2).getBytes(ISO_8859_1);
                Matcher name = Pattern.compile(" name=\"([^\"]*)\"").matcher(head);
                Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
                Matcher type = Pattern.compile("(?i)content-type: *(.*)").matcher(head);
                if (file.find()) {
                    Upload u = new Upload();
                    u.name = file.group(1).isEmpty() ? "file" : file.group(1);
                    u.type = type.find() ? type.group(1).trim() : "application/octet-stream";
                    u.body = content;
                    uploads.add(u);
                } else if (name.find()) {
                    params.put(name.group(1), new String(content, UTF_8));
                }
            }
        }
    }
}
