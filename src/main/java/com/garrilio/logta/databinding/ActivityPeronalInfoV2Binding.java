/*
 * Builds a typed holder for the seventeen views of the activity_peronal_info_v2 layout. inflate
 * inflates that layout and passes the root to bind; bind can also be called directly on a root
 * inflated elsewhere. bind finds each view by id in a fixed sequence and calls the private
 * constructor only once all are present, so every public field of a returned instance is non-null.
 * The instance holds no state beyond these references and the root returned by getRoot.
 */
package com.garrilio.logta.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garrilio.logta.R;

/**
 * Instances cannot change after construction; widget state such as the text of editPhoneNumber or
 * the checked state of switchPush lives in the views themselves, not in this holder.
 */
public final class ActivityPeronalInfoV2Binding implements ViewBinding {
    /**
     * Returned by getRoot as a LinearLayout, matching the cast that bind applies to the root it
     * receives.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText editEmail;

    @NonNull
    public final EditText editFirstName;

    @NonNull
    public final EditText editLastName;

    @NonNull
    public final EditText editPhoneNumber;

    @NonNull
    public final LinearLayout emailLayout;

    @NonNull
    public final ImageView imageBack;

    @NonNull
    public final ImageView imageEmail;

    @NonNull
    public final ImageView imageWhatsApp;

    @NonNull
    public final Switch switchPush;

    @NonNull
    public final TextView textApply;

    @NonNull
    public final TextView textBack;

    @NonNull
    public final TextView textCategoryName;

    @NonNull
    public final TextView textFemale;

    @NonNull
    public final TextView textMale;

    @NonNull
    public final TextView textPrivacyPolicy;

    @NonNull
    public final TextView textUpdate;

    @NonNull
    public final LinearLayout whatsAppLayout;

    /**
     * Callable only from bind, which supplies the arguments in the same order as the lookups, so
     * each field receives the view found under the id of the same name.
     */
    private ActivityPeronalInfoV2Binding(@NonNull LinearLayout rootView, @NonNull EditText editEmail,
            @NonNull EditText editFirstName, @NonNull EditText editLastName,
            @NonNull EditText editPhoneNumber, @NonNull LinearLayout emailLayout,
            @NonNull ImageView imageBack, @NonNull ImageView imageEmail,
            @NonNull ImageView imageWhatsApp, @NonNull Switch switchPush,
            @NonNull TextView textApply, @NonNull TextView textBack,
            @NonNull TextView textCategoryName, @NonNull TextView textFemale,
            @NonNull TextView textMale, @NonNull TextView textPrivacyPolicy,
            @NonNull TextView textUpdate, @NonNull LinearLayout whatsAppLayout) {
        this.rootView = rootView;
        this.editEmail = editEmail;
        this.editFirstName = editFirstName;
        this.editLastName = editLastName;
        this.editPhoneNumber = editPhoneNumber;
        this.emailLayout = emailLayout;
        this.imageBack = imageBack;
        this.imageEmail = imageEmail;
        this.imageWhatsApp = imageWhatsApp;
        this.switchPush = switchPush;
        this.textApply = textApply;
        this.textBack = textBack;
        this.textCategoryName = textCategoryName;
        this.textFemale = textFemale;
        this.textMale = textMale;
        this.textPrivacyPolicy = textPrivacyPolicy;
        this.textUpdate = textUpdate;
        this.whatsAppLayout = whatsAppLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPeronalInfoV2Binding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so nothing is attached and the root element's layout attributes are
        // not resolved against a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPeronalInfoV2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Giving the parent while passing false lets the inflater build LayoutParams for that
        // parent yet still return the inflated root, which bind needs; with true it would return
        // the parent instead.
        View root = inflater.inflate(R.layout.activity_peronal_info_v2, parent, false);
        // A true flag with a null parent fails on the next line with NullPointerException, so
        // callers that attach must also supply the container.
        if (attachToParent) {
            parent.addView(root);
        }
        // The views are looked up only after attaching, but the search covers the root's own
        // subtree, so the result is the same either way.
        return bind(root);
    }

    @NonNull
    public static ActivityPeronalInfoV2Binding bind(@NonNull View rootView) {
        // Looks up every required view; leaves the block with the id of the first missing one.
        int id;
        // The labelled block plays the role of early exit: any failed lookup jumps past the return
        // to the error path below, carrying in id the identifier that was last assigned.
        missingId: {
            // Assigning id before each lookup is what lets the error path report the right view;
            // for example, if only textFemale is absent, the break leaves id equal to
            // R.id.textFemale.
            id = R.id.editEmail;
            EditText editEmail = rootView.findViewById(id);
            if (editEmail == null) {
                break missingId;
            }

            id = R.id.editFirstName;
            EditText editFirstName = rootView.findViewById(id);
            if (editFirstName == null) {
                break missingId;
            }

            id = R.id.editLastName;
            EditText editLastName = rootView.findViewById(id);
            if (editLastName == null) {
                break missingId;
            }

            id = R.id.editPhoneNumber;
            EditText editPhoneNumber = rootView.findViewById(id);
            if (editPhoneNumber == null) {
                break missingId;
            }

            id = R.id.emailLayout;
            LinearLayout emailLayout = rootView.findViewById(id);
            if (emailLayout == null) {
                break missingId;
            }

            id = R.id.imageBack;
            ImageView imageBack = rootView.findViewById(id);
            if (imageBack == null) {
                break missingId;
            }

            id = R.id.imageEmail;
            ImageView imageEmail = rootView.findViewById(id);
            if (imageEmail == null) {
                break missingId;
            }

            id = R.id.imageWhatsApp;
            ImageView imageWhatsApp = rootView.findViewById(id);
            if (imageWhatsApp == null) {
                break missingId;
            }

            id = R.id.switchPush;
            Switch switchPush = rootView.findViewById(id);
            if (switchPush == null) {
                break missingId;
            }

            id = R.id.textApply;
            TextView textApply = rootView.findViewById(id);
            if (textApply == null) {
                break missingId;
            }

            id = R.id.textBack;
            TextView textBack = rootView.findViewById(id);
            if (textBack == null) {
                break missingId;
            }

            id = R.id.textCategoryName;
            TextView textCategoryName = rootView.findViewById(id);
            if (textCategoryName == null) {
                break missingId;
            }

            id = R.id.textFemale;
            TextView textFemale = rootView.findViewById(id);
            if (textFemale == null) {
                break missingId;
            }

            id = R.id.textMale;
            TextView textMale = rootView.findViewById(id);
            if (textMale == null) {
                break missingId;
            }

            id = R.id.textPrivacyPolicy;
            TextView textPrivacyPolicy = rootView.findViewById(id);
            if (textPrivacyPolicy == null) {
                break missingId;
            }

            id = R.id.textUpdate;
            TextView textUpdate = rootView.findViewById(id);
            if (textUpdate == null) {
                break missingId;
            }

            id = R.id.whatsAppLayout;
            LinearLayout whatsAppLayout = rootView.findViewById(id);
            if (whatsAppLayout == null) {
                break missingId;
            }

            // Only reached when every lookup returned non-null. The root must be a LinearLayout,
            // or this cast throws ClassCastException before any binding is created.
            return new ActivityPeronalInfoV2Binding((LinearLayout) rootView, editEmail,
                    editFirstName, editLastName, editPhoneNumber, emailLayout, imageBack, imageEmail,
                    imageWhatsApp, switchPush, textApply, textBack, textCategoryName, textFemale,
                    textMale, textPrivacyPolicy, textUpdate, whatsAppLayout);
        }
        // getResourceName gives the full name of the missing id, such as one ending in
        // id/textMale, rather than its bare number, so the failure points at the layout entry that
        // is absent.
        String missingId = rootView.getResources().getResourceName(id);
        // The missing view is reported as a NullPointerException; catching this exception type is
        // the only way for a caller to tell it apart from other failures during binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
