// Stand-in for Facebook's game request dialog: the answer's extra "recipients" lists who got the request.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import java.util.List;

public class GameRequestDialog extends FacebookDialog<GameRequestDialog.Result> {
    public static final String ACTION = "com.facebook.GAME_REQUEST";
    public static final int REQUEST_CODE = 0xface + 2;

    public GameRequestDialog(Activity activity) {
        super(activity, ACTION, REQUEST_CODE);
    }

    @Override
    Result result(Intent data) {
        return new Result(data.getStringArrayListExtra("recipients"));
    }

    /**
     * Holds only recipients; the SDK's result also gives the request id.
     */
    public static class Result {
        private final List<String> requestRecipients;

        Result(List<String> requestRecipients) {
            this.requestRecipients = requestRecipients;
        }

        public List<String> getRequestRecipients() {
            return requestRecipients;
        }
    }
}
