package com.ralrivo.hy.base.model

import android.app.Activity

class DoUserSign(var activity: Activity)
