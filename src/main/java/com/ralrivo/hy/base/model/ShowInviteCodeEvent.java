/*
 * Carries an Activity and some content text. Holding the Activity keeps it reachable for as long
 * as the event is referenced.
 */
package com.ralrivo.hy.base.model;

import android.app.Activity;

public class ShowInviteCodeEvent {
    public Activity activity;
    public String content;

    public ShowInviteCodeEvent(Activity activity, String content) {
        this.activity = activity;
        this.content = content;
    }
}
