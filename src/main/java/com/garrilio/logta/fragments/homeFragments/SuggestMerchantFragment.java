/*
 * Form that sends a merchant suggestion, made of a name and a note, to the server. Tapping send
 * checks that both fields are non-blank, then sendSuggestMerchant shows a modal progress dialog
 * and posts the data on a background thread. The result comes back through responseHandler, which
 * closes the dialog, returns to the host through onBackClick on success, and otherwise shows the
 * error in a message box. The dialog field is shared: sendSuggestMerchant creates it and the
 * handler dismisses it.
 */
package com.garrilio.logta.fragments.homeFragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.garrilio.logta.R;
import com.garrilio.logta.classes.AppParam;
import com.garrilio.logta.classes.AppResponse;
import com.garrilio.logta.utils.APIErrorCodes;
import com.garrilio.logta.utils.CommonMethods;
import com.garrilio.logta.utils.HttpAppRequest;
import com.garrilio.logta.utils.MyApplication;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SuggestMerchantFragment extends Fragment implements View.OnClickListener {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    /**
     * Used both by the back icon and after a successful send, without a null check.
     */
    private OnFragmentInteractionListener mListener;

    Context myContext;
    View FragmentView;

    ImageView imageBack;
    EditText editName;
    EditText editNote;
    LinearLayout layoutSend;

    ProgressDialog progressDialog;

    public SuggestMerchantFragment() {
        // Required empty public constructor
    }

    public static SuggestMerchantFragment newInstance(String param1, String param2) {
        SuggestMerchantFragment fragment = new SuggestMerchantFragment();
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        CommonMethods.updateAppLanguage(getContext());
        FragmentView = inflater.inflate(R.layout.fragment_suggest_merchant, container, false);
        init();
        return FragmentView;
    }


    /**
     * Callbacks to the screen hosting this fragment, set through setListener.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
        void onBackClick();
    }

    public void setListener(OnFragmentInteractionListener listener)
    {
        this.mListener = listener;
    }


    public void init()
    {
        myContext = getContext();
        editName = (EditText) FragmentView.findViewById(R.id.editName);
        editNote = (EditText) FragmentView.findViewById(R.id.editNote);

        imageBack = (ImageView)FragmentView.findViewById(R.id.imageBack);
        layoutSend = (LinearLayout)FragmentView.findViewById(R.id.layoutSend);

        imageBack.setOnClickListener(this);
        layoutSend.setOnClickListener(this);
    }

    public void updateScreenData()
    {
    }

    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        switch(id)
        {
            case R.id.imageBack:
            mListener.onBackClick();
            break;

            case R.id.layoutSend:
            // Both fields are trimmed, so a name of only spaces counts as empty. The name is
            // checked first, so when both fields are empty only the name error is shown.
            String csName = editName.getText().toString().trim();
            String csNote = editNote.getText().toString().trim();
            if(csName.length() <= 0)
            {
                CommonMethods.showMessageBox("",getString(R.string.id_error_provide_name),myContext);
            }
            else if(csNote.length() <= 0)
            {
                CommonMethods.showMessageBox("",getString(R.string.id_error_provide_notes),myContext);
            }
            else{
                sendSuggestMerchant(csName,csNote);
            }
            break;
        }
    }

    /**
     * Created with no Looper argument, it handles messages on the thread that built the fragment.
     * what 1 carries the parsed JSON reply and what 0 carries an error string; any other code,
     * such as the -1 sent when no response came back, only dismisses the dialog.
     */
    Handler responseHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The dialog is dismissed before each outcome is handled.
            progressDialog.dismiss();
            if(msg.what == 1)
            {
                try {
                    JSONObject jresponse = (JSONObject)msg.obj;
                    if(jresponse.has("success"))
                    {
                        // A reply with no "success" key, or a failed reply with no "description"
                        // key, shows nothing.
                        if(jresponse.getInt("success") == APIErrorCodes.SUCCESS)
                        {
                            mListener.onBackClick();
                        }
                        else if(jresponse.has("description")) {
                            jresponse.getString("success");
                            CommonMethods.showMessageBox("", jresponse.getString("description"),myContext);
                        }
                    }
                } catch (JSONException e) {
                    CommonMethods.showMessageBox("", e.getMessage(),myContext);
                }

            }
            else if(msg.what == 0)
            {
                CommonMethods.showMessageBox("", (String)msg.obj,myContext);
            }

        };
    };


    public void sendSuggestMerchant(String csName, String csNotes)
    {
        // First check if the network is available or not
        if (!CommonMethods.isNetworkAvailable(myContext))
        {
            CommonMethods.showMessageBox("", getResources().getString(R.string.id_network_error_message), myContext);
            return;
        }

        // An existing dialog that is still showing is reused, so repeated taps do not stack
        // dialogs. It cannot be cancelled, so the user waits for the reply.
        if (progressDialog == null || !progressDialog.isShowing())
        {
            progressDialog = ProgressDialog.show(myContext, "", myContext.getResources().getString(R.string.id_loading), true);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }

        // The request runs off the main thread, since Android does not allow network calls on the
        // main thread; results go back only through the handler.
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {

                HttpAppRequest mHttpRequest = new HttpAppRequest(myContext);
                try {
                    // The server receives the two values under the keys "name" and "notes".
                    HashMap<String, AppParam> mapParams = new HashMap<>();
                    AppParam paramName = new AppParam();
                    paramName.csParam = csName;
                    mapParams.put("name", paramName);

                    AppParam paramNotes = new AppParam();
                    paramNotes.csParam = csNotes;
                    mapParams.put("notes", paramNotes);

                    AppResponse response = mHttpRequest.postJSONData(MyApplication.RELEASE_MODE.getBaseURL() + "suggest_merchant.json",mapParams,true);

                    // Only status 200 is read as a reply. For example, a 500 becomes a what 0
                    // message with the text "Response Code = 500".
                    if (response != null && response.getStatusCode() == 200)
                    {
                        String csResponse = response.getContentData();
                        // Parsing runs on the background thread, and a body that is not valid JSON
                        // throws into the catch below, which reports the error as a what 0
                        // message.
                        JSONObject jresponse = new JSONObject(csResponse);
                        responseHandler.obtainMessage(1, jresponse).sendToTarget();
                    }
                    else
                    {
                        if (response != null)
                            responseHandler.obtainMessage(0, "Response Code = " + response.getStatusCode()).sendToTarget();
                        else
                            responseHandler.sendEmptyMessage(-1);
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    String csError = e.getMessage();
                    responseHandler.obtainMessage(0, csError).sendToTarget();
                }
            }
        }).start();
    }
}
