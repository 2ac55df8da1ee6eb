/*
 * Shows a two-tab list of gift offers, received and sent, for the city handed in through
 * updateScreenData, and reports a pixel height to its listener so the host can size it. Views are
 * bound in init, so onCreateView must run before any load. Every load, whether from
 * updateScreenData, a tab change or an accepted gift, goes through GiftOffersList. That method
 * fetches with GiftStoresAPICall and, on success, replaces the shared giftStores list. The inner
 * adapter reads that list and the current tab directly instead of keeping its own copy.
 */
package com.garrilio.logta.fragments.profileFragements;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.garrilio.logta.R;
import com.garrilio.logta.classes.City;
import com.garrilio.logta.classes.GiftOffer;
import com.garrilio.logta.commonViews.AcceptGiftPopup;
import com.garrilio.logta.utils.CommonMethods;
import com.garrilio.logta.utils.GiftStoresAPICall;
import com.garrilio.logta.utils.MyPreferences;

import java.util.ArrayList;

public class ProfileGiftsFragment extends Fragment {
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * Set through setListener rather than fragment arguments. updateFragmentHeight and row clicks
     * call it without a null check, so it must be set before any response arrives or any row is
     * tapped.
     */
    private OnFragmentInteractionListener mListener;
    View FragmentView;
    Context myContext;
    RecyclerView recyclerView;
    MyPreferences myPreferences = null;
    GiftStoreAdapter giftStoreAdapter = null;
    ProgressDialog progressDialog;
    /**
     * Stays null until updateScreenData runs, so a tab change before that passes a null city to
     * the API call.
     */
    City defaultCity = null;
    TabLayout tabLayout;
    /**
     * Shared between the API callback, which swaps in the response list, and the adapter, which
     * reads it for the count and for each row.
     */
    ArrayList<GiftOffer> giftStores = new ArrayList<GiftOffer>() ;
    /**
     * Counts the requests started. Each response compares its own number with this value and is
     * dropped if a newer request has begun. For example, if Received is request 1 and the user
     * switches to Sent, starting request 2, a late reply to request 1 sees 1 != 2 and is ignored.
     */
    int giftsRequestCount = 0;
    LayoutInflater inflater;
    ImageView imageGift;
    TextView textGiftEmptyTitle,textGiftEmptyDesc,textReceiveLimit;
    LinearLayout emptyLayout;
    public ProfileGiftsFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment ProfileGiftsFragment.
     */
    public static ProfileGiftsFragment newInstance(String param1, String param2) {
        ProfileGiftsFragment fragment = new ProfileGiftsFragment();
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
    public View onCreateView(LayoutInflater inflater,final ViewGroup container,
                             Bundle savedInstanceState) {
        CommonMethods.updateAppLanguage(getContext());
        // Inflate the layout for this fragment
        FragmentView = inflater.inflate(R.layout.fragment_profile_gift, container, false);
        // init looks views up in FragmentView, so it can only run after the layout is inflated and
        // assigned.
        init();
        return FragmentView;
    }

    public void setListener(OnFragmentInteractionListener listener) {
        this.mListener = listener;
    }


    /*<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<< Methods Code Start >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>*/

    public void init() {

        myContext = getContext();
        // Kept for AcceptGiftPopup, which takes an inflater when a pending gift is opened.
        inflater =  (LayoutInflater)myContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        myPreferences = new MyPreferences(myContext);
        imageGift = (ImageView) FragmentView.findViewById(R.id.imageGift);
        textGiftEmptyTitle = (TextView) FragmentView.findViewById(R.id.textGiftEmptyTitle);
        textGiftEmptyDesc = (TextView) FragmentView.findViewById(R.id.textGiftEmptyDesc);
        textReceiveLimit = (TextView) FragmentView.findViewById(R.id.textReceiveLimit);
        emptyLayout = (LinearLayout) FragmentView.findViewById(R.id.emptyLayout );
        recyclerView = (RecyclerView) FragmentView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(myContext,LinearLayoutManager.VERTICAL, false));

        // Tabs are set up last because the tab callbacks use the views and the RecyclerView found
        // above.
        initTabLayout();
    }

    /**
     * Reports a fixed 460 dp height straight away so the host has a size while loading. The
     * response later replaces it through updateFragmentHeight.
     */
    public void updateScreenData(City defaultCity) {
        this.defaultCity = defaultCity;
        if (mListener != null){
            int height = CommonMethods.dpToPx(460,myContext);
            mListener.getFragmentHeight(height);
        }
        GiftOffersList();
    }


    // Init Tab Page Layout
    public void initTabLayout() {
        tabLayout = (TabLayout) FragmentView.findViewById(R.id.tabGiftLayout);
        // Tab order is relied on everywhere: position 0 means received and position 1 means sent
        // in GiftOffersList, updateTabView and the adapter.
        tabLayout.addTab(tabLayout.newTab().setText(R.string.id_received));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.id_sent));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // Posted to the view's queue so the height is sent after this method returns, giving the
        // host a chance to call setListener after onCreateView.
        FragmentView.post(new Runnable(){
            public void run() {
                if (mListener != null){
                    int height = CommonMethods.dpToPx(460,myContext);
                    mListener.getFragmentHeight(height);
                }
            }
        });
        // The listener is attached after the tabs are added, so the first tab's initial selection
        // starts no request. Only a real switch reloads; reselecting the current tab does nothing.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                GiftOffersList();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }


    // Update Tab Icon According Select Tab.
    public void updateTabView() {
        // Swaps the empty-state image and texts to match the tab. The receive-limit note appears
        // only on the received tab.
        if (tabLayout.getSelectedTabPosition() == 0) {

            imageGift.setImageDrawable(CommonMethods.getAppImageDrawable(R.drawable.empty_recive_gift, myContext));
            textGiftEmptyTitle.setText(getResources().getString(R.string.id_no_gift_receive_title));
            textGiftEmptyDesc.setText(getResources().getString(R.string.id_no_gift_receive_desc));
            textReceiveLimit.setVisibility(View.VISIBLE);
        } else {
            imageGift.setImageDrawable(CommonMethods.getAppImageDrawable(R.drawable.empty_send_gift, myContext));
            textGiftEmptyTitle.setText(getResources().getString(R.string.id_no_gift_sent_title));
            textGiftEmptyDesc.setText(getResources().getString(R.string.id_no_gift_sent_desc));
            textReceiveLimit.setVisibility(View.GONE);
        }
    }

    /*---------------------------------------------------------------------------------
**
** API Implement
**
**-------------------------------------------------------------------------------*/

    public void GiftOffersList() {
        // Only position 1 requests sent gifts; any other position, including none selected,
        // requests received ones.
        boolean isSent   = tabLayout.getSelectedTabPosition() == 1;
        // Pre-increment, so the first request is number 1 and each new call makes all earlier
        // pending replies stale.
        final int requestNo = ++giftsRequestCount;
        GiftStoresAPICall giftStoresAPICall = new GiftStoresAPICall(getActivity(), defaultCity,isSent);
        giftStoresAPICall.setListener(new GiftStoresAPICall.GiftsStoreListener() {

            @Override
            public void OnSuccess(ArrayList<GiftOffer> giftOffers) {
                if (requestNo != giftsRequestCount) {
                    return;
                }
                // The field is pointed at the response list, not copied into, so the new adapter
                // below reads exactly this list.
                giftStores = giftOffers;
                if (giftStores.size() > 0) {


                    // A fresh adapter is set on each response instead of notifying the old one, so
                    // rows rebind with the current tab's rules.
                    giftStoreAdapter = new GiftStoreAdapter(myContext);
                    recyclerView.setAdapter(giftStoreAdapter);
                    emptyLayout.setVisibility(View.GONE);
                    if (tabLayout.getSelectedTabPosition() == 0){
                        textReceiveLimit.setVisibility(View.VISIBLE);
                    } else {
                        textReceiveLimit.setVisibility(View.GONE);
                    }
                    // Height is rows times cell height plus 90 dp. For example, 3 offers give 3 *
                    // cell_gift_store_height + dpToPx(90).
                    updateFragmentHeight(90);

                } else {

                    // The adapter is still replaced so the previous tab's rows disappear; with an
                    // empty list its count is 0.
                    giftStoreAdapter = new GiftStoreAdapter(myContext);
                    recyclerView.setAdapter(giftStoreAdapter);
                    emptyLayout.setVisibility(View.VISIBLE);
                    updateTabView();
                    // With zero rows the height is just dpToPx(400), leaving room for the
                    // empty-state layout.
                    updateFragmentHeight(400);
                }
            }


            // A failure leaves the list, empty view and height from the last accepted response
            // unchanged.
            @Override
            public void OnFail() {
            }
        });
        // The request is sent only after the listener is attached, so a fast reply is not missed.
        giftStoresAPICall.GiftOffersList();
    }


    /**
     * titleHeight is in dp and converted here, while the cell height comes from a dimension
     * resource already in pixels. The sum goes to mListener, which must be non-null.
     */
    public void updateFragmentHeight(int titleHeight) {
        int itemHeight = (int) getResources().getDimension(R.dimen.cell_gift_store_height);
        mListener.getFragmentHeight((giftStores.size() * itemHeight) + CommonMethods.dpToPx(titleHeight,myContext));

    }



    /**
     * After a gift is accepted, the list for whichever tab is selected is reloaded, so the
     * accepted row loses its waiting state.
     */
    public void OpenGiftAcceptPopup(GiftOffer giftOffer){
        AcceptGiftPopup acceptGiftPopup = new AcceptGiftPopup(getActivity(),inflater);
        acceptGiftPopup.setOnSendListener(new AcceptGiftPopup.OnPopupListener() {
            @Override
            public void onSuccess() {
                GiftOffersList();
            }

            @Override
            public void onFail() {

            }
        });
        acceptGiftPopup.initPopup(giftOffer);
    }

    /*---------------------------------------------------------------------------------
        **
        ** Adepter Implement
        **
        **-------------------------------------------------------------------------------*/

    public class GiftStoreAdapter extends RecyclerView.Adapter<GiftStoreAdapter.ViewHolder> {
        Context context;

        public GiftStoreAdapter(Context context) {
            this.context = context;
        }

        public long getItemId(int position) {
            return super.getItemId(position);
        }


        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cell_gift_store, viewGroup, false);
            // inflate does not return null here, so the null return is never taken in practice.
            if (view != null) {
                return new ViewHolder(view);
            }
            return null;

        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            final GiftOffer giftOffer = giftStores.get(position);

            holder.textMerchantName.setText(giftOffer.csMerchantName);
            holder.textMerchantLocation.setText(giftOffer.csDistrict);
            // Distance and unit are joined with no separator.
            holder.textDistance.setText(giftOffer.csDistance + giftOffer.csDistanceUnit);
            CommonMethods.showImage(myContext, giftOffer.csLogo, holder.imageLogo);
            // A received gift not yet accepted shows the waiting label in place of the district;
            // all other rows show the district.
            if (tabLayout.getSelectedTabPosition() == 0 && !giftOffer.isAccepted){
                holder.textAcceptWaiting.setVisibility(View.VISIBLE);
                holder.textMerchantLocation.setVisibility(View.GONE);
            } else {
                holder.textAcceptWaiting.setVisibility(View.GONE);
                holder.textMerchantLocation.setVisibility(View.VISIBLE);
            }

            // The tab and accepted flag are checked again when tapped. Pending received gifts open
            // the accept popup; every other row sends its merchant to the host.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                if (tabLayout.getSelectedTabPosition() == 0 && !giftOffer.isAccepted) {
                    OpenGiftAcceptPopup(giftOffer);
                } else {
                    mListener.onMerchantClick(giftOffer.csMerchantId, giftOffer.csMerchantName, giftOffer.csBranchId);
                }
                }
            });

        }

        @Override
        public int getItemCount() {
            return giftStores.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView imageLogo;
            TextView textMerchantName, textMerchantLocation, textDistance,textAcceptWaiting;

            public ViewHolder(View itemView) {
                super(itemView);
                imageLogo = (ImageView) itemView.findViewById(R.id.imageLogo);
                textMerchantName = (TextView) itemView.findViewById(R.id.textMerchantName);
                textMerchantLocation = (TextView) itemView.findViewById(R.id.textMerchantLocation);
                textDistance = (TextView) itemView.findViewById(R.id.textDistance);
                textAcceptWaiting = (TextView) itemView.findViewById(R.id.textAcceptWaiting);
            }
        }
    }
    /**
     * This interface must be implemented by the owner of this
     * fragment to allow an interaction in this fragment to be communicated
     * to it.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
        /**
         * Receives a height in pixels that the host uses to size this fragment.
         */
        void getFragmentHeight(int height);
        void onMerchantClick(String csMerchantId, String csMerchantName, String csBranchId);
    }
}
