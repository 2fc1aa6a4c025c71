/*
 * Stand-in for RxPermissions (RxJava 1): asks Android for runtime permissions and reports, as an
 * rx.Observable<Boolean>, whether all of them were granted.
 */
package com.tbruyelle.rxpermissions;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import rx.Observable;
import rx.subjects.AsyncSubject;

public class RxPermissions {
    /** Tag of the window-less fragment that asks and receives the answer. */
    public static final String FRAGMENT_TAG = "RxPermissions";

    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    /**
     * Emits true at once when every permission is already granted. Otherwise Android's permission
     * dialog is shown and the answer, true only if every permission was granted, is emitted when
     * it comes back (on the main thread); then the observable completes.
     */
    public Observable<Boolean> request(String... permissions) {
        boolean allGranted = true;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
            }
        }
        if (allGranted) {
            return Observable.just(true);
        }
        PermissionsFragment fragment = new PermissionsFragment();
        Bundle args = new Bundle();
        args.putStringArray(PermissionsFragment.ARG_PERMISSIONS, permissions);
        fragment.setArguments(args);
        activity.getFragmentManager().beginTransaction().add(fragment, FRAGMENT_TAG).commit();
        return fragment.result;
    }

    /** Requests the permissions once it is attached, passes the answer on and removes itself. */
    public static class PermissionsFragment extends Fragment {
        static final String ARG_PERMISSIONS = "permissions";
        private static final int REQUEST_CODE = 42;

        final AsyncSubject<Boolean> result = AsyncSubject.create();

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (savedInstanceState == null) {
                requestPermissions(getArguments().getStringArray(ARG_PERMISSIONS), REQUEST_CODE);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                               int[] grantResults) {
            if (requestCode != REQUEST_CODE) {
                return;
            }
            // an interrupted request comes back with no results, which counts as refused
            boolean allGranted = grantResults.length > 0;
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false;
                }
            }
            result.onNext(allGranted);
            result.onCompleted();
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
