/*
 * Builds a typed holder for the activity_phone_number layout. inflate inflates the layout and
 * forwards its root to bind, which finds six views by id in a fixed order and hands them to the
 * private constructor. If any lookup comes back null, bind throws with the resource name of that
 * id, so a returned binding never contains a null view.
 */
package com.garrilio.logta.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garrilio.logta.R;

/**
 * Fields are final and public, so callers read views straight off the instance; none of them can
 * be reassigned after bind.
 */
public final class ActivityPhoneNumberBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout checkboxLayout;

    @NonNull
    public final EditText editPhoneNumber;

    @NonNull
    public final ImageView imageCheckBox;

    @NonNull
    public final LinearLayout layoutSignIn;

    @NonNull
    public final TextView textCountryCode;

    @NonNull
    public final TextView textPrivacyPolicy;

    /**
     * Only bind reaches this constructor, and only after all six lookups succeeded.
     */
    private ActivityPhoneNumberBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout checkboxLayout, @NonNull EditText editPhoneNumber,
            @NonNull ImageView imageCheckBox, @NonNull LinearLayout layoutSignIn,
            @NonNull TextView textCountryCode, @NonNull TextView textPrivacyPolicy) {
        this.rootView = rootView;
        this.checkboxLayout = checkboxLayout;
        this.editPhoneNumber = editPhoneNumber;
        this.imageCheckBox = imageCheckBox;
        this.layoutSignIn = layoutSignIn;
        this.textCountryCode = textCountryCode;
        this.textPrivacyPolicy = textPrivacyPolicy;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPhoneNumberBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPhoneNumberBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only to give the root suitable LayoutParams; attaching is done
        // separately below so that the inflated root, not the parent, is what reaches bind.
        View root = inflater.inflate(R.layout.activity_phone_number, parent, false);
        // Requires a non-null parent when true; the root is appended as its last child.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPhoneNumberBinding bind(@NonNull View rootView) {
        // Looks up every required view; leaves the block with the id of the first missing one.
        int id;
        // Lookups run in declaration order; the first null one exits the block with its id still
        // in id, e.g. a layout missing both checkboxLayout and textCountryCode reports
        // checkboxLayout.
        missingId: {
            id = R.id.checkboxLayout;
            LinearLayout checkboxLayout = rootView.findViewById(id);
            if (checkboxLayout == null) {
                break missingId;
            }

            id = R.id.editPhoneNumber;
            EditText editPhoneNumber = rootView.findViewById(id);
            if (editPhoneNumber == null) {
                break missingId;
            }

            id = R.id.imageCheckBox;
            ImageView imageCheckBox = rootView.findViewById(id);
            if (imageCheckBox == null) {
                break missingId;
            }

            id = R.id.layoutSignIn;
            LinearLayout layoutSignIn = rootView.findViewById(id);
            if (layoutSignIn == null) {
                break missingId;
            }

            id = R.id.textCountryCode;
            TextView textCountryCode = rootView.findViewById(id);
            if (textCountryCode == null) {
                break missingId;
            }

            id = R.id.textPrivacyPolicy;
            TextView textPrivacyPolicy = rootView.findViewById(id);
            if (textPrivacyPolicy == null) {
                break missingId;
            }

            // The top element of the layout must be a LinearLayout; any other type makes this cast
            // throw ClassCastException.
            return new ActivityPhoneNumberBinding((LinearLayout) rootView, checkboxLayout,
                    editPhoneNumber, imageCheckBox, layoutSignIn, textCountryCode,
                    textPrivacyPolicy);
        }
        // Converts the stored id into its full resource name so the exception names the missing
        // view instead of a raw number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
