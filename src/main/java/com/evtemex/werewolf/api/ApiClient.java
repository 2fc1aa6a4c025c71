/*
 * Builds the Retrofit service and the upload manager used by the request layer. Every call passes
 * through three OkHttp interceptors in the order they are added. On the way out, paramInterceptor
 * adds encrypted common query parameters. On the way back, responseInterceptor, the innermost,
 * decrypts the body before the logging interceptor and the Gson or scalar converters see it.
 * createService builds a fresh client and Retrofit instance on each call; only the static
 * interceptors are shared.
 */
package com.evtemex.werewolf.api;

import com.evtemex.werewolf.MyApplication;
import com.evtemex.werewolf.util.CommonUtils;
import com.evtemex.werewolf.util.DesUtils;
import com.evtemex.werewolf.util.LogUtil;
import com.evtemex.werewolf.util.SpUtils;

import com.qiniu.android.collect.Config;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class ApiClient {
    // Decrypts every response body before it reaches the converters.
    private static final Interceptor responseInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            // A response body can be read only once, so after string() consumes it, a new body
            // with the same content type must replace it.
            Response oldResponse = chain.proceed(chain.request());
            MediaType oldType = oldResponse.body().contentType();
            String oldResult = oldResponse.body().string();
            LogUtil.log(oldResult);
            String newResult = DesUtils.decryptWithDefaultKey(oldResult);
            LogUtil.log(newResult);
            ResponseBody newBody = ResponseBody.create(oldType, newResult);
            return oldResponse.newBuilder().body(newBody).build();
        }
    };

    // Appends the encrypted game id, app version, app id and timestamp to every request URL.
    private static final Interceptor paramInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            String appVersionName = CommonUtils.getAppVersionName(MyApplication.getInstance());
            // The game id is read from preferences under "GAME" and defaults to 0, so a device
            // with nothing stored sends an encrypted "0".
            int gameId = (int) SpUtils.getValue(MyApplication.getInstance(), "GAME", 0);
            // Each parameter is joined with "&", which relies on every ApiService path already
            // carrying a query string such as ?c=...&a=...; the method and body are carried over
            // unchanged on each rebuild.
            request = request.newBuilder()
                    .url(request.url().toString() + "&oid" + "=" + URLEncoder.encode(DesUtils.encryptWithDefaultKey(gameId + ""), "UTF-8"))
                    .method(request.method(), request.body())
                    .build();
            request = request.newBuilder()
                    .url(request.url().toString() + "&ver" + "=" + URLEncoder.encode(DesUtils.encryptWithDefaultKey(appVersionName), "UTF-8"))
                    .method(request.method(), request.body())
                    .build();
            request = request.newBuilder()
                    .url(request.url().toString() + "&aid" + "=" + URLEncoder.encode(DesUtils.encryptWithDefaultKey("2"), "UTF-8"))
                    .method(request.method(), request.body())
                    .build();
            request = request.newBuilder()
                    .url(request.url())
                    .url(request.url().toString() + "&t" + "=" + URLEncoder.encode(DesUtils.encryptWithDefaultKey(System.currentTimeMillis() / 1000 + ""), "UTF-8"))
                    .method(request.method(), request.body())
                    .build();
            LogUtil.log(request.url() + "");
            return chain.proceed(request);
        }
    };

    // Log output is discarded.
    private static final HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
        @Override
        public void log(String message) {
        }
    });

    public static ApiService createService() {
        OkHttpClient client = buildClient();
        Retrofit retrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl(System.getProperty("werewolf.api", "http://backend.example/"))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
        return retrofit.create(ApiService.class);
    }

    private static OkHttpClient buildClient() {
        // The level is set on the static interceptor that every client built here shares.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        return new OkHttpClient()
                .newBuilder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .addInterceptor(paramInterceptor)
                .addInterceptor(loggingInterceptor)
                .addInterceptor(responseInterceptor)
                .build();
    }

    // The storage upload host: the SDK's own zones unless the "werewolf.upload" setting names one.
    public static UploadManager createUploadManager() {
        String host = System.getProperty("werewolf.upload");
        if (host == null) {
            return new UploadManager();
        }
        // The upload log goes to the storage service's own collector, which a stand-in host has not.
        Config.isUpload = false;
        return new UploadManager(new Configuration.Builder()
                .zone(new FixedZone(new String[]{host}))
                .useHttps(false)
                .build());
    }
}
