/*
 * Registers the app module's own mapper in the merged mapper, so binding lookups reach it.
 */
package androidx.databinding;

/** Looked up by DataBindingUtil; hands over to the app's own mapper. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.evnedor.wxhn.newslist.DataBinderMapperImpl());
    }
}
