/*
 * Shows the guide for one job: a description text, a web page, and a horizontal skill list whose
 * selected entry's title and description appear in two text views. onCreateView builds the view
 * once, caches it in rootView and sends a job detail request with the encrypted job id, passing
 * this fragment as the callback. onSuccess stores the reply, fills the list, selects the first
 * skill and binds the guide. Tapping a list item moves the selection and updates the text through
 * showSkill.
 */
package com.evtemex.werewolf.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.evtemex.werewolf.R;
import com.evtemex.werewolf.adapter.SkillListAdapter;
import com.evtemex.werewolf.api.ApiClient;
import com.evtemex.werewolf.api.RequestSubscriber;
import com.evtemex.werewolf.api.ResultCallback;
import com.evtemex.werewolf.util.DesUtils;
import com.evtemex.werewolf.data.JobGuideItem;
import com.evtemex.werewolf.data.SkillItem;
import com.evtemex.werewolf.widget.ProgressWebView;

public class SkillFragment extends Fragment implements ResultCallback {

    @Bind(R.id.tv_job_info)
    TextView tvJobInfo;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.tv_kill)
    TextView tvKill;
    @Bind(R.id.tv_kill_level)
    TextView tvKillLevel;
    @Bind(R.id.tv_kill_info)
    TextView tvKillInfo;
    @Bind(R.id.webView)
    ProgressWebView webView;

    /**
     * Set by the constructor, but onCreateView rereads it from the arguments, which are still
     * present when the fragment is recreated through the no-argument constructor.
     */
    private String jobId;
    /**
     * Cached root view. It is non-null after the first onCreateView and survives onDestroyView, so
     * the list, adapter and request are set up only once per instance.
     */
    private View rootView;
    private SkillListAdapter skillAdapter;
    private JobGuideItem jobGuide;


    public SkillFragment() {
    }

    public SkillFragment(String jobId) {
        this.jobId = jobId;
        Bundle args = new Bundle();
        args.putString("jobId", jobId);
        setArguments(args);
    }

    /**
     * Needs jobGuide to be assigned, which is why it is called from onSuccess only after that
     * field is set.
     */
    private void bindJobGuide() {
        webView.loadUrl(jobGuide.getSkill_url());
        tvJobInfo.setText(jobGuide.getJob_desc());

    }

    /**
     * position must be valid in the adapter's current data. The item there supplies the title and
     * description shown in the kill text views.
     */
    private void showSkill(int position) {
        SkillItem item = skillAdapter.getItem(position);
        tvKill.setText(item.getTitle());
        tvKillInfo.setText(item.getDesc());
    }

    public static SkillFragment newInstance(String jobId) {

        return new SkillFragment(jobId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            jobId = getArguments().getString("jobId");
            rootView = inflater.inflate(R.layout.fragment_skill, container, false);
            ButterKnife.bind(this, rootView);

            LinearLayoutManager llm = new LinearLayoutManager(getContext());
            llm.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(llm);
            skillAdapter = new SkillListAdapter(getContext(), R.layout.item_skill);
            // The request carries the id encrypted with DesUtils' default key. This local shadows
            // the field, which keeps the plain value for any later call.
            String jobId = DesUtils.encryptWithDefaultKey(this.jobId);
            new RequestSubscriber(this).subscribe(ApiClient.createService().getJobDetail(jobId));
            recyclerView.addOnItemTouchListener(new OnItemClickListener() {
                @Override
                public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                    showSkill(position);
                    // Keeps exactly one item selected. With three items and a tap at position 1,
                    // item 1 is set and items 0 and 2 are cleared; the whole list is then redrawn.
                    for (int i = 0; i < skillAdapter.getItemCount(); i++) {
                        if (position == i) {
                            skillAdapter.getItem(i).setSelect(true);
                        }else {
                            skillAdapter.getItem(i).setSelect(false);
                        }
                    }
                    skillAdapter.notifyDataSetChanged();

                }
            });
            recyclerView.setAdapter(skillAdapter);

        }
        // A view can have only one parent, so the cached root is detached from the container it
        // was last added to before it is returned again.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        // Rebinds the fields, which onDestroyView nulled, to the cached root.
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onSuccess(Object o, String tag) {
        // The reply may come after onDestroyView() has unbound the views. The cached view is the
        // one shown again, so the guide is bound into it all the same.
        ButterKnife.bind(this, rootView);
        jobGuide = (JobGuideItem) o;
        // With an empty skill list, the adapter keeps its previous data and the kill texts stay
        // unchanged, but the guide is still bound below.
        if (((JobGuideItem) o).getSkill_list().size() > 0) {
            ((JobGuideItem) o).getSkill_list().get(0).setSelect(true);
            skillAdapter.setNewData(((JobGuideItem) o).getSkill_list());

            showSkill(0);
        }

        bindJobGuide();
    }

    @Override
    public void onFailure() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields. rootView is kept, so a later onCreateView reuses it instead of
        // inflating again.
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

}
