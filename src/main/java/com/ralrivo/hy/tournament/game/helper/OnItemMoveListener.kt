package com.ralrivo.hy.tournament.game.helper

/** Told by the drag helper that an item was dragged from one position to another. */
interface OnItemMoveListener {
    fun onItemMove(fromPosition: Int, toPosition: Int)
}
