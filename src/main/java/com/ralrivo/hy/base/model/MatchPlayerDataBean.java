/*
 * Declares no fields or methods, so an instance carries no data.
 */
package com.ralrivo.hy.base.model;

public class MatchPlayerDataBean {
}
