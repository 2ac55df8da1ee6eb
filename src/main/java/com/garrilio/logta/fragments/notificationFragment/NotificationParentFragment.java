/*
 * Shows a three-page ViewPager that steps from a notification list to a merchant detail page and
 * then to a redeem-offer page. The pager adapter builds each child through a load method, which
 * keeps the child in a field and wires its listener back here. Those callbacks set eFeedPageEnum
 * and then call changePager, so the enum always names the page to move to. isFirstFragment lets
 * the host route a back press here, stepping back one page at a time. The city given to
 * updateScreenData is passed on to the list and merchant detail pages.
 */
package com.garrilio.logta.fragments.notificationFragment;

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
import com.garrilio.logta.classes.City;
import com.garrilio.logta.classes.MemberOffer;
import com.garrilio.logta.classes.MerchantBranchInfo;
import com.garrilio.logta.fragments.MerchentFragments.MerchantDetailFragmentV2;
import com.garrilio.logta.fragments.MerchentFragments.RedeemOfferFragment;

public class NotificationParentFragment extends Fragment implements View.OnClickListener {
    View FragmentView;
    Context myContext;

    City defaultCity = null;
    private OnFragmentInteractionListener mListener;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;

    ViewPager viewpager;

    /**
     * Page to show next; callers write it before calling changePager, which reads it. It starts on
     * the list page.
     */
    FeedScreensPageEnum eFeedPageEnum = FeedScreensPageEnum.eList;

    /**
     * Each child reference stays null until the adapter's getItem creates that page.
     */
    NotificationListFragment notificationListFragment;
    MerchantDetailFragmentV2 merchantDetailFragment;
    RedeemOfferFragment redeemOfferFragment;

    SectionsPagerAdapter mSectionsPagerAdapter;

    public NotificationParentFragment() {
    }

    /**
     * The two strings go into the arguments Bundle so that onCreate can read them back, including
     * after the fragment is recreated.
     */
    public static NotificationParentFragment newInstance(String param1, String param2) {
        NotificationParentFragment fragment = new NotificationParentFragment();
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentView = inflater.inflate(R.layout.fragment_feed_parent_screen, container, false);
        init();
        return FragmentView;
    }


    /**
     * Set this before any child callback fires, because the forwarded callbacks call mListener
     * directly.
     */
    public void setListener(com.garrilio.logta.fragments.notificationFragment.NotificationParentFragment.OnFragmentInteractionListener listener) {
        mListener = listener;
    }

    /**
     * Runs from onCreateView because it needs FragmentView to be inflated. The child fragment
     * manager keeps the page fragments tied to this fragment.
     */
    public void init() {
        myContext = this.getContext();

        viewpager = (ViewPager) FragmentView.findViewById(R.id.viewpager);
        viewpager.setEnabled(false);

        mSectionsPagerAdapter = new SectionsPagerAdapter(getChildFragmentManager());
        viewpager.setAdapter(mSectionsPagerAdapter);
    }

    /**
     * Stores the city for later page loads and re-shows the current enum page, which refreshes the
     * list if that page is the list.
     */
    public void updateScreenData(City city) {
        this.defaultCity = city;
        changePager();
    }

    /**
     * Returns true only on page 0, meaning the caller should handle back itself. For example, on
     * page 2 the enum becomes eMerchantDetail, the pager moves to 1 and the method returns false;
     * on page 1 it moves to 0 and also returns false.
     */
    public boolean isFirstFragment() {
        boolean result = true;
        int currentPage = viewpager.getCurrentItem();
        if (currentPage > 0) {
            // An index outside 0 to 2 maps to eList.
            eFeedPageEnum = FeedScreensPageEnum.fromInteger(currentPage);
            if (eFeedPageEnum == FeedScreensPageEnum.eMerchantDetail) {
                eFeedPageEnum = FeedScreensPageEnum.eList;
                changePager();
            } else if (eFeedPageEnum == FeedScreensPageEnum.eRedeemOffer) {
                eFeedPageEnum = FeedScreensPageEnum.eMerchantDetail;
                changePager();
            }
            // Back is consumed whenever the pager is not on page 0.
            result = false;
        }
        return result;
    }

    /**
     * Moves the pager to the enum's index. Only the list page is refreshed with defaultCity; the
     * null check covers the case where the list fragment has not been created yet.
     */
    public void changePager() {
        viewpager.setCurrentItem(eFeedPageEnum.getValue());
        if (eFeedPageEnum == FeedScreensPageEnum.eList) {
            if (notificationListFragment != null) {
                notificationListFragment.updateScreenData(defaultCity);
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    public Fragment loadNotificationScreenFragment() {
        notificationListFragment = new NotificationListFragment();
        NotificationListFragment.OnFragmentInteractionListener listeners = new NotificationListFragment.OnFragmentInteractionListener() {
            @Override
            public void onMerchantClick(String merchantId, String branchId, String notificationID) {
                // The page is switched before the data is passed, so the detail fragment loads
                // while it is being shown. The notification id goes through unchanged.
                eFeedPageEnum = FeedScreensPageEnum.eMerchantDetail;
                changePager();
                merchantDetailFragment.updateScreenData(merchantId, branchId, notificationID, defaultCity, false);
            }

            @Override
            public void onFragmentInteraction(Uri uri) {

            }

            @Override
            public void onUpdateNotificationCount() {
                // Forwards the count change to the host so it can update its badge.
                mListener.onUpdateNotificationCount();
            }

        };
        notificationListFragment.setListener(listeners);
        return notificationListFragment;
    }

    public Fragment loadMerchantDetailFragment() {
        merchantDetailFragment = new MerchantDetailFragmentV2();
        merchantDetailFragment.setListener(new MerchantDetailFragmentV2.OnFragmentInteractionListener() {
            @Override
            public void onBackClick() {
                eFeedPageEnum = FeedScreensPageEnum.eList;
                changePager();
            }

            @Override
            public void onFragmentInteraction(Uri uri) {

            }

            @Override
            public void onOfferClick(MerchantBranchInfo merchantData, MemberOffer memberOffer, CampaignOffer campOffer, boolean isCampaign, int offerPosition) {
                // If the adapter has not yet created the redeem page, the offer data is not passed
                // on; only the page switch happens.
                eFeedPageEnum = FeedScreensPageEnum.eRedeemOffer;
                changePager();
                if (redeemOfferFragment != null) {
                    redeemOfferFragment.updateScreenData(merchantData, memberOffer, campOffer, isCampaign, offerPosition);
                }
            }

            @Override
            public void onScrollVertical(boolean status) {
                // Passes the detail page's scroll state through to the host.
                mListener.onScrollVertical(status);
            }
        });

        return merchantDetailFragment;
    }

    public Fragment loadRedeemOfferFragment() {
        redeemOfferFragment = new RedeemOfferFragment();
        redeemOfferFragment.setListener(new RedeemOfferFragment.OnFragmentInteractionListener() {
            @Override
            public void onBackClick(boolean shouldRefreshMerchantData, MerchantBranchInfo merchantObject) {
                // Uses setCurrentItem with smooth scrolling off instead of changePager, so the
                // jump back has no animation. changePager's list refresh is not needed because the
                // target is the detail page.
                eFeedPageEnum = FeedScreensPageEnum.eMerchantDetail;
                viewpager.setCurrentItem(eFeedPageEnum.getValue(), false);
                if (shouldRefreshMerchantData) {
                    // Reloads the merchant only when the redeem page reports that the data
                    // changed.
                    merchantDetailFragment.refreshMerchantData();
                }
            }

            @Override
            public void onFragmentInteraction(Uri uri) {

            }
        });

        return redeemOfferFragment;
    }

    /**
     * Each constant's value is its pager index; fromInteger maps an index back to a constant.
     */
    enum FeedScreensPageEnum {

        eList(0),
        eMerchantDetail(1),
        eRedeemOffer(2);

        private final int value;

        FeedScreensPageEnum(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }


        public static FeedScreensPageEnum fromInteger(int x) {
            switch (x) {
                case 0:
                    return eList;
                case 1:
                    return eMerchantDetail;
                case 2:
                    return eRedeemOffer;
            }
            return eList;
        }
    }

    public interface OnFragmentInteractionListener {
        void onUpdateHomeRequired(boolean reload);

        void onScrollVertical(boolean status);

        void onBackPress();

        void onUpdateNotificationCount();

        void onFragmentInteraction(Uri uri);
    }


    /**
     * getItem is called by FragmentPagerAdapter only when a page's fragment does not exist yet.
     * Each call replaces the stored child field and its listener.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {
        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;

            // A position outside 0 to 2 returns null.
            switch (position) {
                case 0:
                    fragment = loadNotificationScreenFragment();
                    break;
                case 1:
                    fragment = loadMerchantDetailFragment();

                    break;

                case 2:
                    fragment = loadRedeemOfferFragment();
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Must match the three enum constants, because page indices and enum values are used
            // interchangeably.
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The pages have no titles.
            return null;
        }
    }

}
