/*
 * A dialog without a title that shows the app version and offers back, close, sign-out and
 * cancel-subscription actions. It forwards the last two to a DialogListener and then dismisses
 * itself. The layout binding is inflated when the object is built and attached in onCreate. Every
 * clickable view routes to the one onClick handler, which branches on the view id. Stored
 * preferences, read in onCreate, decide whether the cancel option is shown.
 */
package com.garrilio.logta.commonViews;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;

import com.garrilio.logta.R;
import com.garrilio.logta.databinding.DialogSubscriptionBinding;
import com.garrilio.logta.utils.CommonMethods;
import com.garrilio.logta.utils.MyPreferences;

public class SubscriptionDialog extends Dialog implements View.OnClickListener{

    /**
     * Both callbacks have empty default bodies, so a listener can override only the one it needs.
     */
    public interface DialogListener{
        default void cancelSubscription(){};
        default void signOut(){};
    }

    private final String TAG = this.getClass().getSimpleName();
    private final Context myContext;
    /**
     * Inflated during field initialisation with the dialog's own inflater, so the views exist
     * before onCreate attaches them.
     */
    private final DialogSubscriptionBinding binding = DialogSubscriptionBinding.inflate(getLayoutInflater());
    private DialogListener mListener;

    public SubscriptionDialog(Context context) {
        super(context);
        myContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, because window features must be set before content is
        // added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(binding.getRoot());
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Shows the version string resource, a space, then the version name.
        binding.textAppVersion.setText(myContext.getResources().getString(R.string.id_version) + " " + CommonMethods.getAppVersionName(myContext));
        binding.textSignout.setOnClickListener(this);
        binding.textBack.setOnClickListener(this);
        binding.crossView.setOnClickListener(this);
        binding.textCancelSubscription.setOnClickListener(this);
        MyPreferences myPreferences = new MyPreferences(myContext);
        // Hides the cancel option when the stored membership status id equals "0" (ignoring case)
        // or when the expired flag is set.
        if (myPreferences.getMembershipStatusId().equalsIgnoreCase("0") || myPreferences.getIsExpired()) binding.textCancelSubscription.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View clickedview) {
        Log.e(TAG, " onClick: clickedview = " + clickedview.getId());
        int id = clickedview.getId();
        // Close and back only dismiss. Cancel and sign-out notify mListener first, so setListener
        // must have been called before either can be tapped.
        if (id == R.id.crossView || id == R.id.textBack) {
            dismiss();
        }else if (id == R.id.textCancelSubscription){
            mListener.cancelSubscription();
            dismiss();
        } else if (id == R.id.textSignout) {
            mListener.signOut();
            dismiss();
        }
    }

    /**
     * Replaces any earlier listener.
     */
    public void setListener(DialogListener listener){
        mListener = listener;
    }
}
