/*
 * Wraps a remote calendar web service. Each public method appends path segments to URL_SERVICE,
 * signs the caller's JsonRequest by computing an MD5 app key and storing it with setAppKey, sends
 * the request, and maps the JSON reply into result objects. Most calls go through getJsonResponse,
 * which POSTs the request fields as a JSON body. getListWork instead sends a GET with every
 * parameter in the URL, and getWorkKindResults builds its own POST body. Every public method
 * mutates the JsonRequest it receives, because the key must be stored before the body is
 * serialized. Failures during the request and parsing are caught and printed, so callers get null,
 * an empty object or a partly filled one rather than an exception.
 */
package com.torberel.libcalendar.service;

import android.util.Log;

import com.torberel.commonobjects.JsonRequest;
import com.torberel.commonobjects.JsonResponse;
import com.torberel.libcalendar.connectserver.GetDataFromServer;
import com.torberel.libcalendar.objects.ChonHuongNhaListObj;
import com.torberel.libcalendar.objects.ChonHuongNhaObj;
import com.torberel.libcalendar.objects.DanhNgonChucTetChuyenMucObj;
import com.torberel.libcalendar.objects.DanhNgonChucTetObj;
import com.torberel.libcalendar.objects.ListWorkKinds;
import com.torberel.libcalendar.objects.ListWorks;
import com.torberel.libcalendar.objects.NguHanhVipListObj;
import com.torberel.libcalendar.objects.NguHanhVipObj;
import com.torberel.libcalendar.objects.PhongThuyPhongNguListKindsObj;
import com.torberel.libcalendar.objects.PhongThuyPhongNguObj;
import com.torberel.libcalendar.objects.VanKhanChiTietObj;
import com.torberel.libcalendar.objects.VanKhanChuyenMucObj;
import com.torberel.libcalendar.objects.VanKhanObj;
import com.torberel.libcalendar.objects.Web;
import com.torberel.libcalendar.objects.WorkKindResults;
import com.torberel.libcalendar.objects.XemNamLayChongObj;
import com.torberel.libcalendar.objects.XemSoDienThoaiListKindsObj;
import com.torberel.libcalendar.objects.XemSoDienThoaiObj;
import com.torberel.libutility.StringUtility;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONStringer;

/**
 * An instance holds only the base URL and the two credential strings, all set by the constructor.
 * No method changes them afterwards, so one instance can serve many calls, each with its own
 * JsonRequest.
 */
public class CalendarService {
	/**
	 * Base endpoint kept when the constructor receives an empty URL. Every request path is
	 * appended to it after a slash.
	 */
	private String URL_SERVICE = "http://calendar-service.example/CalendarService.svc";
	/**
	 * Reply key whose string value getWeb copies into the Web content. It is static and not final,
	 * so changing it affects every instance.
	 */
	static String Result = "Result";
	/**
	 * Reply key of the nested object carrying resultmsg and status for getWeb and most list
	 * parsers. getJSONObject throws when it is absent, and the surrounding catch then decides what
	 * the caller receives.
	 */
	static String mResCharging = "mResCharging";
	/**
	 * Credential strings mixed into every app key digest. The constructor replaces each one only
	 * when given a non-empty argument.
	 */
	private String uid_md5 = "USERNAME_PLACEHOLDER";
	private String pwd_md5 = "PASSWORD_PLACEHOLDER";

	/**
	 * With an empty URL nothing changes, not even the credentials, because both credential checks
	 * sit inside the same branch. A null URL throws on length(), and a null uid or identifier
	 * throws too once the URL is non-empty. The scheme test uses contains, so a scheme appearing
	 * anywhere in the string counts as present.
	 */
	public CalendarService(String URL, String uid, String identifier) {
		if (URL.length() > 0) {
			String lastChar;
			if (!URL.contains("http://") && !URL.contains("https://")) {
				URL = "http://" + URL;
			}
			// This is the last character as a one-character string. An empty URL never reaches
			// here because of the outer length check.
			lastChar = URL.charAt(URL.length() - 1) + "";
			// Only one trailing slash is removed. An input ending in two slashes keeps one, and
			// the service suffix then follows a double slash.
			if (lastChar.equals("/")) {
				URL = URL.substring(0, URL.length() - 1);
			}
			URL_SERVICE = URL + "/CalendarService.svc";
			if (uid.length() > 0) {
				uid_md5 = uid;
			}
			if (identifier.length() > 0) {
				pwd_md5 = identifier;
			}
		}

	}

	// Request signature: MD5 of the credentials, request time and identifier
	private String getAppKey(JsonRequest mJsonRequest) {
		// The three inputs are joined as text with no separators, so the server must rebuild
		// exactly the same string. The digest has no effect until a caller stores it with
		// setAppKey.
		String key = "";
		key = StringUtility.MD5Hash(uid_md5 + pwd_md5
				+ mJsonRequest.getRequestTime() + mJsonRequest.getIdentifier());
		return key;
	}

	/**
	 * Serializes thirteen request fields, including the AppKey stored earlier, into one JSON
	 * object and POSTs it to url. It returns the reply text as GetDataFromServer gives it. Callers
	 * must call setAppKey first; otherwise an old or unset key is sent. Exceptions from
	 * JSONStringer or the network propagate to the caller.
	 */
	private String getJsonResponse(String url, JsonRequest mJsonRequest)
			throws Exception {
		JSONStringer mJSONStringer = new JSONStringer().object()
				.key("AppChargeTypeId")
				.value(mJsonRequest.getAppChargeTypeId()).key("AppKey")
				.value(mJsonRequest.getAppKey()).key("ApplicationId")
				.value(mJsonRequest.getApplicationId()).key("AppPlatformId")
				.value(mJsonRequest.getAppPlatformId()).key("AppVersion")
				.value(mJsonRequest.getAppVersion())
				.key("BusinessApplicationPlatformId")
				.value(mJsonRequest.getBusinessApplicationPlatformId())
				.key("BusinessPartnerId")
				.value(mJsonRequest.getBusinessPartnerId()).key("CustomerId")
				.value(mJsonRequest.getCustomerId()).key("FunctionId")
				.value(mJsonRequest.getFunctionId()).key("Identifier")
				.value(mJsonRequest.getIdentifier()).key("MethodName")
				.value(mJsonRequest.getMethodName()).key("PlatformId")
				.value(mJsonRequest.getPlatformId()).key("RequestTime")
				.value(mJsonRequest.getRequestTime()).endObject();
		// The URL and the full body, AppKey included, are written to the log at error level on
		// every call.
		Log.e("url", url + "");
		Log.e("ma", mJSONStringer.toString() + "");
		return GetDataFromServer.getJsonStringMethodPost(url, mJSONStringer);
	}

	/**
	 * Shared path for every Web-returning call: it signs the request, posts it, and wraps the
	 * Result string together with the status block. It returns null when the reply is empty or
	 * anything throws. That includes a reply without the mResCharging object, because the Web is
	 * created only after that lookup succeeds.
	 */
	private Web getWeb(String url, JsonRequest mJsonRequest) {
		Web web = null;
		String appKey = getAppKey(mJsonRequest);
		// This must run before getJsonResponse, which reads the key back from the request when
		// building the body.
		mJsonRequest.setAppKey(appKey);
		try {
			String strRet = getJsonResponse(url, mJsonRequest);
			Log.e("strRet", strRet + "");
			// A null reply throws NullPointerException here, and the catch turns it into a null
			// result, just like an empty reply.
			if (strRet.length() > 0) {
				JSONObject jsonResult = new JSONObject(strRet);
				// The status block is fetched before the Web is created. A reply lacking it
				// therefore never yields a half-filled Web.
				JSONObject jsonCharging = jsonResult
						.getJSONObject(mResCharging);
				web = new Web();
				// optString yields an empty string when Result is missing. A reply with a status
				// block but no payload still gives a Web with empty content.
				web.setContent(jsonResult.optString(Result));
				JsonResponse jsonResponse = new JsonResponse();
				jsonResponse.setResultmsg(jsonCharging.optString("resultmsg"));
				jsonResponse.setStatus(jsonCharging.optString("status"));
				web.setJsonResponse(jsonResponse);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return web;
	}

	/**
	 * Path segments go in parameter order with no URL encoding, so a value containing a slash or
	 * space changes the path. For example, NgaySinh a and NgayCanXem b give
	 * URL_SERVICE/a/b/XemTuoiXayNha. The method returns whatever getWeb returns, null included.
	 */
	public Web XemTuoiXayNha(String NgaySinh, String NgayCanXem,
			JsonRequest mJsonRequest) {
		Web web;
		String url = URL_SERVICE + "/" + NgaySinh + "/" + NgayCanXem + "/"
				+ "XemTuoiXayNha";
		web = getWeb(url, mJsonRequest);
		return web;
	}

	/**
	 * Same pattern with three segments ahead of the method name, in the order NgaySinh, GioiTinh,
	 * NamCanXem.
	 */
	public Web TinhSaoHan(String NgaySinh, String GioiTinh, String NamCanXem,
			JsonRequest mJsonRequest) {
		Web web;
		String url = URL_SERVICE + "/" + NgaySinh + "/" + GioiTinh + "/"
				+ NamCanXem + "/" + "TinhSaoHan";
		web = getWeb(url, mJsonRequest);
		return web;
	}

	/**
	 * Four segments precede ChonNgayTot, with TuNgay before DenNgay. Nothing here checks that the
	 * range is ordered or non-empty.
	 */
	public Web ChonNgayTot(String NgaySinh, String CongViecId, String TuNgay,
			String DenNgay, JsonRequest mJsonRequest) {
		Web web;
		String url = URL_SERVICE + "/" + NgaySinh + "/" + CongViecId + "/"
				+ TuNgay + "/" + DenNgay + "/" + "ChonNgayTot";
		web = getWeb(url, mJsonRequest);
		return web;
	}

	/**
	 * Same two-segment shape as XemTuoiXayNha, ending in NguHanh.
	 */
	public Web NguHanh(String NgaySinh, String NgayCanXem,
			JsonRequest mJsonRequest) {
		Web web;
		String url = URL_SERVICE + "/" + NgaySinh + "/" + NgayCanXem + "/"
				+ "NguHanh";
		web = getWeb(url, mJsonRequest);
		return web;
	}

	/**
	 * The only Web call with a single segment before the method name.
	 */
	public Web VanTrinh(String NgaySinh, JsonRequest mJsonRequest) {
		Web web;
		String url = URL_SERVICE + "/" + NgaySinh + "/" + "VanTrinh";
		web = getWeb(url, mJsonRequest);
		return web;
	}

	/**
	 * Nam and Thang follow NgaySinh as separate segments, so year 2 and month 3 for birth date d
	 * give URL_SERVICE/d/2/3/VanTrinh2.
	 */
	public Web VanTrinh2(String NgaySinh, String Nam, String Thang,
			JsonRequest mJsonRequest) {
		Web web;
		String url = URL_SERVICE + "/" + NgaySinh + "/" + Nam + "/" + Thang
				+ "/" + "VanTrinh2";
		web = getWeb(url, mJsonRequest);
		return web;
	}

	public Web ChonTuoiXongDat(String NgaySinh, String NgayCanXem,
			JsonRequest mJsonRequest) {
		Web web;
		String url = URL_SERVICE + "/" + NgaySinh + "/" + NgayCanXem + "/"
				+ "ChonTuoiXongDat";
		web = getWeb(url, mJsonRequest);
		return web;
	}

	/**
	 * The segment order is NgaySinhBo, NgaySinhMe, NamSinhCon, matching the parameter order.
	 */
	public Web ChonTuoiSinhCon(String NgaySinhBo, String NgaySinhMe,
			String NamSinhCon, JsonRequest mJsonRequest) {
		Web web;
		String url = URL_SERVICE + "/" + NgaySinhBo + "/" + NgaySinhMe + "/"
				+ NamSinhCon + "/" + "ChonTuoiSinhCon";
		web = getWeb(url, mJsonRequest);
		return web;
	}

	/**
	 * The two birth dates are sent as NgaySinhNam then NgaySinhNu. Swapping the arguments swaps
	 * the segments.
	 */
	public Web ChonVoChonChong(String NgaySinhNam, String NgaySinhNu,
			JsonRequest mJsonRequest) {
		Web web;
		String url = URL_SERVICE + "/" + NgaySinhNam + "/" + NgaySinhNu + "/"
				+ "ChonVoChonChong";
		web = getWeb(url, mJsonRequest);
		return web;
	}

	/**
	 * Four segments in parameter order. GioMat is sent as given, with no format check.
	 */
	public Web TinhTrungTang(String NamSinh, String GioiTinh, String NgayMat,
			String GioMat, JsonRequest mJsonRequest) {
		Web web;
		String url = URL_SERVICE + "/" + NamSinh + "/" + GioiTinh + "/"
				+ NgayMat + "/" + GioMat + "/" + "TinhTrungTang";
		web = getWeb(url, mJsonRequest);
		return web;
	}

	/**
	 * Always returns a non-null VanKhanObj, because the container is created before the try. The
	 * reply must be an object holding l_ChuyenMucVanKhans and mResCharging. The array is read
	 * first, so if the status block is missing the exception fires before setListVanKhan and the
	 * list is lost as well.
	 */
	public VanKhanObj ListVanKhan(JsonRequest mJsonRequest) {

		// The key is computed and stored outside the try. A null request or a failure in MD5Hash
		// therefore propagates to the caller instead of being caught.
		String appKey = getAppKey(mJsonRequest);
		mJsonRequest.setAppKey(appKey);

		VanKhanObj VanKhan = new VanKhanObj();
		try {
			String url = URL_SERVICE + "/" + "ChuyenMucVanKhan";
			String strRet = getJsonResponse(url, mJsonRequest);
			Log.e("strREtVan", "" + strRet);
			// A null or empty reply makes this constructor throw, and the catch absorbs it,
			// leaving the container empty.
			JSONObject jsonResult = new JSONObject(strRet);
			JSONArray jsonVanKhan = jsonResult
					.getJSONArray("l_ChuyenMucVanKhans");
			JSONObject jsonCharging = jsonResult.getJSONObject(mResCharging);
			ArrayList<VanKhanObj> listVanKhan = new ArrayList<VanKhanObj>();
			// Each entry becomes one VanKhanObj. optInt gives 0 and optString an empty string for
			// missing fields, so malformed entries are kept with defaults rather than skipped. The
			// outer object acts as the container and holds a list of its own type.
			for (int i = 0; i < jsonVanKhan.length(); i++) {
				JSONObject jsonObj = jsonVanKhan.getJSONObject(i);
				VanKhanObj VankhanObj = new VanKhanObj();
				VankhanObj.setId(jsonObj.optInt("Id"));
				// TrichDan is stored as the description and TenMuc as the title.
				VankhanObj.setDesc(jsonObj.optString("TrichDan"));
				VankhanObj.setTitle(jsonObj.optString("TenMuc"));
				listVanKhan.add(VankhanObj);
			}
			// The list is attached only after the whole array parses. One bad entry leaves the
			// container with no list at all.
			VanKhan.setListVanKhan(listVanKhan);

			JsonResponse jsonResponse = new JsonResponse();
			jsonResponse.setResultmsg(jsonCharging.optString("resultmsg"));
			jsonResponse.setStatus(jsonCharging.optString("status"));
			VanKhan.setJsonResponse(jsonResponse);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return VanKhan;
	}

	/**
	 * ChuyenMucId is inserted as the path segment before DanhSachVanKhan. As in ListVanKhan, the
	 * returned container is never null, and any failure leaves it without a list and status.
	 */
	public VanKhanChuyenMucObj ChuyenMucVanKhan(String ChuyenMucId,
			JsonRequest mJsonRequest) {

		String appKey = getAppKey(mJsonRequest);
		mJsonRequest.setAppKey(appKey);

		VanKhanChuyenMucObj VanKhanChuyenMuc = new VanKhanChuyenMucObj();
		try {
			String url = URL_SERVICE + "/" + ChuyenMucId + "/"
					+ "DanhSachVanKhan";

			String strRet = getJsonResponse(url, mJsonRequest);
			Log.e("strREtVan", "" + strRet);
			JSONObject jsonResult = new JSONObject(strRet);
			JSONArray jsonVanKhan = jsonResult
					.getJSONArray("l_VanKhanDanhSachs");

			JSONObject jsonCharging = jsonResult.getJSONObject(mResCharging);
			ArrayList<VanKhanChuyenMucObj> listVanKhanChuyenMuc = new ArrayList<VanKhanChuyenMucObj>();
			for (int i = 0; i < jsonVanKhan.length(); i++) {
				JSONObject jsonObj = jsonVanKhan.getJSONObject(i);
				VanKhanChuyenMucObj VanKhanChuyenMucObj1 = new VanKhanChuyenMucObj();
				// Each item keeps the ChuyenMucId found in the reply, not the argument that was
				// sent.
				VanKhanChuyenMucObj1.setChuyenMucId(jsonObj
						.optInt("ChuyenMucId"));
				VanKhanChuyenMucObj1.setId(jsonObj.optInt("Id"));
				VanKhanChuyenMucObj1
						.setTenVanKhan(jsonObj.optString("TenVanKhan"));

				listVanKhanChuyenMuc.add(VanKhanChuyenMucObj1);
			}
			VanKhanChuyenMuc.setListVanKhanChuyenMuc(listVanKhanChuyenMuc);

			JsonResponse jsonResponse = new JsonResponse();
			jsonResponse.setResultmsg(jsonCharging.optString("resultmsg"));
			jsonResponse.setStatus(jsonCharging.optString("status"));
			VanKhanChuyenMuc.setJsonResponse(jsonResponse);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return VanKhanChuyenMuc;
	}

	/**
	 * Reads a single record from the top level of the reply rather than from an array. The status
	 * block is looked up under the key m_Charging before any field is copied. If that key is
	 * absent, the returned object carries no fields at all.
	 */
	public VanKhanChiTietObj VanKhanChiTiet(String VanKhanId,
			JsonRequest mJsonRequest) {

		String appKey = getAppKey(mJsonRequest);
		mJsonRequest.setAppKey(appKey);

		VanKhanChiTietObj VanKhanChiTiet = new VanKhanChiTietObj();
		try {
			String url = URL_SERVICE + "/" + VanKhanId + "/"
					+ "VanKhanChiTiet";
			String strRet = getJsonResponse(url, mJsonRequest);
			Log.e("strREtVan", "" + strRet);
			JSONObject jsonResult = new JSONObject(strRet);
			JSONObject jsonCharging = jsonResult.getJSONObject("m_Charging");

			VanKhanChiTiet.setChuyenMucId(jsonResult.optInt("ChuyenMucId"));
			VanKhanChiTiet
					.setDuongDanFile(jsonResult.optString("DuongDanFile"));
			VanKhanChiTiet.setId((jsonResult.optInt("Id")));
			VanKhanChiTiet.setNoiDung(jsonResult.optString("NoiDung"));
			VanKhanChiTiet.setTenVanKhan(jsonResult.optString("TenVanKhan"));
			// The reply field TrichDan fills setTrichDoan, so the JSON key and the setter name
			// differ.
			VanKhanChiTiet.setTrichDoan(jsonResult.optString("TrichDan"));

			JsonResponse jsonResponse = new JsonResponse();
			jsonResponse.setResultmsg(jsonCharging.optString("resultmsg"));
			jsonResponse.setStatus(jsonCharging.optString("status"));
			VanKhanChiTiet.setJsonResponse(jsonResponse);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return VanKhanChiTiet;
	}

	/**
	 * Expects the reply itself to be a JSON array with no status block, so no charging information
	 * reaches the caller. The returned list is never null. If parsing fails midway, the entries
	 * added before the failure stay in it, so a partial list cannot be told apart from a complete
	 * one.
	 */
	public ArrayList<DanhNgonChucTetChuyenMucObj> ChuyenMucChucTet(
			JsonRequest mJsonRequest) {

		String appKey = getAppKey(mJsonRequest);
		mJsonRequest.setAppKey(appKey);

		ArrayList<DanhNgonChucTetChuyenMucObj> ArrDanhNgonChucTetChuyenMuc = new ArrayList<DanhNgonChucTetChuyenMucObj>();
		try {
			String url = URL_SERVICE + "/" + "ChuyenMucChucTet";
			String strRet = getJsonResponse(url, mJsonRequest);
			Log.e("strREtVan", "" + strRet);
			JSONArray jsonArr = new JSONArray(strRet);
			for (int i = 0; i < jsonArr.length(); i++) {
				JSONObject jsonObj = jsonArr.getJSONObject(i);
				DanhNgonChucTetChuyenMucObj ChucTetItem = new DanhNgonChucTetChuyenMucObj();
				ChucTetItem.setCapTrenId(jsonObj.optInt("CapTrenId"));
				ChucTetItem
						.setChuyenMucChungId(jsonObj.optInt("ChuyenMucChungId"));
				ChucTetItem.setTenMuc(jsonObj.optString("TenMuc"));
				ChucTetItem.setTrangThai(jsonObj.optInt("TrangThai"));
				ChucTetItem.setTrichDoan(jsonObj.optString("TrichDan"));

				ArrDanhNgonChucTetChuyenMuc.add(ChucTetItem);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return ArrDanhNgonChucTetChuyenMuc;
	}

	/**
	 * Same shape and failure behavior as ChuyenMucChucTet, reusing DanhNgonChucTetChuyenMucObj for
	 * the items.
	 */
	public ArrayList<DanhNgonChucTetChuyenMucObj> ChuyenMucDanhNgon(
			JsonRequest mJsonRequest) {

		String appKey = getAppKey(mJsonRequest);
		mJsonRequest.setAppKey(appKey);

		ArrayList<DanhNgonChucTetChuyenMucObj> ArrDanhNgonChucTetChuyenMuc = new ArrayList<DanhNgonChucTetChuyenMucObj>();
		try {
			String url = URL_SERVICE + "/" + "ChuyenMucDanhNgon";
			String strRet = getJsonResponse(url, mJsonRequest);
			Log.e("strREtVan", "" + strRet);
			JSONArray jsonVanKhan = new JSONArray(strRet);
			for (int i = 0; i < jsonVanKhan.length(); i++) {
				JSONObject jsonObj = jsonVanKhan.getJSONObject(i);
				DanhNgonChucTetChuyenMucObj danhNgonItem = new DanhNgonChucTetChuyenMucObj();
				danhNgonItem.setCapTrenId(jsonObj.optInt("CapTrenId"));
				danhNgonItem.setChuyenMucChungId(jsonObj
						.optInt("ChuyenMucDanhNgonId"));
				danhNgonItem.setTenMuc(jsonObj.optString("TenMuc"));
				danhNgonItem.setTrangThai(jsonObj.optInt("TrangThai"));
				danhNgonItem.setTrichDoan(jsonObj.optString("TrichDan"));
				ArrDanhNgonChucTetChuyenMuc.add(danhNgonItem);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return ArrDanhNgonChucTetChuyenMuc;
	}

	/**
	 * PageSize and PageNum are sent as path segments after ChuyenMucId, as strings with no range
	 * check. For example, ChuyenMucId 3, PageSize 20 and PageNum 1 give
	 * URL_SERVICE/3/20/1/LoiChucTet. The container is never null. l_LoiChucTet is read before
	 * mResCharging, so a missing status block drops the list as well.
	 */
	public DanhNgonChucTetObj ChucTet(String ChuyenMucId, String PageSize,
			String PageNum, JsonRequest mJsonRequest) {

		String appKey = getAppKey(mJsonRequest);
		mJsonRequest.setAppKey(appKey);

		DanhNgonChucTetObj ChucTet = new DanhNgonChucTetObj();
		try {
			String url = URL_SERVICE + "/" + ChuyenMucId + "/" + PageSize + "/"
					+ PageNum + "/" + "LoiChucTet";
			String strRet = getJsonResponse(url, mJsonRequest);
			Log.e("strREtVan", "===" + strRet);
			JSONObject jsonResult = new JSONObject(strRet);
			JSONArray jsonVanKhan = jsonResult.getJSONArray("l_LoiChucTet");
			JSONObject jsonCharging = jsonResult.getJSONObject(mResCharging);
			ArrayList<DanhNgonChucTetObj> listChucTet = new ArrayList<DanhNgonChucTetObj>();
			for (int i = 0; i < jsonVanKhan.length(); i++) {
				JSONObject jsonObj = jsonVanKhan.getJSONObject(i);
				DanhNgonChucTetObj danhNgon = new DanhNgonChucTetObj();
				danhNgon.setChuyenMucId(jsonObj.optInt("ChuyenMucId"));
				// Item ids come from LoiChucTetId, not from a key named Id.
				danhNgon.setId((jsonObj.optInt("LoiChucTetId")));
				danhNgon.setNoiDung(jsonObj.optString("NoiDung"));

				listChucTet.add(danhNgon);
			}
			// The list is set before the status block is copied, but both lookups already
			// succeeded above. A failure here can only come from the setters.
			ChucTet.setListDanhNgonChucTet(listChucTet);

			JsonResponse jsonResponse = new JsonResponse();
			jsonResponse.setResultmsg(jsonCharging.optString("resultmsg"));
			jsonResponse.setStatus(jsonCharging.optString("status"));
			ChucTet.setJsonResponse(jsonResponse);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return ChucTet;
	}

	/**
	 * Same paging scheme, posted to the DanhNgon2 path. Items are read from l_DanhNgon, with ids
	 * from DanhNgonId and the category from ChuyenMucDanhNgonId. They are stored in the same
	 * fields ChucTet uses, so both results share one type.
	 */
	public DanhNgonChucTetObj DanhNgon(String ChuyenMucDanhNgonId,
			String PageSize, String PageNum, JsonRequest mJsonRequest) {

		String appKey = getAppKey(mJsonRequest);
		mJsonRequest.setAppKey(appKey);

		DanhNgonChucTetObj DanhNgon = new DanhNgonChucTetObj();
		try {
			String url = URL_SERVICE + "/" + ChuyenMucDanhNgonId + "/"
					+ PageSize + "/" + PageNum + "/" + "DanhNgon2";

			String strRet = getJsonResponse(url, mJsonRequest);
			Log.e("strREtVan", "===" + strRet);
			JSONObject jsonResult = new JSONObject(strRet);
			JSONArray jsonVanKhan = jsonResult.getJSONArray("l_DanhNgon");
			JSONObject jsonCharging = jsonResult.getJSONObject(mResCharging);
			ArrayList<DanhNgonChucTetObj> listDanhNgon = new ArrayList<DanhNgonChucTetObj>();
			for (int i = 0; i < jsonVanKhan.length(); i++) {
				JSONObject jsonObj = jsonVanKhan.getJSONObject(i);
				DanhNgonChucTetObj danhNgon = new DanhNgonChucTetObj();
				danhNgon.setChuyenMucId(jsonObj
						.optInt("ChuyenMucDanhNgonId"));
				danhNgon.setId((jsonObj.optInt("DanhNgonId")));
				danhNgon.setNoiDung(jsonObj.optString("NoiDung"));

				listDanhNgon.add(danhNgon);
			}
			DanhNgon.setListDanhNgonChucTet(listDanhNgon);

			JsonResponse jsonResponse = new JsonResponse();
			jsonResponse.setResultmsg(jsonCharging.optString("resultmsg"));
			jsonResponse.setStatus(jsonCharging.optString("status"));
			DanhNgon.setJsonResponse(jsonResponse);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return DanhNgon;
	}

	/**
	 * Returns the reply parsed as a raw JSONArray and leaves its interpretation to the caller.
	 * Null means the request failed or the reply was not a JSON array. NgayCapNhat becomes a path
	 * segment exactly as given.
	 */
	public JSONArray getJsonArayCapNhatDanhNgon(String NgayCapNhat,
			JsonRequest mJsonRequest) {
		mJsonRequest.setAppKey(getAppKey(mJsonRequest));
		JSONArray jsonArray = null;
		try {
			String url = URL_SERVICE + "/" + NgayCapNhat + "/"
					+ "CapNhatDanhNgon";
			String strRet = getJsonResponse(url, mJsonRequest);
			Log.e("strRet", strRet + "");
			jsonArray = new JSONArray(strRet);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonArray;
	}

	/**
	 * Same flow as getJsonArayCapNhatDanhNgon, differing only in the CapNhatNgayDanhNgon path.
	 * Null again signals any failure.
	 */
	public JSONArray getJsonArayCapNhatNgayDanhNgon(String NgayCapNhat,
			JsonRequest mJsonRequest) {
		mJsonRequest.setAppKey(getAppKey(mJsonRequest));
		JSONArray jsonArray = null;
		try {
			String url = URL_SERVICE + "/" + NgayCapNhat + "/"
					+ "CapNhatNgayDanhNgon";
			String strRet = getJsonResponse(url, mJsonRequest);
			Log.e("strRet", strRet + "");
			jsonArray = new JSONArray(strRet);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonArray;
	}

	/**
	 * Same flow for the CapNhatNgayNayNamXua path, with null on any failure.
	 */
	public JSONArray getJsonArayCapNhatNgayNayNamXua(String NgayCapNhat,
			JsonRequest mJsonRequest) {
		mJsonRequest.setAppKey(getAppKey(mJsonRequest));
		JSONArray jsonArray = null;
		try {
			String url = URL_SERVICE + "/" + NgayCapNhat + "/"
					+ "CapNhatNgayNayNamXua";
			String strRet = getJsonResponse(url, mJsonRequest);
			Log.e("strRet", strRet + "");
			jsonArray = new JSONArray(strRet);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonArray;
	}

	/**
	 * Returns null for an empty reply or any exception. The catch resets the result explicitly, so
	 * a half-built object is never returned. The status block sits under mJsonResponse and is read
	 * last, so its absence discards fields that were already parsed.
	 */
	public ChonHuongNhaObj ChonHuongNha(String NgaySinh, String GioiTinh,
			JsonRequest mJsonRequest) {
		String url = URL_SERVICE + "/" + NgaySinh + "/" + GioiTinh + "/"
				+ "CungDirectionDuniens_XemHuongNha";
		ChonHuongNhaObj chonHuongNhaObj = null;
		mJsonRequest.setAppKey(getAppKey(mJsonRequest));
		try {
			String strRet = getJsonResponse(url, mJsonRequest);
			Log.e("strRet", strRet + "");
			if (strRet.length() > 0) {
				JSONObject jsonResult = new JSONObject(strRet);
				chonHuongNhaObj = new ChonHuongNhaObj();
				String CanChiDateBirth = jsonResult.optString("CanChiDateBirth");
				String CungImagePath = jsonResult.optString("CungImagePath");
				String CungName = jsonResult.optString("CungName");
				String LunarDateBirth = jsonResult.optString("LunarDateBirth");
				String NguHanhDateBirth = jsonResult
						.optString("NguHanhDateBirth");

				chonHuongNhaObj.setCanChiDateBirth(CanChiDateBirth);
				chonHuongNhaObj.setCungImagePath(CungImagePath);
				chonHuongNhaObj.setCungName(CungName);
				chonHuongNhaObj.setLunarDateBirth(LunarDateBirth);
				chonHuongNhaObj.setNguHanhDateBirth(NguHanhDateBirth);

				// optString returns the nested array's JSON text, which is then parsed again. If
				// lisCungDirectionDuniens is absent, the empty string makes the JSONArray
				// constructor throw and the whole result becomes null.
				JSONArray jArray = new JSONArray(
						jsonResult.optString("lisCungDirectionDuniens"));
				ChonHuongNhaListObj chonHuongNhaListObj;
				ArrayList<ChonHuongNhaListObj> arrChonHuongNhaListObj = new ArrayList<ChonHuongNhaListObj>();
				for (int i = 0; i < jArray.length(); i++) {
					// Each element becomes one ChonHuongNhaListObj, with 0 or an empty string for
					// missing keys. The list keeps the order of the reply.
					JSONObject jObject = jArray.getJSONObject(i);

					chonHuongNhaListObj = new ChonHuongNhaListObj();
					int CharacterId = jObject.optInt("CharacterId");
					String CharacterName = jObject.optString("CharacterName");
					String Contents = jObject.optString("Contents");
					String DirectionName = jObject.optString("DirectionName");
					String DuNienName = jObject.optString("DuNienName");

					chonHuongNhaListObj.setCharacterId(CharacterId);
					chonHuongNhaListObj.setCharacterName(CharacterName);
					chonHuongNhaListObj.setContents(Contents);
					chonHuongNhaListObj.setDirectionName(DirectionName);
					chonHuongNhaListObj.setDuNienName(DuNienName);
					arrChonHuongNhaListObj.add(chonHuongNhaListObj);

				}
				// The list is attached before the status lookup. The catch's reset still discards
				// it if that lookup fails.
				chonHuongNhaObj.setArrChonHuongNhaListObj(arrChonHuongNhaListObj);

				JSONObject jsonCharging = jsonResult
						.getJSONObject("mJsonResponse");
				JsonResponse jsonResponse = new JsonResponse();
				jsonResponse.setResultmsg(jsonCharging.optString("resultmsg"));
				jsonResponse.setStatus(jsonCharging.optString("status"));
				chonHuongNhaObj.setJsonResponse(jsonResponse);
			}
		} catch (Exception e) {
			e.printStackTrace();
			chonHuongNhaObj = null;
		}
		return chonHuongNhaObj;
	}

	/**
	 * Returns null only for an empty reply or a failure before the object is created. The catch
	 * does not reset the result, so a reply missing mJsonResponse yields an object with its three
	 * fields set and no JsonResponse.
	 */
	public XemNamLayChongObj XemNamLayChongChoNuGioi(String NgaySinh,
			String NgayXem, JsonRequest mJsonRequest) {
		String url = URL_SERVICE + "/" + NgaySinh + "/" + NgayXem + "/"
				+ "TinhTuoiKetHonNuAndSuggest";
		XemNamLayChongObj xemNamLayChongObj = null;
		mJsonRequest.setAppKey(getAppKey(mJsonRequest));
		try {
			String strRet = getJsonResponse(url, mJsonRequest);
			Log.e("strRet", strRet + "");
			if (strRet.length() > 0) {
				JSONObject jsonResult = new JSONObject(strRet);
				xemNamLayChongObj = new XemNamLayChongObj();
				String KimLauResultMessage = jsonResult
						.optString("KimLauResultMessage");
				String ListYearNotKimLau = jsonResult
						.optString("ListYearNotKimLau");
				// optInt gives 0 when isKimLau is missing or not numeric, the same value a zero
				// from the server would give.
				int isKimLau = jsonResult.optInt("isKimLau");
				xemNamLayChongObj.setKimLauResultMessage(KimLauResultMessage);
				xemNamLayChongObj.setListYearNotKimLau(ListYearNotKimLau);
				xemNamLayChongObj.setIsKimLau(isKimLau);
				JSONObject jsonCharging = jsonResult
						.getJSONObject("mJsonResponse");
				JsonResponse jsonResponse = new JsonResponse();
				jsonResponse.setResultmsg(jsonCharging.optString("resultmsg"));
				jsonResponse.setStatus(jsonCharging.optString("status"));
				xemNamLayChongObj.setJsonResponse(jsonResponse);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return xemNamLayChongObj;
	}

	public XemSoDienThoaiObj XemSoDienThoai(String NgaySinh,
			String SoDienThoai, JsonRequest mJsonRequest) {
		// The path puts SoDienThoai before NgaySinh, the reverse of the parameter order. For
		// NgaySinh d and SoDienThoai p, the request goes to
		// URL_SERVICE/p/d/PhoneNumbers_XemSoDienThoai.
		String url = URL_SERVICE + "/" + SoDienThoai + "/" + NgaySinh + "/"
				+ "PhoneNumbers_XemSoDienThoai";
		// The result stays null for an empty reply and is reset to null by the catch on any
		// failure, including a missing lisPhoneNumberKinds or mJsonResponse.
		XemSoDienThoaiObj xemSoDienThoaiObj = null;
		mJsonRequest.setAppKey(getAppKey(mJsonRequest));
		try {
			String strRet = getJsonResponse(url, mJsonRequest);
			Log.e("strRet", strRet + "");
			if (strRet.length() > 0) {
				JSONObject jsonResult = new JSONObject(strRet);
				xemSoDienThoaiObj = new XemSoDienThoaiObj();
				String CanChiNameDateBirth = jsonResult
						.optString("CanChiNameDateBirth");
				String CommentMessage = jsonResult.optString("CommentMessage");
				String NguHanhName = jsonResult.optString("NguHanhName");
				int TotalScore = jsonResult.optInt("TotalScore");
				xemSoDienThoaiObj.setCanChiNameDateBirth(CanChiNameDateBirth);
				xemSoDienThoaiObj.setCommentMessage(CommentMessage);
				xemSoDienThoaiObj.setNguHanhName(NguHanhName);
				xemSoDienThoaiObj.setTotalScore(TotalScore);
				JSONArray jArray = new JSONArray(
						jsonResult.optString("lisPhoneNumberKinds"));
				XemSoDienThoaiListKindsObj xemSoDienThoaiListKindsObj;
				ArrayList<XemSoDienThoaiListKindsObj> arrXemSoDienThoaiListKindsObj = new ArrayList<XemSoDienThoaiListKindsObj>();
				// Every kind entry copies seven fields, defaulting to 0 or an empty string.
				// TotalScore above is taken from the reply as sent, not summed from these Score
				// values.
				for (int i = 0; i < jArray.length(); i++) {
					JSONObject jObject = jArray.getJSONObject(i);
					String KindDesc = jObject.optString("KindDesc");
					int KindId = jObject.optInt("KindId");
					int MaxScore = jObject.optInt("MaxScore");
					String PhoneNumberKindDesc = jObject
							.optString("PhoneNumberKindDesc");
					int PhoneNumberKindId = jObject
							.optInt("PhoneNumberKindId");
					int Score = jObject.optInt("Score");
					String ScoreDesc = jObject.optString("ScoreDesc");

					xemSoDienThoaiListKindsObj = new XemSoDienThoaiListKindsObj();
					xemSoDienThoaiListKindsObj.setKindDesc(KindDesc);
					xemSoDienThoaiListKindsObj.setKindId(KindId);
					xemSoDienThoaiListKindsObj.setMaxScore(MaxScore);
					xemSoDienThoaiListKindsObj
							.setPhoneNumberKindDesc(PhoneNumberKindDesc);
					xemSoDienThoaiListKindsObj.setPhoneNumberKindId(PhoneNumberKindId);
					xemSoDienThoaiListKindsObj.setScore(Score);
					xemSoDienThoaiListKindsObj.setScoreDesc(ScoreDesc);
					arrXemSoDienThoaiListKindsObj.add(xemSoDienThoaiListKindsObj);

				}
				xemSoDienThoaiObj.setArrXemSoDienThoaiListKindsObj(arrXemSoDienThoaiListKindsObj);

				JSONObject jsonCharging = jsonResult
						.getJSONObject("mJsonResponse");
				JsonResponse jsonResponse = new JsonResponse();
				jsonResponse.setResultmsg(jsonCharging.optString("resultmsg"));
				jsonResponse.setStatus(jsonCharging.optString("status"));
				xemSoDienThoaiObj.setJsonResponse(jsonResponse);
			}
		} catch (Exception e) {
			e.printStackTrace();
			xemSoDienThoaiObj = null;
		}
		return xemSoDienThoaiObj;
	}

	/**
	 * Copies ten top-level strings and the listNguHanhVIP entries. It returns null on an empty
	 * reply or any failure, and the catch discards a half-built object.
	 */
	public NguHanhVipObj NguHanhVip(String NgaySinh, String NgayXem,
			JsonRequest mJsonRequest) {
		String url = URL_SERVICE + "/" + NgaySinh + "/" + NgayXem + "/"
				+ "NguHanhTuoiNgayGios_NguHanhVIP";
		NguHanhVipObj nguHanhVipObj = null;
		mJsonRequest.setAppKey(getAppKey(mJsonRequest));
		try {
			String strRet = getJsonResponse(url, mJsonRequest);
			Log.e("strRet", strRet + "");
			if (strRet.length() > 0) {
				JSONObject jsonResult = new JSONObject(strRet);
				nguHanhVipObj = new NguHanhVipObj();
				String CanChiDateBirth = jsonResult.optString("CanChiDateBirth");
				String ConclusionDesc = jsonResult.optString("ConclusionDesc");
				String DayCanChiName = jsonResult.optString("DayCanChiName");
				String HourCanChiName = jsonResult.optString("HourCanChiName");
				String HourInDayDesc = jsonResult.optString("HourInDayDesc");
				String LunarDateBirth = jsonResult.optString("LunarDateBirth");
				String MonthCanChiName = jsonResult.optString("MonthCanChiName");
				String NguHanhDateBirth = jsonResult
						.optString("NguHanhDateBirth");
				String YearCanChiName = jsonResult.optString("YearCanChiName");
				String YourAgeInDayDesc = jsonResult
						.optString("YourAgeInDayDesc");
				nguHanhVipObj.setCanChiDateBirth(CanChiDateBirth);
				nguHanhVipObj.setConclusionDesc(ConclusionDesc);
				nguHanhVipObj.setDayCanChiName(DayCanChiName);
				nguHanhVipObj.setHourCanChiName(HourCanChiName);
				nguHanhVipObj.setHourInDayDesc(HourInDayDesc);
				nguHanhVipObj.setLunarDateBirth(LunarDateBirth);
				nguHanhVipObj.setMonthCanChiName(MonthCanChiName);
				nguHanhVipObj.setNguHanhDateBirth(NguHanhDateBirth);
				nguHanhVipObj.setYearCanChiName(YearCanChiName);
				nguHanhVipObj.setYourAgeInDayDesc(YourAgeInDayDesc);
				// The nested array is re-parsed from its text, as in ChonHuongNha, so a missing
				// key throws and yields null.
				JSONArray jArray = new JSONArray(
						jsonResult.optString("listNguHanhVIP"));
				NguHanhVipListObj nguHanhVipListObj;
				ArrayList<NguHanhVipListObj> arrNguHanhVipListObj = new ArrayList<NguHanhVipListObj>();
				for (int i = 0; i < jArray.length(); i++) {
					JSONObject jObject = jArray.getJSONObject(i);
					nguHanhVipListObj = new NguHanhVipListObj();
					String DiaChiDesc = jObject.optString("DiaChiDesc");
					String KindTypeDesc = jObject.optString("KindTypeDesc");
					String NguHanhDesc = jObject.optString("NguHanhDesc");
					int NguHanhVIPId = jObject.optInt("NguHanhVIPId");
					int Score = jObject.optInt("Score");
					String ScoreDesc = jObject.optString("ScoreDesc");
					String ThienCanDesc = jObject.optString("ThienCanDesc");
					nguHanhVipListObj.setDiaChiDesc(DiaChiDesc);
					nguHanhVipListObj.setKindTypeDesc(KindTypeDesc);
					nguHanhVipListObj.setNguHanhDesc(NguHanhDesc);
					nguHanhVipListObj.setNguHanhVIPId(NguHanhVIPId);
					nguHanhVipListObj.setScore(Score);
					nguHanhVipListObj.setScoreDesc(ScoreDesc);
					nguHanhVipListObj.setThienCanDesc(ThienCanDesc);
					arrNguHanhVipListObj.add(nguHanhVipListObj);
				}
				nguHanhVipObj.setArrNguHanhVipListObj(arrNguHanhVipListObj);

				JSONObject jsonCharging = jsonResult
						.getJSONObject("mJsonResponse");
				JsonResponse jsonResponse = new JsonResponse();
				jsonResponse.setResultmsg(jsonCharging.optString("resultmsg"));
				jsonResponse.setStatus(jsonCharging.optString("status"));
				nguHanhVipObj.setJsonResponse(jsonResponse);
			}
		} catch (Exception e) {
			e.printStackTrace();
			nguHanhVipObj = null;
		}
		return nguHanhVipObj;
	}

	/**
	 * Same structure: four birth-related strings, a myListKinds array re-parsed from its text,
	 * then the mJsonResponse status block. Any failure, or an empty reply, gives null.
	 */
	public PhongThuyPhongNguObj PhongThuyPhongNgu(String NgaySinh,
			String GioiTinh, JsonRequest mJsonRequest) {
		String url = URL_SERVICE + "/" + NgaySinh + "/" + GioiTinh + "/"
				+ "PhongThuyPhongNgu";
		PhongThuyPhongNguObj phongThuyPhongNguObj = null;
		mJsonRequest.setAppKey(getAppKey(mJsonRequest));
		try {
			String strRet = getJsonResponse(url, mJsonRequest);
			Log.e("strRet", strRet + "");
			if (strRet.length() > 0) {
				JSONObject jsonResult = new JSONObject(strRet);
				phongThuyPhongNguObj = new PhongThuyPhongNguObj();
				String CanChiDateBirth = jsonResult.optString("CanChiDateBirth");
				String LunarDateBirth = jsonResult.optString("LunarDateBirth");
				String MenhDateBirth = jsonResult.optString("MenhDateBirth");
				String NguHanhDateBirth = jsonResult
						.optString("NguHanhDateBirth");
				phongThuyPhongNguObj.setCanChiDateBirth(CanChiDateBirth);
				phongThuyPhongNguObj.setLunarDateBirth(LunarDateBirth);
				phongThuyPhongNguObj.setMenhDateBirth(MenhDateBirth);
				phongThuyPhongNguObj.setNguHanhDateBirth(NguHanhDateBirth);

				JSONArray jArray = new JSONArray(
						jsonResult.optString("myListKinds"));
				PhongThuyPhongNguListKindsObj phongThuyPhongNguListKindsObj;
				ArrayList<PhongThuyPhongNguListKindsObj> arrPhongThuyPhongNguListKindsObj = new ArrayList<PhongThuyPhongNguListKindsObj>();
				// Only five keys are read per entry. No per-item score is copied, unlike the phone
				// number kinds.
				for (int i = 0; i < jArray.length(); i++) {
					JSONObject jObject = jArray.getJSONObject(i);
					String ContentTemplate = jObject
							.optString("ContentTemplate");
					String KindDesc = jObject.optString("KindDesc");
					int KindId = jObject.optInt("KindId");
					String KindName = jObject.optString("KindName");
					int MaxScore = jObject.optInt("MaxScore");

					phongThuyPhongNguListKindsObj = new PhongThuyPhongNguListKindsObj();
					phongThuyPhongNguListKindsObj
							.setContentTemplate(ContentTemplate);
					phongThuyPhongNguListKindsObj.setKindDesc(KindDesc);
					phongThuyPhongNguListKindsObj.setKindId(KindId);
					phongThuyPhongNguListKindsObj.setKindName(KindName);
					phongThuyPhongNguListKindsObj.setMaxScore(MaxScore);
					arrPhongThuyPhongNguListKindsObj
							.add(phongThuyPhongNguListKindsObj);
				}
				phongThuyPhongNguObj
						.setArrPhongThuyPhongNguListKindsObj(arrPhongThuyPhongNguListKindsObj);

				JSONObject jsonCharging = jsonResult
						.getJSONObject("mJsonResponse");
				JsonResponse jsonResponse = new JsonResponse();
				jsonResponse.setResultmsg(jsonCharging.optString("resultmsg"));
				jsonResponse.setStatus(jsonCharging.optString("status"));
				phongThuyPhongNguObj.setJsonResponse(jsonResponse);
			}
		} catch (Exception e) {
			e.printStackTrace();
			phongThuyPhongNguObj = null;
		}
		return phongThuyPhongNguObj;
	}

	private String getAppKeyContent(JsonRequest mJsonRequest) {
		// Computes the same digest as getAppKey, from the credentials, request time and
		// identifier. getWorkKindResults stores it before building its own POST body.
		String key = "";
		key = StringUtility.MD5Hash(uid_md5 + pwd_md5
				+ mJsonRequest.getRequestTime() + mJsonRequest.getIdentifier());
		return key;
	}

	// The work list key depends only on the credentials and the app platform id
	private String getAppKeyWorkList(JsonRequest mJsonRequest) {
		// Request time and identifier are left out, so the key is the same for every call with one
		// AppPlatformId. The id is appended in its own string form, while getListWork puts its int
		// cast into the URL.
		String key = "";
		key = StringUtility.MD5Hash(uid_md5 + pwd_md5 + mJsonRequest.getAppPlatformId());
		return key;
	}

	/**
	 * Builds a fifteen-field body: the getJsonResponse fields except MethodName, plus WorkId,
	 * NamSinh and NgayXem. The date inputs therefore travel both in the body and in the URL path.
	 * It must be called after setAppKey, and exceptions propagate to the caller.
	 */
	private String getJsonResponseWorkContent(String url,
			JsonRequest mJsonRequest, String NamSinh, String NgayXem,
			int WorkId) throws Exception {
		JSONStringer mJSONStringer = new JSONStringer().object()
				.key("WorkId").value(WorkId)
				.key("ApplicationId")
				.value(mJsonRequest.getApplicationId())
				.key("PlatformId")
				.value(mJsonRequest.getPlatformId())
				.key("Identifier")
				.value(mJsonRequest.getIdentifier())
				.key("RequestTime")
				.value(mJsonRequest.getRequestTime())
				.key("AppKey")
				.value(mJsonRequest.getAppKey())
				.key("AppChargeTypeId")
				.value(mJsonRequest.getAppChargeTypeId())
				.key("AppPlatformId")
				.value(mJsonRequest.getAppPlatformId())
				.key("AppVersion")
				.value(mJsonRequest.getAppVersion())
				.key("BusinessPartnerId")
				.value(mJsonRequest.getBusinessPartnerId())				
				.key("BusinessApplicationPlatformId")
				.value(mJsonRequest.getBusinessApplicationPlatformId())
				.key("CustomerId")				
				.value(mJsonRequest.getCustomerId())
				.key("FunctionId")
				.value(mJsonRequest.getFunctionId())				
				.key("NamSinh")
				.value(NamSinh)
				.key("NgayXem")				
				.value(NgayXem)
				.endObject();
		Log.e("url-content", url + "");
		Log.e("ma-content", mJSONStringer.toString() + "");
		return GetDataFromServer.getJsonStringMethodPost(url, mJSONStringer);
	}

	/**
	 * Sends a GET instead of a POST. All parameters are joined by commas into one path segment
	 * after Works_GetListByGroup, in the order WorkGroupId, BusinessPartnerId, AppPlatformId,
	 * ApplicationId, PlatformId, AppKey, AppVersion. For WorkGroupId 5, partner 2, app platform 3,
	 * application 4 and platform 1, the segment starts 5,2,3,4,1 followed by the key and version.
	 * It returns null on any failure, never a partial list.
	 */
	public ArrayList<ListWorks> getListWork(JsonRequest mJsonRequest, int WorkGroupId) {
		// Uses the time-independent key, computed outside the try, so a failure here propagates to
		// the caller.
		mJsonRequest.setAppKey(getAppKeyWorkList(mJsonRequest));
		ArrayList<ListWorks> arrListWorks = new ArrayList<ListWorks>();
		try {
			// The int casts drop any fractional part before the numbers become text.
			String BusinessPartnerId = (int) mJsonRequest.getBusinessPartnerId() + "";
			String ApplicationPlatformId = (int) mJsonRequest.getAppPlatformId() + "";
			String ApplicationId = (int) mJsonRequest.getApplicationId() + "";
			String PlatformId = (int) mJsonRequest.getPlatformId() + "";
			String AppKey = mJsonRequest.getAppKey();
			// AppVersion is inserted unencoded, so any comma inside it adds another comma to the
			// segment.
			String AppVersion = mJsonRequest.getAppVersion();
			String url = URL_SERVICE + "/Works_GetListByGroup/" + WorkGroupId + "," 
						+ BusinessPartnerId + "," + ApplicationPlatformId + "," 
						+ ApplicationId + "," + PlatformId + "," + AppKey + "," 
						+ AppVersion;			
			Log.e("url", url + "");
			String jsonResponse = GetDataFromServer.getJsonStringMethodGet(url);
			JSONObject jObject = new JSONObject(jsonResponse);
			// A reply without myListWorks throws here, and the method returns null.
			JSONArray jArray = jObject.getJSONArray("myListWorks");
			int lengthJArray =jArray.length();
			// Each setter re-fetches element i. They all read the same object, so the order of the
			// setters does not matter.
			for (int i = 0; i<lengthJArray; i++){
				ListWorks listWorks = new ListWorks();
				listWorks.setCrDateTime(jArray.getJSONObject(i).optString("CrDateTime"));
				listWorks.setCrUserId((jArray.getJSONObject(i).optInt("CrUserId")));
				listWorks.setDisplayOrder((jArray.getJSONObject(i).optInt("DisplayOrder")));
				listWorks.setWorkCode((jArray.getJSONObject(i).optString("WorkCode")));
				listWorks.setWorkDesc((jArray.getJSONObject(i).optString("WorkDesc")));
				listWorks.setWorkGroupId((jArray.getJSONObject(i).optInt("WorkGroupId")));
				listWorks.setWorkId((jArray.getJSONObject(i).optInt("WorkId")));
				listWorks.setWorkName((jArray.getJSONObject(i).optString("WorkName")));
				listWorks.setWorkStatusId((jArray.getJSONObject(i).optInt("WorkStatusId")));
				arrListWorks.add(listWorks);
			}
		}
		catch (Exception e) {
			e.printStackTrace();
			arrListWorks = null;
		}
		return arrListWorks;
	}

	/**
	 * Posts to the Works_XemNgayGio path with NgaySinh, NgayXem and WorkId both in the path and in
	 * the body, where NgaySinh is sent under the NamSinh key. It returns null only if the request
	 * itself throws. Once the reply text is received, the result object exists, so a parse failure
	 * returns it partly filled, for instance without a list or without a JsonResponse.
	 */
	public WorkKindResults getWorkKindResults(
			JsonRequest mJsonRequest, String NgaySinh, String NgayXem, int WorkId) {
		WorkKindResults workKindResult = null;
		// The key depends on the request time and identifier already stored in the request. It is
		// set before the body is built, since the body reads AppKey back.
		mJsonRequest.setAppKey(getAppKeyContent(mJsonRequest));
		try {
			String url = URL_SERVICE + "/" + NgaySinh + "/" + NgayXem + "/" 
					+ WorkId + "/" + "Works_XemNgayGio";
			String strRet = getJsonResponseWorkContent(url, mJsonRequest, NgaySinh,
				NgayXem, WorkId);
			Log.e("strRET", strRet + "");
			workKindResult = new WorkKindResults();
			// A null reply throws here after the result object exists, so the caller gets an empty
			// WorkKindResults rather than null.
			JSONObject jsonResult = new JSONObject(strRet);
			String LunarCurrentDate = jsonResult.optString("LunarCurrentDate");
			String LunarDateBirth = jsonResult.optString("LunarDateBirth");
			String ResultMsgGioCanChi = jsonResult.optString("ResultMsgGioCanChi");
			String ResultMsgTotalScore = jsonResult.optString("ResultMsgTotalScore");
			workKindResult.setLunarCurrentDate(LunarCurrentDate);
			workKindResult.setLunarDateBirth(LunarDateBirth);
			workKindResult.setResultMsgGioCanChi(ResultMsgGioCanChi);
			workKindResult.setResultMsgTotalScore(ResultMsgTotalScore);
			// The nested array is re-parsed from its text as in the other parsers. A missing
			// myListWorkKinds aborts here, leaving the four top-level fields set and no list.
			JSONArray jArray = new JSONArray(
					jsonResult.optString("myListWorkKinds"));
			int lengthJArray = jArray.length();
			ListWorkKinds listWorkKinds;
			ArrayList<ListWorkKinds>arrListWorkKinds = new ArrayList<ListWorkKinds>();
			for (int i =0 ; i<lengthJArray; i++){
				JSONObject jObject = jArray.getJSONObject(i);
				listWorkKinds = new ListWorkKinds();
				String KindName = jObject.optString("KindName");
				int Score = jObject.optInt("Score");
				String ScoreDesc = jObject.optString("ScoreDesc");
				// Each entry's own WorkId from the reply is stored, not the argument passed in.
				// The lowercase local keeps it apart from the parameter.
				int workId = jObject.optInt("WorkId");
				String WorkKindDesc = jObject.optString("WorkKindDesc");
				int WorkKindId = jObject.optInt("WorkKindId");
				listWorkKinds.setKindName(KindName);
				listWorkKinds.setScore(Score);
				listWorkKinds.setScoreDesc(ScoreDesc);
				listWorkKinds.setWorkId(workId);
				listWorkKinds.setWorkKindDesc(WorkKindDesc);
				listWorkKinds.setWorkKindId(WorkKindId);
				arrListWorkKinds.add(listWorkKinds);
			}
			workKindResult.setArrListWorkKinds(arrListWorkKinds);
			// Looks up the literal key mResCharging, the same text as the static field. It runs
			// after the list is stored, so its absence only leaves the JsonResponse unset.
			JSONObject jsonCharging = jsonResult
					.getJSONObject("mResCharging");
			JsonResponse jsonResponse = new JsonResponse();
			jsonResponse.setResultmsg(jsonCharging.optString("resultmsg"));
			jsonResponse.setStatus(jsonCharging.optString("status"));
			workKindResult.setJsonResponse(jsonResponse);
		} 
		catch (Exception e) {
			e.printStackTrace();
		}
		return 	workKindResult;	
	}

}
