package com.ralrivo.hy.match.tournment

/**
 * The info page as its dialog handlers reach it: they read the fragment's activity, game and
 * tournament through [fragment].
 */
class TournamentInfoInitCallback(val fragment: TournamentInfoFragment)
