/*
 * Holds one selectable option whose title can be changed later.
 */
package com.app.core.decision.model

class OptionItem(var title: String)
