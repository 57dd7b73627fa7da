package com.ralrivo.hy.base.model

import com.ralrivo.hy.base.db.model.UserInfoBean

class UserInfoEvent(var bean: UserInfoBean?)
