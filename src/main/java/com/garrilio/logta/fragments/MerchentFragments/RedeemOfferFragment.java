/*
 * Shows one offer for a merchant branch and lets the member redeem it by typing a four-digit
 * cashier PIN. The host calls updateScreenData with either a member offer or a campaign offer, and
 * that call picks the PIN entry screen (populateMemberOffer or populateCampaignOffer, then
 * openRedeemScreen) or the success screen (updateOnSuccess). Digits are typed into a hidden
 * EditText; onTextChanged copies them into four display boxes and, on the fourth digit,
 * sendPinCode posts the request from a worker thread, whose reply responseHandler handles,
 * refreshing the token and retrying when it has expired. All of these steps share the view
 * references bound in init and the offer fields set by updateScreenData, so onCreateView must have
 * run before updateScreenData is called.
 */
package com.garrilio.logta.fragments.MerchentFragments;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.garrilio.logta.R;
import com.garrilio.logta.activity.ReportIssueActivity;
import com.garrilio.logta.activity.WebViewActivity;
import com.garrilio.logta.classes.AppParam;
import com.garrilio.logta.classes.AppResponse;
import com.garrilio.logta.classes.CampaignOffer;
import com.garrilio.logta.classes.MemberOffer;
import com.garrilio.logta.classes.MerchantBranchInfo;
import com.garrilio.logta.commonViews.HaveProblemPopup;
import com.garrilio.logta.utils.APIErrorCodes;
import com.garrilio.logta.utils.CommonMethods;
import com.garrilio.logta.utils.GiftOfferModule;
import com.garrilio.logta.utils.HttpAppRequest;
import com.garrilio.logta.utils.MyApplication;
import com.garrilio.logta.utils.MyPreferences;
import com.garrilio.logta.utils.RefreshTokenAPICall;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is its own click, focus, key and text listener, so each callback switches on the id
 * of the view that fired to decide what to do.
 */
public class RedeemOfferFragment extends Fragment implements View.OnClickListener, View.OnFocusChangeListener,
        View.OnKeyListener,TextWatcher {

    /**
     * Bundle keys under which newInstance stores its two strings and from which onCreate reads
     * them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Set through setListener and called directly by backToPreviousScreen, so the host must set it
     * before the back button, Done or a completed gift can trigger that call.
     */
    private OnFragmentInteractionListener mListener;
    View FragmentView;

    LinearLayout showOfferLayout, redeemLayout, redeemSuccessLayout, layoutDone,
            layoutAttribute1, layoutAttribute2, offerDetailLayout;
    ConstraintLayout reportIssueLayout;

    ImageView imageGift, imageBack, imageOffer, imageOfferAttribute1, imageOfferAttribute2,
            imagePrizeCampaign, imagePrizeLogo;
    TextView textCategoryName, textAttributeName2, textRedeemCode, textAttributeName1,
            textDealName, textDealType, textMerchantName, textSavePrice, textRules,
            textPoints, textMerchantNameTitle, textYouEarned, textReportIssue, textValidity,
            textPrizeCampaignName, textOfferDetail, textMore;
    View prizeCampaignLayout;
    RelativeLayout prizeSuccessLayout;
    private String mParam1;
    private String mParam2;
    /**
     * The four code boxes only display one digit each; editTextHidden holds the real PIN text that
     * sendPinCode sends.
     */
    private EditText editTextCode1, editTextCode2, editTextCode3, editTextCode4, editTextHidden;
    Context myContext;
    ProgressDialog progressDialog;
    MyPreferences myPreferences = null;
    LayoutInflater inflater;

    /**
     * Set by updateScreenData; when memberOffer is non-null it wins over campaignOffer in
     * updateScreenData, sendPinCode and updateOnSuccess alike.
     */
    MerchantBranchInfo merchantBranchInfo;
    CampaignOffer campaignOffer;
    MemberOffer memberOffer;

    /**
     * nUsedGifts is handed to GiftOfferModule; nOfferDetailRows is the full line count of the
     * offer detail, measured after layout, and the textMore toggle only acts when it exceeds 2.
     */
    int nUsedGifts = 0;
    int nOfferDetailRows = 0;

    /**
     * When true, sendPinCode sends GIFT_TYPE_ID as the redeem type before any points or member
     * check is made.
     */
    boolean isGiftOffer = false;

    /**
     * Values of the "type" request parameter; sendPinCode picks one from the offer kind and its
     * redeem flags.
     */
    private String MEMBER_TYPE_ID = "1";
    private String CAMPAIGN_TYPE_ID = "2";
    private String GIFT_TYPE_ID = "3";
    private String POINTS_TYPE_ID = "4";

    public RedeemOfferFragment() {
        // Required empty public constructor
    }

    /**
     * Arguments go into a Bundle rather than constructor parameters so they survive when the
     * system re-creates the fragment through the empty constructor.
     */
    public static RedeemOfferFragment newInstance(String param1, String param2) {
        RedeemOfferFragment fragment = new RedeemOfferFragment();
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
        CommonMethods.updateAppLanguage(getContext());
        // The view must be inflated and stored before init, because init looks up every child view
        // through FragmentView.
        FragmentView = inflater.inflate(R.layout.fragment_redeem_offer, container, false);
        init();
        return FragmentView;
    }

    public void setListener(OnFragmentInteractionListener listener) {
        mListener = listener;
    }

    /**
     * Binds views and wires listeners only; no offer data is shown until updateScreenData runs.
     * The four code boxes get focus listeners that pass focus on to the hidden field, and all five
     * fields get the key listener, but onKey only acts for the hidden one.
     */
    public void init() {
        myContext = getContext();
        myPreferences = new MyPreferences(myContext);

        // Kept for the gift and problem popups, which are built with this inflater.
        inflater = (LayoutInflater) myContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        imageGift = FragmentView.findViewById(R.id.imageGift);
        imageBack = FragmentView.findViewById(R.id.imageBack);
        imageOffer = FragmentView.findViewById(R.id.imageOffer);
        imageOfferAttribute1 = FragmentView.findViewById(R.id.imageOfferAttribute1);
        imageOfferAttribute2 = FragmentView.findViewById(R.id.imageOfferAttribute2);
        imagePrizeCampaign = FragmentView.findViewById(R.id.imagePrizeCampaign);
        imagePrizeLogo = FragmentView.findViewById(R.id.imagePrizeLogo);

        textMerchantNameTitle = FragmentView.findViewById(R.id.textMerchantNameTitle);
        textCategoryName = FragmentView.findViewById(R.id.textCategoryName);
        textDealName = FragmentView.findViewById(R.id.textDealName);
        textDealType = FragmentView.findViewById(R.id.textDealType);
        textAttributeName1 = FragmentView.findViewById(R.id.textAttributeName1);
        textAttributeName2 = FragmentView.findViewById(R.id.textAttributeName2);
        textSavePrice = FragmentView.findViewById(R.id.textSavePrice);
        textMerchantName = FragmentView.findViewById(R.id.textMerchantName);
        textRules = FragmentView.findViewById(R.id.textRules);
        textReportIssue = FragmentView.findViewById(R.id.textReportIssue);
        textRedeemCode = FragmentView.findViewById(R.id.textRedeemCode);
        textPoints = FragmentView.findViewById(R.id.textPoints);
        textPrizeCampaignName = FragmentView.findViewById(R.id.textPrizeCampaignName);
        textOfferDetail = FragmentView.findViewById(R.id.textOfferDetail);
        textMore = FragmentView.findViewById(R.id.textMore);
        textValidity = FragmentView.findViewById(R.id.textValidity);

        prizeCampaignLayout = FragmentView.findViewById(R.id.prizeCampaignLayout);
        prizeSuccessLayout = FragmentView.findViewById(R.id.prizeSuccessLayout);
        layoutAttribute1 = FragmentView.findViewById(R.id.layoutAttribute1);
        layoutAttribute2 = FragmentView.findViewById(R.id.layoutAttribute2);

        showOfferLayout = FragmentView.findViewById(R.id.showOfferLayout);
        redeemSuccessLayout = FragmentView.findViewById(R.id.redeemSuccessLayout);
        redeemLayout = FragmentView.findViewById(R.id.redeemLayout);
        reportIssueLayout = FragmentView.findViewById(R.id.reportIssueLayout);
        textYouEarned = FragmentView.findViewById(R.id.textYouEarned);
        layoutDone = FragmentView.findViewById(R.id.layoutDone);
        offerDetailLayout = FragmentView.findViewById(R.id.offerDetailLayout);

        editTextCode1 = FragmentView.findViewById(R.id.editTextCode1);
        editTextCode2 = FragmentView.findViewById(R.id.editTextCode2);
        editTextCode3 = FragmentView.findViewById(R.id.editTextCode3);
        editTextCode4 = FragmentView.findViewById(R.id.editTextCode4);
        editTextHidden = FragmentView.findViewById(R.id.editTextHidden);
        editTextHidden.addTextChangedListener(this);

        editTextCode1.setOnFocusChangeListener(this);
        editTextCode2.setOnFocusChangeListener(this);
        editTextCode3.setOnFocusChangeListener(this);
        editTextCode4.setOnFocusChangeListener(this);

        editTextCode1.setOnKeyListener(this);
        editTextCode2.setOnKeyListener(this);
        editTextCode3.setOnKeyListener(this);
        editTextCode4.setOnKeyListener(this);
        editTextHidden.setOnKeyListener(this);

        layoutDone.setOnClickListener(this);
        imageBack.setOnClickListener(this);
        imageGift.setOnClickListener(this);
        reportIssueLayout.setOnClickListener(this);
        textMore.setOnClickListener(this);
    }

    /**
     * The prize cell is shown only when the branch has a campaign offer, the member offer is
     * single-use and the campaign type equals "Prize" ignoring case. It reads memberOffer, so it
     * must only run once a member offer is set, as it does from populateMemberOffer.
     */
    public void populatePrizeCampaignCell() {
        if (merchantBranchInfo.campaignOffer != null && !memberOffer.isMultiUse &&
                merchantBranchInfo.campaignOffer.csCampaignType.equalsIgnoreCase("Prize")) {
            prizeCampaignLayout.setVisibility(View.VISIBLE);
            CommonMethods.showImage(myContext, merchantBranchInfo.campaignOffer.csIcon, imagePrizeCampaign);
            textPrizeCampaignName.setText(merchantBranchInfo.campaignOffer.csTitle);
        } else {
            prizeCampaignLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Entry point for the host. It stores the offers and gift state and then draws either the
     * entry screen or the success screen for the member offer, or for the campaign offer when
     * there is no member offer.
     */
    public void updateScreenData(MerchantBranchInfo merchantBranchObj, MemberOffer memberOfferObj, CampaignOffer campaignOfferObj, boolean bGiftOffer, int nTemp) {
        merchantBranchInfo = merchantBranchObj;
        memberOffer = memberOfferObj;
        campaignOffer = campaignOfferObj;
        isGiftOffer = bGiftOffer;
        nUsedGifts = nTemp;

        // Hide the gift icon, deal type and prize cell first so nothing from a previously shown
        // offer is left on screen; the branches below turn them back on where needed.
        imageGift.setVisibility(View.GONE);
        textDealType.setVisibility(View.GONE);
        prizeCampaignLayout.setVisibility(View.GONE);

        if (memberOfferObj != null) {
            // A redeemed member offer goes straight to the success screen unless points redemption
            // is enabled and not yet used. Example: redeemed=true, pointsEnabled=true,
            // alreadyByPoints=false makes both clauses false, so the entry screen opens again and
            // sendPinCode will send POINTS_TYPE_ID.
            if ((memberOffer.isOfferRedeemed && !memberOffer.isPointsRedeemEnable) ||
                    (memberOffer.isOfferRedeemed && memberOffer.isPointsRedeemEnable && memberOffer.isAlreadyRedeemByPoints)) {
                // csPoints must hold a decimal integer here, since Integer.parseInt throws on
                // anything else.
                updateOnSuccess(memberOffer.csTransactionID, Integer.parseInt(memberOffer.csPoints));
            } else {
                populateMemberOffer();
            }

            if (!memberOfferObj.isMultiUse) {
                textDealType.setVisibility(View.VISIBLE);
            }
        } else if (campaignOfferObj != null) {
            if (campaignOfferObj.isOfferRedeemed) {
                updateOnSuccess(campaignOffer.csTransactionID, 0);
            } else {
                populateCampaignOffer();
            }
        }

        // Runs for both offer kinds, and also when both are null, so merchantBranchInfo and its
        // csOfferDetail must not be null.
        populateOfferTerms();
    }

    /**
     * Shows the offer detail, collapsed to two lines with a "more" toggle when its full text wraps
     * onto more than two lines.
     */
    private void populateOfferTerms() {
        textOfferDetail.setText(merchantBranchInfo.csOfferDetail);
        // Max lines are reset to unlimited before measuring, because an earlier call or the
        // textMore toggle may have left them at 2, which would cap getLineCount at 2 and keep
        // textMore hidden.
        textOfferDetail.setMaxLines(Integer.MAX_VALUE);

        if (merchantBranchInfo.csOfferDetail.length() > 0) {
            offerDetailLayout.setVisibility(View.VISIBLE);
        } else {
            offerDetailLayout.setVisibility(View.GONE);
        }
        // The line count is only meaningful after the TextView has been laid out, so measuring is
        // posted to run after the layout pass instead of right after setText.
        textOfferDetail.post(new Runnable() {
            @Override
            public void run() {
                nOfferDetailRows = textOfferDetail.getLineCount();
                if (nOfferDetailRows > 2) {
                    textOfferDetail.setMaxLines(2);
                    textMore.setText(getResources().getString(R.string.id_more));
                    textMore.setVisibility(View.VISIBLE);
                } else {
                    textMore.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Fills the entry screen for a member offer: merchant header, offer name and icon, cashier
     * prompt, saving, up to two restriction rows, gift icon and prize cell, and then resets the
     * PIN entry.
     */
    public void populateMemberOffer() {
        textMerchantNameTitle.setText(merchantBranchInfo.csMerchantName);
        textCategoryName.setText(merchantBranchInfo.csCategory);

        CommonMethods.showImage(myContext, memberOffer.csTypeIcon, imageOffer);
        textDealName.setText(memberOffer.csName);

        // The resource is a format pattern whose placeholder takes the merchant name.
        String cashierPin = String.format(getResources().getString(R.string.id_get_pin_cashier), merchantBranchInfo.csMerchantName);
        textMerchantName.setText(cashierPin);
        // The saving and currency are joined with one space, e.g. averageSaving 25 gives "25 "
        // followed by csCurrency.
        textSavePrice.setText(memberOffer.averageSaving + " " + merchantBranchInfo.csCurrency);
        // Only the first two restrictions are shown: one restriction shows row 1 and hides row 2,
        // two or more fill both rows.
        if (memberOffer.restrictions.size() > 0) {
            layoutAttribute1.setVisibility(View.VISIBLE);
            textAttributeName1.setText(memberOffer.restrictions.get(0).csName);
            CommonMethods.showImage(myContext, memberOffer.restrictions.get(0).csImageURL, imageOfferAttribute1);
            if (memberOffer.restrictions.size() > 1) {
                layoutAttribute2.setVisibility(View.VISIBLE);
                textAttributeName2.setText(memberOffer.restrictions.get(1).csName);
                CommonMethods.showImage(myContext, memberOffer.restrictions.get(1).csImageURL, imageOfferAttribute2);
            } else {
                layoutAttribute2.setVisibility(View.GONE);
            }
        }

        // Same condition that onClick checks for imageGift, so the icon only shows when tapping it
        // will actually open the gift flow.
        if (memberOffer.isOfferRedeemed || memberOffer.isMeGifted || memberOffer.isMultiUse) {
            imageGift.setVisibility(View.GONE);
        } else {
            imageGift.setVisibility(View.VISIBLE);
        }

        setTextRulesColor();
        // openRedeemScreen runs last so the PIN boxes are empty and the entry layout is visible
        // whenever a fresh offer is shown.
        openRedeemScreen();

        populatePrizeCampaignCell();
    }

    /**
     * Campaign path of the entry screen: it sets a validity line from offerEndTime and hides both
     * restriction rows. The gift icon stays hidden from the reset in updateScreenData.
     */
    public void populateCampaignOffer() {
        CommonMethods.showImage(myContext, campaignOffer.csTypeIcon, imageOffer);
        textDealName.setText(campaignOffer.csName);

        String cashierPin = String.format(getResources().getString(R.string.id_get_pin_cashier), merchantBranchInfo.csMerchantName);
        textMerchantName.setText(cashierPin);
        textSavePrice.setText(campaignOffer.averageSaving + " " + merchantBranchInfo.csCurrency);

        // The end time is passed through CommonMethods.getDateFromTimeStamp and appended after the
        // "valid to" label and a space.
        textValidity.setText(getResources().getString(R.string.id_valid_to) + " " + CommonMethods.getDateFromTimeStamp(campaignOffer.offerEndTime));

        layoutAttribute1.setVisibility(View.GONE);
        layoutAttribute2.setVisibility(View.GONE);

        setTextRulesColor();
        openRedeemScreen();
    }

    /**
     * Builds the rules line as prefix, space, then link text. The prefix is black and the link
     * part is underlined, coloured with the app theme colour, and opens WebViewActivity when
     * tapped.
     */
    public void setTextRulesColor() {
        String concatTextPlus = getResources().getString(R.string.id_offers_subject) + " ";
        String termsString = getResources().getString(R.string.id_rules_use);
        Spannable spanRTxt = new SpannableString(concatTextPlus + termsString);

        // Span offsets come from string lengths: with a 7-character prefix plus the space (8) and
        // a 10-character link, black covers [0,8) and the link spans cover [8,18).
        spanRTxt.setSpan(new ForegroundColorSpan(Color.BLACK), 0, concatTextPlus.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ClickableSpan termsAndConditionSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Open the rules of use
                startActivity(new Intent(myContext, WebViewActivity.class));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
            }
        };
        spanRTxt.setSpan(termsAndConditionSpan, concatTextPlus.length(),
                (concatTextPlus + termsString).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanRTxt.setSpan(new ForegroundColorSpan(CommonMethods.getAppColor(R.color.app_theme_color, myContext)), concatTextPlus.length(),
                (concatTextPlus + termsString).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textRules.setText(spanRTxt);
        // ClickableSpan only receives taps when the TextView uses LinkMovementMethod; the
        // transparent highlight stops the link area flashing when it is pressed.
        textRules.setMovementMethod(LinkMovementMethod.getInstance());
        textRules.setHighlightColor(Color.TRANSPARENT);
    }

    /**
     * layoutDone is only visible on the success screen, so the host is told to refresh (true)
     * exactly when the member left after a redemption.
     */
    public void backToPreviousScreen(){
        if (layoutDone.getVisibility()== View.VISIBLE){
            mListener.onBackClick(true,merchantBranchInfo);
        }else{
            mListener.onBackClick(false,merchantBranchInfo);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageBack:
                backToPreviousScreen();
                break;
            case R.id.imageGift:
                // Same guard as the icon visibility in populateMemberOffer, so a redeemed,
                // received-as-gift or multi-use offer does nothing on tap.
                if (memberOffer.isOfferRedeemed || memberOffer.isMeGifted || memberOffer.isMultiUse) {
                    // This offer can't be gifted
                } else {
                    // The gift module gets a one-item list with this offer, and after a successful
                    // gift the user is sent back the same way the back button does it.
                    GiftOfferModule giftOfferModule = new GiftOfferModule(getActivity(), inflater,
                            merchantBranchInfo.csMerchantName, nUsedGifts);
                    giftOfferModule.setOnGiftEventListener(new GiftOfferModule.OnGiftEventListener() {
                        @Override
                        public void onOffersGifted() {
                            backToPreviousScreen();
                        }
                    });
                    ArrayList<MemberOffer> memberOffers=new ArrayList<>();
                    memberOffers.add(memberOffer);
                    giftOfferModule.openGiftOfferList(memberOffers);
                }
                break;
            case R.id.layoutDone:
                backToPreviousScreen();
                break;
            case R.id.reportIssueLayout:
                openProblemPopup();
                break;
            case R.id.textMore:
                // Toggles between two lines and the measured full line count; a max of more than 2
                // means the text is expanded, so the tap collapses it, and the other way round.
                if (nOfferDetailRows > 2) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textOfferDetail.getLayoutParams();
                    if (textOfferDetail.getMaxLines() > 2) {
                        textOfferDetail.setMaxLines(2);
                        textMore.setText(getResources().getString(R.string.id_more));
                    } else {
                        textOfferDetail.setMaxLines(nOfferDetailRows);
                        textMore.setText(getResources().getString(R.string.id_less));
                    }
                }
                break;
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
            case R.id.editTextCode1:
                if (hasFocus) {
                    setFocus(editTextHidden);
                    CommonMethods.showSoftKeyboard(editTextHidden, getActivity());
                }
                break;
            case R.id.editTextCode2:
                if (hasFocus) {
                    setFocus(editTextHidden);
                    CommonMethods.showSoftKeyboard(editTextHidden, getActivity());
                }
                break;
            case R.id.editTextCode3:
                if (hasFocus) {
                    setFocus(editTextHidden);
                    CommonMethods.showSoftKeyboard(editTextHidden, getActivity());
                }
                break;
            case R.id.editTextCode4:
                if (hasFocus) {
                    setFocus(editTextHidden);
                    CommonMethods.showSoftKeyboard(editTextHidden, getActivity());
                }
                break;
        }
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (view.getId()) {
                case R.id.editTextHidden:
                    // Clears the box that matches the current length and removes the last
                    // character. Example: text "123" clears box 3, then setting "12" fires
                    // onTextChanged with length 2, which rewrites box 2 and clears boxes 3 and 4.
                    if (keyCode == KeyEvent.KEYCODE_DEL) {
                        if (editTextHidden.getText().length() == 4) {
                            editTextCode4.setText("");
                        } else if (editTextHidden.getText().length() == 3) {
                            editTextCode3.setText("");
                        } else if (editTextHidden.getText().length() == 2) {
                            editTextCode2.setText("");
                        } else if (editTextHidden.getText().length() == 1) {
                            editTextCode1.setText("");
                        }
                        if (editTextHidden.length() > 0) {
                            editTextHidden.setText(editTextHidden.getText().subSequence(0, editTextHidden.length() - 1));
                        }
                        editTextHidden.setSelection(editTextHidden.length());
                        // Consumed, even when the text is already empty, so the field's default
                        // delete does not remove a second character.
                        return true;
                    }
                    break;
                default:
                    return false;
            }
        }
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // When any Arabic-Indic digit is present, the converted text is written back into the
        // field. That write fires onTextChanged again with the ASCII digits, and the box-filling
        // branch below then runs on the converted string.
        if (s.toString().contains("٠") || s.toString().contains("١") || s.toString().contains("٢") ||
                s.toString().contains("٣") || s.toString().contains("٤") || s.toString().contains("٥") ||
                s.toString().contains("٦") || s.toString().contains("٧") || s.toString().contains("٨") ||
                s.toString().contains("٩")) {
            // arabic numbers to english numbers
            s = s.toString().replaceAll("١", "1").replaceAll("٢", "2")
                    .replaceAll("٣", "3").replaceAll("٤", "4").replaceAll("٥", "5")
                    .replaceAll("٦", "6").replaceAll("٧", "7").replaceAll("٨", "8")
                    .replaceAll("٩", "9").replaceAll("٠", "0");
            editTextHidden.setText(s);
            // Keeps the cursor at the end after the replacement, so the next typed digit is
            // appended.
            editTextHidden.setSelection(s.length());
        } else {
            // Each length fills the box for the newest digit and clears the boxes after it. Typing
            // "4821" fills box 1 with "4", then box 2 with "8", box 3 with "2" and box 4 with "1";
            // the fourth digit also hides the keyboard and submits. Lengths above 4 match no
            // branch.
            int nLength = s.length();
            if (nLength == 0) {
                editTextCode1.setText("");
            } else if (nLength == 1) {
                editTextCode1.setText("" + s.charAt(0));
                editTextCode2.setText("");
                editTextCode3.setText("");
                editTextCode4.setText("");
            } else if (nLength == 2) {
                editTextCode2.setText("" + s.charAt(1));
                editTextCode3.setText("");
                editTextCode4.setText("");
            } else if (nLength == 3) {
                editTextCode3.setText("" + s.charAt(2));
                editTextCode4.setText("");
            } else if (nLength == 4) {
                editTextCode4.setText("" + s.charAt(3));
                CommonMethods.hideSoftKeyboard(getActivity());
                sendPinCode();
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) { }

    /**
     * Makes the field focusable in both touch and non-touch mode before requesting focus, then
     * moves the cursor to the end; a null field is ignored.
     */
    public static void setFocus(EditText editText) {
        if (editText == null)
            return;

        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        editText.setSelection(editText.getText().length());
    }

    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * builds the fragment, and the replies sendPinCode posts from its worker thread are handled
     * there. what 1 carries a JSONObject, what 0 an error string, and the progress dialog is
     * dismissed first for every message.
     */
    Handler responseHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            progressDialog.dismiss();
            if (msg.what == 1) {
                try {
                    JSONObject jsonObj = (JSONObject) msg.obj;

                    if (jsonObj.has("success")) {
                        String errorDesc = "";
                        if (jsonObj.getInt("success") == APIErrorCodes.SUCCESS) {
                            progressDialog.dismiss();
                            if (jsonObj.has("data")) {
                                JSONObject jsonBrandObj = jsonObj.getJSONObject("data");

                                // The reply's data object must contain "tid", shown as the redeem
                                // code, and an integer "points"; a missing key throws
                                // JSONException, whose message is then shown.
                                String uniqueID = jsonBrandObj.getString("tid");
                                int nPoints = jsonBrandObj.getInt("points");
                                updateOnSuccess(uniqueID, nPoints);

                                // This runs after updateOnSuccess because that method hides
                                // prizeSuccessLayout; the prize banner needs a single-use member
                                // offer together with a "Prize" campaign offer.
                                if (memberOffer != null && !memberOffer.isMultiUse &&
                                        campaignOffer != null && campaignOffer.csCampaignType.equalsIgnoreCase("Prize")) {
                                    prizeSuccessLayout.setVisibility(View.VISIBLE);
                                    CommonMethods.showImage(myContext, campaignOffer.csIcon, imagePrizeLogo);
                                }
                            }
                        } else if (jsonObj.getInt("success") == APIErrorCodes.EXPIRE_TOKEN) {
                            // On an expired token the refresh call re-runs sendPinCode with the
                            // same hidden-field PIN once it succeeds.
                            resendTokenRequest();
                        } else if ((jsonObj.getInt("success") == APIErrorCodes.REGISTER_OTHER_DEVICE) ||
                                (jsonObj.getInt("success") == APIErrorCodes.USER_NOT_FOUND)) {
                            String msgDesc = jsonObj.getString("description");

                            // Stored preferences are reset before the dialog is shown when the
                            // account is registered on another device or the user is not found.
                            myPreferences.resetPreferences();

                            CommonMethods.showMessageRegisterOtherBox(getActivity(), msgDesc);
                        } else {
                            progressDialog.dismiss();

                            if (jsonObj.has("description")) {
                                errorDesc = jsonObj.getString("success");
                                errorDesc = jsonObj.getString("description");
                                CommonMethods.showMessageBox("", errorDesc, myContext);
                            }
                        }
                    } else {
                        progressDialog.dismiss();
                    }
                } catch (JSONException exp) {
                    progressDialog.dismiss();
                    CommonMethods.showMessageBox("", exp.getMessage(), myContext);
                }
            } else if (msg.what == 0) {
                progressDialog.dismiss();
                String sError = (String) msg.obj;
                CommonMethods.showMessageBox("", sError, myContext);
            }
        }
    };

    /**
     * Checks network availability and shows a blocking loading dialog, then builds and posts the
     * redeem request on a new thread. The result goes back through responseHandler: HTTP 200 as
     * parsed JSON (what 1), other statuses as "Response Code = N" (what 0), a null response as
     * what -1, which responseHandler only uses to dismiss the progress dialog.
     */
    public void sendPinCode() {
        boolean isWiFi = CommonMethods.isNetworkAvailable(myContext);
        if (!isWiFi) {
            CommonMethods.showMessageBox("", getResources().getString(R.string.id_network_error_message), myContext);
            return;
        }

        // A new dialog is only created when none is showing, so a repeated call does not stack a
        // second dialog on top of the first.
        if ((progressDialog == null) || (!progressDialog.isShowing())) {
            progressDialog = ProgressDialog.show(myContext, "", myContext.getResources().getString(R.string.id_loading), true);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpAppRequest httpReq = new HttpAppRequest(myContext);
                try {
                    Map<String, AppParam> keyValuePairs_ = new HashMap<>();

                    AppParam appParam = new AppParam();
                    appParam.csParam = myPreferences.getToken();
                    keyValuePairs_.put("token", appParam);

                    // The request carries token, offerid, type, merchantid, branchid and pincode;
                    // when both offers are null, offerid and type are left out.
                    if (memberOffer != null) {
                        appParam = new AppParam();
                        appParam.csParam = memberOffer.csId;
                        keyValuePairs_.put("offerid", appParam);

                        appParam = new AppParam();
                        // Type priority is gift (3), then a redeemed offer with points enabled and
                        // not yet used by points (4), then plain member redemption (1); a campaign
                        // offer always sends 2.
                        if (isGiftOffer) {
                            appParam.csParam = GIFT_TYPE_ID;
                        } else if (memberOffer.isOfferRedeemed && memberOffer.isPointsRedeemEnable
                                && !memberOffer.isAlreadyRedeemByPoints) {
                            appParam.csParam = POINTS_TYPE_ID;//Redeem by Points
                        } else {
                            appParam.csParam = MEMBER_TYPE_ID;
                        }
                        keyValuePairs_.put("type", appParam);
                    } else if (campaignOffer != null) {
                        appParam = new AppParam();
                        appParam.csParam = campaignOffer.csId;
                        keyValuePairs_.put("offerid", appParam);

                        appParam = new AppParam();
                        appParam.csParam = CAMPAIGN_TYPE_ID;
                        keyValuePairs_.put("type", appParam);
                    }

                    appParam = new AppParam();
                    appParam.csParam = merchantBranchInfo.csMerchantId;
                    keyValuePairs_.put("merchantid", appParam);

                    appParam = new AppParam();
                    appParam.csParam = merchantBranchInfo.csBranchId;
                    keyValuePairs_.put("branchid", appParam);

                    appParam = new AppParam();
                    appParam.csParam = editTextHidden.getText().toString().trim();
                    keyValuePairs_.put("pincode", appParam);

                    AppResponse appResponse = httpReq.postJSONData(MyApplication.RELEASE_MODE.getBaseURL() + "redeem.json",
                            keyValuePairs_, true);

                    if (appResponse != null && appResponse.getStatusCode() == HttpURLConnection.HTTP_OK) {
                        String responseData = appResponse.getContentData();
                        JSONObject jsonObj = new JSONObject(responseData);

                        responseHandler.obtainMessage(1, jsonObj).sendToTarget();
                    } else {
                        if (appResponse != null) {
                            String mes = "Response Code = " + appResponse.getStatusCode();
                            responseHandler.obtainMessage(0, mes).sendToTarget();
                        } else {
                            responseHandler.sendEmptyMessage(-1);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    String errorMessage = ex.getMessage();
                    responseHandler.obtainMessage(0, errorMessage).sendToTarget();
                }
            }
        }).start();
    }

    /**
     * Refreshes the session token using the stored phone number. On success it resubmits the PIN;
     * on failure it resets preferences and shows the device dialog only for REGISTER_OTHER_DEVICE,
     * and dismisses a progress dialog that is still showing.
     */
    public void resendTokenRequest() {
        RefreshTokenAPICall refreshTokenAPICall;
        refreshTokenAPICall = new RefreshTokenAPICall(myContext);
        refreshTokenAPICall.setListener(new RefreshTokenAPICall.RefreshTokenListener() {
            @Override
            public void OnSuccess() {
                sendPinCode();
            }

            @Override
            public void OnFail(int nStatus, String message) {
                if (nStatus == APIErrorCodes.REGISTER_OTHER_DEVICE) {
                    myPreferences.resetPreferences();

                    CommonMethods.showMessageRegisterOtherBox(getActivity(), message);
                }
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
        refreshTokenAPICall.refreshToken(myPreferences.getPhoneNumber());
    }

    /**
     * Switches to the entry state and empties all five code fields. Clearing the hidden field also
     * fires onTextChanged with length 0.
     */
    public void openRedeemScreen() {
        redeemLayout.setVisibility(View.VISIBLE);
        reportIssueLayout.setVisibility(View.VISIBLE);
        textDealName.setVisibility(View.VISIBLE);
        redeemSuccessLayout.setVisibility(View.GONE);
        layoutDone.setVisibility(View.GONE);

        editTextCode1.setText("");
        editTextCode2.setText("");
        editTextCode3.setText("");
        editTextCode4.setText("");
        editTextHidden.setText("");
    }

    /**
     * Switches to the success state and shows uniqueId as the redeem code. The prize banner and
     * both points views are hidden here, so any caller that wants the banner must show it after
     * this call.
     */
    public void updateOnSuccess(String uniqueId, int nPoints) {
        redeemLayout.setVisibility(View.GONE);
        reportIssueLayout.setVisibility(View.GONE);
        layoutDone.setVisibility(View.VISIBLE);

        textRedeemCode.setText(uniqueId);
        redeemSuccessLayout.setVisibility(View.VISIBLE);
        prizeSuccessLayout.setVisibility(View.GONE);
        // Redraws the offer icon and name from whichever offer is set, member first, so the
        // success screen matches the entry screen it replaces.
        if (memberOffer != null) {
            CommonMethods.showImage(myContext, memberOffer.csTypeIcon, imageOffer);
            textDealName.setText(memberOffer.csName);
        } else if (campaignOffer != null) {
            CommonMethods.showImage(myContext, campaignOffer.csTypeIcon, imageOffer);
            textDealName.setText(campaignOffer.csName);
        }

        textYouEarned.setVisibility(View.GONE);
        textPoints.setVisibility(View.GONE);
    }

    /**
     * Shows the branch's complaint message with Cancel, which only closes the dialog, and a "still
     * not fixed" button that opens ReportIssueActivity with the branch and merchant ids as extras;
     * a failure while building the dialog is printed and not shown to the user.
     */
    public void showReportIssueMessageBox() {
        try {
            String exceptionMessage = merchantBranchInfo.csComplaintMessage;
            new AlertDialog.Builder(new ContextThemeWrapper(myContext, android.R.style.Theme_DeviceDefault_Light_Dialog))
                    .setTitle("")
                    .setMessage(exceptionMessage)
                    .setPositiveButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {

                        }
                    })
                    .setNegativeButton(R.string.id_still_not_fixed, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            Intent intentReportIssue = new Intent(myContext, ReportIssueActivity.class);
                            intentReportIssue.putExtra("csBranchId", merchantBranchInfo.csBranchId);
                            intentReportIssue.putExtra("csMerchantId", merchantBranchInfo.csMerchantId);
                            startActivity(intentReportIssue);
                        }
                    })
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The report-issue tap opens HaveProblemPopup for this merchant and branch with the complaint
     * message, and takes no further action here on submit.
     */
    public void openProblemPopup() {
        HaveProblemPopup haveProblemPopup = new HaveProblemPopup(getActivity(), inflater);
        haveProblemPopup.setOnSubmitListener(new HaveProblemPopup.OnSubmitListener() {
            @Override
            public void onSubmit() { }
        });
        haveProblemPopup.initPopup(merchantBranchInfo.csMerchantId,
                merchantBranchInfo.csBranchId, merchantBranchInfo.csComplaintMessage);
    }

    /**
     * Implemented by the host. onBackClick receives true when the user leaves from the success
     * screen, together with the branch that was shown.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
        void onBackClick(boolean update,MerchantBranchInfo branch);
    }
}
