/*
 * Declares Retrofit GETs that take date strings as path segments and return good-day data in three
 * shapes: a NgayGioTot object, a plain string, or a list.
 */
package com.torberel.lichvansu.apiimps;

import com.torberel.lichvansu.objects.ChiTietNgayQuick;
import com.torberel.lichvansu.objects.NgayGioTot;
import com.torberel.lichvansu.objects.ResponseObj;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface NgayGioTotService {
    /**
     * Retrofit URL-encodes path values by default, so a date string containing a slash becomes %2F
     * and does not split the path.
     */
    @GET("NgayGioTot/{TenCongViec}/{NgaySinhDL}/{NgayCanXemDL}")
    Call<ResponseObj<NgayGioTot>> GetNgayGioTot(@Path("TenCongViec") String _TenCongViec, @Path("NgaySinhDL") String _NgaySinhDL, @Path("NgayCanXemDL") String _NgayCanXemDL);

    @GET("NgayTotXau/{NgayXem}")
    Call<ResponseObj<String>> GetNgayTotXau(@Path("NgayXem") String _NgayXem);

    @GET("NgayTotXauQuick/{NgayXem}")
    Call<ResponseObj<List<ChiTietNgayQuick>>> NgayTotXauQuick(@Path("NgayXem") String _NgayXem);
}
