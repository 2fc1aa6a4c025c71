/*
 * Shows a navigation-drawer header as the only item of a RecyclerView and routes its taps.
 * onCreateViewHolder inflates nav_header_main into a HeadViewHolder, and onBindViewHolder calls
 * refresh. refresh repaints the selected game side from the stored "GAME" preference and the
 * avatar, name and like count from UserData. onClick flips "GAME" between 0 and 1 for the side
 * selectors and opens screens for the other rows, some only after checkLogin passes. Every tap
 * then posts TYPE_CLOSEDRAWLAYOUT on the shared EventBus.
 */
package com.evtemex.werewolf.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.evtemex.werewolf.R;
import com.evtemex.werewolf.activity.FeedBackActivity;
import com.evtemex.werewolf.activity.FrameCommonActivity;
import com.evtemex.werewolf.activity.LoginActivity;
import com.evtemex.werewolf.activity.ModifyUserActivity;
import com.evtemex.werewolf.activity.MyDynamicListActivity;
import com.evtemex.werewolf.activity.MyZanListActivity;
import com.evtemex.werewolf.activity.SettingActivity;
import com.evtemex.werewolf.data.UserData;
import com.evtemex.werewolf.data.UserEvent;
import com.evtemex.werewolf.image.CircleTransform;
import com.evtemex.werewolf.util.CommonUtils;
import com.evtemex.werewolf.util.SpUtils;
import com.evtemex.werewolf.widget.EventBus;

public class NavViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Read by the inner holder to inflate, resolve colours, read preferences and user data, and
     * start activities. Starting an activity without a new-task flag needs an Activity context.
     */
    private Context context;

    public NavViewAdapter(Context context) {
        super();
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // The list always holds exactly one item, the header.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {

        // With one item the position, and so the view type, is always 0; onCreateViewHolder
        // ignores it anyway.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view itself; parent is still
        // passed so the layout params of the header root are applied.
        return new NavViewAdapter.HeadViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.nav_header_main, parent, false));
    }

    /**
     * The cast holds because onCreateViewHolder creates nothing but HeadViewHolder. Each bind
     * repaints the whole header from stored state, so rebinding item 0 is how changes reach the
     * screen.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ((NavViewAdapter.HeadViewHolder) holder).refresh();
    }

    /**
     * Non-static inner class so it can use the adapter's context.
     */
    public class HeadViewHolder extends RecyclerView.ViewHolder {


        @Bind(R.id.img_avatar)
        ImageView imgAvatar;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_zan)
        TextView tvZan;

        @Bind(R.id.ll_top)
        LinearLayout ll_top;
        @Bind(R.id.img_bl)
        ImageView imgBl;
        @Bind(R.id.tv_bl)
        TextView tvBl;
        @Bind(R.id.tv_bl_check)
        TextView tvBlCheck;
        @Bind(R.id.img_ro)
        ImageView imgRo;
        @Bind(R.id.tv_ro)
        TextView tvRo;
        @Bind(R.id.tv_ro_check)
        TextView tvRoCheck;
        @Bind(R.id.img_zan)
        ImageView imgZan;


        public HeadViewHolder(View view) {
            super(view);
            // Fills every @Bind field and wires onClick through this class's binder; the fields
            // stay null until this returns.
            ButterKnife.bind(this, view);
        }

        // 0 highlights the RO side, any other value the BL side
        private void selectSide(int check) {
            // Both branches set the same seven properties, so the result never depends on which
            // side was shown before.
            if (check == 0) {
                ll_top.setBackgroundResource(R.mipmap.bg_user_top_ro);
                tvRo.setTextColor(ContextCompat.getColor(context, R.color.black));
                tvBl.setTextColor(ContextCompat.getColor(context, R.color.gray));
                tvRoCheck.setVisibility(View.VISIBLE);
                tvBlCheck.setVisibility(View.GONE);
                imgRo.setImageResource(R.mipmap.ic_user_ro_2);
                imgBl.setImageResource(R.mipmap.ic_user_bl_1);
            } else {
                ll_top.setBackgroundResource(R.mipmap.bg_user_top_bl);
                tvBl.setTextColor(ContextCompat.getColor(context, R.color.black));
                tvRo.setTextColor(ContextCompat.getColor(context, R.color.gray));
                tvBlCheck.setVisibility(View.VISIBLE);
                tvRoCheck.setVisibility(View.GONE);
                imgBl.setImageResource(R.mipmap.ic_user_bl_2);
                imgRo.setImageResource(R.mipmap.ic_user_ro_1);
            }
        }


        /**
         * Every id listed here must exist in the layout. ll_bl and ll_ro switch sides, and the
         * others navigate.
         */
        @OnClick({R.id.img_avatar, R.id.ll_bl, R.id.ll_ro, R.id.ll_1, R.id.ll_2, R.id.ll_3, R.id.ll_4,
                R.id.ll_5, R.id.ll_6})
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.img_avatar:
                    // For a logged-in user an avatar tap opens nothing; it only closes the drawer
                    // through the post below.
                    if (!CommonUtils.isLoggedIn(context))
                        context.startActivity(new Intent(context, LoginActivity.class));
                    break;

                case R.id.ll_bl:
                    // Writes only when the side really changes, so a tap on the already selected
                    // side neither saves, posts nor restyles. A stored value other than 0 or 1,
                    // say 2, is ignored by both branches, while refresh shows it as the BL side.
                    if (((Integer) SpUtils.getValue(context, "GAME", 0)) == 0) {
                        SpUtils.putValue(context, "GAME", 1);
                        // After the new value is saved, the change event goes out and the header
                        // restyles at once instead of waiting for a rebind.
                        EventBus.getInstance().post(new UserEvent(UserEvent.TYPE_CHANGEGAME));
                        selectSide(1);
                    }
                    break;
                case R.id.ll_ro:
                    if (((Integer) SpUtils.getValue(context, "GAME", 0)) == 1) {
                        SpUtils.putValue(context, "GAME", 0);
                        EventBus.getInstance().post(new UserEvent(UserEvent.TYPE_CHANGEGAME));
                        selectSide(0);
                    }
                    break;

                case R.id.ll_1:
                    // These rows open their screen only when checkLogin returns true.
                    if (CommonUtils.checkLogin(context))
                        context.startActivity(new Intent(context, MyDynamicListActivity.class));
                    break;

                case R.id.ll_3:
                    if (CommonUtils.checkLogin(context))
                        context.startActivity(new Intent(context, MyZanListActivity.class));
                    break;

                case R.id.ll_2:
                    // The notification screen reuses FrameCommonActivity, told apart by its title
                    // extra.
                    if (CommonUtils.checkLogin(context))
                        context.startActivity(new Intent(context, FrameCommonActivity.class)
                                .putExtra("title", "我的通知"));
                    break;

                case R.id.ll_4:
                    if (CommonUtils.checkLogin(context))
                        context.startActivity(new Intent(context, ModifyUserActivity.class));
                    break;

                case R.id.ll_5:
                    // Settings and feedback open without any login check.
                    context.startActivity(new Intent(context, SettingActivity.class));
                    break;

                case R.id.ll_6:
                    context.startActivity(new Intent(context, FeedBackActivity.class));
                    break;

            }
            // Runs after every click, including side taps that changed nothing.
            EventBus.getInstance().post(new UserEvent(UserEvent.TYPE_CLOSEDRAWLAYOUT));
        }

        /**
         * Rereads the side, avatar and user fields on every call, building a new UserData from
         * context for each value it reads.
         */
        public void refresh() {

            if (((Integer) SpUtils.getValue(context, "GAME", 0)) == 0) {
                selectSide(0);
            } else {
                selectSide(1);
            }

            // With a non-empty image URL, the remote picture loads behind the default-avatar
            // placeholder. Otherwise the default avatar itself loads, so both paths pass through
            // CircleTransform and look alike.
            if (CommonUtils.isNotEmpty(new UserData(context).getImg()))
                Picasso.with(context).load(new UserData(context).getImg())
                        .placeholder(R.mipmap.ic_avatar_default)
                        .transform(new CircleTransform()).into(imgAvatar);
            else
                Picasso.with(context).load(R.mipmap.ic_avatar_default)
                        .transform(new CircleTransform()).into(imgAvatar);
            if (CommonUtils.isLoggedIn(context)) {
                // Without a nickname the name falls back to the prefix plus the user id; for
                // example, id 42 shows RO用户42.
                if (CommonUtils.isNotEmpty(new UserData(context).getNickname()))
                    tvName.setText(new UserData(context).getNickname());
                else
                    tvName.setText("RO用户" + new UserData(context).getId());
                // A like count of 5 becomes 获得 5 滴, and the icon beside it is shown.
                tvZan.setText("获得 " + new UserData(context).getLike_count() + " 滴");
                imgZan.setVisibility(View.VISIBLE);
            } else {
                // When logged out, the name shows a prompt, the count text is emptied and its icon
                // hidden, so nothing from an earlier login stays visible.
                tvName.setText("点击头像登录");
                tvZan.setText("");
                imgZan.setVisibility(View.GONE);
            }
        }
    }
}
