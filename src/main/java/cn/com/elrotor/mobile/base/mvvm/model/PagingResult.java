/*
 * Two immutable flags. Failures always arrive with isEmpty set to true.
 */
package cn.com.elrotor.mobile.base.mvvm.model;

/** How a loaded page stands: whether it holds no items, and whether it is the first page. */
public class PagingResult {
    public final boolean isEmpty;
    public final boolean isFirstPage;

    public PagingResult(boolean isEmpty, boolean isFirstPage) {
        this.isEmpty = isEmpty;
        this.isFirstPage = isFirstPage;
    }
}
