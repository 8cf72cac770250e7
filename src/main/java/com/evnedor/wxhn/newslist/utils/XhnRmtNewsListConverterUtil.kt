/*
 * Turns XhnRmtNewsItem beans from the news-list API into the view models behind the list's rows,
 * and stores column menus. convertToViewModel is the public entry point. It checks newsType first
 * (video, picture set, live, topic, quick topic, video collection), then a few uiType values, and
 * otherwise hands the item to buildByUiType for a plain layout. The topic and collection builders
 * call convertToViewModel again for each child item, so nested rows go through the same dispatch.
 * buildRouter, buildCommonBottom and setCollectionInfo fill in the navigation target, footer and
 * collection fields for almost every builder. saveMenus separately replaces the NewsMenu rows
 * stored for one column.
 */
package com.evnedor.wxhn.newslist.utils

import android.text.Html
import android.text.TextUtils

import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.base.customview.BaseRouter
import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.base.customview.CollectionVideoUiType
import cn.com.elrotor.mobile.base.customview.NewsType
import cn.com.elrotor.mobile.base.customview.TopicUiType
import cn.com.elrotor.mobile.base.customview.UiType
import cn.com.elrotor.mobile.base.recyclerview.common.CommonBottomViewModel
import cn.com.elrotor.mobile.base.util.GsonUtils
import cn.com.elrotor.mobile.base.util.MoshiUtils
import cn.com.elrotor.mobile.common.beans.VideoPackage
import cn.com.elrotor.mobile.common.db.NewsDBHelper
import cn.com.elrotor.mobile.common.db.tables.NewsMenu
import cn.com.elrotor.mobile.common.db.tables.News_ad
import cn.com.elrotor.mobile.common.utils.DateUtil
import cn.com.elrotor.mobile.common.utils.TagUtil

import com.evnedor.wxhn.newslist.api.xhnrmt.beans.MenuForXhnRmt
import com.evnedor.wxhn.newslist.api.xhnrmt.beans.Video
import com.evnedor.wxhn.newslist.api.xhnrmt.beans.XhnRmtNewsItem
import com.evnedor.wxhn.newslist.basenewslist.views.banner.BannerViewModel
import com.evnedor.wxhn.newslist.basenewslist.views.bigpicture.BigPictureViewModel
import com.evnedor.wxhn.newslist.basenewslist.views.jingxuan.JingXuanViewModel
import com.evnedor.wxhn.newslist.basenewslist.views.jingxuanvertical.JingXuanVerticalViewModel
import com.evnedor.wxhn.newslist.basenewslist.views.localleaderitemview.LocalLeaderItemViewModel
import com.evnedor.wxhn.newslist.basenewslist.views.multiplepictures.MultiplePicturesViewModel
import com.evnedor.wxhn.newslist.basenewslist.views.newsnormal.NewsNormalViewModel
import com.evnedor.wxhn.newslist.basenewslist.views.nopicturenews.NoPictureViewModel
import com.evnedor.wxhn.newslist.basenewslist.views.pictureview.PictureViewModel
import com.evnedor.wxhn.newslist.basenewslist.views.titlelableview.TitleLabelViewModel
import com.evnedor.wxhn.newslist.basenewslist.views.tuji.TujiViewModel
import com.evnedor.wxhn.newslist.basenewslist.views.video.VideoCollectionViewModel
import com.evnedor.wxhn.newslist.basenewslist.views.video.VideoViewModel
import com.evnedor.wxhn.newslist.basenewslist.views.zhuanti.adapter.viewmodel.ZhuantiTextViewModel
import com.evnedor.wxhn.newslist.basenewslist.views.zhuanti.dantuhenghua.ZhuantiSinglePictureHorizontalScrollViewModel
import com.evnedor.wxhn.newslist.basenewslist.views.zhuanti.duotuhenghua.ZhuantiMultiplePictureHorizontalScrollViewModel
import com.evnedor.wxhn.newslist.basenewslist.views.zhuanti.kuaisuzhuanti.ZhuantiQuickViewModel
import com.evnedor.wxhn.newslist.basenewslist.views.zhuanti.shijianzhou.ZhuantiTimeLineViewModel
import com.evnedor.wxhn.newslist.basenewslist.views.zhuanti.wenzhangdatu.ZhuantiArticalBigPicViewModel
import com.evnedor.wxhn.newslist.basenewslist.views.zhuanti.wenzhangkapian.ZhuantiArticalCardViewModel
import com.evnedor.wxhn.newslist.basenewslist.views.zhuanti.zhuantidatu.ZhuantiBigPicViewModel

import java.util.Random

import kotlin.math.roundToInt

/**
 * A stateless singleton with no fields of its own. Every call builds fresh view models from its
 * arguments, so results are never shared between calls except where a builder puts the same object
 * in two lists on purpose.
 */
object XhnRmtNewsListConverterUtil {
    /**
     * Builds the label row that convertToViewModel chooses when uiType equals the AI refresh label
     * type. Only the title, picture and publish time are copied, and a missing publish time
     * becomes 0.
     */
    private fun buildTitleLabel(item: XhnRmtNewsItem): TitleLabelViewModel {
        return TitleLabelViewModel().apply {
            title = item.title
            pictureUrl = item.pictureUrl
            PublishTime = item.publishTime ?: 0L
        }
    }

    /**
     * Builds a picture-only row. A null item gives a PictureViewModel with none of its fields set.
     * Otherwise the picture URL and non-empty collection fields are copied, and the whole item is
     * serialized to JSON.
     */
    private fun buildPictureOnly(
        xhnRmtNewsItem: XhnRmtNewsItem?,
        classId: String
    ): BaseViewModel {
        return PictureViewModel().apply {
            xhnRmtNewsItem?.let {
                pictureUrl = it.pictureUrl
                setCollectionInfo(it, this)
                // The full bean is kept as a Moshi JSON string on the row, so the row carries
                // every field of the item and not just the picture. A null toJson result is stored
                // as an empty string.
                newsListString = MoshiUtils.getMoshiBuild()
                    .adapter(XhnRmtNewsItem::class.java).toJson(it) ?: ""
            }
        }
    }

    /**
     * The fallback layout picker for items that no newsType branch in convertToViewModel returned
     * for, and the builder used directly for collection children in buildVideoCollection. It
     * matches on uiType alone. For example, an item whose uiType equals THREE_PICTURE_NEWS goes to
     * buildMultiplePictures with pictureNumber 3. A null or unknown uiType ends in the else
     * branch.
     */
    private fun buildByUiType(
        item: XhnRmtNewsItem,
        classId: String,
        isTuijian: Boolean
    ): BaseViewModel? {
        return when (item.uiType) {
            UiType.NO_PICTURE_NEWS.type -> {
                // A no-picture row passes isShowPicture false, so its showPicture flag is 0.
                buildNoPicture(item, classId, false, isTuijian)
            }
            UiType.BIG_PICTURE_NEWS.type -> {
                buildBigPicture(item, classId, isTuijian)
            }
            UiType.PICTURE_ONLY_NEWS.type -> {
                buildPictureOnly(item, classId)
            }
            // The picture count passed here (2 or 3) is the only thing that separates the
            // two-picture and three-picture layouts. buildMultiplePictures then limits it by how
            // many thumbs the item has.
            UiType.TWO_PICTURES_NEWS.type -> {
                buildMultiplePictures(
                    item,
                    classId,
                    2,
                    isTuijian
                )
            }
            UiType.THREE_PICTURE_NEWS.type -> {
                buildMultiplePictures(
                    item,
                    classId,
                    3,
                    isTuijian
                )
            }
            else -> {
                // Any uiType not listed above becomes a normal news row with its picture shown
                // (showPicture 1).
                buildNewsNormal(
                    item,
                    classId,
                    true,
                    isTuijian
                )
            }
        }
    }

    /**
     * Builds a large-picture row. The title is run through TagUtil.formatTitle with the tag's name
     * and colors, so a tagged item gets its label in the title. The bottom bar uses the list's
     * classId, not the item's.
     */
    private fun buildBigPicture(
        item: XhnRmtNewsItem,
        classId: String,
        isTuijian: Boolean
    ): BigPictureViewModel {
        return BigPictureViewModel().apply {
            this.newsId = item.tid
            this.title =
                TagUtil.formatTitle(
                    item.titleTag?.name,
                    item.title,
                    item.titleTag?.color,
                    item.titleTag?.backgroundColor
                )
            setCollectionInfo(item, this)
            this.pictureUrl = item.pictureUrl
            // liveStatus is set only when the item has live data with a non-null status, and the
            // number is stored as its string form.
            item.live?.status?.let {
                this.liveStatus = it.toString()
            }
            // The row is marked as video when newsType is either the vertical or the detail video
            // type. Every other newsType, live broadcast included, leaves isVideo false.
            this.isVideo =
                item.newsType == NewsType.VERTICAL_VIDEO.type || item.newsType == NewsType.DETAIL_VIDEO.type
            bottomViewModel = buildCommonBottom(item, classId, isTuijian)
        }
    }


    /**
     * Builds the vertical collection row. Every child in collection.newsList becomes a
     * JingXuanItemViewModel that wraps its own row model, which comes from convertToViewModel with
     * isTuijian false and isFromVideoCollection true. The parent's collection id, title and URL
     * are copied onto the row and onto any child that turns out to be a VideoViewModel.
     */
    private fun buildVerticalCollection(
        value: XhnRmtNewsItem,
        type: Int
    ): JingXuanVerticalViewModel {
        return JingXuanVerticalViewModel().apply {
            id = value.tid ?: ""
            // getTitle() returns a builder that the HTML-parsed title is appended to, while the
            // tag-formatted title goes separately into setTagTitle.
            getTitle().append(Html.fromHtml(value.title))
            this.type = type
            setTagTitle(
                TagUtil.formatTitle(
                    value.titleTag?.name,
                    value.title,
                    value.titleTag?.color,
                    value.titleTag?.backgroundColor
                )
            )

            // Items are gathered into a local list first and handed over in one setItems call once
            // the loop is done. A null collection or newsList gives an empty list.
            val jxList = ArrayList<JingXuanViewModel.JingXuanItemViewModel>()
            value.collection?.let { collection ->
                collection.newsList?.forEach { item ->
                    val iv = JingXuanViewModel.JingXuanItemViewModel().apply {
                        // A child with a null classId gets a null inner view model, because
                        // convertToViewModel is only called when classId is present.
                        setViewModel(item.classId?.let {
                            convertToViewModel(
                                item,
                                it,
                                false,
                                true
                            )
                        })
                        // Each child's tid must be non-null; !! throws a NullPointerException
                        // otherwise.
                        setNewsId(item.tid!!)
                        setTagTitle(
                            TagUtil.formatTitle(
                                item.titleTag?.name,
                                item.title,
                                item.titleTag?.color,
                                item.titleTag?.backgroundColor
                            )
                        )
                        // Calling toString on a nullable value gives the text "null" for a missing
                        // classId, not an empty string.
                        setClassId(item.classId.toString())
                        setClassName(item.className ?: "")
                        setPic(item.pictureUrl ?: "")
                        setUrl(item.url ?: "")
                        setSupportNumber(item.supportNumber ?: "")
                        // A missing newsType is treated as the NORMAL type before
                        // NewsType.fromString maps the string to its enum value.
                        this.setNewsType(NewsType.fromString(item.newsType ?: NewsType.NORMAL.type))
                        // Two separate routers are built from the same child: one for the wrapper
                        // item and one for the inner view model. getViewModel()!! needs the inner
                        // model to be non-null, which means the child must have a classId and
                        // convertToViewModel must have returned a model.
                        router = buildRouter(item)
                        setVideo(item.video)
                        getViewModel()!!.router = buildRouter(item)
                        // Only video children get the parent's collection fields here. Other child
                        // types keep whatever setCollectionInfo gave them.
                        if (getViewModel() is VideoViewModel) {
                            (getViewModel() as VideoViewModel).collection_id = value.collection_id
                            (getViewModel() as VideoViewModel).collection_title = value.collection_title
                            (getViewModel() as VideoViewModel).collection_url = value.collection_url
                        }
                    }
                    jxList.add(iv)
                }
            }
            setItems(
                jxList
            )
            collection_id = value.collection_id
            collection_title = value.collection_title
            collection_url = value.collection_url
        }
    }

    /**
     * Builds a video collection row whose children come from buildByUiType, so they are laid out
     * by their uiType alone and their newsType is never checked. The item's classId must be
     * non-null because of the !!.
     */
    private fun buildVideoCollection(value: XhnRmtNewsItem): VideoCollectionViewModel {
        return VideoCollectionViewModel().apply {
            // A blank BaseRouter is set instead of buildRouter, so the row itself holds no
            // navigation fields taken from the item.
            router = BaseRouter()
            setPicture_url(value.pictureUrl)
            setNews_type(value.newsType)
            this.title = TagUtil.formatTitle(
                value.titleTag?.name,
                value.title,
                value.titleTag?.color,
                value.titleTag?.backgroundColor
            )
            setTid(value.tid)
            setClass_id(value.classId!!)
            // Nothing in the collection is copied unless both the collection and its newsList
            // exist. Once they do, count and images must be non-null, or the !! throws.
            if (value.collection != null) {
                value.collection.newsList?.let {
                    this.collection.collection_ui_type = value.collection.uiType
                    this.collection.count = value.collection.count!!
                    this.collection.images.addAll(value.collection.images!!)
                    for (item in value.collection.newsList!!) {
                        // A child with a null classId adds a null entry, so collection.news always
                        // has exactly as many entries as newsList, nulls included.
                        this.collection.news.add(item.classId?.let { buildByUiType(item, it, false) })
                    }
                }
            }
        }
    }

    /**
     * Builds a multi-picture row from thumbPictures. pictureNumber is the layout's wanted count;
     * buildByUiType passes 2 or 3. When there are no thumbs, only the single pictureUrl is used
     * and pictureCount is left as it was.
     */
    private fun buildMultiplePictures(
        item: XhnRmtNewsItem,
        classId: String,
        pictureNumber: Int,
        isTuijian: Boolean
    ): BaseViewModel {
        return MultiplePicturesViewModel().apply {
            newsId = item.tid
            title = TagUtil.formatTitle(
                item.titleTag?.name,
                item.title,
                item.titleTag?.color,
                item.titleTag?.backgroundColor
            )
            val pictures = item.thumbPictures
            if (!pictures.isNullOrEmpty()) {
                // A single thumb always gives one picture, whatever pictureNumber is. With three
                // thumbs and pictureNumber 2, the first two are used and pictureCount is 2; so are
                // two thumbs with pictureNumber 3.
                when {
                    // Checked in order, so a single thumb is handled before pictureNumber is
                    // looked at. For example, four thumbs with pictureNumber 3 fail the second
                    // test and match the third, which takes the first three thumbs and sets
                    // pictureCount to 3.
                    pictures.size == 1 -> {
                        firstPicUrl = pictures[0]
                        pictureCount = 1

                    }
                    pictures.size == 2 || pictureNumber == 2 -> {
                        firstPicUrl = pictures[0]
                        secondPicUrl = pictures[1]
                        pictureCount = 2
                    }
                    pictures.size >= 3 && pictureNumber == 3 -> {
                        firstPicUrl = pictures[0]
                        secondPicUrl = pictures[1]
                        thirdPicUrl = pictures[2]
                        pictureCount = 3
                    }

                }
            } else {
                // With a null or empty thumb list, the main picture URL fills the first slot.
                firstPicUrl = item.pictureUrl
            }
            // The footer uses the list's classId and the isTuijian flag, which decide whether a
            // close button is shown.
            bottomViewModel = buildCommonBottom(item, classId, isTuijian)
            setCollectionInfo(item, this)
        }
    }

    /**
     * Builds a picture-set row from item.tuji. Up to the first three entries give the three
     * picture URLs, so a set of two fills the first and second and leaves the third unset.
     */
    private fun buildTuji(
        item: XhnRmtNewsItem,
        listClassId: String,
        isTuijian: Boolean
    ): TujiViewModel {
        // A new Random is created on each call. nextInt(2) returns 0 or 1, so each build picks one
        // of two styles with equal chance, and rebuilding the same item can change its style.
        val random = Random()
        return TujiViewModel().apply {
            newsId = item.tid
            className = item.className
            val tuji = item.tuji
            if (!tuji.isNullOrEmpty()) {
                firstPicUrl = tuji[0].picUrl
            }
            // Each later slot is guarded by the list size, so no index past the end is ever read.
            if (!tuji.isNullOrEmpty() && tuji.size > 1) {
                secondPicUrl = tuji[1].picUrl
            }
            if (!tuji.isNullOrEmpty() && tuji.size > 2) {
                thirdPicUrl = tuji[2].picUrl
            }
            title = TagUtil.formatTitle(
                item.titleTag?.name,
                item.title,
                item.titleTag?.color,
                item.titleTag?.backgroundColor
            )
            randomStyle = random.nextInt(2) == 0
            // The comment count is shown only when it is non-empty and the item is not a link, the
            // same rule buildCommonBottom applies.
            if (!(item.commentNumber.isNullOrEmpty() || item.newsType == NewsType.LINK.type)) {
                commentNumber = item.commentNumber.toString()
            }
            bottomViewModel = buildCommonBottom(item, listClassId, isTuijian)
        }
    }

    /**
     * Builds a playable video row. Collection fields and the title are copied only when non-empty,
     * so the model's own defaults stay in place otherwise. Counts and channel fields are turned
     * into strings with toString, so a null number becomes the text "null". isFromVideoCollection
     * is true when the row is built as a child of a collection.
     */
    private fun buildVideo(
        xhnRmtNewsItem: XhnRmtNewsItem,
        classId: String,
        isTuijian: Boolean,
        isFromVideoCollection: Boolean
    ): BaseViewModel {
        return VideoViewModel().apply {
            if (xhnRmtNewsItem.title != null && xhnRmtNewsItem.title!!.isNotEmpty()) {
                // The title is HTML-parsed and appended to the model's existing title builder
                // rather than assigned.
                title.append(Html.fromHtml(xhnRmtNewsItem.title))
            }
            if (xhnRmtNewsItem.collection_id != null && xhnRmtNewsItem.collection_id.isNotEmpty()) {
                collection_id = xhnRmtNewsItem.collection_id
            }
            if (xhnRmtNewsItem.collection_title != null && xhnRmtNewsItem.collection_title.isNotEmpty()) {
                collection_title = xhnRmtNewsItem.collection_title
            }
            if (xhnRmtNewsItem.collection_url != null && xhnRmtNewsItem.collection_url.isNotEmpty()) {
                collection_url = xhnRmtNewsItem.collection_url
            }

            ClassID = xhnRmtNewsItem.classId
            pic = xhnRmtNewsItem.pictureUrl
            url = xhnRmtNewsItem.url
            news_id = xhnRmtNewsItem.tid
            // channel_id is the item's own classId as a string, while the footer below uses the
            // classId parameter passed in by the caller.
            channel_id = xhnRmtNewsItem.classId.toString()
            channel_name = xhnRmtNewsItem.className
            publish_time = xhnRmtNewsItem.publishTime ?: 0L
            ClassIcon = xhnRmtNewsItem.classIcon
            support = xhnRmtNewsItem.supportNumber.toString()
            replynumber = xhnRmtNewsItem.commentNumber.toString()
            // isreply is 1 when there is a non-empty comment count and 0 for null or "".
            isreply =
                if (xhnRmtNewsItem.commentNumber.isNullOrEmpty()) 0 else 1
            xhnRmtNewsItem.video?.let { video ->
                if (!video.videoList.isNullOrEmpty()) {
                    // The Video bean is serialized to JSON with Moshi and then parsed back with
                    // VideoPackage.parser to get the player's own package type. This happens only
                    // when videoList has at least one entry; a null toJson result is passed on as
                    // an empty string.
                    videoPackage = VideoPackage.parser(
                        MoshiUtils.getMoshiBuild()
                            .adapter(Video::class.java)
                            .toJson(xhnRmtNewsItem.video) ?: ""
                    )
                }
            }
            // For a live broadcast with live data, the cover and the stream URL are written into
            // videoPackage. A new one-entry videoList holding the stream replaces any list parsed
            // above, and it is the same Video object set as videoPackage.video.
            xhnRmtNewsItem.live?.let {
                if (xhnRmtNewsItem.newsType == NewsType.LIVE_BROADCAST.type) {
                    videoPackage.cover = it.cover
                    val video = VideoPackage.Video()
                    videoPackage.videoList = ArrayList()
                    video.url = it.url
                    videoPackage.video = video;
                    videoPackage.videoList.add(video)
                    // A missing live status is stored as -1.
                    liveStatus = it.status ?: -1

                }
            }
            is_video_collection = isFromVideoCollection
            commonBottomViewModel = buildCommonBottom(xhnRmtNewsItem, classId, isTuijian)
        }
    }

    /**
     * Builds the article big-picture topic row, which has two modes. For the video collection
     * newsType, each child becomes both a row model, from convertToViewModel, and a text entry in
     * the topic's news list. For any other newsType, the topic's first item becomes the header
     * picture and the rest become text entries. In both modes every child must have a non-null
     * classId and publishTime, or the !! in the text entry throws.
     */
    private fun buildArticalBigPicture(value: XhnRmtNewsItem): ZhuantiArticalBigPicViewModel {
        return ZhuantiArticalBigPicViewModel().apply {
            router = BaseRouter()
            setPicture_url(value.pictureUrl)
            setNews_type(value.newsType)
            title =
                TagUtil.formatTitle(
                    value.titleTag?.name,
                    value.title,
                    value.titleTag?.color,
                    value.titleTag?.backgroundColor
                )
            setTid(value.tid)
            setClass_id(value.classId!!)
            // The mode is chosen by newsType, not by the topic or collection uiType that
            // convertToViewModel used to pick this builder.
            if (value.newsType == NewsType.VIDEO_COLLECTION.type) {
                value.collection?.let { collection ->
                    collection.newsList?.let {
                        // This block runs only when both collection and newsList are present, and
                        // count and images must be non-null for the !! to pass.
                        this.getCollection().collection_ui_type = collection.uiType
                        this.getCollection().count = collection.count!!
                        this.getCollection().images.addAll(collection.images!!)
                        for (item in collection.newsList!!) {
                            // A child is converted with isTuijian false and isFromVideoCollection
                            // true, so videoType 2 children become video rows and not normal news
                            // rows.
                            val model =
                                if (item.classId != null) convertToViewModel(
                                    item,
                                    item.classId!!,
                                    false,
                                    true
                                ) else null
                            val textViewModel = ZhuantiTextViewModel().apply {
                                tid = item.tid
                                class_id = item.classId!!
                                class_name = item.className
                                news_type = item.newsType
                                picture_url = item.pictureUrl
                                // The raw title is appended without HTML parsing or tag
                                // formatting.
                                title.append(item.title)
                                publish_time = item.publishTime!!
                            }
                            this.getTopic().getNews().add(textViewModel)
                            // The router is built once and shared: the text entry gets the same
                            // router object as the row model, and gets null when the model is
                            // null.
                            model?.router = buildRouter(item)
                            // Only video children get the parent's collection fields.
                            if (model is VideoViewModel) {
                                model.collection_id = value.collection_id
                                model.collection_title = value.collection_title
                                model.collection_url = value.collection_url
                            }
                            textViewModel.router = model?.router
                            textViewModel.viewModel = if (item.classId == null) {
                                null
                            } else {
                                model
                            }
                            // collection.news gets one entry per child, null included, in newsList
                            // order, in step with the topic news list.
                            this.getCollection().news.add(model)
                        }
                        // The parent's collection fields are set only after the loop, and only
                        // when newsList existed.
                        this.collection_id = value.collection_id
                        this.collection_title = value.collection_title
                        this.collection_url = value.collection_url
                    }
                }
            } else {
                value.topic?.let { topic ->
                    topic.newsList?.let {
                        // For example, a topic with four items gives one header picture and three
                        // text entries, because the continue skips adding the header to the list.
                        val list = ArrayList<ZhuantiTextViewModel>()
                        for (item in value.topic?.newsList!!) {
                            // The first topic item becomes the header picture
                            if (value.topic?.newsList!!.indexOf(item) == 0) {
                                setPicture_url(item.pictureUrl)
                                // The header's title is replaced only by a non-empty item title,
                                // so an empty title keeps the model's default.
                                if (!TextUtils.isEmpty(item.title)) {
                                    picture_title = item.title
                                }
                                pictureRouter = buildRouter(item)
                                continue
                            }
                            val model = ZhuantiTextViewModel().apply {
                                tid = item.tid
                                class_id = item.classId!!
                                class_name = item.className
                                news_type = item.newsType
                                picture_url = item.pictureUrl
                                title.append(item.title)
                                publish_time = item.publishTime!!
                                router = buildRouter(item)
                            }
                            list.add(model)
                        }
                        getTopic().getNews().addAll(list)
                    }
                }
                // This runs even when topic is null, in which case a null ui type is passed.
                getTopic().setTopic_ui_type(value.topic?.uiType)
            }
        }
    }

    /**
     * Builds the article card topic row. In video collection mode it wraps each child the same way
     * as buildArticalBigPicture but adds the text entries straight to topic.news. In topic mode
     * every item, the first included, becomes a text entry, and the topic's count and ui type are
     * copied.
     */
    private fun buildArticalCard(value: XhnRmtNewsItem): ZhuantiArticalCardViewModel {
        return ZhuantiArticalCardViewModel().apply {
            router = BaseRouter()
            setPicture_url(value.pictureUrl)
            setNews_type(value.newsType)
            title =
                TagUtil.formatTitle(
                    value.titleTag?.name,
                    value.title,
                    value.titleTag?.color,
                    value.titleTag?.backgroundColor
                )
            setTid(value.tid)
            setClass_id(value.classId!!)
            // isCollection decides the mode from newsType, as in the other topic builders.
            val isCollection = value.newsType == NewsType.VIDEO_COLLECTION.type
            if (isCollection) {
                value.collection?.let { collection ->
                    collection.newsList?.let { items ->
                        getCollection().collection_ui_type = collection.uiType
                        // count must be non-null in collection mode; !! throws otherwise.
                        getCollection().count = collection.count!!
                        getCollection().images.addAll(collection.images!!)
                        for (item in items) {
                            val model =
                                if (item.classId != null) convertToViewModel(
                                    item,
                                    item.classId!!,
                                    false,
                                    true
                                ) else null
                            // The text entry needs a non-null classId and publishTime, even when
                            // the row model was skipped because classId was null.
                            val textViewModel = ZhuantiTextViewModel().apply {
                                tid = item.tid
                                class_id = item.classId!!
                                class_name = item.className
                                news_type = item.newsType
                                picture_url = item.pictureUrl
                                title.append(item.title)
                                publish_time = item.publishTime!!
                            }
                            topic.news.add(textViewModel)
                            model?.router = buildRouter(item)
                            if (model is VideoViewModel) {
                                model.collection_id = value.collection_id
                                model.collection_title = value.collection_title
                                model.collection_url = value.collection_url
                            }
                            // The text entry reuses the row model's router, which is null when no
                            // model was built.
                            textViewModel.router = model?.router
                            textViewModel.viewModel = if (item.classId == null) {
                                null
                            } else {
                                model
                            }
                            getCollection().news.add(model)
                        }
                        this.collection_id = value.collection_id
                        this.collection_title = value.collection_title
                        this.collection_url = value.collection_url
                    }
                }
            } else {
                // A missing topic count becomes 0, and the ui type is copied as is, null included.
                topic.count = value.topic?.count ?: 0
                topic.topic_ui_type = value.topic?.uiType
                value.topic?.let {
                    it.newsList?.let {
                        val list = ArrayList<ZhuantiTextViewModel>()
                        for (item in value.topic?.newsList!!) {
                            // Each topic item gets its own router from buildRouter and has no row
                            // model attached.
                            val model = ZhuantiTextViewModel().apply {
                                tid = item.tid
                                class_id = item.classId!!
                                class_name = item.className
                                news_type = item.newsType
                                picture_url = item.pictureUrl
                                title.append(item.title)
                                publish_time = item.publishTime!!
                                router = buildRouter(item)
                            }
                            list.add(model)
                        }
                        getTopic().news.addAll(list)
                    }
                }
            }
        }
    }

    /**
     * Builds the horizontal featured row. The type argument comes from convertToViewModel: 1 from
     * the topic branch and 2 from the collection branch. The video collection newsType reads items
     * from collection.newsList and gives every child view model the parent's collection fields.
     * Any other newsType reads topic.newsList and sets no collection fields. Both modes wrap each
     * child's row model from convertToViewModel in a JingXuanItemViewModel.
     */
    private fun buildJingXuan(value: XhnRmtNewsItem, type: Int): JingXuanViewModel {
        return JingXuanViewModel().apply {
            id = value.tid ?: ""
            getTitle().append(Html.fromHtml(value.title))
            this.type = type
            setTagTitle(
                TagUtil.formatTitle(
                    value.titleTag?.name,
                    value.title,
                    value.titleTag?.color,
                    value.titleTag?.backgroundColor
                )
            )
            if (value.newsType == NewsType.VIDEO_COLLECTION.type) {
                val jxList = ArrayList<JingXuanViewModel.JingXuanItemViewModel>()
                value.collection?.let { collection ->
                    collection.newsList?.forEach { item ->
                        val iv = JingXuanViewModel.JingXuanItemViewModel().apply {
                            // tid must be non-null for every child.
                            setNewsId(item.tid!!)
                            setTagTitle(
                                TagUtil.formatTitle(
                                    item.titleTag?.name,
                                    item.title,
                                    item.titleTag?.color,
                                    item.titleTag?.backgroundColor
                                )
                            )
                            setClassId(item.classId.toString())
                            setClassName(item.className ?: "")
                            setPic(item.pictureUrl ?: "")
                            setUrl(item.url ?: "")
                            this.setNewsType(NewsType.fromString(item.newsType ?: NewsType.NORMAL.type))
                            router = buildRouter(item)
                            // The inner model is built only when classId is present. The lines
                            // below use getViewModel()!!, so each child must also give a non-null
                            // model from convertToViewModel, or a NullPointerException is thrown.
                            setViewModel(item.classId?.let {
                                convertToViewModel(
                                    item,
                                    it,
                                    false,
                                    true
                                )
                            })
                            // Unlike buildVerticalCollection, the collection fields go onto every
                            // child view model whatever its type, not only onto video rows.
                            getViewModel()!!.collection_id = value.collection_id
                            getViewModel()!!.collection_title = value.collection_title
                            getViewModel()!!.collection_url = value.collection_url
                            getViewModel()!!.router = buildRouter(item)
                        }
                        jxList.add(iv)
                    }
                }
                setItems(
                    jxList
                )
                // The row's own collection fields are copied after setItems, in collection mode
                // only.
                collection_id = value.collection_id
                collection_title = value.collection_title
                collection_url = value.collection_url
            } else {
                // Topic mode: a null topic or newsList gives an empty item list.
                val jxList = ArrayList<JingXuanViewModel.JingXuanItemViewModel>()
                value.topic?.let { topic ->
                    topic.newsList?.forEach { item ->
                        val iv = JingXuanViewModel.JingXuanItemViewModel().apply {
                            setNewsId(item.tid!!)
                            setTagTitle(
                                TagUtil.formatTitle(
                                    item.titleTag?.name,
                                    item.title,
                                    item.titleTag?.color,
                                    item.titleTag?.backgroundColor
                                )
                            )
                            setClassId(item.classId.toString())
                            setClassName(item.className ?: "")
                            setPic(item.pictureUrl ?: "")
                            setUrl(item.url ?: "")
                            this.setNewsType(NewsType.fromString(item.newsType ?: NewsType.NORMAL.type))
                            router = buildRouter(item)
                            setViewModel(item.classId?.let {
                                convertToViewModel(
                                    item,
                                    it,
                                    false,
                                    true
                                )
                            })
                            getViewModel()!!.router = buildRouter(item)
                        }
                        jxList.add(iv)
                    }
                }
                setItems(
                    jxList
                )
            }
        }
    }

    /**
     * Builds the topic big-picture row. In video collection mode each child's text entry goes into
     * both collection.textViewModels and the topic's news list, and its row model goes into
     * collection.news. In topic mode the items become text entries with their own routers.
     */
    private fun buildZhuantiBigPicture(value: XhnRmtNewsItem): ZhuantiBigPicViewModel {
        return ZhuantiBigPicViewModel().apply {
            router = BaseRouter()
            setPicture_url(value.pictureUrl)
            setNews_type(value.newsType)
            title =
                TagUtil.formatTitle(
                    value.titleTag?.name,
                    value.title,
                    value.titleTag?.color,
                    value.titleTag?.backgroundColor
                )
            setTid(value.tid)
            setClass_id(value.classId!!)
            // The collection's ui type, count, images and the row's collection fields are set
            // before the loop here, so they are in place even if a child then throws.
            if (value.newsType == NewsType.VIDEO_COLLECTION.type) {
                value.collection?.let {
                    it.newsList?.let {
                        // The !! on value.collection is safe in practice because the enclosing let
                        // already found a non-null collection, but count and images must also be
                        // non-null.
                        this.getCollection().collection_ui_type = value.collection!!.uiType
                        this.getCollection().count = value.collection!!.count!!
                        this.getCollection().images.addAll(value.collection!!.images!!)
                        this.collection_id = value.collection_id
                        this.collection_title = value.collection_title
                        this.collection_url = value.collection_url
                        for (item in value.collection!!.newsList!!) {
                            val model =
                                if (item.classId != null) convertToViewModel(
                                    item,
                                    item.classId!!,
                                    false,
                                    true
                                ) else null
                            val textViewModel = ZhuantiTextViewModel().apply {
                                tid = item.tid
                                class_id = item.classId!!
                                class_name = item.className
                                news_type = item.newsType
                                picture_url = item.pictureUrl
                                title.append(item.title)
                                publish_time =
                                    item.publishTime!!
                            }
                            // The same text entry object goes into two lists, so a change to one
                            // entry shows in both.
                            this.getCollection().textViewModels.add(textViewModel)
                            this.getTopic().getNews().add(textViewModel)
                            model?.router = buildRouter(item)
                            if (model is VideoViewModel) {
                                model.collection_id = value.collection_id
                                model.collection_title = value.collection_title
                                model.collection_url = value.collection_url
                            }
                            textViewModel.router = model?.router
                            textViewModel.viewModel = if (item.classId == null) {
                                null
                            } else {
                                model
                            }
                            // Row models, nulls included, are added in the same order as the text
                            // entries.
                            this.getCollection().news.add(model)
                        }
                    }
                }
            } else {
                value.topic?.let { topic ->
                    topic.newsList?.let {
                        val list = ArrayList<ZhuantiTextViewModel>()
                        for (item in value.topic?.newsList!!) {
                            val model = ZhuantiTextViewModel().apply {
                                tid = item.tid
                                class_id = item.classId!!
                                class_name = item.className
                                news_type = item.newsType
                                picture_url = item.pictureUrl
                                title.append(item.title)
                                publish_time = item.publishTime!!
                                router = buildRouter(item)
                            }
                            list.add(model)
                        }
                        getTopic().getNews().addAll(list)
                    }
                }
                // Set only in topic mode; in collection mode the topic ui type is not touched.
                getTopic().setTopic_ui_type(value.topic?.uiType)
            }
        }
    }

    /**
     * Builds the multi-picture horizontal scroll topic row. In video collection mode only children
     * that convert to a VideoViewModel are kept; other children are dropped and leave no entry in
     * any list. In topic mode each entry is marked first or last by its position, so the row can
     * style the ends of the scroll.
     */
    private fun buildZhuantiMultiplePictures(value: XhnRmtNewsItem): ZhuantiMultiplePictureHorizontalScrollViewModel {
        return ZhuantiMultiplePictureHorizontalScrollViewModel().apply {
            router = BaseRouter()
            setPicture_url(value.pictureUrl)
            setNews_type(value.newsType)
            title =
                TagUtil.formatTitle(
                    value.titleTag?.name,
                    value.title,
                    value.titleTag?.color,
                    value.titleTag?.backgroundColor
                )
            setTid(value.tid)
            setClass_id(value.classId!!)
            if (value.newsType == NewsType.VIDEO_COLLECTION.type) {
                value.collection?.let { collection ->
                    collection.newsList?.let {
                        this.getCollection().collection_ui_type = collection.uiType
                        this.getCollection().count = collection.count!!
                        this.getCollection().images.addAll(collection.images!!)
                        for (item in collection.newsList!!) {
                            val model =
                                if (item.classId != null) convertToViewModel(
                                    item,
                                    item.classId!!,
                                    false,
                                    true
                                ) else null
                            // Inside this branch model is non-null, so the child had a classId and
                            // viewModel always ends up as model.
                            if (model is VideoViewModel) {
                                val textViewModel = ZhuantiTextViewModel().apply {
                                    tid = item.tid
                                    class_id = item.classId!!
                                    class_name = item.className
                                    news_type = item.newsType
                                    picture_url = item.pictureUrl
                                    title.append(item.title)
                                    publish_time =
                                        item.publishTime!!
                                    // The router and the collection fields are written onto the
                                    // row model inside the text entry's apply block, so they are
                                    // set before the text entry takes model.router below.
                                    model.router = buildRouter(item)
                                    model.collection_id = value.collection_id
                                    model.collection_title = value.collection_title
                                    model.collection_url = value.collection_url
                                    router = model.router
                                    viewModel =
                                        if (item.classId == null) {
                                            null
                                        } else {
                                            model
                                        }
                                }
                                this.getCollection().textViewModels.add(textViewModel)
                                this.getTopic().getNews().add(textViewModel)
                                this.getCollection().news.add(model)
                            }
                        }
                        // The row's collection fields are set after all children are processed.
                        this.collection_id = value.collection_id
                        this.collection_title = value.collection_title
                        this.collection_url = value.collection_url
                    }
                }
            } else {
                value.topic?.let { topic ->
                    topic.newsList?.let {
                        val list = ArrayList<ZhuantiTextViewModel>()
                        // position counts entries as they are built. For example, with three items
                        // index 0 gets isFirstModel and index 2 gets isLastModel; with a single
                        // item both flags are set on it.
                        var position = 0
                        for (item in value.topic?.newsList!!) {
                            val model = ZhuantiTextViewModel().apply {
                                // The flags are set and position is advanced before the other
                                // fields. apply runs at once, so the counter matches the item's
                                // index in the loop.
                                if (position == 0) isFirstModel = true
                                if (position == value.topic?.newsList!!.size - 1) isLastModel = true
                                position++
                                tid = item.tid
                                class_id = item.classId!!
                                class_name = item.className
                                news_type = item.newsType
                                picture_url = item.pictureUrl
                                title.append(item.title)
                                publish_time =
                                    item.publishTime!!
                                router = buildRouter(item)
                            }
                            list.add(model)
                        }
                        getTopic().getNews().addAll(list)
                        // Unlike the other topic builders, the topic ui type is set only when
                        // topic and newsList are both present.
                        getTopic().setTopic_ui_type(value.topic?.uiType)
                    }
                }
            }
        }
    }

    /**
     * Builds the quick topic row. The title is appended after HTML parsing instead of going
     * through TagUtil.formatTitle, so tag labels are not shown. Collection mode adds text entries
     * only to the topic news list, not to collection.textViewModels.
     */
    private fun buildZhuantiQuick(value: XhnRmtNewsItem): ZhuantiQuickViewModel {
        return ZhuantiQuickViewModel().apply {
            router = BaseRouter()
            setPicture_url(value.pictureUrl)
            setNews_type(value.newsType)
            title.append(Html.fromHtml(value.title))
            setTid(value.tid)
            setClass_id(value.classId!!)
            val isCollection = value.newsType == NewsType.VIDEO_COLLECTION.type
            if (isCollection) {
                value.collection?.let {
                    it.newsList?.let {
                        this.getCollection().collection_ui_type = value.collection!!.uiType
                        this.getCollection().count = value.collection!!.count!!
                        this.getCollection().images.addAll(value.collection!!.images!!)
                        // Each child needs a classId and a model from convertToViewModel, because
                        // model!! below throws when it is null.
                        for (item in value.collection!!.newsList!!) {
                            val model =
                                if (item.classId != null) convertToViewModel(
                                    item,
                                    item.classId!!,
                                    false,
                                    true
                                ) else null
                            val textViewModel = ZhuantiTextViewModel().apply {
                                tid = item.tid
                                class_id = item.classId!!
                                class_name = item.className
                                news_type = item.newsType
                                picture_url = item.pictureUrl
                                title.append(item.title)
                                publish_time =
                                    item.publishTime!!
                                // Here the text entry gets its own router from buildRouter instead
                                // of sharing the row model's router, so the two routers are
                                // separate objects holding the same fields.
                                router = buildRouter(item)
                            }
                            this.getTopic().getNews().add(textViewModel)
                            model!!.router = buildRouter(item)
                            if (model is VideoViewModel) {
                                model.collection_id = value.collection_id
                                model.collection_title = value.collection_title
                                model.collection_url = value.collection_url
                            }
                            textViewModel.viewModel =
                                if (item.classId == null) {
                                    null
                                } else {
                                    model
                                }
                            this.getCollection().news.add(model)
                        }
                    }
                }
            } else {
                value.topic?.let { topic ->
                    topic.newsList?.let {
                        val list = ArrayList<ZhuantiTextViewModel>()
                        for (item in value.topic?.newsList!!) {
                            val model =
                                ZhuantiTextViewModel().apply {
                                    tid = item.tid
                                    class_id = item.classId!!
                                    class_name = item.className
                                    news_type = item.newsType
                                    picture_url = item.pictureUrl
                                    title.append(item.title)
                                    publish_time =
                                        item.publishTime!!
                                    router = buildRouter(item)
                                }
                            list.add(model)
                        }
                        getTopic().getNews().addAll(list)
                    }
                }
                // Set in topic mode even when topic is null, which passes null.
                getTopic().setTopic_ui_type(value.topic?.uiType)
            }
        }
    }

    /**
     * Builds the single-picture horizontal scroll topic row. It matches
     * buildZhuantiMultiplePictures in both modes: only video children are kept in collection mode,
     * and positions are flagged in topic mode. The only difference is that the topic ui type is
     * set after both branches.
     */
    private fun buildZhuantiSinglePicture(value: XhnRmtNewsItem): ZhuantiSinglePictureHorizontalScrollViewModel {
        return ZhuantiSinglePictureHorizontalScrollViewModel().apply {
            router = BaseRouter()
            setPicture_url(value.pictureUrl)
            setNews_type(value.newsType)
            title =
                TagUtil.formatTitle(
                    value.titleTag?.name,
                    value.title,
                    value.titleTag?.color,
                    value.titleTag?.backgroundColor
                )
            setTid(value.tid)
            setClass_id(value.classId!!)
            val isCollection = value.newsType == NewsType.VIDEO_COLLECTION.type
            if (isCollection) {
                value.collection?.let {
                    it.newsList?.let {
                        this.getCollection().collection_ui_type = value.collection!!.uiType
                        this.getCollection().count = value.collection!!.count!!
                        this.getCollection().images.addAll(value.collection!!.images!!)
                        for (item in value.collection!!.newsList!!) {
                            val model =
                                if (item.classId != null) convertToViewModel(
                                    item,
                                    item.classId!!,
                                    false,
                                    true
                                ) else null
                            // Children that do not convert to a VideoViewModel are skipped
                            // entirely.
                            if (model is VideoViewModel) {
                                val textViewModel = ZhuantiTextViewModel().apply {
                                    tid = item.tid
                                    class_id = item.classId!!
                                    class_name = item.className
                                    news_type = item.newsType
                                    picture_url = item.pictureUrl
                                    title.append(item.title)
                                    publish_time =
                                        item.publishTime!!
                                    model.router = buildRouter(item)
                                    model.collection_id = value.collection_id
                                    model.collection_title = value.collection_title
                                    model.collection_url = value.collection_url
                                    router = model.router
                                    viewModel = if (item.classId == null) {
                                        null
                                    } else {
                                        model
                                    }
                                }
                                this.getCollection().textViewModels.add(textViewModel)
                                this.getTopic().getNews().add(textViewModel)
                                this.getCollection().news.add(model)
                            }
                        }
                        this.collection_id = value.collection_id
                        this.collection_title = value.collection_title
                        this.collection_url = value.collection_url
                    }
                }
            } else {
                value.topic?.let { topic ->
                    topic.newsList?.let {
                        val list = ArrayList<ZhuantiTextViewModel>()
                        // position marks the first and last entries. For example, four items give
                        // isFirstModel on index 0 and isLastModel on index 3.
                        var position = 0
                        for (item in value.topic?.newsList!!) {
                            val model =
                                ZhuantiTextViewModel().apply {
                                    if (position == 0) isFirstModel = true
                                    if (position == value.topic?.newsList!!.size - 1) isLastModel = true
                                    position++
                                    tid = item.tid
                                    class_id = item.classId!!
                                    class_name = item.className
                                    news_type = item.newsType
                                    picture_url = item.pictureUrl
                                    title.append(item.title)
                                    publish_time =
                                        item.publishTime!!
                                    router = buildRouter(item)
                                }
                            list.add(model)
                        }
                        getTopic().getNews().addAll(list)
                    }
                }
            }
            // Outside the mode branch, so it runs in collection mode too, copying topic.uiType or
            // null.
            getTopic().setTopic_ui_type(value.topic?.uiType)
        }
    }

    /**
     * Builds the timeline topic row. In video collection mode only video children are kept, each
     * with a text entry sharing its router. In topic mode at most three items are kept. For
     * example, five items keep indices 0 to 2, and index 2 is marked last by the cap. Two items
     * keep both, and index 1 is marked last by the size check.
     */
    private fun buildZhuantiTimeLine(value: XhnRmtNewsItem): ZhuantiTimeLineViewModel {
        return ZhuantiTimeLineViewModel().apply {
            router = BaseRouter()
            setPicture_url(value.pictureUrl)
            setNews_type(value.newsType)
            title =
                TagUtil.formatTitle(
                    value.titleTag?.name,
                    value.title,
                    value.titleTag?.color,
                    value.titleTag?.backgroundColor
                )
            setTid(value.tid)
            setClass_id(value.classId!!)
            val isCollection = value.newsType == NewsType.VIDEO_COLLECTION.type
            if (isCollection) {
                value.collection?.let {
                    it.newsList?.let {
                        this.getCollection().collection_ui_type = value.collection!!.uiType
                        this.getCollection().count = value.collection!!.count!!
                        this.getCollection().images.addAll(value.collection!!.images!!)
                        for (item in value.collection!!.newsList!!) {
                            val model =
                                if (item.classId != null) convertToViewModel(
                                    item,
                                    item.classId!!,
                                    false,
                                    true
                                ) else null
                            if (model is VideoViewModel) {
                                val textViewModel = ZhuantiTextViewModel().apply {
                                    tid = item.tid
                                    // class_id is copied here without !!. Since model is a
                                    // VideoViewModel, the child had a classId anyway.
                                    class_id = item.classId
                                    class_name = item.className
                                    news_type = item.newsType
                                    picture_url = item.pictureUrl
                                    title.append(item.title)
                                    publish_time =
                                        item.publishTime!!
                                    model.router = buildRouter(item)
                                    model.collection_id = value.collection_id
                                    model.collection_title = value.collection_title
                                    model.collection_url = value.collection_url
                                    router = model.router
                                    viewModel = model
                                }
                                this.getCollection().textViewModels.add(textViewModel)
                                this.getTopic().getNews().add(textViewModel)
                                this.getCollection().news.add(model)
                            }
                        }
                    }
                }
            } else {
                value.topic?.let { topic ->
                    topic.newsList?.let {
                        val list = ArrayList<ZhuantiTextViewModel>()
                        var position = 0
                        for (item in value.topic?.newsList!!) {
                            val model =
                                ZhuantiTextViewModel().apply {
                                    // Only the entry at index 0 gets isFirstModel; the last entry,
                                    // or the one at the three-item cap below, gets isLastModel.
                                    if (position == 0) isFirstModel = true
                                    // For lists longer than three, this test never matches an
                                    // entry that is kept, because the loop stops at the third one.
                                    if (position == value.topic?.newsList!!.size - 1) isLastModel = true
                                    position++
                                    tid = item.tid
                                    class_id = item.classId!!
                                    class_name = item.className
                                    news_type = item.newsType
                                    picture_url = item.pictureUrl
                                    title.append(item.title)
                                    publish_time =
                                        item.publishTime!!
                                    router = buildRouter(item)
                                }
                            list.add(model)
                            // The timeline shows at most three items
                            if (list.size >= 3) {
                                // The entry at which the cap of three is reached is the last shown.
                                model.isLastModel = true
                                break
                            }
                        }
                        getTopic().getNews().addAll(list)
                    }
                }
                getTopic().setTopic_ui_type(value.topic?.uiType)
            }
        }
    }

    /**
     * Replaces the stored menus for one column. Every NewsMenu row whose ColumnID equals columnId
     * is deleted first, and then one row is created for each given menu. Doing the delete first
     * means saving the same column again does not pile up copies, and a null or empty list simply
     * clears the column.
     */
    fun saveMenus(menus: List<MenuForXhnRmt>?, columnId: String?) {
        // The DAO is taken from the database helper for the application instance, so this can be
        // called without any Activity context.
        val dao = NewsDBHelper.getInstance(BaseApplication.INSTANCE).getRuntimeDao(NewsMenu::class.java)
        dao.delete(dao.queryForEq("ColumnID", columnId))
        if (!menus.isNullOrEmpty()) {
            for (rmt in menus) {
                val menu = NewsMenu()
                // A missing isAtlas is stored as 0. If the assignment throws, the stack trace is
                // printed and the menu is still saved with the field at its default.
                try {
                    menu.IsAtlas = rmt.isAtlas ?: 0
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                menu.Url = rmt.url
                menu.Title = rmt.title
                menu.ID = rmt.id
                menu.ClassID = rmt.classId
                menu.pic = rmt.pic
                menu.toppic = rmt.topPic
                // Each row is tagged with the column it belongs to, which is the key the delete
                // above matches on.
                menu.ColumnID = columnId
                dao.create(menu)
            }
        }
    }

    /**
     * Builds a banner from a list of items, one News_ad entry per item in order. It returns null
     * instead of an empty banner when dataList is null or empty. convertToViewModel calls it with
     * the item's data children and a ratio of 11, which is passed through unchanged to
     * setBannerRatio.
     */
    fun buildBanner(
        dataList: List<XhnRmtNewsItem>?,
        classId: String?,
        bannerRatio: Int
    ): BaseViewModel? {
        val list = ArrayList<News_ad>()
        dataList?.forEach { item ->
            News_ad().apply {
                tid = item.tid
                ImgUrl = item.pictureUrl
                // The ad id reuses the news tid, and ADType is fixed at "0" for every entry built
                // here.
                adID = item.tid
                this.classid = classId
                ADName = item.title
                LinkUrl = item.url
                ADType = "0"
                // A null comment count is stored as the text "null".
                reply = item.commentNumber.toString()
                tagTitle = TagUtil.formatTitle(
                    item.titleTag?.name,
                    item.title,
                    item.titleTag?.color,
                    item.titleTag?.backgroundColor
                )
                tag = item.titleTag?.name
                // The live data is kept as a Gson JSON string, while the video below goes through
                // Moshi.
                live = GsonUtils.toJson(item.live)
                publishTime = item.publishTime ?: 0L
                classCn = item.className
                // When the item has a video, the Video bean goes through Moshi JSON and
                // VideoPackage.parser. Its mini URL is stored and its cover replaces the picture
                // URL set above.
                if (null != item.video && item.video != null) {
                    val vp = VideoPackage.parser(
                        MoshiUtils.getMoshiBuild()
                            .adapter(Video::class.java)
                            .toJson(item.video) ?: ""
                    )
                    miniUrl = vp.miniUrl
                    ImgUrl = vp.cover
                }
                router = buildRouter(item)
                // this is the News_ad being built, so each entry is added only after all of its
                // fields, router included, are set.
                list.add(this)
            }
        }

        if (list.size > 0) {
            return BannerViewModel().apply {
                setAdList(list)
                setBannerRatio(bannerRatio)
            }
        } else {
            return null
        }
    }

    /**
     * Builds a text row that can still show a picture when isShowPicture is true (showPicture 1,
     * otherwise 0). this.classId is the item's own classId as a string, while the classId
     * parameter is the list's and goes only to the footer.
     */
    fun buildNoPicture(
        item: XhnRmtNewsItem,
        classId: String,
        isShowPicture: Boolean,
        isTuijian: Boolean
    ): BaseViewModel? {
        return NoPictureViewModel().apply {
            newsId = item.tid
            this.classId = item.classId.toString()
            title =
                TagUtil.formatTitle(
                    item.titleTag?.name,
                    item.title,
                    item.titleTag?.color,
                    item.titleTag?.backgroundColor
                )
            setCollectionInfo(item, this)
            pictureUrl = item.pictureUrl
            showPicture = if (isShowPicture) 1 else 0
            publishTime = item.publishTime ?: 0L
            summary = item.description
            item.live?.status?.let {
                liveStatus = it.toString()
            }
            // A duration is set only when the first video entry has one. For example, a duration
            // of 12.6 becomes 13 through toFloat and roundToInt before DateUtil.formatDuration
            // formats it. A null or empty videoList leaves duration unset.
            item.video?.let { video ->
                if (video.videoList != null) {
                    video.videoList?.let {
                        if (it.size > 0) {
                            video.videoList!![0].duration?.let {
                                duration = DateUtil.formatDuration(video.videoList!![0].duration!!.toFloat().roundToInt())
                            }
                        }
                    }
                }
            }
            bottomViewModel = buildCommonBottom(item, classId, isTuijian)
        }
    }

    /**
     * Builds the standard news row, filled the same way as buildNoPicture. It is also the fallback
     * in buildByUiType, which shows the picture, and the row convertToViewModel uses for videoType
     * 2 items outside a collection.
     */
    fun buildNewsNormal(
        item: XhnRmtNewsItem,
        classId: String,
        isShowPicture: Boolean,
        isTuijian: Boolean
    ): BaseViewModel? {
        return NewsNormalViewModel().apply {
            newsId = item.tid
            this.classId = item.classId.toString()
            title =
                TagUtil.formatTitle(
                    item.titleTag?.name,
                    item.title,
                    item.titleTag?.color,
                    item.titleTag?.backgroundColor
                )
            pictureUrl = item.pictureUrl
            showPicture = if (isShowPicture) 1 else 0
            publishTime = item.publishTime ?: 0L
            summary = item.description
            setCollectionInfo(item, this)
            item.live?.status?.let {
                liveStatus = it.toString()
            }
            item.video?.let { video ->
                if (video.videoList?.getOrNull(0)?.duration != null) {
                    duration =
                        DateUtil.formatDuration(video.videoList?.getOrNull(0)?.duration!!.toFloat().roundToInt())
                }
            }
            bottomViewModel = buildCommonBottom(item, classId, isTuijian)
        }
    }

    /**
     * Builds the footer shared by most rows. The close button is shown only in recommended lists
     * (isTuijian true) and only for items whose adTag is null or empty. The comment count is shown
     * only when it is non-empty and the item is not a link.
     */
    fun buildCommonBottom(item: XhnRmtNewsItem, classId: String, isTuijian: Boolean): CommonBottomViewModel? {
        return CommonBottomViewModel().apply {
            className = item.className
            readNumber = item.readNumber
            if (!item.commentNumber.isNullOrEmpty() && item.newsType != NewsType.LINK.type) {
                commentNumber = item.commentNumber.toString()
            }
            publishTime = item.publishTime ?: 0L
            // adTag is copied as is, and it is also what decides isShowClose below.
            adTag = item.adTag
            isShowClose = isTuijian && TextUtils.isEmpty(item.adTag)
        }
    }

    /**
     * Copies the item's collection id, title and URL onto a view model, but only the values that
     * are not null or empty. A blank value therefore never overwrites one the view model already
     * holds.
     */
    fun setCollectionInfo(item: XhnRmtNewsItem, baseViewModel: BaseViewModel) {
        if (!TextUtils.isEmpty(item.collection_id)) {
            baseViewModel.collection_id = item.collection_id
        }
        if (!TextUtils.isEmpty(item.collection_title)) {
            baseViewModel.collection_title = item.collection_title
        }
        if (!TextUtils.isEmpty(item.collection_url)) {
            baseViewModel.collection_url = item.collection_url
        }
    }

    /**
     * Builds the local leader rows, one per item in order. It returns null, not an empty list,
     * when value is null or empty. Every row gets showInfo true, a router, and the whole item as a
     * Moshi JSON string.
     */
    fun buildLocalLeaderList(value: List<XhnRmtNewsItem>?): ArrayList<LocalLeaderItemViewModel>? {
        value?.let {
            if (it.isNotEmpty()) {
                return ArrayList<LocalLeaderItemViewModel>()
                    .apply {
                        it.forEach { item ->
                            LocalLeaderItemViewModel().apply {
                                title = TagUtil.formatTitle(
                                    item.titleTag?.name,
                                    item.title,
                                    item.titleTag?.color,
                                    item.titleTag?.backgroundColor
                                )
                                pictureUrl = item.pictureUrl
                                className = item.className
                                // A null comment count becomes the text "null" here, unlike in
                                // buildCommonBottom, which skips an empty count.
                                commentNumber = item.commentNumber.toString()
                                readNumber = item.readNumber
                                router = buildRouter(item)
                                showInfo = true
                                newsListString =
                                    MoshiUtils.getMoshiBuild().adapter(XhnRmtNewsItem::class.java)
                                        .toJson(item)
                                        ?: ""
                                // isLast compares the item's index with the last index. For
                                // example, with three items only the third gets true. indexOf
                                // matches by equality, so it finds the first equal item.
                                isLast = value.indexOf(item) == value.size - 1
                                // The this@apply label picks the innermost apply, which is the
                                // LocalLeaderItemViewModel being built, while add goes to the
                                // enclosing ArrayList.
                                add(this@apply)
                            }
                        }
                    }
            }
        }
        return null
    }

    /**
     * Builds the navigation target shared by the row builders. It always returns a new, non-null
     * router despite the nullable return type. A missing newsType falls back to NORMAL and a
     * missing publish time to 0.
     */
    fun buildRouter(xhnRmtNewsItem: XhnRmtNewsItem): BaseRouter? = BaseRouter().apply {
        title = xhnRmtNewsItem.title
        newsId = xhnRmtNewsItem.tid
        // toString turns a null classId into the text "null".
        classId = xhnRmtNewsItem.classId.toString()
        url = xhnRmtNewsItem.url
        smallPicUrl = xhnRmtNewsItem.pictureUrl
        absContent = xhnRmtNewsItem.description
        publishTime = xhnRmtNewsItem.publishTime ?: 0L
        classCn = xhnRmtNewsItem.className
        this.newsType = NewsType.fromString(xhnRmtNewsItem.newsType ?: NewsType.NORMAL.type)
        // The AI refresh id is the same value as the news id.
        didForAiRefresh = xhnRmtNewsItem.tid
        // The media account fields are filled only when is_media is exactly 1. A missing media
        // object then gives -1 for the id and empty strings for the name and avatar.
        if (xhnRmtNewsItem.is_media == 1) {
            isMedia = xhnRmtNewsItem.is_media
            mediaId = xhnRmtNewsItem.media?.account_id ?: -1
            mediaName = xhnRmtNewsItem.media?.account_name ?: ""
            mediaAvatar = xhnRmtNewsItem.media?.avatar ?: ""
        }
    }

    /**
     * Picks the builder for one item. The order of the checks matters: newsType branches come
     * before the banner and label uiType checks, so, for example, a picture-set item whose uiType
     * is the banner type still becomes a picture-set row. Any branch that does not return falls
     * through to buildByUiType at the end. Nested builders call this with isFromVideoCollection
     * true.
     */
    fun convertToViewModel(
        xhnRmtNewsItem: XhnRmtNewsItem,
        classId: String,
        isTuijian: Boolean = false,
        isFromVideoCollection: Boolean = false
    ): BaseViewModel? {
        // For the two video types, videoType 1 always gives a video row, and videoType 0 gives one
        // only when uiType is the big-picture type. A null video or any other videoType falls
        // through to buildByUiType. For example, videoType 0 with a three-picture uiType becomes a
        // three-picture row.
        if (xhnRmtNewsItem.newsType == NewsType.VERTICAL_VIDEO.type || xhnRmtNewsItem.newsType == NewsType.DETAIL_VIDEO.type) {
            if (xhnRmtNewsItem.video != null) {
                if (xhnRmtNewsItem.video?.videoType == 1) {
                    return buildVideo(
                        xhnRmtNewsItem,
                        classId,
                        isTuijian,
                        isFromVideoCollection
                    )
                } else if (xhnRmtNewsItem.uiType == UiType.BIG_PICTURE_NEWS.type && xhnRmtNewsItem.video?.videoType != null && xhnRmtNewsItem.video?.videoType == 0) {
                    return buildVideo(
                        xhnRmtNewsItem,
                        classId,
                        isTuijian,
                        isFromVideoCollection
                    )
                } else if (xhnRmtNewsItem.video?.videoType != null && xhnRmtNewsItem.video?.videoType == 2) {
                    return if (isFromVideoCollection) {
                        buildVideo(
                            xhnRmtNewsItem,
                            classId,
                            isTuijian,
                            true
                        )
                    } else {
                        buildNewsNormal(
                            xhnRmtNewsItem,
                            classId,
                            true, isTuijian
                        )
                    }
                }
            }
        } else if (xhnRmtNewsItem.newsType == NewsType.TUJI.type) {
            return buildTuji(xhnRmtNewsItem, classId, isTuijian)
        } else if (xhnRmtNewsItem.newsType == NewsType.LIVE_BROADCAST.type) {
            // Live broadcasts always go to buildVideo with isFromVideoCollection false, even when
            // they appear inside a collection.
            return buildVideo(xhnRmtNewsItem, classId, isTuijian, false)
        } else if (xhnRmtNewsItem.uiType == UiType.TOU_TIAO_BANNER.type) {
            // The banner is built from the item's data child list, not from the item itself, and
            // buildBanner's null result for an empty list is returned as it is.
            return buildBanner(xhnRmtNewsItem.data, classId, 11)
        } else if (xhnRmtNewsItem.newsType == NewsType.ZHUANTI.type || xhnRmtNewsItem.newsType == NewsType.ZHUANTI_TIMELINE.type || xhnRmtNewsItem.newsType == NewsType.ZHUANTI_LEADER.type) {
            // For the three topic newsTypes, the topic's uiType picks the layout. A null topic or
            // an unmatched uiType falls through to buildByUiType.
            if (xhnRmtNewsItem.topic != null) {
                if (xhnRmtNewsItem.topic.uiType == TopicUiType.ZHUANTI_BIG_PICTURE.type) {
                    return buildZhuantiBigPicture(xhnRmtNewsItem)
                } else if (xhnRmtNewsItem.topic.uiType == TopicUiType.ZHUANTI_ARTICAL_CARD.type) {
                    return buildArticalCard(xhnRmtNewsItem)
                } else if (xhnRmtNewsItem.topic.uiType == TopicUiType.ZHUANTI_ARTICAL_BIG_PICTURE.type) {
                    return buildArticalBigPicture(xhnRmtNewsItem)
                } else if (xhnRmtNewsItem.topic.uiType == TopicUiType.ZHUANTI_SINGLE_HOR_VIEW.type) {
                    return buildZhuantiSinglePicture(xhnRmtNewsItem)
                } else if (xhnRmtNewsItem.topic.uiType == TopicUiType.ZHUANTI_PIC_HOR_VIEW.type) {
                    return buildZhuantiMultiplePictures(
                        xhnRmtNewsItem
                    )
                } else if (xhnRmtNewsItem.topic.uiType == TopicUiType.ZHUANTI_ARTICAL_TIMELINE.type) {
                    return buildZhuantiTimeLine(xhnRmtNewsItem)
                } else if (xhnRmtNewsItem.topic.uiType == TopicUiType.ZHUANTI_BIG_PICTURE_HOR.type) {
                    // The topic branch passes type 1 to the featured row, while the collection
                    // branch below passes 2.
                    return buildJingXuan(xhnRmtNewsItem, 1)
                }
            }
        } else if (xhnRmtNewsItem.newsType == NewsType.ZHUANTI_QUICK.type) {
            return buildZhuantiQuick(xhnRmtNewsItem)
        } else if (xhnRmtNewsItem.uiType == TopicUiType.AI_REFRESH_LABEL.type) {
            return buildTitleLabel(xhnRmtNewsItem)
        } else if (xhnRmtNewsItem.newsType == NewsType.VIDEO_COLLECTION.type && xhnRmtNewsItem.collection?.uiType != null) {
            when (xhnRmtNewsItem.collection!!.uiType) {
                // The default collection ui type has an empty branch, so such items fall through
                // to buildByUiType.
                CollectionVideoUiType.COLLECTION_VIDEO_DEFAULT.type -> {
                }
                CollectionVideoUiType.COLLECTION_VIDEO_BIG_PICTURE.type -> {
                    return buildZhuantiBigPicture(xhnRmtNewsItem)
                }
                CollectionVideoUiType.COLLECTION_VIDEO_ARTICAL_CARD.type -> {
                    return buildArticalCard(
                        xhnRmtNewsItem
                    )
                }
                CollectionVideoUiType.COLLECTION_VIDEO_ARTICAL_BIG_PICTURE.type -> {
                    return buildArticalBigPicture(xhnRmtNewsItem)
                }
                CollectionVideoUiType.COLLECTION_VIDEO_SINGLE_HOR_VIEW.type -> {
                    return buildZhuantiSinglePicture(
                        xhnRmtNewsItem
                    )
                }
                CollectionVideoUiType.COLLECTION_VIDEO_PIC_HOR_VIEW.type -> {
                    return buildZhuantiMultiplePictures(
                        xhnRmtNewsItem
                    )
                }
                CollectionVideoUiType.COLLECTION_VIDEO_ARTICAL_TIMELINE.type -> {
                    return buildZhuantiTimeLine(xhnRmtNewsItem)
                }
                CollectionVideoUiType.COLLECTION_VIDEO_BIG_PIC_HOR_VIEW.type -> {
                    return buildJingXuan(xhnRmtNewsItem, 2)
                }
                // The vertical collection is the only layout here that goes to
                // buildVerticalCollection, which always copies the collection onto the items
                // through setItems.
                CollectionVideoUiType.COLLECTION_VIDEO_VERTICAL_VIEW.type -> {
                    return buildVerticalCollection(xhnRmtNewsItem, 2)
                }


            }
        }
        // This is the fallback for every item no branch above returned for, including topic and
        // video items whose sub-type matched nothing.
        return buildByUiType(xhnRmtNewsItem, classId, isTuijian)
    }
}
