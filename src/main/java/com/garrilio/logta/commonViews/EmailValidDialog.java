/*
 * A Dialog subclass built from a view-binding layout with no title bar. Its OK text dismisses it.
 * Its how-to-register view starts RegisterCompanyActivity from the stored context and leaves the
 * dialog open.
 */
package com.garrilio.logta.commonViews;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.garrilio.logta.R;
import com.garrilio.logta.activity.login.RegisterCompanyActivity;
import com.garrilio.logta.databinding.DialogEmailValidBinding;

public class EmailValidDialog extends Dialog implements View.OnClickListener {
    private final String TAG = this.getClass().getSimpleName();
    private final DialogEmailValidBinding binding;
    private final Context context;

    public EmailValidDialog(Context context) {
        super(context);
        this.context = context;
        // The binding is inflated in the constructor, so its views already exist when onCreate
        // sets the content view and wires the listeners.
        binding = DialogEmailValidBinding.inflate(LayoutInflater.from(context));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features cannot be requested once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(binding.getRoot());
        binding.textOK.setOnClickListener(this);
        binding.viewHowToRegister.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Log.d(TAG, TAG + " class onClick: view_clicked " + v.getId());
        int id = v.getId();
        if (id == R.id.textOK) {
            dismiss();
        } else if (id == R.id.viewHowToRegister) {
            Intent intent = new Intent(context, RegisterCompanyActivity.class);
            context.startActivity(intent);
        }
    }
}
