/*
 * Drives the account screens under Robolectric as a user would. Each test builds an activity,
 * types into its fields and clicks its buttons. It then checks toasts, the next started activity,
 * the saved user data, the backend's state and the UserEvent types collected from the EventBus.
 * After a request, a test waits with waitFor or waitToast before checking the outcome. Input
 * checks that fail before any request are read from the latest toast at once. Tests that act for a
 * logged-in user first set the user id through UserData.
 */
package com.evtemex.werewolf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.evtemex.werewolf.activity.FeedBackActivity;
import com.evtemex.werewolf.activity.FindPassStepOneActivity;
import com.evtemex.werewolf.activity.FindPassStepTwoActivity;
import com.evtemex.werewolf.activity.LoginActivity;
import com.evtemex.werewolf.activity.ModifyUserActivity;
import com.evtemex.werewolf.activity.RegistStepOneActivity;
import com.evtemex.werewolf.activity.RegistStepTwoActivity;
import com.evtemex.werewolf.activity.SettingActivity;
import com.evtemex.werewolf.activity.TabMainNewActivity;
import com.evtemex.werewolf.activity.UpdateUserActivity;
import com.evtemex.werewolf.activity.WebActivity;
import com.evtemex.werewolf.config.Constants;
import com.evtemex.werewolf.data.User;
import com.evtemex.werewolf.data.UserData;
import com.evtemex.werewolf.data.UserEvent;
import com.evtemex.werewolf.widget.EventBus;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;
import rx.Subscription;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account jobs, each run from its screen against the stand-in backend: log in, register,
 * complete and edit the profile, reset the password, the settings screen and feedback.
 */
public class AccountJobsTest extends AppTestCase {
    /**
     * Every UserEvent posted on the bus while a test runs, in posting order. Tests check the event
     * types and the User carried as the payload.
     */
    private final List<UserEvent> events = new ArrayList<>();
    private Subscription eventSubscription;

    @Before
    public void listen() {
        // Subscribing before the test body matters because the bus replays nothing to late
        // subscribers; only events posted from now on are seen.
        eventSubscription = EventBus.getInstance().observe(UserEvent.class).subscribe(events::add);
    }

    @After
    public void stopListening() {
        // Unsubscribing stops this list from collecting events from later tests through the shared
        // singleton bus.
        eventSubscription.unsubscribe();
    }

    // --- helpers

    private static UserData userData() {
        return new UserData(RuntimeEnvironment.getApplication());
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    private static String startedClass(Intent intent) {
        return intent.getComponent().getClassName();
    }

    /** The resend button counts down and cannot be tapped. */
    private static void countsDown(TextView button) {
        // The pattern requires digits inside the parentheses, so it matches any remaining second
        // count. The text is also the assertion message shown on failure.
        assertTrue(button.getText().toString(), button.getText().toString().matches("重新发送验证码\\(\\d+\\)秒"));
        assertFalse(button.isClickable());
    }

    /** Runs the main looper's clock on by the given seconds (count-downs tick on it). */
    private static void passSeconds(int seconds) {
        // idleFor runs every main-looper task that falls due within the span, so each tick of a
        // count-down runs in turn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static void confirmLatestSweetDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Presses the confirm button of the most recent SweetAlert dialog; the cache-clearing and
        // log-out flows ask through one before acting.
        dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
    }

    /**
     * Only the types, so a test can compare the whole posted sequence with one list equality.
     */
    private List<Integer> eventTypes() {
        List<Integer> types = new ArrayList<>();
        for (UserEvent event : events) {
            types.add(event.getType());
        }
        return types;
    }

    /** A picked image file, as the image selector would hand it back. */
    private static File imageFile(String name, byte[] content) throws IOException {
        // Written into the app's files dir, so the path is real and readable when the screen
        // uploads it.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content);
        }
        return file;
    }

    /** Taps the avatar and picks the file through the image selector, whose result returns to the screen. */
    private static void pickAvatar(Activity activity, File file) {
        // the screen asked for the camera and storage permissions when it started
        ShadowActivity.IntentForResult permissions = shadowOf(activity).getNextStartedActivityForResult();
        // The permission request is the first pending started-for-result intent. It must be taken
        // off the queue before the picker's intent can be read.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", permissions.intent.getAction());
        click(activity, R.id.img);
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MultiImageSelectorActivity.class.getName(), startedClass(picker.intent));
        assertEquals(1, picker.requestCode);
        // the selector hands the choice to the system's picker, which answers with the file
        MultiImageSelectorActivity selector = Robolectric.buildActivity(MultiImageSelectorActivity.class,
                picker.intent).setup().get();
        // The selector, started with the screen's own intent, starts the system picker right away.
        // Answering that with a file Uri finishes the selector with the chosen path.
        ShadowActivity.IntentForResult systemPicker = shadowOf(selector).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, systemPicker.intent.getAction());
        shadowOf(selector).receiveResult(systemPicker.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(file)));
        assertTrue(selector.isFinishing());
        // and its result ("select_result": the paths) comes back to the screen
        shadowOf(activity).receiveResult(picker.intent, shadowOf(selector).getResultCode(),
                shadowOf(selector).getResultIntent());
    }

    /** The profile screens ask for the upload token on start; a user taps on once it is there. */
    private static void waitForUploadToken(Activity activity) {
        // Reads the screen's private token field by reflection. Profile tests wait for it before
        // picking an avatar, so the upload has a token to use.
        waitFor(() -> !ReflectionHelpers.getField(activity, "token").toString().isEmpty());
    }

    private static String uploadedKey(String imageUrl) {
        // Uploaded images are served under backend.url() + "files/", and the rest of the URL is
        // the key backend.uploaded looks up. For example, url + "files/abc" gives "abc".
        assertTrue(imageUrl, imageUrl.startsWith(backend.url() + "files/"));
        return imageUrl.substring((backend.url() + "files/").length());
    }

    // --- log in

    @Test
    public void logInSavesTheUserAndOpensTheMainScreen() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_phone, "13800000001");
        type(login, R.id.et_password, "123456");
        click(login, R.id.btn_login);

        // No main screen exists here, so a login must start one. Compare the test below, where a
        // live main screen gets an event instead.
        assertEquals(TabMainNewActivity.class.getName(), startedClass(nextStarted(login)));
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1", userData().getId());
        assertEquals("波利猎人", userData().getNickname());
        assertTrue(login.isFinishing());
    }

    @Test
    public void logInAfterTheMainScreenHasGoneOpensItAgain() {
        // Takes the main screen through its full lifecycle to destroyed, so the login finds it
        // gone and starts it anew rather than posting to it.
        Robolectric.buildActivity(TabMainNewActivity.class).setup().pause().stop().destroy();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_phone, "13800000001");
        type(login, R.id.et_password, "123456");
        click(login, R.id.btn_login);
        assertEquals(TabMainNewActivity.class.getName(), startedClass(nextStarted(login)));
    }

    @Test
    public void logInWithTheMainScreenAlivePostsTheLoginEvent() {
        // Left running after setup, so the login posts TYPE_LOGIN to it instead of starting
        // another main screen.
        Robolectric.buildActivity(TabMainNewActivity.class).setup();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_phone, "13800000002");
        type(login, R.id.et_password, "123456");
        click(login, R.id.btn_login);

        // The login finishes only after the server answers, so the test waits before reading the
        // events.
        waitFor(login::isFinishing);
        // (the main screen answers the login event with the user's info, as event 2)
        assertEquals(UserEvent.TYPE_LOGIN, events.get(0).getType());
        assertEquals("2", ((User) events.get(0).getObject()).getId());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void logInChecksPhonePasswordAndTheServersAnswer() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Too short a phone number fails the local check before any request, so the toast is read
        // at once without waiting.
        type(login, R.id.et_phone, "1380000");
        type(login, R.id.et_password, "123456");
        click(login, R.id.btn_login);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());

        type(login, R.id.et_phone, "13800000001");
        type(login, R.id.et_password, "");
        click(login, R.id.btn_login);
        assertEquals("请输入正确的密码", ShadowToast.getTextOfLatestToast());

        // A well-formed but wrong password reaches the server. Its refusal leaves no user saved
        // and the screen open.
        type(login, R.id.et_password, "654321");
        click(login, R.id.btn_login);
        waitToast("密码错误");
        // An empty id means no one is logged in, as in the log-out test.
        assertEquals("", userData().getId());
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    // --- register

    @Test
    public void registerSendsTheCodeThenSavesTheUserAndOpensTheProfile() {
        String phone = "13900000101";
        RegistStepOneActivity regist = Robolectric.buildActivity(RegistStepOneActivity.class).setup().get();
        type(regist, R.id.et_phone, phone);
        type(regist, R.id.et_password, "secret1");
        click(regist, R.id.btn);
        // The code request has succeeded once the backend holds a captcha for the phone and the
        // send button has turned into a count-down.
        waitFor(() -> backend.captchaFor(phone) != null && !regist.findViewById(R.id.btn).isClickable());
        countsDown((TextView) regist.findViewById(R.id.btn));

        // Types the code the backend issued for this phone.
        type(regist, R.id.et_code, backend.captchaFor(phone));
        click(regist, R.id.btn_regist);

        // the main screen, then the profile screen over it (the latest start comes first here)
        assertEquals(UpdateUserActivity.class.getName(), startedClass(nextStarted(regist)));
        assertEquals(TabMainNewActivity.class.getName(), startedClass(nextStarted(regist)));
        assertEquals("注册成功，请完善个人资料", ShadowToast.getTextOfLatestToast());
        assertEquals(phone, userData().getPhone());
        // The backend assigns the new account's id, so only its presence is checked.
        assertFalse(userData().getId().isEmpty());
        assertTrue(regist.isFinishing());
    }

    @Test
    public void registerChecksItsInputAndTheServersAnswer() {
        RegistStepOneActivity regist = Robolectric.buildActivity(RegistStepOneActivity.class).setup().get();
        // A ten-digit number starting with 2 fails the local phone check.
        type(regist, R.id.et_phone, "2390000010");
        type(regist, R.id.et_password, "secret1");
        click(regist, R.id.btn);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());

        type(regist, R.id.et_phone, "13900000102");
        // With a valid phone, the password check comes next and refuses three characters. The code
        // check follows after that.
        type(regist, R.id.et_password, "123");
        click(regist, R.id.btn_regist);
        assertEquals("请输入正确的密码", ShadowToast.getTextOfLatestToast());

        type(regist, R.id.et_password, "secret1");
        click(regist, R.id.btn_regist);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        // A wrong code passes the local checks and is refused by the server, hence the wait.
        type(regist, R.id.et_code, "000000");
        click(regist, R.id.btn_regist);
        waitToast("验证码错误");

        // a phone already registered gets no code
        type(regist, R.id.et_phone, "13800000001");
        click(regist, R.id.btn);
        waitToast("该手机号已注册");
        assertNull(backend.captchaFor("13800000001"));
        assertEquals("", userData().getId());
        assertNull(shadowOf(regist).getNextStartedActivity());
    }

    @Test
    public void registerStepTwoResendsTheCodeAfterTheCountdownAndRegisters() {
        String phone = "13900000103";
        Intent start = new Intent(RuntimeEnvironment.getApplication(), RegistStepTwoActivity.class)
                .putExtra("phone", phone).putExtra("pass", "secret2");
        // Step two gets the phone and password through its intent and starts a count-down at once,
        // before any tap.
        RegistStepTwoActivity regist = Robolectric.buildActivity(RegistStepTwoActivity.class, start).setup().get();
        assertEquals(phone, text(regist, R.id.tv_phone));
        countsDown((TextView) regist.findViewById(R.id.btn_code));

        // 61 seconds is long enough for the count-down to end, so the button shows its plain text
        // again and can be tapped.
        passSeconds(61);
        assertEquals("重新发送验证码", text(regist, R.id.btn_code));
        assertTrue(regist.findViewById(R.id.btn_code).isClickable());

        // Without a code, the register button only shows a toast.
        click(regist, R.id.btn);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        click(regist, R.id.btn_code);
        waitFor(() -> backend.captchaFor(phone) != null && !regist.findViewById(R.id.btn_code).isClickable());
        type(regist, R.id.et_code, backend.captchaFor(phone));
        click(regist, R.id.btn);

        // the main screen, then the profile screen over it (the latest start comes first here)
        assertEquals(UpdateUserActivity.class.getName(), startedClass(nextStarted(regist)));
        assertEquals(TabMainNewActivity.class.getName(), startedClass(nextStarted(regist)));
        assertEquals(phone, userData().getPhone());
        assertTrue(regist.isFinishing());
    }

    // --- complete and edit the profile

    @Test
    public void completeTheProfileUploadsTheAvatarAndSendsIt() throws IOException {
        // The profile screens act for the saved user, so an id is set before the screen starts.
        userData().setId("4");
        UpdateUserActivity update = Robolectric.buildActivity(UpdateUserActivity.class).setup().get();
        waitForUploadToken(update);
        // Distinct bytes in each test let the upload be matched byte for byte against what the
        // backend stored.
        byte[] picture = "picked avatar 4".getBytes("UTF-8");
        pickAvatar(update, imageFile("avatar4.jpg", picture));
        // On this screen the nickname field has the id et_phone.
        type(update, R.id.et_phone, "新手村长");
        click(update, R.id.btn);

        waitFor(update::isFinishing);
        assertEquals("完善资料成功", ShadowToast.getTextOfLatestToast());
        // Exactly one event, TYPE_UPDATEUSER, carrying the updated User.
        assertEquals(Arrays.asList(UserEvent.TYPE_UPDATEUSER), eventTypes());
        User user = (User) events.get(0).getObject();
        assertEquals("新手村长", user.getNickname());
        // The avatar URL points at the uploaded file, whose stored bytes must equal the picked
        // ones.
        assertArrayEquals(picture, backend.uploaded(uploadedKey(user.getImg())));
    }

    @Test
    public void completeTheProfileNeedsANicknameAndAnImage() {
        userData().setId("4");
        UpdateUserActivity update = Robolectric.buildActivity(UpdateUserActivity.class).setup().get();
        // With nothing typed, the nickname check fails first. With a nickname, the missing avatar
        // is next. Neither step opens a dialog.
        click(update, R.id.btn);
        assertEquals("请输入正确格式的昵称", ShadowToast.getTextOfLatestToast());

        type(update, R.id.et_phone, "新手村长");
        click(update, R.id.btn);
        assertEquals("请上传您的头像", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(update.isFinishing());
    }

    @Test
    public void aFailedAvatarUploadIsToldAndClosesTheProgressDialog() {
        userData().setId("4");
        // This file is never written, so the path the selector returns names no file and the
        // upload fails.
        File gone = new File(RuntimeEnvironment.getApplication().getFilesDir(), "deleted.jpg");
        UpdateUserActivity update = Robolectric.buildActivity(UpdateUserActivity.class).setup().get();
        waitForUploadToken(update);
        pickAvatar(update, gone);
        type(update, R.id.et_phone, "新手村长");
        click(update, R.id.btn);
        waitToast("图片上传失败,请重新上传");
        // The progress dialog shown for the upload is dismissed after the failure rather than left
        // on screen.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(update.isFinishing());

        // The edit screen starts from the saved nickname, so one is set for it to show.
        userData().setNickname("铁匠老王");
        ModifyUserActivity modify = Robolectric.buildActivity(ModifyUserActivity.class).setup().get();
        waitForUploadToken(modify);
        pickAvatar(modify, gone);
        // Clears the first screen's toast so the wait cannot pass on it.
        ShadowToast.reset();
        click(modify, R.id.btn);
        waitToast("图片上传失败,请重新上传");
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(modify.isFinishing());
        // Neither failed save posts an update event.
        assertTrue(events.isEmpty());
    }

    @Test
    public void editTheProfileUploadsANewAvatar() throws IOException {
        userData().setId("5");
        userData().setNickname("铁匠老王");
        userData().setImg(backend.url() + "img/avatar_5.png");
        ModifyUserActivity modify = Robolectric.buildActivity(ModifyUserActivity.class).setup().get();
        // The edit screen fills the nickname field from the saved user.
        assertEquals("铁匠老王", text(modify, R.id.et_phone));
        waitForUploadToken(modify);
        byte[] picture = "picked avatar 5".getBytes("UTF-8");
        pickAvatar(modify, imageFile("avatar5.jpg", picture));
        type(modify, R.id.et_phone, "铁匠小王");
        click(modify, R.id.btn);

        waitFor(modify::isFinishing);
        assertEquals("修改资料成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList(UserEvent.TYPE_UPDATEUSER), eventTypes());
        User user = (User) events.get(0).getObject();
        assertEquals("铁匠小王", user.getNickname());
        assertArrayEquals(picture, backend.uploaded(uploadedKey(user.getImg())));
    }

    @Test
    public void editTheProfileWithoutANewAvatarKeepsTheOldOne() {
        String avatar = backend.url() + "img/avatar_6.png";
        userData().setId("6");
        userData().setNickname("月夜猫猫");
        userData().setImg(avatar);
        ModifyUserActivity modify = Robolectric.buildActivity(ModifyUserActivity.class).setup().get();
        // Clearing the prefilled nickname triggers the format check.
        type(modify, R.id.et_phone, "");
        click(modify, R.id.btn);
        assertEquals("请输入正确格式的昵称", ShadowToast.getTextOfLatestToast());

        type(modify, R.id.et_phone, "星夜猫猫");
        click(modify, R.id.btn);
        waitFor(modify::isFinishing);
        User user = (User) events.get(0).getObject();
        assertEquals("星夜猫猫", user.getNickname());
        // No avatar was picked, so the saved image URL is sent back unchanged.
        assertEquals(avatar, user.getImg());
    }

    // --- reset the password

    @Test
    public void resetThePasswordWithTheCodeSent() {
        String phone = "13800000003";
        FindPassStepOneActivity one = Robolectric.buildActivity(FindPassStepOneActivity.class).setup().get();
        type(one, R.id.et_phone, phone);
        // Step one sends the code and hands the phone to step two through the started intent. That
        // intent is reused below to build step two.
        click(one, R.id.btn);
        Intent next = nextStarted(one);
        assertEquals(FindPassStepTwoActivity.class.getName(), startedClass(next));
        assertTrue(one.isFinishing());

        FindPassStepTwoActivity two = Robolectric.buildActivity(FindPassStepTwoActivity.class, next).setup().get();
        assertEquals(phone, text(two, R.id.tv_phone));
        type(two, R.id.et_code, backend.captchaFor(phone));
        type(two, R.id.et_password, "newpass3");
        click(two, R.id.btn);

        waitFor(two::isFinishing);
        assertEquals("重置密码成功", ShadowToast.getTextOfLatestToast());
        // the new password logs in
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_password, "newpass3");
        click(login, R.id.btn_login);
        nextStarted(login);
        assertEquals("3", userData().getId());
    }

    @Test
    public void resetThePasswordResendsTheCodeAfterTheCountdown() {
        String phone = "13800000004";
        Intent start = new Intent(RuntimeEnvironment.getApplication(), FindPassStepTwoActivity.class)
                .putExtra("phone", phone);
        FindPassStepTwoActivity two = Robolectric.buildActivity(FindPassStepTwoActivity.class, start).setup().get();
        Button resend = (Button) two.findViewById(R.id.btn_code);
        // The count-down starts when the screen opens. At 30 seconds it is still counting; at 61
        // it has ended.
        countsDown(resend);
        passSeconds(30);
        countsDown(resend);
        passSeconds(31);
        assertEquals("重新发送验证码", resend.getText().toString());
        assertTrue(resend.isClickable());

        // A tap on the re-enabled button requests a new code and starts the count-down again.
        resend.performClick();
        waitFor(() -> backend.captchaFor(phone) != null && !resend.isClickable());
        countsDown(resend);
    }

    @Test
    public void resetThePasswordChecksItsInputAndTheServersAnswer() {
        FindPassStepOneActivity one = Robolectric.buildActivity(FindPassStepOneActivity.class).setup().get();
        type(one, R.id.et_phone, "138000");
        click(one, R.id.btn);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        type(one, R.id.et_phone, "13900000109");
        click(one, R.id.btn);
        // An unregistered number passes the format check, but the server refuses it and step two
        // is not started.
        waitToast("该手机号尚未注册");
        assertNull(shadowOf(one).getNextStartedActivity());

        Intent start = new Intent(RuntimeEnvironment.getApplication(), FindPassStepTwoActivity.class)
                .putExtra("phone", "13800000002");
        FindPassStepTwoActivity two = Robolectric.buildActivity(FindPassStepTwoActivity.class, start).setup().get();
        type(two, R.id.et_password, "newpass2");
        click(two, R.id.btn);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        // With a code typed, a two-character password is refused next. After that, a good password
        // sends the wrong code to the server.
        type(two, R.id.et_code, "123456");
        type(two, R.id.et_password, "12");
        click(two, R.id.btn);
        assertEquals("请输入正确格式的密码", ShadowToast.getTextOfLatestToast());
        type(two, R.id.et_password, "newpass2");
        click(two, R.id.btn);
        waitToast("验证码错误");
        assertFalse(two.isFinishing());
    }

    // --- settings

    @Test
    public void settingsShowTheVersionAndTheCacheSizeAndClearTheCache() throws IOException {
        // the app's cache dir, emptied, with one cached file of 2 KB
        File cache = new File(Constants.CACHE_PATH);
        assertTrue(cache.isDirectory());
        // Walking in reverse order deletes files before their directories. The cache root itself
        // is kept so the screen can measure it.
        try (Stream<Path> inCache = Files.walk(cache.toPath())) {
            inCache.sorted(Comparator.reverseOrder()).filter(path -> !path.equals(cache.toPath()))
                    .forEach(path -> path.toFile().delete());
        }
        try (FileOutputStream out = new FileOutputStream(new File(cache, "cached.img"))) {
            // 2048 bytes show as 2048/1024 = 2.00, hence "2.00KB". After clearing, the empty cache
            // shows "0B".
            out.write(new byte[2048]);
        }
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("V 1.0", text(setting, R.id.tv_version));
        assertEquals("2.00KB", text(setting, R.id.tv_cache));

        click(setting, R.id.ll_cache);
        // Clearing runs only once the confirm dialog is accepted.
        confirmLatestSweetDialog();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals("0B", text(setting, R.id.tv_cache));
        assertFalse(new File(cache, "cached.img").exists());
    }

    @Test
    public void settingsOpenTheAboutPage() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(setting, R.id.ll_aboutus);
        Intent web = shadowOf(setting).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), startedClass(web));
        assertEquals("关于我们", web.getStringExtra("title"));
        // The about page is a web page, opened in WebActivity with a title extra and a URL extra.
        assertTrue(web.getStringExtra("url").endsWith("web/us.html"));
    }

    @Test
    public void settingsLogOut() {
        userData().setId("1");
        userData().setNickname("波利猎人");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The button text follows the login state: it offers log-out while a user is saved and
        // log-in otherwise. It changes at once after log-out.
        assertEquals("退出登录", text(setting, R.id.btn));
        click(setting, R.id.btn);
        confirmLatestSweetDialog();

        assertEquals("退出成功", ShadowToast.getTextOfLatestToast());
        assertEquals("", userData().getId());
        assertEquals("", userData().getNickname());
        // Log-out is announced with TYPE_UPDATEUSER, the same type a profile change posts.
        assertEquals(Arrays.asList(UserEvent.TYPE_UPDATEUSER), eventTypes());
        assertEquals("登录", text(setting, R.id.btn));
    }

    @Test
    public void settingsLogInWhenLoggedOut() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("登录", text(setting, R.id.btn));
        click(setting, R.id.btn);
        // When logged out, the button opens the login screen and closes settings.
        assertEquals(LoginActivity.class.getName(), startedClass(shadowOf(setting).getNextStartedActivity()));
        assertTrue(setting.isFinishing());
    }

    // --- feedback

    @Test
    public void feedbackIsSent() {
        userData().setId("6");
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        type(feedback, R.id.et, "希望增加夜间模式");
        // The toolbar's right image is the send button.
        click(feedback, R.id.img_toolbar_right);

        waitFor(feedback::isFinishing);
        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
        // The backend keeps every feedback text it receives, so the sent text must be among them.
        assertTrue(backend.feedback().contains("希望增加夜间模式"));
    }

    @Test
    public void feedbackRefusesEmptyText() {
        // Counting before and after shows that whitespace-only text sends nothing to the backend.
        int sent = backend.feedback().size();
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        // Spaces alone count as empty: the text is refused locally, without a progress dialog.
        type(feedback, R.id.et, "  ");
        click(feedback, R.id.img_toolbar_right);
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(sent, backend.feedback().size());
        assertFalse(feedback.isFinishing());
    }
}
