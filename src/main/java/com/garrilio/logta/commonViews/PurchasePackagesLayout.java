/*
 * Shows purchase packages as a swipeable ViewPager carousel, one card per Purchase.
 * PurchasePackagesLayoutInit stores the list and promo flag, finds the pager in the given view,
 * adds a carousel page transformer and a scroll listener, then sets a fresh adapter. The adapter
 * inflates one card per position and fills it from that Purchase. Free packages get fixed texts;
 * paid ones get price, currency, period and member count. When a swipe settles, the listener
 * receives the last scrolled-to position, and tapping any card calls onPageClick.
 */
package com.garrilio.logta.commonViews;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.garrilio.logta.R;
import com.garrilio.logta.classes.Purchase;
import com.garrilio.logta.utils.CarouselEffectTransformer;
import com.garrilio.logta.utils.CommonEnums;
import com.garrilio.logta.utils.CommonMethods;

import java.util.ArrayList;
import java.util.Timer;

public class PurchasePackagesLayout {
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
     * Last position given by onPageScrolled, which is the leftmost visible page. It is read only
     * once scrolling stops, when it equals the settled page.
     */
    int nPosition = 0;
    boolean isUserPromoActive = false;

    public interface OnPageChangeListener {
        public void onPageChanged(int nPosition);
        public void onPageClick();
    }

    public PurchasePackagesLayout(Context myContext, LayoutInflater inflater, Handler handler) {
        this.myContext = myContext;
        this.inflater = inflater;
        this.handler = handler;
    }

    public void setListener(OnPageChangeListener onPageChangeListener) {
        this.onPageChangeListener = onPageChangeListener;
    }

    /**
     * Must run before populatePackages, because it assigns bannerPager. The listener should be set
     * first, since the scroll callback calls it without a null check.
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
                // State 0 is ViewPager.SCROLL_STATE_IDLE, so the listener hears once per finished
                // swipe, not on every scroll frame.
                if(state == 0) {
                    onPageChangeListener.onPageChanged(nPosition);
                }
            }
        });


        populatePackages();
    }

    public void populatePackages() {
        // A new adapter is made each time, so every card is rebuilt from the current
        // purchasePackages list.
        packagesPagerAdapter = new PackagesPagerAdapter();
        bannerPager.setAdapter(packagesPagerAdapter);
        // Keeps up to five pages on each side of the current one alive, so nearby cards are not
        // rebuilt during swipes.
        bannerPager.setOffscreenPageLimit(5);
    }

    public class PackagesPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return purchasePackages.size() ;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so identity comparison is
            // enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated without attaching; the view is added to the container explicitly below.
            View viewLayout = inflater.inflate(R.layout.cell_package, container, false);
            Purchase purchase = purchasePackages.get(position);
            RelativeLayout packageLayout = viewLayout.findViewById(R.id.packageLayout);
            RelativeLayout circleLayout = viewLayout.findViewById(R.id.circleLayout);
            ImageView imgMember = viewLayout.findViewById(R.id.imageMember);
            TextView textPrice = (TextView)viewLayout.findViewById(R.id.textPrice);
            TextView textDetail = viewLayout.findViewById(R.id.textDetail);
            TextView textOfferTime = viewLayout.findViewById(R.id.textOfferTime);

            // background cycle skips the promo page when it is shown first
            int nIndex = position;
            if(isUserPromoActive) {
                nIndex--;
            }

            // With the promo active, position 1 gives index 0 (package_1_bg) and position 5 gives
            // index 0 again. Position 0 gives -1 % 4, which is -1 in Java, so it falls to the else
            // branch and uses package_4_bg.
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

            // A free package replaces the cycled background with package_2_bg and uses fixed
            // string resources instead of the Purchase's price fields.
            if(purchase.ePurchaseTypeEnum == CommonEnums.PurchaseTypeEnum.eFree) {
                packageLayout.setBackground(CommonMethods.getAppImageDrawable(R.drawable.package_2_bg, myContext));
                textPrice.setText(myContext.getResources().getString(R.string.id_free));
                textDetail.setText(myContext.getResources().getString(R.string.id_free_detail));
                textOfferTime.setText(myContext.getResources().getString(R.string.id_free_duration));
                imgMember.setImageDrawable(CommonMethods.getAppImageDrawable(R.drawable.one_person_icon, myContext));

            } else {
                // The offer-time line is hidden for every paid card and shown again only for trial
                // packages below.
                textOfferTime.setVisibility(View.GONE);
                // Price and currency go on two lines of the same TextView, for example "30" then
                // the currency on the next line.
                String priceAndCurrency = purchase.csPrice + "\n" + purchase.csCurrency;
                String memberString = "";
                if(purchase.isFamilyPackage) {
                    imgMember.setImageDrawable(CommonMethods.getAppImageDrawable(R.drawable.family_icon, myContext));
                    // The count includes the buyer: nFamilyMembers 3 is shown as 4 persons.
                    memberString = String.format(myContext.getResources().getString(R.string.id_family_persons), String.valueOf(purchase.nFamilyMembers + 1));
                } else {
                    memberString = myContext.getResources().getString(R.string.id_one_person);
                    imgMember.setImageDrawable(CommonMethods.getAppImageDrawable(R.drawable.one_person_icon, myContext));
                }


                String detailString = getPeriodTitle(purchase) + "\n" + memberString;
                if(purchase.isTrialPackage) {
                    textOfferTime.setText(myContext.getResources().getString(R.string.id_first_month_only));
                    textOfferTime.setVisibility(View.VISIBLE);
                }
                textPrice.setText(priceAndCurrency);
                textDetail.setText(detailString);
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
            // Removes the page view that instantiateItem returned as its key.
            container.removeView((View) object);
        }
    }

    /**
     * Maps a duration of 1, 6 or 12 to its title string. Any other duration gives an empty string,
     * so the detail text then starts with a blank line.
     */
    private String getPeriodTitle(Purchase purchase) {
        String csString = "";
        switch (purchase.duration) {
            case 1:
                csString = myContext.getResources().getString(R.string.id_package_one_month_title);
                break;
            case 6:
                csString = myContext.getResources().getString(R.string.id_package_six_month_title);
                break;
            case 12:
                csString = myContext.getResources().getString(R.string.id_package_one_year_title);
                break;
            default:
                break;
        }
        return csString;
    }
}
