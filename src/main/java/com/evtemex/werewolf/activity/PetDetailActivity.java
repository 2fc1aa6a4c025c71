/*
 * Shows one pet's details. onCreate themes the screen, binds the views and sets up the toolbar
 * from the "title" extra. It then requests the pet whose id is the "id" extra, with the id
 * DES-encrypted through DesUtils. RequestSubscriber hands the answer to onSuccess, which casts it
 * to a PetListBean and fills the views through bindPet; onFailure does nothing, so a failed
 * request leaves the views empty. The toolbar's back arrow acts as the back button.
 */
package com.evtemex.werewolf.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.evtemex.werewolf.R;
import com.evtemex.werewolf.api.ApiClient;
import com.evtemex.werewolf.api.RequestSubscriber;
import com.evtemex.werewolf.api.ResultCallback;
import com.evtemex.werewolf.data.PropPetData;
import com.evtemex.werewolf.util.DesUtils;
import com.evtemex.werewolf.util.ThemeUtils;

/**
 * Detail page for one pet, shown the way PropDetailActivity shows a prop. Its id and toolbar title
 * come from the "id" and "title" intent extras.
 */
public class PetDetailActivity extends BaseActivity implements ResultCallback {
    private Toolbar toolbar;
    private TextView toolbarTitle;
    private ImageView img;
    private TextView tvTitle;
    private TextView tvPetType;
    private TextView tvPetStar;
    private TextView tvPetTrait;
    private TextView tvPetAbility;
    private TextView tvPetGet;

    /**
     * Every view written here is found in onCreate before the request starts, so they are never
     * null when the answer arrives.
     */
    private void bindPet(PropPetData.PetListBean pet) {
        Picasso.with(context).load(pet.getImg()).into(img);
        tvTitle.setText(pet.getTitle());
        tvPetType.setText(pet.getPet_type());
        // The star count is an int, so it is joined to "" to make text; setText with a bare int
        // would be read as a string resource id.
        tvPetStar.setText(pet.getStar() + "");
        tvPetTrait.setText(pet.getPet_trait());
        tvPetAbility.setText(pet.getExploration_ability());
        tvPetGet.setText(pet.getGet_path());
    }

    /**
     * Must run after toolbar and toolbarTitle are found. The custom TextView carries the title,
     * and the action bar's own title is hidden so it is not shown twice.
     */
    private void initToolbar() {
        toolbarTitle.setText(getIntent().getStringExtra("title"));
        toolbar.setNavigationIcon(R.mipmap.ic_back_white);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    @Override
    public void onSuccess(Object result, String tag) {
        bindPet((PropPetData.PetListBean) result);
    }

    @Override
    public void onFailure() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Applied before super.onCreate and setContentView so the layout inflates with the chosen
        // theme.
        ThemeUtils.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pet_detail);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        img = (ImageView) findViewById(R.id.img);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvPetType = (TextView) findViewById(R.id.tv_pet_type);
        tvPetStar = (TextView) findViewById(R.id.tv_pet_star);
        tvPetTrait = (TextView) findViewById(R.id.tv_pet_trait);
        tvPetAbility = (TextView) findViewById(R.id.tv_pet_ability);
        tvPetGet = (TextView) findViewById(R.id.tv_pet_get);
        initToolbar();
        String petId = getIntent().getStringExtra("id");
        // Started last, after all views are bound, because onSuccess writes straight into them.
        new RequestSubscriber(this, context, true).subscribe(ApiClient.createService().getPetDetail(DesUtils.encryptWithDefaultKey(petId)));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true lets the menu show, though no items are added, so only the navigation
        // arrow reaches onOptionsItemSelected.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
