/*
 * Wraps the given content in a top-aligned column. When the router marks a media source, a header
 * row is placed above the content, showing a round avatar and the media name. The background color
 * applies only to that header row, not to the content.
 */
package com.evnedor.wxhn.newslist.basenewslist.views.xinhunanhao.head

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import cn.com.elrotor.composebase.composables.NetworkImage
import cn.com.elrotor.composebase.dimen.scaledDp
import cn.com.elrotor.mobile.base.customview.BaseRouter

@Composable
fun XinHuNanHaoHeadComposable(router: BaseRouter?, backgroundColor: Color, content: @Composable () -> Unit) {
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // A null router, or any isMedia value other than 1, renders the content alone with no
        // header.
        if (router != null && router.isMedia == 1) {
            val padding = 13.scaledDp
            // Padding is set on the start, top and end but not the bottom, so the header sits
            // directly on top of the content.
            Row(modifier = Modifier
                .fillMaxWidth()
                .background(backgroundColor)
                .padding(start = padding, top = padding, end = padding), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                // The avatar is 17 by 17 scaled dp, clipped to a circle.
                NetworkImage(src = router.mediaAvatar, modifier = Modifier
                    .width(17.scaledDp)
                    .height(17.scaledDp)
                    .clip(CircleShape))

                // weight(1f) lets the name take the row width left after the avatar and the 4 dp
                // gap.
                Text(text = router.mediaName,
                    modifier = Modifier
                        .padding(start = 4.scaledDp)
                        .weight(1f))
            }
        }

        // The content is always rendered, below the header when there is one.
        content()
    }
}
