/*
 * Adds nothing to MatchCanEnterBean and only gives that shape its own type name.
 */
package com.ralrivo.hy.base.model;

public class MatchScheduleRoomBean extends MatchCanEnterBean {
}
