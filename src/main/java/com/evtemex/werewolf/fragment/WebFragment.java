/*
 * A fragment showing one web page. The first onCreateView inflates the layout and loads the url
 * from the arguments. Later calls detach and return that same view, so the loaded page and its
 * scroll state are kept. Views are bound on every call and unbound in onDestroyView.
 */
package com.evtemex.werewolf.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evtemex.werewolf.R;
import com.evtemex.werewolf.widget.ProgressWebView;

/**
 * Shows the page at the url given to newInstance. The url is kept in the arguments, so it
 * survives re-creation.
 */
public class WebFragment extends Fragment {

    @Bind(R.id.webView)
    ProgressWebView webView;

    private View rootView;

    /**
     * The url goes into the arguments so that the framework can re-create the fragment with it.
     */
    public static WebFragment newInstance(String url) {
        WebFragment fragment = new WebFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_web, container, false);
            ButterKnife.bind(this, rootView);
            // Reads the arguments set by newInstance, so the fragment must be created through
            // newInstance.
            webView.loadUrl(getArguments().getString("url"));
        }
        // Detaches a reused view from its old container before it is handed to the new one.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
