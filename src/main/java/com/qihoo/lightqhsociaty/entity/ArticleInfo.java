package com.qihoo.lightqhsociaty.entity;

public class ArticleInfo {

	public String title;
	public String summary;
	public String coverUrl;
    public String author;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }
}
