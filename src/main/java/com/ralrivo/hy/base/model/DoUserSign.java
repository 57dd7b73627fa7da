/*
 * Holds a reference to the Activity passed to the constructor.
 */
package com.ralrivo.hy.base.model;

import android.app.Activity;

public class DoUserSign {
    public Activity activity;

    public DoUserSign(Activity activity) {
        this.activity = activity;
    }
}
