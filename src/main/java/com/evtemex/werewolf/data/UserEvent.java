/*
 * Carries an int event type together with an optional Object payload. Thirteen type codes, 1 to
 * 13, are declared here, but nothing checks that type is one of them.
 */
package com.evtemex.werewolf.data;

public class UserEvent {

    public static final int TYPE_DEFAULT=1;
    public static final int TYPE_UPDATEUSER=2;
    public static final int TYPE_COMMENT=3;
    public static final int TYPE_REPLY=4;
    public static final int TYPE_SEND=5;
    public static final int TYPE_CLOSEDRAWLAYOUT=6;
    public static final int TYPE_CHANGEGAME=7;
    public static final int TYPE_FULLSCREEN=8;
    public static final int TYPE_HIDE_LOADING=9;
    public static final int TYPE_LOGIN=10;
    public static final int TYPE_PUSH=11;
    public static final int TYPE_LOADING=12;
    public static final int TYPE_COMMENT_DEL=13;
    private int type;
    /**
     * The payload has no fixed type, so any reader must cast it according to the event type.
     */
    private Object object;

    /**
     * Leaves object null, so receivers of such an event cannot count on a payload.
     */
    public UserEvent(int type){
        this.type=type;
    }


    public UserEvent(int type, Object data){
        this.type=type;
        object = data;
    }
    public Object getObject() {
        return object;
    }

    public int getType() {
        return type;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public void setType(int type) {
        this.type = type;
    }
}
