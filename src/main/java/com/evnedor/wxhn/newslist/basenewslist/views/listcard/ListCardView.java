/*
 * Renders a list card whose cards are split into pages of three, each page a RecyclerView added to
 * a flipper with in and out animations that then starts flipping. The model's type picks the
 * header behaviour: type 28 (the 24-hour hot card in the code's comments) and type 32 (the
 * current-city card) each get their own title, header child, more-links and click routes. Click
 * handlers navigate with ARouter, either to a web page for city selection or to a channel by
 * keyword, and report events through Monitor.
 */
package com.evnedor.wxhn.newslist.basenewslist.views.listcard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.elrotor.mobile.base.application.BaseApplication;
import cn.com.elrotor.mobile.base.customview.BaseViewModel;
import cn.com.elrotor.mobile.base.recyclerview.base.BaseNewsListItemView;
import cn.com.elrotor.mobile.common.livedata.ChangeCityColumnLiveData;
import cn.com.elrotor.mobile.wxhn.statistical.Monitor;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evnedor.wxhn.newslist.R;
import com.evnedor.wxhn.newslist.databinding.NewsListItemCardlistBinding;

import java.util.List;

@SuppressLint("ViewConstructor")
public class ListCardView extends BaseNewsListItemView<NewsListItemCardlistBinding, ListcardViewModel> {

    public ListCardView(Context context) {
        super(context);
    }

    @Override
    public void onRootClick(View view) {

    }

    /**
     * Builds one flipper page: a RecyclerView with a default vertical LinearLayoutManager and a
     * CardListRecyclerViewAdapter over the given slice of cards.
     */
    private RecyclerView createCardRecycler(List<BaseViewModel> viewModels) {
        RecyclerView recyclerView = new RecyclerView(getContext());
        recyclerView.setAdapter(new CardListRecyclerViewAdapter(viewModels));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        return recyclerView;
    }


    @Override
    public int setViewLayoutId() {
        return R.layout.news_list_item_cardlist;
    }

    @Override
    public void setDataToView(ListcardViewModel viewModel) {
        dataBinding.setModel(viewModel);

        // Clearing first keeps pages from piling up when the same view is bound again.
        dataBinding.cardFlipper.removeAllViews();
        dataBinding.cardFlipper.setInAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_bottom_in));
        dataBinding.cardFlipper.setOutAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_top_out));
        // With a null model or null cards no pages are added and flipping is not started.
        if (viewModel != null && viewModel.cards != null) {
            // 每三条为一页加入翻页器
            for (int i = 0; i * 3 < viewModel.cards.size(); i++) {
                // A full page needs three cards from i*3; otherwise the last page takes the
                // remainder, e.g. 7 cards give pages [0,3), [3,6) and [6,7). The subList slices
                // are views over the model's list, not copies.
                if (viewModel.cards.size() >= i * 3 + 3) {
                    dataBinding.cardFlipper.addView(createCardRecycler(viewModel.cards.subList(i * 3, i * 3 + 3)));
                } else {
                    dataBinding.cardFlipper.addView(createCardRecycler(viewModel.cards.subList(i * 3, viewModel.cards.size())));
                }
            }
            // Also runs for an empty cards list, in which case the flipper has no children.
            dataBinding.cardFlipper.startFlipping();
        }
        // Only the city card (type 32) reacts to title taps, opening the city-selection web page
        // for the current advice id; other types ignore them.
        dataBinding.titleView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 城市查询卡片。点击跳到选择城市页面
                if (v.getId() == R.id.title_view && ListCardView.this.viewModel.type == 32) {
                    String city = ChangeCityColumnLiveData.getAdviceId();
                    String url = "https://h5.newsservice.example/service/#/pages/rmt/citySelection?adviceid=" + city;
                    ARouter.getInstance().build("/social_sdk_library/web")
                            .withString("url", url)
                            .navigation();
                }
            }
        });

        dataBinding.locationView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Location taps do nothing unless BaseApplication.sIsXinhunan is set; navigation
                // happens before the event is tracked with the model's cityName.
                if (BaseApplication.sIsXinhunan) {
                    String city = ChangeCityColumnLiveData.getAdviceId();
                    String url = "https://h5.newsservice.example/service/#/pages/rmt/citySelection?adviceid=" + city;
                    ARouter.getInstance().build("/social_sdk_library/web")
                            .withString("url", url)
                            .navigation();

                    // 当前城市卡，点击“当前城市展现点击事件”
                    Monitor.getInstance().trackEventWithParams("city_card_location", Monitor.buildParams(new Pair<>("city_name", ListCardView.this.viewModel.cityName)));
                }
            }
        });

        dataBinding.moreView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Types other than 32 and 28 leave this link inert; the two types open different
                // channel keywords and log different events.
                if (ListCardView.this.viewModel.type == 32) {
                    ARouter.getInstance().build("/xhnnews/channel")
                            .withString("keyword", "hncity")
                            .navigation();

                    // 当前城市卡，点击“跳转城市更多精选页面展现量”
                    Monitor.getInstance().trackEvent("city_card_more");

                } else if (ListCardView.this.viewModel.type == 28) {
                    ARouter.getInstance().build("/xhnnews/channel")
                            .withString("keyword", "hour24")
                            .navigation();

                    // 24小时热卡，点击“跳转更多精选页面展现点击事件”
                    Monitor.getInstance().trackEvent("24hot_card_more");
                }
            }
        });

        dataBinding.hotMoreView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeats the type 28 branch of moreView, so both views lead to the same channel
                // and event.
                if (ListCardView.this.viewModel.type == 28) {
                    ARouter.getInstance().build("/xhnnews/channel")
                            .withString("keyword", "hour24")
                            .navigation();

                    // 24小时热卡，点击“跳转更多精选页面展现点击事件”
                    Monitor.getInstance().trackEvent("24hot_card_more");
                }
            }
        });

        // Type 28 switches to header child 1 with its background only when subtitle is empty; with
        // a subtitle the switcher keeps whatever child it already shows. These checks read the
        // inherited viewModel field, not the parameter.
        if (this.viewModel.type == 28) {
            if (TextUtils.isEmpty(this.viewModel.subtitle)) {
                dataBinding.switcher.setDisplayedChild(1);
                dataBinding.backgroundView.setBackgroundResource(R.mipmap.rewen);
            }
        }

        // The city card always shows header child 0, falling back to a fixed title when cityTitle
        // is empty.
        if (this.viewModel.type == 32) {
            dataBinding.switcher.setDisplayedChild(0);
            if (!TextUtils.isEmpty(this.viewModel.cityTitle)) {
                dataBinding.titleText.setText(this.viewModel.cityTitle);
            } else {
                dataBinding.titleText.setText("市州精选");
            }
        }
    }
}
