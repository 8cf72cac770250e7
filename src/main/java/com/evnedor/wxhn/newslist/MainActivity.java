/*
 * Hosts one news list fragment above the bottom news button. onCreate picks the fragment class
 * from the parsed NewsListParams and passes the same JSON to the fragment as an argument. The
 * button posts a refresh event on RxBus. The activity stays registered on RxBus for its lifetime
 * and restyles the button from update events.
 */
package com.evnedor.wxhn.newslist;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cn.com.elrotor.composebase.rxbus.RxBus;
import cn.com.elrotor.composebase.rxbus.Subscribe;
import cn.com.elrotor.mobile.base.util.GsonUtils;
import cn.com.elrotor.mobile.common.basicdata.welcome.WelcomeInstance;
import cn.com.elrotor.mobile.common.router.newslist.NewsListParams;
import cn.com.elrotor.mobile.common.router.newslist.NewsListStringType;
import cn.com.elrotor.mobile.common.rxbusevent.MainActivityBottomItemNewsButtonRefreshEvent;
import cn.com.elrotor.mobile.common.rxbusevent.MainActivityBottomItemNewsButtonUpdateEvent;

import com.evnedor.wxhn.newslist.compose.airefresh.ComposeAiRefreshNewsListFragment;
import com.evnedor.wxhn.newslist.compose.newslistwithbanner.ComposeNewsListWithBannerFragment;
import com.evnedor.wxhn.newslist.compose.toutiao.ComposeToutiaoNewsListFragment;

/**
 * The launcher: one news list for the NewsListParams JSON in the "NewsListFragmentParams" extra
 * (the default channel without one), above the bottom news button.
 */
public class MainActivity extends FragmentActivity {
    /**
     * Default parameters used when the launching intent carries no JSON: class "1" as the home
     * page and bottom news tab, with auto refresh and button updates turned on.
     */
    static final String DEFAULT_PARAMS = "{\"classId\":\"1\",\"title\":\"要闻\",\"columnName\":\"要闻\",\"isHomePage\":true,"
            + "\"isBottomNewsTab\":true,\"updateBottomNewsButton\":true,\"autoRefresh\":true}";
    private TextView newsButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        newsButton = findViewById(R.id.bottom_news_button);
        newsButton.setOnClickListener(v -> RxBus.getInstance().post(new MainActivityBottomItemNewsButtonRefreshEvent()));
        // Registering before the fragment is committed lets update events posted while commitNow
        // creates the fragment reach onNewsButtonUpdate.
        RxBus.getInstance().register(this);
        // After recreation the fragment manager restores the existing fragment, so a new one is
        // added only on first creation.
        if (savedInstanceState == null) {
            String json = getIntent().getStringExtra("NewsListFragmentParams");
            if (TextUtils.isEmpty(json)) {
                json = DEFAULT_PARAMS;
            }
            NewsListParams params = GsonUtils.fromLocalJson(json, NewsListParams.class);
            Fragment fragment;
            // The AI-refresh check comes first, so such a column gets that fragment even when its
            // type is PAGE; any other type gets the banner list.
            if (WelcomeInstance.getInstance().isAiRefreshColumn(params.classId)) {
                fragment = new ComposeAiRefreshNewsListFragment();
            } else if (NewsListStringType.PAGE.value.equalsIgnoreCase(params.type)) {
                fragment = new ComposeToutiaoNewsListFragment();
            } else {
                fragment = new ComposeNewsListWithBannerFragment();
            }
            Bundle arguments = new Bundle();
            arguments.putString("NewsListFragmentParams", json);
            fragment.setArguments(arguments);
            // commitNow attaches the fragment synchronously, before onCreate returns.
            getSupportFragmentManager().beginTransaction().add(R.id.news_list_container, fragment).commitNow();
        }
    }

    /** "刷新" while the list is away from its top or has news to show, red when news is new. */
    @Subscribe
    public void onNewsButtonUpdate(MainActivityBottomItemNewsButtonUpdateEvent event) {
        newsButton.setText(event.showRefresh ? "刷新" : "新闻");
        // hasNewNews and showRefresh are independent, so either label can show in red.
        newsButton.setTextColor(event.hasNewNews ? Color.RED : Color.parseColor("#FF333333"));
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super stops update events from reaching the button of a destroyed
        // activity.
        RxBus.getInstance().unregister(this);
        super.onDestroy();
    }
}
