/*
 * Plain data holder for one subject. Gson maps it by the serialized keys, and ApplicationData
 * stores lists of these in preferences. Three of the keys are capitalised (NodeKey, ImageLink,
 * Title) and the rest are lowercase. Renaming a key would leave data saved earlier unread.
 */
package com.ad.iitbiology.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Subject {

    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("isActive")
    private int isActive;
    @Expose
    @SerializedName("timestamp")
    private double timestamp;
    @Expose
    @SerializedName("NodeKey")
    private String nodeKey;
    @Expose
    @SerializedName("ImageLink")
    private String ImageLink;
    @Expose
    @SerializedName("Title")
    private String Title;

    /**
     * Gson uses this constructor when it builds Subjects from stored JSON.
     */
    public Subject() {
    }

    /**
     * Leaves id and nodeKey null; they have to be set afterwards through their setters.
     */
    public Subject(String imageLink, String title, int active, double timestamp) {
        ImageLink = imageLink;
        Title = title;
        this.isActive = active;
        this.timestamp = timestamp;
    }

    public double getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(double timestamp) {
        this.timestamp = timestamp;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNodeKey() {
        return nodeKey;
    }

    public void setNodeKey(String nodeKey) {
        this.nodeKey = nodeKey;
    }

    public String getImageLink() {
        return ImageLink;
    }

    public void setImageLink(String imageLink) {
        ImageLink = imageLink;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    /**
     * isActive is an int flag rather than a boolean, so any value other than the ones the callers
     * expect passes through unchecked.
     */
    public int isActive() {
        return isActive;
    }

    public void setActive(int active) {
        this.isActive = active;
    }
}
