/*
 * Paging models call these with one PagingResult; non-paging models pass none, so the varargs
 * array is empty.
 */
package cn.com.elrotor.mobile.base.mvvm.model;

import cn.com.elrotor.mobile.base.beans.BaseBean;

/**
 * Hears a model's results; paging models add a PagingResult. Java, so Kotlin listeners may take
 * the arguments as nullable or not.
 */
public interface IBaseModelListener<T> {
    void onLoadFinish(MvvmBaseModel model, T data, PagingResult... pagingResult);

    void onLoadFail(MvvmBaseModel model, BaseBean errorBean, PagingResult... pagingResult);
}
