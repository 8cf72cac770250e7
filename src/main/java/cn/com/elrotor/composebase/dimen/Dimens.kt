/*
 * Scales design sizes with the screen width: value times the screen width in dp, divided by 375.
 */
package cn.com.elrotor.composebase.dimen

import android.content.res.Resources
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** Sizes are given for a 375 dp wide design and scaled to the screen's width. */
private fun scale(value: Int): Float {
    val metrics = Resources.getSystem().displayMetrics
    // Example on a screen 1080 pixels wide at density 3: 20 * 1080 / 3 / 375 = 19.2.
    return value * metrics.widthPixels / metrics.density / 375f
}

val Int.scaledDp: Dp
    get() = scale(this).dp

fun dimenDp(value: Int): Dp = scale(value).dp

fun dimenSp(value: Int): TextUnit = scale(value).sp
