/*
 * Feeds a ViewPager with one page per Item. Each page shows the English text, a translation chosen
 * from the saved language setting, and an image that Picasso loads from the app's assets. Pages
 * are built on demand in instantiateItem and removed in destroyItem. The page View itself serves
 * as the key that isViewFromObject matches.
 */
package com.garmedor.Swedish_arb.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmedor.Swedish_arb.R;
import com.garmedor.Swedish_arb.fragment.FragmentSettings;
import com.garmedor.Swedish_arb.model.Item;
import com.squareup.picasso.Picasso;

import java.util.List;

public class RandomAdapter extends PagerAdapter {

    private Context context;
    private List<Item> data;
    private LayoutInflater layoutInflater;

    public RandomAdapter(Context context, List<Item> data) {
        this.context = context;
        // Fetched once here and reused for every page.
        this.layoutInflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View v, @NonNull Object o) {
        // A plain identity check is enough because instantiateItem returns the inflated view as
        // its key.
        return v == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without attaching, so the view is added only once, by addView below.
        View view = layoutInflater.inflate(R.layout.item_random, container, false);

        TextView Text = view.findViewById(R.id.Text);
        TextView Body = view.findViewById(R.id.Body);
        Text.setText(data.get(position).getEn());
        ImageView image = view.findViewById(R.id.image);
        // The item's img value is a file name in the imgs folder of the assets; Picasso loads it
        // into the page's ImageView asynchronously.
        Picasso.get().load("file:///android_asset/imgs/"+data.get(position).getImg()).into(image);

        // Unrecognised choices fall back to the Arabic text; only the "Arabic" case also switches
        // to the notokufi font.
        switch (FragmentSettings.GetSaveChoice(context)) {
            case "French":
                Body.setText(data.get(position).getFr());
                break;
            case "Spanish":
                Body.setText(data.get(position).getEs());
                break;
            case "Germane":
                Body.setText(data.get(position).getDe());
                break;
            case "Italian":
                Body.setText(data.get(position).getIt());
                break;
            case "Turkish":
                Body.setText(data.get(position).getTur());
                break;
            case "Russian":
                Body.setText(data.get(position).getRus());
                break;
            case "Arabic":
                Body.setText(data.get(position).getAr());
                Typeface font = ResourcesCompat.getFont(context, R.font.notokufi);
                Body.setTypeface(font);
                break;
            default:
                Body.setText(data.get(position).getAr());
                break;
        }

        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view that instantiateItem added and returned as the key.
        container.removeView((View) object);
    }
}
