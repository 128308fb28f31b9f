// Stand-in for the old version's services that libcalendar and commonobjects reach through
// GetDataFromServer: CalendarService.svc (readings, prayers, wishes, quotes, works and the data
// updates), NewsJsonServices/NewsService.svc (the nhân tướng học categories and articles) and the
// UtilService calls of the options screens (AppFunctions_GetList, AppPlatformConfigs_Get). It
// answers from ApiServer's data and computes the rest from the request with ApiServer's helpers.
// A charged function answers unpaid (status 3), its reading's fields empty, unless a test has set paid.
package standin;

import static com.torberel.lichvansu.calendar.VietCalendar.CAN;
import static com.torberel.lichvansu.calendar.VietCalendar.CHI;
import static standin.ApiServer.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torberel.lichvansu.calendar.VietCalendar;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Routes each request by its path segments: a non-empty posted body is parsed as a JSON object,
 * UtilService, NewsJsonServices and Works_GetListByGroup paths go to util, news and works, and any
 * other path calls reading with the last segment as the method and the segments between the first
 * and last as arguments. Those readings carry the status that charging derives from the request's
 * FunctionId. When that status is "3", blank keeps the reading's keys but empties arrays and turns
 * numbers into 0, booleans into false and strings into "", leaving the charging object itself
 * intact. obj, with, list and numbered build every answer through ApiServer's Gson instance.
 */
public class CalendarSvc {
    /** Only tests set this: the account has paid, so charged functions answer as paid. */
    public static boolean paid = false;

    /** The app's functions: id, parent, order, code, name, description, screen (options.*), fee flag (1 charged, 2 free), MapContentId. */
    static final Object[][] FUNCTIONS = {
            {1, 0, 1, "TRACUU", "Tra cứu", "Tra cứu ngày giờ, văn khấn và vận trình", null, 2, 0},
            {2, 0, 2, "PHONGTHUY", "Phong thủy", "Xem tuổi, ngũ hành và đo đạc theo phong thủy", null, 2, 0},
            {11, 1, 1, "VANKHAN", "Văn khấn", "Các bài văn khấn cổ truyền", "VanKhan", 2, 0},
            {12, 1, 2, "XEMNGAYGIO", "Xem ngày giờ tốt", "Chọn ngày giờ tốt cho từng việc", "Works_XemNgayGio", 2, 2},
            {13, 1, 3, "VANTRINH", "Vận trình", "Vận trình trong năm theo tuổi", "VanTrinh", 1, 0},
            {21, 2, 1, "NGUHANH", "Ngũ hành", "Ngũ hành tương sinh, tương khắc theo tuổi", "NguHanh", 2, 0},
            {22, 2, 2, "TUOIXAYNHA", "Tuổi xây nhà", "Xem tuổi làm nhà", "TuoiXayNha", 1, 0},
            {23, 2, 3, "THUOCLOBAN", "Thước Lỗ Ban", "Thước Lỗ Ban đo cửa, bàn thờ, âm trạch", "ThuocLoBan3", 2, 0}};
    /** When the list above last changed, as the app keeps it (dd/MM/yyyy HH:mm). */
    static final String FUNCTIONS_CHANGED = "15/03/2024 09:00";
    static final DateTimeFormatter UPDATE_SINCE = DateTimeFormatter.ofPattern("ddMMyyyyHHmmss");
    static final DateTimeFormatter UPDATE_TIME = DateTimeFormatter.ofPattern("MM-dd-yyyy HH:mm:ss");

    /** p: the path's segments; null for a path it doesn't serve. */
    static JsonElement route(ApiServer s, List<String> p, String posted) {
        JsonObject req = posted.isEmpty() ? new JsonObject() : JsonParser.parseString(posted).getAsJsonObject();
        if (p.get(0).equals("jsonservices")) return p.get(1).equals("UtilService.svc") ? util(p.get(2), req) : null;
        if (p.get(0).equals("NewsJsonServices")) return news(s, p.get(2), p.get(3).split(","));
        if (p.get(1).equals("Works_GetListByGroup")) return works(s, Integer.parseInt(p.get(2).split(",")[0]));
        String m = p.get(p.size() - 1);
        List<String> a = p.subList(1, p.size() - 1);
        JsonObject pay = charging(req);
        JsonElement answer = reading(s, m, a, pay);
        return answer == null || !answer.isJsonObject() || !pay.get("status").getAsString().equals("3") ? answer : blank(answer, pay);
    }

    /** An unpaid answer: the charging status, each field of the reading there but empty. */
    static JsonElement blank(JsonElement e, JsonObject pay) {
        if (e.equals(pay)) return pay;
        if (e.isJsonArray()) return new JsonArray();
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            e.getAsJsonObject().entrySet().forEach(f -> o.add(f.getKey(), blank(f.getValue(), pay)));
            return o;
        }
        return e.isJsonNull() ? e : GSON.toJsonTree(e.getAsJsonPrimitive().isNumber() ? (Object) 0 : e.getAsJsonPrimitive().isBoolean() ? (Object) false : "");
    }

    /** The answer of method m with the path's arguments a, its charging status pay inside. */
    static JsonElement reading(ApiServer s, String m, List<String> a, JsonObject pay) {
        switch (m) {
            case "XemTuoiXayNha":
                return web(s.vanMenh("TuoiXayNha", List.of(date(a.get(0)), a.get(1))), pay);
            case "TinhSaoHan":
                return web(s.vanMenh("SaoHan", List.of(date(a.get(0)), a.get(1), a.get(2))), pay);
            case "NguHanh":
                return web(s.vanMenh("NguHanh", List.of(date(a.get(0)), date(a.get(1)))), pay);
            case "VanTrinh":
                return web(s.vanMenh("VanTrinhNam", List.of(date(a.get(0)))), pay);
            case "VanTrinh2":
                return vanTrinhThang(s, s.new Person(date(a.get(0)), true), Integer.parseInt(a.get(1)), Integer.parseInt(a.get(2)), pay);
            case "ChonTuoiXongDat":
                return web(s.vanMenh("XongDat", List.of(date(a.get(0)), year(a.get(1)))), pay);
            case "ChonTuoiSinhCon":
                return web(s.vanMenh("SinhConHopTuoi", List.of(date(a.get(0)), date(a.get(1)), a.get(2))), pay);
            case "ChonVoChonChong":
                return web(s.vanMenh("TinhDuyen", List.of(date(a.get(0)), date(a.get(1)))), pay);
            case "TinhTrungTang": // a year of birth; the hour of death as the chi's number, 1 Tý .. 12 Hợi
                return web(s.vanMenh("TrungTang", List.of("15-06-" + a.get(0), a.get(1), date(a.get(2)),
                        String.valueOf((Integer.parseInt(a.get(3)) - 1) * 2))), pay);
            case "ChonNgayTot":
                return chonNgayTot(s, s.new Person(date(a.get(0)), true), Integer.parseInt(a.get(1)), date(a.get(2)), date(a.get(3)), pay);
            case "Works_XemNgayGio":
                return xemNgayGio(s, s.new Person(date(a.get(0)), true), s.new Person(date(a.get(1)), true), Integer.parseInt(a.get(2)), pay);
            case "ChuyenMucVanKhan":
                return obj("l_ChuyenMucVanKhans", list(s.cateList("VanKhan"), c -> obj("Id", c.get("CategoryId"), "TenMuc", c.get("CategoryDesc"),
                        "TrichDan", s.articles(x -> inCate(x, c.get("CategoryId").getAsInt())).size() + " bài văn khấn")), "mResCharging", pay);
            case "DanhSachVanKhan":
                return obj("l_VanKhanDanhSachs", list(inGroup(s, "VanKhan", Integer.parseInt(a.get(0)), 0, Integer.MAX_VALUE), x -> obj("ChuyenMucId",
                        x.get("CategoryId"), "Id", x.get("ArticleId"), "TenVanKhan", x.get("ArticleTitle"))), "mResCharging", pay);
            case "VanKhanChiTiet": {
                JsonObject x = s.article(Integer.parseInt(a.get(0)));
                if (x == null || !group(s, x).equals("VanKhan")) throw new IllegalArgumentException("Không có bài văn khấn " + a.get(0));
                return obj("ChuyenMucId", x.get("CategoryId"), "DuongDanFile", "", "Id", x.get("ArticleId"), "NoiDung", x.get("ArticleContent"),
                        "TenVanKhan", x.get("ArticleTitle"), "TrichDan", x.get("ArticleLead"), "m_Charging", pay);
            }
            case "ChuyenMucChucTet":
            case "ChuyenMucDanhNgon": {
                boolean chuc = m.equals("ChuyenMucChucTet");
                return list(s.cateList(chuc ? "LoiChuc" : "DanhNgon"), c -> obj("CapTrenId", 0, chuc ? "ChuyenMucChungId" : "ChuyenMucDanhNgonId",
                        c.get("CategoryId"), "TenMuc", c.get("CategoryDesc"), "TrangThai", 1,
                        "TrichDan", s.articles(x -> inCate(x, c.get("CategoryId").getAsInt())).get(0).get("ArticleLead")));
            }
            case "LoiChucTet":
                return obj("l_LoiChucTet", list(inGroup(s, "LoiChuc", Integer.parseInt(a.get(0)), Integer.parseInt(a.get(2)), Integer.parseInt(a.get(1))),
                        x -> obj("ChuyenMucId", x.get("CategoryId"), "LoiChucTetId", x.get("ArticleId"), "NoiDung", x.get("ArticleContent"))),
                        "mResCharging", pay);
            case "DanhNgon2":
                return obj("l_DanhNgon", list(inGroup(s, "DanhNgon", Integer.parseInt(a.get(0)), Integer.parseInt(a.get(2)), Integer.parseInt(a.get(1))),
                        x -> obj("ChuyenMucDanhNgonId", x.get("CategoryId"), "DanhNgonId", x.get("ArticleId"), "NoiDung", x.get("ArticleContent"))),
                        "mResCharging", pay);
            case "CapNhatDanhNgon":
            case "CapNhatNgayDanhNgon": {
                LocalDateTime since = LocalDateTime.parse(a.get(0), UPDATE_SINCE);
                boolean day = m.equals("CapNhatNgayDanhNgon");
                return list(s.articles(x -> group(s, x).equals("DanhNgon") && LocalDateTime.parse(x.get("PublishTime").getAsString()).isAfter(since)), x -> {
                    LocalDateTime t = LocalDateTime.parse(x.get("PublishTime").getAsString());
                    JsonObject o = obj("DanhNgonId", x.get("ArticleId"), "NgaySua", t.format(UPDATE_TIME), "TrangThai", 1);
                    // a new quote is bound to the day it came out on (NgayThangs counts the days of 2000)
                    if (day) return with(o, "NgayDanhNgonId", x.get("ArticleId"),
                            "NgayThangId", LocalDate.of(2000, t.getMonthValue(), t.getDayOfMonth()).getDayOfYear());
                    return with(o, "NoiDung", x.get("ArticleLead").getAsString() + " (" + x.get("ArticleTitle").getAsString() + ")");
                });
            }
            case "CapNhatNgayNayNamXua": // the stand-in keeps no history entries besides the bundled ones
                LocalDateTime.parse(a.get(0), UPDATE_SINCE);
                return new JsonArray();
            case "CungDirectionDuniens_XemHuongNha": {
                JsonObject h = s.phongThuy("HuongNha", date(a.get(0)), a.get(1));
                JsonArray dirs = new JsonArray();
                for (String k : new String[]{"lPtHuongNhaItemTot", "lPtHuongNhaItemXau"}) {
                    h.getAsJsonArray(k).forEach(e -> dirs.add(obj("CharacterId", k.endsWith("Tot") ? 24 : 26, "CharacterName", e.getAsJsonObject().get("CharacterName"),
                            "Contents", e.getAsJsonObject().get("Content"), "DirectionName", e.getAsJsonObject().get("DirectionName"),
                            "DuNienName", e.getAsJsonObject().get("DuNienName"))));
                }
                return obj("CanChiDateBirth", h.get("CanChiDateBirth"), "CungImagePath", h.get("CungImagePath"), "CungName", h.get("CungName"),
                        "LunarDateBirth", h.get("LunarDateBirth"), "NguHanhDateBirth", h.get("NguHanhDateBirth"),
                        "lisCungDirectionDuniens", dirs, "mJsonResponse", pay);
            }
            case "PhoneNumbers_XemSoDienThoai": {
                JsonObject h = s.phongThuy("SoDienThoai", date(a.get(1)), a.get(0));
                JsonArray kinds = list(h.getAsJsonArray("lPtPhoneNumberItem"), e -> obj("KindDesc", e.get("KindName"), "MaxScore", 2,
                        "PhoneNumberKindDesc", e.get("PhoneNumberKindDesc"), "Score", score(e), "ScoreDesc", e.get("ScoreDesc")));
                numbered(kinds, "KindId", "PhoneNumberKindId");
                return obj("CanChiNameDateBirth", h.get("CanChiNameDateBirth"), "CommentMessage", h.get("CommentMessage"), "NguHanhName", h.get("NguHanhName"),
                        "TotalScore", h.get("TotalScore"), "lisPhoneNumberKinds", kinds, "mJsonResponse", pay);
            }
            case "PhongThuyPhongNgu": {
                JsonObject h = s.phongThuy("PhongNgu", date(a.get(0)), a.get(1));
                JsonArray kinds = list(h.getAsJsonArray("lPtPhongNguItem"), e -> obj("ContentTemplate", e.get("Content"), "KindDesc", e.get("KindName"),
                        "KindName", e.get("KindName"), "MaxScore", 0));
                numbered(kinds, "KindId");
                return obj("CanChiDateBirth", h.get("CanChiDateBirth"), "LunarDateBirth", s.new Person(date(a.get(0)), true).al(),
                        "MenhDateBirth", h.get("MenhDateBirth"), "NguHanhDateBirth", h.get("NguHanhDateBirth"), "myListKinds", kinds, "mJsonResponse", pay);
            }
            case "NguHanhTuoiNgayGios_NguHanhVIP":
                return nguHanhVip(s, s.new Person(date(a.get(0)), true), s.new Person(date(a.get(1)), true), pay);
            case "TinhTuoiKetHonNuAndSuggest":
                return ketHon(s.new Person(date(a.get(0)), false), Integer.parseInt(year(a.get(1))), pay);
        }
        return null;
    }

    // ---- charging ----

    static Object[] find(Object[][] rows, int id) {
        for (Object[] r : rows) if ((int) r[0] == id) return r;
        return null;
    }

    /** A free function answers as free; a charged one (or one this list doesn't know) unpaid, unless paid. */
    static JsonObject charging(JsonObject req) {
        Object[] f = find(FUNCTIONS, req.has("FunctionId") ? req.get("FunctionId").getAsInt() : 0);
        boolean free = f != null && (int) f[7] == 2;
        return obj("status", free ? "0" : paid ? "1" : "3", "resultmsg", free ? "Chức năng miễn phí"
                : paid ? "Đã trừ phí chức năng" : "Tài khoản của bạn không đủ xu để dùng chức năng này, hãy nạp thêm xu.");
    }

    // ---- UtilService ----

    static JsonElement util(String method, JsonObject req) {
        switch (method) {
            case "AppPlatformConfigs_Get":
                // the platform charges its functions (FeeFlagId 1); the calendar service's host and credentials
                return obj("HostDomain", "calendar-service.example", "Username", "app" + req.get("ApplicationId").getAsInt(),
                        "Password", "platform" + req.get("AppPlatformId").getAsInt(), "ApplicationId", req.get("ApplicationId"),
                        "ApplicationPlatformId", req.get("AppPlatformId"), "BusinessPartnerId", req.get("BusinessPartnerId"),
                        "PlatformId", req.get("PlatformId"), "FeeFlagId", 1);
            case "AppFunctions_GetList": {
                // the functions changed since the given time (yyyyMMddHHmm): all of them or none
                String since = param(req, "LastUpdate"), changed = FUNCTIONS_CHANGED.replaceAll("(\\d+)/(\\d+)/(\\d+) (\\d+):(\\d+)", "$3$2$1$4$5");
                JsonArray out = new JsonArray();
                for (Object[] f : since.compareTo(changed) < 0 ? FUNCTIONS : new Object[0][]) {
                    out.add(obj("AppFunctionId", f[0], "ApplicationId", req.get("ApplicationId"), "ChargingAmount", (int) f[7] == 1 ? 1000 : 0,
                            "ChargingLocationId", (int) f[7] == 1 ? 1 : 0, "MapContentId", f[8], "CrDateTime", "01/06/2015 08:00",
                            "FeeFlagId", f[7], "FunctionCode", f[3], "FunctionDesc", f[5], "FunctionName", f[4], "FunctionOrder", f[2],
                            "IconPath", f[6] == null ? "" : "jo_fn_" + ((String) f[3]).toLowerCase(), "LastUpdate", FUNCTIONS_CHANGED,
                            "ParentId", f[1], "PlatformId", req.get("PlatformId"), "StatusId", 1,
                            "ViewPath", f[6] == null ? null : "#Intent;component=com.torberel.lichvansu/.options." + f[6] + ";end"));
                }
                return out;
            }
        }
        return null;
    }

    static String param(JsonObject req, String name) {
        for (JsonElement e : req.getAsJsonArray("ParamsList")) {
            if (e.getAsJsonObject().get("Name").getAsString().equals(name)) return e.getAsJsonObject().get("Pvalue").getAsString();
        }
        throw new IllegalArgumentException("Thiếu " + name);
    }

    // ---- NewsService: the news categories (all under 0) and their articles ----

    static JsonElement news(ApiServer s, String method, String[] a) {
        int id = Integer.parseInt(a[0]);
        switch (method) {
            case "Categories_ListByParent": {
                JsonArray out = new JsonArray();
                for (JsonElement e : s.cateList("Articles")) {
                    JsonObject c = e.getAsJsonObject();
                    if (id == 0) out.add(obj("CatId", c.get("CategoryId"), "Icon", "", "LevelId", 1, "Name", c.get("CategoryDesc"),
                            "ParentId", 0, "Sorter", out.size() + 1, "Url", s.data.get("SiteUrl").getAsString() + c.get("CategoryName").getAsString()));
                }
                return out;
            }
            case "Articles_GetListByCate":
                return list(page(s.articles(x -> inCate(x, id)), Integer.parseInt(a[1]), Integer.parseInt(a[2])), CalendarSvc::newsArticle);
            case "Articles_GetById": {
                JsonObject x = s.article(id);
                if (x == null) throw new IllegalArgumentException("Không có bài " + id);
                return newsArticle(x);
            }
        }
        return null;
    }

    static JsonObject newsArticle(JsonObject x) {
        return obj("ArticleId", x.get("ArticleId"), "CatId", x.get("CategoryId"), "Content", x.get("ArticleContent"), "ImgUrl", x.get("PhotoPath"),
                "Lead", x.get("ArticleLead"), "PDate", x.get("PublishTime"), "Source", x.get("OriginalTitle"), "Title", x.get("ArticleTitle"),
                "disLikeCnt", 0, "likeCnt", 0);
    }

    // ---- works and readings ----

    static JsonObject works(ApiServer s, int group) {
        JsonArray out = new JsonArray();
        for (Map.Entry<String, JsonElement> e : s.data.getAsJsonObject("works").entrySet()) {
            JsonObject w = e.getValue().getAsJsonObject();
            if (group == 1) out.add(obj("CrDateTime", "2015-06-01T08:00:00", "CrUserId", 1, "DisplayOrder", w.get("Id"), "WorkCode", e.getKey(),
                    "WorkDesc", "Kỵ ngày " + String.join(", ", w.getAsJsonArray("Ky").asList().stream().map(JsonElement::getAsString).toList()),
                    "WorkGroupId", 1, "WorkId", w.get("Id"), "WorkName", w.get("Name"), "WorkStatusId", 1));
        }
        return obj("myListWorks", out);
    }

    static String workKey(ApiServer s, int id) {
        for (Map.Entry<String, JsonElement> e : s.data.getAsJsonObject("works").entrySet()) {
            if (e.getValue().getAsJsonObject().get("Id").getAsInt() == id) return e.getKey();
        }
        throw new IllegalArgumentException("Không có việc " + id);
    }

    static JsonObject xemNgayGio(ApiServer s, ApiServer.Person who, ApiServer.Person day, int workId, JsonObject pay) {
        JsonObject r = s.ngayGioTot(workKey(s, workId), who, day);
        JsonArray kinds = list(r.getAsJsonArray("lNgayGioTotItem"), e -> obj("KindName", e.get("KindName"), "Score", score(e),
                "ScoreDesc", e.get("ScoreDesc"), "WorkId", workId, "WorkKindDesc", e.get("WorkKindDesc")));
        numbered(kinds, "WorkKindId");
        return obj("LunarCurrentDate", r.get("NgayCanXemAL"), "LunarDateBirth", r.get("NgaySinhAL"), "ResultMsgGioCanChi", r.get("ResultMsgGioCanChi"),
                "ResultMsgTotalScore", r.get("ResultMsgTotalScore"), "myListWorkKinds", kinds, "mResCharging", pay);
    }

    /** The good days (total score 3 or more) for a work between two dates, at most three months. */
    static JsonObject chonNgayTot(ApiServer s, ApiServer.Person who, int workId, String from, String to, JsonObject pay) {
        String work = workKey(s, workId);
        LocalDate d0 = LocalDate.parse(from, DateTimeFormatter.ofPattern("dd-MM-yyyy")), d1 = LocalDate.parse(to, DateTimeFormatter.ofPattern("dd-MM-yyyy"));
        List<String> l = new ArrayList<>();
        for (LocalDate d = d0; !d.isAfter(d1) && d.isBefore(d0.plusMonths(3)); d = d.plusDays(1)) {
            JsonObject r = s.ngayGioTot(work, who, s.new Person(d.toString(), true));
            if (r.get("TotalScore").getAsInt() >= 3) {
                l.add(d.getDayOfMonth() + "/" + d.getMonthValue() + "/" + d.getYear() + ": " + r.get("ResultMsgGioCanChi").getAsString());
            }
        }
        String name = s.data.getAsJsonObject("works").getAsJsonObject(work).get("Name").getAsString().toLowerCase();
        return web(obj("KetQua", "Người tuổi " + who.tuoi() + ", ngày tốt để " + name + ":<br />"
                + (l.isEmpty() ? "không có ngày nào thật tốt trong khoảng này." : String.join("<br />", l))), pay);
    }

    static JsonObject vanTrinhThang(ApiServer s, ApiServer.Person x, int year, int month, JsonObject pay) {
        return web(obj("KetQua", String.join("<br />", s.vanTrinhThang(x, year, month))), pay);
    }

    /** The person against the year, month and day of the date looked at, and the good hours of that day. */
    static JsonObject nguHanhVip(ApiServer s, ApiServer.Person x, ApiServer.Person day, JsonObject pay) {
        int yi = yearI60(day.ly), mi = monthI60(day.ly, day.lm);
        String[] kinds = {"Năm", "Tháng", "Ngày"};
        int[] at = {yi, mi, day.dayI60};
        JsonArray items = new JsonArray();
        int total = 0;
        for (int i = 0; i < 3; i++) {
            int c = at[i], sc = canScore(c % 10, x.i60 % 10) + chiScore(c % 12, x.i60 % 12) + hanhScore(hanh(s.napAm(c)), x.hanh);
            total += sc;
            items.add(obj("DiaChiDesc", CHI[c % 12] + " với " + CHI[x.i60 % 12] + ": " + chiRel(c % 12, x.i60 % 12),
                    "KindTypeDesc", kinds[i] + " " + canChi(c), "NguHanhDesc", s.napAm(c) + ": " + hanhRel(hanh(s.napAm(c)), x.hanh),
                    "NguHanhVIPId", i + 1, "Score", sc, "ScoreDesc", (sc > 0 ? "+" : "") + sc + " điểm",
                    "ThienCanDesc", CAN[c % 10] + " với " + CAN[x.i60 % 10] + ": " + canRel(c % 10, x.i60 % 10)));
        }
        int tyCan = VietCalendar.getCanGioTy(day.dayI60 % 10);
        return obj("CanChiDateBirth", x.tuoi(), "ConclusionDesc", "Tổng " + total + " điểm: ngày " + day.d + "/" + day.m + "/" + day.y + " "
                        + verdict(total).toLowerCase() + " với người tuổi " + x.tuoi() + ".",
                "DayCanChiName", canChi(day.dayI60), "HourCanChiName", "Giờ Tý ngày này là giờ " + CAN[tyCan] + " Tý",
                "HourInDayDesc", "Giờ hoàng đạo: " + VietCalendar.sunnyHour(CHI[day.dayI60 % 12]), "LunarDateBirth", x.al(), "MonthCanChiName", canChi(mi),
                "NguHanhDateBirth", x.napAm, "YearCanChiName", canChi(yi), "YourAgeInDayDesc", "Ngày " + canChi(day.dayI60) + " với tuổi "
                        + x.tuoi() + ": " + chiRel(day.dayI60 % 12, x.i60 % 12) + "; " + hanhRel(hanh(s.napAm(day.dayI60)), x.hanh) + ".",
                "listNguHanhVIP", items, "mJsonResponse", pay);
    }

    /** Kim lau of a woman in the year looked at, and the next years free of it. */
    static JsonObject ketHon(ApiServer.Person x, int year, JsonObject pay) {
        String kl = kimLau(year - x.ly + 1);
        List<String> free = new ArrayList<>();
        for (int y = year; y < year + 10; y++) if (kimLau(y - x.ly + 1) == null) free.add(String.valueOf(y));
        return obj("KimLauResultMessage", "Tuổi " + x.tuoi() + ", năm " + year + " (" + canChi(yearI60(year)) + ") " + (year - x.ly + 1) + " tuổi: "
                        + (kl == null ? "không phạm Kim lâu, có thể cưới hỏi." : kl + ", nên tránh cưới hỏi."),
                "ListYearNotKimLau", String.join(", ", free), "isKimLau", kl == null ? 0 : 1, "mJsonResponse", pay);
    }

    // ---- helpers ----

    /** ddMMyyyy, as the services take dates, to dd-MM-yyyy; other text as it is. */
    static String date(String s) {
        return s.matches("\\d{8}") ? s.substring(0, 2) + "-" + s.substring(2, 4) + "-" + s.substring(4) : s;
    }

    /** A year, or the year of a ddMMyyyy date. */
    static String year(String s) {
        return s.length() == 8 ? s.substring(4) : s;
    }

    static String group(ApiServer s, JsonObject article) {
        return s.category(article.get("CategoryId").getAsInt()).get("Group").getAsString();
    }

    /** A page of a category's articles, when the category is of the group. */
    static JsonArray inGroup(ApiServer s, String group, int cateId, int index, int size) {
        JsonObject c = s.category(cateId);
        return c == null || !c.get("Group").getAsString().equals(group) ? new JsonArray() : page(s.articles(x -> inCate(x, cateId)), index, size);
    }

    static int score(JsonObject item) {
        String d = item.get("ScoreDesc").getAsString();
        return Integer.parseInt(d.substring(0, d.indexOf(' ')).replace("+", ""));
    }

    static JsonObject web(JsonObject reading, JsonObject pay) {
        return obj("Result", reading.get("KetQua"), "mResCharging", pay);
    }

    static JsonObject with(JsonObject o, Object... kv) {
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
        return o;
    }

    static JsonObject obj(Object... kv) {
        return with(new JsonObject(), kv);
    }

    static JsonArray list(Iterable<? extends JsonElement> in, java.util.function.Function<JsonObject, JsonObject> f) {
        JsonArray out = new JsonArray();
        for (JsonElement e : in) out.add(f.apply(e.getAsJsonObject()));
        return out;
    }

    static void numbered(JsonArray items, String... keys) {
        for (int i = 0; i < items.size(); i++) for (String k : keys) items.get(i).getAsJsonObject().addProperty(k, i + 1);
    }
}
