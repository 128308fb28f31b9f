// Stand-in for the app's content server (the web API of apiimps: articles, categories, quotes,
// wishes, prayers, good days and readings) and for the outside search provider that SearchService
// calls. Its sample content is in api-data.json beside this file; everything else is computed from
// the request. The CMS's audio (the old prayer screens' music) is one placeholder track of silence it
// builds. It listens on 127.0.0.1 only.
package standin;

import static com.torberel.lichvansu.calendar.VietCalendar.CAN;
import static com.torberel.lichvansu.calendar.VietCalendar.CHI;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.torberel.lichvansu.calendar.VietCalendar;
import com.torberel.lichvansu.utils.StringHelper;

import java.io.IOException;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class ApiServer {
    static final String[] CHI_KEY = {"ty", "suu", "dan", "mao", "thin", "ti", "ngo", "mui", "than", "dau", "tuat", "hoi"};
    // ordered so that each element gives birth to the next one and overcomes the one after it
    static final String[] HANH = {"Kim", "Thủy", "Mộc", "Hỏa", "Thổ"};
    static final String[] DU_NIEN = {"Sinh Khí", "Thiên Y", "Diên Niên", "Phục Vị", "Tuyệt Mệnh", "Ngũ Quỷ", "Lục Sát", "Họa Hại"};
    static final String DATA = "stubs/standin/api-data.json";
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    final JsonObject data;

    ApiServer(JsonObject data) {
        this.data = data;
    }

    /** Starts the server on a free port and returns its base URL, http://127.0.0.1:PORT/. */
    public static String start() throws IOException {
        JsonObject data;
        try (Reader r = Files.newBufferedReader(Paths.get(DATA), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(r).getAsJsonObject();
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new ApiServer(data)::handle);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    void handle(HttpExchange ex) throws IOException {
        if (ex.getRequestURI().getPath().matches("(?i)/commonCMS/uploaded/audio/[^/]+\\.mp3")) { // the CMS's audio (the prayer screens' tracks)
            byte[] mp3 = silence();
            ex.getResponseHeaders().add("Content-Type", "audio/mpeg");
            ex.sendResponseHeaders(200, mp3.length);
            ex.getResponseBody().write(mp3);
            ex.close();
            return;
        }
        List<String> p = new ArrayList<>();
        for (String s : ex.getRequestURI().getRawPath().replaceFirst("^/(apilich/)?", "").split("/")) {
            p.add(decode(s));
        }
        int code = 200;
        JsonElement body;
        try {
            String posted = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            body = route(p, ex.getRequestURI().getRawQuery(), posted);
            if (body == null) {
                code = 404;
                body = reply(0, "Không có đường dẫn này", null);
            }
        } catch (RuntimeException e) {
            code = 400;
            body = reply(0, "Yêu cầu không hợp lệ: " + e.getMessage(), null);
        }
        byte[] b = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, b.length);
        ex.getResponseBody().write(b);
        ex.close();
    }

    /** The placeholder track: about a second of silence, MPEG-1 Layer III frames (32 kbit/s, 44.1 kHz, mono) of 104 bytes whose side info and data are zero. */
    static byte[] silence() {
        byte[] mp3 = new byte[39 * 104];
        for (int i = 0; i < mp3.length; i += 104) {
            mp3[i] = (byte) 0xFF; // frame sync, MPEG-1, Layer III, no CRC
            mp3[i + 1] = (byte) 0xFB;
            mp3[i + 2] = 0x10; // 32 kbit/s, 44.1 kHz, no padding
            mp3[i + 3] = (byte) 0xC0; // mono
        }
        return mp3;
    }

    /** p: the path's segments; posted: the request's body ("" for a GET). */
    JsonElement route(List<String> p, String query, String posted) {
        String a = p.get(0), b = p.size() > 1 ? p.get(1) : "";
        switch (a) {
            case "customsearch":
                return search(query);
            case "Articles":
                if (b.startsWith("home")) return ok(home());
                if (b.equals("Tag") || b.equals("Focus")) return labelPage(b, num(p, 2), num(p, 4), num(p, 6));
                if (b.equals("cate")) return catePage(num(p, 2), num(p, 4), num(p, 6));
                return detail(num(p, 1));
            case "LoiChuc":
            case "DanhNgon":
            case "VanKhan":
                if (b.equals("ListCate")) return ok(cateList(a));
                if (b.equals("Detail")) return found(article(num(p, 2)), "bài");
                return p.size() > 3 ? catePage(num(p, 2), num(p, 4), num(p, 6)) : catePage(num(p, 2), 0, Integer.MAX_VALUE);
            case "PhongThuy":
                if (!b.equals("ChieuTaiHoaSat")) return ok(phongThuy(b, p.get(2), p.get(3)));
                if (p.size() == 2) return ok(cateList("ChieuTai"));
                if (p.get(2).equals("cate")) return catePage(num(p, 3), num(p, 5), num(p, 7));
                return detail(num(p, 2));
            case "CungHoangDao":
                return b.equals("TongQuan") ? ok(cungHoangDao(p.get(2))) : keyPage(374, sign(p.get(2)).get("Name").getAsString(), p.get(2), num(p, 4), num(p, 6));
            case "TuVi":
                if (b.equals("TinTuc")) return keyPage(304, "Tuổi " + CHI[chi(p.get(2))], p.get(2), num(p, 4), num(p, 6));
                if (p.get(2).equals("List")) return ok(tuViList(chi(p.get(3))));
                return ok(tuViDetail(can(p.get(3)), chi(p.get(4)), male(p.get(5))));
            case "NgayGioTot":
                return ok(ngayGioTot(p.get(1), new Person(p.get(2), true), new Person(p.get(3), true)));
            case "NgayTotXau":
                return ok(ngayTotXau(new Person(b, true)));
            case "NgayTotXauQuick":
                return ok(ngayQuick(new Person(b, true)));
            case "TuViVanMenh":
                return ok(vanMenh(b, p.subList(2, p.size())));
            case "CalendarService.svc": // the old services (CalendarSvc)
            case "NewsJsonServices":
                return CalendarSvc.route(this, p, posted);
            case "jsonservices": { // UtilService's function list and platform settings (CalendarSvc); account, payment, inbox (AccountSvc)
                JsonElement util = CalendarSvc.route(this, p, posted);
                return util != null ? util : AccountSvc.route(p, posted);
            }
            case "vnptepay_card": // the scratch card service (AccountSvc)
                return AccountSvc.route(p, posted);
        }
        return null;
    }

    // ---- envelope and content lists ----

    static JsonObject reply(int status, String message, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("Status", status);
        o.addProperty("Message", message);
        if (data instanceof JsonArray) o.addProperty("RowsCounter", ((JsonArray) data).size());
        o.add("Data", GSON.toJsonTree(data));
        return o;
    }

    static JsonObject ok(Object data) {
        return reply(1, "", data);
    }

    static JsonObject found(JsonObject data, String what) {
        return data == null ? reply(0, "Không tìm thấy " + what, null) : ok(data);
    }

    static int num(List<String> p, int i) {
        return Integer.parseInt(p.get(i));
    }

    static String decode(String s) {
        return URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8);
    }

    List<JsonObject> all(String key) {
        List<JsonObject> l = new ArrayList<>();
        data.getAsJsonArray(key).forEach(e -> l.add(e.getAsJsonObject()));
        return l;
    }

    JsonObject category(int id) {
        for (JsonObject c : all("categories")) if (c.get("CategoryId").getAsInt() == id) return c;
        return null;
    }

    JsonObject article(int id) {
        for (JsonObject a : all("articles")) if (a.get("ArticleId").getAsInt() == id) return article(a);
        return null;
    }

    /** An article as the app reads it: photo path "" when it has none, the share link in OriginalTitle. */
    JsonObject article(JsonObject a) {
        JsonObject o = a.deepCopy();
        if (!o.has("PhotoPath")) o.addProperty("PhotoPath", "");
        String cate = category(a.get("CategoryId").getAsInt()).get("CategoryName").getAsString();
        o.addProperty("OriginalTitle", data.get("SiteUrl").getAsString() + cate + "/"
                + slug(a.get("ArticleTitle").getAsString()) + "-" + a.get("CategoryId") + "-" + a.get("ArticleId") + ".html");
        return o;
    }

    /** Articles that pass the filter, newest first. */
    List<JsonObject> articles(Predicate<JsonObject> filter) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject a : all("articles")) if (filter.test(a)) l.add(article(a));
        l.sort(Comparator.comparing((JsonObject a) -> a.get("PublishTime").getAsString()).reversed());
        return l;
    }

    static JsonArray page(List<JsonObject> l, int index, int size) {
        JsonArray out = new JsonArray();
        for (long i = (long) index * size; i < l.size() && i < (long) (index + 1) * size; i++) out.add(l.get((int) i));
        return out;
    }

    static boolean inCate(JsonObject a, int cateId) {
        return a.get("CategoryId").getAsInt() == cateId;
    }

    JsonArray cateList(String group) {
        JsonArray out = new JsonArray();
        for (JsonObject c : all("categories")) if (c.get("Group").getAsString().equals(group)) out.add(c);
        return out;
    }

    JsonObject cateWith(int id, int index, int size) {
        JsonObject c = category(id);
        if (c == null) return null;
        c = c.deepCopy();
        c.add("ArticleList", page(articles(a -> inCate(a, id)), index, size));
        return c;
    }

    JsonObject catePage(int id, int index, int size) {
        return found(cateWith(id, index, size), "chuyên mục");
    }

    /** Tags and focus lists share the data's "tags"; an article names its tags in "Tags". */
    JsonObject labelPage(String kind, int id, int index, int size) {
        for (JsonObject t : all("tags")) {
            if (t.get("Id").getAsInt() != id) continue;
            JsonObject o = new JsonObject();
            o.addProperty(kind + "Id", id);
            o.add(kind.equals("Tag") ? "TagDesc" : "FocusName", t.get("Name"));
            o.add("ArticleList", page(articles(a -> a.has("Tags") && a.getAsJsonArray("Tags").contains(t.get("Id"))), index, size));
            return ok(o);
        }
        return reply(0, "Không tìm thấy chủ đề", null);
    }

    /** News of one sign or animal: the category's articles keyed to it plus its general ones. */
    JsonObject keyPage(int cateId, String name, String key, int index, int size) {
        JsonObject o = new JsonObject();
        o.addProperty("FocusId", cateId);
        o.addProperty("FocusName", name);
        o.add("ArticleList", page(articles(a -> inCate(a, cateId) && (!a.has("Key") || a.get("Key").getAsString().equals(key))), index, size));
        return ok(o);
    }

    JsonObject detail(int id) {
        JsonObject art = article(id);
        if (art == null) return reply(0, "Không tìm thấy bài", null);
        int cate = art.get("CategoryId").getAsInt();
        JsonArray tags = art.has("Tags") ? art.getAsJsonArray("Tags") : new JsonArray();
        String group = category(cate).get("Group").getAsString();
        JsonObject o = new JsonObject();
        o.add("mArticle", art);
        o.add("lArticleRelate", page(articles(a -> a.get("ArticleId").getAsInt() != id && a.has("Tags")
                && a.getAsJsonArray("Tags").asList().stream().anyMatch(tags::contains)), 0, 5));
        o.add("lArticleSameCate", page(articles(a -> a.get("ArticleId").getAsInt() != id && inCate(a, cate)), 0, 5));
        o.add("lArticleNewest", page(articles(a -> a.get("ArticleId").getAsInt() != id
                && category(a.get("CategoryId").getAsInt()).get("Group").getAsString().equals(group)), 0, 5));
        return ok(o);
    }

    /** Home page: the newest news as hot news, then the categories that the data's "home" names. */
    JsonObject home() {
        JsonObject h = new JsonObject(), home = data.getAsJsonObject("home");
        JsonObject hot = new JsonObject();
        hot.addProperty("CategoryId", 0);
        hot.addProperty("CategoryName", "tin-noi-bat");
        hot.addProperty("CategoryDesc", "Tin nổi bật");
        hot.add("ArticleList", page(articles(a -> category(a.get("CategoryId").getAsInt()).get("Group").getAsString().equals("Articles")), 0, 5));
        h.add("HotNewsCate", hot);
        for (Map.Entry<String, JsonElement> e : home.entrySet()) {
            if (e.getValue().isJsonArray()) {
                JsonArray l = new JsonArray();
                e.getValue().getAsJsonArray().forEach(id -> l.add(cateWith(id.getAsInt(), 0, 5)));
                h.add(e.getKey(), l);
            } else {
                h.add(e.getKey(), cateWith(e.getValue().getAsInt(), 0, 5));
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("CurrentAppVersion", data.get("AppVersion").getAsString());
        o.addProperty("RequireUpgrade", 0);
        o.add("mArticleHome", h);
        return o;
    }

    /** The search provider's reply: matching items, ten a page from the 1-based "start". */
    JsonObject search(String query) {
        Map<String, String> q = new HashMap<>();
        for (String kv : query == null ? new String[0] : query.split("&")) {
            String[] x = kv.split("=", 2);
            q.put(x[0], x.length > 1 ? URLDecoder.decode(x[1], StandardCharsets.UTF_8) : "");
        }
        String words = plain(q.getOrDefault("q", ""));
        int start = Integer.parseInt(q.getOrDefault("start", "1"));
        List<JsonObject> hits = articles(a -> plain(a.get("ArticleTitle").getAsString() + " " + a.get("ArticleLead").getAsString()).contains(words));
        JsonObject o = new JsonObject(), info = new JsonObject();
        info.addProperty("totalResults", String.valueOf(hits.size()));
        o.add("searchInformation", info);
        JsonArray items = new JsonArray();
        // Each page here holds up to ten items, and the query's num, key and cx parameters are
        // never read, whereas the real search provider sizes a page by num (1 to 10) and rejects a
        // request that lacks its key.
        for (JsonElement e : page(hits.subList(Math.min(start - 1, hits.size()), hits.size()), 0, 10)) {
            JsonObject a = e.getAsJsonObject(), it = new JsonObject();
            it.add("title", a.get("ArticleTitle"));
            it.add("snippet", a.get("ArticleLead"));
            it.add("link", a.get("OriginalTitle"));
            if (!a.get("PhotoPath").getAsString().isEmpty()) {
                JsonObject img = new JsonObject(), map = new JsonObject();
                img.add("src", a.get("PhotoPath"));
                JsonArray imgs = new JsonArray();
                imgs.add(img);
                map.add("cse_image", imgs);
                it.add("pagemap", map);
            }
            items.add(it);
        }
        if (items.size() > 0) o.add("items", items);
        return o;
    }

    // ---- names ----

    /** Lower case without Vietnamese marks, e.g. "Bạch Dương" -> "bach duong". */
    static String plain(String s) {
        return StringHelper.removeAccent(s).toLowerCase();
    }

    static String slug(String s) {
        return plain(s).replaceAll("[^a-z0-9]+", "-").replaceAll("^-|-$", "");
    }

    static int index(String[] names, String s) {
        for (int i = 0; i < names.length; i++) if (names[i].equalsIgnoreCase(s)) return i;
        for (int i = 0; i < names.length; i++) if (plain(names[i]).replace(" ", "").equals(plain(s).replace(" ", ""))) return i;
        throw new IllegalArgumentException(s);
    }

    static int can(String s) {
        return index(CAN, s);
    }

    static int chi(String s) {
        return s.equalsIgnoreCase("Tị") ? 5 : index(s.equals(plain(s)) ? CHI_KEY : CHI, s);
    }

    static boolean male(String s) {
        return s.equals("1") || plain(s).equals("nam");
    }

    static String gender(boolean male) {
        return male ? "Nam" : "Nữ";
    }

    JsonObject sign(String key) {
        for (JsonObject s : all("signs")) if (s.get("Key").getAsString().equals(key)) return s;
        throw new IllegalArgumentException(key);
    }

    String napAm(int i60) {
        return data.getAsJsonArray("napAm").get(i60 / 2).getAsString();
    }

    static int hanh(String napAm) {
        return index(HANH, napAm.substring(napAm.lastIndexOf(' ') + 1));
    }

    static String canChi(int i60) {
        return CAN[i60 % 10] + " " + CHI[i60 % 12];
    }

    static int i60(int can, int chi) {
        for (int i = 0; i < 60; i++) if (i % 10 == can && i % 12 == chi) return i;
        throw new IllegalArgumentException(CAN[can] + " " + CHI[chi]);
    }

    static int yearI60(int year) {
        return Math.floorMod(year - 4, 60);
    }

    /** The lunar month's place in the sixty: its can follows the year's, its chi is fixed (month 1 is Dần). */
    static int monthI60(int year, int month) {
        return i60((yearI60(year) % 10 * 2 + month + 1) % 10, (month + 1) % 12);
    }

    /** A lunar month against a person: its can-chi and nạp âm, how it stands with the age, the month's fortune. */
    List<String> vanTrinhThang(Person x, int year, int month) {
        int mi = monthI60(year, month), s = chiScore(mi % 12, x.i60 % 12) + hanhScore(hanh(napAm(mi)), x.hanh);
        return List.of("Tháng " + month + " âm lịch năm " + year + " là tháng " + canChi(mi) + " (" + napAm(mi) + ").",
                "Với tuổi " + x.tuoi() + ": " + chiRel(mi % 12, x.i60 % 12) + "; " + hanhRel(hanh(napAm(mi)), x.hanh) + ".",
                "Vận trình tháng: " + verdict(s).toLowerCase() + ". " + text("vanTrinh", verdict(s)));
    }

    String text(String table, String key) {
        return data.getAsJsonObject(table).get(key).getAsString();
    }

    String text(String table, int i) {
        return data.getAsJsonArray(table).get(i).getAsString();
    }

    /** A date from the request (d-m-y, d/m/y or y-m-d, time ignored) with its lunar date and can-chi. */
    class Person {
        final int d, m, y, ld, lm, ly, leap, i60, dayI60, hanh;
        final boolean male;
        final String napAm;

        Person(String date, boolean male) {
            String[] n = date.replaceAll("T.*", "").split("\\D+");
            boolean ymd = n[0].length() == 4;
            d = Integer.parseInt(n[ymd ? 2 : 0]);
            m = Integer.parseInt(n[1]);
            y = Integer.parseInt(n[ymd ? 0 : 2]);
            int[] l = VietCalendar.convertSolar2Lunar(d, m, y, 7);
            ld = l[0];
            lm = l[1];
            ly = l[2];
            leap = l[3];
            i60 = yearI60(ly);
            dayI60 = (VietCalendar.jdFromDate(d, m, y) + 49) % 60;
            napAm = ApiServer.this.napAm(i60);
            hanh = ApiServer.hanh(napAm);
            this.male = male;
        }

        String dl() {
            return String.format("%04d-%02d-%02dT00:00:00", y, m, d);
        }

        String al() {
            return ld + "/" + lm + "/" + ly + (leap == 1 ? " (nhuận)" : "");
        }

        String tuoi() {
            return canChi(i60);
        }

        /** Kua number, 1..9 without 5, from the lunar year. */
        int kua() {
            int k = male ? Math.floorMod(11 - ly % 9, 9) : (ly % 9 + 4) % 9;
            return k == 0 ? 9 : k == 5 ? (male ? 2 : 8) : k;
        }

        JsonObject cung() {
            return data.getAsJsonObject("kua").getAsJsonObject(String.valueOf(kua()));
        }

        String dir(int duNien) {
            return cung().getAsJsonArray("Dirs").get(duNien).getAsString();
        }
    }

    // ---- relations ----

    static String chiRel(int a, int b) {
        int d = Math.floorMod(a - b, 12);
        return d == 0 ? "đồng chi" : d == 6 ? "lục xung" : (a + b) % 12 == 1 ? "lục hợp" : d % 4 == 0 ? "tam hợp" : (a + b) % 12 == 7 ? "lục hại" : "bình thường";
    }

    static int chiScore(int a, int b) {
        String r = chiRel(a, b);
        return r.equals("lục hợp") || r.equals("tam hợp") ? 2 : r.equals("lục xung") ? -2 : r.equals("lục hại") ? -1 : 0;
    }

    /** How element x (the other) acts on element self, from self's side. */
    static String hanhRel(int x, int self) {
        return x == self ? HANH[x] + " gặp " + HANH[self] + ": tương hòa"
                : (x + 1) % 5 == self ? HANH[x] + " sinh " + HANH[self] + ": được tương sinh"
                : (self + 1) % 5 == x ? HANH[self] + " sinh " + HANH[x] + ": bị hao tổn"
                : (x + 2) % 5 == self ? HANH[x] + " khắc " + HANH[self] + ": bị tương khắc"
                : HANH[self] + " khắc " + HANH[x] + ": chế ngự được";
    }

    static int hanhScore(int x, int self) {
        return x == self ? 1 : (x + 1) % 5 == self ? 2 : (x + 2) % 5 == self ? -2 : 0;
    }

    static String canRel(int a, int b) {
        int d = Math.abs(a - b);
        return d == 5 ? "thiên can hợp" : d == 6 ? "thiên can xung" : "thiên can bình hòa";
    }

    static int canScore(int a, int b) {
        int d = Math.abs(a - b);
        return d == 5 ? 1 : d == 6 ? -1 : 0;
    }

    static String verdict(int score) {
        return score >= 3 ? "Tốt" : score >= 0 ? "Bình thường" : "Xấu";
    }

    /** The three tam tai years' chi of a birth chi, e.g. Than-Ty-Thin: Dan, Mao, Thin. */
    static int[] tamTai(int chi) {
        int first = (chi % 4 * 9 + 2) % 12;
        return new int[]{first, (first + 1) % 12, (first + 2) % 12};
    }

    static boolean hasTamTai(int birthChi, int yearChi) {
        for (int c : tamTai(birthChi)) if (c == yearChi) return true;
        return false;
    }

    // ---- readings ----

    JsonObject ngayGioTot(String work, Person who, Person day) {
        JsonObject w = data.getAsJsonObject("works").getAsJsonObject(work);
        String workName = w == null ? work : w.get("Name").getAsString();
        JsonArray items = new JsonArray();
        int total = 0, dc = day.dayI60 % 12, dn = day.dayI60 % 10;
        int s = chiScore(dc, who.i60 % 12);
        total += s;
        items.add(item("Địa chi ngày và tuổi", "Ngày " + CHI[dc] + " với tuổi " + CHI[who.i60 % 12] + ": " + chiRel(dc, who.i60 % 12), s));
        s = hanhScore(hanh(napAm(day.dayI60)), who.hanh);
        total += s;
        items.add(item("Ngũ hành ngày và mệnh", "Ngày " + napAm(day.dayI60) + ", mệnh " + who.napAm + ". " + hanhRel(hanh(napAm(day.dayI60)), who.hanh), s));
        s = canScore(dn, who.i60 % 10);
        total += s;
        items.add(item("Thiên can ngày và tuổi", "Ngày " + CAN[dn] + " với tuổi " + CAN[who.i60 % 10] + ": " + canRel(dn, who.i60 % 10), s));
        boolean ky = w != null && (w.getAsJsonArray("Ky").contains(GSON.toJsonTree(CAN[dn])) || w.getAsJsonArray("Ky").contains(GSON.toJsonTree(CHI[dc])));
        s = ky ? -3 : 1;
        total += s;
        items.add(item("Bành Tổ bách kỵ", (ky ? "Phạm: " : "Không phạm điều kỵ của việc " + workName + ". ") + text("bachKyCan", dn) + "; " + text("bachKyChi", dc), s));
        JsonObject o = new JsonObject();
        o.addProperty("NgaySinhDL", who.dl());
        o.addProperty("NgayCanXemDL", day.dl());
        o.addProperty("NgaySinhAL", who.al());
        o.addProperty("NgayCanXemAL", day.al());
        o.addProperty("WorkId", w == null ? 0 : w.get("Id").getAsInt());
        o.addProperty("WorkName", workName);
        o.addProperty("TotalScore", total);
        o.addProperty("ResultMsgTotalScore", "Tổng điểm " + total + ": " + (total >= 3 ? "ngày tốt để " : total >= 0 ? "ngày bình thường để " : "ngày xấu, không nên ") + workName.toLowerCase());
        o.addProperty("ResultMsgGioCanChi", "Ngày " + canChi(day.dayI60) + ". Giờ hoàng đạo: " + VietCalendar.sunnyHour(CHI[dc]));
        o.addProperty("ResultMsg", "Người tuổi " + who.tuoi() + " (mệnh " + who.napAm + ") xem ngày " + day.d + "/" + day.m + "/" + day.y
                + " (âm lịch " + day.al() + ") để " + workName.toLowerCase() + ".");
        o.add("lNgayGioTotItem", items);
        return o;
    }

    static JsonObject item(String kind, String desc, int score) {
        JsonObject o = new JsonObject();
        o.addProperty("KindName", kind);
        o.addProperty("WorkKindDesc", desc);
        o.addProperty("ScoreDesc", (score > 0 ? "+" : "") + score + " điểm");
        return o;
    }

    String ngayTotXau(Person day) {
        return "Ngày " + canChi(day.dayI60) + ", tháng " + day.lm + " năm " + canChi(day.i60) + " (âm lịch " + day.al()
                + "). Giờ hoàng đạo: " + VietCalendar.sunnyHour(CHI[day.dayI60 % 12]) + ". " + text("bachKyCan", day.dayI60 % 10) + "; " + text("bachKyChi", day.dayI60 % 12);
    }

    /** Four sections, in the order the day screen shows them: nhan than, thai than, Khong Minh, Banh To. */
    JsonArray ngayQuick(Person day) {
        int dn = day.dayI60 % 10, dc = day.dayI60 % 12;
        JsonObject km = data.getAsJsonArray("khongMinh").get((day.lm + day.ld - 2) % 6).getAsJsonObject();
        String[] s = {
                "Ngày " + day.ld + " âm lịch, nhân thần ở <b>" + text("nhanThan", day.ld - 1) + "</b>: tránh châm cứu, chích lể, phẫu thuật vào chỗ này.",
                "Ngày " + canChi(day.dayI60) + ", thai thần ở <b>" + text("thaiThanCan", dn % 5) + "</b> và <b>" + text("thaiThanChi", dc % 6)
                        + "</b>: nhà có thai phụ tránh sửa chữa, đục đẽo những chỗ này.",
                "Ngày " + day.ld + " tháng " + day.lm + " âm lịch là ngày <b>" + km.get("Name").getAsString() + "</b> (" + km.get("Good").getAsString() + "): " + km.get("Text").getAsString(),
                "<b>" + CAN[dn] + "</b>: " + text("bachKyCan", dn) + "<br /><b>" + CHI[dc] + "</b>: " + text("bachKyChi", dc)};
        JsonArray out = new JsonArray();
        for (String c : s) {
            JsonObject o = new JsonObject();
            o.addProperty("Content", c);
            out.add(o);
        }
        return out;
    }

    JsonObject phongThuy(String kind, String birth, String second) {
        boolean phone = kind.equals("SoDienThoai");
        Person x = new Person(birth, phone || male(second));
        JsonObject o = new JsonObject();
        o.addProperty("DateBirth", x.dl());
        if (phone) {
            String digits = second.replaceAll("\\D", "");
            int even = 0, sum = 0;
            for (char c : digits.toCharArray()) {
                sum += c - '0';
                if ((c - '0') % 2 == 0) even++;
            }
            // Ha Do numbers: 1,6 Thuy; 2,7 Hoa; 3,8 Moc; 4,9 Kim; 5,0 Thổ
            int numHanh = index(HANH, new String[]{"Thổ", "Thủy", "Hỏa", "Mộc", "Kim"}[sum % 10 % 5]);
            int balance = Math.abs(digits.length() - 2 * even) <= 2 ? 2 : 0, nut = sum % 10, hs = hanhScore(numHanh, x.hanh);
            int total = Math.max(0, Math.min(10, 3 + balance + hs + (nut >= 7 ? 2 : nut >= 4 ? 1 : 0)));
            JsonArray items = new JsonArray();
            items.add(phoneItem("Cân bằng âm dương", even + " số chẵn (âm), " + (digits.length() - even) + " số lẻ (dương)" + (balance > 0 ? ": cân bằng" : ": lệch"), balance));
            items.add(phoneItem("Ngũ hành của số", "Tổng các số " + sum + " thuộc hành " + HANH[numHanh] + ". " + hanhRel(numHanh, x.hanh), hs));
            items.add(phoneItem("Số nút", nut + " nút" + (nut >= 7 ? ": nhiều may mắn" : nut >= 4 ? ": khá" : ": ít nút"), nut >= 7 ? 2 : nut >= 4 ? 1 : 0));
            o.addProperty("PhoneNumber", second);
            o.addProperty("CanChiNameDateBirth", x.tuoi());
            o.addProperty("NguHanhName", x.napAm);
            o.addProperty("TotalScore", total);
            String comment = "Số " + second + " đạt " + total + "/10 điểm với người tuổi " + x.tuoi() + ": " + (total >= 7 ? "rất hợp" : total >= 5 ? "khá hợp" : "chưa hợp") + ".";
            o.addProperty("CommentMessage", comment);
            // the screen shows ResultMsg alone: the whole reading as HTML
            StringBuilder msg = new StringBuilder("<p>Người sinh ngày " + x.d + "/" + x.m + "/" + x.y + ", mệnh " + x.napAm + ", hợp các số của hành " + HANH[(x.hanh + 4) % 5] + " và " + HANH[x.hanh] + ".</p>");
            for (JsonElement e : items) {
                JsonObject it = e.getAsJsonObject();
                msg.append("<p><b>").append(it.get("KindName").getAsString()).append("</b>: ").append(it.get("PhoneNumberKindDesc").getAsString())
                        .append(" (").append(it.get("ScoreDesc").getAsString()).append(")</p>");
            }
            o.addProperty("ResultMsg", msg.append("<p><b>").append(comment).append("</b></p>").toString());
            o.add("lPtPhoneNumberItem", items);
            return o;
        }
        JsonObject cung = x.cung();
        String cungName = cung.get("Cung").getAsString() + " (" + (cung.get("East").getAsBoolean() ? "Đông" : "Tây") + " tứ mệnh)";
        o.addProperty("GenderId", x.male ? 1 : 0);
        o.addProperty("GenderName", gender(x.male));
        o.addProperty("CanChiDateBirth", x.tuoi());
        o.addProperty("NguHanhDateBirth", HANH[x.hanh]);
        o.addProperty("ResultMsg", gender(x.male) + " sinh năm " + x.ly + " (" + x.tuoi() + ") thuộc cung " + cungName
                + ", hợp các hướng " + x.dir(0) + ", " + x.dir(1) + ", " + x.dir(2) + ", " + x.dir(3) + ".");
        if (kind.equals("PhongNgu")) {
            o.addProperty("MenhDateBirth", x.napAm);
            JsonArray items = new JsonArray();
            items.add(roomItem("Hướng đầu giường", "Quay đầu giường về hướng " + x.dir(0) + " (Sinh Khí) hoặc " + x.dir(1) + " (Thiên Y).</br>Hướng " + x.dir(2) + " (Diên Niên) giữ hòa khí vợ chồng."));
            items.add(roomItem("Vị trí phòng ngủ", "Đặt phòng ngủ ở góc " + x.dir(2) + " hoặc " + x.dir(3) + " của ngôi nhà; tránh góc " + x.dir(4) + " (Tuyệt Mệnh)."));
            items.add(roomItem("Màu sắc hợp mệnh " + HANH[x.hanh], text("hanhColors", HANH[x.hanh])));
            items.add(roomItem("Hướng cần tránh", "Không kê giường, cửa phòng về " + x.dir(4) + ", " + x.dir(5) + ", " + x.dir(6) + ", " + x.dir(7) + "."));
            o.add("lPtPhongNguItem", items);
        } else {
            o.addProperty("LunarDateBirth", x.al());
            o.addProperty("CungName", cungName);
            o.addProperty("CungImagePath", "");
            JsonArray tot = new JsonArray(), xau = new JsonArray();
            for (int i = 0; i < 8; i++) {
                JsonObject dn = data.getAsJsonObject("duNien").getAsJsonObject(DU_NIEN[i]), it = new JsonObject();
                it.addProperty("DirectionName", x.dir(i));
                it.addProperty("DuNienName", DU_NIEN[i]);
                it.add("CharacterName", dn.get("Star"));
                it.add("Content", dn.get("Text"));
                (i < 4 ? tot : xau).add(it);
            }
            o.add("lPtHuongNhaItemTot", tot);
            o.add("lPtHuongNhaItemXau", xau);
        }
        return o;
    }

    static JsonObject phoneItem(String kind, String desc, int score) {
        JsonObject o = item(kind, desc, score);
        o.add("PhoneNumberKindDesc", o.remove("WorkKindDesc"));
        return o;
    }

    static JsonObject roomItem(String kind, String content) {
        JsonObject o = new JsonObject();
        o.addProperty("KindName", kind);
        o.addProperty("Content", content);
        return o;
    }

    /** Sections of a sign: overview, character, its day (changes daily) and the signs it suits. */
    JsonArray cungHoangDao(String key) {
        JsonObject s = sign(key);
        String el = s.get("Element").getAsString();
        List<String> match = new ArrayList<>();
        for (JsonObject o : all("signs")) {
            String e = o.get("Element").getAsString();
            if (o != s && (e.equals(el) || e.equals(text("signPartner", el)))) match.add(o.get("Name").getAsString());
        }
        LocalDate today = LocalDate.now();
        JsonArray days = data.getAsJsonArray("signDaily");
        String[][] parts = {
                {"Tổng quan", s.get("Name").getAsString() + " (" + s.get("Dates").getAsString() + ") thuộc nguyên tố " + el + ", chịu ảnh hưởng của " + s.get("Planet").getAsString() + "."},
                {"Tính cách", text("signElement", el)},
                {"Ngày " + today.getDayOfMonth() + "/" + today.getMonthValue(), days.get((today.getDayOfYear() + all("signs").indexOf(s)) % days.size()).getAsString()},
                {"Hợp với", String.join(", ", match) + "."}};
        JsonArray out = new JsonArray();
        for (String[] p : parts) {
            JsonObject o = new JsonObject();
            o.addProperty("ContentTypeName", p[0]);
            o.addProperty("Content", "<p>" + p[1] + "</p>");
            out.add(o);
        }
        return out;
    }

    /** The five can-chi years of an animal, each for both genders. */
    JsonArray tuViList(int chi) {
        JsonArray out = new JsonArray();
        for (int c = chi % 2; c < 10; c += 2) {
            for (boolean m : new boolean[]{true, false}) {
                JsonObject o = tuViDetail(c, chi, m);
                o.addProperty("NoiDung", "Sinh các năm " + years(i60(c, chi)) + ", mệnh " + napAm(i60(c, chi)) + ".");
                out.add(o);
            }
        }
        return out;
    }

    static String years(int i60) {
        List<String> l = new ArrayList<>();
        for (int y = 1924 + i60; y <= LocalDate.now().getYear(); y += 60) l.add(String.valueOf(y));
        return String.join(", ", l);
    }

    JsonObject tuViDetail(int can, int chi, boolean male) {
        int i = i60(can, chi), year = LocalDate.now().getYear(), born = year - Math.floorMod(year - 1924 - i, 60);
        int yc = yearI60(year) % 12;
        JsonObject o = new JsonObject();
        o.addProperty("TieuDe", "Tử vi tuổi " + canChi(i) + " - " + gender(male).toLowerCase() + " mạng");
        o.addProperty("NgaySinhDL", born + "-06-01T00:00:00");
        o.addProperty("GioiTinh", gender(male));
        o.addProperty("NamCanXem", String.valueOf(year));
        o.addProperty("NamSinhCan", CAN[can]);
        o.addProperty("NamSinhChi", CHI[chi]);
        o.addProperty("NoiDung", String.join("<br />",
                "<b>Tuổi " + canChi(i) + "</b>, " + gender(male).toLowerCase() + " mạng, sinh các năm " + years(i) + ".",
                "Mệnh " + napAm(i) + ". " + text("hanhText", HANH[hanh(napAm(i))]),
                "Năm " + year + " (" + canChi(yearI60(year)) + "): " + chiRel(yc, chi) + " với tuổi, " + hanhRel(hanh(napAm(yearI60(year))), hanh(napAm(i)))
                        + (hasTamTai(chi, yc) ? "; phạm tam tai" : "") + ".",
                "Người sinh năm " + born + " năm nay " + (year - born + 1) + " tuổi, " + star(year - born + 1, male)));
        return o;
    }

    /** The star (Cuu Dieu) of an age counted the lunar way. */
    String star(int age, boolean male) {
        String name = text(male ? "starsMale" : "starsFemale", Math.floorMod(age - 10, 9));
        return "gặp sao " + name + ": " + text("stars", name);
    }

    static String kimLau(int age) {
        switch (age % 9) {
            case 1: return "phạm Kim lâu thân (hại bản thân)";
            case 3: return "phạm Kim lâu thê (hại vợ/chồng)";
            case 6: return "phạm Kim lâu tử (hại con)";
            case 8: return "phạm Kim lâu lục súc (hại của cải)";
            default: return null;
        }
    }

    /** Hoang oc: 10 years old at Nhat Cat, one palace on per ten years, then one per single year. */
    static String hoangOc(int age) {
        String[] h = {"Nhất Cát (tốt)", "Nhì Nghi (tốt)", "Tam Địa Sát (xấu)", "Tứ Tấn Tài (tốt)", "Ngũ Thọ Tử (xấu)", "Lục Hoang Ốc (xấu)"};
        return h[Math.floorMod(age / 10 - 1 + age % 10, 6)];
    }

    JsonObject vanMenh(String kind, List<String> a) {
        JsonObject o = new JsonObject();
        List<String> l = new ArrayList<>();
        int year = LocalDate.now().getYear();
        switch (kind) {
            case "TuViTronDoi": {
                Person x = person(o, a.get(1), male(a.get(2)));
                int md = x.m * 100 + x.d;
                JsonObject sign = null;
                for (JsonObject s : all("signs")) {
                    int from = s.get("From").getAsInt();
                    if (from <= md && (sign == null || from > sign.get("From").getAsInt())) sign = s;
                }
                l.add("Họ tên: <b>" + a.get(0) + "</b>, " + gender(x.male).toLowerCase() + ", sinh ngày " + x.d + "/" + x.m + "/" + x.y + " (âm lịch " + x.al() + ").");
                l.add("Tuổi " + x.tuoi() + ", mệnh " + x.napAm + ". " + text("hanhText", HANH[x.hanh]));
                l.add("Cung mệnh " + x.cung().get("Cung").getAsString() + ", cung hoàng đạo " + (sign == null ? "Ma Kết" : sign.get("Name").getAsString()) + ".");
                l.add("Hướng tốt: " + x.dir(0) + ", " + x.dir(1) + ", " + x.dir(2) + ", " + x.dir(3) + ".");
                break;
            }
            case "SaoHan":
            case "XemSaoHanTheoTuoi": {
                boolean sh = kind.equals("SaoHan");
                year = Integer.parseInt(a.get(sh ? 2 : 0));
                boolean m = male(a.get(sh ? 1 : 2));
                int chi, age;
                if (sh) {
                    Person x = person(o, a.get(0), m);
                    chi = x.i60 % 12;
                    age = year - x.ly + 1;
                } else {
                    chi = chi(a.get(4));
                    int t = Integer.parseInt(a.get(1));
                    age = t > 200 ? year - t + 1 : t;
                    l.add("Tuổi " + CAN[can(a.get(3))] + " " + CHI[chi] + ", " + gender(m).toLowerCase() + " mạng.");
                }
                o.addProperty("NamCanXem", year);
                l.add("Năm " + year + " (" + canChi(yearI60(year)) + ") " + age + " tuổi, " + star(age, m));
                l.add(hasTamTai(chi, yearI60(year) % 12) ? "Năm nay phạm tam tai, nên thận trọng việc lớn." : "Năm nay không phạm tam tai.");
                break;
            }
            case "XongDat":
            case "XongDatTheoTuoi": {
                boolean byDate = kind.equals("XongDat");
                year = Integer.parseInt(a.get(byDate ? 1 : 0));
                int host = byDate ? person(o, a.get(0), true).i60 : i60(can(a.get(1)), chi(a.get(2)));
                int yi = yearI60(year);
                o.addProperty("NamCanXem", year);
                l.add("Gia chủ tuổi " + canChi(host) + ", năm " + year + " (" + canChi(yi) + ").");
                List<String> good = new ArrayList<>();
                for (int y = year - 60; y <= year - 18; y++) {
                    int g = yearI60(y);
                    int s = chiScore(g % 12, yi % 12) + chiScore(g % 12, host % 12) + hanhScore(hanh(napAm(g)), hanh(napAm(host))) + canScore(g % 10, yi % 10);
                    if (s >= 4 && g != host) good.add(canChi(g) + " (" + y + ")");
                }
                l.add("Tuổi hợp xông đất: " + (good.isEmpty() ? "không có tuổi nào thật hợp, nên tự xông đất." : String.join(", ", good) + "."));
                break;
            }
            case "SinhConHopTuoi": {
                Person bo = person(o, a.get(0), true), me = new Person(a.get(1), false);
                int con = yearI60(Integer.parseInt(a.get(2)));
                int s = chiScore(con % 12, bo.i60 % 12) + chiScore(con % 12, me.i60 % 12) + hanhScore(hanh(napAm(con)), bo.hanh) + hanhScore(hanh(napAm(con)), me.hanh);
                o.addProperty("NamCanXem", Integer.parseInt(a.get(2)));
                l.add("Con sinh năm " + a.get(2) + " tuổi " + canChi(con) + ", mệnh " + napAm(con) + ".");
                l.add("Với bố tuổi " + bo.tuoi() + " (" + bo.napAm + "): " + chiRel(con % 12, bo.i60 % 12) + "; " + hanhRel(hanh(napAm(con)), bo.hanh) + ".");
                l.add("Với mẹ tuổi " + me.tuoi() + " (" + me.napAm + "): " + chiRel(con % 12, me.i60 % 12) + "; " + hanhRel(hanh(napAm(con)), me.hanh) + ".");
                l.add("Kết luận: " + s + " điểm, " + verdict(s).toLowerCase() + ".");
                break;
            }
            case "TinhDuyen": {
                Person nam = new Person(a.get(0), true), nu = new Person(a.get(1), false);
                o.addProperty("NgaySinhNam", nam.dl());
                o.addProperty("NgaySinhNu", nu.dl());
                boolean group = nam.cung().get("East").getAsBoolean() == nu.cung().get("East").getAsBoolean();
                int s = chiScore(nam.i60 % 12, nu.i60 % 12) + canScore(nam.i60 % 10, nu.i60 % 10) + hanhScore(nam.hanh, nu.hanh) + (group ? 1 : -1);
                l.add("Nam tuổi " + nam.tuoi() + " (" + nam.napAm + "), nữ tuổi " + nu.tuoi() + " (" + nu.napAm + ").");
                l.add("Địa chi: " + chiRel(nam.i60 % 12, nu.i60 % 12) + "; " + canRel(nam.i60 % 10, nu.i60 % 10) + "; " + hanhRel(nam.hanh, nu.hanh) + ".");
                l.add("Cung mệnh " + nam.cung().get("Cung").getAsString() + " và " + nu.cung().get("Cung").getAsString() + (group ? ": cùng nhóm." : ": khác nhóm."));
                l.add("Kết luận: " + s + " điểm, " + verdict(s).toLowerCase() + ".");
                break;
            }
            case "TuoiKetHonNu":
            case "TuoiXayNha": {
                boolean nha = kind.equals("TuoiXayNha");
                Person x = person(o, a.get(0), nha);
                year = Integer.parseInt(a.get(1));
                o.addProperty("NamCanXem", year);
                List<String> ok = new ArrayList<>();
                for (int y = year; y < year + 6; y++) {
                    int age = y - x.ly + 1;
                    String kl = kimLau(age);
                    boolean tt = hasTamTai(x.i60 % 12, yearI60(y) % 12), bad = kl != null || tt || nha && hoangOc(age).endsWith("(xấu)");
                    if (y == year) {
                        l.add("Tuổi " + x.tuoi() + ", năm " + year + " (" + canChi(yearI60(year)) + ") " + age + " tuổi: " + (kl == null ? "không phạm Kim lâu" : kl) + (tt ? ", phạm tam tai" : ", không phạm tam tai")
                                + (nha ? ", hạn Hoang ốc " + hoangOc(age) : "") + ".");
                        l.add("Năm này " + (bad ? "không nên " : "có thể ") + (nha ? "làm nhà." : "cưới hỏi."));
                    } else if (!bad) {
                        ok.add(String.valueOf(y));
                    }
                }
                l.add("Các năm tốt sắp tới: " + (ok.isEmpty() ? "chưa có trong 5 năm tới." : String.join(", ", ok) + "."));
                break;
            }
            case "VanTrinhNam":
            case "VanTrinhThang": {
                Person x = person(o, a.get(0), true);
                int yi = yearI60(year), yc = yi % 12;
                if (kind.equals("VanTrinhNam")) {
                    o.addProperty("NamCanXem", year);
                    int s = chiScore(yc, x.i60 % 12) + hanhScore(hanh(napAm(yi)), x.hanh) - (hasTamTai(x.i60 % 12, yc) ? 2 : 0);
                    l.add("Năm " + year + " (" + canChi(yi) + ", " + napAm(yi) + ") với tuổi " + x.tuoi() + ": " + chiRel(yc, x.i60 % 12) + "; " + hanhRel(hanh(napAm(yi)), x.hanh) + ".");
                    l.add((yc == x.i60 % 12 ? "Năm tuổi, phạm Thái Tuế. " : "") + (hasTamTai(x.i60 % 12, yc) ? "Phạm tam tai." : "Không phạm tam tai."));
                    l.add("Vận trình cả năm: " + verdict(s).toLowerCase() + ". " + text("vanTrinh", verdict(s)));
                } else {
                    int month = Integer.parseInt(a.get(1));
                    o.addProperty("NamCanXem", year);
                    o.addProperty("ThangCanXem", month);
                    l.addAll(vanTrinhThang(x, year, month));
                }
                break;
            }
            case "TrungTang": {
                Person x = person(o, a.get(0), male(a.get(1))), die = new Person(a.get(2), true);
                int age = die.ly - x.ly + 1, hour = Integer.parseInt(a.get(3).replaceAll("\\D.*", ""));
                // count from Dan (men) or Than (women): tens, then single years, month, day and hour
                int pos = Math.floorMod((x.male ? 2 : 8) + age / 10 - 1 + age % 10 + die.lm - 1 + die.ld - 1 + (hour + 1) / 2 % 12, 12);
                String kindName = pos % 3 == 2 ? "Trùng tang" : pos % 3 == 0 ? "Thiên di" : "Nhập mộ";
                o.addProperty("NgayCanXemDL", die.dl());
                l.add("Người mất " + age + " tuổi, ngày " + die.al() + " âm lịch, giờ " + CHI[(hour + 1) / 2 % 12] + ": rơi vào cung " + CHI[pos] + ".");
                l.add("<b>" + kindName + "</b>: " + text("trungTang", kindName));
                break;
            }
            case "NguHanh":
            case "NguHanhXoso": {
                Person x = person(o, a.get(0), true), day = new Person(a.get(1), true);
                int dh = hanh(napAm(day.dayI60));
                o.addProperty("NgayCanXemDL", day.dl());
                l.add("Mệnh " + x.napAm + ", ngày " + day.d + "/" + day.m + "/" + day.y + " là ngày " + canChi(day.dayI60) + " (" + napAm(day.dayI60) + ").");
                l.add(hanhRel(dh, x.hanh) + "; " + chiRel(day.dayI60 % 12, x.i60 % 12) + " với tuổi.");
                if (kind.equals("NguHanh")) {
                    l.add("Ngày " + verdict(2 * (hanhScore(dh, x.hanh) + chiScore(day.dayI60 % 12, x.i60 % 12))).toLowerCase() + " với người mệnh " + HANH[x.hanh] + ".");
                } else {
                    // Ha Do numbers of the element that gives birth to the person's and of its own
                    int[][] haDo = {{4, 9}, {1, 6}, {3, 8}, {2, 7}, {5, 0}};
                    int[] mother = haDo[(x.hanh + 4) % 5], own = haDo[x.hanh];
                    List<String> nums = new ArrayList<>();
                    for (int i = 0; i < 4; i++) nums.add("" + mother[(i + day.dayI60) % 2] + own[(i / 2 + day.dayI60) % 2]);
                    l.add("Con số hợp mệnh hôm nay: " + String.join(", ", nums) + ".");
                }
                break;
            }
            default:
                throw new IllegalArgumentException(kind);
        }
        o.addProperty("KetQua", String.join("<br />", l));
        return o;
    }

    /** The person of a reading, also written into its NgaySinh and gender fields. */
    Person person(JsonObject o, String birth, boolean male) {
        Person x = new Person(birth, male);
        o.addProperty("NgaySinhDL", x.dl());
        o.addProperty("NgaySinhAL", x.al());
        o.addProperty("GioiTinhId", male ? 1 : 0);
        o.addProperty("GioiTinh", gender(male));
        return x;
    }
}
