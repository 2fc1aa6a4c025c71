/*
 * Sends requests through the app's API service and RequestSubscriber into a ResultCallback that
 * records what it is told, against the backend the test class starts. call subscribes, then runs
 * the main looper through waitFor until the callback has heard a result or a failure.
 * registerThenLogin gets a captcha, registers with it, then logs in; the other test expects a
 * wrong password to reach onFailure.
 */
package com.evtemex.werewolf;

import com.evtemex.werewolf.api.ApiClient;
import com.evtemex.werewolf.api.RequestSubscriber;
import com.evtemex.werewolf.api.ResultCallback;
import com.evtemex.werewolf.data.User;
import com.evtemex.werewolf.util.DesUtils;

import org.junit.Test;

import rx.Observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The API layer as the app joins it: ApiClient's service, RequestSubscriber and a ResultCallback,
 * against the stand-in backend.
 */
public class ApiLayerTest extends AppTestCase {

    /** Records what the callback was told. */
    static class Recorder implements ResultCallback {
        Object result;
        String extra;
        boolean failed;

        @Override
        public void onSuccess(Object t, String extra) {
            this.result = t;
            this.extra = extra;
        }

        @Override
        public void onFailure() {
            failed = true;
        }

        /**
         * A success whose result is null does not count, so waitFor would time out after 15 s.
         */
        boolean done() {
            return result != null || failed;
        }
    }

    static Recorder call(Observable observable, String extra) {
        final Recorder recorder = new Recorder();
        // The extra passed here comes back as onSuccess's second argument, which registerThenLogin
        // checks.
        new RequestSubscriber(recorder, extra).subscribe(observable);
        waitFor(recorder::done);
        return recorder;
    }

    /**
     * Each field sent to the service is encrypted with DesUtils' default key.
     */
    static String des(String value) {
        return DesUtils.encryptWithDefaultKey(value);
    }

    @Test
    public void registerThenLogin() {
        String phone = "13912345678";
        call(ApiClient.createService().sendCaptcha(des(phone), des("1")), "code");
        // The code is read from the backend, so sendCaptcha must have been answered first.
        String code = backend.captchaFor(phone);
        Recorder registered = call(ApiClient.createService().register(des(phone), des("secret1"), des(code)), "regist");
        assertEquals("regist", registered.extra);
        assertEquals(phone, ((User) registered.result).getPhone());

        Recorder login = call(ApiClient.createService().login(des(phone), des("secret1")), "login");
        assertEquals(((User) registered.result).getId(), ((User) login.result).getId());
    }

    @Test
    public void wrongPasswordReachesTheFailureHook() {
        Recorder login = call(ApiClient.createService().login(des("13800000001"), des("wrong-password")), "login");
        assertTrue(login.failed);
        assertNull(login.result);
    }

}
