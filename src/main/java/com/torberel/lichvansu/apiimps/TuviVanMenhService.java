/*
 * Declares Retrofit GETs under TuViVanMenh, each filling its path segments from the arguments in
 * order. Every method returns ResponseObj<TuViVanMenh>, so one model type carries all these
 * results. Date and text arguments are strings, while several year and month arguments are ints.
 */
package com.torberel.lichvansu.apiimps;

import com.torberel.lichvansu.objects.ResponseObj;
import com.torberel.lichvansu.objects.TuViVanMenh;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface TuviVanMenhService {
    /**
     * A full name goes into the path, so Retrofit percent-encodes its spaces and other reserved
     * characters.
     */
    @GET("TuViVanMenh/TuViTronDoi/{FullName}/{NgaySinhDL}/{GenderName}")
    Call<ResponseObj<TuViVanMenh>> GetTuViTronDoi(@Path("FullName") String _FullName, @Path("NgaySinhDL") String _NgaySinhDL, @Path("GenderName") String _GenderName);

    /**
     * The int NamCanXem is written as its decimal text, so 5 becomes the segment 5.
     */
    @GET("TuViVanMenh/SaoHan/{NgaySinhDL}/{GioiTinh}/{NamCanXem}")
    Call<ResponseObj<TuViVanMenh>> GetSaoHan(@Path("NgaySinhDL") String _NgaySinhDL, @Path("GioiTinh") String _GioiTinh, @Path("NamCanXem") int _NamCanXem);

    /**
     * Unlike GetSaoHan, every segment here, year and age included, is a String, so callers format
     * the numbers.
     */
    @GET("TuViVanMenh/XemSaoHanTheoTuoi/{Year}/{Tuoi}/{GioiTinh}/{can}/{chi}")
    Call<ResponseObj<TuViVanMenh>> GetSaoHanTheoTuoi(@Path("Year") String _Year, @Path("Tuoi") String _Tuoi, @Path("GioiTinh") String _GioiTinh, @Path("can") String _can, @Path("chi") String _chi);

    @GET("TuViVanMenh/XongDat/{NgaySinhDL}/{NamCanXem}")
    Call<ResponseObj<TuViVanMenh>> GetXongDat(@Path("NgaySinhDL") String _NgaySinhDL, @Path("NamCanXem") int _NamCanXem);

    /**
     * Keyed by year and can and chi strings, not a birth date as in GetXongDat.
     */
    @GET("TuViVanMenh/XongDatTheoTuoi/{Year}/{can}/{chi}")
    Call<ResponseObj<TuViVanMenh>> GetXongDatTheoTuoi(@Path("Year") String _Year, @Path("can") String _can, @Path("chi") String _chi);

    /**
     * Takes both parents' birth date strings and an int year for the child.
     */
    @GET("TuViVanMenh/SinhConHopTuoi/{NgaySinhBo}/{NgaySinhMe}/{NamSinhCon}")
    Call<ResponseObj<TuViVanMenh>> GetSinhConHopTuoi(@Path("NgaySinhBo") String _NgaySinhBo, @Path("NgaySinhMe") String _NgaySinhMe, @Path("NamSinhCon") int _NamSinhCon);

    @GET("TuViVanMenh/TinhDuyen/{NgaySinhNam}/{NgaySinhNu}")
    Call<ResponseObj<TuViVanMenh>> GetTinhDuyen(@Path("NgaySinhNam") String _NgaySinhNam, @Path("NgaySinhNu") String _NgaySinhNu);

    @GET("TuViVanMenh/TuoiKetHonNu/{NgaySinhDL}/{NamDuDinhCuoi}")
    Call<ResponseObj<TuViVanMenh>> GetTuoiKetHonNu(@Path("NgaySinhDL") String _NgaySinhDL,@Path("NamDuDinhCuoi") int _NamDuDinhCuoi);

    @GET("TuViVanMenh/TuoiXayNha/{NgaySinhDL}/{NamCanXem}")
    Call<ResponseObj<TuViVanMenh>> GetTuoiXayNha(@Path("NgaySinhDL") String _NgaySinhDL,@Path("NamCanXem") int _NamCanXem);

    @GET("TuViVanMenh/VanTrinhNam/{NgaySinhDL}")
    Call<ResponseObj<TuViVanMenh>> GetVanTrinhNam(@Path("NgaySinhDL") String _NgaySinhDL);

    /**
     * ThangCanXem goes into the path as digits, so month 3 gives VanTrinhThang/date/3.
     */
    @GET("TuViVanMenh/VanTrinhThang/{NgaySinhDL}/{ThangCanXem}")
    Call<ResponseObj<TuViVanMenh>> GetVanTrinhThang(@Path("NgaySinhDL") String _NgaySinhDL,@Path("ThangCanXem") int _ThangCanXem);

    /**
     * Four string segments in fixed order: birth date, gender, date of death, hour of death.
     */
    @GET("TuViVanMenh/TrungTang/{NgaySinhDL}/{GioiTinh}/{NgayMatDL}/{GioMat}")
    Call<ResponseObj<TuViVanMenh>> GetTrungTang(@Path("NgaySinhDL") String _NgaySinhDL,
                                                @Path("GioiTinh") String _GioiTinh,
                                                @Path("NgayMatDL") String _NgayMatDL,
                                                @Path("GioMat") String _GioMat);

    /**
     * Same two arguments as GetNguHanhXoso; only the path differs.
     */
    @GET("TuViVanMenh/NguHanh/{NgaySinhDL}/{NgayCanXemDL}")
    Call<ResponseObj<TuViVanMenh>> GetNguHanh(@Path("NgaySinhDL") String _NgaySinhDL,@Path("NgayCanXemDL") String _NgayCanXemDL);

    @GET("TuViVanMenh/NguHanhXoso/{NgaySinhDL}/{NgayCanXemDL}")
    Call<ResponseObj<TuViVanMenh>> GetNguHanhXoso(@Path("NgaySinhDL") String _NgaySinhDL,@Path("NgayCanXemDL") String _NgayCanXemDL);

}
