/*
 * Shows people or shops in a RecyclerView, each row with a name, mobile number, optional email,
 * place, optional services and a picture, and can narrow the rows by place through getFilter.
 * personList keeps all entries, while personListfilter holds what is shown; binding and
 * getItemCount read only personListfilter, and the filter swaps that reference and redraws. Each
 * row has three taps: the number opens CallActivity, the email is copied to the clipboard, and the
 * rest of the row opens DetailListActivity for its shop id.
 */
package com.dralevo.Bhatkal.Adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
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
import com.dralevo.Bhatkal.Activity.CallActivity;
import com.dralevo.Bhatkal.Activity.DetailListActivity;
import com.dralevo.Bhatkal.Model.PersonDetailsListModel;
import com.dralevo.Bhatkal.R;

import java.util.ArrayList;
import java.util.List;

public class PersonListAdaptor extends RecyclerView.Adapter<PersonListAdaptor.MyViewHolder>implements Filterable {

    /**
     * personList stays the constructor's list for the adapter's whole life, so every search
     * filters the full set.
     */
    private List<PersonDetailsListModel> personList,personListfilter;
    public Context context;
    Intent callIntent;
    private static final int REQUEST_CALL = 1;

    @Override
    public Filter getFilter() {
        // Each call returns a fresh Filter; android.widget.Filter runs performFiltering on a
        // worker thread and publishResults on the main thread.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                String charString = constraint.toString();

                Log.d("charString","____"+charString);
                // The result stays local: the rows on screen change only in publishResults, on the
                // main thread.
                List<PersonDetailsListModel> matches;
                if (charString.isEmpty()) {
                    // Clearing the query shows every entry again by reusing personList directly.
                    matches = personList;
                } else {
                    List<PersonDetailsListModel> filteredList = new ArrayList<>();
                    // Matching is on place only, so a name or service typed into the search finds
                    // nothing unless it also appears in the place; for example "mum" keeps a row
                    // whose place is "Mumbai".
                    for (PersonDetailsListModel row : personList) {
                        // case-insensitive match on the place
                        if (row.getPerson_place().toLowerCase().contains(charString.toLowerCase())) {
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
                personListfilter = (ArrayList<PersonDetailsListModel>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView person_name, person_mobile,person_email,person_place,person_service;
        public RelativeLayout rootlayout;
        public ImageView person_picture;

        public MyViewHolder(View view) {
            super(view);
            person_name = view.findViewById(R.id.person_name);
            person_mobile = view.findViewById(R.id.person_mobile);
            person_email=view.findViewById(R.id.person_email);
            person_picture=view.findViewById(R.id.person_picture);
            person_place=view.findViewById(R.id.person_place);
            person_service=view.findViewById(R.id.person_service);
            rootlayout = view.findViewById(R.id.rootlayout);

        }
    }


    public PersonListAdaptor(List<PersonDetailsListModel> personList, Context context) {
        this.personList = personList;
        this.personListfilter = personList;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.person_list_row, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // position indexes the filtered list, matching the size getItemCount reports.
        final PersonDetailsListModel personModel = personListfilter.get(position);
        holder.person_name.setText(personModel.getPersonName());
        holder.person_mobile.setText(personModel.getPersonMobile());
        // Both branches set the visibility because holders are recycled: a view hidden for an
        // empty email would otherwise stay hidden when the holder is reused for someone who has
        // one. An empty string hides the field, and any other value shows it.
        if(personModel.getPersonEmail().length() == 0) {
            holder.person_email.setVisibility(View.GONE);
        }else {
            holder.person_email.setVisibility(View.VISIBLE);
            holder.person_email.setText(personModel.getPersonEmail());
        }
        holder.person_place.setText(personModel.getPerson_place());
        // Services follow the same rule: empty hides the field, non-empty shows it, and both cases
        // are set so a recycled row does not keep the old state.
        if(personModel.getServices().length() == 0) {
            holder.person_service.setVisibility(View.GONE);
        }else {
            holder.person_service.setVisibility(View.VISIBLE);
            holder.person_service.setText(personModel.getServices());
        }
        // A TextView must be selected for marquee scrolling, so this lets a long name scroll if
        // the row layout enables marquee.
        holder.person_name.setSelected(true);

        // The launcher icon shows while loading and on error; a half-size thumbnail is requested
        // first, and the source data is cached on disk.
        Glide.with(context)
                .load(personModel.getPersonPicture())
                .placeholder(R.mipmap.ic_launcher)
                .dontAnimate()
                .crossFade()
                .thumbnail(0.5f)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .error(R.mipmap.ic_launcher)
                .into(holder.person_picture);



        holder.person_mobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CallActivity.class);
                // The number passed under "call_number" is that of the person bound to this row,
                // captured when the row was bound.
                intent.putExtra("call_number",personModel.getPersonMobile());
                context.startActivity(intent);

            }
        });

        holder.person_email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the email as plain text with the label "email" and confirms with a long
                // toast; a hidden email view receives no taps, so this runs only for rows that
                // show an email.
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("email",personModel.getPersonEmail());
                clipboard.setPrimaryClip(clip);
                Toast.makeText(context, "Email id copied.", Toast.LENGTH_LONG).show();

            }
        });

        holder.rootlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, DetailListActivity.class);
                // The shop id is passed under the key "shopid".
                intent.putExtra("shopid",personModel.getShopId());
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return personListfilter.size();
    }
}
