package com.ralrivo.hy.base.model

class RefreshTab
