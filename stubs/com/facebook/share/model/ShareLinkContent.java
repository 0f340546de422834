// Stand-in for Facebook's link share content.
package com.facebook.share.model;

import android.net.Uri;

public final class ShareLinkContent extends ShareModel {

    public static class Builder {
        private final ShareLinkContent content = new ShareLinkContent();

        public Builder setContentTitle(String title) {
            content.extras.putString("title", title);
            return this;
        }

        public Builder setContentDescription(String description) {
            content.extras.putString("description", description);
            return this;
        }

        public Builder setContentUrl(Uri url) {
            content.extras.putParcelable("url", url);
            return this;
        }

        public Builder setImageUrl(Uri imageUrl) {
            content.extras.putParcelable("image_url", imageUrl);
            return this;
        }

        /**
         * Same object each call, unlike the SDK, which builds a fresh content.
         */
        public ShareLinkContent build() {
            return content;
        }
    }
}
