/*
 * Gson model for one comment: sender details, text, time added, a pair of ownership flags, and a
 * list of replies. Each reply is itself a comment, so a thread can nest to any depth. Every
 * annotated key matches its field name. The reply flag has no annotation, so Gson maps it under
 * its own field name, and it can also be set by hand.
 */
package com.prirenor.soundboard.dome.api.internal;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ItemComment {

    @SerializedName("commentId")
    private String commentId;
    @SerializedName("commentSenderId")
    private String commentSenderId;
    @SerializedName("commentSenderName")
    private String commentSenderName;
    @SerializedName("commentSenderLogo")
    private String commentSenderLogo;
    @SerializedName("commentText")
    private String commentText;
    /**
     * The time is kept as the raw string from the JSON; nothing here parses it.
     */
    @SerializedName("commentAddedTime")
    private String commentAddedTime;
    @SerializedName("commentStates")
    private CommentStates commentStates;
    /**
     * Replies use this same type, so each may carry replies of its own; the list is null when the
     * key is absent.
     */
    @SerializedName("commentReplies")
    private ArrayList<ItemComment> commentReplies;
    /**
     * Starts false and changes only if the JSON carries an isReply key or setReply is called.
     */
    private boolean isReply = false;

    public boolean isReply() {
        return isReply;
    }

    public void setReply(boolean reply) {
        this.isReply = reply;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getCommentSenderId() {
        return commentSenderId;
    }

    public void setCommentSenderId(String commentSenderId) {
        this.commentSenderId = commentSenderId;
    }

    public String getCommentSenderName() {
        return commentSenderName;
    }

    public void setCommentSenderName(String commentSenderName) {
        this.commentSenderName = commentSenderName;
    }

    public String getCommentSenderLogo() {
        return commentSenderLogo;
    }

    public void setCommentSenderLogo(String commentSenderLogo) {
        this.commentSenderLogo = commentSenderLogo;
    }

    public String getCommentText() {
        return commentText;
    }

    public void setCommentText(String commentText) {
        this.commentText = commentText;
    }

    public String getCommentAddedTime() {
        return commentAddedTime;
    }

    public void setCommentAddedTime(String commentAddedTime) {
        this.commentAddedTime = commentAddedTime;
    }

    public CommentStates getCommentStates() {
        return commentStates;
    }

    public void setCommentStates(CommentStates commentStates) {
        this.commentStates = commentStates;
    }

    public ArrayList<ItemComment> getCommentReplies() {
        return commentReplies;
    }

    public void setCommentReplies(ArrayList<ItemComment> commentReplies) {
        this.commentReplies = commentReplies;
    }

    /**
     * Two flags read from the commentOwner and contentOwner keys; as primitives, a missing key
     * leaves them false.
     */
    public class CommentStates {

        @SerializedName("commentOwner")
        private boolean commentOwner;
        @SerializedName("contentOwner")
        private boolean contentOwner;

        public boolean isCommentOwner() {
            return commentOwner;
        }

        public void setCommentOwner(boolean commentOwner) {
            this.commentOwner = commentOwner;
        }

        public boolean isContentOwner() {
            return contentOwner;
        }

        public void setContentOwner(boolean contentOwner) {
            this.contentOwner = contentOwner;
        }
    }

}
