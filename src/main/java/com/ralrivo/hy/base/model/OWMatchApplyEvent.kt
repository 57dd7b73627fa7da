/*
 * Class with no fields, so an instance carries only its type.
 */
package com.ralrivo.hy.base.model

class OWMatchApplyEvent
