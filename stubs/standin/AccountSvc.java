// Stand-in for the old version's billing and account services (libaccount, libpayment and
// libapputility through GetDataFromServer): /jsonservices/AccountService.svc (customers),
// /jsonservices/PaymentService.svc (charging, charge plans, top-ups and their histories),
// UtilService's inbox, push registration and charge plan list, and
// /vnptepay_card/CardChargingService.svc (scratch cards). Accounts, profiles and inboxes are kept
// from the requests. Billing answers unpaid: balances stay 0, cards and plans are refused and a
// charged function answers status 3, unless a test has set CalendarSvc.paid.
package standin;

import static standin.CalendarSvc.find;
import static standin.CalendarSvc.obj;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AccountSvc {
    /** Charge plans: id, coins, days, name. */
    static final Object[][] PLANS = {{3, 1000, 1, "Gói ngày"}, {4, 5000, 7, "Gói tuần"}, {6, 15000, 30, "Gói tháng"}};
    /** Scratch card networks: id, code, name. */
    static final Object[][] ISSUERS = {{1, "VTT", "Viettel"}, {2, "VMS", "Mobifone"}, {3, "VNP", "Vinaphone"}};
    /** SMS top-ups: service number, fee (đồng), coins. */
    static final Object[][] SMS = {{"8185", 1000, 800}, {"8585", 5000, 4000}, {"8785", 15000, 12000}};
    /** The coins a card adds once billing is open (the app doesn't send the card's value). */
    static final int CARD_COINS = 10000;
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm");

    static final Map<Integer, JsonObject> customers = new HashMap<>();
    static final List<JsonObject> inbox = new ArrayList<>(), topUps = new ArrayList<>(), charges = new ArrayList<>();

    /** p: the path's segments; null for a method it doesn't serve. */
    static synchronized JsonElement route(List<String> p, String posted) {
        JsonObject req = posted.isEmpty() ? new JsonObject() : JsonParser.parseString(posted).getAsJsonObject();
        int id = req.has("CustomerId") ? req.get("CustomerId").getAsInt() : 0;
        JsonObject c = customers.get(id);
        boolean paid = CalendarSvc.paid;
        switch (p.get(1) + "/" + p.get(2)) {
            case "AccountService.svc/Customers_Initial": { // one account a device
                String device = req.get("Identifier").getAsString();
                for (JsonObject o : customers.values()) {
                    if (o.get("Identifier").getAsString().equals(device)) return status(o.get("CustomerId").getAsInt(), "Thiết bị đã có tài khoản");
                }
                int newId = 1001 + customers.size();
                customers.put(newId, obj("CustomerId", newId, "NickName", "Khách " + newId, "FullName", "", "DateOfBirth", "",
                        "Mobile", "", "MSISDN", "", "Mail", "", "ProvinceId", 0, "Identifier", device));
                message(newId, "Chào mừng bạn", "Tài khoản " + newId + " đã được tạo cho thiết bị của bạn.");
                return status(newId, "Đã tạo tài khoản");
            }
            case "AccountService.svc/Customers_Get":
                if (c == null) return new JsonObject();
                JsonObject out = c.deepCopy();
                out.remove("Identifier");
                out.addProperty("Balance", balance(id));
                return out;
            case "AccountService.svc/Customers_UpdateProfile":
                if (c == null) return status(0, "Không tìm thấy tài khoản");
                for (String k : new String[] {"NickName", "FullName", "DateOfBirth", "Mobile", "MSISDN", "Mail", "ProvinceId"}) {
                    if (req.has(k)) c.add(k, req.get(k));
                }
                message(id, "Hồ sơ đã cập nhật", "Hồ sơ của " + c.get("NickName").getAsString() + " đã được cập nhật.");
                return status(1, "Đã cập nhật hồ sơ");
            case "PaymentService.svc/CustomerApps_Charging": {
                JsonObject pay = CalendarSvc.charging(req);
                if (pay.get("status").getAsString().equals("1")) {
                    charges.add(obj("CustomerId", id, "ApplicationChargeTypeId", String.valueOf(req.get("AppChargeTypeId").getAsInt()),
                            "ChargingAmount", 1000, "CrDateTime", now()));
                }
                return pay;
            }
            case "PaymentService.svc/CustomerApps_Post": { // a plan costs its coins: only an account that has paid may take one
                Object[] plan = find(PLANS, req.get("ApplicationChargeTypeId").getAsInt());
                if (c == null || plan == null) return status(0, "Không tìm thấy tài khoản hoặc gói cước");
                if (!paid || balance(id) < (int) plan[1]) return status(3, "Tài khoản không đủ " + plan[1] + " xu để đăng ký " + plan[3]);
                charges.add(obj("CustomerId", id, "ApplicationChargeTypeId", plan[0].toString(), "ChargingAmount", plan[1], "CrDateTime", now()));
                return status(1, "Đã đăng ký " + plan[3]);
            }
            case "PaymentService.svc/CustomerAppChargeLogs_GetByCustomer":
                return page(charges, id, req);
            case "PaymentService.svc/PaymentTransactions_GetByCustomer":
                return page(topUps, id, req);
            case "PaymentService.svc/PaymentPromotionTimes_GetByPaymentType": // no promotion is running
                return obj("PromotionDesc", "");
            case "PaymentService.svc/SMSPayment_GetList": {
                JsonArray l = new JsonArray();
                for (Object[] s : SMS) l.add(obj("ServiceNumber", s[0], "CommandCode", "LVS NAP", "ServiceFee", s[1].toString(), "ServiceCoint", s[2].toString()));
                return l;
            }
            case "UtilService.svc/ApplicationChargeTypes_GetList": {
                JsonArray l = new JsonArray();
                for (Object[] x : PLANS) l.add(obj("ApplicationChargeTypeId", x[0], "ChargeTypeId", x[0], "ChargeTypeDesc", x[3],
                        "ChargingAmount", x[1], "AliveDays", x[2], "PlatformId", req.get("PlatformId")));
                return l;
            }
            case "UtilService.svc/NotifyApps_GetByCustomerPaging":
                return page(inbox, id, req);
            case "UtilService.svc/NotifyApps_Get": {
                int n = Integer.parseInt(CalendarSvc.param(req, "NotifyAppId"));
                for (JsonObject m : inbox) if (m.get("NotifyAppId").getAsInt() == n && m.get("CustomerId").getAsInt() == id) return m;
                return new JsonObject();
            }
            case "UtilService.svc/NotifyRegisters_Post":
                return req.get("RegisterId").getAsString().isEmpty() ? status(0, "Thiếu mã đăng ký") : status(1, "Đã đăng ký nhận thông báo");
            case "CardChargingService.svc/CardIssuers_GetList": {
                JsonArray l = new JsonArray();
                for (Object[] x : ISSUERS) l.add(obj("CardIssuerId", x[0], "CardIssuerName", x[1], "CardIssuerDesc", x[2]));
                return l;
            }
            case "CardChargingService.svc/CardCharging": {
                String issuer = req.get("CardIssuerName").getAsString(), serial = req.get("CardSerial").getAsString();
                Object[] net = null;
                for (Object[] x : ISSUERS) if (x[1].equals(issuer)) net = x;
                if (c == null || net == null || !req.get("CardCode").getAsString().matches("\\d{12,15}") || !serial.matches("\\d{10,15}")) {
                    return obj("Status", 0, "Message", "Mã thẻ hoặc số seri không hợp lệ");
                }
                if (!paid) return obj("Status", 0, "Message", "Thẻ " + net[2] + " seri " + serial + " chưa được nạp: cổng thanh toán thẻ không nhận giao dịch");
                String desc = "Nạp thẻ " + net[2] + " seri " + serial + ": " + CARD_COINS + " xu";
                topUps.add(obj("CustomerId", id, "TransactionCode", "CARD", "TransactionDesc", desc, "PaymentDate", now()));
                message(id, "Nạp xu thành công", desc);
                return obj("Status", 1, "Message", desc);
            }
        }
        return null;
    }

    /** Top-ups less charges; an account that hasn't paid has none of either. */
    static int balance(int id) {
        int b = 0;
        for (JsonObject t : topUps) if (t.get("CustomerId").getAsInt() == id) b += CARD_COINS;
        for (JsonObject t : charges) if (t.get("CustomerId").getAsInt() == id) b -= t.get("ChargingAmount").getAsInt();
        return Math.max(b, 0);
    }

    static void message(int id, String title, String text) {
        inbox.add(obj("NotifyAppId", inbox.size() + 1, "CustomerId", id, "NotifyTitle", title, "NotifySummary", text,
                "NotifyContent", "<p>" + text + "</p>", "NotifyTime", now()));
    }

    /** The customer's rows, newest first, page PageIndex (from 0) of PageSize. */
    static JsonArray page(List<JsonObject> rows, int id, JsonObject req) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject r : rows) if (r.get("CustomerId").getAsInt() == id) mine.add(0, r);
        return ApiServer.page(mine, Integer.parseInt(CalendarSvc.param(req, "PageIndex")), Integer.parseInt(CalendarSvc.param(req, "PageSize")));
    }

    static JsonObject status(int status, String message) {
        return obj("status", String.valueOf(status), "resultmsg", message);
    }

    static String now() {
        return LocalDateTime.now().format(TIME);
    }
}
