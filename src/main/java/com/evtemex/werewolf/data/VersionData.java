/*
 * Holds version information as plain data: an int version code, several String fields and a nested
 * ad entry. There are getters and setters only, with no comparison logic.
 */
package com.evtemex.werewolf.data;

public class VersionData {

    /**
     * Null until setAd runs, so readers of getAd must check it before use.
     */
    private AdBean ad;
    /**
     * A String with no values defined here; testing it needs equals() and must allow for null.
     */
    private String flag;
    private String id;
    private String path;
    /**
     * The only numeric field, so it can be compared with < or > directly; it reads 0 if never set.
     */
    private int versioncode;
    private String versioninfo;

    public AdBean getAd() {
        return ad;
    }

    public String getFlag() {
        return flag;
    }

    public String getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public int getVersioncode() {
        return versioncode;
    }

    public String getVersioninfo() {
        return versioninfo;
    }

    public void setAd(AdBean ad) {
        this.ad = ad;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setVersioncode(int versioncode) {
        this.versioncode = versioncode;
    }

    public void setVersioninfo(String versioninfo) {
        this.versioninfo = versioninfo;
    }

    /**
     * Ad entry whose fields are all Strings, objectid and objecttype included, so any numeric use
     * requires parsing first.
     */
    public static class AdBean {

        private String img;
        private String is_del;
        private String objectid;
        private String objecttype;
        private String url;

        public String getImg() {
            return img;
        }

        public String getIs_del() {
            return is_del;
        }

        public String getObjectid() {
            return objectid;
        }

        public String getObjecttype() {
            return objecttype;
        }

        public String getUrl() {
            return url;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setIs_del(String is_del) {
            this.is_del = is_del;
        }

        public void setObjectid(String objectid) {
            this.objectid = objectid;
        }

        public void setObjecttype(String objecttype) {
            this.objecttype = objecttype;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
