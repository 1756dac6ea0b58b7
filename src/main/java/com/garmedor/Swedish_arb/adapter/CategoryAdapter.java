/*
 * Binds a list of Category rows into a RecyclerView using a row layout the caller supplies. Each
 * row gets the getCen title, an image from the assets folder and a body text in the language saved
 * by FragmentSettings. Row taps go to an optional OnItemClickListener together with the category
 * and its position.
 */
package com.garmedor.Swedish_arb.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmedor.Swedish_arb.R;
import com.garmedor.Swedish_arb.fragment.FragmentSettings;
import com.garmedor.Swedish_arb.model.Category;
import com.squareup.picasso.Picasso;

import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ReyclerViewHolder> {

    private Context mContext;
    /**
     * Layout resource inflated for every row, so one adapter can serve different row designs.
     */
    private int rowLayout;
    private List<Category> data;

    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, Category obj, int pos);
    }

    /**
     * May be null or set after binding, because the click handler reads it only at tap time.
     */
    public void setOnItemClickListener(final OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public CategoryAdapter(Context context, int rowLayout, List<Category> data) {
        this.mContext = context;
        this.rowLayout = rowLayout;
        this.data = data;
    }

    class ReyclerViewHolder extends RecyclerView.ViewHolder {

        private ImageView Image;
        private TextView Text;
        private TextView Body;

        private View lyt_parent;

        private ReyclerViewHolder(View itemView) {
            super(itemView);
            Image = itemView.findViewById(R.id.Image);
            Text = itemView.findViewById(R.id.Text);
            Body = itemView.findViewById(R.id.Body);

            lyt_parent = itemView.findViewById(R.id.lyt_parent);
        }
    }

    @Override
    public ReyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        // The int argument is RecyclerView's view type; every row inflates the same rowLayout.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(rowLayout, viewGroup, false);
        return new ReyclerViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ReyclerViewHolder holder, final int position) {

        holder.Text.setText(data.get(position).getCen());

        Picasso.get().load("file:///android_asset/" + data.get(position).getImg())
                .into(holder.Image);

        // The saved language is read on each bind, so a new choice appears as rows rebind; a name
        // that matches no case falls back to the getCar text.
        String language = FragmentSettings.GetSaveChoice(mContext);
        switch (language) {
            case "Italian":
                holder.Body.setText(data.get(position).getCit());
                break;
            case "Spanish":
                holder.Body.setText(data.get(position).getCes());
                break;
            case "Arabic":
                holder.Body.setText(data.get(position).getCar());

                // Only the Arabic case sets a typeface, and a recycled holder keeps whatever
                // typeface was last set on it.
                Typeface faceAr = ResourcesCompat.getFont(mContext, R.font.notokufi);
                holder.Body.setTypeface(faceAr);
                break;
            case "French":
                holder.Body.setText(data.get(position).getCfr());
                break;
            case "Turkish":
                holder.Body.setText(data.get(position).getCtur());
                break;
            case "Germane":
                holder.Body.setText(data.get(position).getCde());
                break;
            case "Russian":
                holder.Body.setText(data.get(position).getCrus());
                break;
            default:
                holder.Body.setText(data.get(position).getCar());
                break;
        }

        holder.lyt_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured at bind time, so the listener reports that index even if
                // the list later changes without a rebind.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, data.get(position), position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

}
