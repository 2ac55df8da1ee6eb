/*
 * Builds a typed holder of views for the activity_peronal_info layout. Either inflate creates the
 * view tree and hands its root to bind, or a caller passes an already inflated root straight to
 * bind. bind looks up sixteen views by id in a fixed order and passes them, with the root, to the
 * private constructor, so an instance exists only when every one of them was found. The holder
 * keeps no other state: callers reach the widgets through its public final fields and the top view
 * through getRoot.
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
 * Every field is final and is set once by the constructor, so a binding keeps referring to the
 * views it was bound to; to cover a newly inflated tree, call inflate or bind again.
 */
public final class ActivityPeronalInfoBinding implements ViewBinding {
    /**
     * Private and exposed only through getRoot, which returns it typed as LinearLayout, so callers
     * can hand it to setContentView or use LinearLayout methods without a cast.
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
    public final TextView textCategoryName;

    @NonNull
    public final TextView textDateOfBirth;

    @NonNull
    public final TextView textNationality;

    @NonNull
    public final TextView textPhoneNumber;

    @NonNull
    public final TextView textPrivacyPolicy;

    @NonNull
    public final TextView textResidence;

    @NonNull
    public final TextView textUpdate;

    @NonNull
    public final LinearLayout whatsAppLayout;

    /**
     * Private so that bind is the only way to get an instance; bind calls it only after each
     * lookup returned non-null, which is what makes the NonNull annotations on the fields hold.
     */
    private ActivityPeronalInfoBinding(@NonNull LinearLayout rootView, @NonNull EditText editEmail,
            @NonNull EditText editFirstName, @NonNull EditText editLastName,
            @NonNull LinearLayout emailLayout, @NonNull ImageView imageBack,
            @NonNull ImageView imageEmail, @NonNull ImageView imageWhatsApp,
            @NonNull Switch switchPush, @NonNull TextView textCategoryName,
            @NonNull TextView textDateOfBirth, @NonNull TextView textNationality,
            @NonNull TextView textPhoneNumber, @NonNull TextView textPrivacyPolicy,
            @NonNull TextView textResidence, @NonNull TextView textUpdate,
            @NonNull LinearLayout whatsAppLayout) {
        this.rootView = rootView;
        this.editEmail = editEmail;
        this.editFirstName = editFirstName;
        this.editLastName = editLastName;
        this.emailLayout = emailLayout;
        this.imageBack = imageBack;
        this.imageEmail = imageEmail;
        this.imageWhatsApp = imageWhatsApp;
        this.switchPush = switchPush;
        this.textCategoryName = textCategoryName;
        this.textDateOfBirth = textDateOfBirth;
        this.textNationality = textNationality;
        this.textPhoneNumber = textPhoneNumber;
        this.textPrivacyPolicy = textPrivacyPolicy;
        this.textResidence = textResidence;
        this.textUpdate = textUpdate;
        this.whatsAppLayout = whatsAppLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Always the same object that bind received, never a copy or a child of it.
        return rootView;
    }

    @NonNull
    public static ActivityPeronalInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater has no container to build LayoutParams from, so the
        // layout_width and layout_height set on the root element are not turned into LayoutParams
        // until the root is added to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPeronalInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build LayoutParams that suit it;
        // attachToRoot stays false so the call returns the inflated root itself, which bind needs,
        // rather than the parent that inflate returns when it attaches.
        View root = inflater.inflate(R.layout.activity_peronal_info, parent, false);
        // When this is true, parent must be non-null; the root is added as the parent's last child
        // before any view is looked up.
        if (attachToParent) {
            parent.addView(root);
        }
        // findViewById searches the root and all of its descendants, so attaching to the parent
        // first does not change which views bind finds.
        return bind(root);
    }

    @NonNull
    public static ActivityPeronalInfoBinding bind(@NonNull View rootView) {
        // Looks up every required view; leaves the block with the id of the first missing one.
        int id;
        // Each step writes its id into id before calling findViewById, so at any break id names
        // exactly the absent view. The order of the steps therefore decides which id is reported
        // when several are missing: with both editEmail and textUpdate absent, the message names
        // editEmail.
        missingId: {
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

            id = R.id.textCategoryName;
            TextView textCategoryName = rootView.findViewById(id);
            if (textCategoryName == null) {
                break missingId;
            }

            id = R.id.textDateOfBirth;
            TextView textDateOfBirth = rootView.findViewById(id);
            if (textDateOfBirth == null) {
                break missingId;
            }

            id = R.id.textNationality;
            TextView textNationality = rootView.findViewById(id);
            if (textNationality == null) {
                break missingId;
            }

            id = R.id.textPhoneNumber;
            TextView textPhoneNumber = rootView.findViewById(id);
            if (textPhoneNumber == null) {
                break missingId;
            }

            id = R.id.textPrivacyPolicy;
            TextView textPrivacyPolicy = rootView.findViewById(id);
            if (textPrivacyPolicy == null) {
                break missingId;
            }

            id = R.id.textResidence;
            TextView textResidence = rootView.findViewById(id);
            if (textResidence == null) {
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

            // Reached only after all sixteen lookups succeeded. The cast requires the layout's top
            // element to be a LinearLayout; a root of any other type fails here with
            // ClassCastException instead of the missing-view message.
            return new ActivityPeronalInfoBinding((LinearLayout) rootView, editEmail, editFirstName,
                    editLastName, emailLayout, imageBack, imageEmail, imageWhatsApp, switchPush,
                    textCategoryName, textDateOfBirth, textNationality, textPhoneNumber,
                    textPrivacyPolicy, textResidence, textUpdate, whatsAppLayout);
        }
        // Reached only through a break. Turns the numeric id into its full resource name, so a
        // layout without textResidence yields a name ending in id/textResidence.
        String missingId = rootView.getResources().getResourceName(id);
        // Failing here keeps a layout that lacks a required view from ever producing a binding
        // with null fields.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
