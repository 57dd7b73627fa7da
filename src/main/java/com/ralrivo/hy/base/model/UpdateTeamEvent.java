/*
 * A class with no fields or methods; an instance carries only its type.
 */
package com.ralrivo.hy.base.model;

public class UpdateTeamEvent {
}
