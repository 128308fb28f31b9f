/*
 * Shows a paged list of articles fetched over Retrofit, either quotes or greetings depending on
 * the type argument, and copies a tapped article's plain text to the clipboard. onCreate reads the
 * category and type arguments. onCreateView resets the list, builds the UI in initUI and requests
 * the first page through getData. The request callback appends rows to the shared dataSet and ends
 * in bindData, which either refreshes the adapter or shows the error box. The isLoading, pageIndex
 * and errorMsg fields link these steps: they block overlapping requests, stop paging after the
 * last page and choose between list and error display.
 */
package com.torberel.lichvansu.fragments.news;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torberel.lichvansu.R;
import com.torberel.lichvansu.adapters.LoiChucRecyclerViewAdapter;
import com.torberel.lichvansu.adapters.OnRecyclerViewItemClickListener;
import com.torberel.lichvansu.apiimps.APIService;
import com.torberel.lichvansu.apiimps.ArticleService;
import com.torberel.lichvansu.objects.Article;
import com.torberel.lichvansu.objects.Category;
import com.torberel.lichvansu.objects.ItemDisplay;
import com.torberel.lichvansu.objects.LoadMore;
import com.torberel.lichvansu.objects.ResponseObj;
import com.torberel.lichvansu.utils.ConstantHelper;
import com.torberel.lichvansu.utils.PreferenceUtility;
import com.torberel.lichvansu.utils.UIViewHelper;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DanhNgonFragment extends Fragment {

    private Context mContext;
    private AppCompatActivity mAppCompatActivity;
    private View view;
    RecyclerView recyclerView;
    ViewGroup viewErrorBox;
    RelativeLayout pbLoading;
    LinearLayoutManager layoutManager;
    LoiChucRecyclerViewAdapter<ItemDisplay> adapter;
    OnRecyclerViewItemClickListener<ItemDisplay> onItemDisplayClickListener;
    List<ItemDisplay> dataSet = new ArrayList<>();
    private boolean isLoading = false;
    /**
     * Scrolling triggers a load when the last visible position comes within 3 of the item count.
     * For example, with 10 items and position 7 visible, 10 <= 7 + 3, so the next page is
     * requested.
     */
    int totalItemCount, lastVisibleItem, visibleThreshold = 3; // check item counts for load more
    /**
     * pageIndex holds the last page that came back full, or -1 after a short page; -1 fails the
     * pageIndex >= startPage test and stops further scroll loads. A type of 2 selects the
     * greetings endpoint and guide; a type of 1 selects the quotes guide.
     */
    int startPage = 0, pageIndex = 0, pageSize = 10, cateId = 0, type = 0;
    ItemDisplay itemDisplay;
    /**
     * A non-empty value makes the next bindData show the error box instead of the list.
     */
    String errorMsg = "";
    private int mCategoryId = 0;
    private String mCategoryName = "";

    //region Static Init Method
    public static DanhNgonFragment newInstance(int categoryId, int type) {
        Bundle args = new Bundle();
        args.putInt(ConstantHelper.KEY_CATEGORY_ID, categoryId);
        args.putInt(ConstantHelper.KEY_TYPE, type);
        DanhNgonFragment fragment = new DanhNgonFragment();
        fragment.setArguments(args);
        return fragment;
    }
    //endregion

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fragment instance can outlive its view, so the list and paging are reset here;
        // without this, re-created views would show duplicate rows. initUI must run before getData
        // because bindData uses recyclerView and adapter.
        view = inflater.inflate(R.layout.fragment_category, container, false);
        dataSet.clear();
        pageIndex = startPage;
        initUI(view);
        getData(startPage);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            cateId = getArguments().getInt(ConstantHelper.KEY_CATEGORY_ID, 0);
            type = getArguments().getInt(ConstantHelper.KEY_TYPE, 0);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // The host must be an AppCompatActivity, or this cast throws ClassCastException.
        mAppCompatActivity = (AppCompatActivity) context;
    }

    private void initUI(View view) {
        try {
            // Only Article rows react to a tap, so the load-more placeholder row is ignored. The
            // HTML content is flattened to plain text before it is copied.
            onItemDisplayClickListener = new OnRecyclerViewItemClickListener<ItemDisplay>() {
                @Override
                public void onItemClick(ItemDisplay item) {
                    if (item.getItemData() instanceof Article) {
                        String content = Html.fromHtml(((Article) item.getItemData()).getArticleContent()).toString();
                        // Devices before Honeycomb only have the older text clipboard API.
                        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
                            android.text.ClipboardManager clipboard = (android.text.ClipboardManager) mContext.getSystemService(mContext.CLIPBOARD_SERVICE);
                            clipboard.setText(content);
                        } else {
                            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) mContext.getSystemService(mContext.CLIPBOARD_SERVICE);
                            android.content.ClipData clip = android.content.ClipData.newPlainText("Copied Text", content);
                            clipboard.setPrimaryClip(clip);
                        }
                        Toast.makeText(mContext, getString(R.string.copied), Toast.LENGTH_LONG).show();
                    }
                }
            };
            recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
            viewErrorBox = (ViewGroup) view.findViewById(R.id.vErrorBox);
            pbLoading = (RelativeLayout) view.findViewById(R.id.layoutLoading);
            // The full-screen spinner is shown only for the first page; later pages use the
            // in-list load-more row instead.
            if (pbLoading != null && pageIndex == startPage) {
                pbLoading.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
            //setup form
            layoutManager = new LinearLayoutManager(mContext);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            // The adapter receives the same dataSet list that the callbacks append to.
            adapter = new LoiChucRecyclerViewAdapter<ItemDisplay>(dataSet, onItemDisplayClickListener, 0, 0, 0);
            recyclerView.setAdapter(adapter);
            // initUI runs again on reload, so old listeners are removed first; otherwise each
            // stacked listener would start its own load.
            recyclerView.clearOnScrollListeners();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    totalItemCount = layoutManager.getItemCount();
                    lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                    //load more conditions
                    if (!isLoading && totalItemCount > visibleThreshold && totalItemCount <= (lastVisibleItem + visibleThreshold) &&
                            UIViewHelper.checkNetwork(mContext) && pageIndex >= startPage) {
                        // The placeholder row goes in before the request, and the success callback
                        // removes it.
                        showHideLoadMore(true);
                        getData(pageIndex + 1);
                    }
                }
            });
            //handle Showcase
            if (PreferenceUtility.getShowCaseHomeDanhNgon(mContext) && type == 1) {
                final View guide = getLayoutInflater().inflate(R.layout.guide_danhngon, null, false);
                final PopupWindow popupWindow = new PopupWindow(guide, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
                    }
                }, 200L);
                // Any touch on the overlay dismisses it, and returning true consumes the event.
                guide.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        popupWindow.dismiss();
                        return true;
                    }
                });
                PreferenceUtility.setShowCaseHomeDanhNgon(mContext, false);
            }
            //Showcase Lời chúc
            if (PreferenceUtility.getShowCaseLoiChuc(mContext) && type == 2) {
                final View guide = getLayoutInflater().inflate(R.layout.guide_loi_chuc, null, false);
                final PopupWindow popupWindow = new PopupWindow(guide, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
                    }
                }, 200L);
                guide.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        popupWindow.dismiss();
                        return true;
                    }
                });
                PreferenceUtility.setShowCaseLoiChuc(mContext, false);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The parameter shadows the field; the field changes only after a successful response, through
     * DanhNgonFragment.this.
     */
    private void getData(int pageIndex) {
        // While a request is in flight, further calls are dropped.
        if (this.isLoading) return;
        try {
            if (!UIViewHelper.checkNetwork(mContext)) {
                errorMsg = ConstantHelper.wifiRequi;
                bindData();
                return;
            }
            // This flag is cleared in bindData's success path and by the reload button.
            isLoading = true;
            ArticleService apiService = APIService.getArticleService();
            Call<ResponseObj<Category>> call;
            if (type == 2) {
                call = apiService.GetListLoiChuc(cateId, pageIndex, pageSize);
            } else {
                call = apiService.GetListDanhNgon(cateId, pageIndex, pageSize);
            }
            call.enqueue(new Callback<ResponseObj<Category>>() {
                @Override
                public void onResponse(Call<ResponseObj<Category>> call, Response<ResponseObj<Category>> response) {
                    try {
                        // Each failed check sets an error message, and the finally block turns it
                        // into the error box.
                        if (!response.isSuccessful()) {
                            errorMsg = ConstantHelper.errorApiCallFail;
                        } else {
                            ResponseObj<Category> responseObject = response.body();
                            if (responseObject == null) {
                                errorMsg = ConstantHelper.errorApiCallFail;
                            } else if (responseObject.getStatus() != ConstantHelper.RES_STATUS_TRUE) {
                                errorMsg = ConstantHelper.errorApiCallFail;
                            } else if (responseObject.getData() == null) {
                                errorMsg = ConstantHelper.errorApiDataNull;
                            } else {
                                //Get List Articles
                                Category category = responseObject.getData();
                                // A full page means more may follow. For example, with pageSize
                                // 10, a reply of 7 articles sets pageIndex to -1 and ends paging.
                                if (category.getArticleList().size() == pageSize) {
                                    DanhNgonFragment.this.pageIndex = pageIndex;
                                } else {
                                    DanhNgonFragment.this.pageIndex = -1;
                                }
                                // Only follow-up pages had a load-more row added, so only they
                                // remove one.
                                if (pageIndex > startPage) { //Hide load more template
                                    showHideLoadMore(false);
                                }
                                ArrayList<Article> articles = category.getArticleList();
                                for (Article article : articles) {
                                    // Both spellings of the line-break tag are doubled so that
                                    // lines render with blank space between them.
                                    String newContent = article.getArticleContent().replace("<br />", "<br /><br />").replace("<br/>", "<br /><br />");
                                    article.setArticleContent(newContent);
                                    itemDisplay = new ItemDisplay(R.layout.row_article_danhngon, article);
                                    DanhNgonFragment.this.dataSet.add(itemDisplay);
                                }
                            }
                        }
                    } catch (Exception ex) {
                        errorMsg = ConstantHelper.errorApiCallFail;
                        ex.printStackTrace();
                    } finally {
                        // finally makes sure the UI is updated even when parsing throws.
                        bindData();
                    }
                }

                @Override
                public void onFailure(Call<ResponseObj<Category>> call, Throwable t) {
                    // Reached on transport failures such as no connection or a timeout.
                    Log.e("onFailure", String.valueOf(t.getMessage()));
                    errorMsg = ConstantHelper.errorApiCallFail;
                    bindData();
                }
            });
        } catch (Exception ex) {
            // Covers exceptions thrown while building or enqueuing the call.
            errorMsg = ConstantHelper.errorApiCallFail;
            ex.printStackTrace();
            bindData();
        }
    }

    private void bindData() {
        // When there is an error, this returns before isLoading is cleared.
        if (!errorMsg.equals("")) {
            showError(view);
            return;
        }
        errorMsg = "";
        recyclerView.setVisibility(View.VISIBLE);
        if (viewErrorBox != null)
            viewErrorBox.setVisibility(View.GONE);
        if (pbLoading != null) {
            pbLoading.setVisibility(View.GONE);
        }
        //bind data
        adapter.setDataSet(dataSet);
        adapter.notifyDataSetChanged();
        isLoading = false;
    }

    private void showError(final View view) {
        // Without an error box in the layout, nothing is shown.
        if (viewErrorBox != null) {
            viewErrorBox.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            if (pbLoading != null) {
                pbLoading.setVisibility(View.GONE);
            }
            //text display error message
            TextView tvMessage = (TextView) view.findViewById(R.id.tvMessage);
            final Button btnReload = (Button) view.findViewById(R.id.btnReload);
            if (tvMessage != null) {
                tvMessage.setText(errorMsg);
            }
            if (btnReload != null) {
                btnReload.setEnabled(true);
                btnReload.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reload resets paging and clears the list. It also clears isLoading,
                        // because the error branch of bindData returns without clearing it.
                        // Re-running initUI shows the spinner again, since pageIndex equals
                        // startPage.
                        pageIndex = startPage;
                        errorMsg = "";
                        isLoading = false;
                        recyclerView.setVisibility(View.VISIBLE);
                        viewErrorBox.setVisibility(View.GONE);
                        dataSet.clear();
                        initUI(view);
                        // The button is disabled until the next error rebinds it, which blocks
                        // double taps.
                        btnReload.setEnabled(false);
                        getData(startPage);
                    }
                });
            }
        }
    }

    private void showHideLoadMore(boolean visible) {
        // Nothing happens on an empty list, so the first page never gets a load-more row.
        if (dataSet.size() == 0) return;
        if (visible) {
            itemDisplay = new ItemDisplay(R.layout.template_row_loadmore, new LoadMore());
            dataSet.add(itemDisplay);
            adapter.setDataSet(dataSet);
            adapter.notifyDataSetChanged();
        } else { //remove load more
            // The row is removed only if the last item is the placeholder. The adapter is not
            // notified here; the bindData that follows refreshes it.
            int lastPos = dataSet.size() - 1;
            if (dataSet.get(lastPos).getItemData() instanceof LoadMore) {
                dataSet.remove(lastPos);
            }
        }
    }
}
