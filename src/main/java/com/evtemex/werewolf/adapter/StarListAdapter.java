/*
 * Binds star account rows with an avatar, a nickname, follow and post counts, and a follow button;
 * tapping the row opens the star's dynamic list. Pressing follow runs a login check, then stores
 * the row in clickedPosition and sends a like request. The result comes back to this adapter's
 * onSuccess under the tag "like". onSuccess marks that row's data as followed and rebinds the row,
 * which hides the button.
 */
package com.evtemex.werewolf.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evtemex.werewolf.R;
import com.evtemex.werewolf.activity.StarDynamicListActivity;
import com.evtemex.werewolf.api.ApiClient;
import com.evtemex.werewolf.api.RequestSubscriber;
import com.evtemex.werewolf.api.ResultCallback;
import com.evtemex.werewolf.config.Constants;
import com.evtemex.werewolf.data.StarData;
import com.evtemex.werewolf.data.UserData;
import com.evtemex.werewolf.image.GlideUtils;
import com.evtemex.werewolf.util.CommonUtils;
import com.evtemex.werewolf.util.DesUtils;
import com.evtemex.werewolf.util.ToastUtils;

import java.util.ArrayList;

public class StarListAdapter extends BaseQuickAdapter<StarData.StarListBean, BaseViewHolder> implements ResultCallback {
    private Context context;
    // row whose follow request is pending, updated once the request succeeds
    private int clickedPosition;

    public StarListAdapter(Context context, int layoutResId) {
        super(layoutResId, new ArrayList());
        this.context = context;

    }

    @Override
    protected void convert(final BaseViewHolder helper, final StarData.StarListBean item) {
        // The avatar is loaded through GlideUtils as a circular image.
        GlideUtils.loadCircleImage(this.context,item.getAvatar_img(),((ImageView) helper.getView(R.id.img)));
        helper.setText(R.id.tv_title,item.getNickname())
                .setText(R.id.tv_guanzhu,"关注："+item.getFollow_count())
                .setText(R.id.tv_tiezi,"帖子:"+item.getPosts_count());
            // Only the exact string "1" hides the follow button; null or any other value shows it.
            if("1".equals(item.getIs_follow())){
                helper.setVisible(R.id.tv_like,false);
            }else{
                helper.setVisible(R.id.tv_like,true);
            }
            helper.getView(R.id.tv_like).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // If checkLogin returns false, nothing is stored or sent.
                    if(CommonUtils.checkLogin(context)){
                        clickedPosition = helper.getLayoutPosition();
                        // The user id comes from UserData already in its encoded form. The star id
                        // and the star follow type are DES-encrypted here with the default key.
                        String user_idStr = new UserData(context).getDesId();
                        String followStr = DesUtils.encryptWithDefaultKey(item.getId());
                        String typeStr = DesUtils.encryptWithDefaultKey(Constants.FOLLOW_TYPE_STAR);
                        // This adapter is passed in as the callback, and "like" is the tag that
                        // onSuccess checks for.
                        new RequestSubscriber(StarListAdapter.this,context,true,"like").subscribe(ApiClient.createService().like(user_idStr,followStr,typeStr));

                    }

                }
            });

        // The row tap passes the star's id and nickname to StarDynamicListActivity.
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                context.startActivity(
                        new Intent(context, StarDynamicListActivity.class)
                                .putExtra("id",item.getId())
                                .putExtra("name",item.getNickname())
                );
            }
        });


    }

    @Override
    public void onSuccess(Object data, String tag) {
        // Only the "like" tag is handled. The stored position is used to index getData(), so the
        // list must still have the same order as when the button was pressed.
        if(tag.equals("like")){
            ToastUtils.show(context,"关注成功");
            // The bean is updated before notifyItemChanged, so convert then reads is_follow as "1"
            // and hides the button.
            getData().get(clickedPosition).setIs_follow("1");
            notifyItemChanged(clickedPosition);
        }

    }

    @Override
    public void onFailure() {

    }
}
