/*
 * Turns Glide's callback loading into Compose state. A remembered state holds the current bitmap.
 * A disposable effect starts the request and clears it when src changes or the composable leaves.
 * The body draws the bitmap, or an empty box with the same modifier.
 */
package cn.com.elrotor.composebase.composables

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/** A picture loaded from src by Glide, cropped to fill modifier's size; empty until it arrives. */
@Composable
fun NetworkImage(src: String, modifier: Modifier = Modifier) {
    // The application context keeps the request from being tied to an activity, so onDispose below
    // ends it instead.
    val context = LocalContext.current.applicationContext
    // Keyed on src, so a new address starts empty instead of showing the previous picture.
    var image by remember(src) { mutableStateOf<ImageBitmap?>(null) }
    DisposableEffect(src) {
        val target = object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                image = resource.asImageBitmap()
            }

            override fun onLoadCleared(placeholder: Drawable?) {
                image = null
            }
        }
        Glide.with(context).asBitmap().load(src).into(target)
        // Clearing the target cancels a pending load, and Glide then calls onLoadCleared, which
        // resets the state.
        onDispose { Glide.with(context).clear(target) }
    }
    // Copied into a local so the smart cast to non-null works on the delegated property.
    val bitmap = image
    if (bitmap != null) {
        Image(bitmap = bitmap, contentDescription = null, modifier = modifier, contentScale = ContentScale.Crop)
    } else {
        Box(modifier)
    }
}
