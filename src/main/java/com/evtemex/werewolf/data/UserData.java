/*
 * Reads and writes a user's profile values through SpUtils, using the Context given at
 * construction. Nothing is cached in the object, so each getter reads the store afresh. update
 * copies only non-empty values from a User, and clear blanks three of the five keys.
 */
package com.evtemex.werewolf.data;

import android.content.Context;

import com.evtemex.werewolf.util.CommonUtils;
import com.evtemex.werewolf.util.DesUtils;
import com.evtemex.werewolf.util.SpUtils;

public class UserData {

    /**
     * Each field holds the key under which its value is stored, not the value itself. Setters pass
     * this.id or similar as the key and the parameter as the value, so renaming a key string stops
     * reads of values saved under the old key.
     */
    private String id="id";
    private String phone="phone";
    private String nickname="nickname";
    private String img="img";
    private String like_count="like_count";

    private Context mContext;

    public UserData(Context context){
        mContext=context;
    }

    /**
     * Only id, img and nickname are blanked; phone and like_count keep their stored values.
     */
    public void clear(){
        setId("");
        setImg("");
        setNickname("");
    }


    /**
     * Encrypts the stored id with DesUtils' default key; when no id is stored, the empty default
     * is what gets encrypted.
     */
    public String getDesId() {
        return DesUtils.encryptWithDefaultKey(SpUtils.getValue(mContext,id,"").toString());
    }

    public String getId() {
        return SpUtils.getValue(mContext,id,"").toString();
    }


    /**
     * Uses SpUtils.getString with no default argument, unlike the other getters.
     */
    public String getImg() {
        return  SpUtils.getString(mContext,img);
    }

    /**
     * Falls back to "0" rather than "" when nothing is stored.
     */
    public String getLike_count() {
        return  SpUtils.getValue(mContext,like_count,"0").toString();
    }

    public String getNickname() {
        return SpUtils.getValue(mContext,nickname,"").toString();
    }

    public String getPhone() {
        return  SpUtils.getValue(mContext,phone,"").toString();
    }

    public void setId(String id) {
        SpUtils.putValue(mContext, this.id,id);
    }

    public void setImg(String img) {
        SpUtils.putValue(mContext, this.img,img);
    }

    public void setLike_count(String like_count) {
        SpUtils.putValue(mContext, this.like_count,like_count);
    }

    public void setNickname(String nickname) {
        SpUtils.putValue(mContext, this.nickname,nickname);
    }

    public void setPhone(String phone) {
        SpUtils.putValue(mContext, this.phone,phone);
    }

    /**
     * Values failing CommonUtils.isNotEmpty are skipped, so update can never blank a stored field;
     * clear or a setter does that. A null data argument throws NullPointerException at the first
     * getter call.
     */
    public void update(User data){
        if (CommonUtils.isNotEmpty(data.getId())){
            setId(data.getId());
        }
        if (CommonUtils.isNotEmpty(data.getImg())){
            setImg(data.getImg());
        }
        if (CommonUtils.isNotEmpty(data.getNickname())){
            setNickname(data.getNickname());
        }
        if (CommonUtils.isNotEmpty(data.getPhone())){
            setPhone(data.getPhone());
        }
        if (CommonUtils.isNotEmpty(data.getLike_count())){
            setLike_count(data.getLike_count());
        }
    }
}
