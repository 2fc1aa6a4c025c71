/*
 * Hosts a single PropPetFragment in the frame, under a toolbar with a fixed title. The activity
 * itself handles only the menu: search opens SearchActivity with type 3 and the home arrow acts
 * like back.
 */
package com.evtemex.werewolf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evtemex.werewolf.R;
import com.evtemex.werewolf.util.ThemeUtils;
import com.evtemex.werewolf.fragment.PropPetFragment;

public class PropPetActivity extends BaseActivity{
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;


    private void setupToolbar(){
        toolbarTitle.setText("宠物图鉴");
        toolbar.setNavigationIcon(R.mipmap.ic_back_white);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Applied before super.onCreate and setContentView so the layout inflates with this theme.
        ThemeUtils.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prop_pet);
        ButterKnife.bind(this);
        setupToolbar();
        // replace rather than add, so on recreation a fragment the manager restored into the frame
        // is swapped out instead of a second one stacking on it.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frame, new PropPetFragment());
        transaction.commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Search and home are consumed here; other items go to the superclass.
        boolean handled = true;
        int id = item.getItemId();
        if (id == R.id.search) {
            startActivity(new Intent(context, SearchActivity.class).putExtra("type",3));
        } else if (id == android.R.id.home) {
            onBackPressed();
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }
}
