/*
 * Collects shared constants: relative service paths built from a few host prefixes, plain key
 * names, small integer codes, widget colour defaults and per-device and per-user values read from
 * Android storage. Fields set from literals are compile-time constants that the compiler copies
 * into each user, so reading them does not touch LichNgayTotApplication.context. Reading a field
 * such as BirthDay or IDENTIFY initializes the interface, which runs all of the context-based
 * initializers together in declaration order.
 */
package com.torberel.lichvansu.global;

import com.torberel.libutility.DeviceUtility;
import com.torberel.lichvansu.LichNgayTotApplication;
import com.torberel.lichvansu.utils.PreferenceConnector;
import com.torberel.lichvansu.utils.Utils;

public interface Constants {

    public static final String HTTP = "http://";
    public static final String CONFIG_DOMAIN_DEFAULT = "config.example";
    public static final String HOST_DOMAIN_DEFAULT = "content.example";
    public static final String HOST_LICHVANSU = "/lichvansu/LichVanSuV2.svc/";
    public static final String HOST_ACCOUNT= "/jsonservices/AccountService.svc/";
    public static final String PUSH_PROJECT_ID = "YOUR_PUSH_PROJECT_ID";

    public static final String HOST_PAYMENT_SERVICE = "/jsonservices/PaymentService.svc/";
    public static final String HOST_UTIL= "/jsonservices/UtilService.svc/";
    public static final String HOST_VNPAY = "/vnptepay_card/CardChargingService.svc/";

    /**
     * Each endpoint joins a host prefix, a method name and a trailing '/', so VAN_TRINH is
     * "/lichvansu/LichVanSuV2.svc/VanTrinh/". Changing a HOST_* prefix moves every endpoint built
     * on it.
     */
    public static final String VAN_TRINH = HOST_LICHVANSU + "VanTrinh/";
    public static final String VAN_TRINH_THANG = HOST_LICHVANSU + "VanTrinh2/";
    public static final String VAN_KHAN_CHI_TIET = HOST_LICHVANSU + "VanKhanChiTiet/";
    public static final String CHI_TIET_NGAY = HOST_LICHVANSU + "ChiTietNgay/";
    public static final String LOI_CHUC_TET = HOST_LICHVANSU + "LoiChucTet/";
    public static final String NGU_HANH = HOST_LICHVANSU + "NguHanh/";
    public static final String GET_INTRODUCE = HOST_LICHVANSU + "GioiThieu/";
    public static final String TINH_SAO_HAN = HOST_LICHVANSU + "TinhSaoHan/";
    public static final String TINH_TRUNG_TANG = HOST_LICHVANSU + "TinhTrungTang/";
    public static final String XEM_TUOI_XAY_NHA = HOST_LICHVANSU + "XemTuoiXayNha/";
    public static final String CHON_TUOI_SINH_CON = HOST_LICHVANSU + "ChonTuoiSinhCon/";
    public static final String CHON_TUOI_XONG_DAT = HOST_LICHVANSU + "ChonTuoiXongDat/";
    public static final String GET_INTRO_THUOCLOBAN = HOST_LICHVANSU+"ThuocLoBan/";
    public static final String DANH_SACH_VAN_KHAN = HOST_LICHVANSU + "DanhSachVanKhan/";
    public static final String CHUYEN_MUC_VAN_KHAN = HOST_LICHVANSU + "ChuyenMucVanKhan/";
    public static final String DANH_NGON = HOST_LICHVANSU + "DanhNgon2/";
    public static final String LOI_CHUC_TET_CHUYENMUC = HOST_LICHVANSU + "ChuyenMucChucTet/";
    public static final String DANH_NGON_CHUYENMUC = HOST_LICHVANSU + "ChuyenMucDanhNgon/";
    /**
     * Unlike its neighbours, this path is built on HOST_ACCOUNT rather than HOST_LICHVANSU.
     */
    public static final String CUSTOMERS_GET = HOST_ACCOUNT + "Customers_Get/";
    public static final String GET_HELP = HOST_LICHVANSU + "HoTro/";
    public static final String GET_GUIDE = HOST_LICHVANSU + "HuongDan/";

    /**
     * These are bare method names with no host prefix and no trailing '/', unlike the paths above.
     */
    public static final String CUSTOMER_APPS_POST = "CustomerApps_Post";

    public static final String CapNhatNgayDanhNgon = HOST_LICHVANSU + "CapNhatNgayDanhNgon/";
    public static final String CapNhatNgayNayNamXua = HOST_LICHVANSU + "CapNhatNgayNayNamXua/";
    public static final String CapNhatDanhNgon = HOST_LICHVANSU + "CapNhatDanhNgon/";
    public static final String CHON_NGAY_TOT = HOST_LICHVANSU + "ChonNgayTot/";
    public static final String CHONVO_CHONCHONG = HOST_LICHVANSU+ "ChonVoChonChong/";

    public static final String GET_SERVICE_PAYMENT = HOST_PAYMENT_SERVICE + "SMSPayment_GetList/";
    public static final String PAYMENT_PROMOTION_TIMES = HOST_PAYMENT_SERVICE + "PaymentPromotionTimes_GetByPaymentType/";
    public static final String PROVINCES_GETLIST = HOST_UTIL + "Provinces_GetList/";
    public static final String CARD_ISSUERS_GETLIST = HOST_VNPAY + "CardIssuers_GetList/";
    public static final String APPLICATION_CHARGE_TYPES = HOST_UTIL+"ApplicationChargeTypes_GetList/";
    /**
     * CARD_CHARGING has no trailing '/', unlike the other HOST_VNPAY paths.
     */
    public static final String CARD_CHARGING = HOST_VNPAY+"CardCharging";
    public static final String GET_BALANCE = HOST_VNPAY+"GetBalance/";
    public static final String APPFUNCTIONS_GETLIST = HOST_UTIL + "AppFunctions_GetList/";

    public static final String UPDATE_PROFILE = "Customers_UpdateProfile";
    public static final String ACCOUNT_INIT = "Customers_Initial";

    public static final String APP_ID = "LichVanSu";
    public static final String FUNCTION_CODE = "";
    public static final String EMAIL = "";

    public static final String L_VANKHAN_DANHSACHS = "l_VanKhanDanhSachs";
    public static final String L_CHUYENMUC_VANKHANS = "l_ChuyenMucVanKhans";

    /**
     * Each key repeats a method name used in an endpoint above with "Result" appended, for example
     * "TinhSaoHan" from TINH_SAO_HAN.
     */
    public static final String TINHSAOHAN_RESULT = "TinhSaoHanResult";
    public static final String VANKHANCHITIET_RESULT = "VanKhanChiTietResult";
    public static final String GIOITHIEU_RESULT = "GioiThieuResult";
    public static final String XEMTUOIXAYNHA_RESULT = "XemTuoiXayNhaResult";
    public static final String NGUHANH_RESULT = "NguHanhResult";
    public static final String DANHSACH_VANKHAN_RESULT = "DanhSachVanKhanResult";
    public static final String CHUYENMUC_VANKHAN_RESULT = "ChuyenMucVanKhanResult";
    public static final String THUOCLOBAN_RESULT = "ThuocLoBanResult";

    public static final String TEN_VANKHAN = "TenVanKhan";
    public static final String TEN_MUC = "TenMuc";
    public static final String CHUYENMUC_ID = "ChuyenMucId";
    public static final String DUONGDAN_FILE = "DuongDanFile";

    public static final String PLATFORM = "Android";

    public static final String TRICH_DAN = "TrichDan";
    public static final String ID = "Id";
    public static final String NOI_DUNG = "NoiDung";

    /**
     * Same string as the default birthday that Global.birthdayFromCache and
     * Global.birthdayOtherFromCache return when nothing is stored.
     */
    public static final String INIT_DATE = "01-05-1980";

    public static final String VANTRINH_RESULT = "VanTrinhResult";
    /**
     * These carry their own scheme and host, unlike the relative service paths.
     */
    public static final String PATH_MUSIC1 = "http://content.example/commonCMS/uploaded/audio/hoatauphatphap.mp3";
    public static final String PATH_MUSIC2 = "http://content.example/CommonCMS/uploaded/audio/Nhacchua.mp3";
    public static final String uid_md5 = "YOUR_SERVICE_USER";
    public static final String pwd_md5 = "YOUR_SERVICE_PASSWORD";

    public static final String HUONGDAN_RESULT = "HuongDanResult";
    public static final String HOTRO_RESULT = "HoTroResult";

    public static final String FAMOUS_SAYING = "famousSaying";
    public static final boolean IS_THEME_DEFAULT = true;

    /**
     * Integer codes: GUIDE, INTRODUCE, CONTACT, I_THUOCLOBAN and TRUNGTANG_HUONGDAN take the
     * distinct values 1 to 5, and the two FAVORITE_ codes, 11 and 22, lie outside that range.
     */
    public static final int FAVORITE_DANHNGON = 11;
    public static final int FAVORITE_CHUCTET = 22;
    public static final int INTRODUCE = 2;

    public static final int I_THUOCLOBAN =4;

    public static final int GUIDE = 1;
    public static final int CONTACT = 3;
    public static final int TRUNGTANG_HUONGDAN = 5;

    /**
     * These fields are computed once, when the interface is first initialized.
     * LichNgayTotApplication.context must already be set by then. Later changes to the stored
     * birthday, sex or customerId are not seen here.
     */
    public static final String BirthDay = Global.birthdayFromCache(LichNgayTotApplication.context);
    /**
     * sexFromCache returns "" when nothing is stored, so genderId is 0 only for a stored "1" and 1
     * for anything else, including no stored value.
     */
    public static final int genderId = ((Global.sexFromCache(LichNgayTotApplication.context)).equals("1")?0:1);
    /**
     * Falls back to 0 when no "customerId" integer has been saved.
     */
    public static final int CUSTOMER_ID = PreferenceConnector.readInteger(
            LichNgayTotApplication.context, "customerId", 0);
    /**
     * Same number as Config.appPlatformId but a separate constant, so changing one leaves the
     * other as it is.
     */
    public static final int APP_LATFORM_ID = 26;
    public static final int HOUR_OF_DAY = 8;
    public static final int MINUTE = 0;
    /**
     * The device id, phone number and app version are read once, at interface initialization,
     * through the same context as the fields above.
     */
    public static final String IDENTIFY = DeviceUtility.getDeviceId(LichNgayTotApplication.context);
    public static final String NUMBER_PHONE = Utils.getNumberPhone(LichNgayTotApplication.context);
    public static final String VERSION = Utils.getSoftwareVersion(LichNgayTotApplication.context);
    /**
     * Matches the default that Global.fontSize returns when no size is saved.
     */
    public static final int FONT_SIZE=16;

    public static final int THEME_APP_24H=0;
    public static final int THEME_STYLE=0;
    public static final int WIDGET_ALPHA_TYPE_MAX=0;
    /**
     * The background and special colours share one value, and the time, lunar and solar text
     * colours share another. Edit each field separately to change one without the others.
     */
    public static final int WIDGET_COLOR_BG=-3544580;
    public static final int WIDGET_COLOR_SPECIAL=-3544580;
    public static final int WIDGET_COLOR_TEXT_TIME=-16776961;
    public static final int WIDGET_COLOR_TEXT_LUNAR=-16776961;
    public static final int WIDGET_COLOR_TEXT_SOLAR=-16776961;
    public static final int WIDGET_COLOR_TEXT_FAMOUS_SAYING=-16711936;
    public static final boolean isCheckLog =true;

}
