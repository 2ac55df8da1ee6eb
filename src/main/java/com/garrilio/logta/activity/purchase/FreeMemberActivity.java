/*
 * Shows the user's promo code, its description and image, and lets them copy or share the promo
 * message, pick another code, or switch the text between English and Arabic. Every load goes
 * through getPromoCodeText, which shows a progress dialog and posts to the server on a worker
 * thread. The worker hands the outcome to responseHandler on the main thread as message 1 (parsed
 * JSON), 0 (error text) or -1 (no response). The handler then fills the fields and views and
 * starts downloadImage when a picture path came back, or calls resendTokenRequest to refresh an
 * expired token and repeat the call. apiCallEnum records which request was last started, so the
 * repeat after a token refresh knows what to send.
 */
package com.garrilio.logta.activity.purchase;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.garrilio.logta.R;
import com.garrilio.logta.classes.AppParam;
import com.garrilio.logta.classes.AppResponse;
import com.garrilio.logta.commonViews.NewPromoCodePopup;
import com.garrilio.logta.utils.APIErrorCodes;
import com.garrilio.logta.utils.CommonMethods;
import com.garrilio.logta.utils.HttpAppRequest;
import com.garrilio.logta.utils.MyApplication;
import com.garrilio.logta.utils.MyPreferences;
import com.garrilio.logta.utils.RefreshTokenAPICall;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class FreeMemberActivity extends AppCompatActivity implements View.OnClickListener {

    FreeMemberActivity myContext;
    MyPreferences myPreferences;
    ProgressDialog progressDialog;

    ImageView imageBack;
    ImageView imageLogo;
    ImageView imageCopy;
    ImageView imageWhatsapp;
    ImageView imageShare;

    TextView textPromoCode;
    TextView textShareDesc;
    TextView textEnglish;
    TextView textArabic;

    LinearLayout layoutChoosePromo;

    /**
     * Filled only by a successful promo response and empty until then, so copy or share before the
     * first load sends an empty message.
     */
    String csPromoCode = "";
    String csPromoMessage = "";
    String csPromoDesc = "";
    String csPromoImage = "";
    /**
     * Absolute path of the saved promo image, written by downloadImage from its worker thread once
     * the JPEG is on disk.
     */
    String csPromoImagePath = "";

    /**
     * Chooses the language sent as the lang parameter and the tab shown as selected; set in init
     * from the saved membership language.
     */
    boolean isEnglish = false;

    /**
     * The request most recently started; a successful token refresh repeats the call only when
     * this is eGetPromo.
     */
    APICallEnum apiCallEnum = APICallEnum.eGetPromo;
    enum APICallEnum {
        eGetPromo(0),
        eUpdatePromo(1);

        private final int value;
        APICallEnum(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
        /**
         * Any integer other than 0 or 1 falls back to eGetPromo instead of failing.
         */
        public static APICallEnum fromInteger(int value) {
            switch (value) {
                case 0:
                    return eGetPromo;
                case 1:
                    return eUpdatePromo;
            }
            return eGetPromo;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView so the layout and strings it inflates use the chosen app
        // language.
        CommonMethods.updateAppLanguage(this);
        setContentView(R.layout.activity_free_member);
        init();
    }

    void init() {
        myContext               = this;
        myPreferences           = new MyPreferences(this);
        textPromoCode           = findViewById(R.id.textPromoCode);
        textShareDesc           = findViewById(R.id.textShareDesc);
        textEnglish             = findViewById(R.id.textEnglish);
        textArabic              = findViewById(R.id.textArabic);

        imageBack               = findViewById(R.id.imageBack);
        imageLogo               = findViewById(R.id.imageLogo);
        imageCopy               = findViewById(R.id.imageCopy);
        imageWhatsapp           = findViewById(R.id.imageWhatsapp);
        imageShare              = findViewById(R.id.imageShare);
        layoutChoosePromo       = findViewById(R.id.layoutChoosePromo);

        // An empty saved value counts as English, so a first visit defaults to English; any saved
        // value other than "en" (any case) selects Arabic.
        isEnglish = myPreferences.getMembershipLang().length() <= 0 ||
                myPreferences.getMembershipLang().equalsIgnoreCase("en");
        updateLangBar();

        imageBack.setOnClickListener(this);
        imageCopy.setOnClickListener(this);
        imageWhatsapp.setOnClickListener(this);
        imageShare.setOnClickListener(this);
        layoutChoosePromo.setOnClickListener(this);
        textEnglish.setOnClickListener(this);
        textArabic.setOnClickListener(this);

        // Loads the promo as soon as views and listeners exist; when offline it shows a message
        // box and sends nothing.
        getPromoCodeText();
    }

    @Override
    public void onClick(View view) {
        CommonMethods.hideSoftKeyboard(myContext);
        switch (view.getId()) {
            case R.id.imageBack:
                finish();
                break;
            case R.id.imageCopy:
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the full share message from the server, not only the code shown on
                // screen.
                ClipData clip               = ClipData.newPlainText("Copied Text", csPromoMessage);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(myContext, getResources().getString(R.string.id_promo_code_copy), Toast.LENGTH_LONG).show();
                break;
            case R.id.imageShare:
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, csPromoMessage);
                sendIntent.setType("text/plain");
                startActivity(Intent.createChooser(sendIntent, null));
                break;
            case R.id.imageWhatsapp:
                Intent whatsapp = new Intent(Intent.ACTION_SEND);
                whatsapp.setType("text/plain");
                // Limiting the intent to one package makes startActivity throw
                // ActivityNotFoundException when that app is absent, which the catch below turns
                // into a toast.
                whatsapp.setPackage("com.whatsapp");
                whatsapp.putExtra(Intent.EXTRA_TEXT, csPromoMessage);
                whatsapp.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    //Checking whether Whatsapp is installed or not
                    startActivity(whatsapp);
                } catch (android.content.ActivityNotFoundException ex) {
                    //Display toast message when WhatsApp application is not found in the device
                    Toast.makeText(myContext, getResources().getString(R.string.id_whats_app_not_installed), Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.layoutChoosePromo:
                choosePromoCode();
                break;
            case R.id.textEnglish:
                // Acts only on a real change: XOR with true flips isEnglish to true, then the
                // choice is saved, the tabs repainted and the text requested again in the new
                // language.
                if (!isEnglish) {
                    this.isEnglish = true ^ isEnglish;
                    myPreferences.setMembershipLang("en");
                    updateLangBar();
                    getPromoCodeText();
                }
                break;
            case R.id.textArabic:
                // Same flip as above in the other direction, saving "ar" before the reload so the
                // new request sends Arabic.
                if (isEnglish) {
                    this.isEnglish = true ^ isEnglish;
                    myPreferences.setMembershipLang("ar");
                    updateLangBar();
                    getPromoCodeText();
                }
                break;
        }
    }

    /**
     * The left tab stands for English and the right for Arabic; exactly one of them gets the
     * selected background, following isEnglish.
     */
    private void updateLangBar() {
        if (isEnglish) {
            textEnglish.setBackground(CommonMethods.getAppImageDrawable(R.drawable.lang_left_select, myContext));
            textArabic.setBackground(CommonMethods.getAppImageDrawable(R.drawable.lang_right_un_select, myContext));
        } else {
            textEnglish.setBackground(CommonMethods.getAppImageDrawable(R.drawable.lang_left_un_select, myContext));
            textArabic.setBackground(CommonMethods.getAppImageDrawable(R.drawable.lang_right_select, myContext));
        }
    }

    /**
     * Opens the popup seeded with the current code. When a code is picked it is shown at once and
     * the promo is fetched again, and a successful reply then replaces csPromoCode with the code
     * the server returns.
     */
    public void choosePromoCode() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        NewPromoCodePopup popup = new NewPromoCodePopup(myContext, inflater);
        popup.setListener(new NewPromoCodePopup.OnUpdateListener() {
            @Override
            public void onUpdate(String csPromoCode) {
                FreeMemberActivity.this.csPromoCode = csPromoCode;
                textPromoCode.setText(csPromoCode);
                getPromoCodeText();
            }
        });
        popup.initPopup(csPromoCode);
    }

    /**
     * A dialog that is already showing is reused, so a second call during a load, such as a
     * language switch, does not stack dialogs. The dialog stays up until responseHandler or a
     * failed token refresh dismisses it, and only Handler messages touch the UI from the worker.
     */
    public void getPromoCodeText(){
        if(!CommonMethods.isNetworkAvailable(myContext)) {
            CommonMethods.showMessageBox("", getResources().getString(R.string.id_network_error_message), myContext);
            return;
        }
        // Set before sending so a token refresh triggered by this reply repeats this request.
        apiCallEnum = APICallEnum.eGetPromo;
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = ProgressDialog.show(myContext, "", myContext.getResources().getString(R.string.id_loading), true);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                String error;
                HttpAppRequest appRequest = new HttpAppRequest(myContext);
                try {
                    // Parameters are built on the worker thread, so they use the isEnglish value
                    // at the moment the thread runs.
                    HashMap<String, AppParam> params = getPromoParams();
                    String URL = MyApplication.RELEASE_MODE.getBaseURL() + "get_promo_text.json";
                    AppResponse response = appRequest.postJSONData(URL, params, true);
                    // Only HTTP 200 bodies are parsed; a body that is not valid JSON throws and
                    // reaches the handler through the catch as message 0 with the exception text.
                    if (response != null && response.getStatusCode() == 200) {
                        String responseData = response.getContentData();
                        JSONObject object = new JSONObject(responseData);
                        responseHandler.obtainMessage(1, object).sendToTarget();
                    } else if (response != null) {
                        error = "Response Code = " + response.getStatusCode();
                        responseHandler.obtainMessage(0, error).sendToTarget();
                    } else {
                        // A null response sends -1, which only closes the dialog and shows no
                        // message.
                        responseHandler.sendEmptyMessage(-1);
                    }

                } catch (Exception exception) {
                    exception.printStackTrace();
                    error = exception.getMessage();
                    responseHandler.obtainMessage(0, error).sendToTarget();
                }
            }
        });
        thread.start();
    }

    /**
     * The token is added only when a non-empty one is saved, while lang is always sent: "en" when
     * isEnglish is true, otherwise "ar".
     */
    public HashMap<String, AppParam> getPromoParams() {
        HashMap<String, AppParam> params = new HashMap<>();

        AppParam token = new AppParam();
        token.csParam = myPreferences.getToken();
        if(myPreferences.getToken().length() > 0) {
            params.put("token", token);
        }

        AppParam lang = new AppParam();
        if(isEnglish)
            lang.csParam = "en";
        else
            lang.csParam = "ar";
        params.put("lang", lang);

        return params;
    }

    /**
     * Refreshes the token using the saved phone number. With isRunOnSuccess true, success repeats
     * the request named by apiCallEnum and leaves the dialog up for it; with false, success closes
     * the dialog and shows the success box. Any failure closes a showing dialog, and the
     * REGISTER_OTHER_DEVICE code also clears saved preferences and shows its message.
     */
    public void resendTokenRequest(final boolean isRunOnSuccess) {
        RefreshTokenAPICall tokenAPICall = new RefreshTokenAPICall(myContext);
        tokenAPICall.setListener(new RefreshTokenAPICall.RefreshTokenListener() {
            @Override
            public void OnSuccess() {
                if (isRunOnSuccess) {
                    if (apiCallEnum == APICallEnum.eGetPromo) {
                        getPromoCodeText();
                    }
                } else {
                    progressDialog.dismiss();
                    showSuccessMessageBox();
                }
            }

            @Override
            public void OnFail(int errorCode, String errorMessage) {
                if (errorCode == APIErrorCodes.REGISTER_OTHER_DEVICE) {
                    myPreferences.resetPreferences();
                    CommonMethods.showMessageRegisterOtherBox(myContext, errorMessage);
                }
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
        tokenAPICall.refreshToken(myPreferences.getPhoneNumber());
    }

    /**
     * Pressing OK returns RESULT_OK to the caller and closes this screen; an exception while
     * building or showing the dialog is printed and swallowed.
     */
    public void showSuccessMessageBox() {
        try {
            AlertDialog dialog =
                    new AlertDialog.Builder(new ContextThemeWrapper(myContext, android.R.style.Theme_DeviceDefault_Light_Dialog))
                            .setTitle("")
                            .setMessage(getResources().getString(R.string.id_member_added_successfully))
                            .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(
                                        DialogInterface dialog,
                                        int which) {
                                    setResult(RESULT_OK);
                                    finish();
                                }
                            })
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On a worker thread, fetches the base URL plus csPromoImage, re-encodes the picture as a
     * quality-100 JPEG named promo.jpg in the promo cache directory, and stores its path. A stream
     * that does not decode to a bitmap returns early and leaves the old path; IO errors are only
     * printed.
     */
    public void downloadImage(){
        if (!CommonMethods.isNetworkAvailable(myContext)) {
            String message = getResources().getString(R.string.id_network_error_message);
            CommonMethods.showMessageBox("", message, myContext);
            return;
        }

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                InputStream inputStream = null;
                OutputStream out = null;
                try {
                    URL url = new URL(MyApplication.RELEASE_MODE.getBaseURL() + csPromoImage);
                    connection = (HttpURLConnection) url.openConnection();
                    connection.setDoInput(true);
                    connection.connect();
                    inputStream = connection.getInputStream();
                    Bitmap bmp = BitmapFactory.decodeStream(inputStream);
                    if (bmp == null)
                        return;
                    File directory = CommonMethods.getCachePromoDirectoryPath(myContext);
                    File imageFile = new File(directory, "promo.jpg");
                    // An earlier promo.jpg is removed first, so the cache keeps only the latest
                    // image.
                    if (imageFile.exists())
                        imageFile.delete();

                    imageFile.createNewFile();

                    out = new FileOutputStream(imageFile);
                    bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.flush();
                    out.close();
                    csPromoImagePath = imageFile.getAbsolutePath();
                }  catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // Runs on every exit, including the early return when decoding fails, so the
                    // connection and streams are released in all cases.
                    closeQuietly(out);
                    closeQuietly(inputStream);
                    if (connection != null)
                        connection.disconnect();
                }
            }
        });
        thread.start();
    }

    /**
     * Accepts null and prints rather than throws on IOException, so cleanup in a finally block
     * never replaces the outcome of the try.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable == null)
            return;
        try {
            closeable.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Built on the main thread with the default constructor, so it uses that thread's looper and
     * handleMessage runs there.
     */
    Handler responseHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                try {
                    JSONObject object = (JSONObject) msg.obj;
                    // A reply with no "success" key only closes the dialog.
                    if (object.has("success")) {
                        if (object.getInt("success") == APIErrorCodes.SUCCESS) {
                            progressDialog.dismiss();
                            JSONObject jsonData = object.getJSONObject("data");
                            csPromoCode = jsonData.getString("code");
                            csPromoImage = jsonData.getString("picture");
                            csPromoMessage = jsonData.getString("message");
                            // promo_desc is optional and becomes an empty string when absent, but
                            // code, picture and message are required; a missing one throws
                            // JSONException, which the catch shows as a message box.
                            csPromoDesc = jsonData.has("promo_desc") ? jsonData.getString("promo_desc") : "";

                            textPromoCode.setText(csPromoCode);
                            textShareDesc.setText(csPromoDesc);

                            CommonMethods.showImage(myContext, csPromoImage, imageLogo);
                            // The image is shown from its path in any case, while a local copy is
                            // saved only when a non-empty picture path came back.
                            if(csPromoImage.length() > 0)
                                downloadImage();

                        } else if (object.getInt("success") == APIErrorCodes.EXPIRE_TOKEN) {
                            // Expired token: the dialog stays up while the token is refreshed and
                            // the get-promo call repeated.
                            resendTokenRequest(true);
                        } else if (object.getInt("success") == APIErrorCodes.REGISTER_OTHER_DEVICE ||
                                object.getInt("success") == APIErrorCodes.USER_NOT_FOUND) {
                            // For an account registered on another device or not found, saved
                            // preferences are cleared before the server's description is shown.
                            progressDialog.dismiss();
                            String message = object.getString("description");
                            myPreferences.resetPreferences();
                            CommonMethods.showMessageRegisterOtherBox(myContext, message);
                        } else if (object.has("description")) {
                            // Any other code that carries a description shows that description in
                            // a message box.
                            progressDialog.dismiss();
                            String nCode = object.getString("success");
                            String message = object.getString("description");
                            CommonMethods.showMessageBox("", message, myContext);
                        }
                    } else {
                        progressDialog.dismiss();
                    }

                } catch (JSONException e) {
                    progressDialog.dismiss();
                    String message = e.getMessage();
                    CommonMethods.showMessageBox("", message, myContext);
                }

            } else if (msg.what == 0) {
                progressDialog.dismiss();
                String error = (String) msg.obj;
                CommonMethods.showMessageBox("", error, myContext);

            } else if (msg.what == -1) {
                progressDialog.dismiss();
            }
        }
    };
}
