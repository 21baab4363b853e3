/*
 * Shows categories in a RecyclerView, each row with a name and an image loaded through Glide, and
 * opens PersonListActivity for a tapped category when the device is online. The adapter holds two
 * list references: categoryList keeps every category, and categoryListFilter keeps the rows
 * currently shown, which onBindViewHolder and getItemCount both read. Both start as the same list.
 * The Filter from getFilter replaces only categoryListFilter and then calls notifyDataSetChanged,
 * so the full list stays available for the next search.
 */
package com.dralevo.Bhatkal.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dralevo.Bhatkal.Activity.PersonListActivity;
import com.dralevo.Bhatkal.Model.CategoryModel;
import com.dralevo.Bhatkal.R;
import com.dralevo.Bhatkal.Utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdaptor extends RecyclerView.Adapter<CategoryAdaptor.MyViewHolder> implements Filterable {

    /**
     * categoryList is not reassigned after construction, so each new search runs against every
     * category rather than against the previous result.
     */
    private List<CategoryModel> categoryList,categoryListFilter;
    public Context context;


    @Override
    public Filter getFilter() {
        // A new Filter is built on each call; android.widget.Filter runs performFiltering on a
        // worker thread and publishResults on the main thread.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                String charString = constraint.toString();

                Log.d("charString","____"+charString);
                // The result stays local: the rows on screen change only in publishResults, on the
                // main thread.
                List<CategoryModel> matches;
                if (charString.isEmpty()) {
                    // An empty query hands back the full list itself, not a copy, so clearing the
                    // search shows every category again.
                    matches = categoryList;
                } else {
                    List<CategoryModel> filteredList = new ArrayList<>();
                    // Both sides are lowercased before contains is checked, so the query "Foo"
                    // keeps a row named "food items".
                    for (CategoryModel row : categoryList) {
                        // case-insensitive match on the category name
                            if (row.getCategoryName().toLowerCase().contains(charString.toLowerCase())) {
                                filteredList.add(row);


                        }
                    }

                    matches = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = matches;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                categoryListFilter = (ArrayList<CategoryModel>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView category_name;
        public RelativeLayout rootlayout;
        public ImageView category_image;

        public MyViewHolder(View view) {
            super(view);
            category_name = view.findViewById(R.id.category_name);
            category_image = view.findViewById(R.id.category_image);
            rootlayout = view.findViewById(R.id.rootlayout);

        }
    }


    public CategoryAdaptor(List<CategoryModel> categoryList, Context context) {
        this.categoryList = categoryList;
        this.categoryListFilter = categoryList;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.movie_list_row, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // position indexes the filtered list, because getItemCount reports that list's size.
        final CategoryModel categoryModel = categoryListFilter.get(position);
        holder.category_name.setText(categoryModel.getCategoryName());



        // The launcher icon shows while the image loads and again if it fails; a half-size
        // thumbnail is requested first, and Glide keeps the source data in its disk cache.
        Glide.with(context)
                .load(categoryModel.getCategoryImage())
                .placeholder(R.mipmap.ic_launcher)
                .dontAnimate()
                .crossFade()
                .thumbnail(0.5f)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .error(R.mipmap.ic_launcher)
                .into(holder.category_image);

        holder.rootlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With no connection the user gets a long toast and no navigation happens.
                if(!NetworkUtils.isConnected(context)){
                    Toast.makeText(context, R.string.check_internet, Toast.LENGTH_LONG).show();

                }else {
                    Intent intent = new Intent(context, PersonListActivity.class);
                    // The category id is passed under the key "cat_id".
                    intent.putExtra("cat_id",categoryModel.getCategoryId());
                    context.startActivity(intent);

                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return categoryListFilter.size();
    }
}
