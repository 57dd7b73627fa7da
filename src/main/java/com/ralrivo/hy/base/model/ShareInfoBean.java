/*
 * Private fields behind plain getters and setters, filled before the share dialog uses them.
 * preview is a primitive boolean, so when unset it reads false. onlyImage is a boxed Boolean that
 * stays null until set, so it has three states.
 */
package com.ralrivo.hy.base.model;

/**
 * What a share dialog sends: title, text, link and icon, or an image given as base64 data or a
 * file path. preview shows the image above the targets; onlyImage picks the dialog's buttons.
 */
public class ShareInfoBean {
    private String shareTitle;
    private String shareContent;
    private String shareUrl;
    private String shareIconUrl;
    private String shareType;
    private String shareImageType;
    private String shareData;
    private String shareImagePath;
    private boolean preview;
    /**
     * null means unset, which is distinct from false; a reader decides how to treat that case.
     */
    private Boolean onlyImage;

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getShareIconUrl() {
        return shareIconUrl;
    }

    public void setShareIconUrl(String shareIconUrl) {
        this.shareIconUrl = shareIconUrl;
    }

    public String getShareType() {
        return shareType;
    }

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }

    public String getShareImageType() {
        return shareImageType;
    }

    public void setShareImageType(String shareImageType) {
        this.shareImageType = shareImageType;
    }

    public String getShareData() {
        return shareData;
    }

    public void setShareData(String shareData) {
        this.shareData = shareData;
    }

    public String getShareImagePath() {
        return shareImagePath;
    }

    public void setShareImagePath(String shareImagePath) {
        this.shareImagePath = shareImagePath;
    }

    public boolean getPreview() {
        return preview;
    }

    public void setPreview(boolean preview) {
        this.preview = preview;
    }

    /**
     * May return null; unboxing the result into a boolean without a null check throws
     * NullPointerException.
     */
    public Boolean getOnlyImage() {
        return onlyImage;
    }

    public void setOnlyImage(Boolean onlyImage) {
        this.onlyImage = onlyImage;
    }
}
