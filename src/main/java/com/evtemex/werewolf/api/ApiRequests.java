/*
 * Wraps single ApiService calls for callers that pass positional string arguments. Each value sent
 * to the server is DES-encrypted with the default key, a fresh service is created, and the
 * resulting Observable is handed to a RequestSubscriber that reports to the callback. Where
 * present, the last argument is not sent; it is used unencrypted as the tag passed back in
 * onSuccess.
 */
package com.evtemex.werewolf.api;

import com.evtemex.werewolf.util.DesUtils;

public class ApiRequests {
    public static void loadNewsColumns(ResultCallback callback) {
        new RequestSubscriber(callback).subscribe(ApiClient.createService().getNewsColumns());
    }

    /**
     * params must hold at least three values (column id, last id, tag); fewer throws
     * ArrayIndexOutOfBoundsException before any request is made.
     */
    public static void loadNewsList(ResultCallback callback, String... params) {
        String id = DesUtils.encryptWithDefaultKey(params[0]);
        String lastId = DesUtils.encryptWithDefaultKey(params[1]);
        new RequestSubscriber(callback, params[2]).subscribe(ApiClient.createService().getNewsList(id, lastId));
    }

    public static void loadVideoColumns(ResultCallback callback) {
        new RequestSubscriber(callback).subscribe(ApiClient.createService().getVideoColumns());
    }

    /**
     * Expects the article id, user id and tag in that order; the encrypted id and uid go to the
     * fields "id" and "uid".
     */
    public static void loadNewsDetail(ResultCallback callback, String... params) {
        String id = DesUtils.encryptWithDefaultKey(params[0]);
        String uid = DesUtils.encryptWithDefaultKey(params[1]);
        new RequestSubscriber(callback, params[2]).subscribe(ApiClient.createService().getNewsDetail(id, uid));
    }

    public static void loadLiveTags(ResultCallback callback) {
        new RequestSubscriber(callback).subscribe(ApiClient.createService().getLiveTags());
    }

    public static void loadVideoList(ResultCallback callback, String... params) {
        String id = DesUtils.encryptWithDefaultKey(params[0]);
        String lastId = DesUtils.encryptWithDefaultKey(params[1]);
        new RequestSubscriber(callback, params[2]).subscribe(ApiClient.createService().getVideoList(id, lastId));
    }

    public static void loadCoterieSorts(ResultCallback callback) {
        new RequestSubscriber(callback).subscribe(ApiClient.createService().getCoterieSorts());
    }

    /**
     * Takes no tag argument, so onSuccess receives the subscriber's default empty tag.
     */
    public static void loadLiveListByTag(ResultCallback callback, String... params) {
        String tag_id = DesUtils.encryptWithDefaultKey(params[0]);
        new RequestSubscriber(callback).subscribe(ApiClient.createService().getLiveListByTag(tag_id));
    }

    public static void searchLives(ResultCallback callback, String... params) {
        String value = DesUtils.encryptWithDefaultKey(params[0]);
        new RequestSubscriber(callback).subscribe(ApiClient.createService().searchLives(value));
    }

    /**
     * Expects four values: star id, last id, user id and tag; only the first three are encrypted
     * and sent.
     */
    public static void loadCoterieDynamics(ResultCallback callback, String... params) {
        String id = DesUtils.encryptWithDefaultKey(params[0]);
        String lastId = DesUtils.encryptWithDefaultKey(params[1]);
        String uid = DesUtils.encryptWithDefaultKey(params[2]);
        new RequestSubscriber(callback, params[3]).subscribe(ApiClient.createService().getCoterieDynamics(id, lastId, uid));
    }

    public static void loadCoterieStars(ResultCallback callback, String... params) {
        String id = DesUtils.encryptWithDefaultKey(params[0]);
        String lastId = DesUtils.encryptWithDefaultKey(params[1]);
        String uid = DesUtils.encryptWithDefaultKey(params[2]);
        new RequestSubscriber(callback, params[3]).subscribe(ApiClient.createService().getCoterieStars(id, lastId, uid));
    }
}
