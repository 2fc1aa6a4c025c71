/*
 * Shows a navigation-drawer header as the only item of a RecyclerView and routes its taps.
 * onCreateViewHolder inflates nav_header_main into a HeadViewHolder, and onBindViewHolder calls
 * refresh. refresh paints the RO background and fills the avatar, name and like count from
 * UserData. onClick opens a screen for each tapped row, some only after checkLogin passes, and
 * then always posts TYPE_CLOSEDRAWLAYOUT on the shared EventBus.
 */
package com.evtemex.werewolf.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.evtemex.werewolf.widget.EventBus;

public class NavViewNewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used by the inner holder for inflating, reading user data and starting activities.
     */
    private Context context;

    public NavViewNewAdapter(Context context) {
        super();
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // Exactly one item, the header.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {

        // Always 0 with a single item, and onCreateViewHolder does not look at it.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Not attached to parent here, because RecyclerView attaches item views itself.
        return new NavViewNewAdapter.HeadViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.nav_header_main, parent, false));
    }

    /**
     * The cast holds because only HeadViewHolder is ever created, and each bind repaints the
     * header from stored user data.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ((NavViewNewAdapter.HeadViewHolder) holder).refresh();
    }

    /**
     * Inner class so it can use the adapter's context.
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
            ButterKnife.bind(this, view);
        }

        /**
         * Only ever applies the RO background, and refresh calls it on every bind.
         */
        private void applyRoBackground() {
            ll_top.setBackgroundResource(R.mipmap.bg_user_top_ro);
        }

        /**
         * Each id listed must exist in the layout; a tap on any of them lands in the switch below.
         */
        @OnClick({R.id.img_avatar, R.id.ll_1, R.id.ll_2, R.id.ll_3, R.id.ll_4,
                R.id.ll_5, R.id.ll_6})
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.img_avatar:
                    // The avatar always leads somewhere: to the profile editor when logged in, and
                    // to the login screen otherwise.
                    if (CommonUtils.isLoggedIn(context)) {
                        context.startActivity(new Intent(context, ModifyUserActivity.class));
                    } else {
                        context.startActivity(new Intent(context, LoginActivity.class));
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
                    // The notification screen is FrameCommonActivity, told apart by its title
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
                    // Settings and feedback open without a login check.
                    context.startActivity(new Intent(context, SettingActivity.class));
                    break;

                case R.id.ll_6:
                    context.startActivity(new Intent(context, FeedBackActivity.class));
                    break;

            }
            // Runs after every tap, so the drawer closes even when a login check kept a row from
            // opening.
            EventBus.getInstance().post(new UserEvent(UserEvent.TYPE_CLOSEDRAWLAYOUT));
        }

        /**
         * Rereads UserData on every call, building a fresh instance for each value.
         */
        public void refresh() {

            applyRoBackground();

            // With a non-empty image URL the remote picture loads behind the default placeholder;
            // otherwise the default avatar loads, and both go through CircleTransform.
            if (CommonUtils.isNotEmpty(new UserData(context).getImg()))
                Picasso.with(context).load(new UserData(context).getImg())
                        .placeholder(R.mipmap.ic_avatar_default)
                        .transform(new CircleTransform()).into(imgAvatar);
            else
                Picasso.with(context).load(R.mipmap.ic_avatar_default)
                        .transform(new CircleTransform()).into(imgAvatar);
            if (CommonUtils.isLoggedIn(context)) {
                // Without a nickname the name falls back to the prefix plus the user id; for
                // example, id 7 shows 狼窝用户7.
                if (CommonUtils.isNotEmpty(new UserData(context).getNickname()))
                    tvName.setText(new UserData(context).getNickname());
                else
                    tvName.setText("狼窝用户" + new UserData(context).getId());
                // A like count of 12 becomes 获得 12 滴, with its icon shown.
                tvZan.setText("获得 " + new UserData(context).getLike_count() + " 滴");
                imgZan.setVisibility(View.VISIBLE);
            } else {
                // When logged out, a login prompt replaces the name, and the count text and icon
                // are cleared so no earlier user's data stays visible.
                tvName.setText("点击头像登录");
                tvZan.setText("");
                imgZan.setVisibility(View.GONE);
            }
        }
    }
}
