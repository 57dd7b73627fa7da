package com.ralrivo.hy.base.model

class SignGender(var gender: String)
