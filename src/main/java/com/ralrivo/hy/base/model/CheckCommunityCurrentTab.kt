package com.ralrivo.hy.base.model

class CheckCommunityCurrentTab(var navId: String?, var tabId: String?)
