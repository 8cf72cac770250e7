/*
 * Acts as the listener of its data model. load and refresh create the model lazily through
 * createModel, and onLoadFinish and onLoadFail update dataList, status and refreshing. A first
 * page clears dataList and otherModels, then lets subclasses add top rows again through
 * addOtherModelsDataAfterWholeListCleared. Status becomes ERROR only over an empty list, so a
 * failure over existing rows only stops the spinner.
 */
package cn.com.elrotor.mobile.base.mvvm.viewmodel;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.snapshots.SnapshotStateList;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.List;

import cn.com.elrotor.mobile.base.beans.BaseBean;
import cn.com.elrotor.mobile.base.mvvm.model.IBaseModelListener;
import cn.com.elrotor.mobile.base.mvvm.model.MvvmBaseModel;
import cn.com.elrotor.mobile.base.mvvm.model.PagingResult;

/**
 * List view model for Compose screens: it owns the data model made by createModel(), collects its
 * pages into dataList (a snapshot list, so the LazyColumn recomposes) and keeps the tips status.
 * Rows given to addOtherModelsDataToTop stay above the data model's rows.
 */
public abstract class MvvmBaseComposableModel<T> extends ViewModel implements IBaseModelListener<List<T>> {
    public enum Status { LOADING, SUCCESS, EMPTY, ERROR }

    /**
     * Holds top rows and model rows together. otherModels records which entries are top rows so
     * they can be removed again.
     */
    public final SnapshotStateList<T> dataList = new SnapshotStateList<>();
    /**
     * Starts at LOADING, so the tips show a spinner before the first result.
     */
    private final MutableState<Status> status = SnapshotStateKt.mutableStateOf(Status.LOADING, SnapshotStateKt.structuralEqualityPolicy());
    private final MutableState<Boolean> refreshing = SnapshotStateKt.mutableStateOf(false, SnapshotStateKt.structuralEqualityPolicy());
    private final List<T> otherModels = new ArrayList<>();
    protected MvvmBaseModel model;
    /** The message of the last failure, shown by the error tips. */
    public String errorMessage = "";

    /**
     * The handle is not kept.
     */
    public MvvmBaseComposableModel(SavedStateHandle savedStateHandle) {
    }

    protected abstract MvvmBaseModel createModel();

    /** Called on each refresh, before the data model reloads. */
    protected void onRefresh() {
    }

    /** Called after a first page replaced the whole list. */
    protected void addOtherModelsDataAfterWholeListCleared() {
    }

    public MvvmBaseModel getModel() {
        return model;
    }

    public Status getStatus() {
        return status.getValue();
    }

    public boolean isRefreshing() {
        return refreshing.getValue();
    }

    /** The first load (cached data first, where the model keeps a cache); later calls do nothing. */
    public void load() {
        // Guarded by model being null, so load does nothing once refresh has created the model.
        if (model == null) {
            model = createModel();
            onRefresh();
            model.getCachedDataAndLoad();
        }
    }

    public void refresh() {
        if (model == null) {
            model = createModel();
        }
        // refreshing turns on before the reload starts. LOADING is set only when there is nothing
        // to show, so existing rows stay visible.
        refreshing.setValue(true);
        if (dataList.isEmpty()) {
            status.setValue(Status.LOADING);
        }
        // onRefresh runs before model.refresh starts the reload.
        onRefresh();
        model.refresh();
    }

    public void loadNextPage() {
        if (model != null && !model.isLoading()) {
            model.loadNextPage();
        }
    }

    public void removeBaseViewModel(T item) {
        // Removal uses equals and takes out the first equal entry from each list.
        dataList.remove(item);
        otherModels.remove(item);
    }

    public void addOtherModelsDataToTop(List<? extends T> list) {
        // Old top rows are removed first, so repeated calls replace the top rows instead of
        // stacking them.
        clearOtherModelsData();
        for (T item : list) {
            if (item != null) {
                otherModels.add(item);
            }
        }
        // Inserted at index 0 in list order. Example: top rows [A, B] over model rows [x, y] give
        // [A, B, x, y].
        dataList.addAll(0, otherModels);
        // SUCCESS is set as soon as any row exists, even if the main load has not finished.
        if (!dataList.isEmpty()) {
            status.setValue(Status.SUCCESS);
        }
    }

    public void clearOtherModelsData() {
        for (T item : otherModels) {
            // Each top row is removed from dataList by equals before all of them are forgotten.
            dataList.remove(item);
        }
        otherModels.clear();
    }

    public void handleApiError(String message) {
        errorMessage = message;
        refreshing.setValue(false);
        // ERROR is shown only over an empty list; with rows present, only the spinner stops and
        // errorMessage is updated.
        if (dataList.isEmpty()) {
            status.setValue(Status.ERROR);
        }
    }

    @Override
    public void onLoadFinish(MvvmBaseModel model, List<T> data, PagingResult... pagingResult) {
        // A missing PagingResult, as from a non-paging model, counts as a first page, so the list
        // is replaced on every result.
        if (pagingResult == null || pagingResult.length == 0 || pagingResult[0] == null || pagingResult[0].isFirstPage) {
            dataList.clear();
            // dataList.clear already removed the top rows, so only the record of them is cleared
            // here.
            otherModels.clear();
            addOtherModelsDataAfterWholeListCleared();
        }
        if (data != null) {
            dataList.addAll(data);
        }
        refreshing.setValue(false);
        // EMPTY or SUCCESS depends on the whole list, top rows included, so an empty later page
        // over existing rows stays SUCCESS.
        status.setValue(dataList.isEmpty() ? Status.EMPTY : Status.SUCCESS);
    }

    @Override
    public void onLoadFail(MvvmBaseModel model, BaseBean errorBean, PagingResult... pagingResult) {
        // A missing bean or message shows as an empty text in the error tip.
        handleApiError(errorBean == null || errorBean.getMessage() == null ? "" : errorBean.getMessage());
    }
}
