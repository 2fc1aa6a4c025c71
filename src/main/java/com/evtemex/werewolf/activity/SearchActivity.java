/*
 * Search screen whose category comes from the intent extra "type". onCreate picks a layout manager
 * and creates one adapter for that category. Submitting the search view runs search, and onSuccess
 * attaches that adapter to the list and loads the returned items into it. searchType is read once
 * and steers all three steps, so a value outside 1 to 4 leaves the list empty and search sends
 * nothing. Categories 1 to 3 send an encrypted keyword through RequestSubscriber, while category 4
 * hands the raw text to ApiRequests.searchLives.
 */
package com.evtemex.werewolf.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evtemex.werewolf.R;
import com.evtemex.werewolf.adapter.LiveListAdapter;
import com.evtemex.werewolf.adapter.PetListAdapter;
import com.evtemex.werewolf.adapter.PropListAdapter;
import com.evtemex.werewolf.adapter.StrategyAdapter;
import com.evtemex.werewolf.api.ApiClient;
import com.evtemex.werewolf.api.ApiRequests;
import com.evtemex.werewolf.api.RequestSubscriber;
import com.evtemex.werewolf.api.ResultCallback;
import com.evtemex.werewolf.data.ArticleData;
import com.evtemex.werewolf.data.LiveListData;
import com.evtemex.werewolf.data.PropData;
import com.evtemex.werewolf.data.PropPetData;
import com.evtemex.werewolf.util.CommonUtils;
import com.evtemex.werewolf.util.DesUtils;
import com.evtemex.werewolf.util.ThemeUtils;
import com.evtemex.werewolf.util.ToastUtils;
import com.evtemex.werewolf.widget.GridSpacingItemDecoration;

/**
 * 搜索攻略、道具图鉴、宠物图鉴和直播
 */
public class SearchActivity extends BaseActivity implements ResultCallback {

	@Bind(R.id.toolbar) Toolbar toolbar;
	@Bind(R.id.searchView) SearchView searchView;
	@Bind(R.id.recyclerView) RecyclerView recyclerView;

	/**
	 * Defaults to 0, which matches no case: no adapter is created and search does nothing.
	 */
	private int searchType = 0;//搜索类别 1攻略 2道具图鉴 3宠物图鉴 4直播
	private StrategyAdapter strategyAdapter;//攻略列表的Adapter
	private LiveListAdapter videoAdapter;//直播列表的Adapter
	private PropListAdapter propAdapter;
	private PetListAdapter propPetAdapter;
	
	private void search(String text) {
		// Encrypted up front even for case 4, which ignores the result and passes the plain text.
		String desText = DesUtils.encryptWithDefaultKey(text);
		switch (searchType) {
		// These subscribers carry no tag, so onSuccess picks the adapter by searchType instead.
		case 1: new RequestSubscriber(this, context, true).subscribe(ApiClient.createService().searchArticles(desText)); break;
		case 2: new RequestSubscriber(this, context, true).subscribe(ApiClient.createService().searchProps(desText)); break;
		case 3: new RequestSubscriber(this, context, true).subscribe(ApiClient.createService().searchPets(desText)); break;
		case 4: ApiRequests.searchLives(this, text); break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ThemeUtils.applyTheme(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		ButterKnife.bind(this);
		// Read before initSearchView and the list setup, because both branch on it.
		searchType = getIntent().getIntExtra("type", 0);
		
		initToolbar();
		initSearchView();
		switch (searchType) {
		case 1: initStrategyList(); break;
		case 2: initPropList(); break;
		case 3: initPropPetList(); break;
		case 4: initVideoList(); break;
		}
	}
	
	private void initToolbar() {
		toolbar.setNavigationIcon(R.mipmap.ic_back_white);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
	}
	
	private void initSearchView() {
		// Keeps the query field expanded and shows a submit button, so a search runs on submit and
		// not while the user types.
		searchView.setIconifiedByDefault(false);
		searchView.setSubmitButtonEnabled(true);
		if (searchType == 1) {
			searchView.setQueryHint("搜索攻略");
		} else if (searchType == 2) {
			searchView.setQueryHint("搜索道具图鉴");
		} else if (searchType == 3) {
			searchView.setQueryHint("搜索宠物图鉴");
		} else if (searchType == 4) {
			searchView.setQueryHint("直播搜索");
		}
		SearchView.SearchAutoComplete text = (SearchView.SearchAutoComplete) searchView.findViewById(R.id.search_src_text);
		// The inner text field is fetched by the support library's search_src_text id so that its
		// hint and text can be styled: a translucent white hint, white text, 14sp.
		text.setHintTextColor(Color.parseColor("#66ffffff"));
		text.setTextColor(Color.WHITE);
		text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
			@Override
			public boolean onQueryTextChange(String query) { return false; }
			@Override
			public boolean onQueryTextSubmit(String query) {
				if (!CommonUtils.isNotEmpty(query)) {
					ToastUtils.show(context, "请输入搜索关键字");
				} else {
					search(query);
				}
				// Returning false lets the SearchView carry on with its default submit handling
				// after the search starts.
				return false;
			}
		});
		searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					// Losing focus clears the text without submitting it, because the second
					// argument is false.
					searchView.setQuery("", false);
				}
			}
		});
	}
	
	//攻略列表
	private void initStrategyList() {
		recyclerView.setLayoutManager(new LinearLayoutManager(context));
		// The adapter is only created here; onSuccess attaches it to the list when results arrive.
		strategyAdapter = new StrategyAdapter(context, R.layout.item_strategy);
	}

	//道具图鉴列表
	private void initPropList() {
		recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
		// Each grid category adds its decoration once, because these init methods run only from
		// onCreate.
		recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, 10, true));
		propAdapter = new PropListAdapter(context, R.layout.item_prop);
	}

	//宠物图鉴列表
	private void initPropPetList() {
		recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
		recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, 10, true));
		propPetAdapter = new PetListAdapter(context, R.layout.item_prop_pet);
	}

	//直播列表
	private void initVideoList() {
		recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
		recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, 10, true));
		videoAdapter = new LiveListAdapter(context, R.layout.item_video_content);
	}
	
	@Override
	public void onSuccess(Object data, String tag) {
		switch (searchType) {
		case 1: //攻略列表
			// The adapter is attached on the first result and set again to the same instance on
			// later ones. The cast requires the category-1 reply to be ArticleData.
			recyclerView.setAdapter(strategyAdapter);
			strategyAdapter.setNewData(((ArticleData)data).getArticle_list()); 
			break;

		case 2: //道具图鉴列表
			recyclerView.setAdapter(propAdapter);
			// The cast requires the category-2 reply to be PropData; the other branches likewise
			// depend on their reply types.
			propAdapter.setNewData(((PropData)data).getProp_list()); 
			break;

		case 3: //宠物图鉴列表
			recyclerView.setAdapter(propPetAdapter);
			propPetAdapter.setNewData(((PropPetData)data).getPet_list()); 
			break;

		case 4: //直播列表
			recyclerView.setAdapter(videoAdapter);
			videoAdapter.setNewData(((LiveListData)data).getList()); 
			break;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning true without inflating anything gives an empty options menu, while the toolbar
		// keeps the navigation icon set in initToolbar.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// The toolbar's navigation icon reports as android.R.id.home, so tapping the back arrow
		// goes back.
		if (id == android.R.id.home) {
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onFailure() {
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
