// Stand-in for the Umeng share SDK's web link: URL, title and description (the thumbnail is taken, not kept).
package com.umeng.socialize.media;

public class UMWeb {
    private final String url;
    private String title, description;

    public UMWeb(String url) {
        this.url = url;
    }

    public String toUrl() { return url; }
    public void setTitle(String title) { this.title = title; }
    public String getTitle() { return title; }
    public void setThumb(UMImage thumb) { }
    public void setDescription(String description) { this.description = description; }
    public String getDescription() { return description; }
}
