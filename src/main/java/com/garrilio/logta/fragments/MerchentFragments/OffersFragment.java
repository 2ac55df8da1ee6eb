/*
 * Shows a merchant branch's offer detail text, campaign card, amenities grid and four offer lists
 * inside a scroll view, and routes taps on them to a host listener. The host must call setListener
 * before the user scrolls or taps. Once the view exists it calls updateScreenData, which stores
 * the branch data and redraws every section, hiding any section whose list is empty. onCreateView
 * runs init, which looks up the views, gives each RecyclerView a vertical layout manager and
 * registers a scroll observer that onDestroyView removes. Offer taps pass expiry, login and
 * membership checks read from MyPreferences before reaching the listener, while used offers,
 * public offers and the campaign card start activities directly.
 */
package com.garrilio.logta.fragments.MerchentFragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilio.logta.R;
import com.garrilio.logta.activity.UsedOfferActivity;
import com.garrilio.logta.adapter.MembersOfferAdapter_V2;
import com.garrilio.logta.adapter.PublicOfferAdapter;
import com.garrilio.logta.classes.Amenity;
import com.garrilio.logta.classes.CampaignOffer;
import com.garrilio.logta.classes.City;
import com.garrilio.logta.classes.MemberOffer;
import com.garrilio.logta.classes.MerchantBranchInfo;
import com.garrilio.logta.classes.PublicOffer;
import com.garrilio.logta.commonViews.RedeemByPointsPopup;
import com.garrilio.logta.commonViews.SocialMediaLayout;
import com.garrilio.logta.utils.CommonMethods;
import com.garrilio.logta.utils.GiftOfferModule;
import com.garrilio.logta.utils.Logger;
import com.garrilio.logta.utils.MyPreferences;

import java.util.ArrayList;

/**
 * Fragment that is also the click listener for the more/less toggle and the gift button, telling
 * them apart by view id in onClick.
 */
public class OffersFragment extends Fragment implements View.OnClickListener {
    /**
     * Bundle keys shared by newInstance, which writes the arguments, and onCreate, which reads
     * them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";


    /**
     * Filled from the fragment arguments in onCreate when arguments exist, and null otherwise.
     */
    private String mParam1;
    private String mParam2;
    /**
     * Host callback, set only through setListener; scroll, offer and refresh events all go through
     * it without a null check, so it must be set before the user scrolls or taps.
     */
    private OnFragmentInteractionListener mListener;

    /**
     * Root view inflated in onCreateView; every findViewById in this class searches under it, so
     * init and the populate methods need it inflated first.
     */
    View FragmentView;
    Context myContext;
    /**
     * System layout inflater handed to the points popup and the gift module; inside onCreateView
     * the method's own inflater parameter shadows this field.
     */
    LayoutInflater inflater;

    TextView textMore, textOfferDetail;
    View campaignLayout, prizeCampaignLayout;
    LinearLayout multiUseOfferLayout, singleUseOfferLayout, giftsOfferLayout, publicOfferLayout, amenitiesLayout, offerDetailLayout;
    RecyclerView multiUseRecyclerView, singleUseRecyclerView, giftsRecyclerView, publicRecyclerView;
    GridView amenitiesGridView;
    ImageView imageMoreAmenities;
    LinearLayout layoutGift;
    NestedScrollView scrollView;

    /**
     * The adapters are rebuilt on each populate call, so each field holds the adapter from the
     * latest data for its list.
     */
    MyPreferences myPreferences = null;
    AmenitiesAdapter amenitiesAdapter = null;
    MembersOfferAdapter_V2 multiUseOfferAdapter = null;
    MembersOfferAdapter_V2 singleUseOfferAdapter = null;
    MembersOfferAdapter_V2 giftOfferAdapter = null;
    PublicOfferAdapter publicOfferAdapter = null;

    ProgressDialog progressDialog;

    /**
     * Packs both strings into the argument bundle so they survive fragment re-creation and are
     * read back in onCreate.
     */
    public static OffersFragment newInstance(String param1, String param2) {
        OffersFragment fragment = new OffersFragment();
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
        // Runs before inflation so any language change it makes is in place when the layout's
        // strings are resolved.
        CommonMethods.updateAppLanguage(getContext());
        // Inflate the layout for this fragment
        FragmentView = inflater.inflate(R.layout.fragment_merchant_offers, container, false);
        // init must run after FragmentView is assigned, since it looks up every view under it.
        init();

        return FragmentView;
    }

    public void setListener(OnFragmentInteractionListener listener){
        mListener = listener;
    }

    City defaultCity = null;
    /**
     * Kept in a field so onDestroyView removes the same listener object that init registered.
     */
    ScrollPositionObserver scrollPositionObserver;

    @Override
    public void onDestroyView() {
        // The listener is removed before super so scroll changes stop reaching this fragment once
        // its view is gone; isAlive is checked because a ViewTreeObserver that is no longer alive
        // throws on use.
        ViewTreeObserver observer = scrollView.getViewTreeObserver();
        if (observer.isAlive()) {
            observer.removeOnScrollChangedListener(scrollPositionObserver);
        }
        super.onDestroyView();
    }

    /**
     * Must run once per inflated view: it caches view references and registers the scroll
     * observer, so a second call on the same view would register a second observer.
     */
    public void init (){

        myContext = getContext();
        inflater = (LayoutInflater) myContext.getSystemService(myContext.LAYOUT_INFLATER_SERVICE);

        // Expiry, token and membership status for every tap gate are read through this object.
        myPreferences = new MyPreferences(myContext);

        textOfferDetail = (TextView) FragmentView.findViewById(R.id.textOfferDetail);
        textMore = (TextView) FragmentView.findViewById(R.id.textMore);

        prizeCampaignLayout = FragmentView.findViewById(R.id.prizeCampaignLayout);
        campaignLayout = FragmentView.findViewById(R.id.campaignLayout);
        multiUseOfferLayout = (LinearLayout) FragmentView.findViewById(R.id.multiUseOfferLayout);
        singleUseOfferLayout = (LinearLayout) FragmentView.findViewById(R.id.singleUseOfferLayout);
        giftsOfferLayout = (LinearLayout) FragmentView.findViewById(R.id.giftsOfferLayout);
        publicOfferLayout = (LinearLayout) FragmentView.findViewById(R.id.publicOfferLayout);
        amenitiesLayout = (LinearLayout) FragmentView.findViewById(R.id.amenitiesLayout);
        offerDetailLayout = (LinearLayout) FragmentView.findViewById(R.id.offerDetailLayout);

        layoutGift = (LinearLayout) FragmentView.findViewById(R.id.layoutGift);
        imageMoreAmenities = (ImageView) FragmentView.findViewById(R.id.imageMoreAmenities);

        scrollView = (NestedScrollView) FragmentView.findViewById(R.id.scrollView);
        scrollPositionObserver = new ScrollPositionObserver();
        // Registered on the tree's observer rather than on the scroll view itself, so the callback
        // fires on any scroll change in the tree and reads scrollView's own offset each time.
        scrollView.getViewTreeObserver().addOnScrollChangedListener(scrollPositionObserver);

        amenitiesGridView = (GridView) FragmentView.findViewById(R.id.amenitiesGridView);

        multiUseRecyclerView = (RecyclerView) FragmentView.findViewById(R.id.multiUseRecyclerView);
        // Each list gets its own vertical LinearLayoutManager, since a RecyclerView lays out
        // nothing without one.
        multiUseRecyclerView.setLayoutManager(new LinearLayoutManager(myContext, RecyclerView.VERTICAL, false));

        singleUseRecyclerView = (RecyclerView) FragmentView.findViewById(R.id.singleUseRecyclerView);
        singleUseRecyclerView.setLayoutManager(new LinearLayoutManager(myContext, RecyclerView.VERTICAL, false));

        giftsRecyclerView = (RecyclerView) FragmentView.findViewById(R.id.giftsRecyclerView);
        giftsRecyclerView.setLayoutManager(new LinearLayoutManager(myContext, RecyclerView.VERTICAL, false));

        publicRecyclerView = (RecyclerView) FragmentView.findViewById(R.id.publicRecyclerView);
        publicRecyclerView.setLayoutManager(new LinearLayoutManager(myContext, RecyclerView.VERTICAL, false));

        // Only these two views route through this class's onClick; offer cells, the campaign card
        // and the amenities arrow get their own listeners later.
        textMore.setOnClickListener(this);
        layoutGift.setOnClickListener(this);

    }

    /**
     * Turns raw scroll-change callbacks into a direction flag for the host by comparing the
     * current vertical offset with the one seen on the previous call.
     */
    private class ScrollPositionObserver implements ViewTreeObserver.OnScrollChangedListener {
        /**
         * Last seen vertical offset; it starts at 0, matching an unscrolled view, so the first
         * downward scroll reports true.
         */
        private int yPosition = 0;

        @Override
        public void onScrollChanged() {
            //Scroll Direction
            if(yPosition < scrollView.getScrollY()){
                mListener.onScrollVertical(true);
            } else if (yPosition > scrollView.getScrollY()){
                mListener.onScrollVertical(false);
            }

            // Saved after reporting so the next call compares against this offset; an unchanged
            // offset reports nothing. Offsets 0 then 40 report true, then 40 to 10 report false.
            yPosition= scrollView.getScrollY();
        }
    }

    /**
     * Reads merchantBranchInfo, so updateScreenData calls it only after storing new data; passes
     * the branch's website and three social links to SocialMediaLayout.
     */
    private void initSocialMediaView(){
        View socialMediaView = FragmentView.findViewById(R.id.socialMediaLayout);
        SocialMediaLayout socialMediaLayout = new SocialMediaLayout(myContext, socialMediaView);
        socialMediaLayout.init(merchantBranchInfo.csWebsite,merchantBranchInfo.csTwitter, merchantBranchInfo.csFacebook, merchantBranchInfo.csInstagram);
    }

    @Override
    public void onClick(View v) {

        int nId = v.getId();
        switch (nId){
            case R.id.textMore:{
                // Acts only when the detail text wrapped to more than two lines, as measured after
                // layout in populateMerchantDetail. It alternates between two lines and the full
                // count: with 5 measured lines, maxLines goes from 2 to 5 and the label reads
                // less, then back to 2 and more.
                if(nOfferDetailRows > 2){
                    LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) textOfferDetail.getLayoutParams();

                    if(textOfferDetail.getMaxLines() > 2){
                        textOfferDetail.setMaxLines(2);
                        textMore.setText(getResources().getString(R.string.id_more));
                    } else {
                        textOfferDetail.setMaxLines(nOfferDetailRows);
                        textMore.setText(getResources().getString(R.string.id_less));
                    }
                }
            }
            break;

            case R.id.layoutGift:{

                // Gifting is refused when membership is expired, or when there is no token or the
                // membership status id is "0"; both refusals show the same purchase-membership
                // message. Only a logged-in, non-expired user with another status id reaches the
                // gift dialog.
                if(myPreferences.getIsExpired()){
                    CommonMethods.showMessageBox("",getResources().getString(R.string.id_purchase_membership_for_gift), myContext);
                } else if(myPreferences.getToken().length() > 0 && !myPreferences.getMembershipStatusId().equalsIgnoreCase("0")){
                    openGiftDialog();
                } else {
                    CommonMethods.showMessageBox("",getResources().getString(R.string.id_purchase_membership_for_gift), myContext);
                }

            }
            break;
        }

    }

    /**
     * nUsedGifts is stored because openGiftDialog later hands it to GiftOfferModule; the branch
     * data is assigned before the two calls because both read merchantBranchInfo.
     */
    public void updateScreenData(MerchantBranchInfo merchantBranchInfoNew, int nUsedGiftsInterval){

        nUsedGifts = nUsedGiftsInterval;

        merchantBranchInfo = merchantBranchInfoNew;
        populateMerchantDetail();
        initSocialMediaView();
    }

    /**
     * Branch data currently shown; null until updateScreenData runs, and populateMerchantDetail
     * draws nothing while it is null.
     */
    MerchantBranchInfo merchantBranchInfo = null;
    int nUsedGifts = 0;
    /**
     * Column count for the amenities grid, also used to size each cell and to count grid rows.
     */
    int AMENITIES_PER_ROW = 5;
    int GridCellWidth = 0;
    /**
     * Redraws each section from merchantBranchInfo: a section with data is filled and shown, and
     * an empty list hides it. csOfferDetail and the amenity, offer and public lists are
     * dereferenced directly, so they must be non-null even when empty.
     */
    private void populateMerchantDetail(){

        if(merchantBranchInfo == null)
            return;

        textOfferDetail.setText(merchantBranchInfo.csOfferDetail);
        // Resets to unlimited so getLineCount in the posted runnable measures the full new text,
        // not a two-line clamp left from the previous data.
        textOfferDetail.setMaxLines(Integer.MAX_VALUE);

        if(merchantBranchInfo.csOfferDetail.length() > 0) offerDetailLayout.setVisibility(View.VISIBLE);
        else offerDetailLayout.setVisibility(View.GONE);

        // Posted so the line count is read after the TextView has been laid out with the new text;
        // read right away it could reflect the old layout or be 0.
        textOfferDetail.post(new Runnable() {
            @Override
            public void run() {
                nOfferDetailRows = textOfferDetail.getLineCount();
                // More than two lines collapses the text to two and shows the more label; two or
                // fewer hides the toggle, and onClick then ignores taps on it.
                if(nOfferDetailRows > 2){
                    textMore.setVisibility(View.VISIBLE);
                    textOfferDetail.setMaxLines(2);
                    textMore.setText(getResources().getString(R.string.id_more));
                }
                else textMore.setVisibility(View.GONE);
            }
        });

        //Campaign
        if(merchantBranchInfo.campaignOffer != null){
            // The type "Seasonal", compared case-insensitively, gets the full campaign card. Any
            // other type gets the prize banner. Each branch sets its own layout visible and hides
            // the other layout.
            if(merchantBranchInfo.campaignOffer.csCampaignType.equalsIgnoreCase("Seasonal")){
                prizeCampaignLayout.setVisibility(View.GONE);
                populateSeasonalCampaignCell();
            } else {
                campaignLayout.setVisibility(View.GONE);
                populatePrizeCampaignCell();
            }
        } else {
            // Without a campaign both the seasonal and the prize layouts stay hidden.
            campaignLayout.setVisibility(View.GONE);
            prizeCampaignLayout.setVisibility(View.GONE);
        }

        //Amenities
        if (merchantBranchInfo.amenities.size() > 0) {
            populateAmenities();
            amenitiesLayout.setVisibility(View.VISIBLE);
        } else {
            amenitiesLayout.setVisibility(View.GONE);
        }

        //MultiUseOffer
        if(merchantBranchInfo.multiUseOffer.size() > 0) {
            populateMultiUseOffer();
            multiUseOfferLayout.setVisibility(View.VISIBLE);
        } else {
            multiUseOfferLayout.setVisibility(View.GONE);
        }

        //SingleUseOffer
        if(merchantBranchInfo.singleUseOffer.size() > 0) {
            populateSingleUseOffer();
            singleUseOfferLayout.setVisibility(View.VISIBLE);
        } else {
            singleUseOfferLayout.setVisibility(View.GONE);
        }

        //Offer Gift
        if(merchantBranchInfo.giftsOffer.size() > 0) {
            populateGiftOffer();
            giftsOfferLayout.setVisibility(View.VISIBLE);
        } else {
            giftsOfferLayout.setVisibility(View.GONE);
        }

        //Public offer
        if(merchantBranchInfo.publicOffers.size() > 0) {
            populatePublicOffer();
            publicOfferLayout.setVisibility(View.VISIBLE);
        } else {
            publicOfferLayout.setVisibility(View.GONE);
        }

        updateScrollViewHeight();
    }

    /**
     * Fills the seasonal campaign card with type icon, banner, title and name, and shows the used
     * marker only when the campaign offer is redeemed. Tapping the card opens csExternalLink with
     * an ACTION_VIEW intent.
     */
    public void populateSeasonalCampaignCell() {

        if (merchantBranchInfo.campaignOffer != null){

            campaignLayout.setVisibility(View.VISIBLE);

            ImageView imageType = (ImageView) FragmentView.findViewById(R.id.imageType);
            ImageView imageBannerOffer = (ImageView) FragmentView.findViewById(R.id.imageBannerOffer);
            TextView textCampaignName = (TextView) FragmentView.findViewById(R.id.textCampaignName);
            TextView textOfferName = (TextView) FragmentView.findViewById(R.id.textOfferName);
            final TextView textUsed = (TextView) FragmentView.findViewById(R.id.textUsed);

            CommonMethods.showImage(myContext, merchantBranchInfo.campaignOffer.csTypeIcon, imageType);
            CommonMethods.showImage(myContext, merchantBranchInfo.campaignOffer.csBannerImage, imageBannerOffer);
            textCampaignName.setText(merchantBranchInfo.campaignOffer.csTitle);
            textOfferName.setText(merchantBranchInfo.campaignOffer.csName);

            if (merchantBranchInfo.campaignOffer.isOfferRedeemed){
                textUsed.setVisibility(View.VISIBLE);
            } else {
                textUsed.setVisibility(View.GONE);
            }

            campaignLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if(!merchantBranchInfo.campaignOffer.csExternalLink.startsWith("http://") && !merchantBranchInfo.campaignOffer.csExternalLink.startsWith("https://"))
                        merchantBranchInfo.campaignOffer.csExternalLink = "https://" + merchantBranchInfo.campaignOffer.csExternalLink;

                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(merchantBranchInfo.campaignOffer.csExternalLink));
                    startActivity(i);
                }
            });

        } else {
            campaignLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Prize campaigns show only the banner image; the icon and name views in that layout are
     * hidden rather than filled.
     */
    public void populatePrizeCampaignCell() {

        if (merchantBranchInfo.campaignOffer != null){

            prizeCampaignLayout.setVisibility(View.VISIBLE);

            ImageView imageType = (ImageView) FragmentView.findViewById(R.id.imagePrizeCampaign);
            imageType.setVisibility(View.GONE);
            ImageView imageBannerOffer = (ImageView) FragmentView.findViewById(R.id.bannerImage);
            TextView textCampaignName = (TextView) FragmentView.findViewById(R.id.textPrizeCampaignName);
            textCampaignName.setVisibility(View.GONE);

            CommonMethods.showImage(myContext, merchantBranchInfo.campaignOffer.csBannerImage, imageBannerOffer);
        } else {
            prizeCampaignLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Binds the multi-use list to a new adapter whose callbacks apply the membership gate and then
     * forward to the host, open the used-offer screen or open the points dialog.
     */
    public void populateMultiUseOffer(){

        multiUseOfferAdapter = new MembersOfferAdapter_V2(myContext, merchantBranchInfo.multiUseOffer);
        multiUseOfferAdapter.setOnAdapterListener(new MembersOfferAdapter_V2.OnAdapterListener() {
            @Override
            public void onOfferClick(MemberOffer memberOffer) {

                // Blocks redeeming when membership is expired, or when the status id is "0" and
                // nRedeemCount is above 0; with status "0" and nRedeemCount 0 the tap goes
                // through. The inner !getIsExpired repeats a test the first operand has already
                // settled.
                if(myPreferences.getIsExpired() || (myPreferences.getMembershipStatusId().equalsIgnoreCase("0") && !myPreferences.getIsExpired() && nRedeemCount > 0)){
                    CommonMethods.showMessageBox("",getResources().getString(R.string.id_purchase_membership_for_redeem), myContext);
                    return;
                }

                if(myPreferences.getToken().length() > 0){
                    // false marks a regular redemption rather than a gift; the branch's campaign
                    // offer, possibly null, is passed along.
                    mListener.onOfferClick(merchantBranchInfo, memberOffer, merchantBranchInfo.campaignOffer, false);
                } else {
                    // Without a token the user is not logged in, so they get the register prompt
                    // instead.
                    CommonMethods.showMessageRegister(getActivity(), true);
                }
            }

            @Override
            public void onUsedOfferClick(MemberOffer memberOffer) {
                // Used offers open UsedOfferActivity with the offer and the merchant logo as
                // extras, which requires MemberOffer to be Parcelable or Serializable for putExtra
                // to accept it.
                Intent usedOfferIntent = new Intent(myContext, UsedOfferActivity.class);
                usedOfferIntent.putExtra("memberOffer", memberOffer);
                usedOfferIntent.putExtra("logo", merchantBranchInfo.csLogo);
                startActivity(usedOfferIntent);
            }

            @Override
            public void onRedeemByPointsClick(MemberOffer memberOffer) {

                if(myPreferences.getIsExpired() || (myPreferences.getMembershipStatusId().equalsIgnoreCase("0") && !myPreferences.getIsExpired() && nRedeemCount > 0)){
                    CommonMethods.showMessageBox("",getResources().getString(R.string.id_purchase_membership_for_redeem), myContext);
                    return;
                }

                if(myPreferences.getToken().length() > 0){
                    //do redeem
                    openRedeemByPointsDialog(memberOffer);
                } else {
                    CommonMethods.showMessageRegister(getActivity(), true);
                }
            }
        });

        multiUseRecyclerView.setAdapter(multiUseOfferAdapter);

    }

    /**
     * Same gate and callbacks as the multi-use list, bound to the single-use offers.
     */
    public void populateSingleUseOffer(){

        singleUseOfferAdapter = new MembersOfferAdapter_V2(myContext, merchantBranchInfo.singleUseOffer);
        singleUseOfferAdapter.setOnAdapterListener(new MembersOfferAdapter_V2.OnAdapterListener() {
            @Override
            public void onOfferClick(MemberOffer memberOffer) {

                if(myPreferences.getIsExpired() || (myPreferences.getMembershipStatusId().equalsIgnoreCase("0") && !myPreferences.getIsExpired() && nRedeemCount > 0)){
                    CommonMethods.showMessageBox("",getResources().getString(R.string.id_purchase_membership_for_redeem), myContext);
                    return;
                }

                if(myPreferences.getToken().length() > 0){
                    mListener.onOfferClick(merchantBranchInfo, memberOffer, merchantBranchInfo.campaignOffer, false);
                } else {
                    CommonMethods.showMessageRegister(getActivity(), true);
                }
            }

            @Override
            public void onUsedOfferClick(MemberOffer memberOffer) {
                Intent usedOfferIntent = new Intent(myContext, UsedOfferActivity.class);
                usedOfferIntent.putExtra("memberOffer", memberOffer);
                usedOfferIntent.putExtra("logo", merchantBranchInfo.csLogo);
                startActivity(usedOfferIntent);
            }

            @Override
            public void onRedeemByPointsClick(MemberOffer memberOffer) {

                if(myPreferences.getIsExpired() || (myPreferences.getMembershipStatusId().equalsIgnoreCase("0") && !myPreferences.getIsExpired() && nRedeemCount > 0)){
                    CommonMethods.showMessageBox("",getResources().getString(R.string.id_purchase_membership_for_redeem), myContext);
                    return;
                }

                if(myPreferences.getToken().length() > 0){
                    //do redeem
                    openRedeemByPointsDialog(memberOffer);

                } else {
                    CommonMethods.showMessageRegister(getActivity(), true);
                }

            }
        });

        singleUseRecyclerView.setAdapter(singleUseOfferAdapter);

    }

    /**
     * Gift-list taps differ from the other lists: a tap is refused only when membership is
     * expired, with no status or redeem-count test, reaches the host with isGift true, and a
     * missing token shows a login message instead of the register prompt.
     */
    public void populateGiftOffer(){

        giftOfferAdapter = new MembersOfferAdapter_V2(myContext, merchantBranchInfo.giftsOffer);
        giftOfferAdapter.setOnAdapterListener(new MembersOfferAdapter_V2.OnAdapterListener() {
            @Override
            public void onOfferClick(MemberOffer memberOffer) {

                if(myPreferences.getIsExpired()){
                    CommonMethods.showMessageBox("",getResources().getString(R.string.id_purchase_membership_for_redeem), myContext);
                    return;
                }

                if(myPreferences.getToken().length() > 0){
                    mListener.onOfferClick(merchantBranchInfo, memberOffer, merchantBranchInfo.campaignOffer, true);
                } else {
                    CommonMethods.showMessageBox("",getResources().getString(R.string.id_need_to_login), myContext);
                }
            }

            @Override
            public void onUsedOfferClick(MemberOffer memberOffer) {
                Intent usedOfferIntent = new Intent(myContext, UsedOfferActivity.class);
                usedOfferIntent.putExtra("memberOffer", memberOffer);
                usedOfferIntent.putExtra("logo", merchantBranchInfo.csLogo);
                startActivity(usedOfferIntent);
            }

            @Override
            public void onRedeemByPointsClick(MemberOffer memberOffer) {

                // Points redemption on a gift still uses the full gate from the other lists,
                // including the status and redeem-count test.
                if(myPreferences.getIsExpired() || (myPreferences.getMembershipStatusId().equalsIgnoreCase("0") && !myPreferences.getIsExpired() && nRedeemCount > 0)){
                    CommonMethods.showMessageBox("",getResources().getString(R.string.id_purchase_membership_for_redeem), myContext);
                    return;
                }

                if(myPreferences.getToken().length() > 0){
                    //do redeem
                    openRedeemByPointsDialog(memberOffer);
                } else {
                    CommonMethods.showMessageBox("",getResources().getString(R.string.id_need_to_login), myContext);
                }
            }
        });

        giftsRecyclerView.setAdapter(giftOfferAdapter);

    }

    /**
     * Public offers carry only a link; a tap opens it in whatever app handles ACTION_VIEW, using
     * the same https prefix rule as the campaign card and writing the result back to the offer.
     */
    public void populatePublicOffer(){

        publicOfferAdapter = new PublicOfferAdapter(myContext, merchantBranchInfo.publicOffers);
        publicOfferAdapter.setOnAdapterListener(new PublicOfferAdapter.OnAdapterListener() {
            @Override
            public void onOfferClick(PublicOffer publicOffer) {

                if(!publicOffer.csLink.startsWith("http://") && !publicOffer.csLink.startsWith("https://"))
                    publicOffer.csLink = "https://" + publicOffer.csLink;

                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(publicOffer.csLink));
                startActivity(i);
            }
        });

        publicRecyclerView.setAdapter(publicOfferAdapter);

    }

    /**
     * Fills the amenities grid five to a row and shows the more arrow only when the amenities need
     * more than one row. The grid is disabled, so its cells take no taps or selection.
     */
    public void populateAmenities(){

        amenitiesAdapter = new AmenitiesAdapter(myContext, merchantBranchInfo.amenities);
        amenitiesGridView.setAdapter(amenitiesAdapter);
        amenitiesGridView.setNumColumns(AMENITIES_PER_ROW);

        amenitiesGridView.setEnabled(false);

        // Ceiling division: 12 amenities at 5 per row give 12 / 5 = 2 plus 1 for the remainder of
        // 2, so 3 rows; exactly 5 give 1 row and hide the arrow.
        int totalRowNumber = merchantBranchInfo.amenities.size() / AMENITIES_PER_ROW;
        if(merchantBranchInfo.amenities.size() % AMENITIES_PER_ROW != 0){
            totalRowNumber = totalRowNumber + 1;
        }

        // getWidth returns 0 until the grid has been laid out, so on a first display this is 0.
        GridCellWidth = amenitiesGridView.getWidth() / AMENITIES_PER_ROW;

        if(totalRowNumber <= 1){
            imageMoreAmenities.setVisibility(View.GONE);
        } else {
            imageMoreAmenities.setVisibility(View.VISIBLE);
        }

        imageMoreAmenities.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateScrollViewHeight();
            }
        });

    }

    int nDescriptionRows = 0;
    /**
     * Written by the runnable posted in populateMerchantDetail and read by the more/less toggle in
     * onClick.
     */
    int nOfferDetailRows = 0;
    /**
     * Read by the membership gate in the offer callbacks; above 0 it blocks users whose status id
     * is "0".
     */
    int nRedeemCount = 0;

    /**
     * The popup's use-point button compares the offer's own userPoints with redeemPoints: 80
     * points against a cost of 100 shows the not-enough-points message, while 100 or more forwards
     * to the host as a non-gift redemption.
     */
    public void openRedeemByPointsDialog(final MemberOffer memberOffer){

        RedeemByPointsPopup redeemByPointsPopup = new RedeemByPointsPopup(myContext, inflater);
        redeemByPointsPopup.setOnUsePointListener(new RedeemByPointsPopup.OnUsePointListener() {
            @Override
            public void onUsePointClick() {
                //Check for points
                if(memberOffer.userPoints < memberOffer.redeemPoints){
                    CommonMethods.showMessageBox("",getResources().getString(R.string.id_redeem_point_less_message), myContext);
                    return;
                }

                mListener.onOfferClick(merchantBranchInfo, memberOffer, merchantBranchInfo.campaignOffer, false);

            }
        });

        redeemByPointsPopup.initPopup(memberOffer);


    }

    /**
     * Collects only the multi-use and single-use offers that are neither redeemed nor already
     * gifted to the user; gift-list offers are not included. isSelected is cleared on these shared
     * offer objects so the picker opens with nothing selected.
     */
    public void openGiftDialog(){

        ArrayList<MemberOffer> myGiftOffers = new ArrayList<MemberOffer>();

        for(MemberOffer memberOffer : merchantBranchInfo.multiUseOffer){
            if(!memberOffer.isOfferRedeemed && !memberOffer.isMeGifted){
                memberOffer.isSelected = false;
                myGiftOffers.add(memberOffer);
            }

        }

        for(MemberOffer memberOffer : merchantBranchInfo.singleUseOffer){
            if(!memberOffer.isOfferRedeemed && !memberOffer.isMeGifted){
                memberOffer.isSelected = false;
                myGiftOffers.add(memberOffer);
            }
        }

        // An empty list shows the no-gift message instead of opening the module; after a
        // successful gift the module's callback asks the host to reload the merchant.
        if(myGiftOffers.size() > 0){

            GiftOfferModule giftOfferModule = new GiftOfferModule(getActivity(), inflater, merchantBranchInfo.csMerchantName, nUsedGifts);
            giftOfferModule.setOnGiftEventListener(new GiftOfferModule.OnGiftEventListener() {
                @Override
                public void onOffersGifted() {
                    refreshMerchantData();
                }
            });
            giftOfferModule.openGiftOfferList(myGiftOffers);

        } else {
            CommonMethods.showMessageBox("",getResources().getString(R.string.id_no_gift_error), myContext);
        }

    }

    public void updateScrollViewHeight(){

        Logger.errorLog("ScrollView Height = " + 0);

    }

    /**
     * Delegates to the host; this fragment loads no data itself.
     */
    public void refreshMerchantData(){
        mListener.onRefreshMerchant();
    }

    /**
     * Holds one amenity cell's views and is attached to the cell as its tag.
     */
    public static class AmenityViewHolder{
        TextView textName;
        ImageView imageAmenity;
    }

    /**
     * Grid adapter that reads merchantBranchInfo.amenities directly for both count and items
     * rather than the list given to the constructor, so it follows the fragment's current branch.
     */
    public class AmenitiesAdapter extends ArrayAdapter<Amenity>{

        Context context;
        public AmenitiesAdapter(Context context, ArrayList<Amenity> items){
            super(context, 0, items);
            this.context = context;
        }

        @Override
        public int getCount() {
            return merchantBranchInfo.amenities.size();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            final Amenity amenity = merchantBranchInfo.amenities.get(position);

            // A new cell is inflated on every call, replacing convertView, so each cell is built
            // from scratch.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.cell_amenity, parent, false);

            AbsListView.LayoutParams params = (AbsListView.LayoutParams) convertView.getLayoutParams();
            // Cells are square, each a fifth of the grid's width: a 500px grid gives 100x100
            // cells. The params are changed in place and take effect when the grid lays the cell
            // out.
            params.width = amenitiesGridView.getWidth() / AMENITIES_PER_ROW;
            params.height = amenitiesGridView.getWidth() / AMENITIES_PER_ROW;

            MerchantDetailFragment.AmenityViewHolder amenityViewHolder = new MerchantDetailFragment.AmenityViewHolder();

            amenityViewHolder.imageAmenity = (ImageView) convertView.findViewById(R.id.imageAmenity);
            amenityViewHolder.textName = (TextView) convertView.findViewById(R.id.textName);

            LinearLayout.LayoutParams param = (LinearLayout.LayoutParams)amenityViewHolder.imageAmenity.getLayoutParams();

            // The icon is fixed at 30dp square, converted to pixels for the device's density.
            amenityViewHolder.imageAmenity.getLayoutParams().width = CommonMethods.dpToPx(30,myContext );
            amenityViewHolder.imageAmenity.getLayoutParams().height = CommonMethods.dpToPx(30,myContext );
            amenityViewHolder.textName.setText(amenity.csName);

            CommonMethods.showImage(myContext, amenity.csImageULR, amenityViewHolder.imageAmenity);

            convertView.setTag(amenityViewHolder);

            return convertView;
        }

    }

    /**
     * Host callbacks; this class calls onScrollVertical, onOfferClick and onRefreshMerchant.
     */
    public interface OnFragmentInteractionListener {
        void getFragmentHeight(int mHeight);
        void onFragmentInteraction(Uri uri);
        void onScrollVertical(boolean fScrollToBottom);
        /**
         * isGift is true only for taps in the gift list; campaignOffer_ is the branch's campaign
         * and may be null.
         */
        void onOfferClick(MerchantBranchInfo merchantBranchInfo_, MemberOffer memberOffer_, CampaignOffer campaignOffer_, boolean isGift);
        void onRefreshMerchant();
    }
}
