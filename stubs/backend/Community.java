/*
 * Stand-in for the app's backend server, which can't be had: the community's content (loaded
 * from data.json) and its in-memory state (users, captchas, posts, comments, likes and follows,
 * feedback, uploaded images), and the answer to each API call. Used by StandInBackend.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.zip.CRC32;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

class Community {
    /** A refused call: its status (not 200) and the message the app shows. */
    static class Fail extends Exception {
        final int status;

        Fail(int status, String info) {
            super(info);
            this.status = status;
        }
    }

    // Object types of likes and comments: a post, a news item, an article, a star (a follow).
    private static final String POST = "1";
    private static final String NEWS = "2";
    private static final String ARTICLE = "3";
    private static final String STAR = "4";

    private static final int PAGE_SIZE = 5;
    private static final String ACCESS_KEY = "werewolf-standin";
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private final String base;
    private final JsonObject data;
    private final List<JsonObject> users;
    private final List<JsonObject> posts;
    private final List<JsonObject> comments;
    // "type:id" -> uid -> order in which the like was given
    private final Map<String, Map<String, Long>> likes = new HashMap<>();
    private final Map<String, String> captchas = new HashMap<>();
    private final List<String> feedback = new ArrayList<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final String secretKey = UUID.randomUUID().toString();
    private final Random random = new Random();
    private long likeClock;
    private long nextUserId;
    private long nextPostId;
    private long nextCommentId;

    Community(String base, String dataText) {
        this.base = base;
        this.data = new JsonParser().parse(dataText.replace("${server}", base)).getAsJsonObject();
        users = list("users");
        posts = list("posts");
        comments = list("comments");
        for (JsonObject like : list("likes")) {
            likers(text(like, "object_type"), text(like, "object_id")).put(text(like, "uid"), ++likeClock);
        }
        nextUserId = maxId(users) + 1;
        nextPostId = maxId(posts) + 1;
        nextCommentId = maxId(comments) + 1;
    }

    synchronized String captchaFor(String phone) {
        return captchas.get(phone);
    }

    synchronized List<String> feedback() {
        return new ArrayList<>(feedback);
    }

    synchronized byte[] file(String key) {
        return files.get(key);
    }

    synchronized String userField(String id, String field) {
        JsonObject user = byId(users, id);
        return user == null || !user.has(field) ? null : text(user, field);
    }

    /** Answers one call, named "controller.action" in lower case. */
    synchronized JsonElement call(String name, Map<String, String> p) throws Fail {
        switch (name) {
            case "sysconfig.findinit":
                return data.get("find");
            case "sysconfig.getpackageinfo":
                return data.get("version");
            case "index.index":
                return page(list("recommend"), p, "recommend_list", null);
            case "index.addviewcount": {
                JsonObject item = need(byId(list("recommend"), param(p, "id")), "内容不存在");
                item.addProperty("view_count", number(item, "view_count") + 1);
                return new JsonPrimitive(number(item, "view_count"));
            }
            case "index.album": {
                JsonObject album = need(byId(list("albums"), param(p, "id")), "专题不存在");
                JsonArray result = new JsonArray();
                for (JsonElement id : album.getAsJsonArray("article_ids")) {
                    JsonObject article = byId(list("articles"), id.getAsString());
                    if (article != null) {
                        result.add(articleView(article, p));
                    }
                }
                return result;
            }
            case "index.publishfeedback": {
                String content = param(p, "content").trim();
                if (content.isEmpty()) {
                    throw new Fail(400, "请输入反馈内容");
                }
                feedback.add(content);
                return new JsonPrimitive("感谢您的反馈");
            }
            case "article.columnlist":
                return columns(list("articleColumns"), o -> text(o, "pid").equals(param(p, "column_id")));
            case "article.articlelist":
                return page(filter(list("articles"), o -> text(o, "column_id").equals(param(p, "column_id"))), p,
                        "article_list", o -> articleView(o, p));
            case "article.articledetail": {
                JsonObject article = need(byId(list("articles"), param(p, "id")), "文章不存在");
                article.addProperty("view_count", number(article, "view_count") + 1);
                return articleView(article, p);
            }
            case "article.articlesearch":
                return all(search(list("articles"), param(p, "title"), "title"), "article_list", o -> articleView(o, p));
            case "news.newscolumn":
                return data.get("newsColumns");
            case "news.videocolumn":
                return data.get("videoColumns");
            case "news.newslist":
            case "news.videolist": {
                String column = param(p, "column_id");
                JsonObject page = page(filter(list("news"), o -> text(o, "column_id").equals(column)), p,
                        "article_list", o -> newsView(o, p));
                page.add("banner", firstPage(p) ? array(filter(list("newsBanners"),
                        o -> text(o, "column_id").equals(column)), null) : new JsonArray());
                return page;
            }
            case "news.newsdetail": {
                JsonObject news = need(byId(list("news"), param(p, "id")), "资讯不存在");
                news.addProperty("view_count", number(news, "view_count") + 1);
                return newsView(news, p);
            }
            case "prop.proptypelist":
                return data.get("propTypes");
            case "prop.proplist":
                return page(filter(list("props"), o -> text(o, "prop_type").equals(param(p, "prop_type"))), p,
                        "prop_list", null);
            case "prop.propdetail": {
                JsonObject prop = need(byId(list("props"), param(p, "id")), "道具不存在").deepCopy();
                JsonObject type = byId(list("propTypes"), text(prop, "prop_type"));
                if (type != null) {
                    prop.addProperty("prop_type", text(type, "title"));
                }
                return prop;
            }
            case "prop.propsearch":
                return all(search(list("props"), param(p, "title"), "title"), "prop_list", null);
            case "pet.petlist":
                return page(list("pets"), p, "pet_list", null);
            case "pet.petdetail":
                return need(byId(list("pets"), param(p, "id")), "宠物不存在");
            case "pet.petsearch":
                return all(search(list("pets"), param(p, "title"), "title"), "pet_list", null);
            case "job.joblist":
                return data.get("jobs");
            case "job.jobdetail":
                return need(byId(list("jobs"), param(p, "id")), "职业不存在");
            case "live.getlivetags":
                return data.get("liveTags");
            case "live.getlivelistbytag":
                return all(filter(list("lives"), o -> text(o, "tag").equals(param(p, "tag"))), "list", null);
            case "live.search": {
                List<JsonObject> found = search(list("lives"), param(p, "value"), "title");
                for (JsonObject o : search(list("lives"), param(p, "value"), "host_name")) {
                    if (!found.contains(o)) {
                        found.add(o);
                    }
                }
                return all(found, "list", null);
            }
            case "activity.activity_list":
                return page(list("activities"), p, "activity_list", null);
            case "coterie.coteriesortlist":
                return data.get("coterieSorts");
            case "coterie.coteriestarlist": {
                String sort = param(p, "coterie_sort_id");
                return page(filter(list("stars"), o -> sort.isEmpty() || sort.equals("0")
                        || text(o, "coterie_sort_id").equals(sort)), p, "star_list", o -> starView(o, p));
            }
            case "coterie.dynamiclist":
                return coterieDynamics(p);
            case "coterie.dynamicdetail": {
                JsonObject post = need(byId(posts, param(p, "id")), "帖子不存在");
                if (text(post, "is_del").equals("1")) {
                    JsonObject gone = new JsonObject();
                    gone.addProperty("id", text(post, "id"));
                    gone.addProperty("is_del", "1");
                    gone.addProperty("errorcode", 1);
                    return gone;
                }
                return postView(post, p);
            }
            case "coterie.publishdynamic":
                need(byId(list("stars"), param(p, "coterie_star_id")), "圈子不存在");
                return publish(p, "coterie_star_id");
            case "coterie.getqiniutoken":
                return new JsonPrimitive(newUploadToken());
            case "dynamic.talklist": {
                JsonArray result = new JsonArray();
                for (JsonObject talk : list("talks")) {
                    JsonObject view = talk.deepCopy();
                    view.addProperty("dynamic_count", String.valueOf(
                            livePosts(o -> text(o, "talk_id").equals(text(talk, "id"))).size()));
                    result.add(view);
                }
                return result;
            }
            case "dynamic.publishdynamic":
                need(byId(list("talks"), param(p, "talk_id")), "请选择话题");
                return publish(p, "talk_id");
            case "dynamic.dynamichome": {
                List<JsonObject> talkPosts = livePosts(o -> !text(o, "talk_id").isEmpty());
                if (param(p, "order_type").equals("hot")) {
                    talkPosts.sort(hot());
                }
                return page(talkPosts, p, "dynamic_list", o -> postView(o, p));
            }
            case "dynamic.talkdynamiclist":
                return page(livePosts(o -> text(o, "talk_id").equals(param(p, "talk_id"))), p, "dynamic_list",
                        o -> postView(o, p));
            case "dynamic.mydynamiclist": {
                String uid = text(needMe(p), "id");
                return page(livePosts(o -> text(o, "uid").equals(uid)), p, "dynamic_list", o -> postView(o, p));
            }
            case "dynamic.delmydynamic": {
                JsonObject me = needMe(p);
                JsonObject post = byId(posts, param(p, "dynamicid"));
                if (post == null || text(post, "is_del").equals("1")) {
                    throw new Fail(404, "帖子不存在");
                }
                if (!text(post, "uid").equals(text(me, "id"))) {
                    throw new Fail(403, "只能删除自己的帖子");
                }
                post.addProperty("is_del", "1");
                return new JsonPrimitive("删除成功");
            }
            case "like.like":
            case "like.cancellike":
                return like(p, name.equals("like.like"));
            case "like.mylikemylist": {
                String uid = text(needMe(p), "id");
                List<JsonObject> liked = livePosts(o -> text(o, "uid").equals(uid) && !likers(POST, text(o, "id")).isEmpty());
                liked.sort(Comparator.comparing((JsonObject o) -> lastLike(POST, text(o, "id"))).reversed());
                return page(liked, p, "like_list", o -> postView(o, p));
            }
            case "comment.commentslist": {
                String type = param(p, "object_type");
                String id = param(p, "object_id");
                return page(liveComments(o -> text(o, "object_type").equals(type) && text(o, "object_id").equals(id)),
                        p, "comment_list", this::commentView);
            }
            case "comment.mycommentlist": {
                String uid = text(needMe(p), "id");
                return page(liveComments(o -> text(o, "uid").equals(uid)), p, "comment_list", this::commentView);
            }
            case "comment.addcomments":
                return comment(p, null);
            case "comment.replycomments": {
                JsonObject parent = byId(comments, param(p, "comment_id"));
                if (parent == null || text(parent, "del").equals("1")) {
                    throw new Fail(404, "评论不存在");
                }
                return comment(p, parent);
            }
            case "comment.delcomments": {
                JsonObject me = needMe(p);
                JsonObject comment = byId(comments, param(p, "commentsid"));
                if (comment == null || text(comment, "del").equals("1")) {
                    throw new Fail(404, "评论不存在");
                }
                if (!text(comment, "uid").equals(text(me, "id"))) {
                    throw new Fail(403, "只能删除自己的评论");
                }
                comment.addProperty("del", "1");
                return new JsonPrimitive("删除成功");
            }
            case "user.sendcaptcha":
                return sendCaptcha(p);
            case "user.regist": {
                String phone = param(p, "phone");
                if (userByPhone(phone) != null) {
                    throw new Fail(400, "该手机号已注册");
                }
                checkCaptcha(phone, param(p, "captcha"));
                if (param(p, "password").isEmpty()) {
                    throw new Fail(400, "请输入密码");
                }
                JsonObject user = new JsonObject();
                user.addProperty("id", String.valueOf(nextUserId++));
                user.addProperty("phone", phone);
                user.addProperty("password", param(p, "password"));
                user.addProperty("nickname", "");
                // a new account has the server's default picture until it sets its own
                user.addProperty("img", base + "img/avatar_default.png");
                users.add(user);
                captchas.remove(phone);
                return userView(user);
            }
            case "user.phonelogin": {
                JsonObject user = userByPhone(param(p, "phone"));
                if (user == null) {
                    throw new Fail(400, "该手机号尚未注册");
                }
                if (!text(user, "password").equals(param(p, "password"))) {
                    throw new Fail(400, "密码错误");
                }
                return userView(user);
            }
            case "user.forgetpwd": {
                String phone = param(p, "phone");
                JsonObject user = userByPhone(phone);
                if (user == null) {
                    throw new Fail(400, "该手机号尚未注册");
                }
                checkCaptcha(phone, param(p, "captcha"));
                if (param(p, "password").isEmpty()) {
                    throw new Fail(400, "请输入密码");
                }
                user.addProperty("password", param(p, "password"));
                captchas.remove(phone);
                return new JsonPrimitive("密码已重置");
            }
            case "user.getuserinfo": {
                JsonObject user = needMe(p);
                if (!param(p, "buserid").isEmpty()) {
                    user.addProperty("buserid", param(p, "buserid"));
                }
                if (!param(p, "channelid").isEmpty()) {
                    user.addProperty("channelid", param(p, "channelid"));
                }
                return userView(user);
            }
            case "user.updateinfo": {
                JsonObject user = needMe(p);
                if (!param(p, "nickname").trim().isEmpty()) {
                    user.addProperty("nickname", param(p, "nickname").trim());
                }
                if (!param(p, "img").isEmpty()) {
                    user.addProperty("img", imageUrl(param(p, "img")));
                }
                return userView(user);
            }
            default:
                throw new Fail(404, "接口不存在");
        }
    }

    /** Stores an upload to the storage host; answers its hash and key. */
    synchronized JsonObject upload(String token, String key, String crc32, byte[] file) throws Fail {
        if (!validUploadToken(token)) {
            throw new Fail(401, "bad token");
        }
        if (file == null || file.length == 0) {
            throw new Fail(400, "file is empty");
        }
        if (crc32 != null && !crc32.isEmpty()) {
            CRC32 crc = new CRC32();
            crc.update(file);
            if (!crc32.equals(String.valueOf(crc.getValue()))) {
                throw new Fail(406, "crc32 not match");
            }
        }
        String hash = etag(file);
        if (key == null || key.isEmpty()) {
            key = hash;
        }
        files.put(key, file);
        JsonObject answer = new JsonObject();
        answer.addProperty("hash", hash);
        answer.addProperty("key", key);
        return answer;
    }

    // --- calls with more to them

    private JsonElement sendCaptcha(Map<String, String> p) throws Fail {
        String phone = param(p, "phone");
        if (!phone.matches("1\\d{10}")) {
            throw new Fail(400, "请输入正确的手机号码");
        }
        JsonObject user = userByPhone(phone);
        if (param(p, "type").equals("1") && user != null) {
            throw new Fail(400, "该手机号已注册");
        }
        if (param(p, "type").equals("3") && user == null) {
            throw new Fail(400, "该手机号尚未注册");
        }
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        captchas.put(phone, code);
        // No text message is sent here, unlike a real SMS send: the code is only printed and kept
        // in captchas, where captchaFor reads it back and checkCaptcha compares against it.
        System.out.println("[backend] 短信验证码 " + code + " 已发送至 " + phone);
        return new JsonPrimitive("验证码已发送");
    }

    private void checkCaptcha(String phone, String captcha) throws Fail {
        if (captcha.isEmpty() || !captcha.equals(captchas.get(phone))) {
            throw new Fail(400, "验证码错误");
        }
    }

    private JsonElement coterieDynamics(Map<String, String> p) throws Fail {
        String starId = param(p, "coterie_star_id");
        if (starId.isEmpty() || starId.equals("0")) {
            List<JsonObject> all = livePosts(o -> !text(o, "coterie_star_id").isEmpty());
            all.sort(hot());
            JsonObject page = page(all, p, "dynamic_list", o -> postView(o, p));
            page.add("banner", firstPage(p) ? data.get("coterieBanners") : new JsonArray());
            return page;
        }
        JsonObject star = need(byId(list("stars"), starId), "圈子不存在");
        JsonObject page = page(livePosts(o -> text(o, "coterie_star_id").equals(starId)), p, "dynamic_list",
                o -> postView(o, p));
        page.add("star_detail", starView(star, p));
        return page;
    }

    private JsonElement publish(Map<String, String> p, String placeField) throws Fail {
        JsonObject me = needMe(p);
        JsonArray images = new JsonArray();
        for (String value : param(p, "content_imgs").split(",")) {
            if (!value.trim().isEmpty()) {
                images.add(imageUrl(value.trim()));
            }
        }
        String content = param(p, "content").trim();
        if (content.isEmpty() && images.size() == 0) {
            throw new Fail(400, "请输入内容或插入图片");
        }
        JsonObject post = new JsonObject();
        post.addProperty("id", String.valueOf(nextPostId++));
        post.addProperty("uid", text(me, "id"));
        post.addProperty("content", content);
        post.add("content_imgs", images);
        post.addProperty("address", param(p, "address"));
        post.addProperty("lat", param(p, "lat"));
        post.addProperty("lon", param(p, "lon"));
        post.addProperty("device_type", param(p, "device_type"));
        post.addProperty("create_time", now());
        post.addProperty("like_count", 0);
        post.addProperty("status", "1");
        post.addProperty("is_del", "0");
        post.addProperty(placeField, param(p, placeField));
        posts.add(post);
        return postView(post, p);
    }

    private JsonElement like(Map<String, String> p, boolean like) throws Fail {
        String uid = text(needMe(p), "id");
        String type = param(p, "object_type");
        String id = param(p, "object_id");
        JsonObject target = likeTarget(type, id);
        Map<String, Long> who = likers(type, id);
        boolean follow = type.equals(STAR);
        if (like) {
            if (who.containsKey(uid)) {
                throw new Fail(400, follow ? "已经关注过了" : "已经赞过了");
            }
            who.put(uid, ++likeClock);
        } else {
            if (!who.containsKey(uid)) {
                throw new Fail(400, follow ? "还没有关注" : "还没有赞过");
            }
            who.remove(uid);
        }
        return new JsonPrimitive(likeCount(target, type));
    }

    private JsonObject likeTarget(String type, String id) throws Fail {
        JsonObject target = null;
        if (type.equals(POST)) {
            target = byId(livePosts(o -> true), id);
        } else if (type.equals(NEWS)) {
            target = byId(list("news"), id);
        } else if (type.equals(ARTICLE)) {
            target = byId(list("articles"), id);
        } else if (type.equals(STAR)) {
            target = byId(list("stars"), id);
        }
        return need(target, "内容不存在");
    }

    private JsonElement comment(Map<String, String> p, JsonObject parent) throws Fail {
        JsonObject me = needMe(p);
        String type = parent != null ? text(parent, "object_type") : param(p, "object_type");
        String id = parent != null ? text(parent, "object_id") : param(p, "object_id");
        if (!type.equals(POST) && !type.equals(NEWS) && !type.equals(ARTICLE)) {
            throw new Fail(400, "评论对象不存在");
        }
        likeTarget(type, id);
        String content = param(p, "content").trim();
        if (content.isEmpty()) {
            throw new Fail(400, "请输入内容");
        }
        JsonObject comment = new JsonObject();
        comment.addProperty("id", String.valueOf(nextCommentId++));
        comment.addProperty("pid", parent != null ? text(parent, "id") : "0");
        comment.addProperty("uid", text(me, "id"));
        comment.addProperty("object_type", type);
        comment.addProperty("object_id", id);
        comment.addProperty("content", content);
        comment.addProperty("source", param(p, "source").isEmpty() ? id : param(p, "source"));
        comment.addProperty("source_content", param(p, "source_content"));
        comment.addProperty("create_time", now());
        comments.add(comment);
        return commentView(comment);
    }

    // --- views: stored items with the counts and flags of the moment, for the asking user

    private JsonObject userView(JsonObject user) {
        JsonObject view = new JsonObject();
        for (String field : Arrays.asList("id", "phone", "nickname", "img")) {
            view.addProperty(field, text(user, field));
        }
        int received = 0;
        for (JsonObject post : livePosts(o -> text(o, "uid").equals(text(user, "id")))) {
            received += likeCount(post, POST);
        }
        view.addProperty("like_count", String.valueOf(received));
        return view;
    }

    private JsonObject postView(JsonObject post, Map<String, String> p) {
        JsonObject view = post.deepCopy();
        String id = text(post, "id");
        JsonObject author = byId(users, text(post, "uid"));
        view.addProperty("nickname", author != null ? text(author, "nickname") : "");
        view.addProperty("img", author != null ? text(author, "img") : "");
        JsonObject talk = byId(list("talks"), text(post, "talk_id"));
        JsonObject star = byId(list("stars"), text(post, "coterie_star_id"));
        view.addProperty("talk_name", talk != null ? text(talk, "name") : star != null ? text(star, "nickname") : "");
        view.addProperty("like_count", String.valueOf(likeCount(post, POST)));
        view.addProperty("comment_count", commentCount(POST, id));
        view.addProperty("is_like", likers(POST, id).containsKey(param(p, "uid")) ? "1" : "0");
        JsonArray likerImages = new JsonArray();
        for (String uid : likers(POST, id).keySet()) {
            JsonObject liker = byId(users, uid);
            if (liker != null && !text(liker, "img").isEmpty()) {
                likerImages.add(text(liker, "img"));
            }
        }
        view.add("likeuimg", likerImages);
        view.addProperty("errorcode", 0);
        return view;
    }

    private JsonObject commentView(JsonObject comment) {
        JsonObject view = comment.deepCopy();
        JsonObject author = byId(users, text(comment, "uid"));
        view.addProperty("nickname", author != null ? text(author, "nickname") : "");
        view.addProperty("img", author != null ? text(author, "img") : "");
        String beUid = "";
        String beContent = "";
        JsonObject parent = text(comment, "pid").equals("0") ? null : byId(comments, text(comment, "pid"));
        if (parent != null) {
            beUid = text(parent, "uid");
            beContent = text(parent, "content");
        } else if (text(comment, "object_type").equals(POST)) {
            JsonObject post = byId(posts, text(comment, "object_id"));
            beUid = post != null ? text(post, "uid") : "";
        }
        JsonObject be = byId(users, beUid);
        view.addProperty("be_uid", beUid);
        view.addProperty("be_conment", beContent);
        view.addProperty("be_nickname", be != null ? text(be, "nickname") : "");
        view.addProperty("be_img", be != null ? text(be, "img") : "");
        view.addProperty("like_count", "0");
        view.addProperty("del", "0");
        return view;
    }

    private JsonObject newsView(JsonObject news, Map<String, String> p) {
        JsonObject view = news.deepCopy();
        String id = text(news, "id");
        view.addProperty("like_count", likeCount(news, NEWS));
        view.addProperty("is_like", likers(NEWS, id).containsKey(param(p, "uid")) ? 1 : 0);
        view.addProperty("comment_count", commentCount(NEWS, id));
        return view;
    }

    private JsonObject articleView(JsonObject article, Map<String, String> p) {
        JsonObject view = article.deepCopy();
        String id = text(article, "id");
        view.addProperty("like_count", likeCount(article, ARTICLE));
        view.addProperty("is_like", likers(ARTICLE, id).containsKey(param(p, "uid")) ? 1 : 0);
        view.addProperty("comment_count", String.valueOf(commentCount(ARTICLE, id)));
        return view;
    }

    private JsonObject starView(JsonObject star, Map<String, String> p) {
        JsonObject view = star.deepCopy();
        String id = text(star, "id");
        view.addProperty("follow_count", likeCount(star, STAR));
        view.addProperty("is_follow", likers(STAR, id).containsKey(param(p, "uid")) ? "1" : "0");
        view.addProperty("posts_count", livePosts(o -> text(o, "coterie_star_id").equals(id)).size());
        return view;
    }

    // --- state helpers

    private Map<String, Long> likers(String type, String id) {
        return likes.computeIfAbsent(type + ":" + id, k -> new LinkedHashMap<>());
    }

    private long lastLike(String type, String id) {
        long last = 0;
        for (long at : likers(type, id).values()) {
            last = Math.max(last, at);
        }
        return last;
    }

    // The data file's count (likes or follows from elsewhere) plus the ones given here.
    private int likeCount(JsonObject item, String type) {
        return number(item, type.equals(STAR) ? "follow_count" : "like_count") + likers(type, text(item, "id")).size();
    }

    private int commentCount(String type, String id) {
        return liveComments(o -> text(o, "object_type").equals(type) && text(o, "object_id").equals(id)).size();
    }

    /** Posts not deleted, newest first. */
    private List<JsonObject> livePosts(Predicate<JsonObject> which) {
        List<JsonObject> result = filter(posts, o -> !text(o, "is_del").equals("1") && which.test(o));
        result.sort(Comparator.comparing((JsonObject o) -> Long.parseLong(text(o, "id"))).reversed());
        return result;
    }

    /** Comments not deleted, newest first. */
    private List<JsonObject> liveComments(Predicate<JsonObject> which) {
        List<JsonObject> result = filter(comments, o -> !text(o, "del").equals("1") && which.test(o));
        result.sort(Comparator.comparing((JsonObject o) -> Long.parseLong(text(o, "id"))).reversed());
        return result;
    }

    /** Most liked and commented first; the sort is stable, so ties stay newest first. */
    private Comparator<JsonObject> hot() {
        return Comparator.comparing((JsonObject o) -> likeCount(o, POST) + commentCount(POST, text(o, "id"))).reversed();
    }

    private JsonObject userByPhone(String phone) {
        for (JsonObject user : users) {
            if (text(user, "phone").equals(phone)) {
                return user;
            }
        }
        return null;
    }

    private JsonObject needMe(Map<String, String> p) throws Fail {
        JsonObject me = byId(users, param(p, "uid"));
        if (me == null) {
            throw new Fail(401, "请先登录");
        }
        return me;
    }

    // An image the app names: an uploaded key, a URL, or the picture itself in Base64.
    private String imageUrl(String value) throws Fail {
        if (files.containsKey(value)) {
            return base + "files/" + value;
        }
        if (value.startsWith("http://") || value.startsWith("https://")) {
            return value;
        }
        byte[] picture;
        try {
            picture = Base64.getDecoder().decode(value);
        } catch (IllegalArgumentException e) {
            throw new Fail(400, "图片不存在，请重新上传");
        }
        String key = System.currentTimeMillis() + UUID.randomUUID().toString().replace("-", "");
        files.put(key, picture);
        return base + "files/" + key;
    }

    private String newUploadToken() {
        JsonObject policy = new JsonObject();
        policy.addProperty("scope", "werewolf");
        policy.addProperty("deadline", System.currentTimeMillis() / 1000 + 3600);
        String encodedPolicy = urlSafe(policy.toString().getBytes(UTF8));
        return ACCESS_KEY + ":" + urlSafe(sign(encodedPolicy)) + ":" + encodedPolicy;
    }

    private boolean validUploadToken(String token) {
        String[] parts = token == null ? new String[0] : token.split(":");
        if (parts.length != 3 || !parts[0].equals(ACCESS_KEY) || !parts[1].equals(urlSafe(sign(parts[2])))) {
            return false;
        }
        JsonObject policy = new JsonParser().parse(new String(Base64.getUrlDecoder().decode(parts[2]), UTF8))
                .getAsJsonObject();
        return policy.get("deadline").getAsLong() >= System.currentTimeMillis() / 1000;
    }

    private byte[] sign(String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secretKey.getBytes(UTF8), "HmacSHA1"));
            return mac.doFinal(text.getBytes(UTF8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // The storage hash of a file: SHA-1 of the file (or of its 4 MB blocks' SHA-1s), URL-safe Base64.
    private static String etag(byte[] file) {
        try {
            int block = 4 << 20;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            if (file.length <= block) {
                out.write(0x16);
                out.write(MessageDigest.getInstance("SHA-1").digest(file));
            } else {
                ByteArrayOutputStream blocks = new ByteArrayOutputStream();
                for (int at = 0; at < file.length; at += block) {
                    MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
                    sha1.update(file, at, Math.min(block, file.length - at));
                    blocks.write(sha1.digest());
                }
                out.write(0x96);
                out.write(MessageDigest.getInstance("SHA-1").digest(blocks.toByteArray()));
            }
            return urlSafe(out.toByteArray());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // --- plain helpers

    private List<JsonObject> list(String key) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray(key)) {
            result.add(e.getAsJsonObject());
        }
        return result;
    }

    private static JsonArray columns(List<JsonObject> items, Predicate<JsonObject> which) {
        JsonArray result = new JsonArray();
        for (JsonObject o : filter(items, which)) {
            JsonObject column = new JsonObject();
            column.addProperty("id", text(o, "id"));
            column.addProperty("title", text(o, "title"));
            result.add(column);
        }
        return result;
    }

    private static List<JsonObject> filter(List<JsonObject> items, Predicate<JsonObject> which) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject o : items) {
            if (which.test(o)) {
                result.add(o);
            }
        }
        return result;
    }

    private static List<JsonObject> search(List<JsonObject> items, String text, String field) throws Fail {
        if (text.trim().isEmpty()) {
            throw new Fail(400, "请输入搜索内容");
        }
        return filter(items, o -> text(o, field).contains(text.trim()));
    }

    /** One page after the item whose id is lastid / last_id ("" or "0": the first page). */
    private static JsonObject page(List<JsonObject> items, Map<String, String> p, String listName,
                                   Function<JsonObject, JsonObject> view) {
        int size = PAGE_SIZE;
        if (param(p, "pagesize").matches("\\d+") && Integer.parseInt(param(p, "pagesize")) > 0) {
            size = Integer.parseInt(param(p, "pagesize"));
        }
        int from = 0;
        if (!firstPage(p)) {
            String last = lastId(p);
            from = items.size();
            for (int i = 0; i < items.size(); i++) {
                if (text(items.get(i), "id").equals(last)) {
                    from = i + 1;
                    break;
                }
            }
        }
        int to = Math.min(items.size(), from + size);
        JsonObject page = new JsonObject();
        page.addProperty("isfinal", to >= items.size() ? 1 : 0);
        page.add(listName, array(items.subList(from, to), view));
        return page;
    }

    /** The whole list as a last page. */
    private static JsonObject all(List<JsonObject> items, String listName, Function<JsonObject, JsonObject> view) {
        JsonObject page = new JsonObject();
        page.addProperty("isfinal", 1);
        page.add(listName, array(items, view));
        return page;
    }

    private static JsonArray array(List<JsonObject> items, Function<JsonObject, JsonObject> view) {
        JsonArray result = new JsonArray();
        for (JsonObject o : items) {
            result.add(view != null ? view.apply(o) : o);
        }
        return result;
    }

    private static String lastId(Map<String, String> p) {
        return p.containsKey("lastid") ? param(p, "lastid") : param(p, "last_id");
    }

    private static boolean firstPage(Map<String, String> p) {
        String last = lastId(p);
        return last.isEmpty() || last.equals("0");
    }

    private static JsonObject byId(List<JsonObject> items, String id) {
        for (JsonObject o : items) {
            if (text(o, "id").equals(id)) {
                return o;
            }
        }
        return null;
    }

    private static JsonObject need(JsonObject item, String missing) throws Fail {
        if (item == null) {
            throw new Fail(404, missing);
        }
        return item;
    }

    private static long maxId(List<JsonObject> items) {
        long max = 0;
        for (JsonObject o : items) {
            max = Math.max(max, Long.parseLong(text(o, "id")));
        }
        return max;
    }

    private static String param(Map<String, String> p, String name) {
        String value = p.get(name);
        return value != null ? value : "";
    }

    private static String text(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int number(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    private static String urlSafe(byte[] bytes) {
        return Base64.getUrlEncoder().encodeToString(bytes);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
    }
}
