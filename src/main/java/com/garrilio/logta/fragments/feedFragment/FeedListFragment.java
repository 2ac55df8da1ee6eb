/*
 * Shows a paged, searchable list of merchant offers for a chosen city, fetched as JSON from the
 * server's feeds.json endpoint and drawn by an inner RecyclerView adapter. getFeedData builds the
 * request on a worker thread and posts the outcome to responseHandler. That handler fills the
 * shared appFeeds list, which the adapter reads directly. Page number, search text and selected
 * category filters are fields shared by the scroll, search and filter paths, and each of those
 * paths resets or advances the page before it calls getFeedData. Favorite toggles and token
 * refreshes record which call to replay in apiCallEnum.
 */
package com.garrilio.logta.fragments.feedFragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilio.logta.R;
import com.garrilio.logta.activity.FeedFilterActivity;
import com.garrilio.logta.classes.AppFeed;
import com.garrilio.logta.classes.AppParam;
import com.garrilio.logta.classes.AppResponse;
import com.garrilio.logta.classes.Category;
import com.garrilio.logta.classes.City;
import com.garrilio.logta.classes.MerchantBranchInfo;
import com.garrilio.logta.utils.APIErrorCodes;
import com.garrilio.logta.utils.CommonMethods;
import com.garrilio.logta.utils.FavoriteAPICall;
import com.garrilio.logta.utils.HttpAppRequest;
import com.garrilio.logta.utils.MyApplication;
import com.garrilio.logta.utils.MyPreferences;
import com.garrilio.logta.utils.RefreshTokenAPICall;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment that owns the feed screen and answers clicks on its filter, search and settings icons
 * through onClick.
 */
public class FeedListFragment extends Fragment implements View.OnClickListener {

    View FragmentView;
    private Bundle savedInstanceState = null;
    Context myContext;
    MyPreferences myPreferences = null;

    ProgressDialog progressDialog;

    TextView textCityName;
    ImageView imageSettings;
    ImageView imageFilter;

    RecyclerView scrollview;
    FeedAdapter feedAdapter;
    /**
     * Backing list for the adapter. Page 1 replaces its contents and later pages append to it.
     */
    ArrayList<AppFeed> appFeeds = new ArrayList<>();

    ImageView imageSearch;
    EditText editSearch;

    /**
     * Holds the city passed to updateScreenData.
     */
    City defaultCity = null;

    /**
     * Marks which request is in flight, so a successful token refresh can replay the same kind of
     * call.
     */
    enum APICallEnum{
        eFeed(0), eFavorite(1);

        private final int value;
        APICallEnum(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Maps 0 to eFeed and 1 to eFavorite. Any other integer also falls back to eFeed.
         */
        public static APICallEnum fromInteger(int x) {

            switch (x) {
                case 0:
                    return eFeed;
                case 1:
                    return eFavorite;
            }
            return eFeed;
        }
    };

    /**
     * Set to eFeed by getFeedData and to eFavorite by favoriteFeed, and read only in
     * resendTokenRequest.
     */
    APICallEnum apiCallEnum = APICallEnum.eFeed;

    /**
     * The row whose favorite icon was last tapped, and its position in appFeeds. Both are set in
     * onBindViewHolder before favoriteFeed runs.
     */
    AppFeed selectedAppFeed = null;
    int nSelectedIndex = -1;

    /**
     * 1-based page sent as the "page" parameter. For example, a fling moves it from 1 to 2, and a
     * failed load moves it back to 1.
     */
    int nPageNumber = 1;
    /**
     * Filled from the response's "total_count". The scroll listener keeps loading while appFeeds
     * holds fewer items than this.
     */
    int nTotalPages = 0;

    public FeedListFragment() {
        // Required empty public constructor
    }

    /**
     * Stores the two strings in the arguments Bundle, so they survive re-creation and are read
     * back in onCreate.
     */
    public static FeedListFragment newInstance(String param1, String param2) {
        FeedListFragment fragment = new FeedListFragment();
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
        // Inflate the layout for this fragment
        FragmentView = inflater.inflate(R.layout.fragment_feed, container, false);
        // Kept for later use. The views themselves are wired by init, which must run after
        // FragmentView is inflated because it looks up every view there.
        this.savedInstanceState = savedInstanceState;

        init();
        return FragmentView;
    }

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private OnFragmentInteractionListener mListener;

    /**
     * The listener must be set before a cancelled first filter screen comes back, because
     * onActivityResult calls onBackPress on it.
     */
    public void setListener(OnFragmentInteractionListener l) {
        mListener = l;
    }

    /**
     * Finds the header and list views, attaches the adapter and registers the listeners. Loading
     * starts only when updateScreenData or a search or filter action calls getFeedData.
     */
    public void init() {

        myContext = getContext();

        myPreferences = new MyPreferences(myContext);

        textCityName = FragmentView.findViewById(R.id.textCityName);
        imageSettings = FragmentView.findViewById(R.id.imageSettings);
        imageFilter = FragmentView.findViewById(R.id.imageFilter);

        imageSearch = FragmentView.findViewById(R.id.imageSearch);
        editSearch = FragmentView.findViewById(R.id.editSearch);

        scrollview = FragmentView.findViewById(R.id.scrollview);
        // Vertical, non-reversed layout, so appended pages show below the rows already on screen.
        scrollview.setLayoutManager(new LinearLayoutManager(myContext, LinearLayoutManager.VERTICAL, false));

        feedAdapter = new FeedAdapter(myContext);
        scrollview.setAdapter(feedAdapter);

        // Load the next page when a fling starts and more items remain
        scrollview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_SETTLING){
                    // mIsLoading stops a second fling from asking for another page while one
                    // request is still pending.
                    if (!mIsLoading && appFeeds.size() < nTotalPages){
                        nPageNumber = nPageNumber + 1;
                        getFeedData();
                    }
                }
            }
        });

        editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {


                // The keyboard search action resets to page 1 and fetches even when the box is
                // empty. That returns the unfiltered keyword result.
                if (i == EditorInfo.IME_ACTION_SEARCH){
                    nPageNumber = 1;
                    CommonMethods.hideSoftKeyboard(getActivity());
                    getFeedData();
                    return true;
                }
                return false;
            }
        });

        imageSettings.setOnClickListener(this);
        imageFilter.setOnClickListener(this);
        imageSearch.setOnClickListener(this);
    }

    /**
     * Categories chosen on the filter screen. Their ids go out as "preferences[]", and the list is
     * passed back to that screen so it can show the current selection.
     */
    ArrayList<Category> filters = new ArrayList<>();

    /**
     * Switches the feed to a city. It empties the list and redraws at once, then either opens the
     * filter screen first or fetches page 1 directly.
     */
    public void updateScreenData(City city){
        defaultCity = city;
        String cityText = String.format(getResources().getString(R.string.id_in), city.csName);
        textCityName.setText(cityText);
        appFeeds.clear();
        if (feedAdapter != null){
            feedAdapter.notifyDataSetChanged();
        }

        nPageNumber = 1;
        // A logged-in user with no saved filter must pick one first. The fetch then happens in
        // onActivityResult instead of here.
        if (!myPreferences.getIsFeedFilterSaved() && myPreferences.getToken().length() > 0){
            Intent myIntent = new Intent(myContext, FeedFilterActivity.class);
            myIntent.putExtra("filters", filters);
            startActivityForResult(myIntent, INTENT_FILTER);
        }
        else {
            getFeedData();
        }
    }

    /**
     * Request code shared by all three paths that launch FeedFilterActivity, so onActivityResult
     * treats their results alike.
     */
    int INTENT_FILTER = 1001;

    /**
     * Filter opens the filter screen with isFilter true. Settings opens it with isFilter false,
     * and only with a token. Search fetches page 1.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.imageFilter:{
                Intent myIntent = new Intent(myContext, FeedFilterActivity.class);
                myIntent.putExtra("filters", filters);
                myIntent.putExtra("isFilter", true);
                startActivityForResult(myIntent, INTENT_FILTER);
            }
            break;
            case R.id.imageSearch:
                // The search icon ignores blank or whitespace-only input. The keyboard action does
                // not.
                if (editSearch.getText().toString().trim().length() > 0){
                    nPageNumber = 1;
                    getFeedData();
                }
                break;
            // Without a stored token, the settings icon shows the registration prompt instead of
            // the filter screen.
            case R.id.imageSettings:{
                if (myPreferences.getToken().length() > 0){
                    Intent myIntent = new Intent(myContext, FeedFilterActivity.class);
                    myIntent.putExtra("filters", filters);
                    myIntent.putExtra("isFilter", false);
                    startActivityForResult(myIntent, INTENT_FILTER);
                }
                else {
                    CommonMethods.showMessageRegister(getActivity(), false);
                }
            }
            break;
        }
    }

    /**
     * Handles the filter screen's result. OK adopts the returned filters and reloads page 1.
     * Cancel closes the feed if no filter was ever saved, and otherwise reloads with the old
     * filters.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == INTENT_FILTER){
            if (resultCode == Activity.RESULT_OK){
                if (data != null) {
                    // When no Intent comes back, the previous filters are kept. A missing
                    // "filters" extra gives null, which the next check turns into an empty list.
                    filters = (ArrayList<Category>) data.getExtras().getSerializable("filters");
                }
                if (filters == null){
                    filters = new ArrayList<>();
                }
                nPageNumber = 1;
                getFeedData();
            }
            else if (resultCode == Activity.RESULT_CANCELED){
                // Cancelling the required first filter choice asks the host to go back, because
                // the feed has nothing to show yet.
                if (!myPreferences.getIsFeedFilterSaved()){
                    mListener.onBackPress();
                }
                else {
                    nPageNumber = 1;
                    getFeedData();
                }
            }
        }
    }

    /**
     * True from the moment a feed request starts until responseHandler receives any result.
     */
    boolean mIsLoading = false;

    public void getFeedData(){
        apiCallEnum = APICallEnum.eFeed;

        // With no network, no request is made and no dialog is shown. nPageNumber steps back
        // from any increment the scroll listener already made, so the page is asked for again.
        if (CommonMethods.isNetworkAvailable(myContext) == false) {
            CommonMethods.showMessageBox(
                    "",
                    getResources().getString(R.string.id_network_error_message),
                    myContext);
            if (nPageNumber > 1) nPageNumber = nPageNumber - 1;
            return;
        }

        // Reuses a dialog that is still showing, so back-to-back calls do not stack dialogs. It is
        // dismissed in responseHandler.
        if (progressDialog == null || progressDialog.isShowing() == false){
            progressDialog = ProgressDialog.show(
                    myContext,
                    "",
                    myContext.getResources().getString(R.string.id_loading),
                    true
            );

            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }

        // Set before the thread starts, so a fling during the request cannot trigger another page
        // load.
        mIsLoading = true;
        new Thread(new Runnable() {
            @Override
            public void run() {

                HttpAppRequest myReq = new HttpAppRequest(myContext);

                try {
                    HashMap<String, AppParam> paramHashMap = new HashMap<>();

                    // The token is sent only for a logged-in user. Page and keyword are always
                    // sent, and the keyword may be an empty string.
                    if (myPreferences.getToken().length() > 0){
                        AppParam tokenParam = new AppParam();
                        tokenParam.csParam = myPreferences.getToken();
                        paramHashMap.put("token", tokenParam);
                    }

                    AppParam pageNumberParam = new AppParam();
                    pageNumberParam.csParam = String.valueOf(nPageNumber);

                    AppParam keywordParam = new AppParam();
                    // The search text and nPageNumber are read when the worker runs, not when
                    // getFeedData is called.
                    keywordParam.csParam = editSearch.getText().toString().trim();

                    paramHashMap.put("page", pageNumberParam);
                    paramHashMap.put("keyword", keywordParam);

                    // filters

                    if (filters.size() > 0){
                        // Only category ids are sent, in filter order. With no filters the
                        // "preferences[]" key is left out entirely.
                        ArrayList<String> preferenceIds = new ArrayList<>();
                        for (Category category : filters){
                            preferenceIds.add(category.csId);
                        }

                        AppParam filterParam = new AppParam();
                        filterParam.paramArray = preferenceIds;
                        paramHashMap.put("preferences[]", filterParam);
                    }

                    // Make HTTP Request
                    AppResponse myResponse = myReq.postJSONData(MyApplication.RELEASE_MODE.getBaseURL() + "feeds.json", paramHashMap, true);

                    // Only HTTP 200 is parsed. A JSONException during parsing lands in the catch
                    // below and is reported as error text.
                    if (myResponse != null && myResponse.getStatusCode() == HttpURLConnection.HTTP_OK){
                        String strResponse = myResponse.getContentData();
                        JSONObject jsonObject = new JSONObject(strResponse);
                        responseHandler.obtainMessage(1, jsonObject).sendToTarget();
                    }
                    else if(myResponse != null){
                        // A non-200 status becomes what 0 with the code in the text, for example
                        // "Response Code = 500".
                        responseHandler.obtainMessage(0, "Response Code = " + myResponse.getStatusCode()).sendToTarget();
                    }
                    else {
                        responseHandler.sendEmptyMessage(-1);
                    }
                }
                catch (Exception e){
                    // Any failure in building, sending or parsing is sent as what 0, so the dialog
                    // is always dismissed and mIsLoading cleared.
                    e.printStackTrace();
                    String msg = e.getMessage();
                    responseHandler.obtainMessage(0, msg).sendToTarget();
                }
            }
        }).start();
    }

    /**
     * Worker-thread results are posted here, so appFeeds and the views change on the thread that
     * created the fragment. what 1 carries parsed JSON, 0 carries error text, and -1 means no
     * response, which clears the dialog. For 0 and -1 a later page number steps back by one.
     */
    Handler responseHandler = new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {

            progressDialog.dismiss();
            mIsLoading = false;
            if (msg.what != 1 && nPageNumber > 1) nPageNumber = nPageNumber - 1;
            if (msg.what == 1){
                try {
                    JSONObject obj = (JSONObject) msg.obj;
                    if (obj.has("success")){
                        if (obj.getInt("success") == APIErrorCodes.SUCCESS){
                            // Page 1 replaces the list and later pages append. The clear happens
                            // only once success is confirmed, so failed refreshes keep the old
                            // rows.
                            if (nPageNumber == 1) appFeeds.clear();
                            if (obj.has("data")){
                                JSONArray dataObj = obj.getJSONArray("data");
                                // total_count is read only when "data" is present. Otherwise
                                // nTotalPages keeps its previous value.
                                nTotalPages = obj.getInt("total_count");
                                for (int i = 0 ; i < dataObj.length() ; i++){
                                    JSONObject tempObj = dataObj.getJSONObject(i);

                                    // Every key here is required. A missing key throws
                                    // JSONException, which shows a message, but the items already
                                    // added for this page stay in the list.
                                    String merchantId = tempObj.getString("merchantid");
                                    String branchId = tempObj.getString("branchid");
                                    String name = tempObj.getString("name");
                                    String detail = tempObj.getString("details");
                                    String offerId = tempObj.getString("offerid");
                                    String logo = tempObj.getString("logo");
                                    String offer_image = tempObj.getString("offer_image");
                                    String link = tempObj.getString("link");
                                    // Only an integer 1 counts as true. Any other number gives
                                    // false.
                                    boolean isFavorite = (tempObj.getInt("is_favorite") == 1);
                                    boolean isHot = (tempObj.getInt("is_hot") == 1);

                                    AppFeed appFeed = new AppFeed();
                                    appFeed.csMerchantId = merchantId;
                                    appFeed.csBranchId = branchId;
                                    appFeed.csName = name;
                                    appFeed.csDetail = detail;
                                    appFeed.csOfferId = offerId;
                                    appFeed.csLogo = logo;
                                    appFeed.csOfferImage = offer_image;
                                    appFeed.csLink = link;
                                    appFeed.isFavorite = isFavorite;
                                    appFeed.isHotOffer = isHot;

                                    appFeeds.add(appFeed);

                                }
                            }

                            // The attached adapter is notified after each successful load. It
                            // reads the shared appFeeds list directly.
                            feedAdapter.notifyDataSetChanged();
                        }
                        else if (obj.getInt("success") == APIErrorCodes.EXPIRE_TOKEN){
                            // After a successful refresh, resendTokenRequest replays getFeedData
                            // with the same page number, because apiCallEnum is still eFeed.
                            resendTokenRequest();
                        }
                        else if (obj.getInt("success") == APIErrorCodes.REGISTER_OTHER_DEVICE || obj.getInt("success") == APIErrorCodes.USER_NOT_FOUND){
                            // The account is no longer valid on this device. Stored preferences
                            // are cleared before the user is told why.
                            String strMessage = obj.getString("description");
                            myPreferences.resetPreferences();
                            CommonMethods.showMessageRegisterOtherBox(getActivity(), strMessage);
                        }
                        else {
                            // Other success codes are shown only when the server sent a
                            // description. Otherwise nothing is shown.
                            if (obj.has("description")){
                                String isSuccess = obj.getString("success");
                                CommonMethods.showMessageBox("", obj.getString("description"), myContext);
                            }
                        }
                    }
                }
                catch (JSONException e){
                    // The JSON parser's own message is shown as the error text.
                    CommonMethods.showMessageBox("", e.getMessage(), myContext);
                }
            }
            else if (msg.what == 0){
                CommonMethods.showMessageBox("", (String)msg.obj, myContext);
            }
        }
    };

    /**
     * Toggles the favorite state of selectedAppFeed on the server. Callers must set
     * selectedAppFeed and nSelectedIndex first. apiCallEnum is set so that an expired token
     * replays this call rather than the feed load.
     */
    public void favoriteFeed(){
        apiCallEnum = APICallEnum.eFavorite;
        // The current isFavorite value is passed, so FavoriteAPICall gets the state to change
        // from.
        FavoriteAPICall favoriteAPICall = new FavoriteAPICall(getActivity(), selectedAppFeed.csMerchantId, selectedAppFeed.csBranchId, selectedAppFeed.csOfferId, selectedAppFeed.isFavorite);
        favoriteAPICall.setListener(new FavoriteAPICall.FavoriteListener() {
            @Override
            public void OnSuccess() {
                // The flip happens locally only after the server succeeds. On failure the icon
                // keeps its old state.
                selectedAppFeed.isFavorite = !selectedAppFeed.isFavorite;
                // Removing and re-inserting at the same index puts the updated object back in
                // place, and the full redraw refreshes its icon.
                appFeeds.remove(nSelectedIndex);
                appFeeds.add(nSelectedIndex, selectedAppFeed);
                feedAdapter.notifyDataSetChanged();

            }

            @Override
            public void OnFail() {

            }
        });
        favoriteAPICall.favoriteStoreOrOffer();
    }


    Handler favoriteResponseHandler = new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {

            if (msg.what == 1){
                try {
                    JSONObject obj = (JSONObject) msg.obj;
                    if (obj.has("success")){
                        if (obj.getInt("success") == APIErrorCodes.SUCCESS){

                            progressDialog.dismiss();

                            selectedAppFeed.isFavorite = !selectedAppFeed.isFavorite;
                            appFeeds.remove(nSelectedIndex);
                            appFeeds.add(nSelectedIndex, selectedAppFeed);
                            feedAdapter.notifyDataSetChanged();
                        }
                        else if (obj.getInt("success") == APIErrorCodes.EXPIRE_TOKEN){
                            resendTokenRequest();
                        }
                        else {
                            progressDialog.dismiss();
                            if (obj.has("description")){
                                String isSuccess = obj.getString("success");
                                CommonMethods.showMessageBox("", obj.getString("description"), myContext);
                            }
                        }
                    }
                }
                catch (JSONException e){
                    progressDialog.dismiss();
                    CommonMethods.showMessageBox("", e.getMessage(), myContext);
                }
                catch (Exception e){
                    progressDialog.dismiss();
                    CommonMethods.showMessageBox("", e.getMessage(), myContext);
                }
            }
            else if (msg.what == 0){
                progressDialog.dismiss();
                CommonMethods.showMessageBox("", (String)msg.obj, myContext);
            }
            else if (msg.what == -1){
                progressDialog.dismiss();
            }
        }
    };


    /**
     * Asks RefreshTokenAPICall for a new token using the stored phone number. On success the
     * interrupted request is replayed according to apiCallEnum. On failure any showing dialog is
     * dismissed.
     */
    public void resendTokenRequest(){

        RefreshTokenAPICall refreshTokenAPICall = new RefreshTokenAPICall(myContext);
        refreshTokenAPICall.setListener(new RefreshTokenAPICall.RefreshTokenListener() {
            @Override
            public void OnSuccess() {
                // Replays the request that hit the expired token. For a feed load, nPageNumber is
                // unchanged, so the same page is fetched again.
                if (apiCallEnum == APICallEnum.eFeed){
                    getFeedData();
                }
                else if (apiCallEnum == APICallEnum.eFavorite){
                    favoriteFeed();
                }
            }

            @Override
            public void OnFail(int errorCode, String strError) {
                // Only the other-device error clears stored data. Every other failure code just
                // dismisses the dialog.
                if (errorCode == APIErrorCodes.REGISTER_OTHER_DEVICE) {
                    myPreferences.resetPreferences();
                    CommonMethods.showMessageRegisterOtherBox(getActivity(), strError);
                }

                if (progressDialog != null && progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
            }
        });
        // Starts the refresh. The result comes back through the listener set just above.
        refreshTokenAPICall.refreshToken(myPreferences.getPhoneNumber());
    }

    /**
     * Callbacks that the host activity implements. onBackPress is called when the first filter
     * choice is cancelled.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
        void onBackPress();
        void onMerchantClick(MerchantBranchInfo merchantBranchInfo);
    }

    /**
     * Inner adapter, so it reads appFeeds and the fragment's selection fields directly. It is
     * notified in full after each change.
     */
    public class FeedAdapter extends RecyclerView.Adapter<FeedAdapter.FeedViewHolder>{

        Context context;
        public FeedAdapter(Context ctx){
            context = ctx;
        }

        @Override
        public long getItemId(int position) {
            return super.getItemId(position);
        }

        @NonNull
        @Override
        public FeedViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Each cell is inflated from cell_feed without attaching it to the parent, because the
            // RecyclerView adds it itself.
            View cellView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_feed, parent, false);
            if (cellView != null){
                FeedViewHolder feedViewHolder = new FeedViewHolder(cellView);
                return feedViewHolder;
            }

            return null;
        }

        @Override
        public void onBindViewHolder(@NonNull FeedViewHolder holder, int position) {
            // position indexes straight into appFeeds, so the list must only change before a
            // notifyDataSetChanged call.
            AppFeed appFeed = appFeeds.get(position);

            holder.textOfferName.setText(appFeed.csName + ": " + appFeed.csDetail);

            CommonMethods.showImage(myContext, appFeed.csLogo, holder.imageLogo);
            CommonMethods.showImage(myContext, appFeed.csOfferImage, holder.imageOffer);

            if (appFeed.isFavorite) {
                holder.imageFavorite.setImageDrawable(CommonMethods.getAppImageDrawable(R.drawable.favorite_select, myContext));
            }
            else {
                holder.imageFavorite.setImageDrawable(CommonMethods.getAppImageDrawable(R.drawable.favorite_empty, myContext));
            }

            // Listeners are replaced on every bind. Each one captures the AppFeed and position for
            // this bind, so recycled cells act on their current row.
            holder.imageFavorite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (myPreferences.getToken().length() > 0){
                        // Records the tapped row for favoriteFeed, which toggles it and writes it
                        // back at this index.
                        selectedAppFeed = appFeed;
                        nSelectedIndex = position;
                        favoriteFeed();
                    }
                    else {
                        CommonMethods.showMessageRegister(getActivity(), false);
                    }
                }
            });

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the offer link in whatever app handles ACTION_VIEW for that URI.
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(appFeed.csLink));
                    startActivity(i);
                }
            });
        }

        @Override
        public int getItemCount() {
            // The count always matches the shared list, so clearing appFeeds and notifying empties
            // the screen.
            return appFeeds.size();
        }

        /**
         * Looks up the four cell views once when the holder is created, so binds only set their
         * content.
         */
        public class FeedViewHolder extends RecyclerView.ViewHolder{
            ImageView imageLogo;
            ImageView imageFavorite;
            ImageView imageOffer;
            TextView textOfferName;

            public FeedViewHolder(@NonNull View itemView) {
                super(itemView);

                imageLogo = itemView.findViewById(R.id.imageLogo);
                imageFavorite = itemView.findViewById(R.id.imageFavorite);
                imageOffer = itemView.findViewById(R.id.imageOffer);
                textOfferName = itemView.findViewById(R.id.textOfferName);
            }
        }
    }
}
