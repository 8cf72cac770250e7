/*
 * The item's router and collection fields, plus three Compose states. A composable that reads a
 * state recomposes when a list screen changes it. Under structuralEqualityPolicy, setting an equal
 * value does not recompose.
 */
package cn.com.elrotor.mobile.base.customview;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;

/**
 * Base of every list item view model: the item's router, its video collection and the Compose
 * states the list screens set while scrolling and on lifecycle changes.
 */
public class BaseViewModel {
    public BaseRouter router;
    public String collection_id;
    public String collection_title;
    public String collection_url;
    public final MutableState<Boolean> isFirstVisibleItemInLazyColumn =
            SnapshotStateKt.mutableStateOf(false, SnapshotStateKt.structuralEqualityPolicy());
    public final MutableState<Boolean> isFirstCompletelyVisibleItemInLazyColumn =
            SnapshotStateKt.mutableStateOf(false, SnapshotStateKt.structuralEqualityPolicy());
    public final MutableState<ComposableStatus> composableStatus =
            SnapshotStateKt.mutableStateOf(ComposableStatus.ON_RESUMED, SnapshotStateKt.structuralEqualityPolicy());
}
