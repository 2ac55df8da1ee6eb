/*
 * Hosts a view pager containing the merchant detail screen and passes host calls on to that
 * screen. init builds the pager and its adapter; the adapter's getItem(0) creates the
 * MerchantDetailFragment and keeps it in merchantDetailFragment. updateScreenData then switches to
 * the detail page and forwards the branch's merchant id, name, branch id and city.
 * eMerchantScreensPageEnum records the intended page, and changePager moves the pager to its
 * index.
 */
package com.garrilio.logta.fragments.MerchentFragments;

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
import com.garrilio.logta.utils.CommonMethods;

import java.util.ArrayList;

public class MerchantParentFragment extends Fragment implements View.OnClickListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Page indexes of the pager. fromInteger maps 0 to eMerchantDetail and 1 to eRedeem, and any
     * other value, such as 5, back to eMerchantDetail.
     */
    enum MerchantScreensPageEnum {
        eMerchantDetail(0),
        eRedeem(1);

        private final int value;

        private MerchantScreensPageEnum(int val) {
            this.value = val;
        }

        public int getValue() {
            return value;
        }

        public static MerchantScreensPageEnum fromInteger(int screenPage) {
            switch (screenPage) {
                case 0:
                    return eMerchantDetail;
                case 1:
                    return eRedeem;
                default:
                    return eMerchantDetail;
            }
        }


    }


    private String mParam1;
    private String mParam2;
    private OnFragmentInteractionListener mListener;

    View FragmentView;
    Context myContext;

    ViewPager homeViewpager;
    SectionsPagerAdapter mSectionsPagerAdapter;

    /**
     * The page the pager should show; init and updateScreenData reset it to the detail page before
     * calling changePager.
     */
    MerchantScreensPageEnum eMerchantScreensPageEnum = MerchantScreensPageEnum.eMerchantDetail;
    ArrayList<Category> categories = new ArrayList<>();
    City defaultCity = null;
    Category selectedCategory = null;
    /**
     * Set only when the adapter's getItem(0) runs. updateScreenData dereferences it, so the pager
     * must already have built its first page.
     */
    MerchantDetailFragment merchantDetailFragment;

    /**
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment MerchantParentFragment.
     */
    public static MerchantParentFragment newInstance(String param1, String param2) {
        MerchantParentFragment fragment = new MerchantParentFragment();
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
        FragmentView = inflater.inflate(R.layout.fragment_home_parent_screen, container, false);
        init();
        return FragmentView;
    }

    public void setListener(OnFragmentInteractionListener mListener) {
        this.mListener = mListener;
    }

    public void init() {
        this.myContext = getContext();
        homeViewpager = (ViewPager) FragmentView.findViewById(R.id.homeViewpager);
        homeViewpager.setEnabled(false);
        // The child fragment manager ties the pager's pages to this fragment's lifecycle.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getChildFragmentManager());
        homeViewpager.setAdapter(mSectionsPagerAdapter);
        eMerchantScreensPageEnum = MerchantScreensPageEnum.eMerchantDetail;

        changePager();
    }

    /**
     * The city is kept in defaultCity as well as passed on, but the branch info itself is not
     * stored here.
     */
    public void updateScreenData(MerchantBranchInfo merchantBranchInfo, City city) {
        this.defaultCity = city;
        eMerchantScreensPageEnum = MerchantScreensPageEnum.eMerchantDetail;
        changePager();
        merchantDetailFragment.updateScreenData(merchantBranchInfo.csMerchantId, merchantBranchInfo.csMerchantName, merchantBranchInfo.csBranchId, city);
    }

    /**
     * Back-navigation check: returns true when the pager is on page 0, so the host can handle back
     * itself. On a later page it returns false, and if that page is eRedeem it switches back to
     * the detail page.
     */
    public boolean isFirstFragment() {
        if (homeViewpager.getCurrentItem() > 0) {
            if (MerchantScreensPageEnum.eRedeem == eMerchantScreensPageEnum) {
                eMerchantScreensPageEnum = MerchantScreensPageEnum.eMerchantDetail;
                changePager();
            }
            return false;
        } else {
            return true;
        }
    }

    public void changePager() {
        // ViewPager limits the index to its page count, so with a single page eRedeem (1) also
        // shows page 0.
        homeViewpager.setCurrentItem(eMerchantScreensPageEnum.getValue());
        switch (eMerchantScreensPageEnum) {
            case eMerchantDetail:


                break;
            case eRedeem:
                break;

        }
    }

    @Override
    public void onClick(View view) {
        final int id = view.getId();
        switch (id) {

            default:
                break;
        }
    }

    public Fragment loadMerchantDetailFragment() {
        merchantDetailFragment = new MerchantDetailFragment();
        merchantDetailFragment.setListener(new MerchantDetailFragment.OnFragmentInteractionListener() {


            @Override
            public void onFragmentInteraction(Uri uri) {

            }

            @Override
            public void onOfferClick(MerchantBranchInfo branchInfo, MemberOffer memberOffer, CampaignOffer campaignOffer, boolean isChecked) {

            }

            @Override
            public void onBackClick() {
                // Back clicks from the detail screen go straight to this fragment's host listener,
                // which setListener must have supplied.
                mListener.onBackClick();
            }
        });
        return merchantDetailFragment;

    }

    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            // Any position other than 0 returns null; getCount keeps the pager from asking for
            // one.
            switch (position) {

                case 0:
                    return loadMerchantDetailFragment();

            }
            return null;
        }

        @Override
        public int getCount() {
            // Only the merchant detail page.
            return 1;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return null;

        }
    }

    public interface OnFragmentInteractionListener {
        void onBackClick();

        void onFragmentInteraction(Uri uri);


    }

}
