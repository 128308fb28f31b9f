/*
 * Static helpers with no fields, grouped by use: text trimming and HTML highlighting, regex
 * validators, number and money formatting, accent stripping, content-URI lookups, MD5 hex digests,
 * random digit strings that skip listed values, prize digit lengths, fixed IconLink menu lists,
 * stored font-size and birthday preferences, and index-to-colour or index-to-name tables.
 * highlightLastChars builds on firstChars and lastChars. Each get/set preference pair reads and
 * writes the same key through PreferenceUtility. The zodiac and birth-year menu lists use the same
 * 0–11 order as the matching name switches at the end.
 */
package com.torberel.lichvansu.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.torberel.lichvansu.R;
import com.torberel.lichvansu.objects.IconLink;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.Normalizer;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Currency;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringHelper {

	/**
	 * Splits the text into an untouched head and a highlighted tail wrapped in an HTML font tag.
	 * For example, "12345" with chars 2 gives left = firstChars(text, 3) = "123" and right = "45",
	 * so the result is "123<font color='blue'>45</font>".
	 */
	public static String highlightLastChars(String lotList, int chars,String highlightColor) {
		if (highlightColor == null || highlightColor.isEmpty())
			highlightColor = "blue";
		int length = lotList.length();
		String left = "";
		// When the text is no longer than chars, left stays empty and the whole text is
		// highlighted.
		if (length > chars) {
			left = firstChars(lotList, length - chars);
		}
		String right = lastChars(lotList, chars);
		return left + "<font color='" + highlightColor + "'>" + right + "</font>";
	}

	/**
	 * Returns the last chars characters of the trimmed text, e.g. "123456" with 3 gives "456".
	 * Text containing "..." or "run", or chars of 0, comes back whole.
	 */
	public static String lastChars(String text, int chars) {
		// Trimming before measuring means surrounding spaces are neither counted nor returned.
		text = text.trim();

		if ((!text.contains("...") && !text.contains("run")) && chars != 0) {
			int length = text.length();
			if (length > chars) {
				text = text.substring(length - chars);
			}
		}
		return text;
	}

	/**
	 * Returns the first chars characters of the trimmed text. A chars of 0, or text no longer
	 * than chars, returns the whole trimmed text.
	 */
	public static String firstChars(String text, int chars) {
		text = text.trim();

		if (chars == 0) {
			return text;
		}

		int length = text.length();
		if (length > chars) {
			return text.substring(0, chars);
		}

		return text;
	}

	/**
	 * matches() must consume the whole string. The '+' lets the two-digit prefix group repeat, and
	 * exactly eight digits must follow. For example, "0912345678" passes, while "0212345678" and a
	 * nine-digit number fail. A null phone throws inside the try and comes back false.
	 */
	public static boolean isValidPhone(String phone) {
		boolean check = false;
		try {
			String validPhone = "(09|03|07|08|05)+([0-9]{8})";
			Pattern pattern = Pattern.compile(validPhone);
			Matcher matcher = pattern.matcher(phone);
			check = matcher.matches();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return check;
	}

	public static boolean isStringHtml(String input) {
		boolean check = false;
		try {
			// find() succeeds on any '<' ... '>' span anywhere in the input. Quoted runs may
			// contain '>', so "<a title='x>y'>" counts as one tag. Plain text like "a < b > c"
			// also counts, while "a<b" does not.
			Pattern p = Pattern.compile("<(\"[^\"]*\"|'[^']*'|[^'\">])*>");

			// Create a matcher with an input string
			Matcher m = p.matcher(input);

			boolean b = m.find();
			check = b;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return check;
	}

	public static boolean isValidEmail(String email) {
		String expression = "^[\\w-_\\.+]*[\\w-_\\.]\\@([\\w]+\\.)+[\\w]+[\\w]$";
		CharSequence inputStr = email;
		Pattern pattern = Pattern.compile(expression);
		Matcher matcher = pattern.matcher(inputStr);
		return matcher.matches();
	}

	public static boolean isLoto(String loto) {
		boolean check = false;

		try {
			// Exactly two digits: "07" passes, "7" and "123" fail.
			String validLoto = "([0-9]{2})";
			Pattern pattern = Pattern.compile(validLoto);
			Matcher matcher = pattern.matcher(loto);
			check = matcher.matches();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return check;
	}

	public static boolean isLotoLong(String loto) {
		boolean check = false;

		try {
			// Two to six digits, e.g. "12" and "123456" pass, "1234567" fails.
			String validLoto = "([0-9]{2,6})";
			Pattern pattern = Pattern.compile(validLoto);
			Matcher matcher = pattern.matcher(loto);
			check = matcher.matches();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return check;
	}

	public static String formatNumber(String number) {
		String result = number;
		try {
			// Grouping uses the default locale's separator, so "1234567" becomes "1,234,567" in an
			// English locale. Decimals, letters or null fail parseLong, and the input is returned
			// unchanged.
			DecimalFormat formatter = new DecimalFormat("#,###,###");
			long value = Long.parseLong(number);
			result = formatter.format(value);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	public static String removeAccent(String s) {

		// NFD splits accented letters into a base letter plus combining marks, and the regex
		// deletes those marks, so "Việt" becomes "Viet".
		String temp = Normalizer.normalize(s, Normalizer.Form.NFD);
		Pattern pattern = Pattern.compile("\\p{InCombiningDiacriticalMarks}+");
		String val = pattern.matcher(temp).replaceAll("");

		// Đ and đ are separate letters with no NFD decomposition, so the regex leaves them and
		// they are mapped by hand.
		val = val.replace('Đ', 'D');
		val = val.replace('đ', 'd');

		return val;
	}

	/**
	 * Returns the "_data" column of the first matching row, or null when the query yields no
	 * cursor or no rows. The finally block closes the cursor on every path, including the early
	 * return. If the column is absent, getColumnIndexOrThrow throws after the cursor is closed.
	 */
	public static String getDataColumn(Context context, Uri uri, String selection,
			String[] selectionArgs) {

		Cursor cursor = null;
		final String column = "_data";
		final String[] projection = { column };

		try {
			cursor = context.getContentResolver().query(uri, projection, selection,
					selectionArgs, null);
			if (cursor != null && cursor.moveToFirst()) {
				final int column_index = cursor.getColumnIndexOrThrow(column);
				return cursor.getString(column_index);
			}
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return null;
	}

	/**
	 * @param uri
	 *            The Uri to check.
	 * @return Whether the Uri authority is ExternalStorageProvider.
	 */
	public static boolean isExternalStorageDocument(Uri uri) {
		// equals is called on the literal, so a null authority gives false instead of throwing;
		// the three methods below behave the same way.
		return "com.android.externalstorage.documents".equals(uri.getAuthority());
	}

	/**
	 * @param uri
	 *            The Uri to check.
	 * @return Whether the Uri authority is DownloadsProvider.
	 */
	public static boolean isDownloadsDocument(Uri uri) {
		return "com.android.providers.downloads.documents".equals(uri.getAuthority());
	}

	/**
	 * @param uri
	 *            The Uri to check.
	 * @return Whether the Uri authority is MediaProvider.
	 */
	public static boolean isMediaDocument(Uri uri) {
		return "com.android.providers.media.documents".equals(uri.getAuthority());
	}

	/**
	 * @param uri
	 *            The Uri to check.
	 * @return Whether the Uri authority is Google Photos.
	 */
	public static boolean isGooglePhotosUri(Uri uri) {
		return "com.google.android.apps.photos.content".equals(uri.getAuthority());
	}

	public static boolean isValidUserName(String username) {
		// The '*' allows zero characters, so an empty name is valid, while any underscore, space
		// or accented letter makes it invalid.
		return username.matches("[a-zA-Z0-9]*");
	}

	public static String MD5Hash(String source) {
		String convertedString = "";
		try {
			MessageDigest m = MessageDigest.getInstance("MD5");
			// getBytes() uses the platform default charset, so the digest depends on how the text
			// encodes there.
			m.update(source.getBytes());

			byte[] digest = m.digest();

			StringBuffer hexString = new StringBuffer();
			for (int i = 0; i < digest.length; i++) {
				// Masking with 0xff undoes sign extension: byte -1 becomes 255, giving "ff". The
				// while loop pads single digits, so byte 10 becomes "0a". The result is 32
				// lowercase hex characters; if MD5 is unavailable, "" is returned.
				String hex = Integer.toHexString(0xff & digest[i]);
				while (hex.length() < 2)
					hex = "0" + hex;
				hexString.append(hex);
			}

			convertedString = hexString.toString();

		} catch (NoSuchAlgorithmException ex) {
			ex.printStackTrace();
		}

		return convertedString;
	}

	public static String formatVn(String amount) {
		NumberFormat formatter = new DecimalFormat("#,##0.00");
		formatter.setCurrency(Currency.getInstance(Locale.US));

		if (TextUtils.isEmpty(amount))
			amount = "0";

		double tempAmount = Double.parseDouble(amount.trim());

		String mon = formatter.format(tempAmount);

		// use dots as thousands separators
		mon = mon.replaceAll(",", "\\.");

		if (mon.endsWith(".00")) {
			int centsIndex = mon.lastIndexOf(".00");

			if (centsIndex != -1) {
				mon = mon.substring(0, centsIndex);
			}
		}
		return String.format("%s ", mon);
	}

	public static String replaceLast(String text, String regex, String replacement) {
		// The negative lookahead accepts a match only if no later match follows, so replaceFirst
		// hits the last one. (?s) lets '.' cross newlines. For example, replaceLast("a-b-c", "-",
		// "+") gives "a-b+c". Both regex and replacement keep their regex meaning, so special
		// characters must be escaped by the caller.
		return text.replaceFirst("(?s)" + regex + "(?!.*?" + regex + ")", replacement);
	}

	public static String formatNow() {
		// Month-day and 24-hour time with no year, in the default locale.
		SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm:ss", Locale.getDefault());
		return format.format(System.currentTimeMillis());
	}

	/**
	 * Builds a string of length random digits and redraws it while it equals any value in
	 * stringAvoid. A null stringAvoid throws inside the try and returns "", and a length of 0 or
	 * less also returns "".
	 */
	public static String getRandomPrize(int length, String stringAvoid) {
		String result = "";
		Random random = new Random();
		try {
			String[] listAvoid = null;
			if (stringAvoid.length() > 0) {
				// Spaces are removed before splitting on '-', so "12 - 34" becomes the list {"12",
				// "34"}.
				stringAvoid = stringAvoid.replace(" ", "");
				listAvoid = stringAvoid.split("-");
			} else
				listAvoid = new String[] {};

			boolean continueRandom = false;
			do {
				continueRandom = false;
				result = "";

				while (result.length() < length) {
					// nextInt(10) yields 0 to 9, so every digit can appear in a generated prize.
					result += random.nextInt(10);

					// Only a complete value is compared against the list. A hit sets
					// continueRandom and breaks the inner loop, so the do-while starts over with
					// an empty result.
					if (result.length() == length) {
						if (listAvoid.length > 0) {
							for (int i = 0; i < listAvoid.length; i++) {
								if (listAvoid[i].equals(result)) {
									continueRandom = true;
									break;
								}
							}

							if (continueRandom)
								break;
						}
					}
				}
			} while (continueRandom);
		} catch (Exception ex) {
		}

		return result;
	}

	/**
	 * Checks run in the order 8, 7, 6, 5, 4, then 3/2/1, then db/đb, so the first digit found
	 * decides. For example, "giai 7" gives 3 when splitCount > 0 and 2 otherwise. Any name
	 * containing "1", such as "10", lands on 5. In the 3/2/1 branch, && binds tighter than ||, so
	 * db or đb gives 5 only when splitCount <= 0, and 6 otherwise. A name with none of these gives
	 * 0.
	 */
	public static int getPrizeLengthByPrizeName(String prizeName, int splitCount) {
		prizeName = prizeName.toLowerCase();
		if (prizeName.contains("8"))
			return 2;
		else if (prizeName.contains("7"))
			return splitCount > 0 ? 3 : 2;
		else if (prizeName.contains("6") && !(prizeName.contains("db") || prizeName.contains("đb")))
			return splitCount > 0 ? 4 : 3;
		else if (prizeName.contains("5"))
			return 4;
		else if (prizeName.contains("4"))
			return splitCount > 0 ? 5 : 4;
		else if (prizeName.contains("3") || prizeName.contains("2") || prizeName.contains("1")
				|| (prizeName.contains("db") || prizeName.contains("đb")) && splitCount <= 0)
			return 5;
		else if ((prizeName.contains("db") || prizeName.contains("đb")) && splitCount > 0)
			return 6;
		else
			return 0;// default
	}

	public static boolean isBlank(String text) {
		// "NULL" or "Null" count as blank because of the lowercase compare, but " null " does not,
		// since only the empty check trims.
		return text == null || text.toLowerCase().equals("null") || text.trim().equals("");
	}

	/**
	 * Twelve entries whose trailing numbers 0–11 follow the same order as the cases in
	 * getTenConGiap.
	 */
	public static List<IconLink> getMenuConGiap() {
		List<IconLink> lst = new ArrayList<IconLink>();
		lst.add(new IconLink(R.mipmap.icon_ty, "Tý", "Tuổi Tý", 0));
		lst.add(new IconLink(R.mipmap.icon_suu, "Sửu", "Tuổi Sửu", 1));
		lst.add(new IconLink(R.mipmap.icon_dan, "Dần", "Tuổi Dần", 2));
		lst.add(new IconLink(R.mipmap.icon_mao, "Mão", "Tuổi Mão", 3));
		lst.add(new IconLink(R.mipmap.icon_thin, "Thìn", "Tuổi Thìn", 4));
		lst.add(new IconLink(R.mipmap.icon_ti, "Tị", "Tuổi Tị", 5));
		lst.add(new IconLink(R.mipmap.icon_ngo, "Ngọ", "Tuổi Ngọ", 6));
		lst.add(new IconLink(R.mipmap.icon_mui, "Mùi", "Tuổi Mùi", 7));
		lst.add(new IconLink(R.mipmap.icon_than, "Thân", "Tuổi Thân", 8));
		lst.add(new IconLink(R.mipmap.icon_dau, "Dậu", "Tuổi Dậu", 9));
		lst.add(new IconLink(R.mipmap.icon_tuat, "Tuất", "Tuổi Tuất", 10));
		lst.add(new IconLink(R.mipmap.icon_hoi, "Hợi", "Tuổi Hợi", 11));
		return lst;
	}

	public static List<IconLink> getMenuTuViVanMenh() {
		// The year is read once, so the three captions that embed it always agree; '\n' splits
		// each caption over two lines.
		int currYear = Calendar.getInstance().get(Calendar.YEAR);

		List<IconLink> menus = new ArrayList<IconLink>();
		// Tử vi
		menus.add(new IconLink(R.mipmap.icon_tuvitrondoi, "TronDoi", "Tử vi\ntrọn đời", 0));
		menus.add(new IconLink(R.mipmap.ic_vantrinhnam, "VanTrinhNam", "Vận trình\nnăm " + currYear, 1));
		menus.add(new IconLink(R.mipmap.icon_saohan, "SaoHan", "Xem sao hạn\n" + currYear, 2));
		menus.add(new IconLink(R.mipmap.ic_xongdat, "XongDat", "Xông đất\n" + currYear, 3));
		menus.add(new IconLink(R.mipmap.icon_vantrinhthang, "VanTrinhThang", "Vận trình\ntháng", 4));
		// Hôn nhân
		menus.add(new IconLink(R.mipmap.icon_xemtinhduyen, "TinhDuyen", "Xem\ntình duyên", 5));
		menus.add(new IconLink(R.mipmap.icon_xemtuoikethon, "KetHonNu", "Xem tuổi\nkết hôn Nữ", 6));
		menus.add(new IconLink(R.mipmap.icon_sinhconhoptuoi, "SinhCon", "Sinh con\nhợp tuổi", 7));
		// Nhà đất
		menus.add(new IconLink(R.mipmap.ic_xemtuoixaynha, "XayNha", "Xem tuổi\nxây nhà", 8));
		menus.add(new IconLink(R.mipmap.ic_trungtang, "TrungTang", "Tính\ntrùng tang", 9));

		return menus;
	}

	/**
	 * Twelve entries numbered 0–11 in the same order as getTenCungHoangDao; one icon comes from
	 * R.drawable instead of R.mipmap.
	 */
	public static List<IconLink> getMenuCungHoangDao() {
		List<IconLink> lst = new ArrayList<IconLink>();
		lst.add(new IconLink(R.mipmap.icon_bachduong, "Bạch Dương", "Bạch Dương\n(21/3- 19/4)", 0));
		lst.add(new IconLink(R.mipmap.icon_kimnguu, "Kim Ngưu", "Kim Ngưu\n(20/4- 20/5)", 1));
		lst.add(new IconLink(R.mipmap.icon_songtu, "Song Tử", "Song Tử\n(21/5- 21/6)", 2));
		lst.add(new IconLink(R.drawable.ic_cugiai, "Cự Giải", "Cự Giải\n(22/6- 22/7)", 3));
		lst.add(new IconLink(R.mipmap.icon_sutu, "Sư Tử", "Sư Tử\n(23/7- 22/8)", 4));
		lst.add(new IconLink(R.mipmap.icon_xunu, "Xử Nữ", "Xử Nữ\n(23/8- 22/9)", 5));
		lst.add(new IconLink(R.mipmap.icon_thienbinh, "Thiên Bình", "Thiên Bình\n(23/9- 23/10)", 6));
		lst.add(new IconLink(R.mipmap.icon_bocap, "Hổ Cáp", "Hổ Cáp\n(24/10- 21/11)", 7));
		lst.add(new IconLink(R.mipmap.icon_nhanma, "Nhân Mã", "Nhân Mã\n(22/11- 21/12)", 8));
		lst.add(new IconLink(R.mipmap.icon_maket, "Ma Kết", "Ma Kết\n(22/12- 19/1)", 9));
		lst.add(new IconLink(R.mipmap.icon_baobinh, "Bảo Bình", "Bảo Bình\n(20/1- 18/2)", 10));
		lst.add(new IconLink(R.mipmap.icon_songngu, "Song Ngư", "Song Ngư\n(19/2- 20/3)", 11));
		return lst;
	}

	public static List<IconLink> getMenuPhongThuy() {
		List<IconLink> lst = new ArrayList<IconLink>();
		lst.add(new IconLink(R.mipmap.ic_huongnha, "HuongNha", "Xem\nhướng nhà ", 0));
		lst.add(new IconLink(R.mipmap.ic_phongthuyphongngu, "PhongNgu", "Phong thủy\nPhòng ngủ", 1));
		lst.add(new IconLink(R.mipmap.ic_phongthuysdt, "SoDienThoai", "SĐT theo\nphong thủy", 2));
		lst.add(new IconLink(R.mipmap.ic_thuocloban, "ThuocLoBan", "Thước\nlỗ Ban", 3));
		lst.add(new IconLink(R.mipmap.ic_chieutaihoasat, "ChieuTai", "Chiêu tài\nhóa sát", 4));
		lst.add(new IconLink(R.mipmap.icon_laban, "Laban", "La bàn\nphong thuỷ", 5));
		return lst;
	}

	/**
	 * Thirteen entries numbered 0–12 in list order.
	 */
	public static List<IconLink> getNgayGioTotMenu() {
		List<IconLink> lst = new ArrayList<IconLink>();
		lst.add(new IconLink(R.mipmap.icon_tuvitrondoi, "NguHanh", "Ngũ hành\n  ", 0));
		lst.add(new IconLink(R.mipmap.ic_ngaycuoihoi, "CuoiHoi", "Xem ngày\ncưới hỏi", 1));
		lst.add(new IconLink(R.mipmap.ic_ngaykhaitruong, "KhaiTruong", "Xem ngày \nkhai trương", 2));
		lst.add(new IconLink(R.mipmap.ic_ngaydongtho, "KhoiCong", "Xem ngày\nđộng thổ", 3));
		lst.add(new IconLink(R.mipmap.ic_ngayxuathanh, "XuatHanh", "Xem ngày\nxuất hành", 4));
		lst.add(new IconLink(R.mipmap.ic_ngaynhaptrach, "NhapTrach", "Xem ngày\nnhập trạch", 5));
		lst.add(new IconLink(R.mipmap.ic_ngaycatnoc, "CatNoc", "Xem ngày\ncất nóc", 6));
		lst.add(new IconLink(R.mipmap.ic_ngaykyhopdong, "KyKetHopDong", "Xem ngày\nký hợp đồng", 7));
		lst.add(new IconLink(R.mipmap.ic_ngaysinhmo, "SinhCon", "Xem ngày\nsinh mổ", 8));
		lst.add(new IconLink(R.mipmap.ic_ngaytamlien, "TamLiem", "Xem ngày\ntẩn liệm", 9));
		lst.add(new IconLink(R.mipmap.ic_ngaygiochoncat, "ChonCat", "Xem ngày giờ\nchôn cất", 10));
		lst.add(new IconLink(R.mipmap.icon_doi_ngay, "DoiNgay", "Đổi ngày\nâm dương", 11));
		lst.add(new IconLink(R.mipmap.icon_vankhan, "VanKhan", "Văn khấn\ncổ truyền", 12));
		return lst;
	}

	public static int getFontSize(Context context) {
		int fontSize = 18;
		try {
			// Stored under "FONTSIZE" by setFontSize; 18 is used both when the key is missing and
			// when a SecurityException is caught.
			fontSize = PreferenceUtility.readInteger(context, "FONTSIZE", 18);
		} catch (SecurityException e) {
			fontSize = 18;
			e.printStackTrace();
		}
		return fontSize;
	}

	public static void setFontSize(Context context, int fontSize) {
		try {
			PreferenceUtility.writeInteger(context, "FONTSIZE", fontSize);
		} catch (SecurityException e) {
			e.printStackTrace();
		}
	}

	public static String getBirthday(Context context) {
		String birthday = "01-01-1990";
		try {
			// Stored under "BIRTH_DAY" by setBirthday; the same default string is returned when
			// the key is missing or a SecurityException is caught.
			birthday = PreferenceUtility.readString(context, "BIRTH_DAY", "01-01-1990");
		} catch (SecurityException e) {
			e.printStackTrace();
			birthday = "01-01-1990";
		}
		return birthday;
	}

	public static void setBirthday(Context context, String birthday) {
		try {
			PreferenceUtility.writeString(context, "BIRTH_DAY", birthday);
		} catch (SecurityException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Maps 0–99 to white with alpha falling from FF toward 03, roughly 255 × (100 − n) / 100
	 * rounded. For example, 50 gives 0x80 (128, about half) and 1 gives 0xFC (252). Negatives and
	 * values of 100 or more hit default and give fully transparent #00ffffff.
	 */
	public static String getColorCode(int fontSize) {
		String code = "#47ffffff";
		switch (fontSize) {
		case 0:
			code = "#FFffffff";
			break;
		case 1:
			code = "#FCffffff";
			break;
		case 2:
			code = "#FAffffff";
			break;
		case 3:
			code = "#F7ffffff";
			break;
		case 4:
			code = "#F5ffffff";
			break;
		case 5:
			code = "#F2ffffff";
			break;
		case 6:
			code = "#F0ffffff";
			break;
		case 7:
			code = "#EDffffff";
			break;
		case 8:
			code = "#EBffffff";
			break;
		case 9:
			code = "#E8ffffff";
			break;
		case 10:
			code = "#E6ffffff";
			break;
		case 11:
			code = "#E3ffffff";
			break;
		case 12:
			code = "#E0ffffff";
			break;
		case 13:
			code = "#DEffffff";
			break;
		case 14:
			code = "#DBffffff";
			break;
		case 15:
			code = "#D9ffffff";
			break;
		case 16:
			code = "#D6ffffff";
			break;
		case 17:
			code = "#D4ffffff";
			break;
		case 18:
			code = "#D1ffffff";
			break;
		case 19:
			code = "#CFffffff";
			break;
		case 20:
			code = "#CCffffff";
			break;
		case 21:
			code = "#C9ffffff";
			break;
		case 22:
			code = "#C7ffffff";
			break;
		case 23:
			code = "#C4ffffff";
			break;
		case 24:
			code = "#C2ffffff";
			break;
		case 25:
			code = "#BFffffff";
			break;
		case 26:
			code = "#BDffffff";
			break;
		case 27:
			code = "#BAffffff";
			break;
		case 28:
			code = "#B8ffffff";
			break;
		case 29:
			code = "#B5ffffff";
			break;
		case 30:
			code = "#B3ffffff";
			break;
		case 31:
			code = "#B0ffffff";
			break;
		case 32:
			code = "#ADffffff";
			break;
		case 33:
			code = "#ABffffff";
			break;
		case 34:
			code = "#A8ffffff";
			break;
		case 35:
			code = "#A6ffffff";
			break;
		case 36:
			code = "#A3ffffff";
			break;
		case 37:
			code = "#A1ffffff";
			break;
		case 38:
			code = "#9Effffff";
			break;
		case 39:
			code = "#9Cffffff";
			break;
		case 40:
			code = "#99ffffff";
			break;
		case 41:
			code = "#96ffffff";
			break;
		case 42:
			code = "#94ffffff";
			break;
		case 43:
			code = "#91ffffff";
			break;
		case 44:
			code = "#8Fffffff";
			break;
		case 45:
			code = "#8Cffffff";
			break;
		case 46:
			code = "#8Affffff";
			break;
		case 47:
			code = "#87ffffff";
			break;
		case 48:
			code = "#85ffffff";
			break;
		case 49:
			code = "#82ffffff";
			break;
		case 50:
			code = "#80ffffff";
			break;
		case 51:
			code = "#7Dffffff";
			break;
		case 52:
			code = "#7Affffff";
			break;
		case 53:
			code = "#78ffffff";
			break;
		case 54:
			code = "#75ffffff";
			break;
		case 55:
			code = "#73ffffff";
			break;
		case 56:
			code = "#70ffffff";
			break;
		case 57:
			code = "#6Effffff";
			break;
		case 58:
			code = "#6Bffffff";
			break;
		case 59:
			code = "#69ffffff";
			break;
		case 60:
			code = "#66ffffff";
			break;
		case 61:
			code = "#63ffffff";
			break;
		case 62:
			code = "#61ffffff";
			break;
		case 63:
			code = "#5Effffff";
			break;
		case 64:
			code = "#5Cffffff";
			break;
		case 65:
			code = "#59ffffff";
			break;
		case 66:
			code = "#57ffffff";
			break;
		case 67:
			code = "#54ffffff";
			break;
		case 68:
			code = "#52ffffff";
			break;
		case 69:
			code = "#4Fffffff";
			break;
		case 70:
			code = "#4Dffffff";
			break;
		case 71:
			code = "#4Affffff";
			break;
		case 72:
			code = "#47ffffff";
			break;
		case 73:
			code = "#45ffffff";
			break;
		case 74:
			code = "#42ffffff";
			break;
		case 75:
			code = "#40ffffff";
			break;
		case 76:
			code = "#3Dffffff";
			break;
		case 77:
			code = "#3Bffffff";
			break;
		case 78:
			code = "#38ffffff";
			break;
		case 79:
			code = "#36ffffff";
			break;
		case 80:
			code = "#33ffffff";
			break;
		case 81:
			code = "#30ffffff";
			break;
		case 82:
			code = "#2Effffff";
			break;
		case 83:
			code = "#2Bffffff";
			break;
		case 84:
			code = "#29ffffff";
			break;
		case 85:
			code = "#26ffffff";
			break;
		case 86:
			code = "#24ffffff";
			break;
		case 87:
			code = "#21ffffff";
			break;
		case 88:
			code = "#1Fffffff";
			break;
		case 89:
			code = "#1Cffffff";
			break;
		case 90:
			code = "#1Affffff";
			break;
		case 91:
			code = "#17ffffff";
			break;
		case 92:
			code = "#14ffffff";
			break;
		case 93:
			code = "#12ffffff";
			break;
		case 94:
			code = "#0Fffffff";
			break;
		case 95:
			code = "#0Dffffff";
			break;
		case 96:
			code = "#0Affffff";
			break;
		case 97:
			code = "#08ffffff";
			break;
		case 98:
			code = "#05ffffff";
			break;
		case 99:
			code = "#03ffffff";
			break;
		default:
			code = "#00ffffff";
			break;
		}
		return code;
	}

	/**
	 * Values outside 0–11 keep the initial "ty", the same result as 0.
	 */
	public static String getTenConGiap(int num) {
		String value = "ty";
		switch (num) {
		case 0:
			value = "ty";
			break;
		case 1:
			value = "suu";
			break;
		case 2:
			value = "dan";
			break;
		case 3:
			value = "mao";
			break;
		case 4:
			value = "thin";
			break;
		case 5:
			value = "ti";
			break;
		case 6:
			value = "ngo";
			break;
		case 7:
			value = "mui";
			break;
		case 8:
			value = "than";
			break;
		case 9:
			value = "dau";
			break;
		case 10:
			value = "tuat";
			break;
		case 11:
			value = "hoi";
			break;
		}
		return value;
	}
	/**
	 * Values outside 0–11 keep the initial "ty", which matches none of the twelve names in this
	 * switch.
	 */
	public static String getTenCungHoangDao(int num) {
		String value = "ty";
		switch (num) {
		case 0:
			value = "bachduong";
			break;
		case 1:
			value = "kimnguu";
			break;
		case 2:
			value = "songtu";
			break;
		case 3:
			value = "cugiai";
			break;
		case 4:
			value = "sutu";
			break;
		case 5:
			value = "xunu";
			break;
		case 6:
			value = "thienbinh";
			break;
		case 7:
			value = "hocap";
			break;
		case 8:
			value = "nhanma";
			break;
		case 9:
			value = "maket";
			break;
		case 10:
			value = "baobinh";
			break;
		case 11:
			value = "songngu";
			break;
		}
		return value;
	}
}
