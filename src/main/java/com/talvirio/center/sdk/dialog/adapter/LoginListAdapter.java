/*
 * Backs a drop-down list of saved account names, where each row shows a name and a delete icon.
 * setData replaces the whole list. A tap on the row reports onSelected with its position. A tap on
 * the delete icon first removes the entry from this adapter's own list and refreshes it, and only
 * then reports onRemoved with the old position, so the listener sees a list that is already
 * shorter. The listener may be null, in which case taps only change the list.
 */
package com.talvirio.center.sdk.dialog.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvirio.center.sdk.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class LoginListAdapter extends BaseAdapter {

    private List<String> loginList;
    private OnItemClickListener itemClickListener;

    public LoginListAdapter(OnItemClickListener  listener) {
        loginList = new ArrayList<>();
        itemClickListener = listener;
    }

    @Override
    public int getCount() {
        return loginList.size();
    }

    @Override
    public Object getItem(int position) {
        return loginList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they shift when an item is removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder ;
        if (convertView == null) {
            // Inflating with a null root drops the layout_ attributes of the item's root view, so
            // the row takes the default layout parameters from the list.
            convertView = LayoutInflater.from(parent.getContext()).inflate(ResourceUtils.getLayoutId(parent.getContext(), "xianyugame_login_drop_down_item"), null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.bindView(position);
        return convertView;
    }

    public void setData(List<String> accounts) {
        // Clearing first makes this a replacement; a null list throws NullPointerException from
        // addAll, after the old entries are already gone.
        this.loginList.clear();
        this.loginList.addAll(accounts);
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        // List.remove(int) shifts later entries down by one; an index outside the list throws
        // IndexOutOfBoundsException.
        loginList.remove(position);
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onSelected(int position);
        void onRemoved(int position);
    }




    class ViewHolder {
        private LinearLayout item;

        public ImageView deleteIcon;
        public TextView accountName;

        public ViewHolder(View view) {
            item = (LinearLayout) view.findViewById(ResourceUtils.getId(view.getContext(), "xianyugame_login_user_list_item"));
            deleteIcon = (ImageView) view.findViewById(ResourceUtils.getId(view.getContext(), "xianyugame_login_delete_icon"));
            accountName = (TextView) view.findViewById(ResourceUtils.getId(view.getContext(), "xianyugame_login_username"));
        }

        /**
         * Both listeners are set again on each bind and capture this position, so a recycled row
         * always acts on the entry it currently shows.
         */
        private void bindView(final int position) {
            String account = loginList.get(position);
            deleteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                     // Removal happens before the callback. For example, with [a, b, c] and delete
                     // tapped on row 1, the list becomes [a, c] and onRemoved(1) arrives, where
                     // index 1 now names c.
                     removeItem(position);
                    if (itemClickListener != null) {
                        itemClickListener.onRemoved(position);
                    }
                }
            });
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onSelected(position);
                    }
                }
            });
            accountName.setText(account);
        }
    }
}
