/*
 * Hosts the home section's screens as ten child fragments inside one ViewPager and moves among
 * them in code. Each move sets eHomeScreensPage, usually pushes it on ScreensStack, and calls
 * changePager, which jumps to the matching page and refreshes that page's fragment from cached
 * state such as the category list, default city and selected category. The adapter builds each
 * child through a load method that stores it in a field and wires its listener, so each field
 * stays null until the pager first creates that page. Child callbacks come back here to navigate,
 * while scroll, notification-count and category/city updates go up to the parent listener, which
 * setListener must supply before any page change.
 */
package com.garrilio.logta.fragments.homeFragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.garrilio.logta.R;
import com.garrilio.logta.classes.Brand;
import com.garrilio.logta.classes.Campaign;
import com.garrilio.logta.classes.CampaignOffer;
import com.garrilio.logta.classes.Category;
import com.garrilio.logta.classes.City;
import com.garrilio.logta.classes.MemberOffer;
import com.garrilio.logta.classes.MerchantBranchInfo;
import com.garrilio.logta.classes.SearchAttribute;
import com.garrilio.logta.fragments.MerchentFragments.MerchantDetailFragmentV2;
import com.garrilio.logta.fragments.MerchentFragments.OnlineStoreDetailFragment;
import com.garrilio.logta.fragments.MerchentFragments.RedeemOfferFragment;
import com.garrilio.logta.fragments.purchaseFragment.PurchaseListFragment;
import com.garrilio.logta.utils.CommonEnums;
import com.garrilio.logta.utils.CommonMethods;
import com.garrilio.logta.utils.MyPreferences;

import java.util.ArrayList;

public class HomeParentFragment extends Fragment implements View.OnClickListener {

    /**
     * Page identifiers whose values double as ViewPager positions. SectionsPagerAdapter.getItem
     * uses the same 0 to 9 numbering, so a new page needs a matching case there, in fromInteger
     * and in getCount.
     */
    public enum HomeScreensPageEnum {
        eHome(0),
        eCategory(1),
        eCategoryDetail(2),
        eSearch(3),
        eSuggest(4),
        eMerchantDetail(5),
        eRedeemOffer(6),
        ePurchase(7),
        eOnlineSearch(8),
        eOnlineStore(9);
        private final int value;
        HomeScreensPageEnum(int i) {
            this.value = i;
        }
        public int getValue() {
            return value;
        }

        /**
         * Maps a stored position back to its page. Any value outside 0 to 9, such as -1 or 10,
         * falls back to eHome instead of failing.
         */
        public static HomeScreensPageEnum fromInteger(int value) {
            switch (value) {
                case 0:
                    return eHome;
                case 1:
                    return eCategory;
                case 2:
                    return eCategoryDetail;
                case 3:
                    return eSearch;
                case 4:
                    return eSuggest;
                case 5:
                    return eMerchantDetail;
                case 6:
                    return eRedeemOffer;
                case 7:
                    return ePurchase;
                case 8:
                    return eOnlineSearch;
                case 9:
                    return eOnlineStore;
            }
            return eHome;
        }
    }

    SectionsPagerAdapter mSectionsPagerAdapter;

    ViewPager homeViewpager;

    /**
     * Parent callback target. changePager calls it without a null check, so setListener must run
     * before the first navigation.
     */
    private OnFragmentInteractionListener mListener;

    View FragmentView;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    Context myContext;
    MyPreferences myPreferences = null;

    /**
     * Category list and city last reported by the home page. They feed the category, category
     * detail, search and purchase pages when changePager or a click handler shows them.
     * defaultCity stays null until home reports, which is why the merchant clicks fall back to the
     * city stored in preferences.
     */
    ArrayList<Category> categories = new ArrayList<>();
    City defaultCity = null;

    /**
     * Child page instances, assigned only inside the load methods that the adapter calls from
     * getItem. Each one is null until its page is first created.
     */
    HomeScreenFragment homeScreenFragment;
    CategoryListFragment categoryListFragment;
    CategoryDetailFragment categoryDetailFragment;
    SearchFragment searchFragment;
    SuggestMerchantFragment suggestMerchantFragment;
    MerchantDetailFragmentV2 merchantDetailFragment;
    RedeemOfferFragment redeemOfferFragment;
    PurchaseListFragment purchaseListFragment;
    OnlineSearchFragment onlineSearchFragment;
    OnlineStoreDetailFragment onlineStoreDetailFragment;

    /**
     * Category chosen on the home or category list page. It is reused when the category detail
     * page is refreshed and when a filter click there opens search.
     */
    Category selectedCategory = null;

    /**
     * Back stack of visited pages, newest last. openHomeScreen resets it to [eHome], forward moves
     * append, and back handlers remove the last entry and show the new last one. The suggest page
     * is shown without a push, so while it is open the last entry differs from eHomeScreensPage.
     */
    ArrayList<HomeParentFragment.HomeScreensPageEnum> ScreensStack = new ArrayList<>();
    /**
     * One-shot flags passed in with openHomeScreen. changePager hands showPromoCodePopup and
     * isRegisteredRightNow to the home page and then clears all of them, but only if the home
     * fragment already exists; otherwise they wait for the next switch to home.
     */
    boolean isHomeUpdateRequired = true;
    boolean showPromoCodePopup = false;
    /**
     * Read from the arguments in onCreate, where a missing key gives false. It is forwarded to the
     * home page through that page's own arguments in loadHomeScreenFragment.
     */
    Boolean isFromStart = false;
    Boolean isRegisteredRightNow = false;

    /**
     * The page that changePager will show. It is set before each changePager call and is checked
     * by the location, notification and activity-result forwarders.
     */
    public HomeScreensPageEnum eHomeScreensPage = HomeScreensPageEnum.eHome;

    public HomeParentFragment() {
        // Required empty public constructor
    }

    /**
     * Stores both strings in the arguments. It does not set isFromStart, so that flag stays false
     * for fragments made here.
     */
    public static HomeParentFragment newInstance(String param1, String param2) {
        HomeParentFragment fragment = new HomeParentFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            isFromStart = getArguments().getBoolean("isFromStart");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        CommonMethods.updateAppLanguage(getContext());

        // Inflate the layout for this fragment
        FragmentView = inflater.inflate(R.layout.fragment_home_parent_screen, container, false);

        // init must run after inflation because it looks up the pager inside FragmentView.
        init();
        return FragmentView;
    }

    public void setListener(OnFragmentInteractionListener listener) {
        this.mListener = listener;
    }

    /**
     * Builds the preferences from the current context and attaches the adapter through the child
     * fragment manager, so the ten pages are children of this fragment.
     */
    public void init()
    {
        myContext = getContext();
        myPreferences = new MyPreferences(myContext);

        homeViewpager = FragmentView.findViewById(R.id.homeViewpager);
        homeViewpager.setEnabled(false);

        mSectionsPagerAdapter = new SectionsPagerAdapter(getChildFragmentManager());
        homeViewpager.setAdapter(mSectionsPagerAdapter);
        // With a limit of 8 the pager keeps the pages within eight positions of the current one.
        // From position 0 it creates pages 0 to 8, and page 9 (online store) is first created once
        // the current page is 1 or higher, for example the online search page at 8.
        homeViewpager.setOffscreenPageLimit(8);
    }

    /**
     * Back handler for the host. It returns true only when the pager is on position 0, leaving the
     * back press to the caller; otherwise it navigates back inside this fragment and returns
     * false.
     */
    public boolean isFirstFragment() {
        if (homeViewpager.getCurrentItem() > 0) {
            if (ScreensStack.size() > 1) {
                // The branch depends on whether the last stack entry equals eHomeScreensPage, not
                // on which page is showing. When they match, the step is delegated to
                // redeemOfferFragment.backToPreviousScreen(); the redeem listener's onBackClick
                // below is the handler in this class that pops the stack.
                if (ScreensStack.get(ScreensStack.size() - 1) == eHomeScreensPage) {
                    redeemOfferFragment.backToPreviousScreen();
                } else {
                    // Reached when the current page was shown without a push, as the suggest page
                    // is. The last entry is dropped and the one before it is shown. Example: stack
                    // [eHome, eSearch] with eSuggest showing leaves [eHome] and returns to home.
                    ScreensStack.remove(ScreensStack.size() - 1);
                    eHomeScreensPage = ScreensStack.get(ScreensStack.size() - 1);
                    changePager();
                }
            }
            else{
                // With one entry or none, the stack is emptied rather than reset to [eHome]. It
                // stays empty until openHomeScreen or a forward move adds entries.
                ScreensStack.clear();
                eHomeScreensPage = HomeScreensPageEnum.eHome;
                changePager();
            }
            return false;
        }
        return true;
    }

    /**
     * Starts a fresh navigation at home with a one-entry stack. The flags stored here are passed
     * to the home page by changePager in the same call.
     */
    public void openHomeScreen(boolean isHomeUpdateRequired, boolean showPromoCodePopup, Boolean isRegisteredRightNow) {
        ScreensStack.clear();
        ScreensStack.add(HomeScreensPageEnum.eHome);
        eHomeScreensPage = HomeScreensPageEnum.eHome;
        this.isHomeUpdateRequired = isHomeUpdateRequired;
        this.showPromoCodePopup = showPromoCodePopup;
        this.isRegisteredRightNow = isRegisteredRightNow;
        changePager();
    }

    /**
     * Forwards the change only while home is the chosen page; on any other page it is not passed
     * on.
     */
    public void onUpdateLocationService(boolean isLocationActive)
    {
        if(eHomeScreensPage == HomeScreensPageEnum.eHome){
            if(homeScreenFragment != null){
                homeScreenFragment.updateLocationImage(isLocationActive);
            }
        }
    }

    /**
     * Switches to home first if needed, so the notification is handled on the visible home page;
     * the stack is left as it was. homeScreenFragment must already exist, which holds once the
     * pager has created position 0.
     */
    public void onNotificationClick(String notificationType, String notificationTitle, String notificationBody)
    {
        if(eHomeScreensPage != HomeScreensPageEnum.eHome) {
            eHomeScreensPage = HomeScreensPageEnum.eHome;
            changePager();
        }
        homeScreenFragment.onNotificationClick(notificationType, notificationTitle, notificationBody);
    }

    /**
     * Shows the page without animation, resets the parent's scroll state, then refreshes the
     * target page from cached state. Pages with no branch here (suggest, merchant detail, redeem
     * offer, online store) are filled by their callers after this call, except the online store,
     * whose data is set before it.
     */
    public void changePager()
    {
        homeViewpager.setCurrentItem(eHomeScreensPage.getValue(), false);
        mListener.onScrollVertical(false);
        // Each refresh is skipped while its fragment is still null, that is, before the pager has
        // created that page.
        if(eHomeScreensPage == HomeScreensPageEnum.eHome){
            if(homeScreenFragment != null){
                homeScreenFragment.updateScreenData(showPromoCodePopup, isRegisteredRightNow);
                isHomeUpdateRequired = false;
                showPromoCodePopup = false;
                isFromStart = false;
                isRegisteredRightNow = false;
            }
        }
        else if (eHomeScreensPage == HomeScreensPageEnum.eCategory) {
            if(categoryListFragment != null){
                categoryListFragment.updateScreenData(categories, defaultCity);
            }
        }
        else if (eHomeScreensPage == HomeScreensPageEnum.eCategoryDetail) {
            if(categoryDetailFragment != null){
                categoryDetailFragment.updateScreenData(selectedCategory, defaultCity);
            }
        }
        else if (eHomeScreensPage == HomeScreensPageEnum.eSearch) {
            if(searchFragment != null) {
                searchFragment.updateFiltersList();
            }
        }
        else if (eHomeScreensPage == HomeScreensPageEnum.ePurchase) {
            if(purchaseListFragment != null){
                purchaseListFragment.updateScreenData(defaultCity);
            }
        }
        else if (eHomeScreensPage == HomeScreensPageEnum.eOnlineSearch) {
            if(onlineSearchFragment != null){
                // Passes true here. The online store's back handler passes false instead when it
                // returns to this page without going through changePager.
                onlineSearchFragment.updateScreenData(true);
            }
        }
        else if (eHomeScreensPage == HomeScreensPageEnum.eOnlineStore) {

        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }

    /**
     * Creates the home page and routes its callbacks into this fragment's navigation. The pager
     * calls it from getItem for position 0.
     */
    public Fragment loadHomeScreenFragment() {
        homeScreenFragment = new HomeScreenFragment();

        homeScreenFragment.setListener(new HomeScreenFragment.OnFragmentInteractionListener() {
            @Override
            public void onFragmentInteraction(Uri uri) {
            }

            @Override
            public void updateCategoryListAndCity(ArrayList<Category> categories, City city) {
                // Caches what home reports, so the category and search pages can be filled later
                // without home, then passes it up to the parent.
                HomeParentFragment.this.categories = categories;
                HomeParentFragment.this.defaultCity = city;
                if (mListener != null) {
                    mListener.updateCategoryListAndCity(HomeParentFragment.this.categories, HomeParentFragment.this.defaultCity);
                }
            }

            @Override
            public void onCategoryClick(Category selectedCategory) {
                loadSearchCategoryFragment(selectedCategory);
            }

            @Override
            public void onCategoryClickWithPopup(Category selectedCategory, String popupText) {
                HomeParentFragment.this.selectedCategory = selectedCategory;
                // Same steps as loadSearchCategoryFragment, except that the search page also
                // receives the popup text.
                eHomeScreensPage = HomeScreensPageEnum.eSearch;
                ScreensStack.add(HomeScreensPageEnum.eSearch);
                changePager();
                // searchFragment is used without a null check. It is created for position 3, which
                // lies inside the offscreen range of position 0, so it exists once the pager has
                // populated home.
                searchFragment.updateScreenDataWithPopup(selectedCategory, defaultCity, popupText);
            }

            @Override
            public void showAllCategories() {
                ScreensStack.add(HomeScreensPageEnum.eCategory);
                eHomeScreensPage = HomeScreensPageEnum.eCategory;
                changePager();
            }

            @Override
            public void onSearchClick() {
                eHomeScreensPage = HomeScreensPageEnum.eSearch;
                ScreensStack.add(HomeScreensPageEnum.eSearch);
                changePager();
                searchFragment.updateScreenForAllSearch(HomeParentFragment.this.defaultCity);
            }

            @Override
            public void onOnlineSearchClick() {
                eHomeScreensPage = HomeScreensPageEnum.eOnlineSearch;
                ScreensStack.add(HomeScreensPageEnum.eOnlineSearch);
                changePager();
            }

            @Override
            public void onCampaignClick(Campaign campaign) {
                eHomeScreensPage = HomeScreensPageEnum.eSearch;
                ScreensStack.add(HomeScreensPageEnum.eSearch);
                changePager();
                searchFragment.updateScreenForCampaign(campaign, defaultCity);
            }

            @Override
            public void onCartClick() {
                eHomeScreensPage = HomeScreensPageEnum.ePurchase;
                ScreensStack.add(HomeScreensPageEnum.ePurchase);
                changePager();
            }

            @Override
            public void onMerchantClick(String merchantId, String merchantName, String branchId) {
                ScreensStack.add(HomeScreensPageEnum.eMerchantDetail);
                eHomeScreensPage = HomeScreensPageEnum.eMerchantDetail;
                changePager();
                // defaultCity is null until home reports a city. In that case the city saved in
                // preferences is used and cached for later pages.
                if (defaultCity == null) {
                    defaultCity = myPreferences.getDefaultCity();
                }
                merchantDetailFragment.updateScreenData(merchantId, merchantName, branchId, defaultCity, false);
            }

            @Override
            public void onMerchantClickWithPopup(String merchantId, String merchantName, String branchId, String popupMessage) {
                ScreensStack.add(HomeScreensPageEnum.eMerchantDetail);
                eHomeScreensPage = HomeScreensPageEnum.eMerchantDetail;
                changePager();
                if (defaultCity == null) {
                    defaultCity = myPreferences.getDefaultCity();
                }
                merchantDetailFragment.updateScreenDataForPopup(merchantId, merchantName, branchId, defaultCity, popupMessage);
            }

            @Override
            public void onUpdateNotificationCount() {
                mListener.onUpdateNotificationCount();
            }

            @Override
            public void onScrollVertical(boolean isScrolling) {
                mListener.onScrollVertical(isScrolling);
            }
        });

        // isFromStart reaches the home page through arguments set here at creation time, so later
        // changes to the field do not reach an already created page.
        Bundle args = new Bundle();
        args.putBoolean("isFromStart", isFromStart);
        homeScreenFragment.setArguments(args);
        return homeScreenFragment;
    }

    /**
     * Shared by the home and category list pages. It remembers the category so later refreshes
     * reuse it, shows search, then fills search for that category and the cached city.
     */
    private void loadSearchCategoryFragment(Category selectedCategory) {
        this.selectedCategory = selectedCategory;
        eHomeScreensPage = HomeScreensPageEnum.eSearch;
        ScreensStack.add(HomeScreensPageEnum.eSearch);
        changePager();
        searchFragment.updateScreenData(selectedCategory, defaultCity);
    }

    public Fragment loadCategoryFragment() {
        categoryListFragment = new CategoryListFragment();

        categoryListFragment.setListener(new CategoryListFragment.OnFragmentInteractionListener() {
            @Override
            public void onFragmentInteraction(Uri uri) {
            }

            @Override
            public void onCategoryClick(Category selectedCategory) {
                loadSearchCategoryFragment(selectedCategory);
            }

            @Override
            public void onBackClick() {
                // Back clicks in child pages reuse the host back logic. The return value is
                // ignored because there is no caller to hand the press to.
                isFirstFragment();
            }

            @Override
            public void onCartClick() {
                ScreensStack.add(HomeScreensPageEnum.ePurchase);
                eHomeScreensPage = HomeScreensPageEnum.ePurchase;
                changePager();
            }
        });
        return categoryListFragment;
    }

    public Fragment loadCategoryDetailFragment() {
        categoryDetailFragment = new CategoryDetailFragment();

        categoryDetailFragment.setListener(new CategoryDetailFragment.OnFragmentInteractionListener() {
            @Override
            public void onFragmentInteraction(Uri uri) {
            }

            @Override
            public void onCategoryClick(CommonEnums.SearchFilter selectedFilter, CommonEnums.SearchType selectedType, SearchAttribute selectedAttribute, String searchText) {
                eHomeScreensPage = HomeScreensPageEnum.eSearch;
                ScreensStack.add(HomeScreensPageEnum.eSearch);
                changePager();
                // Uses the category stored earlier rather than one from the callback, combined
                // with the filter, type, attribute and text chosen on the detail page.
                searchFragment.updateScreenData(selectedCategory, defaultCity, selectedFilter, selectedType, selectedAttribute, searchText);
            }

            @Override
            public void onMerchantClick(MerchantBranchInfo merchantBranchInfo) {
                ScreensStack.add(HomeScreensPageEnum.eMerchantDetail);
                eHomeScreensPage = HomeScreensPageEnum.eMerchantDetail;
                changePager();
                if (defaultCity == null) {
                    defaultCity = myPreferences.getDefaultCity();
                }
                merchantDetailFragment.updateScreenData(merchantBranchInfo.csMerchantId, merchantBranchInfo.csMerchantName, merchantBranchInfo.csBranchId, defaultCity, false);
            }

            @Override
            public void onMerchantMapClick(String merchantId, String merchantName, String branchId) {
                ScreensStack.add(HomeScreensPageEnum.eMerchantDetail);
                eHomeScreensPage = HomeScreensPageEnum.eMerchantDetail;
                changePager();
                if (defaultCity == null) {
                    defaultCity = myPreferences.getDefaultCity();
                }
                merchantDetailFragment.updateScreenData(merchantId, merchantName, branchId, defaultCity, false);
            }

            @Override
            public void onBackClick() {
                isFirstFragment();
            }
        });
        return categoryDetailFragment;
    }

    public Fragment loadSearchFragment() {
        searchFragment = new SearchFragment();

        searchFragment.setListener(new SearchFragment.OnFragmentInteractionListener() {
            @Override
            public void onFragmentInteraction(Uri uri) {
            }

            @Override
            public void onMerchantClick(String merchantId, String merchantName, String branchId, boolean isOnlineStore) {
                ScreensStack.add(HomeScreensPageEnum.eMerchantDetail);
                eHomeScreensPage = HomeScreensPageEnum.eMerchantDetail;
                changePager();
                if (defaultCity == null) {
                    defaultCity = myPreferences.getDefaultCity();
                }
                merchantDetailFragment.updateScreenData(merchantId, merchantName, branchId, defaultCity, isOnlineStore);
            }

            @Override
            public void onSuggestClick() {
                // The suggest page is shown without a stack push. On back, isFirstFragment
                // therefore drops the search entry and returns to the page before search.
                eHomeScreensPage = HomeScreensPageEnum.eSuggest;
                changePager();
            }

            @Override
            public void onBackClick() {
                isFirstFragment();
            }

            @Override
            public void onScrollVertical(boolean isScrolling) {
                mListener.onScrollVertical(isScrolling);
            }
        });
        return searchFragment;
    }

    public Fragment loadSuggestMerchantFragment() {
        suggestMerchantFragment = new SuggestMerchantFragment();

        suggestMerchantFragment.setListener(new SuggestMerchantFragment.OnFragmentInteractionListener() {
            @Override
            public void onFragmentInteraction(Uri uri) {
            }

            @Override
            public void onBackClick() {
                isFirstFragment();
            }
        });
        return suggestMerchantFragment;
    }

    public Fragment loadMerchantDetailFragment() {
        merchantDetailFragment = new MerchantDetailFragmentV2();

        merchantDetailFragment.setListener(new MerchantDetailFragmentV2.OnFragmentInteractionListener() {
            @Override
            public void onFragmentInteraction(Uri uri) {

            }

            @Override
            public void onOfferClick(MerchantBranchInfo merchantBranchInfo, MemberOffer selectedOffer, CampaignOffer selectedCampaignOffer, boolean isFavorite, int quantity) {
                // Redeem data is set after the page switch. The null check covers the case where
                // position 6 has not been created yet.
                ScreensStack.add(HomeScreensPageEnum.eRedeemOffer);
                eHomeScreensPage = HomeScreensPageEnum.eRedeemOffer;
                changePager();
                if (redeemOfferFragment != null) {
                    redeemOfferFragment.updateScreenData(merchantBranchInfo, selectedOffer, selectedCampaignOffer, isFavorite, quantity);
                }
            }

            @Override
            public void onBackClick() {
                isFirstFragment();
            }

            @Override
            public void onScrollVertical(boolean isScrolling) {
                mListener.onScrollVertical(isScrolling);
            }
        });
        return merchantDetailFragment;
    }

    public Fragment loadRedeemOfferFragment() {
        redeemOfferFragment = new RedeemOfferFragment();

        redeemOfferFragment.setListener(new RedeemOfferFragment.OnFragmentInteractionListener() {
            @Override
            public void onFragmentInteraction(Uri uri) {
            }

            @Override
            public void onBackClick(boolean isOfferPurchased, MerchantBranchInfo merchantBranchInfo) {
                // Pops the redeem entry and shows the page under it, so it needs at least two
                // entries, as after a merchant detail push followed by the redeem push. After a
                // purchase it sets isHomeUpdateRequired and refreshes the merchant detail page.
                ScreensStack.remove(ScreensStack.size() - 1);
                eHomeScreensPage = ScreensStack.get(ScreensStack.size() - 1);
                HomeParentFragment.this.isHomeUpdateRequired = isOfferPurchased;
                changePager();
                if (isOfferPurchased) {
                    merchantDetailFragment.refreshMerchantData();
                }
            }
        });
        return redeemOfferFragment;
    }

    public Fragment loadPurchaseParentFragment() {
        purchaseListFragment = new PurchaseListFragment();

        purchaseListFragment.setListener(new PurchaseListFragment.OnFragmentInteractionListener() {
            @Override
            public void onFragmentInteraction(Uri uri) {
            }

            @Override
            public void onBackClick() {
                isFirstFragment();
            }
        });
        return purchaseListFragment;
    }

    public Fragment loadOnlineSearchFragment() {
        onlineSearchFragment = new OnlineSearchFragment();

        onlineSearchFragment.setListener(new OnlineSearchFragment.OnFragmentInteractionListener() {
            @Override
            public void onFragmentInteraction(Uri uri) {
            }

            @Override
            public void onOnlineStoreClick(Brand brand) {
                // Unlike the other moves, data is set before changePager. The store fragment
                // exists at this point because, while online search (position 8) is current,
                // position 9 lies within the offscreen range.
                ScreensStack.add(HomeScreensPageEnum.eOnlineStore);
                eHomeScreensPage = HomeScreensPageEnum.eOnlineStore;
                onlineStoreDetailFragment.updateScreenData(brand);
                changePager();
            }

            @Override
            public void onSuggestClick() {
                eHomeScreensPage = HomeScreensPageEnum.eSuggest;
                changePager();
            }

            @Override
            public void onBackClick() {
                isFirstFragment();
            }

            @Override
            public void onScrollVertical(boolean isScrolling) {
                mListener.onScrollVertical(isScrolling);
            }
        });
        return onlineSearchFragment;
    }

    public Fragment loadOnlineStoreFragment() {
        onlineStoreDetailFragment = new OnlineStoreDetailFragment();

        onlineStoreDetailFragment.setListener(new OnlineStoreDetailFragment.OnFragmentInteractionListener() {
            @Override
            public void onFragmentInteraction(Uri uri) {
            }

            @Override
            public void onBackClick() {
                // Pops the store entry. When it returns to online search, it repeats changePager's
                // page switch and scroll reset but refreshes that page with false instead of true;
                // any other target goes through changePager.
                ScreensStack.remove(ScreensStack.size() - 1);
                eHomeScreensPage = ScreensStack.get(ScreensStack.size() - 1);
                if(eHomeScreensPage == HomeScreensPageEnum.eOnlineSearch) {
                    homeViewpager.setCurrentItem(eHomeScreensPage.getValue(), false);
                    mListener.onScrollVertical(false);
                    onlineSearchFragment.updateScreenData(false);
                }
                else{
                    changePager();
                }
            }

            @Override
            public void onScrollVertical(boolean isScrolling) {
                mListener.onScrollVertical(isScrolling);
            }
        });
        return onlineStoreDetailFragment;
    }

    /**
     * Activity results are forwarded to the home page only while home is the chosen page. Other
     * pages receive nothing from here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(eHomeScreensPage == HomeScreensPageEnum.eHome){
            if(homeScreenFragment != null){
                homeScreenFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Builds pages lazily. FragmentPagerAdapter calls getItem only when the fragment manager holds
     * no fragment for that position, so each load method normally runs once and its field keeps
     * that instance.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            // With this behavior only the current page is resumed; the others stay at most
            // started.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position){
                case 0:
                    return loadHomeScreenFragment();
                case 1:
                    return loadCategoryFragment();
                case 2:
                    return loadCategoryDetailFragment();
                case 3:
                    return loadSearchFragment();
                case 4:
                    return loadSuggestMerchantFragment();
                case 5:
                    return loadMerchantDetailFragment();
                case 6:
                    return loadRedeemOfferFragment();
                case 7:
                    return loadPurchaseParentFragment();
                case 8:
                    return loadOnlineSearchFragment();
                case 9:
                    return loadOnlineStoreFragment();
                // Not reached in practice, because getCount limits positions to 0 to 9.
                default:
                    return null;
            }
        }

        @Override
        public int getCount() {
            return 10;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return null;
        }
    }

    /**
     * Implemented by the host of this fragment. Its scroll, notification-count and category/city
     * methods receive what the child pages report through this fragment.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
        void updateCategoryListAndCity(ArrayList<Category> categories, City city);
        void onUpdateNotificationCount();
        void onScrollVertical(boolean isScrolling);
    }
}
