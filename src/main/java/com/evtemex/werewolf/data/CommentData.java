/*
 * Holds comment results as an int isfinal value and a list of CommentListBean entries, each a flat
 * set of String fields with a getter and setter apiece. CommentListBean implements the adapter
 * library's MultiItemEntity, so a multi-type list adapter can ask each entry for its view type;
 * here every entry reports the same type.
 */
package com.evtemex.werewolf.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * 评论信息
 */
public class CommentData {
    private int isfinal;
    /**
     * Null until setComment_list is called; the getter returns this same list, so adding or
     * removing items through it changes this object.
     */
    private List<CommentListBean> comment_list;

    public int getIsfinal() {
        return isfinal;
    }

    public List<CommentListBean> getComment_list() {
        return comment_list;
    }

    public void setIsfinal(int isfinal) {
        this.isfinal = isfinal;
    }

    public void setComment_list(List<CommentListBean> comment_list) {
        this.comment_list = comment_list;
    }


    /**
     * Every field is a String, counts and times included, so callers must parse like_count or
     * create_time themselves and deal with null or non-numeric text.
     */
    public static class CommentListBean implements MultiItemEntity {

        private String id;
        private String pid;
        private String object_type;
        private String object_id;
        private String uid;
        private String content;
        /**
         * be_conment, be_uid, be_nickname and be_img form a second group parallel to content, uid,
         * nickname and img; the spelling be_conment is what getBe_conment and setBe_conment are
         * named after, so changing it means changing both accessors.
         */
        private String be_conment;
        private String be_uid;
        private String be_nickname;
        private String be_img;
        private String like_count;
        private String source;
        private String source_content;
        /**
         * del is stored as text, not a boolean, and nothing in this class filters entries by it.
         */
        private String del;
        private String create_time;
        private String nickname;
        private String img;

        public String getId() {
            return id;
        }

        public String getPid() {
            return pid;
        }

        public String getObject_type() {
            return object_type;
        }

        public String getObject_id() {
            return object_id;
        }

        public String getUid() {
            return uid;
        }

        public String getContent() {
            return content;
        }

        public String getBe_conment() {
            return be_conment;
        }

        public String getBe_uid() {
            return be_uid;
        }

        public String getBe_nickname() {
            return be_nickname;
        }

        public String getBe_img() {
            return be_img;
        }

        public String getLike_count() {
            return like_count;
        }

        public String getSource() {
            return source;
        }

        public String getSource_content() {
            return source_content;
        }

        public String getDel() {
            return del;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getNickname() {
            return nickname;
        }

        public String getImg() {
            return img;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public void setObject_type(String object_type) {
            this.object_type = object_type;
        }

        public void setObject_id(String object_id) {
            this.object_id = object_id;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setBe_conment(String be_conment) {
            this.be_conment = be_conment;
        }

        public void setBe_uid(String be_uid) {
            this.be_uid = be_uid;
        }

        public void setBe_nickname(String be_nickname) {
            this.be_nickname = be_nickname;
        }

        public void setBe_img(String be_img) {
            this.be_img = be_img;
        }

        public void setLike_count(String like_count) {
            this.like_count = like_count;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public void setSource_content(String source_content) {
            this.source_content = source_content;
        }

        public void setDel(String del) {
            this.del = del;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setImg(String img) {
            this.img = img;
        }

        /**
         * Always returns 0, so with the multi-type adapter every comment maps to one layout; a
         * second layout would need a different return value here and that type registered with the
         * adapter.
         */
        @Override
        public int getItemType() {
            return 0;
        }

    }
}
