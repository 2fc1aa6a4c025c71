/*
 * Lists comments with author, text, time and avatar, plus the quoted comment being replied to when
 * there is one. Only rows whose uid matches the logged-in user's id get a long-press dialog.
 * Confirming it sends a delete request whose ids are encrypted with DesUtils. The adapter is the
 * request's ResultCallback. On success it shows a toast and posts a TYPE_COMMENT_DEL UserEvent on
 * the app EventBus, and failures are ignored.
 */
package com.evtemex.werewolf.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.squareup.picasso.Picasso;
import com.evtemex.werewolf.R;
import com.evtemex.werewolf.data.CommentData;
import com.evtemex.werewolf.data.UserData;
import com.evtemex.werewolf.data.UserEvent;
import com.evtemex.werewolf.image.CircleTransform;
import com.evtemex.werewolf.api.ApiClient;
import com.evtemex.werewolf.api.RequestSubscriber;
import com.evtemex.werewolf.api.ResultCallback;
import com.evtemex.werewolf.util.CommonUtils;
import com.evtemex.werewolf.util.DesUtils;
import com.evtemex.werewolf.util.ToastUtils;
import com.evtemex.werewolf.widget.EventBus;

import java.util.ArrayList;

public class CommentAdapter extends BaseQuickAdapter<CommentData.CommentListBean, BaseViewHolder> implements ResultCallback {

    private Context context;

    public CommentAdapter(Context context, int layoutResId) {
        super(layoutResId, new ArrayList<CommentData.CommentListBean>());
        // Turns on the base adapter's load-more handling for this list when it is built.
        openLoadMore();
        this.context = context;
    }

    private void deleteComment(CommentData.CommentListBean item) {
        // The user id already comes encrypted from UserData.getDesId. The comment id, object type
        // and object id are encrypted here with the default key. "del" is the tag handed back to
        // onSuccess.
        String uid = new UserData(context).getDesId();
        String id = DesUtils.encryptWithDefaultKey(item.getId());
        String type = DesUtils.encryptWithDefaultKey(item.getObject_type());
        String oid = DesUtils.encryptWithDefaultKey(item.getObject_id());
        new RequestSubscriber(this, "del")
                .subscribe(ApiClient.createService().deleteComment(uid, id, oid, type));
    }

    @Override
    protected void convert(BaseViewHolder helper, final CommentData.CommentListBean item) {
        String name = item.getNickname();
        // An empty nickname falls back to a fixed prefix followed by the uid; for example, uid
        // "42" shows as that prefix plus "42".
        if (!CommonUtils.isNotEmpty(name)) {
            name = "熊爪用户" + item.getUid();
        }
        helper.setText(R.id.tv_name, name)
                .setText(R.id.tv_info, item.getContent())
                .setText(R.id.tv_time, item.getCreate_time());

        String be_name = item.getBe_nickname();
        if (!CommonUtils.isNotEmpty(be_name)) {
            be_name = "熊爪用户" + item.getBe_uid();
        }
        // The quote block ll is shown only when the replied-to text is non-empty. The replied-to
        // name is drawn in blue with a leading @ through Html.fromHtml.
        if (!CommonUtils.isNotEmpty(item.getBe_conment())) {
            helper.setVisible(R.id.ll, false);
        } else {
            helper.setVisible(R.id.ll, true);
            helper.setText(R.id.tv_content, Html.fromHtml("<font color='#319ce0'>@" + be_name + "</font>" +
                    " : " + item.getBe_conment()));
        }

        Picasso.with(context)
                .load(item.getImg())
                .transform(new CircleTransform())
                .placeholder(R.mipmap.ic_avatar_default)
                .into((ImageView) helper.getView(R.id.img_user));

        // The listener is cleared first, so a recycled row that held the user's own comment does
        // not keep offering delete for another user's comment.
        helper.getConvertView().setOnLongClickListener(null);
        if (item.getUid().equals(new UserData(context).getId())) {
            helper.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    new AlertDialog.Builder(context)
                            .setTitle("确认")
                            .setMessage("确认要删除该评论吗")
                            .setNegativeButton("取消", null)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    deleteComment(item);
                                }
                            }).create().show();
                    // Returning false reports the long press as not consumed.
                    return false;
                }
            });
        }
    }

    @Override
    public void onSuccess(Object result, String tag) {
        // The tag is not checked, because deleteComment is the only caller that registers this
        // adapter as a callback.
        ToastUtils.show(context, "评论删除成功");
        EventBus.getInstance().post(new UserEvent(UserEvent.TYPE_COMMENT_DEL, ""));
    }

    @Override
    public void onFailure() {

    }
}
