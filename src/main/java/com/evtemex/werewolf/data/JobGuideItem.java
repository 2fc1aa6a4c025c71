/*
 * Holds one guide entry as a Serializable flat set of String fields plus a list of SkillItem
 * entries, with a getter and setter for each and no other logic. The text fields skill_content,
 * grow_content and equip_content sit beside the separate skill_url, grow_url and equip_url fields,
 * and each of these is stored and returned on its own.
 */
package com.evtemex.werewolf.data;

import java.io.Serializable;
import java.util.List;

/**
 * 职业指南信息
 */
public class JobGuideItem implements Serializable {

    /**
     * id, pid, column_id and oid are all Strings; nothing in this class links them to one another
     * or checks them.
     */
    private String id;
    private String pid;
    private String column_id;
    private String title;
    private String img;
    private String job_desc;
    private String skill_content;
    private String grow_content;
    private String equip_content;
    /**
     * sort, status and level are Strings, so sorting by sort compares text unless callers parse it
     * first; for example "10" orders before "9" as text.
     */
    private String sort;
    private String status;
    /**
     * The time and user fields are plain text; nothing here parses or validates them.
     */
    private String update_time;
    private String create_time;
    private String update_user;
    private String create_user;
    private String oid;
    private String level;
    private String equip_url;
    private String skill_url;
    private String bg_img;
    private String grow_url;
    /**
     * is_del is text, not a boolean, and no method here filters on it.
     */
    private String is_del;
    /**
     * The class declares Serializable, but serializing an instance succeeds only if this list's
     * runtime class and every SkillItem in it are serializable too; a null list serializes without
     * trouble.
     */
    private List<SkillItem> skill_list;

    public String getId() {
        return id;
    }

    public String getPid() {
        return pid;
    }

    public String getColumn_id() {
        return column_id;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public String getJob_desc() {
        return job_desc;
    }

    public String getSkill_content() {
        return skill_content;
    }

    public String getGrow_content() {
        return grow_content;
    }

    public String getEquip_content() {
        return equip_content;
    }

    public String getSort() {
        return sort;
    }

    public String getStatus() {
        return status;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getUpdate_user() {
        return update_user;
    }

    public String getCreate_user() {
        return create_user;
    }

    public String getOid() {
        return oid;
    }

    public String getLevel() {
        return level;
    }

    public String getEquip_url() {
        return equip_url;
    }

    public String getSkill_url() {
        return skill_url;
    }

    public String getBg_img() {
        return bg_img;
    }

    public String getGrow_url() {
        return grow_url;
    }

    public String getIs_del() {
        return is_del;
    }

    /**
     * Returns the stored list itself, so adding or removing entries through it changes this
     * object; it is null if never set.
     */
    public List<SkillItem> getSkill_list() {
        return skill_list;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setColumn_id(String column_id) {
        this.column_id = column_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setJob_desc(String job_desc) {
        this.job_desc = job_desc;
    }

    public void setSkill_content(String skill_content) {
        this.skill_content = skill_content;
    }

    public void setGrow_content(String grow_content) {
        this.grow_content = grow_content;
    }

    public void setEquip_content(String equip_content) {
        this.equip_content = equip_content;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setUpdate_user(String update_user) {
        this.update_user = update_user;
    }

    public void setCreate_user(String create_user) {
        this.create_user = create_user;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setEquip_url(String equip_url) {
        this.equip_url = equip_url;
    }

    public void setSkill_url(String skill_url) {
        this.skill_url = skill_url;
    }

    public void setBg_img(String bg_img) {
        this.bg_img = bg_img;
    }

    public void setGrow_url(String grow_url) {
        this.grow_url = grow_url;
    }

    public void setIs_del(String is_del) {
        this.is_del = is_del;
    }

    public void setSkill_list(List<SkillItem> skill_list) {
        this.skill_list = skill_list;
    }

}
