/*
 * Reads and writes XinHuNanHaoRecommendItem as a flat JSON object with four keys through Moshi.
 * Two delegates cover every field: a boxed Int adapter for account_id, and one string adapter
 * shared by account_name, avatar and describe. fromJson collects values into nullable locals,
 * skips unknown keys, and builds the item once the object closes. toJson writes the four keys in a
 * fixed order.
 */
package com.evnedor.wxhn.newslist.api.xhnrmt.beans

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class XinHuNanHaoRecommendItemJsonAdapter(
  moshi: Moshi
) : JsonAdapter<XinHuNanHaoRecommendItem>() {
  /**
   * The capacity 46 matches the result: 21 characters of prefix, 24 for the class name and 1 for
   * the parenthesis.
   */
  public override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("XinHuNanHaoRecommendItem").append(')')
  }

    /**
     * selectName returns indices 0 to 3 in this order, which must match the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("account_id", "account_name",
	    "avatar", "describe")

    private val accountIdAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaObjectType,
	    emptySet(), "account_id")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
	    emptySet(), "account_name")

  /**
   * The reader must start at an object. A key missing from the input leaves its field null, a
   * repeated key keeps its last value, and an unknown key is skipped along with its value.
   */
  public override fun fromJson(reader: JsonReader): XinHuNanHaoRecommendItem {
    var accountId: Int? = null
    var accountName: String? = null
    var avatar: String? = null
    var describe: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> accountId = accountIdAdapter.fromJson(reader)
        1 -> accountName = stringAdapter.fromJson(reader)
        2 -> avatar = stringAdapter.fromJson(reader)
        3 -> describe = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return XinHuNanHaoRecommendItem(
      account_id = accountId,
      account_name = accountName,
      avatar = avatar,
      describe = describe
    )
  }

  /**
   * A null item throws. The four names are always written, and null values are left to the
   * delegates.
   */
  public override fun toJson(writer: JsonWriter, value_: XinHuNanHaoRecommendItem?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("account_id")
    accountIdAdapter.toJson(writer, value_.account_id)
    writer.name("account_name")
    stringAdapter.toJson(writer, value_.account_name)
    writer.name("avatar")
    stringAdapter.toJson(writer, value_.avatar)
    writer.name("describe")
    stringAdapter.toJson(writer, value_.describe)
    writer.endObject()
  }
}
