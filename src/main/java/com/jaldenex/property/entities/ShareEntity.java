/*
 * What is shared from the app: a title and text, with the ids of the post, community and item.
 */
package com.jaldenex.property.entities;

public class ShareEntity {

    private String id;
    private String community;
    private String postId;
    private String title;
    private String content;

    public void setId(String id) {
        this.id = id;
    }

    public void setCommunity(String community) {
        this.community = community;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
