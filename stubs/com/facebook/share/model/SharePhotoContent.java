// Stand-in for Facebook's photo share content.
package com.facebook.share.model;

public final class SharePhotoContent extends ShareModel {

    public static class Builder {
        private final SharePhotoContent content = new SharePhotoContent();

        public Builder addPhoto(SharePhoto photo) {
            // Later photos overwrite; the SDK lists all.
            content.extras.putAll(photo.extras);
            return this;
        }

        public SharePhotoContent build() {
            return content;
        }
    }
}
