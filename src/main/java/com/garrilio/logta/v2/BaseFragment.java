package com.garrilio.logta.v2;

import android.content.Context;

import androidx.fragment.app.Fragment;

/**
 * Base fragment with the TAG and mContext fields that BaseActivity gives screens.
 */
public class BaseFragment extends Fragment {
    /**
     * Built from the runtime class, so ProfileFragmentV2 logs as "TAG_ISProfileFragmentV2".
     */
    protected final String TAG = "TAG_IS" + this.getClass().getSimpleName();
    /**
     * The host activity, set on attach.
     */
    protected Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }
}
