package com.ralrivo.hy.framwork.utils.sp;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's preferences: {@link #fixSp} holds the tokens, the login state and the settings. */
public final class SPFactory {

    public static SharedPreferences fixSp;

    private SPFactory() {
    }

    public static void init(Context context) {
        fixSp = context.getSharedPreferences("fix_sp", Context.MODE_PRIVATE);
    }

    public static SharedPreferences getFixSp() {
        return fixSp;
    }
}
