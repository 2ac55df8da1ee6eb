/*
 * Shows categories in a grid of square cells and reports the back icon, the cart icon and each
 * cell tap to the host through the listener. init, run from onCreateView, builds the adapter over
 * the list held at that point, which starts empty. updateScreenData later swaps in a new list and
 * a new adapter, so it needs init to have run first, since it uses gridView and myContext.
 */
package com.garrilio.logta.fragments.homeFragments;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.garrilio.logta.R;
import com.garrilio.logta.classes.Category;
import com.garrilio.logta.classes.City;
import com.garrilio.logta.utils.CommonMethods;

import java.util.ArrayList;

public class CategoryListFragment extends Fragment implements View.OnClickListener {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    /**
     * Must be set before any tap, since every click handler calls it without a null check.
     */
    private OnFragmentInteractionListener mListener;

    View FragmentView;
    Context myContext;
    ImageView imageBack;
    ImageView imageCart;

    GridView gridView;
    /**
     * Starts empty, so the grid shows no cells until updateScreenData supplies a list.
     */
    ArrayList<Category> categories = new ArrayList<>();
    CategoryAdapter categoryAdapter = null;
    City defaultCity = null;

    public CategoryListFragment() {
        // Required empty public constructor
    }

    public static CategoryListFragment newInstance(String param1, String param2) {
        CategoryListFragment fragment = new CategoryListFragment();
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
        FragmentView = inflater.inflate(R.layout.fragment_category_list, container, false);
        init();
        return FragmentView;
    }


    /**
     * Callbacks to the screen hosting this fragment, set through setListener.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);

        void onBackClick();

        void onCartClick();

        void onCategoryClick(Category selectedCategory);
    }

    public void setListener(OnFragmentInteractionListener listener) {
        this.mListener = listener;
    }


    /**
     * Both icons share this fragment as their click listener, and onClick tells them apart by view
     * id.
     */
    public void init() {
        myContext = getContext();


        imageBack = (ImageView) FragmentView.findViewById(R.id.imageBack);
        imageCart = (ImageView) FragmentView.findViewById(R.id.imageCart);
        gridView = (GridView) FragmentView.findViewById(R.id.gridView);
        imageBack.setOnClickListener(this);
        imageCart.setOnClickListener(this);

        categoryAdapter = new CategoryAdapter(myContext, categories);
        gridView.setAdapter(categoryAdapter);
    }

    /**
     * Stores the caller's list itself rather than a copy, and builds a fresh adapter so the grid
     * shows the new contents.
     */
    public void updateScreenData(ArrayList<Category> categoryArrayList, City city) {
        categories = categoryArrayList;
        defaultCity = city;
        categoryAdapter = new CategoryAdapter(myContext, categories);
        gridView.setAdapter(categoryAdapter);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.imageBack:
                mListener.onBackClick();
                break;
            case R.id.imageCart:
                mListener.onCartClick();
                break;

        }
    }

    /**
     * Reads the fragment's categories field rather than the list passed to super, so the count and
     * the items always follow the fragment's current list.
     */
    public class CategoryAdapter extends ArrayAdapter<Category> {

        Context context;
        private LayoutInflater mInflater;

        public CategoryAdapter(Context context, ArrayList<Category> categories) {
            super(context, 0, categories);
            this.context = context;
        }

        @Override
        public int getCount() {
            return categories.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final Category category = categories.get(position);
            // A new cell is inflated on every call instead of reusing convertView.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.cell_category, parent, false);

            // three square cells per row
            AbsListView.LayoutParams params = (AbsListView.LayoutParams) convertView.getLayoutParams();
            // Sizes each cell to a third of the grid width, for example a 900 px grid gives 300 by
            // 300 cells.
            params.width = gridView.getWidth() / 3; //width
            params.height = gridView.getWidth() / 3; // height

            ViewHolder viewholder = new ViewHolder();
            //assign the cell's view references to the viewholder
            viewholder.textCategoryName = (TextView) convertView.findViewById(R.id.textCategoryName);
            viewholder.imageCategory = (ImageView) convertView.findViewById(R.id.imageCategory);
            viewholder.textCategoryName.setText(category.csName);
            CommonMethods.showImage(myContext, category.csImageURL, viewholder.imageCategory);
            //keep the viewholder as the view's tag
            convertView.setTag(viewholder);
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // category is captured per cell, so each tap reports the category of the cell
                    // that was tapped.
                    mListener.onCategoryClick(category);
                }
            });
            return convertView;
        }
    }

    /**
     * Holds one cell's name and image views and is stored as that cell's tag.
     */
    public static class ViewHolder {
        TextView textCategoryName;
        ImageView imageCategory;
    }
}
