/*
 * Declares the backend endpoints as Retrofit methods returning RxJava Observables, so nothing is
 * sent until something subscribes. Each path targets app.php, with the c and a query values
 * choosing the controller and action. GET endpoints take no arguments; POST endpoints are
 * form-encoded and send each @Field as a named body field. Every response is parsed as a BaseData
 * envelope whose type parameter names the payload, and a raw BaseData is used where only the
 * status and message matter. ApiClient appends the common encrypted query parameters to every path
 * declared here.
 */
package com.evtemex.werewolf.api;

import rx.Observable;

import com.evtemex.werewolf.data.ActivityData;
import com.evtemex.werewolf.data.ArticleData;
import com.evtemex.werewolf.data.BaseData;
import com.evtemex.werewolf.data.ColumnItem;
import com.evtemex.werewolf.data.CommentData;
import com.evtemex.werewolf.data.CoterieData;
import com.evtemex.werewolf.data.DynamicData;
import com.evtemex.werewolf.data.FindItem;
import com.evtemex.werewolf.data.JobGuideItem;
import com.evtemex.werewolf.data.LikeData;
import com.evtemex.werewolf.data.LiveData;
import com.evtemex.werewolf.data.LiveListData;
import com.evtemex.werewolf.data.NewsData;
import com.evtemex.werewolf.data.PropData;
import com.evtemex.werewolf.data.PropPetData;
import com.evtemex.werewolf.data.RecommendData;
import com.evtemex.werewolf.data.StarData;
import com.evtemex.werewolf.data.StrategyItem;
import com.evtemex.werewolf.data.TalkItem;
import com.evtemex.werewolf.data.User;
import com.evtemex.werewolf.data.VersionData;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface ApiService {
    /**
     * The data payload is a list itself rather than a wrapper type.
     */
    @GET("app.php?c=SysConfig&a=findInit")
    Observable<BaseData<List<FindItem>>> getFindInit();

    @FormUrlEncoded
    @POST("app.php?c=index&a=index")
    Observable<BaseData<RecommendData>> getRecommend(@Field("lastid") String lastid);

    @GET("app.php?c=SysConfig&a=getPackageInfo")
    Observable<BaseData<VersionData>> getVersionInfo();

    @FormUrlEncoded
    @POST("app.php?c=article&a=articleSearch")
    Observable<BaseData<ArticleData>> searchArticles(@Field("title") String title);

    @FormUrlEncoded
    @POST("app.php?c=Article&a=articleList ")
    Observable<BaseData<ArticleData>> getArticleList(@Field("column_id") String columnId, @Field("lastid") String lastid);

    @FormUrlEncoded
    @POST("app.php?c=index&a=album ")
    Observable<BaseData<List<StrategyItem>>> getAlbum(@Field("id") String id);

    @FormUrlEncoded
    @POST("app.php?c=Article&a=articleDetail")
    Observable<BaseData<StrategyItem>> getArticleDetail(@Field("uid") String uid, @Field("id") String id);

    @FormUrlEncoded
    @POST("app.php?c=prop&a=propSearch")
    Observable<BaseData<PropData>> searchProps(@Field("title") String title);

    @GET("app.php?c=prop&a=propTypeList")
    Observable<BaseData<List<ColumnItem>>> getPropTypes();

    @FormUrlEncoded
    @POST("app.php?c=prop&a=propList")
    Observable<BaseData<PropData>> getPropList(@Field("prop_type") String prop_type, @Field("lastid") String lastid);

    @FormUrlEncoded
    @POST("app.php?c=prop&a=propDetail")
    Observable<BaseData<PropData.PropListBean>> getPropDetail(@Field("id") String id);

    @FormUrlEncoded
    @POST("app.php?c=pet&a=petSearch")
    Observable<BaseData<PropPetData>> searchPets(@Field("title") String title);

    @FormUrlEncoded
    @POST("app.php?c=pet&a=petList ")
    Observable<BaseData<PropPetData>> getPetList(@Field("lastid") String lastid);

    @FormUrlEncoded
    @POST("app.php?c=pet&a=petDetail")
    Observable<BaseData<PropPetData.PetListBean>> getPetDetail(@Field("id") String id);

    @FormUrlEncoded
    @POST("app.php?c=user&a=getUserInfo")
    Observable<BaseData<User>> getUserInfo(@Field("uid") String uid, @Field("buserid") String buserid, @Field("channelid") String channelid);

    @FormUrlEncoded
    @POST("app.php?c=user&a=updateInfo")
    Observable<BaseData<User>> updateUserInfo(@Field("uid") String uid, @Field("nickname") String nickname, @Field("img") String img);

    @GET("app.php?c=job&a=jobList")
    Observable<BaseData<List<JobGuideItem>>> getJobList();

    @FormUrlEncoded
    @POST("app.php?c=Article&a=columnList")
    Observable<BaseData<List<ColumnItem>>> getArticleColumn(@Field("column_id") String column_id);

    @FormUrlEncoded
    @POST("app.php?c=job&a=jobDetail")
    Observable<BaseData<JobGuideItem>> getJobDetail(@Field("id") String id);

    @FormUrlEncoded
    @POST("app.php?c=user&a=sendCaptcha")
    Observable<BaseData> sendCaptcha(@Field("phone") String phone, @Field("type") String type);

    @FormUrlEncoded
    @POST("app.php?c=user&a=regist")
    Observable<BaseData<User>> register(@Field("phone") String phone, @Field("password") String password, @Field("captcha") String captcha);

    @FormUrlEncoded
    @POST("app.php?c=user&a=phoneLogin")
    Observable<BaseData<User>> login(@Field("phone") String phone, @Field("password") String password);

    @FormUrlEncoded
    @POST("app.php?c=user&a=forGetPwd")
    Observable<BaseData> resetPassword(@Field("phone") String phone, @Field("password") String password, @Field("captcha") String captcha);

    @GET("app.php?c=news&a=newsColumn")
    Observable<BaseData<List<ColumnItem>>> getNewsColumns();

    @FormUrlEncoded
    @POST("app.php?c=news&a=newsList")
    Observable<BaseData<NewsData>> getNewsList(@Field("column_id") String column_id, @Field("lastid") String lastid);

    @FormUrlEncoded
    @POST("app.php?c=index&a=addViewCount")
    Observable<BaseData> addViewCount(@Field("id") String id);

    @GET("app.php?c=Live&a=getLiveTags")
    Observable<BaseData<List<LiveData.ListBean>>> getLiveTags();

    @FormUrlEncoded
    @POST("app.php?c=live&a=getLiveListByTag")
    Observable<BaseData<LiveListData>> getLiveListByTag(@Field("tag") String tag_id);

    @FormUrlEncoded
    @POST("app.php?c=live&a=search")
    Observable<BaseData<LiveListData>> searchLives(@Field("value") String value);

    @FormUrlEncoded
    @POST("app.php?c=news&a=newsDetail")
    Observable<BaseData<NewsData.ArticleListBean>> getNewsDetail(@Field("id") String id, @Field("uid") String uid);

    @GET("app.php?c=news&a=videoColumn")
    Observable<BaseData<List<ColumnItem>>> getVideoColumns();

    @FormUrlEncoded
    @POST("app.php?c=news&a=videoList")
    Observable<BaseData<NewsData>> getVideoList(@Field("column_id") String column_id, @Field("lastid") String lastid);


    @GET("app.php?c=Coterie&a=coterieSortList")
    Observable<BaseData<List<ColumnItem>>> getCoterieSorts();

    @FormUrlEncoded
    @POST("app.php?c=Coterie&a=coterieStarList")
    Observable<BaseData<StarData>> getCoterieStars(@Field("coterie_sort_id") String coterie_sort_id, @Field("lastid") String lastid, @Field("uid") String uid);

    @FormUrlEncoded
    @POST("app.php?c=Coterie&a=dynamicList")
    Observable<BaseData<CoterieData>> getCoterieDynamics(@Field("coterie_star_id") String coterie_star_id, @Field("lastid") String lastid, @Field("uid") String uid);

    @FormUrlEncoded
    @POST("app.php?c=Coterie&a=publishDynamic")
    Observable<BaseData> publishCoterieDynamic(@Field("uid") String uid,
                                        @Field("content") String content,
                                        @Field("content_imgs") String content_imgs,
                                        @Field("address") String address,
                                        @Field("lat") String lat,
                                        @Field("lon") String lon,
                                        @Field("device_type") String deviceType,
                                        @Field("coterie_star_id") String coterie_star_id);

    @FormUrlEncoded
    @POST("app.php?c=Coterie&a=dynamicDetail")
    Observable<BaseData<DynamicData.DynamicListBean>> getDynamicDetail(@Field("uid") String uid, @Field("id") String id);

    @FormUrlEncoded
    @POST("app.php?c=Like&a=like")
    Observable<BaseData> like(@Field("uid") String uid, @Field("object_id") String object_id, @Field("object_type") String object_type);

    @FormUrlEncoded
    @POST("app.php?c=Like&a=cancelLike")
    Observable<BaseData> cancelLike(@Field("uid") String uid, @Field("object_id") String object_id, @Field("object_type") String object_type);

    @GET("app.php?c=Coterie&a=getQiniuToken")
    Observable<BaseData<String>> getQiniuToken();

    @FormUrlEncoded
    @POST("app.php?c=dynamic&a=myDynamicList")
    Observable<BaseData<DynamicData>> getMyDynamics(@Field("uid") String uid, @Field("last_id") String last_id);

    @FormUrlEncoded
    @POST("app.php?c=like&a=myLikeMyList")
    Observable<BaseData<LikeData>> getMyLikes(@Field("uid") String uid, @Field("last_id") String last_id);

    @FormUrlEncoded
    @POST("app.php?c=index&a=publishFeedback")
    Observable<BaseData> submitFeedback(@Field("uid") String uid, @Field("content") String content, @Field("device_type") String device_type);

    @FormUrlEncoded
    @POST("app.php?c=comment&a=myCommentList")
    Observable<BaseData<CommentData>> getMyComments(@Field("uid") String uid, @Field("last_id") String last_id);

    @GET("app.php?c=Dynamic&a=talklist")
    Observable<BaseData<List<TalkItem>>> getTalkList();

    @FormUrlEncoded
    @POST("app.php?c=Dynamic&a=dynamicHome")
    Observable<BaseData<DynamicData>> getDynamicHome(@Field("uid") String uid, @Field("last_id") String last_id, @Field("order_type") String order_type);

    @FormUrlEncoded
    @POST("app.php?c=Dynamic&a=talkDynamicList")
    Observable<BaseData<DynamicData>> getTalkDynamics(@Field("uid") String uid, @Field("last_id") String last_id, @Field("talk_id") String talk_id);

    @FormUrlEncoded
    @POST("app.php?c=Comment&a=commentsList")
    Observable<BaseData<CommentData>> getComments(@Field("uid") String uid, @Field("lastid") String lastid, @Field("object_id") String object_id, @Field("object_type") String object_type);

    @FormUrlEncoded
    @POST("app.php?c=Comment&a=commentsList")
    Observable<BaseData<CommentData>> getCommentsPaged(@Field("uid") String uid, @Field("lastid") String lastid, @Field("object_id") String object_id, @Field("object_type") String object_type, @Field("pagesize") String pagesize);

    @FormUrlEncoded
    @POST("app.php?c=Comment&a=addComments")
    Observable<BaseData> addComment(@Field("uid") String uid, @Field("object_id") String object_id, @Field("object_type") String object_type, @Field("content") String content, @Field("source") String source, @Field("source_content") String source_content);

    @FormUrlEncoded
    @POST("app.php?c=Comment&a=replyComments")
    Observable<BaseData> replyComment(@Field("uid") String uid, @Field("object_id") String object_id, @Field("object_type") String object_type, @Field("comment_id") String comment_id, @Field("content") String content, @Field("source") String source, @Field("source_content") String source_content);

    @FormUrlEncoded
    @POST("app.php?c=Comment&a=delComments")
    Observable<BaseData<String>> deleteComment(@Field("uid") String uid, @Field("commentsid") String commentsid, @Field("objectid") String objectid, @Field("objecttype") String objecttype);

    @FormUrlEncoded
    @POST("app.php?c=Dynamic&a=publishDynamic")
    Observable<BaseData> publishDynamic(@Field("uid") String uid,
                                 @Field("content") String content,
                                 @Field("content_imgs") String content_imgs,
                                 @Field("address") String address,
                                 @Field("lat") String lat,
                                 @Field("lon") String lon,
                                 @Field("device_type") String deviceType,
                                 @Field("talk_id") String talk_id);

    @FormUrlEncoded
    @POST("app.php?c=Dynamic&a=delMyDynamic")
    Observable<BaseData<String>> deleteMyDynamic(@Field("uid") String uid, @Field("dynamicid") String dynamicid);

    @FormUrlEncoded
    @POST("app.php?c=Activity&a=activity_list")
    Observable<BaseData<ActivityData>> getActivities(@Field("lastid") String lastid);
}
