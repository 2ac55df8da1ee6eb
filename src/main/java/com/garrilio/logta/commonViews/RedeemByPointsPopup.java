/*
 * Shows a dialog for a MemberOffer's points: the user's balance, the points required, the last
 * redeem date and the last transaction code. It has a use-points button that forwards to
 * OnUsePointListener and a close icon that only dismisses. Unlike the rating dialogs it stays
 * cancelable. setOnUsePointListener has to be called before the user taps use points, because the
 * click calls the listener directly.
 */
package com.garrilio.logta.commonViews;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrilio.logta.R;
import com.garrilio.logta.classes.MemberOffer;
import com.garrilio.logta.utils.CommonMethods;

public class RedeemByPointsPopup {

    Context myContext = null;
    OnUsePointListener onUsePointListener = null;
    /**
     * These fields are reassigned on each initPopup call, so they always refer to the most
     * recently built dialog.
     */
    TextView textBalancePoints, textRequiredPoints, textRedeemCode, textRedeemDate;
    LayoutInflater inflater;

    public interface OnUsePointListener {
        public void onUsePointClick();
    }

    public RedeemByPointsPopup( Context myContext, LayoutInflater inflater ) {
        this.myContext = myContext;
        this.inflater = inflater;
    }

    public void setOnUsePointListener( OnUsePointListener onUsePointListener ) {
        this.onUsePointListener = onUsePointListener;
    }

    /**
     * Fills every text view from memberOffer before sizing and showing; the offer is read once and
     * not kept.
     */
    public void initPopup( MemberOffer memberOffer ) {
        final Dialog dialog = new Dialog( myContext );
        View layoutAlert = inflater.inflate(R.layout.popup_redeem_by_points, null);
        dialog.setContentView(layoutAlert);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        ImageView imageClose = (ImageView) layoutAlert.findViewById( R.id.imageClose );
        textBalancePoints = (TextView) layoutAlert.findViewById( R.id.textBalancePoints );
        textRequiredPoints = (TextView) layoutAlert.findViewById( R.id.textRequiredPoints );
        textRedeemDate = (TextView) layoutAlert.findViewById( R.id.textRedeemDate );
        textRedeemCode = (TextView) layoutAlert.findViewById( R.id.textRedeemCode );

        // Points are shown as plain integers through String.valueOf, with no label added.
        textBalancePoints.setText( String.valueOf( memberOffer.userPoints ) );
        textRequiredPoints.setText( String.valueOf( memberOffer.redeemPoints ) );
        // The date label and the formatted redeemDateTime are joined with a single space, and the
        // pattern string is passed as written.
        textRedeemDate.setText( myContext.getResources().getString( R.string.id_last_redeem_date ) + " " + CommonMethods.getDateFromTimeStampAndFormat( memberOffer.redeemDateTime, "dd/MM/yyy" ) );
        // The transaction ID is appended after the last-redeem-code label and a space.
        textRedeemCode.setText( myContext.getResources().getString( R.string.id_last_redeem_code ) + " " + memberOffer.csTransactionID );

        LinearLayout layoutUsePoints = (LinearLayout) layoutAlert.findViewById( R.id.layoutUsePoints );

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom( dialog.getWindow().getAttributes() );
        lp.width = CommonMethods.dpToPx( 230, myContext );
        // Fixed at 230 × 290 dp, applied after show() on the last line.
        lp.height = CommonMethods.dpToPx( 290, myContext );

        layoutUsePoints.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before the dismiss, so it can still read the dialog's state if
                // needed.
                onUsePointListener.onUsePointClick();
                dialog.dismiss();
            }
        });

        imageClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();

        dialog.getWindow().setAttributes(lp);
    }
}
