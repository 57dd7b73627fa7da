package com.ralrivo.hy.base.model

import com.ralrivo.hy.base.db.model.UserInfoBean

class UpdateUserInfoEvent(var bean: UserInfoBean?)
