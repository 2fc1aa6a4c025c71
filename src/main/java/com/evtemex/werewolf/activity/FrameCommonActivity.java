/*
 * Hosts one fragment inside a shared frame layout, chosen by the "title" intent extra, which also
 * becomes the toolbar text. onCreate binds the views, reads the title, commits the fragment
 * transaction and only then sets up the toolbar with that title.
 */
package com.evtemex.werewolf.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evtemex.werewolf.R;
import com.evtemex.werewolf.fragment.MyCommentFragment;
import com.evtemex.werewolf.util.ThemeUtils;

public class FrameCommonActivity extends BaseActivity {

    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;
    @Bind(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Starts empty and is overwritten in onCreate with the intent extra before any use.
     */
    private String title = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ThemeUtils.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame);
        ButterKnife.bind(this);
        title = getIntent().getStringExtra("title");
        // the title decides which fragment fills the frame
        FragmentTransaction fragmentTransaction = this.getSupportFragmentManager().beginTransaction();
        // Only one title is recognised. Any other title commits an empty transaction and adds no
        // fragment to the frame.
        if (title.equals("我的通知")) {
            fragmentTransaction.replace(R.id.frame, new MyCommentFragment());
        }
        fragmentTransaction.commit();
        setupToolbar();
    }


    private void setupToolbar() {
        toolbarTitle.setText(title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }


    @OnClick(R.id.img_toolbar_left)
    public void onViewClicked() {
        // The toolbar's back icon behaves the same as the system back button.
        onBackPressed();
    }
}
