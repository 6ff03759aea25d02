/*
 * Data holder for one video record, mapped by Gson through the serialized keys. It has no explicit
 * constructor, so the default one is used. VideoAdapter reads title and videoThumbLink to fill a
 * row, and uses nodeKey as the last segment of the path it deletes under.
 */
package com.ad.iitbiology.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Video {
    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("isVisible")
    private int isVisible;
    @Expose
    @SerializedName("timestamp")
    private double timestamp;
    @Expose
    @SerializedName("title")
    private String title;
    /**
     * The capitalised JSON key NodeKey matches the one used by Subject and Assignment.
     * deleteSelectedItem needs this value to be non-null to build its path.
     */
    @Expose
    @SerializedName("NodeKey")
    private String nodeKey;
    @Expose
    @SerializedName("videoLink")
    private String videoLink;
    @Expose
    @SerializedName("videoLinkName")
    private String videoLinkName;
    /**
     * A null or empty value makes VideoAdapter show the launcher icon instead of a thumbnail.
     */
    @Expose
    @SerializedName("videoThumbLink")
    private String videoThumbLink;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIsVisible() {
        return isVisible;
    }

    public void setIsVisible(int isVisible) {
        this.isVisible = isVisible;
    }

    public double getTimestamp() {
        return timestamp;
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

    public String getVideoLink() {
        return videoLink;
    }

    public void setVideoLink(String videoLink) {
        this.videoLink = videoLink;
    }

    public String getVideoLinkName() {
        return videoLinkName;
    }

    public void setVideoLinkName(String videoLinkName) {
        this.videoLinkName = videoLinkName;
    }

    public String getVideoThumbLink() {
        return videoThumbLink;
    }

    public void setVideoThumbLink(String videoThumbLink) {
        this.videoThumbLink = videoThumbLink;
    }
}
