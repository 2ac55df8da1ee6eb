/*
 * Hosts a three-page ViewPager holding a feed list, a merchant detail screen and a redeem-offer
 * screen, and moves between them only in answer to the children's callbacks. eFeedPageEnum holds
 * the current screen: each callback sets it and then moves the pager, mostly through changePager,
 * which also hands defaultCity to the list when the list is shown. The adapter's getItem builds
 * each child through a load method that also stores the child in a field and wires its listener,
 * so those fields stay null until the pager creates that page. init, run from onCreateView,
 * creates the pager, so updateScreenData and isFirstFragment must come after it.
 */
package com.garrilio.logta.fragments.feedFragment;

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

import java.util.ArrayList;

public class FeedParentFragment extends Fragment implements View.OnClickListener  {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    /**
     * Must be set through setListener before any child forwards a back press or a scroll event,
     * since those calls use it without a null check.
     */
    private OnFragmentInteractionListener mListener;

    View FragmentView;
    Context myContext;
    ViewPager viewpager;

    FeedListFragment feedListFragment;
    MerchantDetailFragmentV2 merchantDetailFragment;
    RedeemOfferFragment redeemOfferFragment;

    SectionsPagerAdapter mSectionsPagerAdapter;
    ArrayList<Category> categories = new ArrayList<>();
    City defaultCity = null;
    Category selectedCategory = null;
    /**
     * The screen now shown; its value is also the pager index, and it starts on the list.
     */
    FeedScreensPageEnum eFeedPageEnum = FeedScreensPageEnum.eList;

    public FeedParentFragment() {
        // Required empty public constructor
    }

    /**
     * The two strings travel in the arguments bundle and are read back into mParam1 and mParam2 in
     * onCreate.
     */
    public static FeedParentFragment newInstance(String param1, String param2) {
        FeedParentFragment fragment = new FeedParentFragment();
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
        // Inflate the layout for this fragment
        FragmentView = inflater.inflate(R.layout.fragment_feed_parent_screen, container, false);
        // init looks up the pager inside FragmentView, so the layout has to be inflated first.
        init();
        return FragmentView;
    }


    /**
     * Callbacks to the screen hosting this fragment, set through setListener.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
        void onBackPress();
        void onScrollVertical(boolean isVertical);
    }

    public void setListener(OnFragmentInteractionListener listener)
    {
        this.mListener = listener;
    }


    public void init()
    {
        myContext = getContext();
        viewpager = (ViewPager)FragmentView.findViewById(R.id.viewpager);
        viewpager.setEnabled(false);

        // The child fragment manager keeps the pages nested under this fragment and tied to its
        // lifecycle.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getChildFragmentManager());
        viewpager.setAdapter(mSectionsPagerAdapter);
    }

    /**
     * The city is stored first, so it is still kept if the current screen is not the list; the
     * list gets it later, when changePager returns to the list.
     */
    public void updateScreenData(City city)
    {
        defaultCity = city;
        changePager();
    }

    /**
     * Returns true only when the pager is on page 0. Otherwise it steps one screen back and
     * returns false, so the caller knows the back press was used up here. Example: on the redeem
     * page (index 2), a first call moves to detail, a second call moves to the list, and only a
     * third call returns true.
     */
    public boolean isFirstFragment()
    {
        boolean bFirstFragment = true;
        if(viewpager.getCurrentItem() > 0) {
            if (eFeedPageEnum == FeedScreensPageEnum.eMerchantDetail) {
                eFeedPageEnum = FeedScreensPageEnum.eList;
                changePager();
            } else if (eFeedPageEnum == FeedScreensPageEnum.eRedeemOffer) {
                eFeedPageEnum = FeedScreensPageEnum.eMerchantDetail;
                changePager();
            }
            bFirstFragment = false;
        }
        return bFirstFragment;
    }

    public void changePager()
    {
        // The enum value is the page index: eList 0, eMerchantDetail 1, eRedeemOffer 2.
        viewpager.setCurrentItem(eFeedPageEnum.getValue());

        switch(eFeedPageEnum)
        {
            case eList:
                // The list fragment is null until the adapter has created page 0.
                if(feedListFragment != null) {
                    feedListFragment.updateScreenData(defaultCity);
                }
                break;
            case eMerchantDetail:
                break;
            case eRedeemOffer:
                break;
        }
    }

    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        switch(id)
        {

        }
    }

    /**
     * Builds page 0. A merchant tap switches to the detail page, and a back press is passed up to
     * the host.
     */
    public Fragment loadFavoriteScreenFragment()
    {
        feedListFragment = new FeedListFragment();
        feedListFragment.setListener(new FeedListFragment.OnFragmentInteractionListener() {
            @Override
            public void onFragmentInteraction(Uri uri) {

            }

            @Override
            public void onMerchantClick(MerchantBranchInfo merchantBranchInfo) {
                eFeedPageEnum = FeedScreensPageEnum.eMerchantDetail;
                changePager();
            }

            @Override
            public void onBackPress() {
                mListener.onBackPress();
            }
        });

        return feedListFragment;
    }

    /**
     * Builds page 1. Back returns to the list, vertical scroll events are forwarded to the host,
     * and an offer tap opens the redeem page and then fills it with that offer.
     */
    public Fragment loadMerchantDetailFragment()
    {
        merchantDetailFragment = new MerchantDetailFragmentV2();
        merchantDetailFragment.setListener(new MerchantDetailFragmentV2.OnFragmentInteractionListener() {
            @Override
            public void onFragmentInteraction(Uri uri) {

            }

            @Override
            public void onBackClick() {
                eFeedPageEnum = FeedScreensPageEnum.eList;
                changePager();
            }

            @Override
            public void onScrollVertical(boolean isVertical) {
                mListener.onScrollVertical(isVertical);
            }

            @Override
            public void onOfferClick(MerchantBranchInfo merchantBranchInfo, MemberOffer memberOffer, CampaignOffer campaignOffer, boolean isRedeemed, int iPos) {
                eFeedPageEnum = FeedScreensPageEnum.eRedeemOffer;
                changePager();

                // The null check covers the case where the pager has not yet created page 2, in
                // which case the offer data is not delivered.
                if(redeemOfferFragment != null)
                {
                    redeemOfferFragment.updateScreenData(merchantBranchInfo,memberOffer,campaignOffer,isRedeemed,iPos);
                }

            }
        });
        return merchantDetailFragment;
    }

    /**
     * Builds page 2. Its back callback jumps to the detail page without animation and skips
     * changePager; a completed redemption makes the detail page reload its merchant data.
     */
    public Fragment loadRedeemOfferFragment()
    {
        redeemOfferFragment = new RedeemOfferFragment();
        redeemOfferFragment.setListener(new RedeemOfferFragment.OnFragmentInteractionListener() {
            @Override
            public void onFragmentInteraction(Uri uri) {

            }

            @Override
            public void onBackClick(boolean isOfferRedeemed, MerchantBranchInfo merchantBranchInfo) {
                eFeedPageEnum = FeedScreensPageEnum.eMerchantDetail;
                viewpager.setCurrentItem(eFeedPageEnum.getValue(), false);
                if(isOfferRedeemed)
                {
                    // merchantDetailFragment is set when page 1 is built, and this call relies on
                    // that having happened.
                    merchantDetailFragment.refreshMerchantData();
                }
            }
        });
        return redeemOfferFragment;
    }

    enum FeedScreensPageEnum {
        eList(0),
        eMerchantDetail(1),
        eRedeemOffer(2)
        ;



        private final int value;

        /**
         * Maps a pager index to a screen; any value outside 0 to 2 falls back to eList, for
         * example 5 gives eList.
         */
        public static FeedScreensPageEnum fromInteger(int x) {
            switch(x) {
                case 0:
                    return eList;
                case 1:
                    return eMerchantDetail;
                case 2:
                    return eRedeemOffer;
            }
            return eList;
        }

        FeedScreensPageEnum(int value) {
            this.value = value;
        }

        public int getValue() { return value; }
    }


    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        // number of pages in the pager
        private final static int MAIN_PAGE_COUNT = 3;

        public SectionsPagerAdapter(FragmentManager supportFragmentManager) {
            super(supportFragmentManager);
        }

        /**
         * FragmentPagerAdapter calls getItem only when no fragment for that position exists in the
         * fragment manager yet, so each load method normally runs once per page. getCount keeps
         * the index within 0 to 2, so the null default is not reached through the pager.
         */
        @Override
        public Fragment getItem(int index) {
            // getItem is called to instantiate the fragment for the given page.
            switch(index) {
                case 0:
                    return loadFavoriteScreenFragment();
                case 1:
                    return loadMerchantDetailFragment();
                case 2:
                    return loadRedeemOfferFragment();
                default:
                    return null;
            }
        }

        @Override
        public int getCount() {
            return MAIN_PAGE_COUNT;
        }

        @Override
        public CharSequence getPageTitle(int position) {

            // No page shows a title.
            return null;
        }
    }
}
