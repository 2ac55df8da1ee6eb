/*
 * Newer package carousel. Each card shows a row of member icons, an optional struck-through old
 * price, and reports a wanted height to its listener. Setup works as in the first layout:
 * PurchasePackagesLayoutInit wires the pager and installs the adapter, and cards are filled from
 * purchasePackages by position. When a swipe settles, or page 0 is built, updatePageHeight
 * computes a height from the current package's member count and passes it to onPageSize.
 * updatePurchaseList swaps in a new list and, because getItemPosition returns POSITION_NONE, every
 * page is rebuilt.
 */
package com.garrilio.logta.commonViews;

import android.content.Context;
import android.graphics.Paint;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.garrilio.logta.R;
import com.garrilio.logta.classes.Purchase;
import com.garrilio.logta.utils.CarouselEffectTransformer;
import com.garrilio.logta.utils.CommonEnums;
import com.garrilio.logta.utils.CommonMethods;
import com.garrilio.logta.utils.Logger;

import java.util.ArrayList;
import java.util.Timer;

public class PurchasePackagesLayoutV2 {
    Context myContext;
    LayoutInflater inflater;
    ViewPager bannerPager;
    public View viewLayout;
    PackagesPagerAdapter packagesPagerAdapter = null;
    ArrayList<Purchase> purchasePackages = new ArrayList<>();
    boolean enableAutoPageChange = true;
    Timer timer = null;
    Handler handler = null;
    OnPageChangeListener onPageChangeListener = null;
    /**
     * Updated by onPageScrolled and read both by the settle callback and by updatePageHeight, so
     * the height always follows the last scrolled-to page.
     */
    int nPosition = 0;
    boolean isUserPromoActive = false;

    public interface OnPageChangeListener {
        public void onPageChanged(int nPosition);
        public void onPageClick();
        public void onPageSize(int nAddedHeight);
    }

    public PurchasePackagesLayoutV2(Context myContext, LayoutInflater inflater, Handler handler) {
        this.myContext = myContext;
        this.inflater = inflater;
        this.handler = handler;
    }

    public void setListener(OnPageChangeListener onPageChangeListener) {
        this.onPageChangeListener = onPageChangeListener;
    }

    /**
     * Must run before updatePurchaseList or updatePageHeight, since it creates the pager and
     * adapter. The listener should already be set, because the callbacks are called without null
     * checks.
     */
    public void PurchasePackagesLayoutInit(View view, ArrayList<Purchase> purchasePackages, boolean isUserPromoActive) {
        viewLayout = view;
        this.purchasePackages = purchasePackages;
        this.isUserPromoActive = isUserPromoActive;
        bannerPager = view.findViewById(R.id.imagePager);
        bannerPager.setPageTransformer(false, new CarouselEffectTransformer(myContext));
        bannerPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                nPosition = position;
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if(state == 0) {
                    // The position is reported first, then the height for that same nPosition.
                    onPageChangeListener.onPageChanged(nPosition);
                    updatePageHeight();
                }
            }
        });


        populatePackages();
    }

    /**
     * The list is swapped by reference, and every cell is rebuilt from it, so a promo price shows.
     */
    public void updatePurchaseList(ArrayList<Purchase> purchasePackages) {
        // Calling this before PurchasePackagesLayoutInit fails, because packagesPagerAdapter is
        // only created there.
        this.purchasePackages = purchasePackages;
        packagesPagerAdapter.notifyDataSetChanged();
    }

    public void updatePageHeight() {
        // The list must hold an entry at nPosition, so an empty list fails here.
        int nRoundedMembers = purchasePackages.get(nPosition).nFamilyMembers + 1;
        int nMemberPerRow = 5;
        // Integer division on five members per row: 4 members give 1 + 0 = 1 row, and 5 members
        // give 1 + 1 = 2 rows. The height is then 240 dp plus 150 dp, both converted to pixels.
        int nRows = 1 + nRoundedMembers / nMemberPerRow;
        int nMethodHeight = CommonMethods.dpToPx(240, myContext) + (nRows * CommonMethods.dpToPx(75, myContext));
        onPageChangeListener.onPageSize(nMethodHeight);
    }

    public void populatePackages() {
        packagesPagerAdapter = new PackagesPagerAdapter();
        bannerPager.setAdapter(packagesPagerAdapter);
        bannerPager.setOffscreenPageLimit(5);
    }

    public class PackagesPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return purchasePackages.size() ;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE tells the ViewPager that every existing page is stale, so
            // notifyDataSetChanged destroys and re-instantiates all pages instead of keeping old
            // cards.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each card is newly inflated, so visibility changes made for one package never carry
            // over to another.
            View viewLayout = inflater.inflate(R.layout.cell_package_v2, container, false);
            Purchase purchase = purchasePackages.get(position);
            LinearLayout packageLayout = viewLayout.findViewById(R.id.packageLayout);
            TextView textPrice = (TextView)viewLayout.findViewById(R.id.textPrice);
            TextView textOldPrice = (TextView)viewLayout.findViewById(R.id.textOldPrice);
            TextView textCurrency = viewLayout.findViewById(R.id.textCurrency);
            TextView textDuration = viewLayout.findViewById(R.id.textDuration);
            TextView textMemberCount = viewLayout.findViewById(R.id.textMemberCount);
            LinearLayout membersLayout = viewLayout.findViewById(R.id.membersLayout);

            if(purchase.ePurchaseTypeEnum == CommonEnums.PurchaseTypeEnum.eFree) {
                // Free cards always show two member icons, matching the two-member text set
                // further down.
                addMembers(membersLayout, 2); // static for free
            } else {
                boolean isFamily = purchase.isFamilyPackage;
                if (isFamily) {  // number of members, if family members.
                    addMembers(membersLayout, purchase.nFamilyMembers + 1);
                } else {// one member, if not family one member
                    addMembers(membersLayout, 1);
                }
            }

            // Building page 0 triggers a height report. It uses nPosition rather than position, so
            // after a list update it measures the current page.
            if(position == 0) {
                updatePageHeight();
            }

            // background cycle skips the promo page when it is shown first
            int nIndex = position;
            if(isUserPromoActive) {
                nIndex--;
            }

            // With the promo active, position 0 becomes -1 % 4 = -1 in Java and takes the else
            // branch (package_4_bg). Position 1 becomes index 0.
            nIndex = nIndex % 4;

            if(nIndex == 0) {
                packageLayout.setBackground(CommonMethods.getAppImageDrawable(R.drawable.package_1_bg, myContext));

            } else if(nIndex == 1) {
                packageLayout.setBackground(CommonMethods.getAppImageDrawable(R.drawable.package_2_bg, myContext));

            } else if(nIndex == 2) {
                packageLayout.setBackground(CommonMethods.getAppImageDrawable(R.drawable.package_3_bg, myContext));

            } else {
                packageLayout.setBackground(CommonMethods.getAppImageDrawable(R.drawable.package_4_bg, myContext));

            }

            if(purchase.ePurchaseTypeEnum == CommonEnums.PurchaseTypeEnum.eFree) {
                // Free cards override the cycled background with package_3_bg and hide both the
                // currency and the old price.
                packageLayout.setBackground(CommonMethods.getAppImageDrawable(R.drawable.package_3_bg, myContext));
                textMemberCount.setText(String.format(myContext.getResources().getString(R.string.id_multiple_membership), String.valueOf(2)));
                textPrice.setText(myContext.getResources().getString(R.string.id_free));
                textDuration.setText(myContext.getResources().getString(R.string.id_free_duration));
                textCurrency.setVisibility(View.GONE);
                textOldPrice.setVisibility(View.GONE);

            } else {
                String memberString = "";
                // A discounted card shows the discounted value as the main price and the regular
                // csPrice as the old price.
                if(purchase.isDiscount) {
                    textPrice.setText(purchase.getDiscountedPriceOnly());
                    textOldPrice.setText(purchase.csPrice);
                    // Starts from the main price's paint flags and adds strike-through, so the old
                    // price is crossed out.
                    textOldPrice.setPaintFlags(textPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    textPrice.setText(purchase.csPrice);
                    textOldPrice.setVisibility(View.GONE);
                }
                textCurrency.setText(purchase.csCurrency);

                if(purchase.isFamilyPackage) {
                    // The count includes the buyer, so nFamilyMembers 2 is shown as 3 members.
                    memberString = String.format(myContext.getResources().getString(R.string.id_family_membership), String.valueOf(purchase.nFamilyMembers + 1));

                } else {
                    memberString = myContext.getResources().getString(R.string.id_one_member);
                }
                textDuration.setText(getPeriodTitle(purchase));
                textMemberCount.setText(memberString);
            }


            viewLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onPageChangeListener.onPageClick();
                }
            });

            container.addView(viewLayout);
            return viewLayout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * Adds one 25 dp square icon per member, with 5 dp side and bottom margins, in horizontal rows
     * of three. Zero members adds nothing.
     */
    private void addMembers(LinearLayout memberLayout, int nMembers) {
        // The cast requires the member layout's parent to give it LinearLayout.LayoutParams.
        Logger.errorLog("memberParam  = " + ((LinearLayout.LayoutParams)memberLayout.getLayoutParams()).width);

        LinearLayout rowLayout = null;
        for(int nMember = 0; nMember < nMembers; nMember++) {
           // A new row starts at members 0, 3, 6 and so on: 5 members make a row of three and a
           // row of two. This is narrower than the five per row assumed by updatePageHeight.
           if( (nMember % 3 ) == 0) {
                rowLayout = new LinearLayout(myContext);
                rowLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                rowLayout.setOrientation(LinearLayout.HORIZONTAL);
                memberLayout.addView(rowLayout);
            }

            ImageView memberImage = new ImageView(myContext);
            memberImage.setImageResource(R.drawable.member_icon);
            LinearLayout.LayoutParams memberParams = new LinearLayout.LayoutParams(CommonMethods.dpToPx(25, myContext), CommonMethods.dpToPx(25, myContext));
            memberParams.setMargins(CommonMethods.dpToPx(5, myContext), CommonMethods.dpToPx(0, myContext), CommonMethods.dpToPx(5, myContext), CommonMethods.dpToPx(5, myContext));
            memberImage.setLayoutParams(new LinearLayout.LayoutParams(memberParams));
            rowLayout.addView(memberImage);
        }
    }

    /**
     * Maps a duration of 1, 6 or 12 to a short period string; any other duration leaves the
     * duration text empty.
     */
    private String getPeriodTitle(Purchase purchase) {
        String csString = "";
        switch (purchase.duration) {
            case 1:
                csString = myContext.getResources().getString(R.string.id_one_month);
                break;
            case 6:
                csString = myContext.getResources().getString(R.string.id_six_month);
                break;
            case 12:
                csString = myContext.getResources().getString(R.string.id_one_year);
                break;
            default:
                break;
        }
        return csString;
    }
}
