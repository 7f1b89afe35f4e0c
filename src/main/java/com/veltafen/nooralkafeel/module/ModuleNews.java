/*
 * Holds one news post's fields, all as strings, including the view count and the date. The values
 * are set only through the constructors and are read through the getters.
 */
package com.veltafen.nooralkafeel.module;

/**
 * Post ID
 * Post Title
 * Post Content
 * Post Image
 * Post View
 * Post Language ID
 * Post Date
 */
public class ModuleNews {
    private String postId, postTitle, postContent, postImageName, postViews, postLangId, postDate;

    /**
     * This short form sets only the id, image name and title, and leaves the content, views,
     * language id and date null. Its parameter order (id, image, title) differs from the full
     * constructor's order (id, title, content, image, ...).
     */
    public ModuleNews(String postId, String postImageName, String postTitle) {
        this.postId = postId;
        this.postTitle = postTitle;
        this.postImageName = postImageName;
    }

    public ModuleNews(String postId, String postTitle, String postContent, String postImageName, String postViews, String postLangId, String postDate) {
        this.postId = postId;
        this.postTitle = postTitle;
        this.postContent = postContent;
        this.postImageName = postImageName;
        this.postViews = postViews;
        this.postLangId = postLangId;
        this.postDate = postDate;
    }

    public String getPostId() {
        return postId;
    }

    public String getPostTitle() {
        return postTitle;
    }

    public String getPostContent() {
        return postContent;
    }

    public String getPostImageName() {
        return postImageName;
    }

    public String getPostViews() {
        return postViews;
    }

    public String getPostLangId() {
        return postLangId;
    }

    public String getPostDate() {
        return postDate;
    }
}
