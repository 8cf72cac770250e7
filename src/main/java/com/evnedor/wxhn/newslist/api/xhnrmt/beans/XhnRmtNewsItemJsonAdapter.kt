/*
 * Converts between JSON objects and XhnRmtNewsItem using Moshi's streaming reader and writer. The
 * constructor gets one delegate adapter for each distinct value type from the given Moshi
 * instance, and both directions send every field through those shared delegates. fromJson walks
 * the object key by key, matches each name against a fixed options table, keeps each value in a
 * local variable, and then builds the item in one constructor call. toJson writes all thirty-one
 * keys in a fixed order, and nested item lists under "data" go back through Moshi's adapter for
 * this same type.
 */
package com.evnedor.wxhn.newslist.api.xhnrmt.beans

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * All delegate lookups happen once, in the property initialisers below, not on each read or write
 * call.
 */
public class XhnRmtNewsItemJsonAdapter(
  moshi: Moshi
) : JsonAdapter<XhnRmtNewsItem>() {
  /**
   * The capacity 36 is the exact length of the result: 21 characters for "GeneratedJsonAdapter(",
   * 14 for the class name and 1 for the closing parenthesis.
   */
  public override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("XhnRmtNewsItem").append(')')
  }

    /**
     * selectName returns the position of the matched key in this list, so this order must match
     * the numbered branches in fromJson. For example, "ad_tag" is 0, "title" is 14 and "media" is
     * 30. Inserting or reordering a name without renumbering those branches would put values into
     * the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("ad_tag", "class_icon",
	    "class_id", "class_name", "comment_number", "description", "live", "news_type",
	    "picture_url", "publish_time", "read_number", "short_video", "support_number",
	    "tid", "title", "title_tag", "topic", "ui_type", "url", "video", "tuji", "data",
	    "thumb_pictures", "jump_data", "editor_text", "collection", "collection_id",
	    "collection_title", "collection_url", "is_media", "media")

    /**
     * Shared by every plain string field in both directions, not only ad_tag.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
	    emptySet(), "adTag")

    private val liveAdapter: JsonAdapter<Live> = moshi.adapter(Live::class.java, emptySet(),
	    "live")

    /**
     * Looked up with the boxed Long type, so the delegate handles java.lang.Long rather than the
     * primitive long.
     */
    private val publishTimeAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaObjectType,
	    emptySet(), "publishTime")

    /**
     * The element type is Any, so short_video entries come back as whatever Moshi's adapter for
     * Object produces for untyped JSON, with no schema applied.
     */
    private val shortVideoAdapter: JsonAdapter<List<Any>> =
	    moshi.adapter(Types.newParameterizedType(List::class.java, Any::class.java), emptySet(),
	    "shortVideo")

    private val titleTagAdapter: JsonAdapter<TitleTag> = moshi.adapter(TitleTag::class.java,
	    emptySet(), "titleTag")

    private val topicAdapter: JsonAdapter<Topic> = moshi.adapter(Topic::class.java, emptySet(),
	    "topic")

    private val videoAdapter: JsonAdapter<Video?> = moshi.adapter(Video::class.java, emptySet(),
	    "video")

    private val tujiAdapter: JsonAdapter<List<TuJi>?> =
	    moshi.adapter(Types.newParameterizedType(List::class.java, TuJi::class.java),
	    emptySet(), "tuji")

    /**
     * Items under "data" are themselves XhnRmtNewsItem. Each element goes through Moshi's adapter
     * for this class, so every level of nested JSON adds one level of decoding recursion.
     */
    private val dataAdapter: JsonAdapter<List<XhnRmtNewsItem>?> =
	    moshi.adapter(Types.newParameterizedType(List::class.java, XhnRmtNewsItem::class.java),
	    emptySet(), "data")

    private val thumbPicturesAdapter: JsonAdapter<List<String>?> =
	    moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
	    emptySet(), "thumbPictures")

    private val collectionAdapter: JsonAdapter<Collection?> =
	    moshi.adapter(Collection::class.java, emptySet(), "collection")

    /**
     * Uses the boxed Int type, like publishTimeAdapter uses the boxed Long type.
     */
    private val isMediaAdapter: JsonAdapter<Int?> =
	    moshi.adapter(Int::class.javaObjectType, emptySet(), "is_media")

    private val mediaAdapter: JsonAdapter<XinHuNanHaoRecommendItem?> =
	    moshi.adapter(XinHuNanHaoRecommendItem::class.java, emptySet(), "media")

  /**
   * The reader must be positioned at the start of a JSON object, because beginObject throws
   * otherwise. A key absent from the input leaves its local null. A repeated key overwrites the
   * earlier value, so the last one wins. For example, {"title":"a","foo":1,"title":"b"} yields
   * title "b", "foo" is skipped, and every other property is null.
   */
  public override fun fromJson(reader: JsonReader): XhnRmtNewsItem {
    var adTag: String? = null
    var classIcon: String? = null
    var classId: String? = null
    var className: String? = null
    var commentNumber: String? = null
    var description: String? = null
    var live: Live? = null
    var newsType: String? = null
    var pictureUrl: String? = null
    var publishTime: Long? = null
    var readNumber: String? = null
    var shortVideo: List<Any>? = null
    var supportNumber: String? = null
    var tid: String? = null
    var title: String? = null
    var titleTag: TitleTag? = null
    var topic: Topic? = null
    var uiType: String? = null
    var url: String? = null
    var video: Video? = null
    var tuji: List<TuJi>? = null
    var data: List<XhnRmtNewsItem>? = null
    var thumbPictures: List<String>? = null
    var jumpData: String? = null
    var editorText: String? = null
    var collection: Collection? = null
    var collectionId: String? = null
    var collectionTitle: String? = null
    var collectionUrl: String? = null
    var isMedia: Int? = null
    var media: XinHuNanHaoRecommendItem? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A name in the options table gives its index from 0 to 30. Any other name gives -1 and
      // falls through to the skip branch.
      when (reader.selectName(options)) {
        0 -> adTag = stringAdapter.fromJson(reader)
        1 -> classIcon = stringAdapter.fromJson(reader)
        2 -> classId = stringAdapter.fromJson(reader)
        3 -> className = stringAdapter.fromJson(reader)
        4 -> commentNumber = stringAdapter.fromJson(reader)
        5 -> description = stringAdapter.fromJson(reader)
        6 -> live = liveAdapter.fromJson(reader)
        7 -> newsType = stringAdapter.fromJson(reader)
        8 -> pictureUrl = stringAdapter.fromJson(reader)
        9 -> publishTime = publishTimeAdapter.fromJson(reader)
        10 -> readNumber = stringAdapter.fromJson(reader)
        11 -> shortVideo = shortVideoAdapter.fromJson(reader)
        12 -> supportNumber = stringAdapter.fromJson(reader)
        13 -> tid = stringAdapter.fromJson(reader)
        14 -> title = stringAdapter.fromJson(reader)
        15 -> titleTag = titleTagAdapter.fromJson(reader)
        16 -> topic = topicAdapter.fromJson(reader)
        17 -> uiType = stringAdapter.fromJson(reader)
        18 -> url = stringAdapter.fromJson(reader)
        19 -> video = videoAdapter.fromJson(reader)
        20 -> tuji = tujiAdapter.fromJson(reader)
        21 -> data = dataAdapter.fromJson(reader)
        22 -> thumbPictures = thumbPicturesAdapter.fromJson(reader)
        23 -> jumpData = stringAdapter.fromJson(reader)
        24 -> editorText = stringAdapter.fromJson(reader)
        25 -> collection = collectionAdapter.fromJson(reader)
        26 -> collectionId = stringAdapter.fromJson(reader)
        27 -> collectionTitle = stringAdapter.fromJson(reader)
        28 -> collectionUrl = stringAdapter.fromJson(reader)
        29 -> isMedia = isMediaAdapter.fromJson(reader)
        30 -> media = mediaAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // On -1, selectName has not consumed the name, so both the name and its value must be
          // skipped. skipValue also steps over a whole nested object or array, which keeps the
          // next hasNext and selectName aligned on a name.
          reader.skipValue()
        }
      }
    }
    // Consumes the closing brace and leaves the reader just after this object, where a list
    // delegate can go on to read the next element.
    reader.endObject()
    // The locals collectionId, collectionTitle, collectionUrl and isMedia feed the constructor
    // parameters collection_id, collection_title, collection_url and is_media. Renaming either
    // side must keep this mapping.
    return XhnRmtNewsItem(
      adTag = adTag,
      classIcon = classIcon,
      classId = classId,
      className = className,
      commentNumber = commentNumber,
      description = description,
      live = live,
      newsType = newsType,
      pictureUrl = pictureUrl,
      publishTime = publishTime,
      readNumber = readNumber,
      shortVideo = shortVideo,
      supportNumber = supportNumber,
      tid = tid,
      title = title,
      titleTag = titleTag,
      topic = topic,
      uiType = uiType,
      url = url,
      video = video,
      tuji = tuji,
      data = data,
      thumbPictures = thumbPictures,
      jumpData = jumpData,
      editorText = editorText,
      collection = collection,
      collection_id = collectionId,
      collection_title = collectionTitle,
      collection_url = collectionUrl,
      is_media = isMedia,
      media = media
    )
  }

  /**
   * The output always has the same thirty-one names in the order below, whatever the item holds.
   * How a null property is written is left to its delegate and the writer's settings.
   */
  public override fun toJson(writer: JsonWriter, value_: XhnRmtNewsItem?) {
    // Only the item itself is checked here. Null properties are passed on to the delegates
    // unchanged.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("ad_tag")
    stringAdapter.toJson(writer, value_.adTag)
    writer.name("class_icon")
    stringAdapter.toJson(writer, value_.classIcon)
    writer.name("class_id")
    stringAdapter.toJson(writer, value_.classId)
    writer.name("class_name")
    stringAdapter.toJson(writer, value_.className)
    writer.name("comment_number")
    stringAdapter.toJson(writer, value_.commentNumber)
    writer.name("description")
    stringAdapter.toJson(writer, value_.description)
    writer.name("live")
    liveAdapter.toJson(writer, value_.live)
    writer.name("news_type")
    stringAdapter.toJson(writer, value_.newsType)
    writer.name("picture_url")
    stringAdapter.toJson(writer, value_.pictureUrl)
    writer.name("publish_time")
    publishTimeAdapter.toJson(writer, value_.publishTime)
    writer.name("read_number")
    stringAdapter.toJson(writer, value_.readNumber)
    writer.name("short_video")
    shortVideoAdapter.toJson(writer, value_.shortVideo)
    writer.name("support_number")
    stringAdapter.toJson(writer, value_.supportNumber)
    writer.name("tid")
    stringAdapter.toJson(writer, value_.tid)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("title_tag")
    titleTagAdapter.toJson(writer, value_.titleTag)
    writer.name("topic")
    topicAdapter.toJson(writer, value_.topic)
    writer.name("ui_type")
    stringAdapter.toJson(writer, value_.uiType)
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.name("video")
    videoAdapter.toJson(writer, value_.video)
    writer.name("tuji")
    tujiAdapter.toJson(writer, value_.tuji)
    writer.name("data")
    dataAdapter.toJson(writer, value_.data)
    writer.name("thumb_pictures")
    thumbPicturesAdapter.toJson(writer, value_.thumbPictures)
    writer.name("jump_data")
    stringAdapter.toJson(writer, value_.jumpData)
    writer.name("editor_text")
    stringAdapter.toJson(writer, value_.editorText)
    writer.name("collection")
    collectionAdapter.toJson(writer, value_.collection)
    writer.name("collection_id")
    stringAdapter.toJson(writer, value_.collection_id)
    writer.name("collection_title")
    stringAdapter.toJson(writer, value_.collection_title)
    writer.name("collection_url")
    stringAdapter.toJson(writer, value_.collection_url)
    writer.name("is_media")
    isMediaAdapter.toJson(writer, value_.is_media)
    writer.name("media")
    mediaAdapter.toJson(writer, value_.media)
    writer.endObject()
  }
}
