/*
 * Renders the post feed in one shared layout, and the item type picks the image display. Type 1 is
 * a three-column grid, type 2 is one large image that opens the viewer, and type 0 sets up
 * neither. Each post's text starts with its topic name as a coloured tag, with the colour chosen
 * by the stored "GAME" value. For a logged-in user the like area sends a like or unlike request
 * tagged with the tapped layout position. onSuccess uses that tag to flip is_like and like_count
 * on the right entry and redraw the row. Tapping the row opens DynamicDetailActivity with the post
 * id.
 */
package com.evtemex.werewolf.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.squareup.picasso.Picasso;
import com.evtemex.werewolf.R;
import com.evtemex.werewolf.activity.DynamicDetailActivity;
import com.evtemex.werewolf.activity.ImgViewPagerActivity;
import com.evtemex.werewolf.config.Constants;
import com.evtemex.werewolf.data.DynamicData;
import com.evtemex.werewolf.data.UserData;
import com.evtemex.werewolf.image.CircleTransform;
import com.evtemex.werewolf.api.ApiClient;
import com.evtemex.werewolf.api.RequestSubscriber;
import com.evtemex.werewolf.api.ResultCallback;
import com.evtemex.werewolf.util.CommonUtils;
import com.evtemex.werewolf.util.DesUtils;
import com.evtemex.werewolf.util.SpUtils;
import com.evtemex.werewolf.util.ToastUtils;

import java.util.List;

public class DynamicAdapter extends BaseMultiItemQuickAdapter<DynamicData.DynamicListBean, BaseViewHolder> implements ResultCallback {
    private Context context;

    /**
     * Layout position of the last tapped like button, also sent as the request tag.
     */
    private int clickedPosition;

    public DynamicAdapter(Context context, List data) {
        super(data);
        // Turns on the base adapter's load-more handling for this feed when it is built.
        openLoadMore();
        this.context = context;
        // All three types share item_dynamic. The base multi-item adapter reads each entry's type
        // from the entry itself.
        addItemType(0, R.layout.item_dynamic);
        addItemType(1, R.layout.item_dynamic);
        addItemType(2, R.layout.item_dynamic);
    }

    @Override
    protected void convert(final BaseViewHolder holder, final DynamicData.DynamicListBean item) {

        if (holder.getItemViewType() == 1) {
            holder.setVisible(R.id.recyclerView, true);
            RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recyclerView);
            // The grid's layout manager and adapter are rebuilt on every bind, so it shows the
            // current item's images.
            recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
            ImageGridAdapter adapter = new ImageGridAdapter(context, item.getContent_imgs());
            recyclerView.setAdapter(adapter);
        }
        if (holder.getItemViewType() == 2) {
            holder.setVisible(R.id.img, true);
            Picasso.with(context)
                    .load(item.getContent_imgs().get(0))
                    .into((ImageView) holder.getView(R.id.img));
            holder.getView(R.id.img).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    context.startActivity(new Intent(context, ImgViewPagerActivity.class)
                            .putStringArrayListExtra("list", item.getContent_imgs())
                            .putExtra("id", 0));
                }
            });
        }
        String name = item.getNickname();
        if (!CommonUtils.isNotEmpty(name)) {
            // An empty nickname falls back to a fixed prefix followed by the uid.
            name = "RO用户" + item.getUid();
        }
        // The raw content set on tv_info here is replaced further down by the tagged HTML version.
        holder.setText(R.id.tv_name, name)
                .setText(R.id.tv_info, item.getContent())
                .setText(R.id.tv_zan, item.getLike_count())
                .setText(R.id.tv_reply, "" + item.getComment_count())
                .setText(R.id.tv_device, item.getDevice_type())
                .setText(R.id.tv_time, item.getCreate_time());

        final TextView tv = (TextView) holder.getView(R.id.tv_info);

        holder.getView(R.id.ll_bottom1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtils.checkLogin(context)) {
                    // Layout positions count header rows; onSuccess subtracts getHeaderLayoutCount
                    // to find the mData index.
                    clickedPosition = holder.getLayoutPosition();
                    String uid = new UserData(context).getDesId();
                    String topic_id = DesUtils.encryptWithDefaultKey(item.getId());
                    String from = DesUtils.encryptWithDefaultKey(Constants.OBJECT_TYPE_DYNAMIC);
                    if (item.getIs_like().equals("0")) {
                        new RequestSubscriber(DynamicAdapter.this, clickedPosition + "")
                                .subscribe(ApiClient.createService().like(uid, topic_id, from));
                    } else {
                        new RequestSubscriber(DynamicAdapter.this, clickedPosition + "")
                                .subscribe(ApiClient.createService().cancelLike(uid, topic_id, from));
                    }
                }
            }
        });
        if (item.getIs_like().equals("1")) {
            // A GAME value of 0, which is also the default when unset, picks the ro liked icon,
            // and any other value picks the bl icon.
            if (SpUtils.getValue(context, "GAME", 0).equals(0)) {
                holder.setImageResource(R.id.img_zan, R.mipmap.ic_dt_zan_ro);
            } else {
                holder.setImageResource(R.id.img_zan, R.mipmap.ic_dt_zan_bl);
            }
        } else {
            holder.setImageResource(R.id.img_zan, R.mipmap.ic_dt_zan);
        }

        String unescapeHtml;
        // The text begins with the topic name between # marks in a GAME-dependent colour, followed
        // by two spaces. For example, topic "abc" with GAME 0 gives <font color='#5891e6'># abc
        // #</font> and then the content.
        if (SpUtils.getValue(context, "GAME", 0).equals(0)) {
            unescapeHtml = "<font color='#5891e6'># " + item.getTalk_name() + " #</font>"
                    + "  ";
        } else {
            unescapeHtml = "<font color='#00bcd4'># " + item.getTalk_name() + " #</font>"
                    + "  ";
        }


        // With empty content, only the topic tag is shown.
        if (CommonUtils.isNotEmpty(item.getContent())) {
            unescapeHtml += item.getContent();
        }


        tv.setText(Html.fromHtml(unescapeHtml));
        Picasso.with(context)
                .load(item.getImg())
                .transform(new CircleTransform())
                .placeholder(R.mipmap.ic_avatar_default)
                .into((ImageView) holder.getView(R.id.img_user));

        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, DynamicDetailActivity.class).putExtra("id", item.getId()));
            }
        });
    }

    @Override
    public void onSuccess(Object result, String tag) {
        // Flips the tapped post's like state locally once the server call succeeds. The request's
        // tag is the position tapped, so each reply finds its own post. like_count must be a
        // decimal integer string, or Integer.valueOf throws.
        int position = Integer.parseInt(tag);
        DynamicData.DynamicListBean info = mData.get(position - getHeaderLayoutCount());
        if (info.getIs_like().equals("1")) {
            info.setIs_like("0");
            info.setLike_count((Integer.valueOf(info.getLike_count()) - 1) + "");
        } else {
            ToastUtils.show(context, "该帖子获得一滴金水");
            info.setIs_like("1");
            info.setLike_count((Integer.valueOf(info.getLike_count()) + 1) + "");
        }
        notifyItemChanged(position);
    }

    @Override
    public void onFailure() {

    }
}
