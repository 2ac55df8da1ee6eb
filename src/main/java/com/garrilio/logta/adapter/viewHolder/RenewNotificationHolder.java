/*
 * Holds the views of a renewal notification cell. They are found once at construction and exposed
 * as public fields, so an adapter can fill them directly when it binds the cell.
 */
package com.garrilio.logta.adapter.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrilio.logta.R;

public class RenewNotificationHolder extends AppViewHolder {
    public ImageView imageLogo;
    public TextView textNotification;
    public TextView textNotificationDate;
    public LinearLayout layoutRenew;

    public RenewNotificationHolder(View view) {
        super(view);
        imageLogo               = view.findViewById(R.id.imageLogo);
        textNotification        = view.findViewById(R.id.textNotification);
        textNotificationDate    = view.findViewById(R.id.textNotificationDate);
        layoutRenew             = view.findViewById(R.id.layoutRenew);
    }
}
