/*
 * Stand-in for the outside services the app talks to, none of which can be had here: the PHP
 * backend under AppConfig.mainUrl + "/app/", the phone-number look-up service and the emoji service
 * (GET /checkpackage/new). It serves them on 127.0.0.1 from stubs/server/data.json and keeps its
 * state (comments, likes, tips) in memory, a fresh copy per JVM.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;

public class StubServer {

    private static final String DIR = "stubs/server";
    private static final String[] LIST_FIELDS = {"id", "title", "litpic", "pubdate", "note", "comment", "source", "goodpost", "is_digg", "zuoyou", "video"};
    private static final String[] NEWS_FIELDS = {"id", "title", "litpic", "pubdate", "video"};
    private static final String[] PIC_FIELDS = {"id", "title", "litpic"};
    private static final String[] DIGG_FIELDS = {"id", "title", "litpic", "is_digg", "goodpost"};
    private static final String[] HD_FIELDS = {"id", "title", "litpic", "click", "is_end"};
    private static final String[] ZHIBO_FIELDS = {"id", "title", "litpic", "pubdate", "note", "click", "comment", "zhibo_slide", "zhibo_stream", "zhiboliu_biqoing", "zhibo_links", "video"};
    private static final String[] VIDEO_FIELDS = {"title", "note", "video", "pubdate"};

    private static String base;
    private static JSONObject data;
    private static long epoch;
    /** Every article-like item by id: category items, 本地帮, 活动, group items and local live items. */
    private static final Map<String, JSONObject> items = new HashMap<>();
    private static final Map<String, List<JSONObject>> lists = new LinkedHashMap<>();
    private static final Map<String, List<JSONObject>> groupItems = new HashMap<>();
    private static final Map<String, List<JSONObject>> programmes = new HashMap<>();
    private static final Map<String, List<JSONObject>> comments = new HashMap<>();
    private static final List<JSONObject> tips = new ArrayList<>();
    private static List<JSONObject> bendiquan, huodong, zhibo;

    public static synchronized String ensureStarted() {
        String url = System.getProperty("feixi.mainUrl");
        if (url != null) {
            return url;
        }
        try {
            final HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            load();
            server.createContext("/", StubServer::handle);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r);
                t.setDaemon(true);
                return t;
            }));
            // The dispatcher thread takes its daemon flag from the thread that starts the server,
            // so starting it from a daemon thread lets the JVM exit when its work is done.
            Thread starter = new Thread(server::start);
            starter.setDaemon(true);
            starter.start();
            starter.join();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        System.setProperty("feixi.photomainUrl", base);
        System.setProperty("feixi.phoneUrl", base + "phone/query");
        System.setProperty("sop.api.url", base.substring(0, base.length() - 1));
        System.setProperty("feixi.mainUrl", base);
        return base;
    }

    public static void main(String[] args) throws Exception {
        System.out.println(ensureStarted());
        new CountDownLatch(1).await();
    }

    // ---------------------------------------------------------------- data

    private static void load() throws Exception {
        String text = new String(Files.readAllBytes(Paths.get(DIR, "data.json")), StandardCharsets.UTF_8);
        data = JSON.parseObject(text.replace("{base}", base), Feature.OrderedField);
        epoch = format().parse(data.getString("date")).getTime() / 1000;
        for (Object o : data.getJSONArray("categories")) {
            JSONObject c = (JSONObject) o;
            lists.put(c.getString("id"), make(c, c.getIntValue("id") * 100 + 1));
        }
        bendiquan = make(data.getJSONObject("bendiquan"), -1);
        JSONObject hd = data.getJSONObject("huodong");
        huodong = make(hd, -1);
        for (int i = 0; i < huodong.size(); i++) {
            huodong.get(i).put("is_end", i < hd.getIntValue("open") ? "0" : "1");
        }
        for (Object o : data.getJSONArray("groups")) {
            JSONObject g = (JSONObject) o;
            groupItems.put(g.getString("id"), make(g, -1));
        }
        JSONObject z = data.getJSONObject("zhibo");
        zhibo = make(z, -1);
        JSONArray slides = z.getJSONArray("slides");
        for (int i = 0; i < zhibo.size(); i++) {
            JSONObject it = zhibo.get(i);
            String id = it.getString("id");
            it.put("zhibo_slide", slides.getIntValue(i % slides.size()));
            it.put("zhibo_stream", z.getString("stream").replace("{id}", id));
            it.put("zhiboliu_biqoing", z.getString("stream_sd").replace("{id}", id));
            it.put("zhibo_links", z.getJSONObject("links").getString("" + i) == null ? "" : z.getJSONObject("links").getString("" + i));
            it.put("video", z.getString("video").replace("{id}", id));
        }
        for (Object o : data.getJSONArray("columns")) {
            JSONObject c = (JSONObject) o;
            List<JSONObject> l = new ArrayList<>();
            for (int i = 0; i < c.getIntValue("count"); i++) {
                JSONObject it = generate(c, i, c.getString("cid") + "_" + (i + 1));
                it.put("video", "/uploads/video/" + it.getString("id") + ".mp4");
                l.add(it);
            }
            programmes.put(c.getString("cid"), l);
        }
    }

    /** Items of one list from its template: ids from start (or the spec's own "start"), titles cycled. */
    private static List<JSONObject> make(JSONObject spec, int start) {
        if (start < 0) {
            start = spec.getIntValue("start");
        }
        JSONArray videoAt = spec.getJSONArray("video_at");
        JSONArray counts = spec.getJSONArray("comments");
        JSONArray zuoyou = spec.getJSONArray("zuoyou");
        List<JSONObject> l = new ArrayList<>();
        for (int i = 0; i < spec.getIntValue("count"); i++) {
            String id = "" + (start + i);
            JSONObject it = generate(spec, i, id);
            it.put("source", spec.getString("source"));
            it.put("goodpost", 2 + (i * 7) % 31);
            it.put("is_digg", i % 3 == 1 ? "1" : "0");
            it.put("click", "" + (100 + i * 37));
            it.put("zuoyou", zuoyou == null ? "" : zuoyou.getString(i % zuoyou.size()));
            if (videoAt != null && videoAt.contains(i)) {
                it.put("video", "/uploads/video/" + id + ".mp4");
            }
            List<JSONObject> cs = new ArrayList<>();
            int n = counts == null ? 0 : counts.getIntValue(i % counts.size());
            JSONArray names = data.getJSONArray("names");
            JSONArray msgs = data.getJSONArray("msgs");
            for (int k = 0; k < n; k++) {
                JSONObject c = new JSONObject(true);
                c.put("username", names.getString((i + k) % names.size()));
                c.put("msg", msgs.getString((i + k) % msgs.size()));
                c.put("dtime", "" + (it.getLongValue("time") + (n - k) * 600));
                c.put("mface", "/uploads/face/" + (k % 4 + 1) + ".png");
                cs.add(c);
            }
            comments.put(id, cs);
            items.put(id, it);
            l.add(it);
        }
        return l;
    }

    private static JSONObject generate(JSONObject spec, int i, String id) {
        JSONArray titles = spec.getJSONArray("titles");
        JSONArray notes = data.getJSONArray("notes");
        int t = titles.size();
        long time = epoch - i * 5 * 3600L;
        JSONObject it = new JSONObject(true);
        it.put("id", id);
        it.put("title", titles.getString(i % t) + (i < t ? "" : "（" + (i / t + 1) + "）"));
        it.put("litpic", litpic(id));
        it.put("pubdate", format().format(new Date(time * 1000)));
        it.put("time", time);
        it.put("note", notes.getString(i % notes.size()));
        return it;
    }

    private static String litpic(String id) {
        return data.getString("litpic").replace("{id}", id);
    }

    private static SimpleDateFormat format() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        f.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        return f;
    }

    // ---------------------------------------------------------------- http

    private static synchronized void handle(HttpExchange ex) throws IOException {
        try {
            // Taken from the request line as sent: a URI parse would read "//app/x.php" as host "app".
            String target = ex.getRequestURI().toString();
            int q = target.indexOf('?');
            String path = (q < 0 ? target : target.substring(0, q)).replaceAll("/+", "/");
            Map<String, String> p = new HashMap<>();
            form(q < 0 ? null : target.substring(q + 1), p);
            form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
            String lower = path.toLowerCase();
            if (lower.endsWith(".png") || lower.endsWith(".jpg")) {
                send(ex, 200, "image/png", Files.readAllBytes(Paths.get(DIR, "pic.png")));
            } else if (lower.startsWith("/live/") && lower.endsWith(".html")) {
                JSONObject it = items.get(path.substring(6, path.length() - 5));
                String title = it == null ? "本地直播" : it.getString("title");
                send(ex, 200, "text/html; charset=utf-8", ("<html><head><meta charset=\"utf-8\"><title>" + title
                        + "</title></head><body><h3>" + title + "</h3><p>直播即将开始，敬请关注。</p></body></html>").getBytes(StandardCharsets.UTF_8));
            } else if (lower.endsWith(".apk")) {
                send(ex, 200, "application/vnd.android.package-archive", "stand-in apk".getBytes(StandardCharsets.UTF_8));
            } else {
                Object out = route(path, p);
                if (out == null) {
                    sendJson(ex, 404, status(0, "无此接口"));
                } else {
                    sendJson(ex, 200, out);
                }
            }
        } catch (RuntimeException e) {
            sendJson(ex, 500, status(0, e.toString()));
        } finally {
            ex.close();
        }
    }

    private static void form(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            p.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static void sendJson(HttpExchange ex, int code, Object o) throws IOException {
        send(ex, code, "application/json; charset=utf-8", JSON.toJSONString(o).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private static Object route(String path, Map<String, String> p) {
        switch (path) {
            case "/app/index1.php":
                return index1();
            case "/app/index.php":
                return page(lists.get(data.getJSONObject("home").getString("news_cid")), p, LIST_FIELDS, true);
            case "/app/list.php":
                return page(lists.get(p.get("cid")), p, LIST_FIELDS, true);
            case "/app/search.php":
                return search(p);
            case "/app/zhibo_list.php":
                return page(data.getJSONObject("zhibo").getString("cid").equals(p.get("cid")) ? zhibo : null, p, ZHIBO_FIELDS, false);
            case "/app/category.php":
                return category(p.get("id"));
            case "/app/group.php":
                return groups();
            case "/app/group_list.php":
                return groupList(p);
            case "/app/bendiquan.php":
                return page(bendiquan, p, DIGG_FIELDS, true);
            case "/app/huodong.php":
                return huodong(p);
            case "/app/zhibo_index.php":
                return zhiboIndex();
            case "/app/zhibo.php":
                return channel(p.get("id"));
            case "/app/video.php":
                return page(programmes.get(p.get("cid")), p, VIDEO_FIELDS, false);
            case "/app/view.php":
                return view(p.get("id"), p.get("type"));
            case "/app/feedback.php":
                return "save".equals(p.get("dopost")) ? saveComment(p) : commentList(p);
            case "/app/digg.php":
                return digg(p);
            case "/app/baoliao.php":
                return baoliao(p);
            case "/app/login.php":
                return login(p);
            case "/app/my_gift.php":
                return myGifts(p.get("uid"));
            case "/app/view_my_gift.php":
                return myGift(p.get("id"));
            case "/app/version.php":
                return data.getJSONObject("version");
            case "/phone/query":
                return phone(p.get("mobile"));
            case "/checkpackage/new":
                return emoji();
            default:
                return null;
        }
    }

    // ---------------------------------------------------------------- answers

    private static JSONObject status(Object status, String msg) {
        JSONObject o = new JSONObject(true);
        o.put("status", status);
        o.put("msg", msg);
        return o;
    }

    /** One item as the app reads it: the named fields, with counts as the app's types want them. */
    private static JSONObject show(JSONObject it, String[] fields) {
        JSONObject o = new JSONObject(true);
        for (String f : fields) {
            if (f.equals("comment")) {
                int n = comments.get(it.getString("id")).size();
                o.put(f, it.containsKey("zhibo_slide") ? (Object) n : (Object) ("" + n));
            } else if (f.equals("goodpost")) {
                o.put(f, "" + it.getIntValue(f));
            } else if (it.get(f) != null) {
                o.put(f, it.get(f));
            }
        }
        return o;
    }

    private static JSONArray showAll(List<JSONObject> l, String[] fields) {
        JSONArray a = new JSONArray();
        for (JSONObject it : l) {
            a.add(show(it, fields));
        }
        return a;
    }

    /** A page of l by page and num; totalpage is a string for the lists whose callers parse it. */
    private static JSONObject page(List<JSONObject> l, Map<String, String> p, String[] fields, boolean totalAsString) {
        if (l == null) {
            l = new ArrayList<>();
        }
        int page = Math.max(1, number(p.get("page"), 1));
        int num = number(p.get("num"), 10);
        if (num <= 0) {
            num = 10;
        }
        int total = (l.size() + num - 1) / num;
        int from = Math.min(l.size(), (page - 1) * num);
        JSONObject o = new JSONObject(true);
        o.put("list", showAll(l.subList(from, Math.min(l.size(), from + num)), fields));
        o.put("totalpage", totalAsString ? (Object) ("" + total) : (Object) total);
        return o;
    }

    private static int number(String s, int dflt) {
        try {
            return s == null ? dflt : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    private static JSONObject index1() {
        JSONObject home = data.getJSONObject("home");
        JSONObject o = new JSONObject(true);
        List<JSONObject> slides = new ArrayList<>();
        for (Object id : home.getJSONArray("slides")) {
            slides.add(items.get("" + id));
        }
        o.put("slides_list", showAll(slides, PIC_FIELDS));
        List<JSONObject> news = lists.get(home.getString("news_cid"));
        o.put("news_list", showAll(news.subList(0, Math.min(news.size(), home.getIntValue("news"))), NEWS_FIELDS));
        JSONArray category = new JSONArray();
        for (Object c : data.getJSONArray("categories")) {
            JSONObject cat = (JSONObject) c;
            if (cat.getString("id").equals(home.getString("zt"))) {
                category.add(catItem(cat));
            }
        }
        o.put("category", category);
        o.put("zhibo_list", showAll(zhibo.subList(0, Math.min(zhibo.size(), home.getIntValue("zhibo"))), ZHIBO_FIELDS));
        List<JSONObject> zt = lists.get(home.getString("zt"));
        o.put("list", showAll(zt.subList(0, Math.min(zt.size(), home.getIntValue("zt_count"))), NEWS_FIELDS));
        JSONArray tv = new JSONArray();
        for (Object c : data.getJSONArray("columns")) {
            JSONObject col = (JSONObject) c;
            if (col.getJSONArray("show").contains("tv")) {
                tv.add(columnItem(col, null));
            }
        }
        o.put("tv_list", tv);
        return o;
    }

    private static JSONObject catItem(JSONObject cat) {
        JSONObject o = new JSONObject(true);
        o.put("id", cat.getString("id"));
        o.put("title", cat.getString("typename"));
        o.put("litpic", litpic("type" + cat.getString("id")));
        return o;
    }

    /** A column (programme series) as a tile; with a lianjie when it is listed on the live tab. */
    private static JSONObject columnItem(JSONObject col, String lianjie) {
        JSONObject o = new JSONObject(true);
        o.put("id", col.getString("cid"));
        o.put("title", col.getString("title"));
        o.put("litpic", litpic("column" + col.getString("cid")));
        if (lianjie != null) {
            o.put("lianjie", lianjie);
        }
        return o;
    }

    private static JSONObject search(Map<String, String> p) {
        String keyword = p.get("keyword") == null ? "" : p.get("keyword");
        List<JSONObject> found = new ArrayList<>();
        for (List<JSONObject> l : lists.values()) {
            for (JSONObject it : l) {
                if (it.getString("title").contains(keyword)) {
                    found.add(it);
                }
            }
        }
        return page(found, p, LIST_FIELDS, true);
    }

    private static JSONArray category(String id) {
        JSONArray a = new JSONArray();
        for (Object c : data.getJSONArray("categories")) {
            JSONObject cat = (JSONObject) c;
            if (cat.getString("parent") != null && cat.getString("parent").equals(id)) {
                a.add(catItem(cat));
            }
        }
        return a;
    }

    private static JSONObject groups() {
        JSONArray a = new JSONArray();
        for (Object o : data.getJSONArray("groups")) {
            JSONObject g = (JSONObject) o;
            JSONObject t = new JSONObject(true);
            t.put("id", g.getString("id"));
            t.put("title", g.getString("title"));
            t.put("description", g.getString("description"));
            t.put("litpic", litpic("group" + g.getString("id")));
            t.put("sum", "" + groupItems.get(g.getString("id")).size());
            a.add(t);
        }
        JSONObject o = new JSONObject(true);
        o.put("total", "" + a.size());
        o.put("list", a);
        return o;
    }

    private static JSONObject groupList(Map<String, String> p) {
        JSONObject o = page(groupItems.get(p.get("cid")), p, DIGG_FIELDS, true);
        for (Object g : data.getJSONArray("groups")) {
            JSONObject group = (JSONObject) g;
            if (group.getString("id").equals(p.get("cid"))) {
                JSONObject c = new JSONObject(true);
                c.put("litpic", litpic("group" + group.getString("id")));
                c.put("typename", group.getString("title"));
                c.put("description", group.getString("description"));
                o.put("category", c);
            }
        }
        return o;
    }

    private static JSONObject huodong(Map<String, String> p) {
        JSONObject featured = huodong.get(data.getJSONObject("huodong").getIntValue("featured"));
        List<JSONObject> rest = new ArrayList<>(huodong);
        rest.remove(featured);
        JSONObject o = new JSONObject(true);
        o.put("tj_list", show(featured, HD_FIELDS));
        o.putAll(page(rest, p, HD_FIELDS, true));
        return o;
    }

    private static JSONObject zhiboIndex() {
        JSONObject z = data.getJSONObject("zhibo");
        JSONArray live = new JSONArray();
        JSONObject local = new JSONObject(true);
        local.put("id", z.getString("cid"));
        local.put("title", z.getString("name"));
        local.put("litpic", litpic("zhibo" + z.getString("cid")));
        local.put("lianjie", "zhibo_list.php?cid=" + z.getString("cid"));
        live.add(local);
        for (Object c : data.getJSONArray("channels")) {
            JSONObject ch = (JSONObject) c;
            JSONObject t = new JSONObject(true);
            t.put("id", ch.getString("id"));
            t.put("title", ch.getString("title"));
            t.put("litpic", litpic("channel" + ch.getString("id")));
            t.put("lianjie", "zhibo.php?id=" + ch.getString("id"));
            live.add(t);
        }
        JSONObject o = new JSONObject(true);
        o.put("zhibo", live);
        for (String kind : new String[]{"huifang", "haokan"}) {
            JSONArray a = new JSONArray();
            for (Object c : data.getJSONArray("columns")) {
                JSONObject col = (JSONObject) c;
                if (col.getJSONArray("show").contains(kind)) {
                    a.add(columnItem(col, "video.php?cid=" + col.getString("cid") + "&page=1&num=10"));
                }
            }
            o.put(kind, a);
        }
        return o;
    }

    private static JSONObject channel(String id) {
        for (Object c : data.getJSONArray("channels")) {
            JSONObject ch = (JSONObject) c;
            if (ch.getString("id").equals(id)) {
                JSONObject o = new JSONObject(true);
                o.put("typeid", ch.getIntValue("typeid"));
                o.put("typename", ch.getString("title"));
                o.put("url", ch.getString("url"));
                o.put("type", ch.getString("type"));
                return o;
            }
        }
        return status(0, "频道不存在");
    }

    private static JSONObject view(String id, String type) {
        JSONObject page = data.getJSONObject("pages").getJSONObject(id == null ? "" : id);
        JSONObject o = new JSONObject(true);
        if ("2".equals(type) && page != null) {
            o.put("id", id);
            o.put("title", page.getString("title"));
            o.put("pubdate", data.getString("date"));
            o.put("source", page.getString("source"));
            o.put("body", page.getString("body"));
            return o;
        }
        JSONObject it = id == null ? null : items.get(id);
        if (it == null) {
            return status(0, "文章不存在或已删除");
        }
        o.put("id", id);
        o.put("title", it.getString("title"));
        o.put("pubdate", it.getString("pubdate"));
        o.put("source", it.getString("source"));
        o.put("body", "<p>" + it.getString("note") + "：" + it.getString("title") + "。</p><p><img src=\""
                + it.getString("litpic") + "\"/></p>" + (it.getString("zuoyou").isEmpty() ? "" : "<p>" + it.getString("zuoyou") + "</p>"));
        return o;
    }

    private static JSONObject commentList(Map<String, String> p) {
        List<JSONObject> cs = comments.get(p.get("id"));
        if (cs == null || cs.isEmpty()) {
            return status(3, "暂无评论");
        }
        JSONObject o = new JSONObject(true);
        o.put("status", 1);
        o.putAll(page(cs, p, new String[]{"username", "msg", "dtime", "mface"}, false));
        return o;
    }

    private static JSONObject saveComment(Map<String, String> p) {
        String msg = p.get("msg") == null ? "" : p.get("msg").trim();
        if (msg.isEmpty()) {
            return status(0, "评论内容不能为空");
        }
        List<JSONObject> cs = comments.get(p.get("id"));
        if (cs == null) {
            return status(4, "内容不存在");
        }
        JSONObject c = new JSONObject(true);
        c.put("username", data.getJSONArray("names").getString(0));
        c.put("msg", msg);
        c.put("dtime", "" + System.currentTimeMillis() / 1000);
        c.put("mface", "");
        cs.add(0, c);
        return status(8, "评论成功");
    }

    private static JSONObject digg(Map<String, String> p) {
        JSONObject it = p.get("id") == null ? null : items.get(p.get("id"));
        if (it == null) {
            return status("0", "内容不存在");
        }
        if ("good".equals(p.get("dopost"))) {
            it.put("goodpost", it.getIntValue("goodpost") + 1);
            it.put("is_digg", "1");
        } else if ("bad".equals(p.get("dopost"))) {
            it.put("goodpost", Math.max(0, it.getIntValue("goodpost") - 1));
            it.put("is_digg", "0");
        } else {
            return status("0", "参数错误");
        }
        JSONObject o = new JSONObject(true);
        o.put("status", "1");
        o.put("res", "" + it.getIntValue("goodpost"));
        return o;
    }

    private static JSONObject baoliao(Map<String, String> p) {
        if (p.get("title") == null || p.get("title").trim().isEmpty()) {
            return status(0, "请输入标题");
        }
        JSONObject tip = new JSONObject(true);
        for (String k : new String[]{"title", "name", "tel", "Email", "desc"}) {
            tip.put(k, p.get(k) == null ? "" : p.get(k));
        }
        tips.add(tip);
        return status(2, "爆料成功，感谢您的参与！");
    }

    private static JSONObject login(Map<String, String> p) {
        for (Object u : data.getJSONArray("users")) {
            JSONObject user = (JSONObject) u;
            if (user.getString("username").equals(p.get("username")) && user.getString("password").equals(p.get("password"))) {
                JSONObject o = status(1, "登录成功");
                JSONObject shown = new JSONObject(true);
                shown.putAll(user);
                shown.remove("password");
                o.put("user", shown);
                return o;
            }
        }
        return status(0, "用户名或密码错误");
    }

    private static JSONObject myGifts(String uid) {
        JSONArray a = new JSONArray();
        for (Object g : data.getJSONArray("gifts")) {
            JSONObject gift = (JSONObject) g;
            if (gift.getString("uid").equals(uid)) {
                JSONObject t = new JSONObject(true);
                t.put("id", gift.getIntValue("id"));
                t.put("giftname", gift.getString("giftname"));
                t.put("litpic", litpic("gift" + gift.getString("id")));
                t.put("times", gift.getString("times"));
                t.put("isfh", gift.getString("isfh"));
                a.add(t);
            }
        }
        JSONObject o = new JSONObject(true);
        o.put("list", a);
        return o;
    }

    private static JSONObject myGift(String id) {
        for (Object g : data.getJSONArray("gifts")) {
            JSONObject gift = (JSONObject) g;
            if (gift.getString("id").equals(id)) {
                JSONObject o = new JSONObject(true);
                for (String k : new String[]{"giftname", "note", "price", "num", "times"}) {
                    o.put(k, gift.getString(k));
                }
                o.put("litpic", litpic("gift" + id));
                for (String k : new String[]{"isfh", "postname", "postno"}) {
                    o.put(k, gift.getString(k));
                }
                return o;
            }
        }
        return status(0, "礼品不存在");
    }

    private static JSONObject phone(String mobile) {
        JSONObject row = mobile == null || mobile.length() < 7 ? null : data.getJSONObject("phones").getJSONObject(mobile.substring(0, 7));
        if (row == null) {
            return status(0, "未查询到该号码的归属地");
        }
        JSONObject d = new JSONObject(true);
        d.put("mobile", mobile);
        d.putAll(row);
        JSONObject o = status(1, "查询成功");
        o.put("data", d);
        return o;
    }

    private static JSONObject emoji() {
        int count = 0;
        String newest = "";
        for (Object e : data.getJSONArray("emoji")) {
            JSONObject pack = (JSONObject) e;
            if (pack.getBooleanValue("new")) {
                count++;
                if (newest.isEmpty() || pack.getLongValue("timestamp") > Long.parseLong(newest)) {
                    newest = pack.getString("timestamp");
                }
            }
        }
        JSONObject d = new JSONObject(true);
        d.put("newEmojiCount", count);
        d.put("newEmojiCountTimestamp", newest);
        JSONObject o = new JSONObject(true);
        o.put("code", 200);
        o.put("message", "success");
        o.put("data", d);
        return o;
    }
}
