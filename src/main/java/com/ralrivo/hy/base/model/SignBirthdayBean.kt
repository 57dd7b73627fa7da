package com.ralrivo.hy.base.model

class SignBirthdayBean(var birthday: String)
