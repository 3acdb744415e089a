/*
 * Fills a GridView with the alternative login entries and sends taps on them to the presenter.
 * initLoginChannelView does the setup: it stores the grid, builds the entries (guest login plus
 * customer service, or customer service alone when DataCenter reports isNoGuest), attaches itself
 * as the adapter and installs the tap handler. The tap handler maps positions to actions using the
 * same order that getChannels produces, so the two must change together. Each ViewHolder wires the
 * row's click when it is created, and only if a tap listener is already set at that moment.
 */
package com.talvirio.center.sdk.dialog.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.bean.LoginChannelBean;
import com.talvirio.center.sdk.listener.IMainViewListener;
import com.talvirio.center.sdk.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 登录方式页面，第三方渠道的展示适配器
 **/
public class LoginChannelAdapter extends BaseAdapter {
    /**
     * Only ever appended to; nothing here clears it.
     */
    private List<LoginChannelBean> channels;
    /**
     * Null until initLoginChannelView; the getChannels helpers use it to set the column count.
     */
    private GridView mLoginChannelView;
    private OnItemClickLitener mOnItemClickLitener;
    private IMainViewListener.Presenter mPresenter;

    public LoginChannelAdapter() {
        channels = new ArrayList<>();
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    @Override
    public int getCount() {
        return channels.size();
    }


    @Override
    public LoginChannelBean getItem(int position) {
        return channels.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    public void setChannels(List<LoginChannelBean> channels) {
        // Appends rather than replaces, so calling this twice shows every entry twice.
        this.channels.addAll(channels);
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Passing the parent with attachToRoot false keeps the item layout's layout parameters
            // without adding the view to the grid, which the adapter view does itself.
            convertView = LayoutInflater.from(parent.getContext()).inflate(ResourceUtils.getLayoutId(parent.getContext(), "xianyugame_login_channel_item"), parent, false);
            // The position given here is not stored; bindView sets it on each bind, so a recycled
            // row reports the row it currently shows.
            holder = new ViewHolder(convertView, position);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.bindView(position);
        return convertView;
    }

    /**
     * 初始化登录渠道的视图
     *
     * @param context
     * @param presenter
     * @param loginChannelView
     */
    public void initLoginChannelView(Context context, IMainViewListener.Presenter presenter, GridView loginChannelView) {
        this.mPresenter = presenter;
        this.mLoginChannelView = loginChannelView;
        // Has to come after mLoginChannelView is assigned, because the helpers called from
        // getChannels call setNumColumns on it.
        setChannels(getChannels(context));
        loginChannelView.setAdapter(this);
        setOnItemClickLitener(new OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // Positions follow getChannels: without guest login the only entry, 0, is customer
                // service; with it, 0 is guest quick login and 1 is customer service. Any other
                // position does nothing.
                if (DataCenter.getInstance().isNoGuest()) {
                    switch (position) {
                        case 0:
                            mPresenter.onCustomer();
                            break;
                    }

                } else {
                    switch (position) {
                        case 0:
                            //点击游客快速登录
                            mPresenter.onQuickLogin();
                            break;
                        case 1:
                            mPresenter.onCustomer();
                            break;
                    }
                }
            }
        });
    }

    /**
     * Both entries are always built; the isNoGuest check only decides which ones go into the list.
     */
    private List<LoginChannelBean> getChannels(Context context) {
        List<LoginChannelBean> channels = new LinkedList<>();
        LoginChannelBean guest = new LoginChannelBean();
        guest.setChannelName(ResourceUtils.getValueStringByResId(context, "xianyugame_login_guest"));
        guest.setHot(false);
        guest.setBgId(ResourceUtils.getDrawableId(context, "xianyugame_icon_guest"));
        LoginChannelBean customerbean = new LoginChannelBean();
        customerbean.setChannelName(ResourceUtils.getValueStringByResId(context,
                "xianyugame_login_relation_customer"));
        customerbean.setHot(false);
        customerbean.setBgId(ResourceUtils.getDrawableId(context, "xianyugame_icon_customer"));
        if (DataCenter.getInstance().isNoGuest()) {
            channels = getChannelsNoGuest(channels, guest, customerbean);

        } else {
            channels = getChannelsGuest(channels, guest, customerbean);

        }
        return channels;
    }

    private List<LoginChannelBean> getChannelsGuest(List<LoginChannelBean> channels,
                                                    LoginChannelBean guest,
                                                    LoginChannelBean customerbean) {
        // Two entries, so two columns and one row: guest at 0, customer service at 1.
        channels.add(0, guest);
        channels.add(1, customerbean);
        mLoginChannelView.setNumColumns(2);
        return channels;
    }

    private List<LoginChannelBean> getChannelsNoGuest(List<LoginChannelBean> channels, LoginChannelBean
            guest, LoginChannelBean customerbean) {
        // The guest entry is not used here; a single entry gets a single column.
        channels.add(0, customerbean);
        mLoginChannelView.setNumColumns(1);
        return channels;
    }


    class ViewHolder {
        public ImageView channelIcon;
        public ImageView hotIcon;
        public TextView channelName;
        private int position;

        public ViewHolder(final View view, final int position) {
            channelIcon = (ImageView) view.findViewById(ResourceUtils.getId(view.getContext(), "xianyugame_login_channel_icon"));
            hotIcon = (ImageView) view.findViewById(ResourceUtils.getId(view.getContext(), "xianyugame_login_channel_hot_icon"));
            channelName = (TextView) view.findViewById(ResourceUtils.getId(view.getContext(), "xianyugame_login_channel_tile"));
            // The listener is read once, when the holder is made, so rows created before a
            // listener is set never respond to taps.
            if (mOnItemClickLitener != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the holder's current position at tap time rather than the one it
                        // was created for, so recycled rows report correctly.
                        mOnItemClickLitener.onItemClick(view, ViewHolder.this.position);
                    }
                });
            }
        }

        private void bindView(int position) {
            this.position = position;
            LoginChannelBean loginChannelBean = channels.get(position);
            channelIcon.setBackgroundResource(loginChannelBean.getBgId());
            channelName.setText(loginChannelBean.getChannelName());
            // The hot badge is set both ways because a recycled row may still show it from an
            // earlier entry.
            if (loginChannelBean.isHot()) {
                hotIcon.setVisibility(View.VISIBLE);
            } else {
                hotIcon.setVisibility(View.GONE);
            }
        }
    }
}
