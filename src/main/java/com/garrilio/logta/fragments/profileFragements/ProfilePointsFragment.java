/*
 * Shows the user's points balance and a vertical list of stores where points can be redeemed, and
 * reports the height it needs to its host. onCreateView inflates the layout and init binds the
 * views, so updateScreenData, setPointsColor and getPointsData only work after that.
 * updateScreenData colours the balance and reports a height. getPointsData fetches one page of
 * stores through PointsStoreAPICall, appends them to the shared redeemStores list and reports the
 * height again. Taps on the redeem layout and on each store row go to the
 * OnFragmentInteractionListener, which must be set with setListener before any of these run.
 */
package com.garrilio.logta.fragments.profileFragements;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilio.logta.R;
import com.garrilio.logta.classes.City;
import com.garrilio.logta.classes.RedeemStore;
import com.garrilio.logta.classes.UserInfo;
import com.garrilio.logta.utils.CommonMethods;
import com.garrilio.logta.utils.MyPreferences;
import com.garrilio.logta.utils.PointsStoreAPICall;

import java.util.ArrayList;

public class ProfilePointsFragment extends Fragment implements View.OnClickListener{


    /**
     * Used without a null check in onClick, the row click handler and updateFragmentHeight, so
     * setListener must run before any of them.
     */
    private OnFragmentInteractionListener mListener;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;

    View FragmentView;
    MyPreferences myPreferences;
    Context myContext;
    LayoutInflater inflater;

    TextView textHavePoints, textGiftsSet, textPoints;
    LinearLayout layoutRedeemPoints, layoutBuyNow, redeemPointsLayout;


    RecyclerView recyclerView;
    RedeemStoreAdapter redeemStoreAdapter = null;

    UserInfo userInfo = null;
    City defaultCity = null;
    ProgressDialog progressDialog = null;

    /**
     * nPageNumber is the page number sent with each getPointsData request, starting at 1.
     */
    int nPageNumber = 1, nTotalPages = 0;

    /**
     * The backing list that RedeemStoreAdapter reads directly and that sizes the fragment. Each
     * successful fetch appends to it and nothing in this class clears it, so entries from repeated
     * fetches add up.
     */
    ArrayList<RedeemStore> redeemStores = new ArrayList<RedeemStore>();




    public ProfilePointsFragment() {
    }


    /**
     * setArguments keeps the two strings in the fragment's argument Bundle, and onCreate reads
     * them back from there.
     */
    public static ProfilePointsFragment newInstance(String param1, String param2) {
        ProfilePointsFragment fragment = new ProfilePointsFragment();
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
        CommonMethods.updateAppLanguage(getContext());
        FragmentView = inflater.inflate(R.layout.fragment_profile_points, container, false);
        // init reads every view from FragmentView, so it has to follow the inflate call.
        init();

        return FragmentView;
    }

    public void setListener(OnFragmentInteractionListener listener){
        mListener = listener;
    }

    public void init(){

        // This context is passed to the adapter and also used for image loading and for the
        // dp-to-pixel conversion in updateFragmentHeight.
        myContext = getContext();
        myPreferences = new MyPreferences(myContext);
        inflater = (LayoutInflater) myContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        textHavePoints = (TextView)FragmentView.findViewById(R.id.textHavePoints);
        textGiftsSet = (TextView) FragmentView.findViewById(R.id.textGiftsSet);
        textPoints = (TextView) FragmentView.findViewById(R.id.textPoints);
        layoutRedeemPoints = (LinearLayout) FragmentView.findViewById(R.id.layoutRedeemPoints);
        layoutBuyNow = (LinearLayout) FragmentView.findViewById(R.id.layoutBuyNow);
        redeemPointsLayout = (LinearLayout)FragmentView.findViewById(R.id.redeemPointsLayout);

        recyclerView = (RecyclerView)FragmentView.findViewById(R.id.recyclerView);
        // A vertical, non-reversed list. The adapter itself is attached only once stores arrive in
        // getPointsData.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(myContext,LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(linearLayoutManager);

        // Both layouts route to this fragment's onClick, which dispatches on the view id.
        layoutBuyNow.setOnClickListener(this);
        layoutRedeemPoints.setOnClickListener(this);



    }

    /**
     * Must be called after onCreateView, because setPointsColor writes into textHavePoints. user
     * must be non-null, because setPointsColor reads its csPoints at once.
     */
    public void updateScreenData(UserInfo user, City city){
        userInfo = user;
        defaultCity = city;

        setPointsColor();

        updateFragmentHeight();
    }

    /**
     * Builds the text as balance, a space, then the localized label, and colours only the balance
     * part with the theme colour. For example, a csPoints of "120" and a label of "points" gives
     * "120 points", and the span covers indices 0 to 3, which is the "120". An empty csPoints
     * gives a zero-length span.
     */
    public void setPointsColor()
    {
        String csPoints = getResources().getString(R.string.id_points);
        String csText = userInfo.csPoints + " " + csPoints;
        Spannable wordtoSpan = new SpannableString(csText);
        wordtoSpan.setSpan(new ForegroundColorSpan(CommonMethods.getAppColor(R.color.app_theme_color, myContext)), 0, userInfo.csPoints.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textHavePoints.setText(wordtoSpan);

    }


    /**
     * Dispatches on the clicked view's id. A tap on layoutRedeemPoints is handed to the listener's
     * onRedeemSearchClick.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.layoutRedeemPoints:
                mListener.onRedeemSearchClick();
                break;
        }
    }

    /**
     * An inner, non-static class, so it reads the fragment's redeemStores and mListener directly.
     * It keeps no copy of the data, so each bind shows whatever redeemStores holds at that moment.
     */
    public class RedeemStoreAdapter extends  RecyclerView.Adapter<RedeemStoreAdapter.RedeemStoreViewHolder>{

        Context context;

        public RedeemStoreAdapter(Context context) {
            this.context = context;
        }

        @Override
        public long getItemId(int position) {
            return super.getItemId(position);
        }

        @Override
        public RedeemStoreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_redeem_store, parent, false);
            if (view != null) {
                return new RedeemStoreViewHolder(view);
            }
            return  null;
        }

        @Override
        public void onBindViewHolder(RedeemStoreViewHolder holder, int position) {
            // position indexes straight into redeemStores, so the list must not shrink without the
            // adapter being told.
            final RedeemStore redeemStore = redeemStores.get(position);

            holder.textMerchantName.setText(redeemStore.csMerchantName);
            CommonMethods.showImage(myContext, redeemStore.csLogo, holder.imageLogo);

            // The listener is replaced on every bind, so a recycled row reports the merchant id,
            // name and branch id of the store it currently shows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onMerchantClick(redeemStore.csMerchantId, redeemStore.csMerchantName, redeemStore.csBranchId);
                }
            });
        }

        @Override
        public int getItemCount() {
            return redeemStores.size();
        }

        public class RedeemStoreViewHolder extends RecyclerView.ViewHolder{

            ImageView imageLogo;
            TextView textMerchantName;

            public RedeemStoreViewHolder(View itemView) {
                super(itemView);
                imageLogo = (ImageView) itemView.findViewById(R.id.imageLogo);
                textMerchantName = (TextView)itemView.findViewById(R.id.textMerchantName);

                }

        }
    }


    /**
     * Requests the page in nPageNumber. On success it appends the stores, attaches a new adapter
     * when the list is non-empty, and reports the new height. For example, a reply of 5 stores
     * onto an empty list leaves 5 entries and one fresh adapter.
     */
    public void getPointsData(){

        PointsStoreAPICall pointsStoreAPICall = new PointsStoreAPICall(getActivity());
        pointsStoreAPICall.setListener(new PointsStoreAPICall.PointsStoreListener() {
            @Override
            public void OnSuccess(ArrayList<RedeemStore> redeemStoreList, int pages) {
                // Appends rather than replaces, so results from earlier calls stay in the list.
                redeemStores.addAll(redeemStoreList);

                // With no stores at all, no adapter is set and the list stays empty. The height
                // then comes only from the fixed 250dp part.
                if (redeemStores.size() > 0){
                    redeemStoreAdapter = new RedeemStoreAdapter(myContext);
                    recyclerView.setAdapter(redeemStoreAdapter);
                }

                // Runs whether or not an adapter was attached, so the host is resized even when
                // nothing was added.
                updateFragmentHeight();
            }

            @Override
            public void OnFail() {
            }
        });
        pointsStoreAPICall.getPointsData(nPageNumber);
    }



    /**
     * Callbacks to the host. This fragment itself calls onMerchantClick, onRedeemSearchClick and
     * getFragmentHeight.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
        void onMerchantClick(String csMerchantId,String csMerchantName, String csBranchId);
        void onRedeemSearchClick();
        void getFragmentHeight(int nHeight);
    }


    // Height of all store cells plus a fixed 250dp for the rest of the layout
    public void updateFragmentHeight(){
        // getDimension already returns pixels, and the cast drops any fraction. Example: with a
        // 120 px cell and 3 stores the cells need 360 px, and the pixel value dpToPx returns for
        // 250 is added on top before the total goes to getFragmentHeight.
        int nCellHeight = (int)getResources().getDimension(R.dimen.cell_redeem_store_height);
        int nFragmentHeight = nCellHeight * redeemStores.size();
        nFragmentHeight += CommonMethods.dpToPx(250, myContext);

        mListener.getFragmentHeight(nFragmentHeight);
    }

}
