/*
 * A plain RecyclerView.ViewHolder that other holders, such as RenewNotificationHolder, extend.
 */
package com.garrilio.logta.adapter.viewHolder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class AppViewHolder extends RecyclerView.ViewHolder {
    public AppViewHolder(View view) {
        super(view);
    }
}
