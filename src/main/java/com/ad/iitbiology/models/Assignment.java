/*
 * Holds one assignment record as read by Gson under the given JSON keys. It can also be passed
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor move the
 * same nine fields in the same order. Two getters turn a missing solution link or solution link
 * name into an empty string.
 */
package com.ad.iitbiology.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The Expose annotations take effect only when the Gson instance is built to exclude fields
 * without them. SerializedName keys apply either way.
 */
public class Assignment implements Parcelable {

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
     * The JSON key is the capitalised NodeKey, unlike the other keys here.
     */
    @Expose
    @SerializedName("NodeKey")
    private String nodeKey;
    @Expose
    @SerializedName("solutionLink")
    private String solutionLink;
    @Expose
    @SerializedName("assignmentLink")
    private String assignmentLink;
    @Expose
    @SerializedName("assignmentLinkName")
    private String assignmentLinkName;
    @Expose
    @SerializedName("assignmentSolLinkName")
    private String assignmentSolLinkName;

    /**
     * Gson uses the no-argument constructor when one is present, and then fills the fields by
     * reflection.
     */
    public Assignment() {
    }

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

    /**
     * Reads the same field as getIsVisible. Likewise setVisible and setIsVisible write the same
     * field.
     */
    public int isVisible() {
        return isVisible;
    }

    public void setVisible(int visible) {
        isVisible = visible;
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

    public int getIsVisible() {
        return isVisible;
    }

    public void setIsVisible(int isVisible) {
        this.isVisible = isVisible;
    }

    public String getAssignmentLink() {
        return assignmentLink;
    }

    public void setAssignmentLink(String assignmentLink) {
        this.assignmentLink = assignmentLink;
    }

    /**
     * A null or empty link comes back as an empty string, so callers need no null check.
     * getAssignmentLink has no such fallback and can return null.
     */
    public String getSolutionLink() {
        if (!TextUtils.isEmpty(solutionLink)) {
            return solutionLink;
        } else {
            return "";
        }
    }

    public void setSolutionLink(String solutionLink) {
        this.solutionLink = solutionLink;
    }

    public String getAssignmentLinkName() {
        return assignmentLinkName;
    }

    public void setAssignmentLinkName(String assignmentLinkName) {
        this.assignmentLinkName = assignmentLinkName;
    }

    public String getAssignmentSolLinkName() {
        if (!TextUtils.isEmpty(assignmentSolLinkName)) {
            return assignmentSolLinkName;
        } else {
            return "";
        }
    }

    public void setAssignmentSolLinkName(String assignmentSolLinkName) {
        this.assignmentSolLinkName = assignmentSolLinkName;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, with solutionLink last.
     * Adding, removing or reordering a field in one method without the other shifts every later
     * value.
     */
    protected Assignment(Parcel in) {
        id = in.readString();
        title = in.readString();
        isVisible = in.readInt();
        timestamp = in.readDouble();
        nodeKey = in.readString();
        assignmentLink = in.readString();
        assignmentLinkName = in.readString();
        assignmentSolLinkName = in.readString();
        solutionLink = in.readString();
    }

    /**
     * Android uses CREATOR to rebuild instances and typed arrays from a Parcel.
     */
    public static final Creator<Assignment> CREATOR = new Creator<Assignment>() {
        @Override
        public Assignment createFromParcel(Parcel in) {
            return new Assignment(in);
        }

        @Override
        public Assignment[] newArray(int size) {
            return new Assignment[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel parcel, int i) {
        parcel.writeString(id);
        parcel.writeString(title);
        parcel.writeInt(isVisible);
        parcel.writeDouble(timestamp);
        parcel.writeString(nodeKey);
        parcel.writeString(assignmentLink);
        parcel.writeString(assignmentLinkName);
        parcel.writeString(assignmentSolLinkName);
        parcel.writeString(solutionLink);
    }
}
