/*
 * Binds comment list rows from CommentData.CommentListBean. Each row shows the author's name, the
 * comment text, the time and a round avatar, plus a line that says what the comment points at.
 * Tapping a row opens the detail screen for its source object. Load-more paging is turned on in
 * the constructor, so the base adapter can append further pages to the same list.
 */
package com.evtemex.werewolf.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.squareup.picasso.Picasso;
import com.evtemex.werewolf.R;
import com.evtemex.werewolf.activity.DynamicDetailActivity;
import com.evtemex.werewolf.activity.NewsDetailActivity;
import com.evtemex.werewolf.config.Constants;
import com.evtemex.werewolf.data.CommentData;
import com.evtemex.werewolf.api.ResultCallback;
import com.evtemex.werewolf.image.CircleTransform;
import com.evtemex.werewolf.util.CommonUtils;

import java.util.ArrayList;

public class CommentAdapter2 extends BaseQuickAdapter<CommentData.CommentListBean,BaseViewHolder> implements ResultCallback{
    private Context context;

    public CommentAdapter2(Context context, int layoutResId) {
        super(layoutResId, new ArrayList());
        // This turns on the base adapter's load-more handling for this list before any data
        // arrives.
        openLoadMore();
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final CommentData.CommentListBean item) {
        String contentStr;
        String nickStr = item.getNickname();
        // A missing nickname falls back to a fixed prefix followed by the uid. For example, uid 42
        // is shown as that prefix joined to 42.
        if(!CommonUtils.isNotEmpty(nickStr)){
            nickStr = "RO用户" +item.getUid();
        }

        helper.setText(R.id.tv_name,nickStr)
                .setText(R.id.tv_info,item.getContent())
                .setText(R.id.tv_time,item.getCreate_time());
        String name  = item.getBe_nickname();
        // The addressed user's name uses the same fallback, built from be_uid.
        if(!CommonUtils.isNotEmpty(name)){
            name = "RO用户"+item.getBe_uid();
        }
        // A pid of "0" marks a comment made directly on a source item, so the line quotes
        // source_content. Any other pid is a reply, so the line quotes the replied-to text from
        // be_conment. Both forms wrap @name in a blue font tag, which Html.fromHtml turns into
        // styled text.
        if(item.getPid().equals("0")){
            contentStr = "评论 <font color='#319ce0'>@"+name+"</font> : "+item.getSource_content();
        }else{
            contentStr = "回复 <font color='#319ce0'>@"+name+"</font> : "+item.getBe_conment();
        }
        helper.setText(R.id.tv_content, Html.fromHtml(contentStr));
        String imgStr = item.getImg();
        // The avatar is cropped round by CircleTransform, and the default avatar is shown until
        // the image loads.
        Picasso.with(this.context)
                .load(imgStr)
                .transform(new CircleTransform())
                .placeholder(R.mipmap.ic_avatar_default)
                .into((ImageView) helper.getView(R.id.img_user));

        // Only the dynamic and news object types open a screen, and each passes the source id
        // under "id". For any other type, the tap does nothing.
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(item.getObject_type().equals(Constants.OBJECT_TYPE_DYNAMIC)){
                    context.startActivity(new Intent(context, DynamicDetailActivity.class).putExtra("id",item.getSource()));
                }else if(item.getObject_type().equals(Constants.OBJECT_TYPE_NEWS)){
                    context.startActivity(new Intent(context, NewsDetailActivity.class).putExtra("id",item.getSource()));
                }
            }
        });
    }

    @Override
    public void onSuccess(Object data, String tag) {


    }

    @Override
    public void onFailure() {

    }
}
