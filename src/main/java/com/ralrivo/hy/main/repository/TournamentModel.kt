package com.ralrivo.hy.main.repository

/** The tournament calls are MatchModel's: the same facade under the name the tournament screens use. */
typealias TournamentModel = MatchModel
