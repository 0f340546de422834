// Stand-in for Facebook's game request content.
package com.facebook.share.model;

import java.util.ArrayList;
import java.util.List;

public final class GameRequestContent extends ShareModel {

    public static class Builder {
        private final GameRequestContent content = new GameRequestContent();

        public Builder setTitle(String title) {
            content.extras.putString("title", title);
            return this;
        }

        public Builder setMessage(String message) {
            content.extras.putString("message", message);
            return this;
        }

        public Builder setRecipients(List<String> recipients) {
            content.extras.putStringArrayList("recipients", new ArrayList<String>(recipients));
            return this;
        }

        /**
         * Same object each call, unlike the SDK, which builds a fresh content.
         */
        public GameRequestContent build() {
            return content;
        }
    }
}
