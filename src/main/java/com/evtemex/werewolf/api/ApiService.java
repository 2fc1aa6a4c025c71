package com.evtemex.werewolf.api;

import b.e_2;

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
    @GET("app.php?c=SysConfig&a=findInit")
    e_2<BaseData<List<FindItem>>> getFindInit();

    @FormUrlEncoded
    @POST("app.php?c=index&a=index")
    e_2<BaseData<RecommendData>> getRecommend(@Field("lastid") String lastid);

    @GET("app.php?c=SysConfig&a=getPackageInfo")
    e_2<BaseData<VersionData>> getVersionInfo();

    @FormUrlEncoded
    @POST("app.php?c=article&a=articleSearch")
    e_2<BaseData<ArticleData>> searchArticles(@Field("title") String title);

    @FormUrlEncoded
    @POST("app.php?c=Article&a=articleList ")
    e_2<BaseData<ArticleData>> getArticleList(@Field("column_id") String columnId, @Field("lastid") String lastid);

    @FormUrlEncoded
    @POST("app.php?c=index&a=album ")
    e_2<BaseData<List<StrategyItem>>> getAlbum(@Field("id") String id);

    @FormUrlEncoded
    @POST("app.php?c=Article&a=articleDetail")
    e_2<BaseData<StrategyItem>> getArticleDetail(@Field("uid") String uid, @Field("id") String id);

    @FormUrlEncoded
    @POST("app.php?c=prop&a=propSearch")
    e_2<BaseData<PropData>> searchProps(@Field("title") String title);

    @GET("app.php?c=prop&a=propTypeList")
    e_2<BaseData<List<ColumnItem>>> getPropTypes();

    @FormUrlEncoded
    @POST("app.php?c=prop&a=propList")
    e_2<BaseData<PropData>> getPropList(@Field("prop_type") String prop_type, @Field("lastid") String lastid);

    @FormUrlEncoded
    @POST("app.php?c=prop&a=propDetail")
    e_2<BaseData<PropData.PropListBean>> getPropDetail(@Field("id") String id);

    @FormUrlEncoded
    @POST("app.php?c=pet&a=petSearch")
    e_2<BaseData<PropPetData>> searchPets(@Field("title") String title);

    @FormUrlEncoded
    @POST("app.php?c=pet&a=petList ")
    e_2<BaseData<PropPetData>> getPetList(@Field("lastid") String lastid);

    @FormUrlEncoded
    @POST("app.php?c=pet&a=petDetail")
    e_2<BaseData<PropPetData.PetListBean>> getPetDetail(@Field("id") String id);

    @FormUrlEncoded
    @POST("app.php?c=user&a=getUserInfo")
    e_2<BaseData<User>> getUserInfo(@Field("uid") String uid, @Field("buserid") String buserid, @Field("channelid") String channelid);

    @FormUrlEncoded
    @POST("app.php?c=user&a=updateInfo")
    e_2<BaseData<User>> updateUserInfo(@Field("uid") String uid, @Field("nickname") String nickname, @Field("img") String img);

    @GET("app.php?c=job&a=jobList")
    e_2<BaseData<List<JobGuideItem>>> getJobList();

    @FormUrlEncoded
    @POST("app.php?c=Article&a=columnList")
    e_2<BaseData<List<ColumnItem>>> getArticleColumn(@Field("column_id") String column_id);

    @FormUrlEncoded
    @POST("app.php?c=job&a=jobDetail")
    e_2<BaseData<JobGuideItem>> getJobDetail(@Field("id") String id);

    @FormUrlEncoded
    @POST("app.php?c=user&a=sendCaptcha")
    e_2<BaseData> sendCaptcha(@Field("phone") String phone, @Field("type") String type);

    @FormUrlEncoded
    @POST("app.php?c=user&a=regist")
    e_2<BaseData<User>> register(@Field("phone") String phone, @Field("password") String password, @Field("captcha") String captcha);

    @FormUrlEncoded
    @POST("app.php?c=user&a=phoneLogin")
    e_2<BaseData<User>> login(@Field("phone") String phone, @Field("password") String password);

    @FormUrlEncoded
    @POST("app.php?c=user&a=forGetPwd")
    e_2<BaseData> resetPassword(@Field("phone") String phone, @Field("password") String password, @Field("captcha") String captcha);

    @GET("app.php?c=news&a=newsColumn")
    e_2<BaseData<List<ColumnItem>>> getNewsColumns();

    @FormUrlEncoded
    @POST("app.php?c=news&a=newsList")
    e_2<BaseData<NewsData>> getNewsList(@Field("column_id") String column_id, @Field("lastid") String lastid);

    @FormUrlEncoded
    @POST("app.php?c=index&a=addViewCount")
    e_2<BaseData> addViewCount(@Field("id") String id);

    @GET("app.php?c=Live&a=getLiveTags")
    e_2<BaseData<List<LiveData.ListBean>>> getLiveTags();

    @FormUrlEncoded
    @POST("app.php?c=live&a=getLiveListByTag")
    e_2<BaseData<LiveListData>> getLiveListByTag(@Field("tag") String tag_id);

    @FormUrlEncoded
    @POST("app.php?c=live&a=search")
    e_2<BaseData<LiveListData>> searchLives(@Field("value") String value);

    @FormUrlEncoded
    @POST("app.php?c=news&a=newsDetail")
    e_2<BaseData<NewsData.ArticleListBean>> getNewsDetail(@Field("id") String id, @Field("uid") String uid);

    @GET("app.php?c=news&a=videoColumn")
    e_2<BaseData<List<ColumnItem>>> getVideoColumns();

    @FormUrlEncoded
    @POST("app.php?c=news&a=videoList")
    e_2<BaseData<NewsData>> getVideoList(@Field("column_id") String column_id, @Field("lastid") String lastid);


    @GET("app.php?c=Coterie&a=coterieSortList")
    e_2<BaseData<List<ColumnItem>>> getCoterieSorts();

    @FormUrlEncoded
    @POST("app.php?c=Coterie&a=coterieStarList")
    e_2<BaseData<StarData>> getCoterieStars(@Field("coterie_sort_id") String coterie_sort_id, @Field("lastid") String lastid, @Field("uid") String uid);

    @FormUrlEncoded
    @POST("app.php?c=Coterie&a=dynamicList")
    e_2<BaseData<CoterieData>> getCoterieDynamics(@Field("coterie_star_id") String coterie_star_id, @Field("lastid") String lastid, @Field("uid") String uid);

    @FormUrlEncoded
    @POST("app.php?c=Coterie&a=publishDynamic")
    e_2<BaseData> publishCoterieDynamic(@Field("uid") String uid,
                                        @Field("content") String content,
                                        @Field("content_imgs") String content_imgs,
                                        @Field("address") String address,
                                        @Field("lat") String lat,
                                        @Field("lon") String lon,
                                        @Field("device_type") String deviceType,
                                        @Field("coterie_star_id") String coterie_star_id);

    @FormUrlEncoded
    @POST("app.php?c=Coterie&a=dynamicDetail")
    e_2<BaseData<DynamicData.DynamicListBean>> getDynamicDetail(@Field("uid") String uid, @Field("id") String id);

    @FormUrlEncoded
    @POST("app.php?c=Like&a=like")
    e_2<BaseData> like(@Field("uid") String uid, @Field("object_id") String object_id, @Field("object_type") String object_type);

    @FormUrlEncoded
    @POST("app.php?c=Like&a=cancelLike")
    e_2<BaseData> cancelLike(@Field("uid") String uid, @Field("object_id") String object_id, @Field("object_type") String object_type);

    @GET("app.php?c=Coterie&a=getQiniuToken")
    e_2<BaseData<String>> getQiniuToken();

    @FormUrlEncoded
    @POST("app.php?c=dynamic&a=myDynamicList")
    e_2<BaseData<DynamicData>> getMyDynamics(@Field("uid") String uid, @Field("last_id") String last_id);

    @FormUrlEncoded
    @POST("app.php?c=like&a=myLikeMyList")
    e_2<BaseData<LikeData>> getMyLikes(@Field("uid") String uid, @Field("last_id") String last_id);

    @FormUrlEncoded
    @POST("app.php?c=index&a=publishFeedback")
    e_2<BaseData> submitFeedback(@Field("uid") String uid, @Field("content") String content, @Field("device_type") String device_type);

    @FormUrlEncoded
    @POST("app.php?c=comment&a=myCommentList")
    e_2<BaseData<CommentData>> getMyComments(@Field("uid") String uid, @Field("last_id") String last_id);

    @GET("app.php?c=Dynamic&a=talklist")
    e_2<BaseData<List<TalkItem>>> getTalkList();

    @FormUrlEncoded
    @POST("app.php?c=Dynamic&a=dynamicHome")
    e_2<BaseData<DynamicData>> getDynamicHome(@Field("uid") String uid, @Field("last_id") String last_id, @Field("order_type") String order_type);

    @FormUrlEncoded
    @POST("app.php?c=Dynamic&a=talkDynamicList")
    e_2<BaseData<DynamicData>> getTalkDynamics(@Field("uid") String uid, @Field("last_id") String last_id, @Field("talk_id") String talk_id);

    @FormUrlEncoded
    @POST("app.php?c=Comment&a=commentsList")
    e_2<BaseData<CommentData>> getComments(@Field("uid") String uid, @Field("lastid") String lastid, @Field("object_id") String object_id, @Field("object_type") String object_type);

    @FormUrlEncoded
    @POST("app.php?c=Comment&a=commentsList")
    e_2<BaseData<CommentData>> getCommentsPaged(@Field("uid") String uid, @Field("lastid") String lastid, @Field("object_id") String object_id, @Field("object_type") String object_type, @Field("pagesize") String pagesize);

    @FormUrlEncoded
    @POST("app.php?c=Comment&a=addComments")
    e_2<BaseData> addComment(@Field("uid") String uid, @Field("object_id") String object_id, @Field("object_type") String object_type, @Field("content") String content, @Field("source") String source, @Field("source_content") String source_content);

    @FormUrlEncoded
    @POST("app.php?c=Comment&a=replyComments")
    e_2<BaseData> replyComment(@Field("uid") String uid, @Field("object_id") String object_id, @Field("object_type") String object_type, @Field("comment_id") String comment_id, @Field("content") String content, @Field("source") String source, @Field("source_content") String source_content);

    @FormUrlEncoded
    @POST("app.php?c=Comment&a=delComments")
    e_2<BaseData<String>> deleteComment(@Field("uid") String uid, @Field("commentsid") String commentsid, @Field("objectid") String objectid, @Field("objecttype") String objecttype);

    @FormUrlEncoded
    @POST("app.php?c=Dynamic&a=publishDynamic")
    e_2<BaseData> publishDynamic(@Field("uid") String uid,
                                 @Field("content") String content,
                                 @Field("content_imgs") String content_imgs,
                                 @Field("address") String address,
                                 @Field("lat") String lat,
                                 @Field("lon") String lon,
                                 @Field("device_type") String deviceType,
                                 @Field("talk_id") String talk_id);

    @FormUrlEncoded
    @POST("app.php?c=Dynamic&a=delMyDynamic")
    e_2<BaseData<String>> deleteMyDynamic(@Field("uid") String uid, @Field("dynamicid") String dynamicid);

    @FormUrlEncoded
    @POST("app.php?c=Activity&a=activity_list")
    e_2<BaseData<ActivityData>> getActivities(@Field("lastid") String lastid);
}
