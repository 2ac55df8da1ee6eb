/*
 * Hosts a three-page ViewPager that moves between a favorites list, a merchant detail page and an
 * offer redemption page, with the visible page chosen only in code through eFavoritePageEnum. The
 * adapter builds each page through a load method that stores the child in a field and wires its
 * listener. Those listeners set the enum and call changePager, which moves the pager and reports
 * to the outer mListener. setListener must be called before any page change, because changePager
 * and the child callbacks call mListener without a null check.
 */
package com.garrilio.logta.fragments.favorities;

import android.content.Context;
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
import com.garrilio.logta.classes.CampaignOffer;
import com.garrilio.logta.classes.Category;
import com.garrilio.logta.classes.City;
import com.garrilio.logta.classes.MemberOffer;
import com.garrilio.logta.classes.MerchantBranchInfo;
import com.garrilio.logta.fragments.MerchentFragments.MerchantDetailFragmentV2;
import com.garrilio.logta.fragments.MerchentFragments.RedeemOfferFragment;
import com.garrilio.logta.utils.CommonMethods;

import java.util.ArrayList;

public class FavoriteParentFragment extends Fragment implements View.OnClickListener {

    Context myContext;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    /**
     * Each value is also the adapter position of its page, so getValue can be passed straight to
     * setCurrentItem; fromInteger maps any other number, for example 5, to eList.
     */
    enum FavoriteScreensPageEnum
    {
        eList(0),
        eMerchantDetail(1),
        eRedeemOffer(2);

        private final int value;

        private FavoriteScreensPageEnum(int value) {
            this.value = value;
        }
        public int getValue() {
            return value;
        }
        public static FavoriteScreensPageEnum fromInteger(int value) {
            switch(value) {
                case 0:
                    return eList;
                case 1:
                    return eMerchantDetail;
                case 2:
                    return eRedeemOffer;
            }
            return eList;
        }
    };
    ArrayList<Category> categories = new ArrayList<>();

    View FragmentView;

    /**
     * Set by updateScreenData and passed on to the list and merchant detail pages whenever they
     * are refreshed or opened.
     */
    City defaultCity = null;
    Category selectedCategory =null;
    /**
     * Source of truth for the current page; the page-change listener in init snaps the pager back
     * to it if the pager lands elsewhere.
     */
    FavoriteScreensPageEnum eFavoritePageEnum =FavoriteScreensPageEnum.eList;
    ViewPager viewpager;

    FavoriteListFragment favoriteListFragment;
    MerchantDetailFragmentV2 merchantDetailFragment;
    RedeemOfferFragment redeemOfferFragment;
    SectionsPagerAdapter mSectionsPagerAdapter;

    private OnFragmentInteractionListener mListener;

    public FavoriteParentFragment() {
        // Required empty public constructor
    }
    /**
     * The two strings travel in the arguments Bundle, so onCreate can read them back into mParam1
     * and mParam2 when the system recreates the fragment.
     */
    public static FavoriteParentFragment newInstance(String param1, String param2) {
        FavoriteParentFragment fragment = new FavoriteParentFragment();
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
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        CommonMethods.updateAppLanguage(getContext());

        // Inflate the layout for this fragment
        FragmentView = inflater.inflate(R.layout.fragment_favorite_parent_screen, container, false);

        init();

        return FragmentView;
    }
    public void setListener(OnFragmentInteractionListener mListener)
    {
        this.mListener =mListener;
    }

    public void init(){
        myContext = getContext();
        viewpager = FragmentView.findViewById(R.id.viewpager);
        viewpager.setEnabled(false);
        viewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // A swipe cannot change the page; return to the page tracked in code.
                if (position != eFavoritePageEnum.getValue()) {
                    viewpager.setCurrentItem(eFavoritePageEnum.getValue());
                }
            }
        });
        mSectionsPagerAdapter = new SectionsPagerAdapter(getChildFragmentManager());
        viewpager.setAdapter(mSectionsPagerAdapter);
        // With three pages, a limit of 2 keeps every page created together, so the child fields
        // are filled before a list click calls merchantDetailFragment.
        viewpager.setOffscreenPageLimit(2);

    }
    /**
     * Entry point for a new city: it always returns to the list, and changePager then reloads the
     * list with that city.
     */
    public void updateScreenData(City city){

        defaultCity =city;
        eFavoritePageEnum=FavoriteScreensPageEnum.eList;
        changePager();
    }
    /**
     * Back handling: it returns true only when the pager is on page 0, so the caller handles back
     * itself. Otherwise it consumes the back press and returns false. On detail it returns to the
     * list; on redeem it hands back to redeemOfferFragment.
     */
    public boolean isFirstFragment(){
        if(viewpager.getCurrentItem() > 0){
            if(eFavoritePageEnum == FavoriteScreensPageEnum.eMerchantDetail)
            {
                eFavoritePageEnum= FavoriteScreensPageEnum.eList;
                changePager();
            }
            else if(eFavoritePageEnum == FavoriteScreensPageEnum.eRedeemOffer){
                redeemOfferFragment.backToPreviousScreen();
            }
            return false;
        }
        return true;
    }
    /**
     * Moves the pager with its default animation and tells the parent that scrolling is not
     * downward. It reloads the list only when the target page is the list and the list fragment
     * exists.
     */
    public void changePager(){
        viewpager.setCurrentItem(eFavoritePageEnum.getValue());
        mListener.onScrollVertical(false);
        if(   eFavoritePageEnum == FavoriteScreensPageEnum.eList )
        {
            if (favoriteListFragment != null)
            {
                favoriteListFragment.updateScreenData(defaultCity);
            }
        }
    }
    public void onClick(View view) {
        int viewID = view.getId();
    }

    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Positions 0 to 2 match the enum values, and getCount limits the pager to those three, so
         * the null branch is not reached by the pager.
         */
        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return loadFavoriteScreenFragment();
                case 1:
                    return loadMerchantDetailFragment();
                case 2:
                    return loadRedeemOfferFragment();
            }
            return null;
        }
        @Override
        public int getCount() {
            // Show 3 total pages.
            return 3;
        }
        @Override
        public CharSequence getPageTitle(int position) {

            return null;
        }
    }
    /**
     * A new list fragment replaces the stored reference each time the adapter asks for page 0, and
     * its scroll events are forwarded unchanged to mListener.
     */
    public Fragment loadFavoriteScreenFragment(){

        favoriteListFragment = new FavoriteListFragment();
        favoriteListFragment.setListener(new FavoriteListFragment.OnFragmentInteractionListener() {
            @Override
            public void onMerchantClick(String merchID, String branchId, String merchantImage, boolean shouldCloseApp) {
                // The page switches before the merchant data is passed, so the detail page is
                // already selected when it receives merchID, branchId, the image and defaultCity.
                eFavoritePageEnum = FavoriteScreensPageEnum.eMerchantDetail;
                changePager();
                merchantDetailFragment.updateScreenData(merchID, branchId, merchantImage, defaultCity, shouldCloseApp);
            }

            @Override
            public void onFragmentInteraction(Uri uri) {

            }

            @Override
            public void onScrollVertical(boolean isDirectionToDown) {
                mListener.onScrollVertical(isDirectionToDown);
            }
        });

        return favoriteListFragment;
    }

    public Fragment loadMerchantDetailFragment(){

        merchantDetailFragment = new MerchantDetailFragmentV2();
        merchantDetailFragment.setListener(new MerchantDetailFragmentV2.OnFragmentInteractionListener() {
            @Override
            public void onFragmentInteraction(Uri uri) {

            }

            // Opens the redeem page first, then fills it with the chosen branch, offer, campaign,
            // free-item flag and unit limit; if redeemOfferFragment is still null, only the page
            // change happens.
            @Override
            public void onOfferClick(MerchantBranchInfo merchantBranchInfo, MemberOffer offer, CampaignOffer campaignOffer, boolean isFreeItem , int maxFreeUnits) {
                eFavoritePageEnum = FavoriteScreensPageEnum.eRedeemOffer;
                changePager();
                if (redeemOfferFragment != null)
                {
                    redeemOfferFragment.updateScreenData(merchantBranchInfo, offer, campaignOffer, isFreeItem, maxFreeUnits);
                }
            }

            // Going back from the merchant detail always lands on the list, and changePager then
            // refreshes the list.
            @Override
            public void onBackClick() {
                eFavoritePageEnum = FavoriteScreensPageEnum.eList;
                changePager();
            }

            @Override
            public void onScrollVertical(boolean isDirectionToDown) {
                mListener.onScrollVertical(isDirectionToDown);
            }
        });
        return merchantDetailFragment;
    }
    public Fragment loadRedeemOfferFragment(){
        redeemOfferFragment = new RedeemOfferFragment();
        redeemOfferFragment.setListener(new RedeemOfferFragment.OnFragmentInteractionListener() {
            @Override
            public void onFragmentInteraction(Uri uri) {

            }

            // Returns to the detail page without animation and without changePager, so the parent
            // gets no onScrollVertical(false) here. The redeem result goes to the parent as
            // whether the home screen needs updating, and the detail page reloads its merchant
            // data.
            @Override
            public void onBackClick(boolean isRedeemSuccess, MerchantBranchInfo redeemedMerchantBranch) {
                eFavoritePageEnum= FavoriteScreensPageEnum.eMerchantDetail;
                viewpager.setCurrentItem(eFavoritePageEnum.getValue(), false);
                mListener.onUpdateHomeRequired(isRedeemSuccess);
                merchantDetailFragment.refreshMerchantData();
            }
        });
        return redeemOfferFragment;
    }

    /**
     * Callbacks the host must supply: onUpdateHomeRequired carries the redeem result, and
     * onScrollVertical carries the children's scroll direction plus false on each changePager.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
        void onUpdateHomeRequired(boolean updateHomeRequired);
        void onScrollVertical(boolean directionToDown);


    }
}
