/*
 * Binds LoginActivity's views and click handlers to an inflated layout. Each required view is
 * looked up by id and, where the activity has a field for it, cast and stored. Eight clickable
 * views are all wired to the activity's single onClick(View) through debouncing listeners. bind
 * needs the layout to exist already, and unbind clears only the four view fields, leaving the
 * listeners on the views.
 */
package com.evtemex.werewolf.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evtemex.werewolf.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error that quotes the given description when the id is
        // absent from the source. A layout missing any of these ids therefore makes bind fail
        // instead of leaving a field null.
        view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
        target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
        view = finder.findRequiredView(source, R.id.et_password, "field 'etPassword'");
        target.etPassword = finder.castView(view, R.id.et_password, "field 'etPassword'");
        // tv_finish is both stored and clickable, so the one looked-up view is first cast into its
        // field and then given a listener.
        view = finder.findRequiredView(source, R.id.tv_finish, "field 'tvFinish' and method 'onClick'");
        target.tvFinish = finder.castView(view, R.id.tv_finish, "field 'tvFinish'");
        // DebouncingOnClickListener drops a click that follows another too quickly before calling
        // doClick, so a double tap does not run onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.img_logo, "field 'imgLogo'");
        target.imgLogo = finder.castView(view, R.id.img_logo, "field 'imgLogo'");
        // From here on the views are only wired to onClick, not stored. The activity has no field
        // for them, and unbind has nothing to clear for them.
        view = finder.findRequiredView(source, R.id.tv_phone_login, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_find_pass, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_login, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_regist, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.img_qq, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.img_wechat, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.img_hat, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Nulls the fields set in bind so the activity no longer holds its views. The click listeners
     * set in bind stay on the views.
     */
    @Override
    public void unbind(T target) {
        target.etPhone = null;
        target.etPassword = null;
        target.tvFinish = null;
        target.imgLogo = null;
    }
}
