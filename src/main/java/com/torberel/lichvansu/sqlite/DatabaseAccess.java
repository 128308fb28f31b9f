/*
 * Read-only SELECT lookups against the database reached through DatabaseOpenHelper, each turning
 * query results into display text or an id. One shared instance keeps the first context it was
 * given. Every method opens the database through DatabaseOpenHelper.instance(mContext).open() and
 * closes the helper in a finally block, so each call reads everything it needs into strings before
 * returning. Most lookups first resolve a name such as a Can Chi string into numeric ids, then
 * feed those ids into a second query. A failure is printed and the method returns what it had
 * built so far, usually an empty string or 0.
 */
package com.torberel.lichvansu.sqlite;

import android.content.Context;
import android.database.Cursor;

import com.torberel.lichvansu.utils.ConstantHelper;

public class DatabaseAccess {
    private Context mContext;
    /**
     * Created on the first getInstance call and never replaced, so contexts passed to later calls
     * are ignored.
     */
    private static DatabaseAccess instance;
    private DatabaseAccess(Context mContext)
    {
        this.mContext = mContext;
    }
    public static DatabaseAccess getInstance(final Context context)
    {
        if(instance == null)
        {
            instance = new DatabaseAccess(context);
        }
        return instance;
    }

    /**
     * Finds the TenCanChi names linked to the given name through TuoiXungKhacs and joins them with
     * ", ". For example, matches A and B give "A, B" with no trailing separator. The name is
     * matched with LIKE, so a % or _ in it acts as a wildcard, and no match gives an empty string.
     */
    public String getTuoiXungKhac(String can_Chi)
    {
        String s="";
        try {
            String query = "SELECT Canchis.[TenCanChi] as TenCanChi FROM CanChis INNER JOIN (SELECT TuoiXungKhacs.CanChiXungId  FROM Canchis INNER JOIN TuoiXungKhacs ON Canchis.CanChiId=TuoiXungKhacs.CanChiId where Canchis.[TenCanChi] like ?) ON Canchis.CanChiId = CanChiXungId";

            Cursor cursor = DatabaseOpenHelper.instance(mContext).open().rawQuery(query, new String[]{can_Chi});
            if(cursor.getCount() != 0) {
                cursor.moveToFirst();
                for(int i = 0 ; i< cursor.getCount();i++) {
                    if (i == cursor.getCount() - 1) {
                        s += cursor.getString(cursor.getColumnIndex("TenCanChi"));
                    } else {
                        s += cursor.getString(cursor.getColumnIndex("TenCanChi")) + ", ";
                    }
                    cursor.moveToNext();
                }
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            DatabaseOpenHelper.instance(mContext).close();
        }
        return s;
    }
    /**
     * Returns four strings: the TenHuong values for the HyThanId, TaiThanId and HacThanId of the
     * first matching HuongXuatHanhCanchis row, followed by its GhiChu. Each slot stays empty when
     * its row or lookup finds nothing.
     */
    public String[] getHuongXuatHanh(String can_Chi) {
        String hy_than = "";
        String tai_than = "",hac_than="";
        String note = "";
        try {
            Cursor cursor = DatabaseOpenHelper.instance(mContext).open().rawQuery("Select XHC.* from HuongXuatHanhCanchis XHC, CanChis C where XHC.[CanChiId]=C.[CanChiId] AND C.[TenCanChi] like ?", new String[]{can_Chi});
            if (cursor.getCount() != 0) {
                cursor.moveToFirst();
                int hygiot = cursor.getInt(cursor.getColumnIndex("HyThanId"));
                int taithanId = cursor.getInt(cursor.getColumnIndex("TaiThanId"));
                int hacthanId = cursor.getInt(cursor.getColumnIndex("HacThanId"));
                // A null GhiChu leaves note as an empty string instead of null.
                if (cursor.getString(cursor.getColumnIndex("GhiChu")) != null) {
                    note = cursor.getString(cursor.getColumnIndex("GhiChu"));
                }
                cursor.close();
                // Each direction id is looked up on its own, so one missing HuongXuatHanhs row
                // empties only its own slot.
                cursor = DatabaseOpenHelper.instance(mContext).open().rawQuery("Select * from HuongXuatHanhs where HuongXuatHanhId =" + hygiot, null);
                if (cursor.getCount() != 0) {
                    cursor.moveToFirst();
                    //hygiot
                    hy_than = cursor.getString(cursor.getColumnIndex("TenHuong"));
                }
                cursor.close();
                cursor = DatabaseOpenHelper.instance(mContext).open().rawQuery("Select * from HuongXuatHanhs where HuongXuatHanhId =" + taithanId, null);
                if (cursor.getCount() != 0) {
                    cursor.moveToFirst();
                    //taithan
                    tai_than = cursor.getString(cursor.getColumnIndex("TenHuong"));
                }
                cursor.close();
                cursor = DatabaseOpenHelper.instance(mContext).open().rawQuery("Select * from HuongXuatHanhs where HuongXuatHanhId =" + hacthanId, null);
                if (cursor.getCount() != 0) {
                    cursor.moveToFirst();
                    //hacthan
                    hac_than = cursor.getString(cursor.getColumnIndex("TenHuong"));
                }
            }
            // Closes whichever cursor was opened last: the first one when no row matched,
            // otherwise the third lookup's.
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            DatabaseOpenHelper.instance(mContext).close();
        }
        String[] result = new String[4];
        result[0] = hy_than;
        result[1] = tai_than;
        result[2] = hac_than;
        result[3] = note;
        return result;
    }
    /**
     * Splits Can_Chi at spaces and takes the first word as the Can and the second as the Chi. A
     * value without a space throws inside the try, which yields an empty string, and names that
     * find no match leave both ids at 0.
     */
    public String getSaoTot(int Thang, String Can_Chi)
    {
        String s="";
        try {
            String ten[] = Can_Chi.split(" ");
            String Can = ten[0];
            String Chi = Can_Chi.split(" ")[1];
            Cursor cursor = DatabaseOpenHelper.instance(mContext).open().rawQuery("Select * FROM CanChis CC, Cans C, Chis Cs  WHERE CC.[CanId]=C.[CanId] AND CC.[ChiId] =Cs.[ChiId]  AND C.TenCan like ?  AND Cs.TenChi like ?", new String[]{Can, Chi});
            int idChi = 0, idCan = 0;
            if (cursor.getCount() != 0) {
                cursor.moveToFirst();
                idChi = cursor.getInt(cursor.getColumnIndex("ChiId"));
                idCan = cursor.getInt(cursor.getColumnIndex("CanId"));
            }
            cursor.close();
            // A SaoNgayTots row qualifies for the month when its link row matches both ids, or
            // matches the Can with a null ChiId, or matches the Chi with a null CanId.
            String query = "Select * from SaoNgayTots where SaoNgayTotId in  (SELECT SaoNgayTotId FROM SaoNgayTotThangCanChis where Thang =" + Thang + " AND ((CanId=" + idCan + " and ChiId = " + idChi + ") OR (CanId =" + idCan + " AND ChiId is null ) OR (ChiId =" + idChi + " AND CanId is null )) )";
            Cursor cursor_query = DatabaseOpenHelper.instance(mContext).open().rawQuery(query, null);
            cursor_query.moveToFirst();
            // Each row becomes "* TenSao: TrichDan", with a blank line between rows; for example,
            // two rows give "* X: a\n\n* Y: b". An empty result skips the loop and returns an
            // empty string.
            for (int i = 0 ; i< cursor_query.getCount();i++) {
                if (i == cursor_query.getCount() - 1) {
                    s += "* " + cursor_query.getString(cursor_query.getColumnIndex("TenSao")) + ": " + cursor_query.getString(cursor_query.getColumnIndex("TrichDan"));
                } else {
                    s += "* " + cursor_query.getString(cursor_query.getColumnIndex("TenSao")) + ": " + cursor_query.getString(cursor_query.getColumnIndex("TrichDan")) + "\n\n";
                }
                cursor_query.moveToNext();
            }
            cursor_query.close();
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            DatabaseOpenHelper.instance(mContext).close();
        }
        return s;
    }
    /**
     * Works like getSaoTot, but a link row with a null Thang applies to every month. Rows are also
     * filtered by the year's Can, taken from the first word of Can_Nam, and a null CanNamId
     * applies to every year.
     */
    public String getSaoXau(int Thang, String Can_Chi,String Can_Nam)
    {
        String s="";
        try {
            String ten[] = Can_Chi.split(" ");
            String Can = ten[0];
            String Chi = Can_Chi.split(" ")[1];
            String temp = Can_Nam.split(" ")[0];
            Cursor cursor = DatabaseOpenHelper.instance(mContext).open().rawQuery("Select * FROM CanChis CC, Cans C, Chis Cs  WHERE CC.[CanId]=C.[CanId] AND CC.[ChiId] =Cs.[ChiId]  AND C.TenCan like ?  AND Cs.TenChi like ?", new String[]{Can, Chi});
            int idChi = 0, idCan = 0,idCanNam = 0;
            if (cursor.getCount() != 0) {
                cursor.moveToFirst();
                idChi = cursor.getInt(cursor.getColumnIndex("ChiId"));
                idCan = cursor.getInt(cursor.getColumnIndex("CanId"));
            }
            cursor.close();
            // idCanNam stays 0 when the year's Can name finds no match.
            cursor = DatabaseOpenHelper.instance(mContext).open().rawQuery("Select CanId from Cans where TenCan like ?", new String[]{temp});
            if (cursor.getCount() != 0) {
                cursor.moveToFirst();
                idCanNam = cursor.getInt(cursor.getColumnIndex("CanId"));
            }
            cursor.close();
            String query = "Select * from SaoNgayXaus where SaoNgayXauId in  (SELECT SaoNgayXauId FROM SaoNgayXauThangCanChis where (Thang =" + Thang + " OR Thang is null ) AND (CanNamId =" + idCanNam + " OR CanNamId is null) AND ((CanId=" + idCan + " AND ChiId = " + idChi + ") OR (CanId =" + idCan + " AND ChiId is null) Or (CanId is null AND ChiId =" + idChi + ")) )";
            Cursor cursor_query = DatabaseOpenHelper.instance(mContext).open().rawQuery(query, null);
            cursor_query.moveToFirst();
            for (int i = 0 ; i< cursor_query.getCount();i++){
                if (i == cursor_query.getCount() - 1) {
                    s += "* " + cursor_query.getString(cursor_query.getColumnIndex("TenSao")) + ": " + cursor_query.getString(cursor_query.getColumnIndex("TrichDan"));
                } else {
                    s += "* " + cursor_query.getString(cursor_query.getColumnIndex("TenSao")) + ": " + cursor_query.getString(cursor_query.getColumnIndex("TrichDan")) + "\n\n";
                }
                cursor_query.moveToNext();
            }
            cursor_query.close();
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            DatabaseOpenHelper.instance(mContext).close();
        }
        return s;
    }
    /**
     * Collects TenLoai from the BachKys rows for the month that match the day number, the day's
     * Chi or its full Can Chi, with any one condition enough. The names are joined by a bare comma
     * with no trailing comma.
     */
    public String getBachKy(int Thang, int Ngay, String Can_Chi)
    {
        String s="";
        try {
            Cursor cursor = DatabaseOpenHelper.instance(mContext).open().rawQuery("Select * from CanChis where TenCanChi like ?", new String[]{Can_Chi});
            int idChi = 0, idCanChi = 0;
            if (cursor.getCount() != 0) {
                cursor.moveToFirst();
                idCanChi = cursor.getInt(cursor.getColumnIndex("CanChiId"));
                idChi = cursor.getInt(cursor.getColumnIndex("ChiId"));
            }
            cursor.close();
            // The day is searched for with a comma on each side, so day 5 matches ",5," but not
            // ",15,", and a day not written with commas on both sides does not match.
            String query = "Select * from BachKys where Thang = " + Thang + " and (Ngay like '%," + Ngay + ",%' or ChiId = " + idChi + " or CanChiId = " + idCanChi + ")";
            Cursor cursor_query = DatabaseOpenHelper.instance(mContext).open().rawQuery(query, null);
            if (cursor_query.getCount() != 0) {
                cursor_query.moveToFirst();
                for (int i = 0 ; i< cursor_query.getCount();i++){
                    String noidung = cursor_query.getString(cursor_query.getColumnIndex("TenLoai"));
                    if (i == cursor_query.getCount() - 1) {
                        s += noidung;
                    } else {
                        s += noidung + ",";
                    }
                    cursor_query.moveToNext();
                }
            }
            cursor_query.close();
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            DatabaseOpenHelper.instance(mContext).close();
        }
        return s;
    }

    /**
     * Returns the NguHanhs name with its TrichDan in parentheses, then ConstantHelper.splitText,
     * then the CanChis Content. The separator is appended even when both parts are empty.
     */
    public String getMenhNgay(String can_chi)
    {
        String s="";
        String  thuCan="";
        try {
            int nguHanhId = 0;
            Cursor cursor = DatabaseOpenHelper.instance(mContext).open().rawQuery("Select * from CanChis where TenCanChi like ?", new String[]{can_chi});
            if (cursor.getCount() != 0) {
                cursor.moveToFirst();
                // An unmatched name leaves nguHanhId at 0, and that 0 is what the second query
                // then looks up.
                nguHanhId = cursor.getInt(cursor.getColumnIndex("NguHanhId"));
                thuCan = cursor.getString(cursor.getColumnIndex("Content"));
            }
            cursor.close();
            Cursor cursor_query = DatabaseOpenHelper.instance(mContext).open().rawQuery("Select * from NguHanhs where NguHanhId = " + nguHanhId, null);
            if (cursor_query.getCount() != 0) {
                cursor_query.moveToFirst();
                s += cursor_query.getString(cursor_query.getColumnIndex("TenNguHanh"));
                s += " (" + cursor_query.getString(cursor_query.getColumnIndex("TrichDan")) +")";
            }
            cursor_query.close();
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            DatabaseOpenHelper.instance(mContext).close();
        }
        return s + ConstantHelper.splitText + thuCan;
    }
    /**
     * Wraps s in % so that TenNgan matches when it contains s anywhere, and returns the NoiDung of
     * the first row only.
     */
    public String getNhiThapBatTu(String s)
    {
        String ks="";
        try {
            Cursor cursor = DatabaseOpenHelper.instance(mContext).open().rawQuery("Select * from NhiThapBatTus where TenNgan like ?", new String[]{"%" + s + "%"});
            if (cursor.getCount() != 0) {
                cursor.moveToFirst();
                ks = cursor.getString(cursor.getColumnIndex("NoiDung"));
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            DatabaseOpenHelper.instance(mContext).close();
        }
        return ks;
    }
    /**
     * Lists the NoiDung rows for a solar day and month, each prefixed with "/".
     * ConstantHelper.splitText is inserted once, before the first row whose LoaiNoiDung is 2.
     * Sorting by LoaiNoiDung keeps those rows together; for example, types 1, 1, 2 with contents
     * a, b, c give "/a/b" + splitText + "/c".
     */
    public String getNgayNayNamXua(int ngay, int thang)
    {
        String s="";
        try{
            // kt stays 1 until the separator is written, so the separator appears at most once.
            int kt=1;
            String query ="SELECT * FROM [NgayNayNamXuas] WHERE NgayDuong=" + ngay + " AND ThangDuong=" + thang;
            query+=" ORDER BY LoaiNoiDung";
            Cursor cursor = DatabaseOpenHelper.instance(mContext).open().rawQuery(query, null);
            if(cursor.getCount() > 0) {
                cursor.moveToFirst();
                for(int i=0;i<cursor.getCount();i++){
                    if(cursor.getInt(cursor.getColumnIndex("LoaiNoiDung"))==2 && kt==1 ){
                        s+=ConstantHelper.splitText;
                        kt=0;
                    }
                    s = s+"/" + cursor.getString(cursor.getColumnIndex("NoiDung"));
                    cursor.moveToNext();
                }
            }
            cursor.close();

        }catch(Exception ex)
        {
            ex.printStackTrace();
        }finally {
            DatabaseOpenHelper.instance(mContext).close();
        }
        return s;
    }
    /**
     * Returns the NgayThangId of the first NgayThangs row for the day and month. With no row,
     * reading the empty cursor throws; the inner finally still closes the cursor, and the outer
     * catch leaves the result at 0.
     */
    public int getNgayThangId(int par_Ngay, int par_Thang) {
        int ngayThangId = 0;
        String query;
        try {
            query = "Select * from NgayThangs where Ngay=" + par_Ngay + " and Thang=" + par_Thang;
            Cursor cursor = DatabaseOpenHelper.instance(mContext).open().rawQuery(query, null);
            if (cursor != null) {
                try {
                    cursor.moveToFirst();
                    ngayThangId = cursor.getInt(cursor.getColumnIndex("NgayThangId"));
                } finally {
                    cursor.close();
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }finally {
            DatabaseOpenHelper.instance(mContext).close();
        }
        return ngayThangId;
    }
    /*get danh ngon random*/
    public String getQuotationsRandom(int ngayThangId)
    {
        String s="";
        try {
            // Picks one active (TrangThai=1) quote linked to the day, at random.
            String s2 = "SELECT NgayDanhNgons.DanhNgonId,DanhNgons.[NoiDung] FROM NgayDanhNgons INNER JOIN DanhNgons ON NgayDanhNgons.DanhNgonId=DanhNgons.DanhNgonId where NgayDanhNgons.[NgayThangId] =" + ngayThangId + " AND NgayDanhNgons.TrangThai=1 ORDER BY RANDOM() LIMIT 1";
            Cursor cursor = DatabaseOpenHelper.instance(mContext).open().rawQuery(s2, null);
            //NEU KHONG CO
            if (cursor.getCount() == 0) {
                cursor.close();
                cursor = DatabaseOpenHelper.instance(mContext).open().rawQuery("Select NoiDung from DanhNgons where TrangThai = 1 ORDER BY RANDOM() LIMIT 1", null);
            }
            cursor.moveToFirst();
            s = cursor.getString(cursor.getColumnIndex("NoiDung"));
            cursor.close();

        } catch (Exception e) {
            e.printStackTrace();

        }finally {
            DatabaseOpenHelper.instance(mContext).close();
        }
        return s;
    }
}
