/*
 * Declares the Retrofit endpoints for articles, category lists, greeting and quote lists, prayer
 * texts and home-page data. Each method only builds a Call; nothing is sent until the caller runs
 * execute() or enqueue(), and a Call runs once, so a retry needs clone(). Every response arrives
 * wrapped in ResponseObj around the model type.
 */
package com.torberel.lichvansu.apiimps;

import com.torberel.lichvansu.objects.Article;
import com.torberel.lichvansu.objects.ArticleDetail;
import com.torberel.lichvansu.objects.Category;
import com.torberel.lichvansu.objects.Focus;
import com.torberel.lichvansu.objects.HomeData;
import com.torberel.lichvansu.objects.ResponseObj;
import com.torberel.lichvansu.objects.Tag;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface ArticleService {
    /**
     * Paging values go into the path, not the query: GetByTag(5, 1, 20) requests
     * Articles/Tag/5/page/1/pagesize/20 under the base URL.
     */
    @GET("Articles/Tag/{TagId}/page/{PageIndex}/pagesize/{PageSize}")
    Call<ResponseObj<Tag>> GetByTag(@Path("TagId") int _tagId, @Path("PageIndex") int _pageIndex, @Path("PageSize") int _pageSize);

    @GET("Articles/Focus/{FocusId}/page/{PageIndex}/pagesize/{PageSize}")
    Call<ResponseObj<Focus>> GetByFocus(@Path("FocusId") int _focusId, @Path("PageIndex") int _pageIndex, @Path("PageSize") int _pageSize);

    @GET("Articles/cate/{CateId}/page/{PageIndex}/pagesize/{PageSize}")
    Call<ResponseObj<Category>> GetByCate(@Path("CateId") int _cateId, @Path("PageIndex") int _pageIndex, @Path("PageSize") int _pageSize);

    @GET("Articles/{ArticleId}")
    Call<ResponseObj<ArticleDetail>> GetByArticleId(@Path("ArticleId") int _articleId);

    /**
     * The ListCate endpoints return a list of Category; the matching Cate endpoints return one
     * Category holding a single page.
     */
    @GET("LoiChuc/ListCate")
    Call<ResponseObj<List<Category>>> GetListCateLoiChuc();

    @GET("LoiChuc/Cate/{CateId}/page/{PageIndex}/pagesize/{PageSize}")
    Call<ResponseObj<Category>> GetListLoiChuc(@Path("CateId") int _cateId, @Path("PageIndex") int _pageIndex, @Path("PageSize") int _pageSize);

    @GET("DanhNgon/ListCate")
    Call<ResponseObj<List<Category>>> GetListCateDanhNgon();

    @GET("DanhNgon/Cate/{CateId}/page/{PageIndex}/pagesize/{PageSize}")
    Call<ResponseObj<Category>> GetListDanhNgon(@Path("CateId") int _cateId, @Path("PageIndex") int _pageIndex, @Path("PageSize") int _pageSize);

    @GET("VanKhan/ListCate")
    Call<ResponseObj<List<Category>>> GetListCateVanKhan();

    /**
     * Unlike the LoiChuc and DanhNgon lists, this one takes no page index or page size.
     */
    @GET("VanKhan/Cate/{CateId}")
    Call<ResponseObj<Category>> GetListVanKhan(@Path("CateId") int _cateId);

    /**
     * The int argument fills the VanKhanId segment, despite its parameter name.
     */
    @GET("VanKhan/Detail/{VanKhanId}")
    Call<ResponseObj<Article>> GetDetailVanKhan(@Path("VanKhanId") int _cateId);

    //Lấy trang home
    @GET("Articles/home")
    Call<ResponseObj<HomeData>> GetHomeData();

    //Lấy trang home theo vị trí
    @GET("Articles/home_weather/lon/{lon}/lat/{lat}")
    Call<ResponseObj<HomeData>> GetHomeDataWithWeather(@Path("lon") String lon, @Path("lat") String lat);

    //Lấy trang home theo Platform
    @GET("Articles/home_by_platform/{platform}")
    Call<ResponseObj<HomeData>> GetHomeDataWithPlatform(@Path("platform") String platform);
}
