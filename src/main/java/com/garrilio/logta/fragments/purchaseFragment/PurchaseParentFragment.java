/*
 * Hosts `PurchaseListFragment` in a `ViewPager` whose adapter supplies only the list page, and
 * tracks a logical screen state in `eFavoritePageEnum`. `changePager` moves the pager to that
 * state's index and, on the list screen, passes `defaultCity` to the child so it reloads. The
 * child's back callback sets the state to `eCart`, and `isFirstFragment` steps it back toward the
 * list. `loadPurchaseScreenFragment` keeps a reference to the child it creates; until the pager
 * has asked for it, that reference is null and the reload is skipped.
 */
package com.garrilio.logta.fragments.purchaseFragment;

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
import com.garrilio.logta.classes.City;
import com.garrilio.logta.fragments.MerchentFragments.MerchantDetailFragment;
import com.garrilio.logta.fragments.MerchentFragments.RedeemOfferFragment;
import com.garrilio.logta.utils.CommonMethods;

public class PurchaseParentFragment extends Fragment implements View.OnClickListener{

    // region class variable
    private OnFragmentInteractionListener mListener;

    Context myContext;
    View FragmentView;
    PurchaseListFragment purchaseListFragment;
    RedeemOfferFragment redeemOfferFragment;
    MerchantDetailFragment merchantDetailFragment;
    City defaultCity = null;
    ViewPager viewpager;

    /**
     * Each constant's value is the pager index for that screen. `fromInteger` maps any other
     * number to `ePurchaseList`; for example, 5 gives `ePurchaseList`.
     */
    enum ScreensPageEnum {
        ePurchaseList(0),
        eCart(1),
        eAddMember(2);

        private final int value;
        private  ScreensPageEnum(int value) { this.value = value; }
        public int getValue() { return value; }

        public static ScreensPageEnum fromInteger(int x) {
            switch(x) {
                case 0:
                    return ePurchaseList;
                case 1:
                    return eCart;
                case 2:
                    return eAddMember;
            }
            return ePurchaseList;
        }
    }

    /**
     * The current logical screen, starting on the purchase list.
     */
    ScreensPageEnum eFavoritePageEnum = ScreensPageEnum.ePurchaseList;

    // endregion

    // region Fragment override method

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;


    public PurchaseParentFragment() {}
    public static PurchaseParentFragment newInstance(String param1, String param2) {
        PurchaseParentFragment fragment = new PurchaseParentFragment();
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        CommonMethods.updateAppLanguage(getContext());

        // Inflate the layout for this fragment
        FragmentView = inflater.inflate(R.layout.fragment_purchase_parent_screen, container, false);
        init();

        return FragmentView;
    }

    public void setListener(OnFragmentInteractionListener listener)
    {
        this.mListener = listener;
    }
    // endregion

    // region Init method
    public void init()
    {
        myContext = getContext();

        viewpager = FragmentView.findViewById(R.id.viewpager);
        viewpager.setEnabled(false);
        // The child fragment manager makes the pager's pages children of this fragment.
        mSectionsPagerAdapter = new PurchaseParentFragment.SectionsPagerAdapter(getChildFragmentManager());
        viewpager.setAdapter(mSectionsPagerAdapter);
    }

    /**
     * Stores the city before `changePager`, which passes it to the list only when the state is the
     * list screen.
     */
    public void updateScreenData(City city) {
        defaultCity = city;
        changePager();
    }

    /**
     * Returns true when the pager is on index 0, with no state change. Otherwise it steps the
     * state back one screen, `eCart` to `ePurchaseList` (which reloads the list) or `eAddMember`
     * to `eCart`, and returns false.
     */
    public boolean isFirstFragment()
    {
        boolean isFirstFragment = true;
        if(viewpager.getCurrentItem() > 0)
        {
            if(eFavoritePageEnum == ScreensPageEnum.eCart)
            {
                eFavoritePageEnum = ScreensPageEnum.ePurchaseList;
                changePager();
            }
            else if(eFavoritePageEnum == ScreensPageEnum.eAddMember)
            {
                eFavoritePageEnum = ScreensPageEnum.eCart;
                changePager();
            }

            isFirstFragment = false;
        }

        return isFirstFragment;
    }

    public void changePager()
    {
        viewpager.setCurrentItem(eFavoritePageEnum.getValue());

        // Only the list screen triggers a reload; `eCart` and `eAddMember` just move the pager.
        if(eFavoritePageEnum == ScreensPageEnum.ePurchaseList)
        {
            if(purchaseListFragment != null)
                purchaseListFragment.updateScreenData(defaultCity);
        }
    }

    public interface OnFragmentInteractionListener
    {
        void onBackClick();
        void onFragmentInteraction(Uri uri);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back image needs no handling here; `isFirstFragment` handles back navigation
            // instead.
            case R.id.imageBack:
                break;
        }
    }
    // endregion

    // region SectionsPagerAdapter
    SectionsPagerAdapter mSectionsPagerAdapter;
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // getItem is called to instantiate the fragment for the given page.
            switch (position) {
                // Position 0 is the purchase list; any other position yields null.
                case 0:
                    return loadPurchaseScreenFragment();
            }

            return null;
        }

        @Override
        public int getCount() {
            // Only the purchase list page is shown.
            return 1;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return null;
        }
    }
    // endregion

    // region purchase Screen
    public Fragment loadPurchaseScreenFragment() {

        // A new child is built each time the pager asks for one, and the field is repointed to it,
        // so `changePager` always reaches the latest instance.
        purchaseListFragment = new PurchaseListFragment();
        purchaseListFragment.setListener(new PurchaseListFragment.OnFragmentInteractionListener() {
            @Override
            public void onFragmentInteraction(Uri uri) {}

            @Override
            public void onBackClick() {
                // After the child reports back, the state becomes `eCart`, so `changePager` moves
                // the pager to index 1 without reloading the list.
                eFavoritePageEnum = ScreensPageEnum.eCart;
                changePager();
            }
        });

        return purchaseListFragment;
    }
    // endregion

}
