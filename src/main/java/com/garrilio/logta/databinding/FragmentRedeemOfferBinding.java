/*
 * Gives typed access to the views of the fragment_redeem_offer layout, so callers read fields
 * instead of searching the view tree themselves. The one-argument inflate passes to the
 * three-argument inflate, which inflates the layout, attaches it to a parent if asked, and hands
 * the root to bind. bind finds each required id under that root in a fixed order and wraps the
 * included cell in a nested CellPrizeCampaignOfferBinding. Only then does it call the private
 * constructor, so every instance it returns has all fields set. If any lookup comes back null,
 * bind throws instead of returning a partial binding.
 */
package com.garrilio.logta.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.garrilio.logta.R;

/**
 * Fields are public final and set once in the private constructor, so a binding never changes
 * which views it points to. To get views from a different inflation, create a new binding.
 */
public final class FragmentRedeemOfferBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot. bind casts the view it is given to
     * RelativeLayout, so binding a root of any other type fails with ClassCastException before an
     * instance exists.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * This is the first of four code fields. bind resolves them in numeric order, so if both
     * editTextCode1 and editTextCode3 are absent, only editTextCode1 appears in the exception
     * message.
     */
    @NonNull
    public final EditText editTextCode1;

    @NonNull
    public final EditText editTextCode2;

    @NonNull
    public final EditText editTextCode3;

    @NonNull
    public final EditText editTextCode4;

    @NonNull
    public final EditText editTextHidden;

    @NonNull
    public final LinearLayout generalRestrictionsLayout;

    @NonNull
    public final ImageView imageBack;

    @NonNull
    public final ImageView imageGift;

    @NonNull
    public final ImageView imageOffer;

    @NonNull
    public final ImageView imageOfferAttribute1;

    @NonNull
    public final ImageView imageOfferAttribute2;

    @NonNull
    public final ImageView imagePrizeLogo;

    @NonNull
    public final LinearLayout layoutAttribute1;

    @NonNull
    public final LinearLayout layoutAttribute2;

    @NonNull
    public final LinearLayout layoutDone;

    @NonNull
    public final LinearLayout offerDetailLayout;

    /**
     * Unlike the other fields, this holds a nested binding rather than a view. It is built by
     * CellPrizeCampaignOfferBinding.bind over the view found at id prizeCampaignLayout, so the
     * cell's inner views are reached through this object.
     */
    @NonNull
    public final CellPrizeCampaignOfferBinding prizeCampaignLayout;

    /**
     * Each field's declared type must match the view class in the layout. findViewById returns a
     * generic type, so a mismatch shows up as a ClassCastException at the assignment in bind, not
     * as a missing id.
     */
    @NonNull
    public final RelativeLayout prizeSuccessLayout;

    @NonNull
    public final LinearLayout redeemLayout;

    @NonNull
    public final LinearLayout redeemSuccessLayout;

    /**
     * This is the one ConstraintLayout among the fields. It must be the androidx class imported
     * above, or the typed lookup in bind fails.
     */
    @NonNull
    public final ConstraintLayout reportIssueLayout;

    @NonNull
    public final LinearLayout showOfferLayout;

    @NonNull
    public final TextView textAttributeName1;

    @NonNull
    public final TextView textAttributeName2;

    @NonNull
    public final TextView textCategoryName;

    @NonNull
    public final TextView textDealName;

    @NonNull
    public final TextView textDealType;

    @NonNull
    public final TextView textDone;

    @NonNull
    public final TextView textMerchantName;

    @NonNull
    public final TextView textMerchantNameTitle;

    @NonNull
    public final TextView textMore;

    @NonNull
    public final TextView textOfferDetail;

    @NonNull
    public final TextView textPoints;

    @NonNull
    public final TextView textPrizeSuccess;

    @NonNull
    public final TextView textRedeemCode;

    @NonNull
    public final TextView textReportIssue;

    @NonNull
    public final TextView textRules;

    @NonNull
    public final TextView textSavePrice;

    @NonNull
    public final TextView textYouEarned;

    /**
     * Private, so bind is the only way in. bind has already rejected null for every argument,
     * which keeps the NonNull annotations true. The argument order follows the field order, and
     * any new view must be added in the same place in the fields, this list and the call in bind.
     */
    private FragmentRedeemOfferBinding(@NonNull RelativeLayout rootView, @NonNull EditText editTextCode1,
            @NonNull EditText editTextCode2, @NonNull EditText editTextCode3, @NonNull EditText editTextCode4,
            @NonNull EditText editTextHidden, @NonNull LinearLayout generalRestrictionsLayout,
            @NonNull ImageView imageBack, @NonNull ImageView imageGift, @NonNull ImageView imageOffer,
            @NonNull ImageView imageOfferAttribute1, @NonNull ImageView imageOfferAttribute2,
            @NonNull ImageView imagePrizeLogo, @NonNull LinearLayout layoutAttribute1,
            @NonNull LinearLayout layoutAttribute2, @NonNull LinearLayout layoutDone,
            @NonNull LinearLayout offerDetailLayout, @NonNull CellPrizeCampaignOfferBinding prizeCampaignLayout,
            @NonNull RelativeLayout prizeSuccessLayout, @NonNull LinearLayout redeemLayout,
            @NonNull LinearLayout redeemSuccessLayout, @NonNull ConstraintLayout reportIssueLayout,
            @NonNull LinearLayout showOfferLayout, @NonNull TextView textAttributeName1,
            @NonNull TextView textAttributeName2, @NonNull TextView textCategoryName, @NonNull TextView textDealName,
            @NonNull TextView textDealType, @NonNull TextView textDone, @NonNull TextView textMerchantName,
            @NonNull TextView textMerchantNameTitle, @NonNull TextView textMore, @NonNull TextView textOfferDetail,
            @NonNull TextView textPoints, @NonNull TextView textPrizeSuccess, @NonNull TextView textRedeemCode,
            @NonNull TextView textReportIssue, @NonNull TextView textRules, @NonNull TextView textSavePrice,
            @NonNull TextView textYouEarned) {
        this.rootView = rootView;
        this.editTextCode1 = editTextCode1;
        this.editTextCode2 = editTextCode2;
        this.editTextCode3 = editTextCode3;
        this.editTextCode4 = editTextCode4;
        this.editTextHidden = editTextHidden;
        this.generalRestrictionsLayout = generalRestrictionsLayout;
        this.imageBack = imageBack;
        this.imageGift = imageGift;
        this.imageOffer = imageOffer;
        this.imageOfferAttribute1 = imageOfferAttribute1;
        this.imageOfferAttribute2 = imageOfferAttribute2;
        this.imagePrizeLogo = imagePrizeLogo;
        this.layoutAttribute1 = layoutAttribute1;
        this.layoutAttribute2 = layoutAttribute2;
        this.layoutDone = layoutDone;
        this.offerDetailLayout = offerDetailLayout;
        this.prizeCampaignLayout = prizeCampaignLayout;
        this.prizeSuccessLayout = prizeSuccessLayout;
        this.redeemLayout = redeemLayout;
        this.redeemSuccessLayout = redeemSuccessLayout;
        this.reportIssueLayout = reportIssueLayout;
        this.showOfferLayout = showOfferLayout;
        this.textAttributeName1 = textAttributeName1;
        this.textAttributeName2 = textAttributeName2;
        this.textCategoryName = textCategoryName;
        this.textDealName = textDealName;
        this.textDealType = textDealType;
        this.textDone = textDone;
        this.textMerchantName = textMerchantName;
        this.textMerchantNameTitle = textMerchantNameTitle;
        this.textMore = textMore;
        this.textOfferDetail = textOfferDetail;
        this.textPoints = textPoints;
        this.textPrizeSuccess = textPrizeSuccess;
        this.textRedeemCode = textRedeemCode;
        this.textReportIssue = textReportIssue;
        this.textRules = textRules;
        this.textSavePrice = textSavePrice;
        this.textYouEarned = textYouEarned;
    }

    /**
     * Returns the same view that bind received. For bindings made by inflate, that is the root
     * inflated from fragment_redeem_offer, with the narrower RelativeLayout return type.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * With a null parent and no attach, the inflater has no parent to build layout params from.
     * The root's layout_width and layout_height attributes are then not applied, and the caller
     * must add the view to a container.
     */
    @NonNull
    public static FragmentRedeemOfferBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent set to true requires a non-null parent, because parent.addView is called on
     * it directly. A null parent with true throws NullPointerException after inflation.
     */
    @NonNull
    public static FragmentRedeemOfferBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater is always told not to attach, even when attaching is wanted. The parent is
        // still passed so the inflater can create matching layout params for the root. Attaching
        // is then done by hand below, so root stays the inflated layout and not the parent.
        View root = inflater.inflate(R.layout.fragment_redeem_offer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // By this point the root may already be in the parent. If bind throws, the view stays
        // attached, but no binding is returned.
        return bind(root);
    }

    /**
     * Works on any RelativeLayout whose subtree holds all the ids below, not only on views made by
     * inflate. It can therefore bind a root that some other code inflated.
     */
    @NonNull
    public static FragmentRedeemOfferBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is not found.
        int id;
        // Every step stores its id before searching, so the break leaves id pointing at the view
        // that failed. The order of steps decides which id is reported. For example, if textDone
        // and textRules are both missing, textDone is reported because it is checked first.
        missingId: {
        // findViewById searches rootView itself and all of its descendants. If the layout reuses
        // an id, the first match found is the one bound.
        id = R.id.editTextCode1;
        EditText editTextCode1 = rootView.findViewById(id);
        if (editTextCode1 == null) {
          break missingId;
        }

        id = R.id.editTextCode2;
        EditText editTextCode2 = rootView.findViewById(id);
        if (editTextCode2 == null) {
          break missingId;
        }

        id = R.id.editTextCode3;
        EditText editTextCode3 = rootView.findViewById(id);
        if (editTextCode3 == null) {
          break missingId;
        }

        id = R.id.editTextCode4;
        EditText editTextCode4 = rootView.findViewById(id);
        if (editTextCode4 == null) {
          break missingId;
        }

        id = R.id.editTextHidden;
        EditText editTextHidden = rootView.findViewById(id);
        if (editTextHidden == null) {
          break missingId;
        }

        id = R.id.generalRestrictionsLayout;
        LinearLayout generalRestrictionsLayout = rootView.findViewById(id);
        if (generalRestrictionsLayout == null) {
          break missingId;
        }

        id = R.id.imageBack;
        ImageView imageBack = rootView.findViewById(id);
        if (imageBack == null) {
          break missingId;
        }

        id = R.id.imageGift;
        ImageView imageGift = rootView.findViewById(id);
        if (imageGift == null) {
          break missingId;
        }

        id = R.id.imageOffer;
        ImageView imageOffer = rootView.findViewById(id);
        if (imageOffer == null) {
          break missingId;
        }

        id = R.id.imageOfferAttribute1;
        ImageView imageOfferAttribute1 = rootView.findViewById(id);
        if (imageOfferAttribute1 == null) {
          break missingId;
        }

        id = R.id.imageOfferAttribute2;
        ImageView imageOfferAttribute2 = rootView.findViewById(id);
        if (imageOfferAttribute2 == null) {
          break missingId;
        }

        id = R.id.imagePrizeLogo;
        ImageView imagePrizeLogo = rootView.findViewById(id);
        if (imagePrizeLogo == null) {
          break missingId;
        }

        id = R.id.layoutAttribute1;
        LinearLayout layoutAttribute1 = rootView.findViewById(id);
        if (layoutAttribute1 == null) {
          break missingId;
        }

        id = R.id.layoutAttribute2;
        LinearLayout layoutAttribute2 = rootView.findViewById(id);
        if (layoutAttribute2 == null) {
          break missingId;
        }

        id = R.id.layoutDone;
        LinearLayout layoutDone = rootView.findViewById(id);
        if (layoutDone == null) {
          break missingId;
        }

        id = R.id.offerDetailLayout;
        LinearLayout offerDetailLayout = rootView.findViewById(id);
        if (offerDetailLayout == null) {
          break missingId;
        }

        // Kept as a plain View because it is only used as the root handed to the nested bind.
        id = R.id.prizeCampaignLayout;
        View prizeCampaignLayout = rootView.findViewById(id);
        if (prizeCampaignLayout == null) {
          break missingId;
        }
        // The nested binding is built before the remaining ids are checked. If a later lookup
        // fails, this object is discarded along with the throw.
        CellPrizeCampaignOfferBinding binding_prizeCampaignLayout = CellPrizeCampaignOfferBinding.bind(prizeCampaignLayout);

        id = R.id.prizeSuccessLayout;
        RelativeLayout prizeSuccessLayout = rootView.findViewById(id);
        if (prizeSuccessLayout == null) {
          break missingId;
        }

        id = R.id.redeemLayout;
        LinearLayout redeemLayout = rootView.findViewById(id);
        if (redeemLayout == null) {
          break missingId;
        }

        id = R.id.redeemSuccessLayout;
        LinearLayout redeemSuccessLayout = rootView.findViewById(id);
        if (redeemSuccessLayout == null) {
          break missingId;
        }

        id = R.id.reportIssueLayout;
        ConstraintLayout reportIssueLayout = rootView.findViewById(id);
        if (reportIssueLayout == null) {
          break missingId;
        }

        id = R.id.showOfferLayout;
        LinearLayout showOfferLayout = rootView.findViewById(id);
        if (showOfferLayout == null) {
          break missingId;
        }

        id = R.id.textAttributeName1;
        TextView textAttributeName1 = rootView.findViewById(id);
        if (textAttributeName1 == null) {
          break missingId;
        }

        id = R.id.textAttributeName2;
        TextView textAttributeName2 = rootView.findViewById(id);
        if (textAttributeName2 == null) {
          break missingId;
        }

        id = R.id.textCategoryName;
        TextView textCategoryName = rootView.findViewById(id);
        if (textCategoryName == null) {
          break missingId;
        }

        id = R.id.textDealName;
        TextView textDealName = rootView.findViewById(id);
        if (textDealName == null) {
          break missingId;
        }

        id = R.id.textDealType;
        TextView textDealType = rootView.findViewById(id);
        if (textDealType == null) {
          break missingId;
        }

        id = R.id.textDone;
        TextView textDone = rootView.findViewById(id);
        if (textDone == null) {
          break missingId;
        }

        id = R.id.textMerchantName;
        TextView textMerchantName = rootView.findViewById(id);
        if (textMerchantName == null) {
          break missingId;
        }

        id = R.id.textMerchantNameTitle;
        TextView textMerchantNameTitle = rootView.findViewById(id);
        if (textMerchantNameTitle == null) {
          break missingId;
        }

        id = R.id.textMore;
        TextView textMore = rootView.findViewById(id);
        if (textMore == null) {
          break missingId;
        }

        id = R.id.textOfferDetail;
        TextView textOfferDetail = rootView.findViewById(id);
        if (textOfferDetail == null) {
          break missingId;
        }

        id = R.id.textPoints;
        TextView textPoints = rootView.findViewById(id);
        if (textPoints == null) {
          break missingId;
        }

        id = R.id.textPrizeSuccess;
        TextView textPrizeSuccess = rootView.findViewById(id);
        if (textPrizeSuccess == null) {
          break missingId;
        }

        id = R.id.textRedeemCode;
        TextView textRedeemCode = rootView.findViewById(id);
        if (textRedeemCode == null) {
          break missingId;
        }

        id = R.id.textReportIssue;
        TextView textReportIssue = rootView.findViewById(id);
        if (textReportIssue == null) {
          break missingId;
        }

        id = R.id.textRules;
        TextView textRules = rootView.findViewById(id);
        if (textRules == null) {
          break missingId;
        }

        id = R.id.textSavePrice;
        TextView textSavePrice = rootView.findViewById(id);
        if (textSavePrice == null) {
          break missingId;
        }

        id = R.id.textYouEarned;
        TextView textYouEarned = rootView.findViewById(id);
        if (textYouEarned == null) {
          break missingId;
        }

        // Reached only when all lookups succeeded. The cast is the last step that can still fail,
        // when the root is not a RelativeLayout.
        return new FragmentRedeemOfferBinding((RelativeLayout) rootView, editTextCode1, editTextCode2,
            editTextCode3, editTextCode4, editTextHidden, generalRestrictionsLayout, imageBack, imageGift,
            imageOffer, imageOfferAttribute1, imageOfferAttribute2, imagePrizeLogo, layoutAttribute1,
            layoutAttribute2, layoutDone, offerDetailLayout, binding_prizeCampaignLayout, prizeSuccessLayout,
            redeemLayout, redeemSuccessLayout, reportIssueLayout, showOfferLayout, textAttributeName1,
            textAttributeName2, textCategoryName, textDealName, textDealType, textDone, textMerchantName,
            textMerchantNameTitle, textMore, textOfferDetail, textPoints, textPrizeSuccess, textRedeemCode,
            textReportIssue, textRules, textSavePrice, textYouEarned);
        }
        // Turns the numeric id back into its resource name, in the package:id/entry form. For a
        // missing textRules, the message ends with id/textRules, which points to the exact layout
        // entry to check.
        String missingId = rootView.getResources().getResourceName(id);
        // The exception is unchecked. Callers that bind layouts which may lack an id must catch
        // it, because this method never returns null.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
