package app.text2

import androidx.appcompat.widget.SwitchCompat
import com.garvirio.gamecommon.baseGame.controls.editcontrol.EditControl
import com.garvirio.gamecommon.baseGame.controls.editcontrol.FormEditControl

// Kotlin forms of the edit-control and string helpers written in EditControlExtensionsKt and
// StringExtensionsKt, for the Kotlin files that call them as extensions.

fun EditControl.getTextOrEmpty(): String = EditControlExtensionsKt.getTextOrEmpty(this)

fun EditControl.clearText() = EditControlExtensionsKt.clearText(this)

fun FormEditControl.getTextOrEmpty(): String = EditControlExtensionsKt.getFormTextOrEmpty(this)

fun String.toLongOrZero(): Long = StringExtensionsKt.getLongValue(this)

fun SwitchCompat.setCheckedImmediately(checked: Boolean) = StringExtensionsKt.setCheckImmediately(this, checked)

fun StringBuilder.formatAsDashedNumber(): StringBuilder = StringExtensionsKt.setNumberFormat(this)
