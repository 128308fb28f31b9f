/*
 * Declares Retrofit GETs under PhongThuy: three lookups keyed by a birth date plus a gender or
 * phone number, and a list, paged category and detail sequence.
 */
package com.torberel.lichvansu.apiimps;

import com.torberel.lichvansu.objects.ArticleDetail;
import com.torberel.lichvansu.objects.Category;
import com.torberel.lichvansu.objects.PtHuongNha;
import com.torberel.lichvansu.objects.PtPhoneNumber;
import com.torberel.lichvansu.objects.PtPhongNgu;
import com.torberel.lichvansu.objects.ResponseObj;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface PhongThuyService {

    @GET("PhongThuy/PhongNgu/{NgaySinhDL}/{GioiTinh}")
    Call<ResponseObj<PtPhongNgu>> GetPhongThuyPhongNgu(@Path("NgaySinhDL") String _NgaySinhDL, @Path("GioiTinh") String _GioiTinh);

    /**
     * Keeping the phone number a String preserves leading zeros that an int would drop.
     */
    @GET("PhongThuy/SoDienThoai/{NgaySinhDL}/{SoDienThoai}")
    Call<ResponseObj<PtPhoneNumber>> GetPhongThuySoDienThoai(@Path("NgaySinhDL") String _NgaySinhDL, @Path("SoDienThoai") String _SoDienThoai);

    @GET("PhongThuy/HuongNha/{NgaySinhDL}/{GioiTinh}")
    Call<ResponseObj<PtHuongNha>> GetPhongThuyHuongNha(@Path("NgaySinhDL") String _NgaySinhDL, @Path("GioiTinh") String _GioiTinh);

    /**
     * The category ids from this list feed GetByCate, whose article ids feed GetByArticleId.
     */
    @GET("PhongThuy/ChieuTaiHoaSat")
    Call<ResponseObj<List<Category>>> GetListChieuTaiHoaSat();

    /**
     * Shares its name with ArticleService.GetByCate but calls a different path and is a separate
     * interface, so the two are not interchangeable.
     */
    @GET("PhongThuy/ChieuTaiHoaSat/cate/{CateId}/page/{PageIndex}/pagesize/{PageSize}")
    Call<ResponseObj<Category>> GetByCate(@Path("CateId") int _cateId, @Path("PageIndex") int _pageIndex, @Path("PageSize") int _pageSize);

    @GET("PhongThuy/ChieuTaiHoaSat/{ArticleId}")
    Call<ResponseObj<ArticleDetail>> GetByArticleId(@Path("ArticleId") int _articleId);
}
