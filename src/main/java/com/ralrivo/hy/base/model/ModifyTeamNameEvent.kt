package com.ralrivo.hy.base.model

class ModifyTeamNameEvent(var name: String)
