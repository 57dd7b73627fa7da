/*
 * An application status string paired with a prompt string.
 */
package com.ralrivo.hy.base.model;

public class MatchApplyResultBean {
    public String apply_status;
    public String prompt;
}
