// Stand-in for Facebook's share and request content: its fields, as the dialog screen's intent extras.
package com.facebook.share.model;

import android.os.Bundle;

public abstract class ShareModel {
    public final Bundle extras = new Bundle();
}
