/*
 * Supplies ViewPager pages for a list of Items, each inflated from item_details. A page shows the
 * getEn text as its title, an image from the imgs asset folder and a body in the language saved by
 * FragmentSettings. The page view itself serves as the key object, so isViewFromObject compares by
 * identity and destroyItem removes the object as a View.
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

public class DetailsAdapter extends PagerAdapter {

    /**
     * Fetched once from the context in the constructor and reused for every page.
     */
    private LayoutInflater layoutInflater;
    private Context context;
    private List<Item> data;

    public DetailsAdapter(Context context, List<Item> data) {

        this.context = context;
        this.layoutInflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int itemPosition) {
        // Each call inflates a new view, so unlike the RecyclerView adapter no typeface carries
        // over from another item.
        View view = layoutInflater.inflate(R.layout.item_details, container, false);

        TextView Text = view.findViewById(R.id.Text);
        TextView Body = view.findViewById(R.id.Body);
        ImageView Image = view.findViewById(R.id.image);

        Text.setText(data.get(itemPosition).getEn());

        Picasso.get().load("file:///android_asset/imgs/" + data.get(itemPosition).getImg())
                .into(Image);

        // A language name that matches no case falls back to the getAr text, as Arabic does, but
        // without the Arabic font.
        String language = FragmentSettings.GetSaveChoice(context);
        switch (language) {
            case "Italian":
                Body.setText(data.get(itemPosition).getIt());
                break;
            case "Spanish":
                Body.setText(data.get(itemPosition).getEs());
                break;
            case "Arabic":
                Body.setText(data.get(itemPosition).getAr());
                Typeface faceAr = ResourcesCompat.getFont(context, R.font.notokufi);
                Body.setTypeface(faceAr);
                break;
            case "French":
                Body.setText(data.get(itemPosition).getFr());
                break;
            case "Turkish":
                Body.setText(data.get(itemPosition).getTur());
                break;
            case "Germane":
                Body.setText(data.get(itemPosition).getDe());
                break;
            case "Russian":
                Body.setText(data.get(itemPosition).getRus());
                break;
            default:
                Body.setText(data.get(itemPosition).getAr());
                break;
        }

        // The view has to be attached to the container before it is returned, because the pager
        // keeps the returned object only as a key.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

}
