/*
 * Opens a SQLite database that is first copied from a bundled asset, then reads and writes its
 * tables through one shared SQLiteDatabase handle. The constructor must run first: it sets the
 * static DB_PATH, and the inner helper needs that path to check for and copy the file before
 * opening it. Some methods create and fill app-side tables (provinces, function list, per-name
 * favourite tables). Others build display strings from lookup tables keyed by day, month and
 * CanChi names, or upsert rows received for DanhNgons, NgayDanhNgons and NgayNayNamXuas. Nearly
 * every method catches its own exceptions and falls back to null, "", 0, false or a partly filled
 * object, so callers never see a database error.
 */
package com.torberel.lichvansu.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.torberel.libapputility.objects.base.AppFunctionsJson;
import com.torberel.libcalendar.objects.DanhNgonChucTetObj;
import com.torberel.lichvansu.objects.Province;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class MySqlite {

	private static final String DB_ASSERT_NAME = "lichvansu.mp3";
	/**
	 * Raising this value makes onUpgrade fire on devices holding an older file, and the helper
	 * then deletes that file and copies the asset again, so every locally written row (favourites,
	 * functionList, provinces) is lost.
	 */
	private static final int DATABASE_VERSION = 3;
	private static final String DATABASE_NAME = "lichvansu_icsoft";

	public static final String HAPPY_NEW_YEAR_TABLE = "lvs_happynewyear";
	public static final String FAMOUS_SAYING_TABLE = "lvs_famoussaying";
	private static final String PROVINCE_TABLE = "lvs_province";

	/**
	 * Static and assigned in each constructor; checkDataBase and copyDataBase read it, so it must
	 * be set before the helper opens anything.
	 */
	private static String DB_PATH = "";

	/**
	 * Opened once in the constructor and shared by every method; recycle closes it, after which no
	 * other method may be called on this instance.
	 */
	public SQLiteDatabase mSqlDatabase;
	private SQLiteRssHelper sqlitehelper;

	public MySqlite(Context context) {
		// The parent of the platform's database path plus a slash, so DB_PATH + DATABASE_NAME is
		// exactly the file SQLiteOpenHelper opens.
		DB_PATH = context.getDatabasePath(DATABASE_NAME).getParent() + "/";
		sqlitehelper = new SQLiteRssHelper(context);
		// The overridden getWritableDatabase copies the asset if the file is missing, and replaces
		// it when the stored version is older.
		mSqlDatabase = sqlitehelper.getWritableDatabase();
	}

	/**
	 * Closes the handle and then the helper; synchronized so two threads cannot close them at the
	 * same time.
	 */
	public synchronized void recycle() {
		if (mSqlDatabase != null) {
			mSqlDatabase.close();
		}
		if (sqlitehelper != null) {
			sqlitehelper.close();
		}

	}

	/**
	 * Checks sqlite_master for a table of that name; the name is bound as a parameter, and any
	 * error counts as "not found".
	 */
	public boolean isTableExists(String tableName) {
		try {
			Cursor cursor = mSqlDatabase.rawQuery(
					"SELECT DISTINCT tbl_name FROM sqlite_master WHERE tbl_name = ?",
					new String[] { tableName });
			if (cursor != null) {
				if (cursor.getCount() > 0) {
					cursor.close();
					return true;
				}
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/* -----------START TABLE Province----------- */
	public void createTableProvince() {
		String CREATE_TABLE_QUERY = "CREATE TABLE " + PROVINCE_TABLE + "( "
				+ "ProvinceId integer primary key " + "not null, "
				+ "AreaId integer " + "null, " + "CountryId integer null, "
				+ "ProvinceCode nvarchar null, " + "ProvinceDesc nvarchar null, "
				+ "ProvinceName nvarchar null, " + "ProvinceOrder integer null, "
				+ "StatusId integer null)";
		try {
			// Guarding with isTableExists lets this run on every start; an existing table keeps
			// its old columns even if the query above changes.
			if (!isTableExists(PROVINCE_TABLE)) {
				mSqlDatabase.execSQL(CREATE_TABLE_QUERY);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Numeric fields go straight into the SQL text, while the three string fields are bound to the
	 * ? marks in the order code, desc, name. A second insert with an existing ProvinceId breaks
	 * the primary key; the exception is caught and the stored row stays as it was.
	 */
	public void insertDataProvinces(Province obj) {
		try {
			String query = "INSERT INTO "
					+ PROVINCE_TABLE
					+ " (ProvinceId,AreaId,CountryId,ProvinceCode,ProvinceDesc,ProvinceName,ProvinceOrder,StatusId)"
					+ " VALUES (" + obj.getProvinceId() + "," + obj.getAreaId()
					+ "," + obj.getCountryId() + ",?,?,?,"
					+ obj.getProvinceOrder()
					+ "," + obj.getStatusId() + ")";
			mSqlDatabase.execSQL(query, new Object[] { obj.getProvinceCode(),
					obj.getProvinceDesc(), obj.getProvinceName() });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Matches the row by ProvinceId; when no row has that id, nothing changes and no error is
	 * raised. The bound values follow the same code, desc, name order as the insert.
	 */
	public void upDateDataProvinces(Province obj) {
		try {
			String query = "UPDATE " + PROVINCE_TABLE + " SET "
					+ "ProvinceId" + " = " + obj.getProvinceId() + ","
					+ "AreaId" + " = " + obj.getAreaId() + "," + "CountryId"
					+ " = " + obj.getCountryId() + ","
					+ "ProvinceCode" + " = ?,"
					+ "ProvinceDesc" + " = ?,"
					+ "ProvinceName" + " = ?,"
					+ "ProvinceOrder" + " = " + obj.getProvinceOrder() + ","
					+ "StatusId" + " = " + obj.getStatusId()
					+ " WHERE ProvinceId = " + obj.getProvinceId();
			mSqlDatabase.execSQL(query, new Object[] { obj.getProvinceCode(),
					obj.getProvinceDesc(), obj.getProvinceName() });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressWarnings("resource")
	public ArrayList<Province> getAllProvinces() {
		ArrayList<Province> listProvince = null;
		try {
			String selectQuery = "SELECT  * FROM " + PROVINCE_TABLE;
			selectQuery += " ORDER BY ProvinceOrder";

			Cursor cursor = mSqlDatabase.rawQuery(selectQuery, null);
			if (cursor != null && (cursor.getCount() > 0)) {
				listProvince = new ArrayList<Province>();
				// looping through all rows and adding to list
				if (cursor.moveToFirst()) {
					do {
						Province item = cursorToProvince(cursor);
						listProvince.add(item);
					} while (cursor.moveToNext());
				}
			}

			// make sure to close the cursor
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			listProvince = null;
		}

		return listProvince;
	}

	/**
	 * All setters share one try, so if a column is missing and the cursor throws, later fields
	 * keep the Province defaults and the partly filled object is still returned.
	 */
	private Province cursorToProvince(Cursor cursor) {
		Province province = new Province();
		try {
			province.setProvinceId(cursor.getInt(cursor
					.getColumnIndex("ProvinceId")));
			province.setAreaId(cursor.getInt(cursor.getColumnIndex("AreaId")));
			province.setCountryId(cursor.getInt(cursor
					.getColumnIndex("CountryId")));
			province.setProvinceCode(cursor.getString(cursor
					.getColumnIndex("ProvinceCode")));
			province.setProvinceDesc(cursor.getString(cursor
					.getColumnIndex("ProvinceDesc")));
			province.setProvinceName(cursor.getString(cursor
					.getColumnIndex("ProvinceName")));
			province.setProvinceOrder(cursor.getInt(cursor
					.getColumnIndex("ProvinceOrder")));
			province.setStatusId(cursor.getInt(cursor.getColumnIndex("StatusId")));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return province;
	}

	/* -----------END TABLE Province----------- */

	/* -----------START TABLE functionList----------- */
	public void createTableFunctionList() {
		// IsFavorite is the only column that the insert and update methods never write; it is
		// changed only through FavFunction.
		String CREATE_TABLE_FUNCTIONS = "CREATE TABLE " + "functionList"
				+ "( " + "id integer primary key "
				+ "autoincrement not null, " + "AppFunctionId integer "
				+ "null, " + "ApplicationId integer null, "
				+ "ChargingAmount integer null, "
				+ "ChargingLocationId integer null, "
				+ "MapContentId integer null, " + "FeeFlagId integer null, "
				+ "FunctionOrder integer null, " + "ParentId integer null, "
				+ "PlatformId integer null, " + "CrDateTime nvarchar null, "
				+ "FunctionCode nvarchar null, "
				+ "FunctionDesc nvarchar null, "
				+ "FunctionName nvarchar null, " + "IconPath nvarchar null, "
				+ "LastUpdate nvarchar null, " + "ViewPath nvarchar null, "
				+ "IsFavorite integer null, " + "StatusId integer null)";
		try {
			if (!isTableExists("functionList")) {
				mSqlDatabase.execSQL(CREATE_TABLE_FUNCTIONS);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressWarnings("resource")
	public ArrayList<AppFunctionsJson> getAllFunctionList() {
		ArrayList<AppFunctionsJson> listFunction = null;
		try {
			String selectQuery = "SELECT  * FROM " + "functionList"
					+ " where StatusId = 1 ORDER BY ParentId, FunctionOrder";

			Cursor cursor = mSqlDatabase.rawQuery(selectQuery, null);
			if (cursor != null && (cursor.getCount() > 0)) {
				listFunction = new ArrayList<AppFunctionsJson>();
				// looping through all rows and adding to list
				cursor.moveToFirst();
				// Walks exactly getCount rows from the first, calling moveToNext after each read.
				for (int i = 0; i < cursor.getCount(); i++) {
					AppFunctionsJson appFunctionJson = cursorToFunction(cursor);
					listFunction.add(appFunctionJson);
					cursor.moveToNext();
				}
			}
			// make sure to close the cursor
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			listFunction = null;
		}

		return listFunction;
	}

	/**
	 * The id and IsFavorite columns are not read. The short and byte casts keep only the low bits,
	 * so an ApplicationId of 40000 is stored as -25536.
	 */
	private AppFunctionsJson cursorToFunction(Cursor cursor) {
		AppFunctionsJson function = new AppFunctionsJson();
		try {
			function.setAppFunctionId(cursor.getInt(cursor
					.getColumnIndex("AppFunctionId")));
			// Narrowing cast: a value outside the short range wraps around.
			function.setApplicationId((short) cursor.getInt(cursor
					.getColumnIndex("ApplicationId")));
			function.setChargingAmount(cursor.getInt(cursor
					.getColumnIndex("ChargingAmount")));
			function.setChargingLocationId((byte) cursor.getInt(cursor
					.getColumnIndex("ChargingLocationId")));
			function.setMapContentId(cursor.getInt(cursor
					.getColumnIndex("MapContentId")));
			function.setCrDateTime(cursor.getString(cursor
					.getColumnIndex("CrDateTime")));
			function.setFeeFlagId((byte) cursor.getInt(cursor
					.getColumnIndex("FeeFlagId")));
			function.setFunctionCode(cursor.getString(cursor
					.getColumnIndex("FunctionCode")));
			function.setFunctionDesc(cursor.getString(cursor
					.getColumnIndex("FunctionDesc")));
			function.setFunctionName(cursor.getString(cursor
					.getColumnIndex("FunctionName")));
			function.setFunctionOrder(cursor.getInt(cursor
					.getColumnIndex("FunctionOrder")));
			function.setIconPath(cursor.getString(cursor
					.getColumnIndex("IconPath")));
			function.setLastUpdate(cursor.getString(cursor
					.getColumnIndex("LastUpdate")));
			function.setParentId(cursor.getInt(cursor
					.getColumnIndex("ParentId")));
			function.setPlatformId((short) cursor.getInt(cursor
					.getColumnIndex("PlatformId")));
			function.setStatusId((byte) cursor.getInt(cursor
					.getColumnIndex("StatusId")));
			function.setViewPath(cursor.getString(cursor
					.getColumnIndex("ViewPath")));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return function;
	}

	/**
	 * IsFavorite is left out, so a new row holds NULL there, and isFunctionFav reports it as not
	 * favourite until FavFunction sets it. The seven bound strings fill the ? marks in column
	 * order, from CrDateTime to ViewPath.
	 */
	public void insertDataFunctionList(AppFunctionsJson obj) {
		try {
			String query = "INSERT INTO "
					+ "functionList"
					+ " (AppFunctionId,ApplicationId,ChargingAmount,ChargingLocationId,MapContentId,FeeFlagId,"
					+ "FunctionOrder,ParentId,PlatformId,CrDateTime,FunctionCode,FunctionDesc,FunctionName,IconPath,"
					+ "LastUpdate,ViewPath,StatusId)" + " VALUES ("
					+ obj.getAppFunctionId() + ","
					+ obj.getApplicationId() + ","
					+ obj.getChargingAmount() + ","
					+ obj.getChargingLocationId() + ","
					+ obj.getMapContentId() + ","
					+ obj.getFeeFlagId() + ","
					+ obj.getFunctionOrder() + ","
					+ obj.getParentId() + ","
					+ obj.getPlatformId() + ","
					+ "?,?,?,?,?,?,?,"
					+ obj.getStatusId() + ")";
			mSqlDatabase.execSQL(query, new Object[] { obj.getCrDateTime(),
					obj.getFunctionCode(), obj.getFunctionDesc(),
					obj.getFunctionName(), obj.getIconPath(),
					obj.getLastUpdate(), obj.getViewPath() });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Rows are matched by AppFunctionId, not the autoincrement id. IsFavorite is not in the SET
	 * list, so a user's favourite mark survives server updates.
	 */
	public void upDateDataFunctionList(AppFunctionsJson obj) {
		try {
			String query = "UPDATE " + "functionList" + " SET "
					+ "ApplicationId" + " = " + obj.getApplicationId() + ","
					+ "ChargingAmount" + " = " + obj.getChargingAmount() + ","
					+ "ChargingLocationId" + " = "
					+ obj.getChargingLocationId() + "," + "MapContentId"
					+ " = " + obj.getMapContentId() + "," + "FeeFlagId"
					+ " = " + obj.getFeeFlagId() + "," + "FunctionOrder" + " = "
					+ obj.getFunctionOrder() + "," + "ParentId" + " = "
					+ obj.getParentId() + "," + "PlatformId" + " = "
					+ obj.getPlatformId() + "," + "CrDateTime" + " = ?,"
					+ "FunctionCode" + " = ?," + "FunctionDesc" + " = ?,"
					+ "FunctionName" + " = ?," + "IconPath" + " = ?,"
					+ "LastUpdate" + " = ?," + "ViewPath" + " = ?,"
					+ "StatusId" + " = "
					+ obj.getStatusId() + ""
					+ " WHERE AppFunctionId" + " = " + obj.getAppFunctionId();
			mSqlDatabase.execSQL(query, new Object[] { obj.getCrDateTime(),
					obj.getFunctionCode(), obj.getFunctionDesc(),
					obj.getFunctionName(), obj.getIconPath(),
					obj.getLastUpdate(), obj.getViewPath() });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * True only when a row with this AppFunctionId has IsFavorite exactly 1; NULL or any other
	 * value gives false.
	 */
	public boolean isFunctionFav(int appFunctionId) {
		boolean isFav = false;
		try {
			String query = "Select * from " + "functionList"
					+ " WHERE AppFunctionId = " + appFunctionId
					+ " AND IsFavorite = 1";
			Cursor c = mSqlDatabase.rawQuery(query, null);
			if (c.getCount() > 0) {
				isFav = true;
			}
			c.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return isFav;
	}

	/**
	 * Writes type straight into IsFavorite: 1 marks a favourite, and any other value makes
	 * isFunctionFav and getFavFunctions skip the row. Errors are dropped without logging.
	 */
	public void FavFunction(int type, int appFunctionId) {
		try {
			String query = "UPDATE " + "functionList" + " SET "
					+ "IsFavorite" + " = " + type + " WHERE AppFunctionId "
					+ "= " + appFunctionId;
			mSqlDatabase.execSQL(query);
		} catch (Exception e) {
		}
	}

	@SuppressWarnings("resource")
	public ArrayList<AppFunctionsJson> getFavFunctions() {
		ArrayList<AppFunctionsJson> listFunction = null;
		try {
			String selectQuery = "SELECT  * FROM " + "functionList"
					+ " where StatusId = 1 AND IsFavorite = 1 "
					+ "ORDER BY ParentId, FunctionOrder";

			Cursor cursor = mSqlDatabase.rawQuery(selectQuery, null);
			if (cursor != null && (cursor.getCount() > 0)) {
				listFunction = new ArrayList<AppFunctionsJson>();
				// looping through all rows and adding to list
				if (cursor.moveToFirst()) {
					do {
						AppFunctionsJson item = cursorToFunction(cursor);
						listFunction.add(item);
					} while (cursor.moveToNext());
				}
			}
			// make sure to close the cursor
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			listFunction = null;
		}

		return listFunction;
	}

	/**
	 * MAX over a text column compares strings, so the result is the latest time only if LastUpdate
	 * values share one sortable format. On an empty table MAX still returns one row holding NULL,
	 * which becomes "".
	 */
	public String getLastUpdateFunctionList() {
		String lastUpdate = "";
		try {
			String query = "SELECT MAX(LastUpdate) as MaxLastUpdate FROM "
					+ "functionList";
			Cursor c = mSqlDatabase.rawQuery(query, null);
			if (c.getCount() > 0) {
				c.moveToFirst();
				lastUpdate = c.getString(c.getColumnIndex("MaxLastUpdate"));
				if (lastUpdate == null) {
					lastUpdate = "";
				}
			}
			c.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return lastUpdate;
	}

	/* -----------END TABLE functionList----------- */

	/* -----------START TABLE FAVORITE DATA----------- */
	public void createTableFavorite(String tableName) {
		// One table per name given by the caller; the column order idItem, chuyenMucId, noiDung is
		// what cursorToItem reads by position.
		String CREATE_TABLE_Name = "CREATE TABLE " + tableName
				+ " ( " + "idItem INTEGER PRIMARY KEY, "
				+ "chuyenMucId integer " + "null, " + "noiDung text null)";
		try {
			if (!isTableExists(tableName)) {
				mSqlDatabase.execSQL(CREATE_TABLE_Name);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * idItem is the primary key, so adding an item that is already stored fails inside the catch
	 * and leaves the first copy.
	 */
	public void insertFavoriteContent(String tableName, int idItem,
			int chuyenMucId, String noiDung) {
		try {
			String query = "INSERT INTO " + tableName + " (idItem,chuyenMucId,noiDung)"
					+ " VALUES (" + idItem + "," + chuyenMucId + ",?)";
			mSqlDatabase.execSQL(query, new Object[] { noiDung });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns true whenever the statement runs, even if no row had that idItem; false only on an
	 * exception.
	 */
	public boolean deleteFavoriteContentById(String tableName, int idItem) {
		boolean flag = true;
		try {
			String query = "DELETE FROM " + tableName + " where idItem = "
					+ idItem;

			mSqlDatabase.execSQL(query);
		} catch (Exception e) {
			flag = false;
			e.printStackTrace();
		}
		return flag;
	}

	public boolean deleteAllFavorite(String tableName) {
		boolean flag = true;
		try {
			String query = "DELETE FROM " + tableName;

			mSqlDatabase.execSQL(query);
		} catch (Exception e) {
			flag = false;
			e.printStackTrace();
		}
		return flag;
	}

	public boolean checkItemIsFavorite(String tableName, int idItem) {
		boolean isFavorite = false;
		try {
			String query = "SELECT * from " + tableName + " where idItem = "
					+ idItem;

			Cursor cursor = mSqlDatabase.rawQuery(query, null);
			if (cursor.getCount() != 0) {
				isFavorite = true;
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isFavorite;
	}

	@SuppressWarnings("resource")
	public List<DanhNgonChucTetObj> getAllItemFavorite(String tableName) {
		List<DanhNgonChucTetObj> listItem = null;
		try {
			String selectQuery = "SELECT  * FROM " + tableName;
			Cursor cursor = mSqlDatabase.rawQuery(selectQuery, null);
			if (cursor != null && (cursor.getCount() > 0)) {
				listItem = new ArrayList<DanhNgonChucTetObj>();
				if (cursor.moveToFirst()) {
					do {
						DanhNgonChucTetObj item = cursorToItem(cursor);
						listItem.add(item);
					} while (cursor.moveToNext());

				}
			}
			// make sure to close the cursor
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}

		} catch (Exception e) {
			e.printStackTrace();
			listItem = null;
		}

		return listItem;
	}

	/**
	 * Reads columns 0, 1 and 2 by position, matching idItem, chuyenMucId and noiDung in
	 * createTableFavorite.
	 */
	private DanhNgonChucTetObj cursorToItem(Cursor cursor) {
		DanhNgonChucTetObj item = new DanhNgonChucTetObj();

		try {
			item.setId(cursor.getInt(0));
			item.setChuyenMucId(cursor.getInt(1));
			item.setNoiDung(cursor.getString(2));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return item;
	}

	/* -----------END TABLE FAVORITE DATA----------- */

	/**
	 * Lay ve id ngay thang
	 */
	public int getNgayThangId(int day, int month) {
		int ngayThangId = 0;
		try {
			Cursor c = mSqlDatabase.rawQuery("Select * from "
					+ "NgayThangs" + " where Ngay="
					+ day + " and Thang=" + month, null);
			// With no matching row, moveToFirst fails and the id stays at 0.
			if (c != null) {
				if (c.moveToFirst()) {
					ngayThangId = c.getInt(c.getColumnIndex("NgayThangId"));
				}
				c.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ngayThangId;
	}

	/**
	 * lay ve danh ngon bat ki
	 */
	public String getQuotationsRandom(int ngayThangId) {
		String quotation = "";
		try {
			String query = "SELECT NgayDanhNgons.DanhNgonId,DanhNgons." + "[NoiDung"
					+ "]" + " FROM NgayDanhNgons INNER JOIN DanhNgons "
					+ "ON NgayDanhNgons.DanhNgonId=DanhNgons.DanhNgonId"
					+ " where NgayDanhNgons." + "[NgayThangId" + "]" + " ="
					+ ngayThangId + " AND NgayDanhNgons." + "TrangThai"
					+ "=1 ORDER BY RANDOM() LIMIT 1";

			Cursor c = mSqlDatabase.rawQuery(query, null);
			// The first query's column is DanhNgons.[NoiDung], so both queries expose a column
			// named NoiDung for the read below.
			if (c.getCount() == 0) {
				c.close();
				query = "Select " + "NoiDung" + " from DanhNgons where "
						+ "TrangThai" + " = 1 " + "ORDER BY RANDOM() LIMIT 1";
				c = mSqlDatabase.rawQuery(query, null);

			}
			c.moveToFirst();
			// If the fallback query also returns no rows, this read throws and the method returns
			// "".
			quotation = c.getString(c.getColumnIndex("NoiDung"));
			c.close();

		} catch (Exception e) {
			e.printStackTrace();
		}

		return quotation;
	}

	/**
	 * The inner query finds the CanChiXungId values linked to the given name through
	 * TuoiXungKhacs, and the outer join turns them back into names. The name is used as a LIKE
	 * pattern, so it matches ASCII letters without regard to case.
	 */
	public String getTuoiXungKhac(String canchi) {
		String tuoixungkhac = "";
		try {
			String query = "SELECT Canchis." + "[TenCanChi"
					+ "]" + " as TenCanChi FROM CanChis INNER JOIN"
					+ " (SELECT TuoiXungKhacs.CanChiXungId " + " FROM Canchis "
					+ "INNER JOIN TuoiXungKhacs ON Canchis.CanChiId=TuoiXungKhacs.CanChiId "
					+ "where " + "Canchis." + "[TenCanChi" + "]" + " "
					+ "like ?) ON Canchis.CanChiId = CanChiXungId";

			Cursor c = mSqlDatabase.rawQuery(query, new String[] { canchi });
			if (c.getCount() != 0) {
				c.moveToFirst();
				for (int i = 0; i < c.getCount(); i++) {
					// A comma follows every name except the last: with two rows A and B the result
					// is "A, B"; with none it stays "".
					if (i == c.getCount() - 1) {
						tuoixungkhac += c.getString(c.getColumnIndex("TenCanChi"));
					} else {
						tuoixungkhac += c.getString(c.getColumnIndex("TenCanChi"))
								+ ", ";
					}
					c.moveToNext();
				}
				c.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return tuoixungkhac;
	}

	/**
	 * Returns four entries in this order: the HyThan, TaiThan and HacThan direction names and
	 * GhiChu. Each is "" when its row is missing or when canchi matches nothing.
	 */
	public String[] getHuongXuatHanh(String canchi) {
		String[] results = new String[4];
		String HyThan = "", TaiThan = "", HacThan = "", GhiChu = "";
		int HyThanId = 0;
		int TaiThanId = 0;
		int HacThanId = 0;
		try {
			Cursor c = mSqlDatabase.rawQuery("Select XHC.* from "
					+ "HuongXuatHanhCanchis" + " XHC, " + "CanChis"
					+ " C where XHC.[CanChiId]=C.[CanChiId]" + " AND C."
					+ "[TenCanChi]" + " like ?", new String[] { canchi });
			if (c.getCount() != 0) {
				c.moveToFirst();
				HyThanId = c.getInt(c.getColumnIndex("HyThanId"));
				TaiThanId = c.getInt(c.getColumnIndex("TaiThanId"));
				HacThanId = c.getInt(c.getColumnIndex("HacThanId"));
				if (c.getString(c.getColumnIndex("GhiChu")) != null) {
					GhiChu = c.getString(c.getColumnIndex("GhiChu"));
				}
				c.close();

				// The three ids read above are looked up one after another in HuongXuatHanhs, each
				// taking TenHuong from its first matching row.
				c = mSqlDatabase.rawQuery("Select * from "
						+ "HuongXuatHanhs" + " where " + "HuongXuatHanhId" + " ="
						+ HyThanId, null);
				if (c.getCount() != 0) {
					c.moveToFirst();
					HyThan = c.getString(c.getColumnIndex("TenHuong"));
				}
				c.close();

				c = mSqlDatabase.rawQuery("Select * from "
						+ "HuongXuatHanhs" + " where " + "HuongXuatHanhId" + " ="
						+ TaiThanId, null);
				if (c.getCount() != 0) {
					c.moveToFirst();
					TaiThan = c.getString(c.getColumnIndex("TenHuong"));
				}
				c.close();

				c = mSqlDatabase.rawQuery("Select * from "
						+ "HuongXuatHanhs" + " where " + "HuongXuatHanhId" + " ="
						+ HacThanId, null);
				if (c.getCount() != 0) {
					c.moveToFirst();
					HacThan = c.getString(c.getColumnIndex("TenHuong"));
				}
				c.close();

			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		results[0] = HyThan;
		results[1] = TaiThan;
		results[2] = HacThan;
		results[3] = GhiChu;
		return results;
	}

	/**
	 * canchi must hold at least two words split by single spaces. For "X Y", can is "X" and chi is
	 * "Y", and further words are ignored. With only one word the [1] access throws, and the method
	 * returns "".
	 */
	public String getSaoTot(int Thang, String canchi) {
		String saoNgayTot = "";
		try {
			String can = canchi.split(" ")[0];
			String chi = canchi.split(" ")[1];
			int canId = 0, chiId = 0;

			Cursor c = mSqlDatabase.rawQuery("Select * FROM CanChis CC, Cans C,"
					+ " Chis Cs " + " WHERE CC.[CanId]=C.[CanId]"
					+ " AND CC.[ChiId]" + " =Cs.[ChiId]  AND "
					+ "C." + "TenCan" + " like ? " + " AND "
					+ "Cs." + "TenChi" + " like ?", new String[] { can, chi });
			// When no CanChis row matches, both ids stay 0 and the next query only finds stars
			// stored with id 0.
			if (c.getCount() != 0) {
				c.moveToFirst();
				chiId = c.getInt(c.getColumnIndex("ChiId"));
				canId = c.getInt(c.getColumnIndex("CanId"));
			}
			c.close();

			// A star is kept for this month if its row matches both ids, or matches the can with
			// ChiId NULL, or matches the chi with CanId NULL.
			String sql = "Select * from SaoNgayTots where SaoNgayTotId in "
					+ " (SELECT SaoNgayTotId FROM SaoNgayTotThangCanChis where Thang ="
					+ Thang + " AND ((CanId=" + canId + " and ChiId = " + chiId + ") OR (CanId ="
					+ canId + " AND ChiId is null ) OR (ChiId =" + chiId + " AND CanId is null )) )";

			c = mSqlDatabase.rawQuery(sql, null);
			c.moveToFirst();
			for (int i = 0; i < c.getCount(); i++) {
				// Each star is written as "* TenSao: TrichDan", with a blank line between entries
				// and none after the last: two rows give "* A: a\n\n* B: b".
				if (i == c.getCount() - 1) {
					saoNgayTot += "* " + c.getString(c.getColumnIndex("TenSao"))
							+ ": "
							+ c.getString(c.getColumnIndex("TrichDan"));
				} else {
					saoNgayTot += "* " + c.getString(c.getColumnIndex("TenSao"))
							+ ": "
							+ c.getString(c.getColumnIndex("TrichDan"))
							+ "\n\n";
				}
				c.moveToNext();
			}
			c.close();

		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return saoNgayTot;
	}

	/**
	 * Works like getSaoTot, but a NULL Thang or NULL CanNamId also matches any month or any year.
	 * The year's can is the first word of canchiNam.
	 */
	public String getSaoXau(int Thang, String canchi, String canchiNam) {
		String saoNgayXau = "";
		try {
			String can = canchi.split(" ")[0];
			String chi = canchi.split(" ")[1];
			String canNam = canchiNam.split(" ")[0];
			int canId = 0, chiId = 0, canNamId = 0;

			Cursor c = mSqlDatabase.rawQuery("Select * FROM CanChis CC, Cans C,"
					+ " Chis Cs " + " WHERE CC.[CanId]=C.[CanId]"
					+ " AND CC.[ChiId]" + " =Cs.[ChiId]  AND "
					+ "C." + "TenCan" + " like ? " + " AND "
					+ "Cs." + "TenChi" + " like ?", new String[] { can, chi });
			if (c.getCount() != 0) {
				c.moveToFirst();
				chiId = c.getInt(c.getColumnIndex("ChiId"));
				canId = c.getInt(c.getColumnIndex("CanId"));
			}
			c.close();
			// Only the can of the year is looked up; the rest of canchiNam is ignored.
			c = mSqlDatabase.rawQuery("Select " + "CanId" + " from "
					+ "Cans" + " where " + "TenCan" + " like ?",
					new String[] { canNam });
			if (c.getCount() != 0) {
				c.moveToFirst();
				canNamId = c.getInt(c.getColumnIndex("CanId"));
			}
			c.close();

			String sql = "Select * from SaoNgayXaus where SaoNgayXauId in "
					+ " (SELECT SaoNgayXauId FROM SaoNgayXauThangCanChis where (Thang ="
					+ Thang + " OR Thang is null ) AND (CanNamId ="
					+ canNamId + " OR CanNamId is null) AND ((CanId=" + canId
					+ " AND ChiId = " + chiId + ") OR (CanId =" + canId
					+ " AND ChiId is null) Or (CanId is null AND ChiId =" + chiId + ")) )";
			c = mSqlDatabase.rawQuery(sql, null);
			c.moveToFirst();
			for (int i = 0; i < c.getCount(); i++) {
				if (i == c.getCount() - 1) {
					saoNgayXau += "* " + c.getString(c.getColumnIndex("TenSao"))
							+ ": "
							+ c.getString(c.getColumnIndex("TrichDan"));
				} else {
					saoNgayXau += "* " + c.getString(c.getColumnIndex("TenSao"))
							+ ": "
							+ c.getString(c.getColumnIndex("TrichDan"))
							+ "\n\n";
				}
				c.moveToNext();
			}
			c.close();

		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return saoNgayXau;
	}

	/**
	 * Looks up CanChiId and ChiId for the given name, then collects TenLoai from BachKys rows for
	 * the month that match by day, by chi or by whole CanChi. The names are joined with ", ".
	 */
	public String getBachKy(int thang, int ngay, String canchi) {
		String bachky = "";
		int canchiId = 0;
		int chiId = 0;

		try {
			Cursor c = mSqlDatabase.rawQuery("Select * from "
					+ "CanChis" + " where " + "TenCanChi"
					+ " like ?", new String[] { canchi });
			if (c.getCount() != 0) {
				c.moveToFirst();
				canchiId = c.getInt(c.getColumnIndex("CanChiId"));
				chiId = c.getInt(c.getColumnIndex("ChiId"));
			}
			c.close();

			// Ngay is matched as an item of a comma-separated list that has commas at both ends:
			// for ngay 5, '%,5,%' matches ",3,5,12," but not ",15,".
			String query = "Select * from " + "BachKys"
					+ " where " + "Thang" + " = " + thang + " and ("
					+ "Ngay" + " like '%," + ngay + ",%' or "
					+ "ChiId" + " = " + chiId
					+ " or " + "CanChiId" + " = " + canchiId + ")";

			c = mSqlDatabase.rawQuery(query, null);
			if (c.getCount() != 0) {
				c.moveToFirst();
				for (int i = 0; i < c.getCount(); i++) {
					String tenbachky = c.getString(c.getColumnIndex("TenLoai"));
					if (i == c.getCount() - 1) {
						bachky += tenbachky;
					} else {
						bachky += tenbachky + ", ";
					}
					c.moveToNext();
				}
			}
			c.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return bachky;
	}

	/**
	 * The result reads "TenNguHanh (TrichDan)"; when canchi is unknown the id stays 0 and the text
	 * is "" unless NguHanhs holds a row with id 0.
	 */
	public String getMenhNgay(String canchi) {
		String menhngay = "";
		int NguHanhId = 0;
		try {
			Cursor c = mSqlDatabase.rawQuery("Select * from "
					+ "CanChis" + " where " + "TenCanChi"
					+ " like ?", new String[] { canchi });
			if (c.getCount() != 0) {
				c.moveToFirst();
				NguHanhId = c.getInt(c.getColumnIndex("NguHanhId"));
			}
			c.close();
			c = mSqlDatabase.rawQuery("Select * from "
					+ "NguHanhs" + " where " + "NguHanhId"
					+ " = " + NguHanhId, null);
			if (c.getCount() != 0) {
				c.moveToFirst();
				menhngay = c.getString(c.getColumnIndex("TenNguHanh"));
				menhngay += " (" + c.getString(c.getColumnIndex("TrichDan"))
						+ ")";
			}
			c.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return menhngay;
	}

	/**
	 * sao is wrapped in % so any TenNgan containing it matches, and NoiDung is taken from the
	 * first row the cursor returns; an empty sao matches every row.
	 */
	public String getNhiThapBatTu(String sao) {
		String nhithapbattu = "";
		try {
			Cursor c = mSqlDatabase.rawQuery("Select * from "
					+ "NhiThapBatTus" + " where " + "TenNgan"
					+ " like ?", new String[] { "%" + sao + "%" });
			if (c.getCount() != 0) {
				c.moveToFirst();
				nhithapbattu = c.getString(c.getColumnIndex("NoiDung"));
			}
			c.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return nhithapbattu;
	}

	/**
	 * Lay ve ngay nay nam xua
	 */
	public String getNgayNayNamXua(int ngayduong, int thangduong) {
		String strNgaynaynamxua = "<p align = 'justify'><b>Sự kiện trong nước :</b> <br/> <br/>";
		try {
			String query = "SELECT * FROM " + "[NgayNayNamXuas]"
					+ " WHERE NgayDuong=" + ngayduong + " AND ThangDuong="
					+ thangduong;
			query += " ORDER BY LoaiNoiDung";
			Cursor c = mSqlDatabase.rawQuery(query, null);
			if (c.getCount() > 0) {
				c.moveToFirst();
				boolean flag = true;
				for (int i = 0; i < c.getCount(); i++) {
					// flag makes the second header appear only once, just before the first row of
					// type 2; rows with a lower type come under the opening header.
					if (c.getInt(c.getColumnIndex("LoaiNoiDung")) == 2 && flag) {
						strNgaynaynamxua += "<b>Sự kiện quốc tế:</b> <br/> <br/>";
						flag = false;
					}
					String value = c.getString(c.getColumnIndex("NoiDung"));
					strNgaynaynamxua += "* " + value + "<br/><br/>";
					c.moveToNext();
				}
			}
			c.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		strNgaynaynamxua += "</p>";
		return strNgaynaynamxua;
	}

	/**
	 * type 0, 1 and 2 choose DanhNgons, NgayDanhNgons or NgayNayNamXuas, and any other value
	 * returns "". When the chosen table is empty, MAX yields NULL and getString returns null
	 * rather than "".
	 */
	public String getLastUpdateClient(int type) {
		String lastUpdateClient = "";
		try {
			Cursor c = null;
			switch (type) {
			case 0:
				c = mSqlDatabase.rawQuery("SELECT MAX(NgaySua) as MaxLastUpdate FROM DanhNgons", null);
				break;
			case 1:
				c = mSqlDatabase.rawQuery("SELECT MAX(NgaySua) as MaxLastUpdate FROM NgayDanhNgons", null);
				break;
			case 2:
				c = mSqlDatabase.rawQuery("SELECT MAX(NgaySua) as MaxLastUpdate FROM NgayNayNamXuas", null);
				break;
			default:
				break;
			}
			
			if (c != null && c.getCount() != 0) {
				c.moveToFirst();
				lastUpdateClient = c.getString(c.getColumnIndex("MaxLastUpdate"));
				c.close();
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}

		return lastUpdateClient;
	}

	/**
	 * Index 0, 1 and 2 choose the same three tables as getLastUpdateClient. The result is true
	 * when a row with that id exists. The update methods below use it to choose between UPDATE and
	 * INSERT.
	 */
	public boolean checkIdTable(int indexTable, int id) {
		boolean flag = false;
		try {
			Cursor c = null;
			switch (indexTable) {
			case 0:
					// check in DanhNgon table
				c = mSqlDatabase.rawQuery("SELECT * FROM DanhNgons WHERE DanhNgonId = "	+ id, null);
				break;
			case 1:
					// check in NgayDanhNgon table
				c = mSqlDatabase.rawQuery("SELECT * FROM NgayDanhNgons WHERE NgayDanhNgonId = " + id, null);
				break;
			case 2:
					// check in NgayNayNamXua table
				c = mSqlDatabase.rawQuery("SELECT * FROM NgayNayNamXuas WHERE NgayNayNamXuaId = " + id, null);
				break;
			default:
				break;
			}
			if (c.getCount() != 0) {
				flag = true;
			}
			c.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}

	/**
	 * Updates the row when the id exists, otherwise inserts one. NgaySua is the only bound value.
	 * Only SQLException is caught here, so other runtime exceptions reach the caller.
	 */
	public void updateNgayDanhNgons(int NgayDanhNgonId, int NgayThangId,
			int DanhNgonId, String NgaySua, int NguoiSua, int TrangThai) {
		try {
			String query = "";
			if (checkIdTable(1,
					NgayDanhNgonId)) {
				query = "UPDATE NgayDanhNgons SET NgayDanhNgonId = " + NgayDanhNgonId
						+ ",NgayThangId=" + NgayThangId + ",DanhNgonId="
						+ DanhNgonId + ",NgaySua=?,NguoiSua="
						+ NguoiSua + ",TrangThai=" + TrangThai + " WHERE NgayDanhNgonId = " + NgayDanhNgonId;
			} else {

				// No column list is given, so the values must follow the table's own column order,
				// with NgaySua bound to the single ? mark.
				query = "INSERT INTO NgayDanhNgons VALUES (" + NgayDanhNgonId + "," + NgayThangId
						+ "," + DanhNgonId + ",?,'" + NguoiSua
						+ "'," + TrangThai + ")";

			}
			mSqlDatabase.execSQL(query, new Object[] { NgaySua });
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same upsert pattern: NoiDung and NgaySua are bound in that order in both branches. The
	 * INSERT depends on DanhNgons having exactly these five columns in this order.
	 */
	public void updateDanhNgons(int DanhNgonId, String NoiDung, String NgaySua,
			int NguoiSua, int TrangThai) {
		try {
			String query = "";
			if (checkIdTable(0, DanhNgonId)) {
				query = "UPDATE DanhNgons SET DanhNgonId = " + DanhNgonId + ",NoiDung=?"
						+ ",NgaySua=?,NguoiSua="
						+ NguoiSua + ",TrangThai=" + TrangThai + " WHERE DanhNgonId = " + DanhNgonId;
			} else {
				query = "INSERT INTO DanhNgons VALUES (" + DanhNgonId + ",?,?,"
						+ NguoiSua + "," + TrangThai + ")";
			}
			mSqlDatabase.execSQL(query, new Object[] { NoiDung, NgaySua });

		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Upserts by NgayNayNamXuaId; both branches place NoiDung before NgaySua, matching the order
	 * of the bound array.
	 */
	public void updateNgayNayNamXuas(int LoaiNoiDung, int NgayAm,
			int NgayDuong, int NgayNayNamXuaId, String NgaySua, String NoiDung,
			int ThangAm, int ThangDuong, int TrangThai) {

		try {
			String query = "";
			if (checkIdTable(2, NgayNayNamXuaId)) {
				 query = "UPDATE NgayNayNamXuas SET NgayNayNamXuaId = " + NgayNayNamXuaId
						 + ",LoaiNoiDung = " + LoaiNoiDung + ",NgayDuong = "
						 + NgayDuong + ",ThangDuong = " + ThangDuong + ",NgayAm = "
						 + NgayAm + ",ThangAm = " + ThangAm + ",NoiDung = ?"
						 + ",NgaySua=?,TrangThai="
						 + TrangThai + " WHERE NgayNayNamXuaId = " + NgayNayNamXuaId;
			} else {
				 query = "INSERT INTO NgayNayNamXuas (NgayNayNamXuaId,LoaiNoiDung,NgayDuong,ThangDuong,NgayAm,"
						 + "ThangAm,NoiDung,NgaySua,TrangThai)"
						 + " VALUES (" + NgayNayNamXuaId + "," + LoaiNoiDung + "," + NgayDuong
						 + "," + ThangDuong
						 + "," + NgayAm + "," + ThangAm + ",?,?,"
						 + TrangThai + ")";
			}
			mSqlDatabase.execSQL(query, new Object[] { NoiDung, NgaySua });
			// Logs the final SQL text, with ? marks instead of values, at error level after the
			// statement has run.
			Log.e("query", "" + query);

		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Indexes the columns used in the WHERE clauses of getSaoXau, getTuoiXungKhac, getSaoTot and
	 * getNgayThangId.
	 */
	public void createIndex() {
		String query = "CREATE INDEX [idx_SaoNgayXauThangCanChis_Can_Chi]"
				+ " ON [SaoNgayXauThangCanChis] (Thang, CanId, ChiId);"
				+ " CREATE INDEX [idx_TuoiXungKhacs_CanChiId] ON [TuoiXungKhacs] (CanChiId);"
				+ " CREATE INDEX [idx_SaoNgayTotThangCanChis_Thang_Can_Chi] ON [SaoNgayTotThangCanChis] (Thang, CanId, ChiId);"
				+ " CREATE INDEX [idx_NgayThangs_Ngay_Thang] ON [NgayThangs] ([Ngay], Thang);";

		// execSQL runs a single statement, so the script is split on ";". The text ends with a
		// semicolon, and split drops the empty piece after it, leaving four statements. Each runs
		// in its own try, so an index that already exists only fails that one statement.
		for (String statement : query.split(";")) {
			try {
				mSqlDatabase.execSQL(statement);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

	}

	/**
	 * Opens the copied file as version DATABASE_VERSION; its schema comes from the asset, not from
	 * onCreate.
	 */
	private class SQLiteRssHelper extends SQLiteOpenHelper {

		private Context myContext;
		/** Set by onUpgrade: the open file is older than the bundled one and is replaced once closed. */
		private boolean mUpgraded = false;

		public SQLiteRssHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
			myContext = context;
		}

		/**
		 * Order matters: the file must exist before super opens it, or an empty database is
		 * created instead. If opening ran onUpgrade, this connection is closed, the file is
		 * deleted and copied again, and the new copy is opened.
		 */
		@Override
		public synchronized SQLiteDatabase getWritableDatabase() {
			createDataBase();
			SQLiteDatabase db = super.getWritableDatabase();
			if (mUpgraded) {
				// The old file is deleted only after this connection to it is closed, and the
				// fresh copy is then opened instead.
				mUpgraded = false;
				close();
				try {
					myContext.deleteDatabase(DATABASE_NAME);
					createDataBase();
				} catch (Exception e) {
					e.printStackTrace();
				}
				db = super.getWritableDatabase();
			}
			return db;
		}

		/**
		 * Copies only when the file is missing; a failed copy is logged, and the open that follows
		 * then creates an empty database.
		 */
		public void createDataBase() {
			boolean dbExist = checkDataBase();
			if (!dbExist) {
				try {
					copyDataBase();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		private boolean checkDataBase() {
			File dbFile = new File(DB_PATH + DATABASE_NAME);
			return dbFile.exists();
		}

		// Copy the database from assets
		private void copyDataBase() throws IOException {
			InputStream myInput = myContext.getAssets().open(DB_ASSERT_NAME);
			String outFileName = DB_PATH + DATABASE_NAME;
			File f = new File(outFileName);
			try {
				f.getParentFile().mkdirs();
				f.createNewFile();
				OutputStream myOutput = new FileOutputStream(f);
				try {
					byte[] buffer = new byte[1024];
					int length;
					while ((length = myInput.read(buffer)) > 0) {
						myOutput.write(buffer, 0, length);
					}
					myOutput.flush();
				} finally {
					myOutput.close();
				}
			} catch (IOException e) {
				// A partly written file would pass checkDataBase, so it is removed.
				f.delete();
				throw e;
			} finally {
				myInput.close();
			}
		}

		/**
		 * Left empty because the tables come with the copied asset; if the copy has failed, the
		 * new empty file gets no tables here.
		 */
		@Override
		public void onCreate(SQLiteDatabase db) {
		}

		/**
		 * Only sets the flag, because replacing the file cannot be done while this open is still
		 * running; getWritableDatabase does the replacement afterwards.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			mUpgraded = true;
		}
	}

}
