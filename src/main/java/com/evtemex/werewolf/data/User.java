/*
 * Read-only user record: id, avatar, nickname, phone and like count, all kept as strings,
 * like_count included.
 */
package com.evtemex.werewolf.data;

/**
 * 用户信息
 */
public class User {
    private String id;
    private String img;
    private String nickname;
    private String phone;
    private String like_count;

    public String getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhone() {
        return phone;
    }

    public String getLike_count() {
        return like_count;
    }
}
