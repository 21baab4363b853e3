/*
 * Supplies the pages of a ViewPager slider, one per NewsModel, each showing a shop name, services,
 * a contact number and a banner image. instantiateItem inflates a page, fills it from
 * newsModel_list at that position, adds it to the container and returns the view itself as the
 * page key. isViewFromObject and destroyItem both rely on that key being the view. Tapping the
 * contact number opens CallActivity with that number.
 */
package com.dralevo.Bhatkal.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dralevo.Bhatkal.Activity.CallActivity;
import com.dralevo.Bhatkal.Model.NewsModel;
import com.dralevo.Bhatkal.R;

import java.util.ArrayList;

public class NewsAutoScrollViewPagerAdapter extends PagerAdapter {

    Context context;
    private LayoutInflater layoutInflater;
    ArrayList<NewsModel> newsModel_list;
    /**
     * These view fields are overwritten on every instantiateItem call, so once several pages are
     * built they refer only to the most recent page's views.
     */
    TextView title, description,person_mobile,createdAt;
    ImageView imageViewIcon;
    int height;

    public NewsAutoScrollViewPagerAdapter(Context context, ArrayList<NewsModel> newsModel_list,int height) {

        this.context = context;
        this.newsModel_list = newsModel_list;
        this.height=height;
    }

    @Override
    public int getCount() {
        return newsModel_list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This holds because instantiateItem returns the page view as its key object.
        return view == object;
    }



    @Override
    public Object instantiateItem(ViewGroup container,final int position) {

        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = layoutInflater.inflate(R.layout.slider_news_item, container, false);

        imageViewIcon = view.findViewById(R.id.imageViewIcon);
        title = view.findViewById(R.id.title);
        person_mobile=view.findViewById(R.id.person_mobile);
        title.setText(newsModel_list.get(position).getShopName());
         description = view.findViewById(R.id.description);
        description.setText(newsModel_list.get(position).getServices());

        // The app icon shows while the banner loads and if it fails; a half-size thumbnail comes
        // first, and the source data is kept in the disk cache.
        Glide.with(context)
                .load(newsModel_list.get(position).getBannerUrl())
                .placeholder(R.drawable.app_icon)
                .dontAnimate()
                .crossFade()
                .thumbnail(0.5f)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .error(R.drawable.app_icon)
                .into(imageViewIcon);

        // PagerAdapter leaves adding the page to the adapter, so without this call the page would
        // not appear.
        container.addView(view);

        person_mobile.setText(newsModel_list.get(position).getContact_no());
        person_mobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, CallActivity.class);
                // The number is read from the list when the tap happens, using the position
                // captured when the page was built.
                intent.putExtra("call_number",newsModel_list.get(position).getContact_no());
                context.startActivity(intent);


            }
        });
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        View view = (View) object;
        // Removes the view that instantiateItem added, releasing a page the pager no longer keeps.
        container.removeView(view);

    }

}
