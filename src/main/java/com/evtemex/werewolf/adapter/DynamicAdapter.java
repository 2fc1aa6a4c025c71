package com.evtemex.werewolf.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.a.a.a.a.a_2;
import com.a.a.a.a.c_2;
import com.c.a.t;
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

/**
 * Post feed. It also receives the like and unlike results as their ResultCallback.
 */
public class DynamicAdapter extends a_2<DynamicData.DynamicListBean, c_2> implements ResultCallback {
    private Context context;

    /**
     * Written on each like tap and read in onSuccess. A single field covers all rows, so it holds
     * only the most recent tap.
     */
    private int clickedPosition;

    public DynamicAdapter(Context context, List data) {
        super(data);
        j();
        this.context = context;
        // All three view types share one layout. The type only decides which image views are shown
        // below.
        b(0, R.layout.item_dynamic);
        b(1, R.layout.item_dynamic);
        b(2, R.layout.item_dynamic);
    }

    @Override
    protected void a(final c_2 holder, final DynamicData.DynamicListBean item) {

        // Type 1 lays the post's images out in a three-column grid.
        if (holder.h() == 1) {
            holder.b(R.id.recyclerView, true);
            RecyclerView recyclerView = (RecyclerView) holder.c(R.id.recyclerView);
            recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
            ImageGridAdapter adapter = new ImageGridAdapter(context, item.getContent_imgs());
            recyclerView.setAdapter(adapter);
        }
        // Type 2 shows a single image, so content_imgs must hold at least one entry. Tapping it
        // opens the pager at index 0.
        if (holder.h() == 2) {
            holder.b(R.id.img, true);
            t.a(context)
                    .a(item.getContent_imgs().get(0))
                    .a((ImageView) holder.c(R.id.img));
            holder.c(R.id.img).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    context.startActivity(new Intent(context, ImgViewPagerActivity.class)
                            .putStringArrayListExtra("list", item.getContent_imgs())
                            .putExtra("id", 0));
                }
            });
        }
        String name = item.getNickname();
        // Posts without a nickname get a generated display name.
        if (!CommonUtils.isNotEmpty(name)) {
            name = "RO用户" + new UserData(context).getId();
        }
        // The plain content set on tv_info here is replaced by the HTML text further down.
        holder.a(R.id.tv_name, name)
                .a(R.id.tv_info, item.getContent())
                .a(R.id.tv_zan, item.getLike_count())
                .a(R.id.tv_reply, "" + item.getComment_count())
                .a(R.id.tv_device, item.getDevice_type())
                .a(R.id.tv_time, item.getCreate_time());

        final TextView tv = (TextView) holder.c(R.id.tv_info);

        holder.c(R.id.ll_bottom1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtils.checkLogin(context)) {
                    clickedPosition = holder.e();
                    String uid = new UserData(context).getDesId();
                    String topic_id = DesUtils.encryptWithDefaultKey(item.getId());
                    String from = DesUtils.encryptWithDefaultKey(Constants.FROM);
                    // Only "0" sends a like. Any other value sends an unlike.
                    if (item.getIs_like().equals("0")) {
                        new RequestSubscriber(DynamicAdapter.this)
                                .subscribe(ApiClient.createService().like(uid, topic_id, from));
                    } else {
                        new RequestSubscriber(DynamicAdapter.this)
                                .subscribe(ApiClient.createService().unlike(uid, topic_id, from));
                    }
                }
            }
        });
        // The liked icon follows the stored "GAME" value: 0, the default, picks one icon and any
        // other value picks the other.
        if (item.getIs_like().equals("1")) {
            if (SpUtils.getValue(context, "GAME", 0).equals(0)) {
                holder.b(R.id.img_zan, R.mipmap.ic_dt_zan_ro);
            } else {
                holder.b(R.id.img_zan, R.mipmap.ic_dt_zan_bl);
            }
        } else {
            holder.b(R.id.img_zan, R.mipmap.ic_dt_zan);
        }

        String unescapeHtml;
        // Every post starts with a "# topic #" tag whose color follows the GAME setting, then two
        // spaces before the content.
        if (SpUtils.getValue(context, "GAME", 0).equals(0)) {
            unescapeHtml = "<font color='#5891e6'># " + item.getTalk_name() + " #</font>"
                    + "  ";
        } else {
            unescapeHtml = "<font color='#00bcd4'># " + item.getTalk_name() + " #</font>"
                    + "  ";
        }


        // Empty content leaves just the topic tag.
        if (CommonUtils.isNotEmpty(item.getContent())) {
            unescapeHtml += item.getContent();
        }


        tv.setText(Html.fromHtml(unescapeHtml));
        t.a(context)
                .a(item.getImg())
                .a(new CircleTransform())
                .b(R.mipmap.ic_avatar_default)
                .a((ImageView) holder.c(R.id.img_user));

        holder.A().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, DynamicDetailActivity.class).putExtra("id", item.getId()));
            }
        });
    }

    @Override
    public void onSuccess(Object result, String method) {
        // Flips the tapped post's like state locally once the server call succeeds. like_count
        // must be a decimal integer string, or Integer.valueOf throws.
        DynamicData.DynamicListBean info = e_3.get(clickedPosition - f());
        if (info.getIs_like().equals("1")) {
            info.setIs_like("0");
            // Example: "12" becomes "11" on unlike and "13" on like.
            info.setLike_count((Integer.valueOf(info.getLike_count()) - 1) + "");
        } else {
            ToastUtils.show2(context, "该帖子获得一滴金水");
            info.setIs_like("1");
            info.setLike_count((Integer.valueOf(info.getLike_count()) + 1) + "");
        }
        c(clickedPosition);
    }

    @Override
    public void handleBackPress() {

    }
}
