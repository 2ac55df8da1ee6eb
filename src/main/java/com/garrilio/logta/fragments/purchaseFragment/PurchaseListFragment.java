/*
 * Shows a vertical list of purchasable items for a city and lets the user open either a cart
 * screen or an add-member screen for each row. `updateScreenData` clears the list and calls
 * `getPurchaseData`, whose success callback replaces the shared `purchases` field and refreshes
 * `RecycleAdapter`, which reads that field on every bind and count. `init` runs from
 * `onCreateView`, so the adapter and views exist only after the view is created. A tap on the back
 * image, or an OK result from either launched activity, is reported to the listener through
 * `onBackClick`.
 */
package com.garrilio.logta.fragments.purchaseFragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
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

import com.garrilio.logta.R;
import com.garrilio.logta.activity.purchase.AddMemberActivity;
import com.garrilio.logta.activity.purchase.CartActivityV5;
import com.garrilio.logta.classes.City;
import com.garrilio.logta.classes.PendingPayment;
import com.garrilio.logta.classes.Purchase;
import com.garrilio.logta.classes.UserInfo;
import com.garrilio.logta.utils.CommonMethods;
import com.garrilio.logta.utils.MyPreferences;
import com.garrilio.logta.utils.PurchaseListAPICll;

import java.util.ArrayList;

public class PurchaseListFragment extends Fragment implements View.OnClickListener{
    private Bundle savedInstanceState = null;

    // region class variable
    private OnFragmentInteractionListener mListener;
    MyPreferences myPreferences = null;

    /**
     * The adapter reads this field by name rather than holding its own copy, so reassigning it in
     * `OnSuccess` is seen after the next notify.
     */
    ArrayList<Purchase> purchases = new ArrayList<Purchase>();
    RecycleAdapter recycleAdapter = null;
    City defaultCity = null;

    /**
     * Reset to 1 by `updateScreenData` whenever a new city is shown.
     */
    int nPageNumber = 1;
    int nTotalPages = 0;

    Context myContext;
    View FragmentView;
    ImageView imageBack;
    RecyclerView scrollview;
    ProgressDialog progressDialog;

    /**
     * Request codes let `onActivityResult` tell a result from the cart screen apart from one from
     * the add-member screen.
     */
    int INTENT_CART = 1001;
    int INTENT_ADD_MEMBER = 1002;

    boolean mIsLoading = false;
    /**
     * Taken from the latest successful response and stays false until one arrives; it is read when
     * a purchased row is tapped, not when the row is bound.
     */
    boolean isFreeMemberAllowed = false;

    // endregion

    // region Fragment override method


    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    public PurchaseListFragment() {}
    /**
     * The two strings go into the arguments bundle, and `onCreate` reads them back from there.
     */
    public static PurchaseListFragment newInstance(String param1, String param2) {
        PurchaseListFragment fragment = new PurchaseListFragment();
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
        // Runs before inflation, so the layout is inflated after the language update.
        CommonMethods.updateAppLanguage(getContext());

        // Inflate the layout for this fragment
        FragmentView = inflater.inflate(R.layout.fragment_purchase_list, container, false);
        this.savedInstanceState = savedInstanceState;
        // `init` looks up views inside `FragmentView`, so it must run after the inflation above.
        init();

        return FragmentView;
    }

    /**
     * Must be called before the back image is tapped or an activity returns OK, since both paths
     * call `mListener` without a null check.
     */
    public void setListener(OnFragmentInteractionListener listener) {
        this.mListener = listener;
    }
    // endregion

    // region Init method
    public void init() {
        myContext = getContext();
        myPreferences = new MyPreferences(myContext);

        imageBack = FragmentView.findViewById(R.id.imageBack);

        // region RecycleView initialization
        scrollview = FragmentView.findViewById(R.id.scrollview);
        scrollview.setLayoutManager(new LinearLayoutManager(myContext, LinearLayoutManager.VERTICAL, false));

        recycleAdapter = new RecycleAdapter(myContext);
        scrollview.setAdapter(recycleAdapter);

        // endregion
        imageBack.setOnClickListener(this);
    }

    /**
     * The list is cleared and the adapter notified at once, so the previous city's rows disappear
     * while the new request runs. The null check covers a call made before `onCreateView` has
     * created the adapter; in that case only the clear and the fetch happen.
     */
    public void updateScreenData(City city) {
        defaultCity = city;
        purchases.clear();
        if (recycleAdapter != null)
            recycleAdapter.notifyDataSetChanged();

        nPageNumber = 1;
        getPurchaseData();
    }

    @Override
    public void onClick(View v) {
        // Only the back image is handled; clicks from any other view fall through.
        switch (v.getId()) {
            case R.id.imageBack:
                mListener.onBackClick();
                break;
        }
    }

    public interface OnFragmentInteractionListener
    {
        void onBackClick();
        void onFragmentInteraction(Uri uri);
    }
    // endregion

    // region Get Purchase data
    public void getPurchaseData()
    {

        // A new API caller and listener are created for each fetch, bound to the hosting activity.
        PurchaseListAPICll purchaseListAPICll = new PurchaseListAPICll(getActivity());
        purchaseListAPICll.setListener(new PurchaseListAPICll.PurchaseAPICallListener()
        {
            @Override
            public void OnSuccess(ArrayList<Purchase> arrayPurchase, UserInfo userInfo, PendingPayment pendingPayment, boolean isFreeMemberAllowed, boolean isAlreadyMember) {
                // The qualified name is needed because the callback parameter shadows the field.
                // `userInfo`, `pendingPayment` and `isAlreadyMember` are not used here.
                PurchaseListFragment.this.isFreeMemberAllowed = isFreeMemberAllowed;
                // Replaces the whole list rather than appending, so each response defines every
                // row shown.
                purchases = arrayPurchase;
                recycleAdapter.notifyDataSetChanged();
            }

            @Override
            public void OnFail() {

            }
        });

        // The request starts only after the listener above is registered, so its result has a
        // receiver.
        purchaseListAPICll.getPurchaseData();
    }
    // endregion

    // region RecycleView
    public class RecycleAdapter extends RecyclerView.Adapter<RecycleAdapter.ViewHolder> {
        Context context;

        public RecycleAdapter(Context con) {
            context = con;
        }

        @Override
        public long getItemId(int position)
        {
            return super.getItemId(position);
        }

        @Override
        public RecycleAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_purchase, parent, false);
            if (null != v) {

                return new RecycleAdapter.ViewHolder(v);
            }

            return null;
        }

        @Override
        public void onBindViewHolder(final RecycleAdapter.ViewHolder holder, final int position)
        {
            // Position indexes the shared `purchases` list, which must not shrink between
            // `getItemCount` and this bind without a notify.
            final Purchase purchase = purchases.get(position);

            holder.textPurchaseName.setText(purchase.csName);
            // Currency and price are joined with one space; for example, `csCurrency` "$" and
            // `csPrice` "5" show as "$ 5".
            holder.textPrice.setText(purchase.csCurrency + " " + purchase.csPrice);

            CommonMethods.showImage(myContext, purchase.csBannerImage, holder.imageLogo);

            // A click listener is set in both branches because recycled holders keep the listener
            // from their previous row. Purchased rows open `AddMemberActivity`; all other rows
            // open the cart.
            if(purchase.isPurchased)
            {
                holder.textBuyNow.setText(getResources().getString(R.string.id_purchased));
                holder.layoutBuyNow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent cartIntent = new Intent(getActivity(), AddMemberActivity.class);
                        cartIntent.putExtra("isFreeMemberAllowed", isFreeMemberAllowed);
                        cartIntent.putExtra("Purchase", purchase);
                        // `INTENT_ADD_MEMBER` routes this screen's OK result to the second branch
                        // of `onActivityResult`.
                        startActivityForResult(cartIntent, INTENT_ADD_MEMBER);
                    }
                });
            }
            else
            {
                holder.textBuyNow.setText(getResources().getString(R.string.id_buy_now));
                holder.layoutBuyNow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent cartIntent = new Intent(getActivity(), CartActivityV5.class);
                        cartIntent.putExtra("Purchase", purchase);
                        // `INTENT_CART` routes this screen's OK result to the first branch of
                        // `onActivityResult`.
                        startActivityForResult(cartIntent, INTENT_CART);
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return purchases.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView imageLogo;
            TextView textPurchaseName;
            TextView textPrice;
            TextView textBuyNow;
            LinearLayout layoutBuyNow;

            /**
             * Child views are found once per holder and reused on every bind.
             */
            public ViewHolder(View v) {
                super(v);

                imageLogo = (ImageView)v.findViewById(R.id.imageLogo);
                textPurchaseName = (TextView)v.findViewById(R.id.textPurchaseName);
                textPrice = (TextView)v.findViewById(R.id.textPrice);
                textBuyNow = (TextView)v.findViewById(R.id.textBuyNow);
                layoutBuyNow = v.findViewById(R.id.layoutBuyNow);
            }
        }


    }
    // endregion

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only `RESULT_OK` from one of the two request codes reports back; a cancelled result or
        // any other code is ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == INTENT_CART)
        {
            mListener.onBackClick();
        }
        else if (resultCode == Activity.RESULT_OK && requestCode == INTENT_ADD_MEMBER)
        {
            mListener.onBackClick();
        }
    }
}
