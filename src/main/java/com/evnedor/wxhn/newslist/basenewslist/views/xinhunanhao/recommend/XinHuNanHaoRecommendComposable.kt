/*
 * Draws a fixed-height pink panel with a header row, then a horizontally scrolling row of account
 * cards built from item.itemList. Each list element is cast to XinHuNanHaoRecommendItemViewModel.
 * Its nullable avatar, account_name and describe values fill a card, and every card ends with the
 * ic_xhnh_subscribe image. The composable reads only itemList. Apart from the list's scroll
 * position, it keeps no state of its own.
 */
package com.evnedor.wxhn.newslist.basenewslist.views.xinhunanhao.recommend

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign

import cn.com.elrotor.composebase.composables.NetworkImage
import cn.com.elrotor.composebase.dimen.dimenDp
import cn.com.elrotor.composebase.dimen.dimenSp
import com.evnedor.wxhn.newslist.R

@Composable
fun XinHuNanHaoRecommendComposable(item: XinHuNanHaoRecommendViewModel) {
    // The panel is 195 tall with 13 padding on every side, leaving 169 inside. The 143-tall cards
    // take most of that, which leaves 26 for the header row, including its 9 bottom padding.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(dimenDp(195))
            .background(color = Color(0xFFFFF7F7))
            .padding(dimenDp(13)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The header shows a small title icon, the bold title, a grey label and an arrow image,
        // all centred vertically in one row.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = dimenDp(9)),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(id = R.mipmap.icon_title),
                contentDescription = null,
                modifier = Modifier
                    .width(dimenDp(9))
                    .height(dimenDp(9))
            )
            // weight(1f) gives the title all the width the other three items do not use, so the
            // grey label and the arrow are pushed to the right edge.
            Text(
                modifier = Modifier
                    .padding(start = dimenDp(3))
                    .weight(1f),
                text = "新湖南号推荐",
                color = Color.Black,
                fontSize = dimenSp(15),
                fontWeight = FontWeight.Bold,
            )
            Text(
                modifier = Modifier
                    .padding(end = dimenDp(3)),
                text = "更多",
                color = Color(0xFF545454),
                fontSize = dimenSp(12),
            )
            Image(
                painter = painterResource(id = R.mipmap.icon_live_arrow),
                contentDescription = null,
                modifier = Modifier
                    .width(dimenDp(4))
                    .height(dimenDp(7)),
                contentScale = ContentScale.Crop
            )
        }
        // rememberLazyListState keeps the horizontal scroll offset across recompositions, and
        // spacedBy puts 4 between adjacent cards.
        LazyRow(state = rememberLazyListState(),
            horizontalArrangement = Arrangement.spacedBy(dimenDp(4)),
            content = {
                items(item.itemList,
                    key = { model ->
                        item.itemList.indexOf(model)
                    }) {
                    // The list is read as generic elements, so this cast makes the item fields
                    // reachable. An element of any other type throws ClassCastException during
                    // composition.
                    it as XinHuNanHaoRecommendItemViewModel
                    Column(
                        modifier = Modifier
                            .width(dimenDp(98))
                            .height(dimenDp(143))
                            .background(
                                color = Color.White,
                                shape = RoundedCornerShape(dimenDp(3))
                            )
                            .padding(
                                top = dimenDp(13),
                                bottom = dimenDp(13)
                            ),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // Null avatar, account_name and describe values are replaced with empty
                        // strings here and in the two texts below, so NetworkImage and Text never
                        // receive null.
                        NetworkImage(
                            it.avatar ?: "",
                            Modifier
                                .width(dimenDp(38))
                                .height(dimenDp(38))
                                .clip(CircleShape),
                        )
                        Text(
                            modifier = Modifier.padding(top = dimenDp(9)),
                            text = it.account_name ?: "",
                            color = Color.Black,
                            fontSize = dimenSp(12),
                        )
                        // weight(1f) lets the description take the card's spare height, which
                        // keeps the image at the bottom. Of the 117 inside the card's vertical
                        // padding, the avatar fixes 38 and the image 20.
                        Text(
                            text = it.describe ?: "",
                            modifier = Modifier
                                .padding(
                                    top = dimenDp(4),
                                    start = dimenDp(6),
                                    end = dimenDp(6)
                                )
                                .weight(1f),
                            color = Color(0xFF92959A),
                            fontSize = dimenSp(9),
                            textAlign = TextAlign.Center
                        )
                        Image(
                            painter = painterResource(R.mipmap.ic_xhnh_subscribe),
                            contentDescription = null,
                            modifier = Modifier
                                .width(dimenDp(51))
                                .height(dimenDp(20))
                        )
                    }
                }
            })
    }
}
