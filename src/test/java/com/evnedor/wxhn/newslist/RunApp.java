/*
 * Runs MainActivity under Robolectric, waits for its news list to settle, then taps the bottom
 * news button and reports how the list and the bus reacted. Control runs from run() through
 * idle(), which pumps the main looper and draws the shared window, and through waitUntilLoaded(),
 * which polls the list view model until it has stayed quiet. printRows() and title() read the rows
 * through reflection, and field() climbs class hierarchies for them. The static window must be set
 * before idle() can draw anything.
 */
package com.evnedor.wxhn.newslist;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.compose.foundation.lazy.LazyListItemInfo;
import androidx.compose.foundation.lazy.LazyListState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import cn.com.elrotor.composebase.rxbus.RxBus;
import cn.com.elrotor.composebase.rxbus.Subscribe;
import cn.com.elrotor.mobile.base.customview.BaseViewModel;
import cn.com.elrotor.mobile.base.mvvm.viewmodel.MvvmBaseComposableModel;
import cn.com.elrotor.mobile.base.util.GsonUtils;
import cn.com.elrotor.mobile.common.basicdata.welcome.WelcomeInstance;
import cn.com.elrotor.mobile.common.router.newslist.NewsListParams;
import cn.com.elrotor.mobile.common.rxbusevent.MainActivityBottomItemNewsButtonRefreshEvent;
import cn.com.elrotor.mobile.common.rxbusevent.MainActivityBottomItemNewsButtonUpdateEvent;

import com.evnedor.wxhn.newslist.compose.basenewslist.BaseNewsListFragment;

/**
 * The run (not a test; stubs/run.sh starts it against the news server stand-in): launches the
 * Application and MainActivity for -Dnews.params (NewsListParams JSON; MainActivity's default channel
 * without it), waits until the list has loaded, prints its rows, taps the bottom news button once,
 * prints what happened and saves target/screenshot.png. Base URL: -Dnews.server.url.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
@SuppressWarnings("unchecked")
public class RunApp {
    /** Records what the bus carries while the run watches. */
    public static class BusWatcher {
        @Subscribe
        public void onRefresh(MainActivityBottomItemNewsButtonRefreshEvent event) {
            System.out.println("  bus: MainActivityBottomItemNewsButtonRefreshEvent posted");
        }

        @Subscribe
        public void onUpdate(MainActivityBottomItemNewsButtonUpdateEvent event) {
            // Prints both flags of the update event, so the tap's effect on the button can be read
            // from the output.
            System.out.println("  bus: MainActivityBottomItemNewsButtonUpdateEvent(showRefresh=" + event.showRefresh + ", hasNewNews=" + event.hasNewNews + ")");
        }
    }

    @Test
    public void run() throws Exception {
        // The empty default means no params: nothing goes into the intent and the activity falls
        // back to its default channel.
        String json = System.getProperty("news.params", "");
        System.out.println("news server: " + System.getProperty("news.server.url") + "  params: " + (TextUtils.isEmpty(json) ? "(MainActivity's default channel)" : json));
        Intent intent = new Intent(Intent.ACTION_MAIN);
        if (!TextUtils.isEmpty(json)) {
            intent.putExtra("NewsListFragmentParams", json);
            // The JSON is parsed here only to read aiRefreshFlag and classId; the activity
            // receives the raw string through the extra.
            NewsListParams params = GsonUtils.fromLocalJson(json, NewsListParams.class);
            if (params.aiRefreshFlag) { // the AI-refresh columns normally come with the start-up (welcome) data
                // This is set before the activity is built, so the column id is already present
                // while setup() creates the fragment.
                WelcomeInstance.getInstance().setAiRefreshColumnIds(List.of(params.classId));
            }
        }
        // setup() takes the activity through create, start, resume and becoming visible, so the
        // fragment exists when this returns.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        window = activity.getWindow().getDecorView();
        // If the container holds another fragment the cast fails, and if it is empty the next line
        // fails with a null pointer.
        BaseNewsListFragment<?> fragment = (BaseNewsListFragment<?>) activity.getSupportFragmentManager().findFragmentById(R.id.news_list_container);
        System.out.println("fragment: " + fragment.getClass().getSimpleName());
        // getDeclaredMethod searches BaseNewsListFragment itself, not its subclasses, and
        // setAccessible lets a non-public getter be called.
        Method getViewModel = BaseNewsListFragment.class.getDeclaredMethod("getViewModel");
        getViewModel.setAccessible(true);
        MvvmBaseComposableModel<BaseViewModel> viewModel = (MvvmBaseComposableModel<BaseViewModel>) getViewModel.invoke(fragment);
        waitUntilLoaded(viewModel);
        printRows(viewModel);

        TextView button = activity.findViewById(R.id.bottom_news_button);
        // This row is compared by identity after the tap, and a list rebuilt from a fresh response
        // has new row objects even when the content is unchanged.
        BaseViewModel firstBefore = viewModel.dataList.isEmpty() ? null : viewModel.dataList.get(0);
        // The watcher is registered only after the first load, so the printed bus events are the
        // ones that follow the tap.
        RxBus.getInstance().register(new BusWatcher());
        System.out.println("tap the bottom news button (text \"" + button.getText() + "\")");
        button.performClick();
        boolean refreshing = false;
        // This polls up to 40 rounds of at least 50 ms for a refresh to start. A short refresh
        // could end before waitUntilLoaded looks, so this catches it while it runs.
        for (int i = 0; i < 40 && !refreshing; i++) {
            idle();
            refreshing = viewModel.isRefreshing() || (viewModel.getModel() != null && viewModel.getModel().isLoading());
        }
        waitUntilLoaded(viewModel);
        BaseViewModel firstAfter = viewModel.dataList.isEmpty() ? null : viewModel.dataList.get(0);
        // The list counts as refreshed if a load was seen running or the first row is a different
        // object. A list that is empty both before and after gives null == null.
        System.out.println("  list " + (refreshing || firstAfter != firstBefore ? "refreshed from the server" : "not refreshed")
                + ": status " + viewModel.getStatus() + ", " + viewModel.dataList.size() + " rows, button text \"" + button.getText() + "\"");
        printRows(viewModel);
        for (int i = 0; i < 40; i++) {
            idle(); // pictures arrive
        }
        screenshot(activity.getWindow().getDecorView(), new File("target/screenshot.png"));
    }

    /** The shown window, drawn at each idle: Compose lays a changed list out again only when drawn. */
    private static View window;

    /**
     * Each round runs the looper's due tasks, then draws the window so Compose lays changes out.
     * The sleep gives network and image threads time to post work for the next round.
     */
    private static void idle() throws InterruptedException {
        ShadowLooper.idleMainLooper();
        // Drawing is skipped until the window has a width, since Bitmap.createBitmap rejects a
        // zero size.
        if (window != null && window.getWidth() > 0) {
            window.draw(new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888)));
        }
        Thread.sleep(50);
    }

    /** Idles the main looper until the model has stopped loading (at most 30 s). */
    private static void waitUntilLoaded(MvvmBaseComposableModel<BaseViewModel> viewModel) throws InterruptedException {
        // The deadline is wall-clock time. On timeout the method still returns and only prints the
        // status, so a slow load does not fail the run.
        long end = System.currentTimeMillis() + 30_000;
        // Ten quiet rounds in a row, at least half a second, end the wait. Any busy round resets
        // the count, so a second load that starts just after the first is still awaited.
        int quiet = 0;
        while (System.currentTimeMillis() < end && quiet < 10) {
            idle();
            // A model that has not been created yet also counts as busy.
            boolean busy = viewModel.getStatus() == MvvmBaseComposableModel.Status.LOADING || viewModel.isRefreshing()
                    || viewModel.getModel() == null || viewModel.getModel().isLoading();
            quiet = busy ? 0 : quiet + 1;
        }
        System.out.println("list status: " + viewModel.getStatus() + (TextUtils.isEmpty(viewModel.errorMessage) ? "" : " (" + viewModel.errorMessage + ")"));
    }

    private static void printRows(MvvmBaseComposableModel<BaseViewModel> viewModel) throws Exception {
        Set<Integer> visible = new HashSet<>();
        // getMethod finds public methods only and throws NoSuchMethodException when the class has
        // no getLazyListState. A null state leaves every row unmarked.
        LazyListState state = (LazyListState) viewModel.getClass().getMethod("getLazyListState").invoke(viewModel);
        if (state != null) {
            // Only items placed in Compose's last layout appear here, which is why idle() draws
            // before rows are printed.
            for (LazyListItemInfo info : state.getLayoutInfo().getVisibleItemsInfo()) {
                visible.add(info.getIndex());
            }
        }
        System.out.println("rows (" + viewModel.dataList.size() + ", * = on screen):");
        for (int i = 0; i < viewModel.dataList.size(); i++) {
            BaseViewModel row = viewModel.dataList.get(i);
            System.out.println(String.format("  %s%2d %-45s %s", visible.contains(i) ? "*" : " ", i, row.getClass().getSimpleName(), title(row)));
        }
    }

    /** The row's title: getTitle(), a title field, its router's title, an inner view model's title, or its entries' count. */
    private static String title(BaseViewModel row) throws Exception {
        Object title = null;
        try {
            // A public getTitle() wins. Only a class without one has a field named title read,
            // from the class or any superclass.
            title = row.getClass().getMethod("getTitle").invoke(row);
        } catch (NoSuchMethodException e) {
            title = field(row, "title");
        }
        if ((title == null || title.toString().isEmpty()) && row.router != null) {
            title = row.router.title;
        }
        // The search climbs to, but not including, BaseViewModel. Within one class every field is
        // checked, so a later match replaces an earlier one. The climb stops at the first class
        // that yields a non-empty title.
        for (Class<?> c = row.getClass(); (title == null || title.toString().isEmpty()) && c != BaseViewModel.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                Object value = field(row, field.getName());
                if (value instanceof BaseViewModel) {
                    title = title((BaseViewModel) value);
                } else if (value instanceof List && !((List<?>) value).isEmpty()) {
                    // A non-empty list gives its size and field name; for example, a field items
                    // holding three entries prints as (3 items).
                    title = "(" + ((List<?>) value).size() + " " + field.getName() + ")";
                }
            }
        }
        // Newlines become spaces so each row stays on one printed line, and a missing title prints
        // as an empty string.
        return title == null ? "" : title.toString().replace('\n', ' ');
    }

    private static Object field(Object object, String name) throws IllegalAccessException {
        // The walk goes from the object's class up through Object. A null result means either no
        // such field or a null value.
        for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(object);
            } catch (NoSuchFieldException ignored) {
            }
        }
        return null;
    }

    private static void screenshot(View root, File file) throws Exception {
        // The bitmap takes the view's current size, so a view that has not been laid out makes
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // This creates the target folder relative to the working directory if it is missing.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file.getAbsolutePath() + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
    }
}
