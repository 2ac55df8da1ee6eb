/*
 * Connects ItemTouchHelper to a SwipeListener: a left or right swipe hands the listener the row's
 * adapter position. While the row moves, onChildDraw paints the strip the row has uncovered in the
 * primary colour and draws a delete icon clipped to that strip. Dragging is turned off, so only
 * swipes reach this callback.
 */
package com.garrilio.logta.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilio.logta.R;

import java.util.EventListener;

/**
 * Swiping a row left or right reports its adapter position; the row is drawn over a coloured
 * background with a delete icon while it moves. Removing the item is up to the listener.
 */
public class SwipeToDeleteCallback extends ItemTouchHelper.SimpleCallback {

    public interface SwipeListener extends EventListener {
        void OnSwiped(int position);
    }

    SwipeListener swipeListener = null;
    private final ColorDrawable background;
    private final Drawable deleteIcon;

    public SwipeToDeleteCallback(Context context) {
        // Zero drag flags means rows can't be dragged to reorder; swipes are allowed both ways.
        super(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
        background = new ColorDrawable(CommonMethods.getAppColor(R.color.colorPrimary, context));
        deleteIcon = CommonMethods.getAppImageDrawable(android.R.drawable.ic_menu_delete, context);
    }

    public void setListener(SwipeListener listener) {
        swipeListener = listener;
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        // With no listener set, a swipe reaches no one here. The position can be
        // RecyclerView.NO_POSITION when the holder is no longer bound.
        if (swipeListener != null) swipeListener.OnSwiped(viewHolder.getAdapterPosition());
    }

    @Override
    public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        View item = viewHolder.itemView;
        if (dX != 0) {
            // The strip is the part the row has uncovered. Swiping right by dX = 120 gives left to
            // left + 120; swiping left by dX = -120 gives right - 120 to right.
            int left = dX > 0 ? item.getLeft() : item.getRight() + (int) dX;
            int right = dX > 0 ? item.getLeft() + (int) dX : item.getRight();
            background.setBounds(left, item.getTop(), right, item.getBottom());
            background.draw(c);
            if (deleteIcon != null) {
                int size = deleteIcon.getIntrinsicHeight();
                // The icon is centred vertically. The same margin puts it in from the edge the
                // swipe started at, using the intrinsic height for both sides.
                int margin = (item.getHeight() - size) / 2;
                int iconLeft = dX > 0 ? item.getLeft() + margin : item.getRight() - margin - size;
                deleteIcon.setBounds(iconLeft, item.getTop() + margin, iconLeft + size, item.getTop() + margin + size);
                c.save();
                // Early in a swipe the strip is narrower than margin plus icon, so clipping stops
                // the icon from drawing past it.
                c.clipRect(left, item.getTop(), right, item.getBottom());
                deleteIcon.draw(c);
                c.restore();
            }
        }
        // Super moves the row itself by dX; the background and icon above are drawn before that
        // call.
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }
}
