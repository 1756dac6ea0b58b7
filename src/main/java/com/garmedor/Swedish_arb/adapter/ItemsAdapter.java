/*
 * Shows a full item list in RecyclerView rows with the English text and a translation chosen from
 * the language setting in FragmentSettings. Each row has copy and share actions for the English
 * text, and a heart button that toggles the favourite flag both in the database and on the Item
 * object itself. Because the object is updated too, rebinding a row shows the new state without
 * reloading the list. Rows are never removed here. Row taps go to an optional OnItemClickListener.
 */
package com.garmedor.Swedish_arb.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmedor.Swedish_arb.R;
import com.garmedor.Swedish_arb.data.DatabaseHelper;
import com.garmedor.Swedish_arb.fragment.FragmentSettings;
import com.garmedor.Swedish_arb.model.Item;
import com.garmedor.Swedish_arb.utils.sFunction;
import com.sackcentury.shinebuttonlib.ShineButton;
import com.sdsmdg.tastytoast.TastyToast;

import java.util.List;

public class ItemsAdapter extends RecyclerView.Adapter<ItemsAdapter.ViewHolder> {
    private int rowLayout;
    private Context mContext;
    /**
     * Created again on each heart tap.
     */
    private DatabaseHelper db;
    private List<Item> data;
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, Item obj, int position);
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    public ItemsAdapter(Context mContext, int rowLayout, List<Item> data) {
        this.mContext = mContext;
        this.data = data;
        this.rowLayout = rowLayout;
    }

    /**
     * The listeners look up the item with getAdapterPosition at tap time, so they act on whatever
     * row the holder is bound to.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView Text, Body;
        ShineButton Fav;
        ImageView Copy, Share;
        View lyt_parent;

        public ViewHolder(View view) {
            super(view);
            Text = view.findViewById(R.id.Text);
            Body = view.findViewById(R.id.Body);
            Fav = view.findViewById(R.id.Fav);
            Copy = view.findViewById(R.id.Copy);
            Share = view.findViewById(R.id.Share);
            lyt_parent = view.findViewById(R.id.lyt_parent);

            Fav.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    db = new DatabaseHelper(mContext);
                    // matches takes a regular expression, but the patterns "0" and "1" match only
                    // those exact strings, so this works as an equality check.
                    if (data.get(getAdapterPosition()).getFav().matches("0")) {
                        Fav.setBtnFillColor(Color.RED);
                        db.UpdateFav(1, data.get(getAdapterPosition()).getId());
                        // Writing the flag back to the item keeps the colour chosen in
                        // onBindViewHolder in step with the database.
                        data.get(getAdapterPosition()).setFav("1");
                        TastyToast.makeText(mContext, mContext.getResources().getString(R.string.addFav), TastyToast.LENGTH_LONG, TastyToast.SUCCESS);

                    } else if (data.get(getAdapterPosition()).getFav().matches("1")) {
                        // Uses the grey_90 colour resource, the same grey the bind step uses for
                        // non-favourites.
                        Fav.setBtnFillColor(mContext.getResources().getColor(R.color.grey_90));
                        db.UpdateFav(0, data.get(getAdapterPosition()).getId());
                        data.get(getAdapterPosition()).setFav("0");
                        TastyToast.makeText(mContext, mContext.getResources().getString(R.string.removeFav), TastyToast.LENGTH_LONG, TastyToast.ERROR);
                    }
                }
            });

            Copy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sFunction.Copy(mContext, data.get(getAdapterPosition()).getEn());
                    // The confirmation text comes from a string resource.
                    TastyToast.makeText(mContext, mContext.getResources().getString(R.string.copy), TastyToast.LENGTH_LONG, TastyToast.SUCCESS);
                }
            });

            Share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sFunction.Share(mContext, data.get(getAdapterPosition()).getEn());
                }
            });

        }
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(rowLayout, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        holder.Text.setText(data.get(position).getEn());

        holder.Body.setText(data.get(position).getFr());

        // Language names are compared exactly as stored, including "Germane"; any other value
        // shows the Arabic text in the holder's current typeface.
        switch (FragmentSettings.GetSaveChoice(mContext)) {
            case "French":
                holder.Body.setText(data.get(position).getFr());
                break;
            case "Spanish":
                holder.Body.setText(data.get(position).getEs());
                break;
            case "Germane":
                holder.Body.setText(data.get(position).getDe());
                break;
            case "Italian":
                holder.Body.setText(data.get(position).getIt());
                break;
            case "Turkish":
                holder.Body.setText(data.get(position).getTur());
                break;
            case "Russian":
                holder.Body.setText(data.get(position).getRus());
                break;
            case "Arabic":
                Typeface font = ResourcesCompat.getFont(mContext, R.font.notokufi);
                holder.Body.setText(data.get(position).getAr());
                holder.Body.setTypeface(font);
                break;
            default:
                holder.Body.setText(data.get(position).getAr());
                break;
        }

        // A flag that is neither "0" nor "1" leaves the button colour as it was.
        if (data.get(position).getFav().matches("0")) {
            holder.Fav.setBtnColor(mContext.getResources().getColor(R.color.grey_90));
            data.get(position).setFav("0");
        } else if (data.get(position).getFav().matches("1")) {
            holder.Fav.setBtnColor(Color.RED);
            data.get(position).setFav("1");
        }

        holder.lyt_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(view, data.get(position), position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return data.size();
    }


    /**
     * Ids equal positions, so the id tied to an item changes whenever items before it are added or
     * removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Every position is its own view type, and RecyclerView reuses holders only within one type,
     * so a holder is rebound only to the row it was created for.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

}
