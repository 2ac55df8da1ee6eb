/*
 * Shows a bottom sheet listing MemberOffer items in a vertical RecyclerView and collects the ones
 * the user selects. initPopup inflates the sheet, fills the remaining-count label and the list,
 * and wires the buttons. populateMembersOffer attaches a GiftOfferAdapter whose callback keeps
 * selectedOffers in step with each offer's isSelected flag. The Next button passes that list to
 * OnNextListener and closes the sheet, or shows a message when nothing is selected.
 */
package com.garrilio.logta.commonViews;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.garrilio.logta.R;
import com.garrilio.logta.adapter.GiftOfferAdapter;
import com.garrilio.logta.classes.MemberOffer;
import com.garrilio.logta.utils.CommonMethods;

import java.util.ArrayList;

public class GiftOfferPopup {

    Context myContext = null;
    RecyclerView recyclerView;
    ArrayList<MemberOffer> memberOffers = new ArrayList<>();

    GiftOfferAdapter giftOfferAdapter = null;
    /**
     * Holds the MemberOffer objects the adapter reports as selected, in the order they were
     * selected.
     */
    ArrayList<MemberOffer> selectedOffers = new ArrayList<>();
    LayoutInflater inflater;
    ImageView imageClose;
    TextView textRemaining;

    public interface OnNextListener {

        void onOfferClick(ArrayList<MemberOffer> selectedOffers);
    }
    /**
     * Receives the selection only from the Next button, and only when it is non-empty; it is
     * called directly, so set it before the sheet is shown.
     */
    OnNextListener onNextListener = null;

    public void setOnNextListener(OnNextListener onNextListener) {
        this.onNextListener = onNextListener;
    }


    public GiftOfferPopup(Context myContext, LayoutInflater inflater) {
        this.myContext = myContext;
        this.inflater = inflater;

    }

    /**
     * The remaining label shows 20 minus nGiftCount, so a count of 3 shows 17; the count is not
     * otherwise checked.
     */
    public void initPopup(ArrayList<MemberOffer> memberOffers, int nGiftCount) {
        this.memberOffers = memberOffers;

        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(myContext);
        View viewPopup = inflater.inflate(R.layout.popup_gift, null);
        bottomSheetDialog.setContentView(viewPopup);
        LinearLayout nextLayout = viewPopup.findViewById(R.id.nextLayout);
        imageClose = viewPopup.findViewById(R.id.imageClose);
        textRemaining = viewPopup.findViewById(R.id.textRemaining);
        recyclerView = viewPopup.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(myContext, LinearLayoutManager.VERTICAL, false));

        textRemaining.setText(String.format(myContext.getResources().getString(R.string.id_remaining_gifts),String.valueOf(20-nGiftCount)));
        populateMembersOffer();
        ((CoordinatorLayout.LayoutParams) ((View) viewPopup.getParent()).getLayoutParams()).getBehavior();
        ((View) viewPopup.getParent()).setBackgroundColor(myContext.getResources().getColor(android.R.color.transparent));

        nextLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // An empty selection keeps the sheet open and shows a message box instead of
               // calling the listener.
               if(selectedOffers.size()>0) {
                   onNextListener.onOfferClick(selectedOffers);
                   bottomSheetDialog.dismiss();
               }else{
                   CommonMethods.showMessageBox("",myContext.getResources().getString(R.string.id_select_atleast_one),myContext);
               }
            }
        });
        imageClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
            }
        });

        bottomSheetDialog.show();
    }

    public void populateMembersOffer() {
        giftOfferAdapter = new GiftOfferAdapter(myContext, memberOffers);
        giftOfferAdapter.setOnAdapterListener(new GiftOfferAdapter.OnAdapterListener() {
            @Override
            public void onOfferClick(MemberOffer memberOffer) {
                // Reads isSelected as the adapter leaves it at callback time, adding newly
                // selected offers and removing deselected ones by equality.
                if(memberOffer.isSelected) {
                    selectedOffers.add(memberOffer);
                }else{
                    selectedOffers.remove(memberOffer);
                }
            }
        });
        recyclerView.setAdapter(giftOfferAdapter);
    }
}
