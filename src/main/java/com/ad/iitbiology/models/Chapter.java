/*
 * Holds one chapter's fields as read from the database: title, an int visibility flag, a timestamp
 * and the node key. ChaptersActivity reads each child into this class and then sets nodeKey from
 * the child's key.
 */
package com.ad.iitbiology.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Chapter {
    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("isVisible")
    private int isVisible;
    @Expose
    @SerializedName("timestamp")
    private double timestamp;
    /**
     * ChaptersActivity overwrites this with the database child's key after reading, and passes it
     * on as the "id" extra.
     */
    @Expose
    @SerializedName("NodeKey")
    private String nodeKey;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int isVisible() {
        return isVisible;
    }

    public void setVisible(int visible) {
        isVisible = visible;
    }

    public void setTimestamp(double timestamp) {
        this.timestamp = timestamp;
    }

    public String getNodeKey() {
        return nodeKey;
    }

    public void setNodeKey(String nodeKey) {
        this.nodeKey = nodeKey;
    }
}
