/*
 * Declares Retrofit GETs for TuVi data: a list of TuViTronDoi, one detail object, and a paged
 * Focus of articles.
 */
package com.torberel.lichvansu.apiimps;

import com.torberel.lichvansu.objects.Focus;
import com.torberel.lichvansu.objects.ResponseObj;
import com.torberel.lichvansu.objects.TuViTronDoi;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface TuViService {
    /**
     * Returns a list; the detail call below needs can, chi and gender instead.
     */
    @GET("TuVi/TongQuan/List/{TenConGiap}")
    Call<ResponseObj<List<TuViTronDoi>>> GetListTongQuan(@Path("TenConGiap") String _tenConGiap);

    @GET("TuVi/TongQuan/Detail/{NamSinhCan}/{NamSinhChi}/{GioiTinh}")
    Call<ResponseObj<TuViTronDoi>> GetDetailTuViTronDoi(@Path("NamSinhCan") String _namSinhCan,
                                                        @Path("NamSinhChi") String _namSinhChi,
                                                        @Path("GioiTinh") String _gioiTinh);

    /**
     * Paging is passed in the path, as in ArticleService.
     */
    @GET("TuVi/TinTuc/{TenConGiap}/page/{PageIndex}/pagesize/{PageSize}")
    Call<ResponseObj<Focus>> GetArticleByConGiap(@Path("TenConGiap") String _tenConGiap, @Path("PageIndex") int _pageIndex, @Path("PageSize") int _pageSize);

}
