package com.app.feature.decision.view

import android.content.Context
import android.util.AttributeSet
import android.widget.EditText

/** The text input of the app's dialogs. */
class InputField(context: Context, attrs: AttributeSet?) : EditText(context, attrs)
