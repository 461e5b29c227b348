package com.tordanor.selfielab.activity.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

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
        return labels[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        SubscribeFourAgeAdapter$SubscribeFourAgeHolder holder;
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.selfie_lab_item_style, parent, false);
            holder = new SubscribeFourAgeAdapter$SubscribeFourAgeHolder(view);
            new SubscribeFourAgeAdapter$SubscribeFourAgeHolder_ViewBinding(holder, view);
            view.setTag(holder);
        } else {
            holder = (SubscribeFourAgeAdapter$SubscribeFourAgeHolder) view.getTag();
        }
        holder.tv_subscribe_four_age_num.setText(labels[position]);
        return view;
    }
}
