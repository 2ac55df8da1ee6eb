/*
 * Shows a paged list of search results for one of five categories (favorite, luxury, gift, points,
 * public offer), narrowed by a selected city, an optional search text and filter chips. A reset
 * path (updateScreenData, a category tab, the search button or a filter change) sets nPageNumber
 * to 1 and calls getSearchData. getSearchData picks a location, clears the shared
 * searchResultArrayList on page 1 and sends a SearchAPICall tagged with a request counter; the
 * newest response is appended to that list, which SearchAdapter displays. A fling or the adapter's
 * bottom-reached callback raises the page and loads more. The host must call setListener before
 * the user scrolls or taps, because those callbacks call the listener directly.
 */
package com.garrilio.logta.fragments.favorities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.LatLng;
import com.garrilio.logta.R;
import com.garrilio.logta.activity.FeedFilterActivity;
import com.garrilio.logta.adapter.SearchAdapter;
import com.garrilio.logta.classes.Category;
import com.garrilio.logta.classes.City;
import com.garrilio.logta.classes.Favorite;
import com.garrilio.logta.classes.GiftOffer;
import com.garrilio.logta.classes.RedeemStore;
import com.garrilio.logta.classes.SearchResult;
import com.garrilio.logta.utils.AppConstants;
import com.garrilio.logta.utils.CommonEnums;
import com.garrilio.logta.utils.CommonMethods;
import com.garrilio.logta.utils.FavoriteAPICall;
import com.garrilio.logta.utils.FavoriteStoresAPICall;
import com.garrilio.logta.utils.GiftStoresAPICall;
import com.garrilio.logta.utils.Logger;
import com.garrilio.logta.utils.MyPreferences;
import com.garrilio.logta.utils.PointsStoreAPICall;
import com.garrilio.logta.utils.SearchAPICall;

import java.util.ArrayList;

/**
 * One onClick method serves the filter and search buttons and all five category tabs, since the
 * fragment registers itself as their click listener.
 */
public class FavoriteListFragment extends Fragment implements View.OnClickListener {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Root view inflated in onCreateView; init finds every child view through it, so init must run
     * after inflation.
     */
    View FragmentView;
    Context myContext;
    private Bundle savedInstanceState = null;
    MyPreferences myPreferences = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        CommonMethods.updateAppLanguage(getContext());
        // Inflate the layout for this fragment
        FragmentView = inflater.inflate(R.layout.fragment_favorite, container, false);
        this.savedInstanceState = savedInstanceState;

        // Runs after FragmentView is assigned, because every lookup in init goes through that
        // view.
        init();

        return FragmentView;
    }

    /**
     * The same list object is handed to SearchAdapter. getSearchData empties it for page 1 and
     * appends each page's results, and its size is compared with nTotalPages to decide whether
     * another page is requested.
     */
    ArrayList<SearchResult> searchResultArrayList = new ArrayList<>();
    SearchAdapter searchAdapter = null;

    private String mParam1;
    private String mParam2;

    LinearLayout filtersLayoutParent;
    FrameLayout filtersLayout;
    TextView textFilterName;
    TextView textCityName;
    LinearLayout layoutFavorite;
    LinearLayout layoutLuxury;
    LinearLayout layoutGift;
    LinearLayout layoutPoints;
    LinearLayout layoutPublicOffer;
    ImageView imageFavorite;
    ImageView imageLuxury;
    ImageView imageGift;
    ImageView imagePoints;
    ImageView imagePublicOffer;
    TextView textFavorite;
    TextView textLuxury;
    TextView textGift;
    TextView textPoints;
    TextView textPublicOffer;
    ImageView imageFilter;
    ImageView imageSearch;
    EditText editSearch;
    RecyclerView scrollview;

    /**
     * Running state of the chip layout in updateFiltersList: the pixel offset where the current
     * row's used width ends, and how many times the chips have wrapped to a new row.
     */
    int nFilterUsedWidth = 0;
    int nFilterLines = 0;

    /**
     * Categories returned by FeedFilterActivity. They are sent with every search and drawn as
     * removable chips.
     */
    ArrayList<Category> filters = new ArrayList<>();
    /**
     * Backing list for FavoriteAdapter, filled by getFavoriteList, getPointsData and
     * GiftOffersList and cleared when the category changes.
     */
    ArrayList<Favorite> favorites = new ArrayList<>();

    /**
     * Set by updateScreenData. It is the location fallback when no device latitude is known and is
     * also passed to the search and gift calls.
     */
    City defaultCity = null;

    /**
     * Page numbers start at 1. A page above 1 tells getSearchData to keep the results already
     * shown.
     */
    int nPageNumber = 1;
    /**
     * Total reported by the last successful search or load and used in the paging guard.
     */
    int nTotalPages = 0;
    /**
     * Request code for FeedFilterActivity, matched in onActivityResult.
     */
    int INTENT_FILTER = 1001;
    /**
     * True while a search request is in flight. Both paging triggers check it so the same page is
     * not requested twice.
     */
    boolean mIsLoading = false;
    /**
     * Incremented by each getSearchData call so that only the newest request's response is
     * applied.
     */
    int nSearchRequest = 0;

    /**
     * Currently selected category. It starts as eFavorite, and updateScreenData resets it to
     * eFavorite.
     */
    CommonEnums.BasicSearchType eSearchTypeEnum = CommonEnums.BasicSearchType.eFavorite;
    private OnFragmentInteractionListener mListener;

    /**
     * Last direction reported to the listener, so onScrollVertical fires only when the direction
     * changes.
     */
    boolean isScrollUP = false;
    APICallEnum apiCallEnum = APICallEnum.eFavoriteList;

    public FavoriteListFragment() {
        // Required empty public constructor
    }


    /**
     * Puts the two strings into the arguments bundle, which Android keeps when it recreates the
     * fragment.
     */
    public static FavoriteListFragment newInstance(String param1, String param2) {
        FavoriteListFragment fragment = new FavoriteListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is built with the public constructor instead of
        // newInstance.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * Must be set before the list is scrolled or a result is tapped, because those paths call
     * mListener without checking it.
     */
    public void setListener(OnFragmentInteractionListener listener) {
        this.mListener = listener;
    }

    /**
     * Binds all views, gives the list a vertical LinearLayoutManager and the search adapter, and
     * attaches the paging and scroll-direction listener plus the tab and button click handlers.
     */
    public void init() {
        myContext = getContext();
        myPreferences = new MyPreferences(myContext);
        filtersLayoutParent = (LinearLayout) FragmentView.findViewById(R.id.filtersLayoutParent);
        filtersLayout = (FrameLayout) FragmentView.findViewById(R.id.filtersLayout);
        textFilterName = (TextView) FragmentView.findViewById(R.id.textFilterName);
        textCityName = (TextView) FragmentView.findViewById(R.id.textCityName);
        layoutFavorite = (LinearLayout) FragmentView.findViewById(R.id.layoutFavorite);
        layoutLuxury = (LinearLayout) FragmentView.findViewById(R.id.layoutLuxury);
        layoutGift = (LinearLayout) FragmentView.findViewById(R.id.layoutGift);
        layoutPoints = (LinearLayout) FragmentView.findViewById(R.id.layoutPoints);
        layoutPublicOffer = (LinearLayout) FragmentView.findViewById(R.id.layoutPublicOffer);
        imageFavorite = (ImageView) FragmentView.findViewById(R.id.imageFavorite);
        imageLuxury = (ImageView) FragmentView.findViewById(R.id.imageLuxury);
        imageGift = (ImageView) FragmentView.findViewById(R.id.imageGift);
        imagePoints = (ImageView) FragmentView.findViewById(R.id.imagePoints);
        imagePublicOffer = (ImageView) FragmentView.findViewById(R.id.imagePublicOffer);
        textFavorite = (TextView) FragmentView.findViewById(R.id.textFavorite);
        textLuxury = (TextView) FragmentView.findViewById(R.id.textLuxury);
        textGift = (TextView) FragmentView.findViewById(R.id.textGift);
        textPoints = (TextView) FragmentView.findViewById(R.id.textPoints);
        textPublicOffer = (TextView) FragmentView.findViewById(R.id.textPublicOffer);
        imageFilter = (ImageView) FragmentView.findViewById(R.id.imageFilter);
        imageSearch = (ImageView) FragmentView.findViewById(R.id.imageSearch);
        editSearch = (EditText) FragmentView.findViewById(R.id.editSearch);
        scrollview = FragmentView.findViewById(R.id.scrollview);
        scrollview.setLayoutManager(new LinearLayoutManager(myContext, LinearLayoutManager.VERTICAL, false));
        initSearchAdapter();
        scrollview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // SETTLING means a fling is in progress. The next page loads only if no request is
                // in flight and the loaded result count is below nTotalPages. nPageNumber is
                // raised first, so getSearchData asks for the next page and, because the page is
                // above 1, keeps the current items.
                if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    if (!mIsLoading && searchResultArrayList.size() < nTotalPages) {
                        nPageNumber++;
                        getSearchData();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Positive dy means the content moved toward its end. For a sequence dy = 12, 8,
                // -5, the listener gets true once on 12, nothing on 8, and false on -5.
                if (dy>0 && !isScrollUP){
                    isScrollUP = true;
                    mListener.onScrollVertical(true);
                }else if (dy<0 && isScrollUP){
                    isScrollUP = false;
                    mListener.onScrollVertical(false);
                }
                Logger.errorLog("dy = " + dy);
            }
        });
        imageFilter.setOnClickListener(this);
        imageSearch.setOnClickListener(this);
        layoutFavorite.setOnClickListener(this);
        layoutLuxury.setOnClickListener(this);
        layoutGift.setOnClickListener(this);
        layoutPoints.setOnClickListener(this);
        layoutPublicOffer.setOnClickListener(this);
    }

    /**
     * The adapter shares searchResultArrayList by reference. Tapping a result passes its merchant
     * id, name and branch id to the host with isOpenResults false.
     */
    private void initSearchAdapter() {
        searchAdapter = new SearchAdapter(myContext, searchResultArrayList);
        searchAdapter.setOnAdapterListener(new SearchAdapter.OnAdapterListener() {
            @Override
            public void onSearchResultClick(SearchResult searchResult, boolean isProduct) {
                mListener.onMerchantClick(searchResult.csMerchantId,searchResult.csMerchantName,searchResult.csBranchId,false);
            }

            @Override
            public void onBottomReached(int position) {
                // Same guard as the fling path. Either trigger may fire first, and mIsLoading
                // keeps the second one from requesting the page again.
                if (!mIsLoading && searchResultArrayList.size() < nTotalPages) {
                    nPageNumber++;
                    getSearchData();
                }
            }
        });
        scrollview.setAdapter(searchAdapter);
    }

    /**
     * Called by the host with the chosen city, which may be null. It returns to the favorite
     * category, empties filters and favorites, reloads page 1 and repaints the tabs. It touches
     * views, so init must already have run.
     */
    public void updateScreenData(City selectedCity) {
        defaultCity = selectedCity;
        eSearchTypeEnum = CommonEnums.BasicSearchType.eFavorite;

        if (selectedCity != null) {
            // The city name is inserted into the R.string.id_in format. With a null city, the
            // previous label stays.
            textCityName.setText(String.format(getResources().getString(R.string.id_in), selectedCity.csName));

        }

        filters.clear();
        favorites.clear();
        // Page 1 makes getSearchData clear the visible results before sending the request.
        nPageNumber = 1;
        getSearchData();
        updateFilterButtons();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageFilter:
                // Sends the current filter list so the filter screen opens with it. The choice
                // comes back through onActivityResult under INTENT_FILTER.
                Intent intent = new Intent(myContext, FeedFilterActivity.class);
                intent.putExtra("filters", filters);
                intent.putExtra("isFilter", true);
                startActivityForResult(intent, INTENT_FILTER);
                break;
            case R.id.imageSearch:
                // Blank or whitespace-only text does nothing. Otherwise the host gets
                // onScrollVertical(false), isScrollUP is left as it is, and page 1 is searched
                // with the trimmed text.
                if (editSearch.getText().toString().trim().length() > 0) {
                    mListener.onScrollVertical(false);
                    nPageNumber = 1;
                    getSearchData();
                }
                break;
            case R.id.layoutFavorite:
                // Each tab acts only when its category differs from the current one, so tapping
                // the selected tab does not reload.
                if (eSearchTypeEnum != CommonEnums.BasicSearchType.eFavorite) {
                    eSearchTypeEnum = CommonEnums.BasicSearchType.eFavorite;
                    refreshFilterData();
                }
                break;
            case R.id.layoutGift:
                if (eSearchTypeEnum != CommonEnums.BasicSearchType.eGifts) {
                    eSearchTypeEnum = CommonEnums.BasicSearchType.eGifts;
                    refreshFilterData();
                }
                break;
            case R.id.layoutLuxury:
                if (eSearchTypeEnum != CommonEnums.BasicSearchType.eLuxury) {
                    eSearchTypeEnum = CommonEnums.BasicSearchType.eLuxury;
                    refreshFilterData();
                }
                break;
            case R.id.layoutPoints:
                if (eSearchTypeEnum != CommonEnums.BasicSearchType.ePoints) {
                    eSearchTypeEnum = CommonEnums.BasicSearchType.ePoints;
                    refreshFilterData();
                }
                break;
            case R.id.layoutPublicOffer:
                if (eSearchTypeEnum != CommonEnums.BasicSearchType.ePublicOffer) {
                    eSearchTypeEnum = CommonEnums.BasicSearchType.ePublicOffer;
                    refreshFilterData();
                }
                break;
        }
    }

    /**
     * Shared by the category tabs. It reports onScrollVertical(false), returns to page 1, sets the
     * header text from the category, repaints the tabs, empties favorites and searches again.
     * Search text and filters are kept and apply to the new category.
     */
    public void refreshFilterData() {
        mListener.onScrollVertical(false);
        nPageNumber = 1;
        textFilterName.setText(CommonEnums.BasicSearchType.getString(eSearchTypeEnum, myContext));
        updateFilterButtons();
        favorites.clear();
        getSearchData();
    }

    /**
     * First paints all five tabs as unselected (white background, red icon, black text), then
     * repaints only the tab matching eSearchTypeEnum as selected. Without the reset pass, the
     * previously selected tab would keep its highlight.
     */
    public void updateFilterButtons() {
        layoutFavorite.setBackground(CommonMethods.getAppImageDrawable(R.drawable.white_rounded_bg, myContext));
        imageFavorite.setImageDrawable(CommonMethods.getAppImageDrawable(R.drawable.heart_red, myContext));
        textFavorite.setTextColor(getResources().getColor(android.R.color.black));

        layoutLuxury.setBackground(CommonMethods.getAppImageDrawable(R.drawable.white_rounded_bg, myContext));
        imageLuxury.setImageDrawable(CommonMethods.getAppImageDrawable(R.drawable.luxury_red, myContext));
        textLuxury.setTextColor(getResources().getColor(android.R.color.black));

        layoutGift.setBackground(CommonMethods.getAppImageDrawable(R.drawable.white_rounded_bg, myContext));
        imageGift.setImageDrawable(CommonMethods.getAppImageDrawable(R.drawable.gift_red, myContext));
        textGift.setTextColor(getResources().getColor(android.R.color.black));

        layoutPoints.setBackground(CommonMethods.getAppImageDrawable(R.drawable.white_rounded_bg, myContext));
        imagePoints.setImageDrawable(CommonMethods.getAppImageDrawable(R.drawable.points_red, myContext));
        textPoints.setTextColor(getResources().getColor(android.R.color.black));

        layoutPublicOffer.setBackground(CommonMethods.getAppImageDrawable(R.drawable.white_rounded_bg, myContext));
        imagePublicOffer.setImageDrawable(CommonMethods.getAppImageDrawable(R.drawable.public_offer_red, myContext));
        textPublicOffer.setTextColor(getResources().getColor(android.R.color.black));

        if (eSearchTypeEnum == CommonEnums.BasicSearchType.eFavorite) {
            layoutFavorite.setBackground(CommonMethods.getAppImageDrawable(R.drawable.red_rounded_bg, myContext));
            imageFavorite.setImageDrawable(CommonMethods.getAppImageDrawable(R.drawable.heart_white, myContext));
            textFavorite.setTextColor(getResources().getColor(android.R.color.white));
        }
        if (eSearchTypeEnum == CommonEnums.BasicSearchType.eLuxury) {
            layoutLuxury.setBackground(CommonMethods.getAppImageDrawable(R.drawable.red_rounded_bg, myContext));
            imageLuxury.setImageDrawable(CommonMethods.getAppImageDrawable(R.drawable.luxury_white, myContext));
            textLuxury.setTextColor(getResources().getColor(android.R.color.white));
        }
        if (eSearchTypeEnum == CommonEnums.BasicSearchType.eGifts) {
            layoutGift.setBackground(CommonMethods.getAppImageDrawable(R.drawable.red_rounded_bg, myContext));
            imageGift.setImageDrawable(CommonMethods.getAppImageDrawable(R.drawable.gift_white, myContext));
            textGift.setTextColor(getResources().getColor(android.R.color.white));
        }
        if (eSearchTypeEnum == CommonEnums.BasicSearchType.ePoints) {
            layoutPoints.setBackground(CommonMethods.getAppImageDrawable(R.drawable.red_rounded_bg, myContext));
            imagePoints.setImageDrawable(CommonMethods.getAppImageDrawable(R.drawable.points_white, myContext));
            textPoints.setTextColor(getResources().getColor(android.R.color.white));
        }
        if (eSearchTypeEnum == CommonEnums.BasicSearchType.ePublicOffer) {
            layoutPublicOffer.setBackground(CommonMethods.getAppImageDrawable(R.drawable.red_rounded_bg, myContext));
            imagePublicOffer.setImageDrawable(CommonMethods.getAppImageDrawable(R.drawable.public_offer_white, myContext));
            textPublicOffer.setTextColor(getResources().getColor(android.R.color.white));
        }
    }

    /**
     * Rebuilds the filter chips inside a FrameLayout and places each one with left and top margins
     * to form wrapping rows. The usable row width is the screen width minus 50dp. The work runs in
     * posted steps, because each chip's text width is known only after it has been laid out.
     */
    public void updateFiltersList() {
        // Drops the chips from the previous build before the new ones are added.
        filtersLayout.removeAllViewsInLayout();
        int width = getResources().getDisplayMetrics().widthPixels;
        width = width - CommonMethods.dpToPx(50, myContext);
        Logger.errorLog("width Width = " + width);
        nFilterUsedWidth = 0;
        nFilterLines = 0;

        // With no filters the container is hidden. The posted loop below then adds nothing.
        if (filters.size() <= 0) {
            filtersLayout.setVisibility(View.GONE);
        } else {
            filtersLayout.setVisibility(View.VISIBLE);
        }

        final int finalWidth = width;
        // Posted so the chips are built after the container's pending layout pass.
        filtersLayout.post(new Runnable() {
            @Override
            public void run() {
                Logger.errorLog("skill_layout_param Width = " + ((LinearLayout.LayoutParams) filtersLayout.getLayoutParams()).width);
                nFilterUsedWidth = 0;
                for (int index = 0; index < filters.size(); index++) {
                    String text = filters.get(index).csName;
                    final View viewSkill = getLayoutInflater().inflate(R.layout.cell_filter_type, null);
                    TextView textFilterType = viewSkill.findViewById(R.id.textFilterType);
                    // Caps the text at the row width minus the same 40dp added to each chip's
                    // width below, so a single chip never exceeds a row.
                    textFilterType.setMaxWidth(finalWidth - CommonMethods.dpToPx(40, myContext));
                    ImageView closeImage = (ImageView) viewSkill.findViewById(R.id.imageClose);
                    textFilterType.setText(text);

                    final int finalIndex = index;
                    closeImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Removes the filter at the index captured when this chip was built,
                            // then rebuilds every chip so indices are captured afresh and reloads
                            // page 1.
                            filters.remove(finalIndex);
                            updateFiltersList();
                            nPageNumber = 1;
                            getSearchData();
                        }
                    });

                    final int finalIndex1 = index;
                    // Lay the chips out in rows once the text width is known
                    textFilterType.post(new Runnable() {
                        @Override
                        public void run() {
                            // The runnables for all chips share nFilterUsedWidth and nFilterLines,
                            // so they depend on running in the order they were posted, which is
                            // index order.
                            int measuredWidth = textFilterType.getWidth();
                            Logger.errorLog("Measured Width = " + measuredWidth);
                            measuredWidth = measuredWidth + CommonMethods.dpToPx(40, myContext);
                            int posMargin = 0;

                            // The first chip starts at the left edge. Each later chip starts 5dp
                            // after the width already used on its row.
                            if (finalIndex1 != 0) {
                                posMargin = nFilterUsedWidth + CommonMethods.dpToPx(5, myContext);
                            }
                            int newWidth = (posMargin + measuredWidth);

                            // Worked example at density 3 with a 1000px row: chip A (text 300px,
                            // chip 420) gets left 0 and uses 420. Chip B (text 400px, chip 520)
                            // gets left 435 and uses 955. Chip C (text 200px, chip 320) would need
                            // 1290, so it wraps to left 0 with one line counted.
                            if (newWidth > finalWidth) {
                                posMargin = 0;
                                nFilterUsedWidth = measuredWidth;
                                nFilterLines++;
                            } else {
                                nFilterUsedWidth = newWidth;
                            }

                            // Each wrapped row is placed 35dp lower. In the example, chip C gets a
                            // top margin of 105px.
                            int marginTop = 0;
                            if (nFilterLines > 0) {
                                marginTop = nFilterLines * CommonMethods.dpToPx(35, myContext);
                            }

                            FrameLayout.LayoutParams layoutParam = new FrameLayout.LayoutParams(measuredWidth, FrameLayout.LayoutParams.WRAP_CONTENT);
                            layoutParam.setMargins(posMargin, marginTop, 0, 0);
                            viewSkill.setLayoutParams(layoutParam);
                        }
                    });
                    // The chip is added before its posted runnable runs, so its text is measured
                    // before the runnable reads the width.
                    filtersLayout.addView(viewSkill);
                }
            }
        });
    }

    /**
     * Chooses a loader by category: favorites go to getFavoriteList, and gifts and points go to
     * getSearchData. Luxury and public offer load nothing here.
     */
    public void getFilteredList() {
        if (eSearchTypeEnum == CommonEnums.BasicSearchType.eFavorite) {
            getFavoriteList();
        } else if (eSearchTypeEnum == CommonEnums.BasicSearchType.eGifts) {
            getSearchData();
        } else if (eSearchTypeEnum == CommonEnums.BasicSearchType.ePoints) {
            getSearchData();
        }
    }

    /**
     * The device location is used when its latitude is known (not 0); otherwise the selected
     * city's coordinates are used, and latLng stays null if there is no city.
     */
    public void getSearchData() {
        LatLng latLng = null;
        if (AppConstants.locationInfo != null && AppConstants.locationInfo.getLatitude() != 0)
            latLng = new LatLng(AppConstants.locationInfo.getLatitude(), AppConstants.locationInfo.getLongitude());
        else {
            if (defaultCity != null)
                latLng = new LatLng(defaultCity.latitude, defaultCity.longitude);
        }

        // On page 1 the adapter is refreshed right away, so old results disappear while the new
        // request is pending.
        if (nPageNumber == 1) {
            searchResultArrayList.clear();
            searchAdapter.updateSearchResult(searchResultArrayList);
            searchAdapter.notifyDataSetChanged();
        }

        SearchAPICall categoryAPICall = new SearchAPICall(getActivity());
        // Example: request 4 is sent, then a tab change sends request 5. When 4's response
        // arrives, 4 != 5, so it is ignored, and mIsLoading stays true until request 5 returns.
        final int nRequest = ++nSearchRequest;
        mIsLoading = true;
        categoryAPICall.setListener(new SearchAPICall.SearchResultListener() {
            @Override
            public void OnSuccess(ArrayList<SearchResult> searchResults, int nTotalPages) {
                if (nRequest != nSearchRequest) {
                    return;
                }
                mIsLoading = false;
                // Stores the total for the paging guard. The results are appended, and for page 1
                // the list was emptied when the request was sent.
                FavoriteListFragment.this.nTotalPages = nTotalPages;
                searchResultArrayList.addAll(searchResults);
                searchAdapter.updateSearchResult(searchResultArrayList);
                searchAdapter.notifyDataSetChanged();
                updateListView();
            }

            @Override
            public void OnFail() {

                // Only a failure of the newest request clears the loading flag and steps the page
                // back. If page 3 fails, nPageNumber returns to 2, so the next trigger asks for
                // page 3 again. Page 1 stays at 1.
                if (nRequest == nSearchRequest) {
                    mIsLoading = false;
                    if (nPageNumber > 1) {
                        nPageNumber--;
                    }
                }
            }
        });
        categoryAPICall.getBasicResultScreen(latLng, defaultCity, filters, eSearchTypeEnum, editSearch.getText().toString().trim(), nPageNumber);
    }

    /**
     * Requests page nPageNumber of points stores and copies branch id, merchant id, merchant name
     * and logo from each RedeemStore into a new Favorite appended to favorites. A failure changes
     * nothing.
     */
    public void getPointsData() {
        PointsStoreAPICall categoryAPICall = new PointsStoreAPICall(getActivity());
        categoryAPICall.setListener(new PointsStoreAPICall.PointsStoreListener() {
            @Override
            public void OnSuccess(ArrayList<RedeemStore> searchResults, int nTotalPages) {
                FavoriteListFragment.this.nTotalPages = nTotalPages;
                for (int index = 0; index < searchResults.size(); index++) {
                    Favorite favoriteTemp = new Favorite();
                    favoriteTemp.csBranchId = searchResults.get(index).csBranchId;
                    favoriteTemp.csMerchantId = searchResults.get(index).csMerchantId;
                    favoriteTemp.csMerchantName = searchResults.get(index).csMerchantName;
                    favoriteTemp.csLogo = searchResults.get(index).csLogo;

                    favorites.add(favoriteTemp);
                }
                updateListView();
            }

            @Override
            public void OnFail() {

            }
        });
        categoryAPICall.getPointsData(nPageNumber);
    }

    /**
     * Fetches favorites for the current category, filters, trimmed search text and page, and
     * appends them to favorites. A failure changes nothing.
     */
    public void getFavoriteList() {
        FavoriteStoresAPICall categoryAPICall = new FavoriteStoresAPICall(getActivity());
        categoryAPICall.setFavoriteListener(new FavoriteStoresAPICall.FavoriteListener() {
            @Override
            public void OnGetFavoriteList(ArrayList<Favorite> favorites1, int nTotalPages) {
                FavoriteListFragment.this.nTotalPages = nTotalPages;
                favorites.addAll(favorites1);
                updateListView();
            }

            @Override
            public void OnFail(String error) {

            }
        });
        categoryAPICall.executeAPICall(eSearchTypeEnum, filters, editSearch.getText().toString().trim(), nPageNumber);
    }

    /**
     * Loads gift offers for defaultCity without a page number. It copies ids, name, district, logo
     * and distance fields from each GiftOffer into a new Favorite appended to favorites.
     */
    public void GiftOffersList() {
        GiftStoresAPICall categoryAPICall = new GiftStoresAPICall(getActivity(), defaultCity, false);
        categoryAPICall.setListener(new GiftStoresAPICall.GiftsStoreListener() {
            @Override
            public void OnSuccess(ArrayList<GiftOffer> results) {
                for (int index = 0; index < results.size(); index++) {
                    Favorite favoriteTemp = new Favorite();
                    favoriteTemp.csBranchId = results.get(index).csBranchId;
                    favoriteTemp.csMerchantId = results.get(index).csMerchantId;
                    favoriteTemp.csMerchantName = results.get(index).csMerchantName;
                    favoriteTemp.csDistrict = results.get(index).csDistrict;
                    favoriteTemp.csLogo = results.get(index).csLogo;
                    favoriteTemp.csDistance = results.get(index).csDistance;
                    favoriteTemp.csDistanceUnit = results.get(index).csDistanceUnit;

                    favorites.add(favoriteTemp);
                }
                updateListView();
            }

            @Override
            public void OnFail() {

            }
        });
        categoryAPICall.GiftOffersList();
    }

    /**
     * Called after each successful load. Its body is empty, so the visible refresh in
     * getSearchData comes from notifyDataSetChanged.
     */
    public void updateListView() {
    }

    /**
     * Acts only on RESULT_OK for INTENT_FILTER, so a cancelled filter screen keeps the current
     * filters. Null data keeps the existing list, while a missing extra yields null and is
     * replaced by an empty list. The chips are then rebuilt and page 1 is reloaded.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == INTENT_FILTER) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    // Reads back the extra under the same key the request intent used for the
                    // outgoing filters.
                    filters = (ArrayList<Category>) data.getExtras().getSerializable("filters");
                }
                if (filters == null) {
                    filters = new ArrayList<>();
                }
                updateFiltersList();
                nPageNumber = 1;
                getSearchData();
            }
        }
    }

    /**
     * Maps two constants to integers. fromInteger returns eFavoriteList for any value other than 0
     * or 1, so fromInteger(7) gives eFavoriteList.
     */
    enum APICallEnum {
        eFavoriteList(0),
        eFavorite(1);

        private final int value;

        APICallEnum(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static APICallEnum fromInteger(int x) {
            switch (x) {
                case 0:
                    return eFavoriteList;
                case 1:
                    return eFavorite;
            }
            return eFavoriteList;
        }
    }

    /**
     * Inner, non-static adapter that reads the fragment's favorites, eSearchTypeEnum and myContext
     * directly. Its item count is the current size of favorites.
     */
    public class FavoriteAdapter extends RecyclerView.Adapter<FavoriteAdapter.FavoriteViewHolder> {
        Context context;

        public FavoriteAdapter(Context context) {
            this.context = context;
        }

        @Override
        public long getItemId(int i) {
            return super.getItemId(i);
        }

        @Override
        public FavoriteViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cell_favorites, viewGroup, false);
            if (view != null) {
                return new FavoriteViewHolder(view);
            }
            return null;
        }

        @Override
        public void onBindViewHolder(FavoriteViewHolder viewHolder, int position) {
            // Binds the row at this position of favorites, showing name, district and logo with
            // distance hidden. Outside the favorite category the heart icon is hidden. In that
            // category, tapping the heart passes this item and position to favoriteUnFavorite.
            final Favorite favorite = favorites.get(position);
            viewHolder.textMerchantName.setText(favorite.csMerchantName);
            viewHolder.textMerchantLocation.setText(favorite.csDistrict);
            viewHolder.textDistance.setVisibility(View.GONE);
            CommonMethods.showImage(myContext, favorite.csLogo, viewHolder.imageLogo);
            if (eSearchTypeEnum != CommonEnums.BasicSearchType.eFavorite) {
                viewHolder.imageFavorite.setVisibility(View.GONE);
            } else {
                viewHolder.imageFavorite.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        favoriteUnFavorite(favorite, position);
                    }
                });
            }

            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }

        @Override
        public int getItemCount() {
            return favorites.size();
        }

        /**
         * Caches the child views of cell_favorites so binding does not look them up again.
         */
        public class FavoriteViewHolder extends RecyclerView.ViewHolder {
            TextView textMerchantName;
            TextView textMerchantLocation;
            TextView textDistance;
            ImageView imageLogo, imageFavorite, imageForward;

            public FavoriteViewHolder(View itemView) {
                super(itemView);
                imageLogo = (ImageView) itemView.findViewById(R.id.imageLogo);
                imageFavorite = (ImageView) itemView.findViewById(R.id.imageFavorite);
                imageForward = (ImageView) itemView.findViewById(R.id.imageForward);
                textMerchantName = (TextView) itemView.findViewById(R.id.textMerchantName);
                textMerchantLocation = (TextView) itemView.findViewById(R.id.textMerchantLocation);
                textDistance = (TextView) itemView.findViewById(R.id.textDistance);
            }
        }
    }

    /**
     * Sends the merchant, branch and offer ids with the flag true. On success it removes the entry
     * at the position captured when the row was bound. A failure leaves the list unchanged.
     */
    public void favoriteUnFavorite(Favorite favorite, final int nPosition) {
        FavoriteAPICall categoryAPICall = new FavoriteAPICall(getActivity(), favorite.csMerchantId, favorite.csBranchId, favorite.csOfferId, true);
        categoryAPICall.setListener(new FavoriteAPICall.FavoriteListener() {
            @Override
            public void OnSuccess() {
                favorites.remove(nPosition);
            }

            @Override
            public void OnFail() {

            }
        });
        categoryAPICall.favoriteStoreOrOffer();
    }

    /**
     * Implemented by the host. onMerchantClick receives the ids of a tapped search result, and
     * onScrollVertical gets true when the list scrolls toward its end and false when it scrolls
     * back or a new search starts. onFragmentInteraction is not called in this class.
     */
    public interface OnFragmentInteractionListener {
        void onMerchantClick(String merchantId, String merchantName, String branchId, boolean isOpenResults);

        void onScrollVertical(boolean isScrollUP);

        void onFragmentInteraction(Uri uri);
    }
}
