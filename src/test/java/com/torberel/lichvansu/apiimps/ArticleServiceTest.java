package com.torberel.lichvansu.apiimps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.torberel.lichvansu.ApiStandIn;
import com.torberel.lichvansu.objects.ArticleDetail;
import com.torberel.lichvansu.objects.Category;
import com.torberel.lichvansu.objects.HomeData;
import com.torberel.lichvansu.objects.ResponseObj;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The news lists and articles as the screens load them: through APIService from the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ArticleServiceTest {
    private final AtomicBoolean onMainThread = new AtomicBoolean(true);

    @Before
    public void startServer() throws Exception {
        ApiStandIn.start();
    }

    @Test
    public void homeCategoryPagesAndArticleArriveOnTheMainThread() throws Exception {
        ArticleService api = APIService.getArticleService();

        HomeData home = await(api.GetHomeData()).getData();
        assertEquals(304, home.getMArticleHome().getTuViCate().getCategoryId());
        assertFalse(home.getMArticleHome().getHotNewsCate().getArticleList().isEmpty());

        Category page1 = await(api.GetByCate(304, 0, 2)).getData();
        Category page2 = await(api.GetByCate(304, 1, 2)).getData();
        assertEquals(2, page1.getArticleList().size());
        assertFalse(page2.getArticleList().isEmpty());
        assertNotEquals(page1.getArticleList().get(0).getArticleId(), page2.getArticleList().get(0).getArticleId());

        int id = page2.getArticleList().get(0).getArticleId();
        ArticleDetail detail = await(api.GetByArticleId(id)).getData();
        assertEquals(id, detail.getMArticle().getArticleId());
        assertEquals(page2.getArticleList().get(0).getArticleTitle(), detail.getMArticle().getArticleTitle());
        assertTrue(detail.getMArticle().getArticleContent().startsWith("<p>"));

        assertTrue("callbacks must run on the main thread, where the screens touch their views", onMainThread.get());
    }

    /** Enqueues the call as the screens do and runs the main looper until its callback arrives (5 s max). */
    @SuppressWarnings("unchecked")
    private <T> ResponseObj<T> await(Call<ResponseObj<T>> call) throws Exception {
        AtomicReference<Object> result = new AtomicReference<>();
        call.enqueue(new Callback<ResponseObj<T>>() {
            @Override
            public void onResponse(Call<ResponseObj<T>> c, Response<ResponseObj<T>> response) {
                onMainThread.compareAndSet(true, Looper.myLooper() == Looper.getMainLooper());
                result.set(response);
            }

            @Override
            public void onFailure(Call<ResponseObj<T>> c, Throwable t) {
                result.set(t);
            }
        });
        long deadline = System.currentTimeMillis() + 5000;
        while (result.get() == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull("no callback", result.get());
        if (result.get() instanceof Throwable) throw new AssertionError((Throwable) result.get());
        ResponseObj<T> body = ((Response<ResponseObj<T>>) result.get()).body();
        assertEquals(Integer.valueOf(1), body.getStatus());
        return body;
    }
}
