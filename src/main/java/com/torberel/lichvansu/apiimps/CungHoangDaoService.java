/*
 * Declares two Retrofit GETs keyed by a string path segment: one returns a list of
 * CungHoangDaoTongQuan, the other a paged Focus of articles.
 */
package com.torberel.lichvansu.apiimps;

import com.torberel.lichvansu.objects.CungHoangDaoTongQuan;
import com.torberel.lichvansu.objects.Focus;
import com.torberel.lichvansu.objects.ResponseObj;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface CungHoangDaoService {

    @GET("CungHoangDao/TongQuan/{TenCungHoangDao}")
    Call<ResponseObj<List<CungHoangDaoTongQuan>>> GetTongQuanByCungHoangDao(@Path("TenCungHoangDao") String _cungHoangDaoId);

    /**
     * Page index and size are path segments, as in the article endpoints.
     */
    @GET("CungHoangDao/TinTuc/{TenCungHoangDao}/page/{PageIndex}/pagesize/{PageSize}")
    Call<ResponseObj<Focus>> GetArticleByCungHoangDao(@Path("TenCungHoangDao") String _cungHoangDao, @Path("PageIndex") int _pageIndex, @Path("PageSize") int _pageSize);

}
