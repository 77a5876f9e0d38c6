/*
 * Shows recharge options from a RechargeGridViewEntity as grid cells, each with a diamond amount
 * and a price. The entity's list is read on every call, so the count and the cells follow its
 * current contents. A cell view is inflated only when none is recycled, and getHolder keeps its
 * two TextViews in the view's tag.
 */
package com.quavedor.touch.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quavedor.touch.R;
import com.quavedor.touch.http.entity.RechargeGridViewEntity;

public class RechargeGridAdapter extends BaseAdapter {
    private RechargeGridViewEntity data;

    public RechargeGridAdapter(RechargeGridViewEntity data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.getLists().size();
    }

    @Override
    public Object getItem(int i) {
        return data.getLists().get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (null == view) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.video_recharge_gridview_item, null);
        }
        RechargeGridHolder holder = getHolder(view);
        // The diamond number is turned into text by concatenation, e.g. 100 becomes "100".
        holder.diamondText.setText("" + data.getLists().get(i).getNumber());
        // The price is wrapped in parentheses with the 元 suffix, e.g. price 6 shows "(6元)".
        holder.priceText.setText("(" + data.getLists().get(i).getPrice() + "元)");
        return view;
    }

    /**
     * Returns the holder from the view's tag, creating and tagging one on first use.
     */
    public RechargeGridHolder getHolder(View view) {
        RechargeGridHolder holder = (RechargeGridHolder) view.getTag();
        if (holder == null) {
            holder = new RechargeGridHolder(view);
            view.setTag(holder);
        }
        return holder;
    }

    static class RechargeGridHolder {

        private TextView diamondText;
        private TextView priceText;


        public RechargeGridHolder(View view) {
            diamondText = (TextView) view.findViewById(R.id.recharge_gridview_diammond);
            priceText = (TextView) view.findViewById(R.id.recharge_gridview_price);
        }
    }

}
