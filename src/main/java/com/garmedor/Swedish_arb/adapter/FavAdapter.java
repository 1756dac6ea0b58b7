/*
 * Binds a list of favourite items into RecyclerView rows, showing each item's English text, its
 * category and a translation picked by the language choice that FragmentSettings returns on every
 * bind. Each row can copy or share the English text through sFunction, and has a heart button that
 * writes the favourite flag through DatabaseHelper. Unfavouriting a row updates the database and
 * then drops the row from the list through removeItem, so the list passed to the constructor
 * changes in place. Taps on the whole row go to an optional OnItemClickListener.
 */
package com.garmedor.Swedish_arb.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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

public class FavAdapter extends RecyclerView.Adapter<FavAdapter.ViewHolder>{
    private int rowLayout;
    private Context mContext;
    /**
     * Replaced by a new DatabaseHelper on every heart tap; the constructor does not set it.
     */
    private DatabaseHelper db;
    /**
     * Held by reference: removeItem deletes from this same list, so the caller's list shrinks too.
     */
    private List<Item> data;
    /**
     * Optional; while it is null, row taps do nothing.
     */
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, Item obj, int position);
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    public FavAdapter(Context mContext, int rowLayout, List<Item> data) {
        this.mContext = mContext;
        this.data = data;
        this.rowLayout = rowLayout;
    }

    /**
     * Finds the row views once and attaches the button listeners, which look up their item at tap
     * time through getAdapterPosition rather than a bound position.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        View lyt_parent;
        TextView Text,Category, Body;
        ShineButton Fav;
        ImageView Copy;
        ImageView Share;

        public ViewHolder(View view) {
            super(view);
            lyt_parent = view.findViewById(R.id.lyt_parent);
            Text = view.findViewById(R.id.Text);
            Body = view.findViewById(R.id.Body);
            Category = view.findViewById(R.id.Category);
            Fav = view.findViewById(R.id.Fav);
            Copy = view.findViewById(R.id.Copy);
            Share = view.findViewById(R.id.Share);

            Fav.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        db = new DatabaseHelper(mContext);
                        // A flag of "0" makes the item a favourite; a flag of "1" unfavourites it
                        // and removes the row; any other value changes nothing.
                        if (data.get(getAdapterPosition()).getFav().equals("0")) {
                            Fav.setBtnFillColor(Color.RED);
                            db.UpdateFav(1, data.get(getAdapterPosition()).getId());
                            TastyToast.makeText(mContext, mContext.getResources().getString(R.string.addFav), TastyToast.LENGTH_LONG, TastyToast.SUCCESS);
                        } else if (data.get(getAdapterPosition()).getFav().equals("1")) {
                            Fav.setBtnFillColor(Color.GRAY);
                            db.UpdateFav(0, data.get(getAdapterPosition()).getId());
                            TastyToast.makeText(mContext, mContext.getResources().getString(R.string.removeFav), TastyToast.LENGTH_LONG, TastyToast.ERROR);
                            // Runs after the id has been read, because removal shifts every later
                            // item down one position.
                            removeItem(getAdapterPosition());
                        }
                    } catch (Exception e) {
                        Log.e("Memory exceptions", "exceptions" + e);
                    }
                }
            });

            Copy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Copies the English text, not the translation shown in Body.
                    sFunction.Copy(mContext, data.get(getAdapterPosition()).getEn());
                    TastyToast.makeText(mContext, "Copied", TastyToast.LENGTH_LONG, TastyToast.SUCCESS);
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
    public void onBindViewHolder(ViewHolder holder, final int position) {

        holder.Text.setText(data.get(position).getEn());
        holder.Category.setText(": "+data.get(position).getCat_name());

        // The choice is read again on every bind, so a settings change shows as rows are rebound.
        // Unknown values fall back to the Arabic text without the Arabic font.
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
                holder.Body.setText(data.get(position).getAr());
                // Only this branch sets a typeface.
                Typeface font = ResourcesCompat.getFont(mContext, R.font.notokufi);
                holder.Body.setTypeface(font);
                break;
            default:
                holder.Body.setText(data.get(position).getAr());
                break;
        }

        // Any flag other than "0" paints the button red.
        if (data.get(position).getFav().equals("0")){
            holder.Fav.setBtnColor(Color.GRAY);
        }else {
            holder.Fav.setBtnColor(Color.RED);
        }

        holder.lyt_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    // Uses the position captured at bind time; removeItem's range notification
                    // rebinds the later rows, so their captured positions follow the shift.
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
     * Example: with 5 rows, removing position 1 leaves 4, so rows 1 to 3 are marked changed and
     * rebound with their new positions.
     */
    public void removeItem(int position) {
        this.data.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, getItemCount() - position);
    }
}
