package com.ralrivo.hy.base.model

class SteamAccountBean
