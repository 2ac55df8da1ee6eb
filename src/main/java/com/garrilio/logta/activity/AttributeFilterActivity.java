/*
 * Shows a list of search attributes passed in by the launching intent, lets the user toggle each
 * one's selection, and returns the edited list as the activity result. onCreate reads the "csKey"
 * string and the "attributes" list from the intent, then init wires a vertical RecyclerView to the
 * inner AttributeAdapter. The adapter reads and changes that same attributes field. Tapping a row
 * flips its isSelected flag in place. Tapping the Done layout sends both extras back under the
 * same keys with RESULT_OK and finishes the activity.
 */
package com.garrilio.logta.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilio.logta.R;
import com.garrilio.logta.adapter.MembersOfferAdapter;
import com.garrilio.logta.classes.SearchAttribute;
import com.garrilio.logta.utils.CommonMethods;

import java.util.ArrayList;

public class AttributeFilterActivity extends AppCompatActivity {
    AttributeFilterActivity myContext;
    String csAttributeKey;
    ArrayList<SearchAttribute> attributes = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so the language update happens before the layout is
        // inflated.
        CommonMethods.updateAppLanguage(this);
        setContentView(R.layout.activity_attribute_filter);

        Intent intent = getIntent();
        if (intent != null) {
            csAttributeKey = intent.getStringExtra("csKey");
            // Unchecked cast: the extra must hold an ArrayList of SearchAttribute, because the
            // adapter indexes and sizes this field directly.
            attributes = (ArrayList<SearchAttribute>) intent.getSerializableExtra("attributes");

        }

        init();
    }

    public void init() {
        myContext = this;
        LinearLayout layoutDone = findViewById(R.id.layoutDone);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(myContext, LinearLayoutManager.VERTICAL, false));
        AttributeAdapter adapter = new AttributeAdapter(myContext);
        recyclerView.setAdapter(adapter);

        layoutDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("csKey", csAttributeKey);
                // Returns the whole list, unselected entries included, so the caller must check
                // isSelected on each item to learn the choice; csKey is echoed back so the caller
                // can tell which attribute group this result belongs to.
                intent.putExtra("attributes", attributes);
                setResult(RESULT_OK, intent);
                finish();

            }
        });
    }


    /**
     * A non-static inner adapter: it binds rows straight from the enclosing activity's attributes
     * field and myContext rather than holding its own data, so whatever that field references at
     * bind time is what gets shown.
     */
    public class AttributeAdapter extends RecyclerView.Adapter<AttributeAdapter.AttributeViewHolder> {
        MembersOfferAdapter.OnAdapterListener onAdapterListener = null;
        Context context;

        public AttributeAdapter(Context context) {
            context = context;
        }

        @Override
        public long getItemId(int position) {
            return super.getItemId(position);
        }

        @Override
        public AttributeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_attribute_row, parent, false);

            if (view != null) {
                return new AttributeViewHolder(view);
            }

            return null;
        }

        @Override
        public void onBindViewHolder(AttributeViewHolder holder, final int position) {
            // position indexes attributes directly, and getItemCount returns its size, so row
            // order matches list order one to one.
            final SearchAttribute searchAttribute = attributes.get(position);
            holder.textAttributeName.setText(searchAttribute.csName);
            CommonMethods.showImage(myContext, searchAttribute.csIcon, holder.imageAttribute);
            // Both branches set the drawable on every bind, because a recycled holder still shows
            // the previous row's circle.
            if (searchAttribute.isSelected) {
                holder.imageSelect.setImageDrawable(CommonMethods.getAppImageDrawable(R.drawable.select_circle, myContext));
            } else {
                holder.imageSelect.setImageDrawable(CommonMethods.getAppImageDrawable(R.drawable.unselect_circle, myContext));
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Flips the flag on the shared SearchAttribute object, the same element Done
                    // later returns. notifyDataSetChanged then rebinds every row so the circle is
                    // redrawn; without it the icon would keep its old state until the row was
                    // rebound.
                    searchAttribute.isSelected = !searchAttribute.isSelected;
                    notifyDataSetChanged();

                }
            });

        }


        @Override
        public int getItemCount() {
            return attributes.size();
        }

        /**
         * Caches the three row views once per holder so binding does not call findViewById again.
         */
        public class AttributeViewHolder extends RecyclerView.ViewHolder {
            ImageView imageAttribute;
            ImageView imageSelect;
            TextView textAttributeName;

            public AttributeViewHolder(View itemView) {
                super(itemView);
                imageAttribute = itemView.findViewById(R.id.imageAttribute);
                imageSelect = itemView.findViewById(R.id.imageSelect);
                textAttributeName = itemView.findViewById(R.id.textAttributeName);


            }
        }
    }


}
