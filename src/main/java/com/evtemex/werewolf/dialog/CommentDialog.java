/*
 * A full-width dialog pinned to the bottom that takes typed text and posts it either as a new
 * comment or as a reply, depending on whether a replyId was given. onCreate sizes the window,
 * binds the views, switches the title and hint to reply mode and opens the keyboard after a short
 * delay. The send button calls sendComment, which checks the text, passes each field through
 * DesUtils.encryptWithDefaultKey and subscribes a RequestSubscriber to the matching ApiClient
 * call. On success, the dialog's own onSuccess hides the keyboard, posts a comment UserEvent on
 * EventBus and closes the dialog.
 */
package com.evtemex.werewolf.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evtemex.werewolf.R;
import com.evtemex.werewolf.api.ApiClient;
import com.evtemex.werewolf.api.RequestSubscriber;
import com.evtemex.werewolf.api.ResultCallback;
import com.evtemex.werewolf.data.UserData;
import com.evtemex.werewolf.data.UserEvent;
import com.evtemex.werewolf.util.CommonUtils;
import com.evtemex.werewolf.util.DesUtils;
import com.evtemex.werewolf.util.KeyboardUtils;
import com.evtemex.werewolf.util.ToastUtils;
import com.evtemex.werewolf.widget.EventBus;

public class CommentDialog extends Dialog implements ResultCallback{

    private Context context;
    private String objectType;
    private String dynamicId;
    private String sourceId;
    private int commentType = 1;
    private String replyId;
    private String replyName;
    private String content;

    /**
     * id is the object being commented on. A non-empty replyId switches the whole dialog into
     * reply mode, and replyName is used only for the hint in that mode. content is the source text
     * sent along with the comment.
     */
    public CommentDialog(Context context, String id,String objectType,String replyId,String replyName,String sourceId,String content) {
        super(context, R.style.Theme_dialog);
        this.context = context;
        this.dynamicId = id;
        this.objectType = objectType;
        this.replyId = replyId;
        this.replyName = replyName;
        this.sourceId = sourceId;
        this.content = content;
    }

    @Bind(R.id.tv_close)
    TextView tvClose;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.et)
    EditText et;
    @Bind(R.id.btn)
    Button btn;

    private void sendComment(){
        // When CommonUtils.isNotEmpty rejects the typed text, a toast is shown and no request is
        // made.
        if(!CommonUtils.isNotEmpty(et.getText().toString())){
            ToastUtils.show(getContext(),"请输入内容");
            return;
        }
        String uid = new UserData(context).getDesId();
        String objectId = DesUtils.encryptWithDefaultKey(dynamicId);
        String type = DesUtils.encryptWithDefaultKey(objectType);
        String msg = DesUtils.encryptWithDefaultKey(et.getText().toString());
        String source = DesUtils.encryptWithDefaultKey(sourceId);
        // Blank source text is replaced with "[图片动态]", so the request always carries some source
        // content. This overwrites the field, so a later send from the same dialog reuses the
        // placeholder.
        if ( !CommonUtils.isNotEmpty(content)){
            content = "[图片动态]";
        }
        String sourceContent = DesUtils.encryptWithDefaultKey(content);
        // The same replyId test used in onCreate and onSuccess picks the endpoint. replyComment
        // also sends the transformed replyId as commentId, while addComment leaves it out; the
        // other six arguments are the same.
        if(CommonUtils.isNotEmpty(replyId)){
            String commentId = DesUtils.encryptWithDefaultKey(replyId);
            // The dialog is its own callback, so the server result comes back to onSuccess or
            // onFailure below.
            new RequestSubscriber(this,context,true).subscribe(
                    ApiClient.createService().replyComment(uid,objectId,type,commentId,msg,source,sourceContent));
        }else {
            new RequestSubscriber(this,context,true).subscribe(
                    ApiClient.createService().addComment(uid,objectId,type,msg,source,sourceContent));
        }

    }

    @Override
    public void onSuccess(Object result, String tag) {
        if(CommonUtils.isNotEmpty(replyId)){
            ToastUtils.show(getContext(),"回复成功");
        }else{
            ToastUtils.show(getContext(),"评论成功");
        }
        // Hides the keyboard opened in onCreate. It then posts TYPE_COMMENT with an empty payload
        // so EventBus listeners learn that a comment went through, and finally closes the dialog.
        KeyboardUtils.hideKeyboard(et,context);
        EventBus.getInstance().post(new UserEvent(UserEvent.TYPE_COMMENT, ""));
        dismiss();
    }

    @Override
    public void onFailure() {

    }

    @OnClick({R.id.btn,R.id.tv_close})
    public void onClick(View view) {
        // Both bound views route here. btn sends the comment; tv_close hides the keyboard and
        // closes without sending anything.
        switch (view.getId()) {
            case R.id.btn:
                sendComment();
                break;
            case R.id.tv_close:
                KeyboardUtils.hideKeyboard(et,context);
                dismiss();
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_edit);
        // Stretches the window to the display width and pins it to the bottom.
        // SOFT_INPUT_ADJUST_RESIZE lets the window shrink above the keyboard, and STATE_HIDDEN
        // keeps the keyboard closed until the delayed call below.
        Display display = this.getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = this.getWindow().getAttributes(); // 获取对话框当前的参数值
        p.width = display.getWidth(); // 宽度设置为屏幕宽度
        p.gravity = Gravity.BOTTOM;
        this.getWindow().setAttributes(p); // 设置生效
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Binding has to follow setContentView, because the views are looked up in the content
        // that was just set.
        ButterKnife.bind(this);
        if(CommonUtils.isNotEmpty(replyId)){
            et.setHint("回复:"+replyName);
            tvTitle.setText("回复");
        }
        // 延时弹出键盘
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // Runs 100 ms after onCreate, on the looper of the thread that built the Handler.
                KeyboardUtils.showKeyboard(et,context);
            }

        }, 100);

    }

}
