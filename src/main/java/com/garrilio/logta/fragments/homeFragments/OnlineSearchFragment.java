/*
 * Runs a paged online store search screen with a search box, category chips, four mutually
 * exclusive listing toggles, a sort popup and removable filter chips. Each of these controls sets
 * the page back to 1 and calls getSearchData, which sends the current toggle, category, sort, text
 * and page and then merges the answer into searchResultArrayList. Every request takes a fresh id
 * and records its page, so only the newest response is applied: a first page replaces the list and
 * later pages are appended. updateScreenData loads the category list first and starts the first
 * search from its callback. mListener must be set through setListener before scrolling or tapping,
 * because it is called without a null check.
 */
package com.garrilio.logta.fragments.homeFragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilio.logta.R;
import com.garrilio.logta.adapter.CategoryTypesAdapter;
import com.garrilio.logta.adapter.OnlineCategoryAdapter;
import com.garrilio.logta.adapter.OnlineStoreListAdapter;
import com.garrilio.logta.classes.Brand;
import com.garrilio.logta.classes.Category;
import com.garrilio.logta.classes.OnlineCategory;
import com.garrilio.logta.classes.OnlineSearchResult;
import com.garrilio.logta.classes.SearchAttribute;
import com.garrilio.logta.commonViews.OnlineSortPopup;
import com.garrilio.logta.utils.CommonEnums;
import com.garrilio.logta.utils.CommonMethods;
import com.garrilio.logta.utils.Logger;
import com.garrilio.logta.utils.MyPreferences;
import com.garrilio.logta.utils.OnlineCategoryListAPICall;
import com.garrilio.logta.utils.OnlineSearchAPICall;

import java.util.ArrayList;

public class OnlineSearchFragment extends Fragment implements View.OnClickListener {
    /**
     * Bundle keys that newInstance writes and onCreate reads back into mParam1 and mParam2.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Root view from onCreateView. init looks up every child view through it, so init can run only
     * after this is assigned.
     */
    View FragmentView;
    LayoutInflater inflater;
    Context myContext;
    ProgressDialog progressDialog;
    MyPreferences myPreferences = null;
    ImageView imageBack, imageEmpty, imageSearch, imageSuggest;
    FrameLayout filtersLayout;
    EditText editSearch;
    LinearLayout sortLayout, layoutTopBrand, layoutAllBrand, layoutFavorite, layoutHotDeal, filtersLayoutParent,
            searchFilterBarLayout;
    TextView textNoSearchResult, textTopBrand, textBrand, textFavorite, textHotDeal;
    ImageView imageTopBrand, imageAllBrand, imageFavorite, imageHotDeal;
    /**
     * Running x offset and row count for the chip wrapping in updateFiltersList. Both go back to
     * zero on each rebuild.
     */
    int nFilterUsedWidth = 0, nFilterLines = 0;
    /**
     * Entries shown as removable chips in filtersLayout. getFilterIndex matches their csId
     * ignoring case.
     */
    ArrayList<SearchAttribute> filters = new ArrayList<>();
    ArrayList<Category> categoryFilter = new ArrayList<>();
    ArrayList<OnlineCategory> categoryTypes = new ArrayList<>();
    /**
     * Results shown by onlineStoreAdapter. It is emptied when page 1 is requested and extended by
     * each later page.
     */
    ArrayList<OnlineSearchResult> searchResultArrayList = new ArrayList<>();
    RecyclerView categoryScrollView, onlineStoreScrollview;
    CategoryTypesAdapter categoryTypesAdapter = null;
    OnlineStoreListAdapter onlineStoreAdapter = null;
    OnlineCategoryAdapter onlineCategoryAdapter = null;
    private OnFragmentInteractionListener mListener;
    CommonEnums.SearchFilter eSearchFilter = CommonEnums.SearchFilter.eFilter;
    CommonEnums.OnlineSortEnum eOnlineSort = CommonEnums.OnlineSortEnum.eNewOld;
    /**
     * nPageNumber is the page the next request asks for. nTotalPages takes the nTotalCount of the
     * last applied response, and onBottomReached compares it with the number of loaded results.
     */
    int nPageNumber = 1 , nTotalPages = 0;
    /**
     * mIsLoading stays true until the newest request answers, which stops onBottomReached from
     * starting another page. isScrollUP is the last direction reported to mListener, so only
     * changes of direction are reported.
     */
    boolean mIsLoading = false, isScrollUP = false;
    /**
     * Raised by one for each search request. Callbacks compare their captured copy with it to drop
     * stale responses.
     */
    private int nSearchRequestId = 0;
    /**
     * Stays null until a category chip is tapped. It is passed unchanged to the search call.
     */
    OnlineCategory selectedOnlineCategory = null;
    /**
     * Picks which of the four toggles is highlighted by updateFilterLayout and is sent with each
     * search.
     */
    CommonEnums.OnlineSortFilterEnum eOnlineSearchFilter = CommonEnums.OnlineSortFilterEnum.eAll;
    private Bundle savedInstanceState = null;
    private String mParam1;
    private String mParam2;

    public OnlineSearchFragment() {

    }

    /**
     * Stores both strings as fragment arguments, which the framework keeps when it recreates the
     * fragment. onCreate then reads them back.
     */
    public static OnlineSearchFragment newInstance(String param1, String param2) {
        OnlineSearchFragment fragment = new OnlineSearchFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the plain constructor is used without setArguments. In that case
        // mParam1 and mParam2 stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        CommonMethods.updateAppLanguage(getContext());
        FragmentView = inflater.inflate(R.layout.fragment_online_search, container, false);
        // The bundle is stored before init runs. init needs FragmentView, which was just inflated.
        this.savedInstanceState = savedInstanceState;
        init();
        return FragmentView;
    }

    public void setListener(OnFragmentInteractionListener listener) {
        mListener = listener;
    }

    /**
     * Needs an attached context, because it uses getContext for the inflater, preferences and
     * layout managers. It binds all views, creates the result adapter and wires the listeners.
     */
    public void init() {
        this.myContext = getContext();
        inflater = (LayoutInflater) myContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        myPreferences = new MyPreferences(myContext);

        searchFilterBarLayout = FragmentView.findViewById(R.id.searchFilterBarLayout);
        filtersLayoutParent = FragmentView.findViewById(R.id.filtersLayoutParent);
        filtersLayout = FragmentView.findViewById(R.id.filtersLayout);
        sortLayout = FragmentView.findViewById(R.id.sortLayout);
        layoutTopBrand = FragmentView.findViewById(R.id.layoutTopBrand);
        layoutAllBrand = FragmentView.findViewById(R.id.layoutAllBrand);
        layoutFavorite = FragmentView.findViewById(R.id.layoutFavorite);
        layoutHotDeal = FragmentView.findViewById(R.id.layoutHotDeal);
        textNoSearchResult = FragmentView.findViewById(R.id.textNoSearchResult);
        imageBack = FragmentView.findViewById(R.id.imageBack);
        imageSearch = FragmentView.findViewById(R.id.imageSearch);
        imageSuggest = FragmentView.findViewById(R.id.imageSuggest);
        imageEmpty = FragmentView.findViewById(R.id.imageEmpty);
        imageTopBrand = FragmentView.findViewById(R.id.imageTopBrand);
        imageAllBrand = FragmentView.findViewById(R.id.imageAllBrand);
        imageFavorite = FragmentView.findViewById(R.id.imageFavorite);
        imageHotDeal = FragmentView.findViewById(R.id.imageHotDeal);
        textTopBrand = FragmentView.findViewById(R.id.textTopBrand);
        textBrand = FragmentView.findViewById(R.id.textBrand);
        textFavorite = FragmentView.findViewById(R.id.textFavorite);
        textHotDeal = FragmentView.findViewById(R.id.textHotDeal);
        editSearch = FragmentView.findViewById(R.id.editSearch);

        categoryScrollView = FragmentView.findViewById(R.id.categoryScrollView);
        // Category chips scroll sideways and results scroll vertically.
        categoryScrollView.setLayoutManager(new LinearLayoutManager(myContext, LinearLayoutManager.HORIZONTAL, false));
        onlineStoreScrollview = FragmentView.findViewById(R.id.onlineStoreScrollview);
        onlineStoreScrollview.setLayoutManager(new LinearLayoutManager(myContext, LinearLayoutManager.VERTICAL, false));
        // Must come after onlineStoreScrollview is found, since initSearchAdapter sets the adapter
        // on it.
        this.initSearchAdapter();
        onlineStoreScrollview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Positive dy means the list content moves up. Only a change of sign triggers a
                // callback: dy values 12, 8, -5, -3 report true once, then false once.
                if( dy > 0 && !isScrollUP ){
                    isScrollUP = true;
                    mListener.onScrollVertical(isScrollUP);
                }else if( dy < 0 && isScrollUP) {
                    isScrollUP = false;
                    mListener.onScrollVertical(isScrollUP);
                }
                Logger.errorLog("dy = "+dy);
            }
        });

        editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action is handled, and returning true consumes it. The
                // page is reset even for blank input, but a query of only spaces trims to length 0
                // and sends no request.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    nPageNumber = 1;
                    if( editSearch.getText().toString().trim().length() > 0 ){
                        getSearchData();
                    }
                    return true;
                }
                return false;
            }
        });

        // These seven views go to this fragment's onClick switch.
        imageBack.setOnClickListener(this);
        imageSearch.setOnClickListener(this);
        sortLayout.setOnClickListener(this);
        layoutTopBrand.setOnClickListener(this);
        layoutAllBrand.setOnClickListener(this);
        layoutFavorite.setOnClickListener(this);
        layoutHotDeal.setOnClickListener(this);
    }

    /**
     * Restores the default toggle, sort and paging state, empties all four lists, hides the filter
     * bar and refreshes the result adapter. It uses onlineStoreAdapter, so it must run after init.
     */
    public void resetScreen(){
        eSearchFilter = CommonEnums.SearchFilter.eFilter;
        eOnlineSort = CommonEnums.OnlineSortEnum.eNewOld;
        eOnlineSearchFilter = CommonEnums.OnlineSortFilterEnum.eAll;
        nPageNumber = 1;
        nTotalPages = 0;
        mIsLoading = false;
        selectedOnlineCategory = null;
        filters.clear();
        categoryFilter.clear();
        categoryTypes.clear();
        searchResultArrayList.clear();

        filtersLayoutParent.setVisibility(View.GONE);
        searchResultArrayList.clear();
        onlineStoreAdapter.notifyDataSetChanged();
        updatePadding();
    }

    /**
     * For the active toggle this sets a red background, white icon and white text. The other three
     * get a white background, red icon and red text. A value that matches no branch leaves the
     * views as they were.
     */
    private void updateFilterLayout(){
        if( eOnlineSearchFilter == CommonEnums.OnlineSortFilterEnum.eTop ){
            layoutTopBrand.setBackground(CommonMethods.getAppImageDrawable(R.drawable.red_rounded_bg, myContext));
            layoutAllBrand.setBackground(CommonMethods.getAppImageDrawable(R.drawable.white_rounded_bg, myContext));
            imageTopBrand.setImageDrawable(CommonMethods.getAppImageDrawable(R.drawable.top_brand_white, myContext));
            imageAllBrand.setImageDrawable(CommonMethods.getAppImageDrawable(R.drawable.all_brand_red, myContext));
            textTopBrand.setTextColor(getResources().getColor(android.R.color.white));
            textBrand.setTextColor(getResources().getColor(R.color.color_red));

            layoutFavorite.setBackground(CommonMethods.getAppImageDrawable(R.drawable.white_rounded_bg, myContext));
            imageFavorite.setImageDrawable(CommonMethods.getAppImageDrawable(R.drawable.heart_red, myContext));
            textFavorite.setTextColor(getResources().getColor(R.color.color_red));

            layoutHotDeal.setBackground(CommonMethods.getAppImageDrawable(R.drawable.white_rounded_bg, myContext));
            imageHotDeal.setImageDrawable(CommonMethods.getAppImageDrawable(R.drawable.hot_red, myContext));
            textHotDeal.setTextColor(getResources().getColor(R.color.color_red));
        }else if( eOnlineSearchFilter == CommonEnums.OnlineSortFilterEnum.eAll ){
            layoutTopBrand.setBackground(CommonMethods.getAppImageDrawable(R.drawable.white_rounded_bg, myContext));
            layoutAllBrand.setBackground(CommonMethods.getAppImageDrawable(R.drawable.red_rounded_bg, myContext));
            imageTopBrand.setImageDrawable(CommonMethods.getAppImageDrawable(R.drawable.top_brand_red, myContext));
            imageAllBrand.setImageDrawable(CommonMethods.getAppImageDrawable(R.drawable.all_brand_white, myContext));
            textTopBrand.setTextColor(getResources().getColor(R.color.color_red));
            textBrand.setTextColor(getResources().getColor(android.R.color.white));

            layoutFavorite.setBackground(CommonMethods.getAppImageDrawable(R.drawable.white_rounded_bg, myContext));
            imageFavorite.setImageDrawable(CommonMethods.getAppImageDrawable(R.drawable.heart_red, myContext));
            textFavorite.setTextColor(getResources().getColor(R.color.color_red));

            layoutHotDeal.setBackground(CommonMethods.getAppImageDrawable(R.drawable.white_rounded_bg, myContext));
            imageHotDeal.setImageDrawable(CommonMethods.getAppImageDrawable(R.drawable.hot_red, myContext));
            textHotDeal.setTextColor(getResources().getColor(R.color.color_red));
        }else if( eOnlineSearchFilter == CommonEnums.OnlineSortFilterEnum.eFavorite ){
            layoutTopBrand.setBackground(CommonMethods.getAppImageDrawable(R.drawable.white_rounded_bg, myContext));
            imageTopBrand.setImageDrawable(CommonMethods.getAppImageDrawable(R.drawable.top_brand_red, myContext));
            textTopBrand.setTextColor(getResources().getColor(R.color.color_red));

            layoutAllBrand.setBackground(CommonMethods.getAppImageDrawable(R.drawable.white_rounded_bg, myContext));
            imageAllBrand.setImageDrawable(CommonMethods.getAppImageDrawable(R.drawable.all_brand_red, myContext));
            textBrand.setTextColor(getResources().getColor(R.color.color_red));

            layoutFavorite.setBackground(CommonMethods.getAppImageDrawable(R.drawable.red_rounded_bg, myContext));
            imageFavorite.setImageDrawable(CommonMethods.getAppImageDrawable(R.drawable.heart_white, myContext));
            textFavorite.setTextColor(getResources().getColor(android.R.color.white));

            layoutHotDeal.setBackground(CommonMethods.getAppImageDrawable(R.drawable.white_rounded_bg, myContext));
            imageHotDeal.setImageDrawable(CommonMethods.getAppImageDrawable(R.drawable.hot_red, myContext));
            textHotDeal.setTextColor(getResources().getColor(R.color.color_red));

        }else if (eOnlineSearchFilter == CommonEnums.OnlineSortFilterEnum.eHotDeal ){
            layoutTopBrand.setBackground(CommonMethods.getAppImageDrawable(R.drawable.white_rounded_bg, myContext));
            imageTopBrand.setImageDrawable(CommonMethods.getAppImageDrawable(R.drawable.top_brand_red, myContext));
            textTopBrand.setTextColor(getResources().getColor(R.color.color_red));

            layoutAllBrand.setBackground(CommonMethods.getAppImageDrawable(R.drawable.white_rounded_bg, myContext));
            imageAllBrand.setImageDrawable(CommonMethods.getAppImageDrawable(R.drawable.all_brand_red, myContext));
            textBrand.setTextColor(getResources().getColor(R.color.color_red));

            layoutFavorite.setBackground(CommonMethods.getAppImageDrawable(R.drawable.white_rounded_bg, myContext));
            imageFavorite.setImageDrawable(CommonMethods.getAppImageDrawable(R.drawable.heart_red, myContext));
            textFavorite.setTextColor(getResources().getColor(R.color.color_red));

            layoutHotDeal.setBackground(CommonMethods.getAppImageDrawable(R.drawable.red_rounded_bg, myContext));
            imageHotDeal.setImageDrawable(CommonMethods.getAppImageDrawable(R.drawable.hot_white, myContext));
            textHotDeal.setTextColor(getResources().getColor(android.R.color.white));
        }
    }

    /**
     * Builds the result adapter over searchResultArrayList. A result tap is copied into a new
     * Brand (id, name, favourite flag) for mListener. Reaching the bottom loads the next page only
     * when no request is pending and fewer results are loaded than nTotalPages. For example, 20
     * loaded against 45 requests page 2, and at 45 loaded it stops.
     */
    private void initSearchAdapter(){
        onlineStoreAdapter = new OnlineStoreListAdapter(myContext, searchResultArrayList);
        onlineStoreAdapter.setOnAdapterListener(new OnlineStoreListAdapter.OnAdapterListener() {
            @Override
            public void onSearchResultClick(OnlineSearchResult searchResult) {
                Brand brand = new Brand();
                brand.csId = searchResult.csId;
                brand.csName = searchResult.csName;
                brand.isFavorite = searchResult.isFavorite;
                mListener.onOnlineStoreClick(brand);
            }

            @Override
            public void onBottomReached(int position) {
                if( !mIsLoading ){
                    if( searchResultArrayList.size() < nTotalPages ){
                        // The page is increased before the request. OnFail in getSearchData moves
                        // it back if this request fails.
                        nPageNumber++;
                        getSearchData();
                    }
                }
            }
        });
        onlineStoreScrollview.setAdapter(onlineStoreAdapter);
    }

    /**
     * With bClearOldData set, everything is reset first. Either way the category chips are
     * emptied, the toggles repainted and the categories fetched again. The result search starts
     * only from the category callback.
     */
    public void updateScreenData(boolean bClearOldData){
        if (bClearOldData) {
            resetScreen();
        }
        categoryTypes.clear();
        if( onlineCategoryAdapter != null ){
            onlineCategoryAdapter.emptyCategoryTypeList();
            onlineCategoryAdapter.notifyDataSetChanged();
        }
        updateFilterLayout();
        getCategoryTypeData();
    }

    /**
     * On success the returned list replaces categoryTypes. An entry named from R.string.id_all
     * with an empty id goes first, the chips are rebuilt and page 1 is searched. On failure no
     * search is started.
     */
    private void getCategoryTypeData() {
        OnlineCategoryListAPICall call = new OnlineCategoryListAPICall(myContext);
        call.setCategoryTypeListener(new OnlineCategoryListAPICall.CategoryTypeListener() {
            @Override
            public void OnGetCategoryTypesList(ArrayList<OnlineCategory> categoryTypes) {
                OnlineSearchFragment.this.categoryTypes = categoryTypes;
                OnlineCategory category = new OnlineCategory();
                // The empty id lets the selection loop in onCategoryTypeClick recognise this entry
                // like any other. Tapping it stores this entry, not null, in
                // selectedOnlineCategory.
                category.csId = "";
                category.csName = getResources().getString(R.string.id_all);
                OnlineSearchFragment.this.categoryTypes.add(0, category);
                updateCategoryTypeListAdapter();
                nPageNumber = 1;
                getSearchData();
                updatePadding();
            }

            @Override
            public void OnFail(String message) {

            }
        });
        call.getCategoryTypesData();
    }

    private void updateCategoryTypeListAdapter() {
        // A new adapter is made on each category load, bound to the categoryTypes list current at
        // that moment.
        onlineCategoryAdapter = new OnlineCategoryAdapter(myContext, categoryTypes);
        onlineCategoryAdapter.setOnAdapterListener(new OnlineCategoryAdapter.OnAdapterListener() {
            @Override
            public void onCategoryTypeClick(OnlineCategory onlineCategory) {
                nPageNumber = 1;
                OnlineSearchFragment.this.selectedOnlineCategory = onlineCategory ;
                // Each entry whose csId equals the tapped one, ignoring case, is marked selected
                // and all others are cleared. With unique ids, exactly one chip is highlighted.
                for( OnlineCategory category : categoryTypes ) {
                    if ( category.csId.equalsIgnoreCase(onlineCategory.csId)) {
                        category.isSelected = true;
                    } else{
                        category.isSelected = false;
                    }
                }

                onlineCategoryAdapter.updateCategoryTypeList(categoryTypes);
                getSearchData();
            }
        });
        categoryScrollView.setAdapter(onlineCategoryAdapter);
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the ids wired in init. Each branch that changes what is listed also resets
        // the page to 1 before searching.
        switch (view.getId()){
            case R.id.imageBack:
                mListener.onBackClick();
                break;

            case R.id.imageSearch:
                nPageNumber = 1;
                getSearchData();
                break;

            case R.id.sortLayout:
                initSortPopup();
                break;
            case R.id.layoutTopBrand:
                nPageNumber = 1;
                eOnlineSearchFilter = CommonEnums.OnlineSortFilterEnum.eTop;
                updateFilterLayout();
                getSearchData();
                break;

            case R.id.layoutAllBrand:
                nPageNumber = 1;
                eOnlineSearchFilter = CommonEnums.OnlineSortFilterEnum.eAll;
                updateFilterLayout();
                getSearchData();
                break;

            case R.id.layoutFavorite:
                // The favourites listing needs a non-empty stored token. Without one, a
                // login-needed message is shown and the toggle, page and results stay as they
                // were.
                if( myPreferences.getToken().length()> 0 ){
                    nPageNumber = 1;
                    eOnlineSearchFilter = CommonEnums.OnlineSortFilterEnum.eFavorite;
                    updateFilterLayout();
                    getSearchData();
                }else{
                    CommonMethods.showMessageBox("", myContext.getResources().getString(R.string.id_need_to_login), myContext);
                }
                break;

            case R.id.layoutHotDeal:
                nPageNumber = 1;
                eOnlineSearchFilter = CommonEnums.OnlineSortFilterEnum.eHotDeal;
                updateFilterLayout();
                getSearchData();
                break;

        }
    }

    /**
     * The popup opens with the current sort. Picking one stores it and reloads from page 1.
     */
    public void initSortPopup() {
        OnlineSortPopup sortPopup = new OnlineSortPopup(myContext, inflater);
        sortPopup.setListener(new OnlineSortPopup.OnSortListener() {
            @Override
            public void onSort(CommonEnums.OnlineSortEnum eSort) {
                eOnlineSort = eSort;
                nPageNumber = 1;
                getSearchData();
            }
        });
        sortPopup.initPopupSort(eOnlineSort);
    }

    /**
     * Linear scan that returns the first case-insensitive csId match, or -1 if there is none. With
     * ids ["a1", "B2"], "b2" gives 1.
     */
    public int getFilterIndex(String csId){
        int index = -1;
        for( int i = 0 ; i < filters.size(); i++){
            if( filters.get(i).csId.equalsIgnoreCase(csId)){
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Rebuilds the chips from filters. The usable width is the screen width minus 50dp. Chips are
     * created in a posted runnable, and each chip is placed only after its text view reports a
     * measured width.
     */
    public void updateFiltersList(){
        filtersLayout.removeAllViewsInLayout();

        int width = getResources().getDisplayMetrics().widthPixels - CommonMethods.dpToPx(50, myContext);
        Logger.errorLog("width Width = "+width);

        nFilterUsedWidth = 0;
        nFilterLines = 0;

        if( filters.size() <= 0 ){
            filtersLayoutParent.setVisibility(View.GONE);
        }else{
            filtersLayoutParent.setVisibility(View.VISIBLE);
        }
        filtersLayout.post(new Runnable() {
            @Override
            public void run() {
                // Reset inside the runnable as well. Each chip's placement reads the offset left
                // by the one before it, so the placements must run in index order.
                nFilterUsedWidth = 0;
                for( int i = 0 ; i < filters.size() ; i++ ) {
                    String csName = filters.get(i).csName;
                    final int index = i;
                    // Inflated with no parent, so layout params are set by hand here and replaced
                    // once the chip is measured.
                    View viewSkill = getLayoutInflater().inflate(R.layout.cell_filter_type, null);
                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    lp.setMargins(0,0,0,0);
                    viewSkill.setLayoutParams(lp);

                    TextView textFilterType = viewSkill.findViewById(R.id.textFilterType);
                    ImageView imageClose = viewSkill.findViewById(R.id.imageClose);
                    textFilterType.setText(csName);
                    // The text is capped at the usable width minus 40dp. A chip is its text plus
                    // 40dp, so one chip is never wider than the usable width and chip 0 never
                    // wraps.
                    textFilterType.setMaxWidth(width - CommonMethods.dpToPx( 40 , myContext ));

                    // Removes the entry at the position captured when this chip was built, then
                    // reloads results from page 1.
                    imageClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String csId = filters.get(index).csId;
                            filters.remove(index);

                            nPageNumber = 1;
                            getSearchData();
                        }
                    });

                    textFilterType.post(new Runnable() {
                        @Override
                        public void run() {
                            // With a width of 1000px, 40dp as 80px and 5dp as 10px: chip 0 with
                            // text 300 is 380 wide at x 0, so the offset is 380. Chip 1 with text
                            // 400 is 480 wide at x 390, ending at 870 and fitting. Chip 2 with
                            // text 200 is 280 wide at x 880, ending at 1160, so it wraps to row 1
                            // at x 0 and the offset becomes 280.
                            int nDraweableWidth = textFilterType.getWidth();
                            Logger.errorLog("Measured Width = "+ nDraweableWidth);
                            int nThisItemWidth = nDraweableWidth + CommonMethods.dpToPx( 40 , myContext );
                            int nThisItemLeftMargin = 0;
                            if( index != 0 ) {
                                nThisItemLeftMargin = nFilterUsedWidth + CommonMethods.dpToPx(5, myContext);
                            }
                            // Move the item to a new line when it does not fit in the remaining width
                            int nEntireWidthWithThisItem = nThisItemLeftMargin + nThisItemWidth;
                            if( nEntireWidthWithThisItem > width ){
                                nFilterUsedWidth = nThisItemWidth;
                                nFilterLines++;
                                nThisItemLeftMargin = 0;
                            }else{
                                nFilterUsedWidth = nEntireWidthWithThisItem;
                            }
                            int topMargin = 0;
                            if( nFilterLines > 0 ) {
                                // Each wrapped row moves the chip down by a further 40dp.
                                topMargin = (nFilterLines * CommonMethods.dpToPx(40, myContext));
                            }
                            // The chip gets its computed width and offsets, which position it
                            // inside the FrameLayout.
                            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(nThisItemWidth, FrameLayout.LayoutParams.WRAP_CONTENT);
                            lp.setMargins(nThisItemLeftMargin,topMargin,0, 0);
                            viewSkill.setLayoutParams(lp);
                        }
                    });
                    filtersLayout.addView(viewSkill);
                }
            }
        });
    }

    /**
     * Only refreshes padding; the request and result codes are not read.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        updatePadding();
    }

    /**
     * Starts a search for the current page and marks loading. A page-1 request empties the list at
     * once, so old results disappear while the new ones are fetched.
     */
    public void getSearchData() {
        OnlineSearchAPICall searchAPICall = new OnlineSearchAPICall(getActivity());
        // Id and page are captured per call. If a Top request takes id 5 and a Hot Deal tap then
        // takes id 6, a late answer to id 5 fails the id check.
        final int nRequestId = ++nSearchRequestId;
        final int nRequestPage = nPageNumber;
        mIsLoading = true;

        if( nPageNumber == 1 ){
            searchResultArrayList.clear();
            onlineStoreAdapter.notifyDataSetChanged();
        }

        searchAPICall.setListener(new OnlineSearchAPICall.SearchResultListener() {
            @Override
            public void OnSuccess(ArrayList<OnlineSearchResult> searchResults, int nTotalCount) {
                // The page is the one captured when the request was sent, and responses of
                // superseded requests are ignored. A first-page response replaces whatever the
                // list holds at that moment instead of appending to it.
                if( nRequestId != nSearchRequestId ){
                    return;
                }
                mIsLoading = false;
                if( nRequestPage == 1 ){
                    searchResultArrayList.clear();
                }
                searchResultArrayList.addAll(searchResults);

                // The stored count bounds later paging in onBottomReached.
                nTotalPages = nTotalCount;
                onlineStoreAdapter.updateSearchResult(searchResultArrayList);
                onlineStoreAdapter.notifyDataSetChanged();
                onlineStoreScrollview.setVisibility(View.VISIBLE);
            }

            @Override
            public void OnFail() {
                // Only the newest request's failure clears loading. If it was for page 3, the page
                // goes back to 2, so the next bottom reach asks for page 3 again.
                if( nRequestId == nSearchRequestId ){
                    mIsLoading = false;
                    if( nRequestPage > 1 ){
                        nPageNumber = nRequestPage - 1;
                    }
                }
            }
        });
        // nPageNumber here equals the captured nRequestPage. The sort is sent as the enum's
        // toString text.
        searchAPICall.getResultFromSearchScreen(eOnlineSearchFilter, selectedOnlineCategory, eOnlineSort.toString(),
                editSearch.getText().toString(), nPageNumber);
    }

    public void updatePadding() {
    }

    /**
     * Host callbacks. The fragment calls onBackClick from the back image, onOnlineStoreClick on a
     * result tap and onScrollVertical when the scroll direction changes.
     */
    public interface OnFragmentInteractionListener {
        void onBackClick();
        void onSuggestClick();
        void onFragmentInteraction(Uri uri);
        void onOnlineStoreClick(Brand brand);
        void onScrollVertical(boolean isUp);
    }
}
