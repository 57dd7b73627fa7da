package com.ralrivo.hy.base.model

class GetADList(var module: String, var regionId: String)
