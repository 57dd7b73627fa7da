package com.ralrivo.hy.base.model

import android.app.Activity

class ShowInviteCodeEvent(var activity: Activity, var content: String)
