/*
 * Holds thumbnail display settings: height and width as longs, a flag for showing the thumbnail
 * icon and a default image string, each with a plain getter and setter.
 */
package com.prilevel.arsys.rest.domain;

public class ThumbnailBasedInfo {

    /**
     * 缩略图的高度
     */
    private long thumbnailHeight;

    /**
     * 缩略图的宽度
     */
    private long thumbnailWidth;

    /**
     * 是否展示缩略图图标
     */
    private boolean renderDataThumnail;

    /**
     * 默认展示的缩略图
     */
    private String defaultThumbnailImage;

    public long getThumbnailHeight() {
        return thumbnailHeight;
    }

    public void setThumbnailHeight(long thumbnailHeight) {
        this.thumbnailHeight = thumbnailHeight;
    }

    /**
     * The lowercase w in this accessor pair makes the bean property name thumbnailwidth rather
     * than thumbnailWidth; when unset it reads 0.
     */
    public long getThumbnailwidth() {
        return thumbnailWidth;
    }

    public void setThumbnailwidth(long thumbnailWidth) {
        this.thumbnailWidth = thumbnailWidth;
    }

    public String getDefaultThumbnailImage() {
        return defaultThumbnailImage;
    }

    public void setDefaultThumbnailImage(String defaultThumbnailImage) {
        this.defaultThumbnailImage = defaultThumbnailImage;
    }

    public boolean isRenderDataThumnail() {
        return renderDataThumnail;
    }

    public void setRenderDataThumnail(boolean renderDataThumnail) {
        this.renderDataThumnail = renderDataThumnail;
    }


}
