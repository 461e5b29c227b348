/*
 * Feeds an adapter view from a fixed string array. Each position shows its label in the item
 * layout's text view, and its id is its position. Inflated rows keep their holder in the view tag,
 * so recycled rows skip inflating and binding.
 */
package com.tordanor.selfielab.activity.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tordanor.selfielab.R;

/**
 * Gallery adapter: one labelled item per entry.
 */
public class SubscribeFourAgeAdapter extends BaseAdapter {
    public final String[] labels;

    public SubscribeFourAgeAdapter(String[] labels) {
        this.labels = labels;
    }

    @Override
    public int getCount() {
        return labels.length;
    }

    @Override
    public Object getItem(int position) {
        // Position must lie in 0..labels.length - 1, or the array access throws.
        return labels[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        SubscribeFourAgeHolder holder;
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.selfie_lab_item_style, parent, false);
            holder = new SubscribeFourAgeHolder(view);
            // The binding object is created only for what its constructor does to the holder and
            // view; the reference isn't kept.
            new SubscribeFourAgeAdapter$SubscribeFourAgeHolder_ViewBinding(holder, view);
            view.setTag(holder);
        } else {
            holder = (SubscribeFourAgeHolder) view.getTag();
        }
        // Runs for new and recycled rows alike, so a reused row always shows the label of its new
        // position.
        holder.tv_subscribe_four_age_num.setText(labels[position]);
        return view;
    }

    public static class SubscribeFourAgeHolder extends RecyclerView.ViewHolder {
        public TextView tv_subscribe_four_age_num;

        /**
         * Protected, so only subclasses or same-package code can create holders.
         */
        protected SubscribeFourAgeHolder(View itemView) {
            super(itemView);
        }
    }
}
