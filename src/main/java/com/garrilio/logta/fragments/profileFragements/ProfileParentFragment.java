/*
 * Drives a fixed four-page ViewPager as a stack of screens: profile, merchant detail, redeem offer
 * and search. The pager adapter creates each child page and wires its callbacks. Forward actions
 * push a page onto ScreensStack, set eProfileScreensPageEnum and call changePager before handing
 * data to the newly shown child. Back actions go through isFirstFragment, which pops the stack.
 * Scroll, home and update events are forwarded up to mListener, which must be set before those
 * child callbacks fire.
 */
package com.garrilio.logta.fragments.profileFragements;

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
import com.garrilio.logta.fragments.homeFragments.SearchFragment;
import com.garrilio.logta.utils.CommonMethods;

import java.util.ArrayList;

public class ProfileParentFragment extends Fragment implements View.OnClickListener {
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private OnFragmentInteractionListener mListener;
    View FragmentView;
    Context myContext;
    /**
     * Set by the load methods when the pager creates each page, and used afterwards by the
     * navigation callbacks to push data into the shown page.
     */
    MerchantDetailFragmentV2 merchantDetailFragment;
    ProfileFragmentV2 profileFragment;
    SearchFragment searchFragment;
    RedeemOfferFragment redeemOfferFragment;
    ArrayList<Category> categories = new ArrayList<Category>();
    City defaultCity = null;
    Category selectedCategory = null;
    ViewPager viewpager;
    /*******************************************************************************
     * Storyboard Page Layout Implements
     *******************************************************************************/
    ProfileScreensPageEnum eProfileScreensPageEnum = ProfileScreensPageEnum.eProfile;
    /**
     * Pages opened on top of the profile page. Profile itself is never pushed, so an empty stack
     * means the profile page is showing.
     */
    ArrayList<ProfileScreensPageEnum> ScreensStack = new ArrayList<>();
    SectionsPagerAdapter mSectionsPagerAdapter;

    /**
     * Each value equals its pager position, and SectionsPagerAdapter.getItem uses the same order,
     * so the two must change together.
     */
    enum ProfileScreensPageEnum {
        eProfile(0),
        eMerchantDetail(1),
        eRedeemOffer(2),
        eSearch(3);
        private final int value;

        private ProfileScreensPageEnum(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Any number other than 0 to 3 falls back to eProfile; for example, 7 gives eProfile.
         */
        public static ProfileScreensPageEnum fromInteger(int x) {
            switch (x) {
                case 0:
                    return eProfile;
                case 1:
                    return eMerchantDetail;
                case 2:
                    return eRedeemOffer;
                case 3:
                    return eSearch;
            }
            return eProfile;
        }
    }

    /********************************************************************************/
    public class SectionsPagerAdapter extends FragmentPagerAdapter {
        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return loadProfileScreenFragment();
                case 1:
                    return loadMerchantDetailFragment();
                case 2:
                    return loadRedeemOfferFragment();
                case 3:
                    return loadSearchFragment();
            }
            // Never reached while getCount returns 4 and positions come from the enum.
            return null;
        }
        @Override
        public int getCount() {
            return 4;
        }
        @Override
        public CharSequence getPageTitle(int position) {
            return null;
        }
    }

    public ProfileParentFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment ProfileParentFragment.
     */
    public static ProfileParentFragment newInstance(String param1, String param2) {
        ProfileParentFragment fragment = new ProfileParentFragment();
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
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        CommonMethods.updateAppLanguage(getContext());
        // Inflate the layout for this fragment
        FragmentView = inflater.inflate(R.layout.fragment_feed_parent_screen, container, false);
        init();
        return FragmentView;
    }


    public void setListener(OnFragmentInteractionListener listener) {
        this.mListener = listener;
    }

    public void init() {
        myContext = getContext();
        viewpager = (ViewPager) FragmentView.findViewById(R.id.viewpager);
        viewpager.setEnabled(false);
        mSectionsPagerAdapter = new SectionsPagerAdapter(getChildFragmentManager());
        viewpager.setAdapter(mSectionsPagerAdapter);
        // With four pages and a limit of 3, every page stays within the limit of the current one.
        // All four children are therefore created and kept, which sets the child fields that the
        // navigation callbacks use.
        viewpager.setOffscreenPageLimit(3);
    }

    /**
     * A new city resets navigation to the profile page, and changePager passes the city to it.
     */
    public void updateScreenData(City defaultCity) {
        this.defaultCity = defaultCity;
        ScreensStack.clear();
        eProfileScreensPageEnum = ProfileScreensPageEnum.eProfile;
        changePager();
    }

    /**
     * Back handling that returns true only when already at the profile root, leaving the caller to
     * handle it. For example, a stack of [eMerchantDetail, eRedeemOffer] pops to merchant detail
     * and returns false. A stack of [eSearch] clears and shows profile, returning false. An empty
     * stack changes nothing and returns true.
     */
    public boolean isFirstFragment() {
        viewpager.getCurrentItem();

        if (ScreensStack.size() > 1) {
            ScreensStack.remove(ScreensStack.size() - 1);
            eProfileScreensPageEnum = ScreensStack.get(ScreensStack.size() - 1);
            changePager();
        } else if (ScreensStack.size() > 0) {
            ScreensStack.clear();
            eProfileScreensPageEnum = ProfileScreensPageEnum.eProfile;
            changePager();
        } else {
            return true;
        }
        return false;
    }

    public void changePager() {
        // Jumps without animation. Each time the profile page becomes current it is refreshed with
        // defaultCity, if it has been created.
        viewpager.setCurrentItem(eProfileScreensPageEnum.getValue(), false);
        if (eProfileScreensPageEnum == ProfileScreensPageEnum.eProfile) {
            if (profileFragment != null) {
                profileFragment.updateScreenData(defaultCity);
            }
        }
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);

        void onScrollVertical(boolean isVertical);

        void onUpdateHomeRequired(boolean updateHome);

        void onHomeScreen();
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }


    /*******************************************************************************
     * Storyboard Screen Load Implements
     *******************************************************************************/
    public Fragment loadProfileScreenFragment() {
        profileFragment = new ProfileFragmentV2();
        profileFragment.setListener(new ProfileFragmentV2.OnFragmentInteractionListener() {
            @Override
            public void onFragmentInteraction(Uri uri) {

            }

            @Override
            public void onMerchantClick(String merchantID, String merchantName, String branchId) {
                // The stack is pushed and the page switched before the merchant is loaded.
                // merchantDetailFragment is used without a check, relying on all pages already
                // existing.
                ScreensStack.add(ProfileScreensPageEnum.eMerchantDetail);
                eProfileScreensPageEnum = ProfileScreensPageEnum.eMerchantDetail;
                changePager();
                merchantDetailFragment.updateScreenData(merchantID, merchantName, branchId, defaultCity, false);
            }

            @Override
            public void onRedeemSearchClick() {
                ScreensStack.add(ProfileScreensPageEnum.eSearch);
                eProfileScreensPageEnum = ProfileScreensPageEnum.eSearch;
                changePager();
                // Opens the search page in its redeem-search mode for the current city.
                searchFragment.updateScreenForRedeemSearch(defaultCity);
            }

            @Override
            public void onScrollVertical(boolean isVertical) {
                mListener.onScrollVertical(isVertical);
            }

            @Override
            public void onHomeScreen() {
                mListener.onHomeScreen();
            }
        });
        return profileFragment;
    }


    public Fragment loadSearchFragment() {
        searchFragment = new SearchFragment();
        searchFragment.setListener(new SearchFragment.OnFragmentInteractionListener() {
            @Override
            public void onFragmentInteraction(Uri uri) {

            }

            @Override
            public void onBackClick() {
                // Back from search pops one level, returning to the page it was opened from.
                isFirstFragment();
            }

            @Override
            public void onMerchantClick(String merchantID, String marchantName, String branchId, boolean islogta) {
                ScreensStack.add(ProfileScreensPageEnum.eMerchantDetail);
                eProfileScreensPageEnum = ProfileScreensPageEnum.eMerchantDetail;
                changePager();
                merchantDetailFragment.updateScreenData(merchantID, marchantName, branchId, defaultCity, false);
            }

            @Override
            public void onSuggestClick() {

            }

            @Override
            public void onScrollVertical(boolean isVertical) {

            }
        });
        return searchFragment;
    }

    public Fragment loadMerchantDetailFragment() {
        merchantDetailFragment = new MerchantDetailFragmentV2();
        merchantDetailFragment.setListener(new MerchantDetailFragmentV2.OnFragmentInteractionListener() {

            @Override
            public void onFragmentInteraction(Uri uri) {

            }

            @Override
            public void onBackClick() {
                isFirstFragment();
            }

            @Override
            public void onScrollVertical(boolean isVertical) {
                mListener.onScrollVertical(isVertical);
            }


            @Override
            public void onOfferClick(MerchantBranchInfo merchantBranchInfo, MemberOffer memberOffer,
                                     CampaignOffer campaignOffer, boolean isRedeemable, int selectedDay) {

                ScreensStack.add(ProfileScreensPageEnum.eRedeemOffer);
                eProfileScreensPageEnum = ProfileScreensPageEnum.eRedeemOffer;
                changePager();

                // Only this child is null-checked before use; if it is absent the page still
                // switches but receives no offer data.
                if (redeemOfferFragment != null){
                    redeemOfferFragment.updateScreenData(merchantBranchInfo, memberOffer, campaignOffer, isRedeemable, selectedDay);
                }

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
            public void onBackClick(boolean isUpdateHome, MerchantBranchInfo merchantBranchInfo) {
                // The stack is popped first, which normally lands back on merchant detail. The
                // host is then told whether home needs updating, and merchant detail reloads its
                // data when isUpdateHome is true.
                isFirstFragment();
                mListener.onUpdateHomeRequired(isUpdateHome);
                if (isUpdateHome)merchantDetailFragment.refreshMerchantData();
            }

        });
        return redeemOfferFragment;
    }


}
