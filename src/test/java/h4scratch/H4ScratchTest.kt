package h4scratch

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.com.elrotor.mobile.base.customview.BaseRouter
import cn.com.elrotor.mobile.base.customview.NewsType
import cn.com.elrotor.mobile.common.beans.Witness
import com.alibaba.android.arouter.launcher.ARouter
import com.evnedor.wxhn.newslist.basenewslist.views.duanshipin.DuanShiPinView
import com.evnedor.wxhn.newslist.basenewslist.views.duanshipin.DuanShiPinViewModel
import com.evnedor.wxhn.newslist.basenewslist.views.jingxuan.JingXuanView
import com.evnedor.wxhn.newslist.basenewslist.views.jingxuan.JingXuanViewModel
import com.evnedor.wxhn.newslist.basenewslist.views.jingxuansmall.JingXuanSmallView
import com.evnedor.wxhn.newslist.basenewslist.views.jingxuansmall.JingXuanSmallViewModel
import com.evnedor.wxhn.newslist.basenewslist.views.jingxuanvertical.JingXuanVerticalView
import com.evnedor.wxhn.newslist.basenewslist.views.jingxuanvertical.JingXuanVerticalViewModel
import com.evnedor.wxhn.newslist.basenewslist.views.zhuanti.adapter.viewmodel.ZhuantiTextViewModel
import com.evnedor.wxhn.newslist.basenewslist.views.zhuanti.duotuhenghua.ZhuantiMultiplePictureHorizontalScrollView
import com.evnedor.wxhn.newslist.basenewslist.views.zhuanti.duotuhenghua.ZhuantiMultiplePictureHorizontalScrollViewModel
import com.evnedor.wxhn.newslist.basenewslist.views.zhuanti.shijianzhou.ZhuantiTimeLineView
import com.evnedor.wxhn.newslist.basenewslist.views.zhuanti.shijianzhou.ZhuantiTimeLineViewModel
import com.evnedor.wxhn.newslist.basenewslist.views.zhuanti.wenzhangdatu.ZhuantiArticalBigPicView
import com.evnedor.wxhn.newslist.basenewslist.views.zhuanti.wenzhangdatu.ZhuantiArticalBigPicViewModel
import com.evnedor.wxhn.newslist.basenewslist.views.zhuanti.wenzhangkapian.ZhuantiArticalCardView
import com.evnedor.wxhn.newslist.basenewslist.views.zhuanti.wenzhangkapian.ZhuantiArticalCardViewModel
import com.evnedor.wxhn.newslist.basenewslist.views.zhuanti.zhuantidatu.ZhuantiBigPicView
import com.evnedor.wxhn.newslist.basenewslist.views.zhuanti.zhuantidatu.ZhuantiBigPicViewModel
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class H4ScratchTest {
    private fun texts(v: View, out: MutableList<String> = ArrayList()): List<String> {
        if (v is TextView && v.visibility == View.VISIBLE && v.text.isNotEmpty()) out.add(v.text.toString())
        if (v is ViewGroup) for (i in 0 until v.childCount) texts(v.getChildAt(i), out)
        return out
    }
    private fun rows(n: Int) = (1..n).map { i -> ZhuantiTextViewModel().apply { title.append("row$i"); tid = "t$i"; picture_url = "http://x/$i.jpg"; publish_time = 1000L; router = BaseRouter().apply { newsId = "t$i"; url = "http://u/$i" } } }
    private fun item(i: Int) = JingXuanViewModel.JingXuanItemViewModel().apply { setNewsId("n$i"); setTagTitle(android.text.SpannableStringBuilder("item$i")); setPic("http://p/$i"); setNewsType(if (i == 1) NewsType.VERTICAL_VIDEO else NewsType.NORMAL); router = BaseRouter() }

    @Test
    fun views() {
        try { ARouter.init(RuntimeEnvironment.getApplication()) } catch (e: Throwable) {}
        val act = Robolectric.buildActivity(Activity::class.java).setup().get()
        val root = FrameLayout(act); act.setContentView(root)
        fun show(v: View, name: String) { root.removeAllViews(); root.addView(v); v.measure(1080, 5000); v.layout(0,0,1080,5000); ShadowLooper.idleMainLooper(); println("H4 $name: " + texts(v)) }
        ZhuantiBigPicView(act, false).apply { setData(ZhuantiBigPicViewModel().apply { title.append("BigPic"); getTopic().news.addAll(rows(2)); router = BaseRouter() }); show(this, "bigpic"); findViewById<View>(com.evnedor.wxhn.newslist.R.id.topic_entry).performClick() }
        ZhuantiArticalCardView(act, false).apply { setData(ZhuantiArticalCardViewModel().apply { title.append("Card"); getTopic().news.addAll(rows(2)); getTopic().count = 7; router = BaseRouter() }); show(this, "card"); performClick() }
        ZhuantiArticalBigPicView(act, false).apply { setData(ZhuantiArticalBigPicViewModel().apply { title.append("ABig"); picture_title = "pt"; getTopic().news.addAll(rows(2)); router = BaseRouter() }); show(this, "abig") }
        ZhuantiTimeLineView(act, false).apply { setData(ZhuantiTimeLineViewModel().apply { title.append("TL"); getTopic().news.addAll(rows(3)); router = BaseRouter() }); show(this, "timeline") }
        ZhuantiMultiplePictureHorizontalScrollView(act, false).apply { setData(ZhuantiMultiplePictureHorizontalScrollViewModel().apply { title.append("Hor"); getTopic().news.addAll(rows(3)); router = BaseRouter() }); show(this, "hor") }
        JingXuanView(act).apply { setData(JingXuanViewModel().apply { getTitle().append("JX"); subTitle = "sub"; setItems(listOf(item(1), item(2))) }); show(this, "jx") }
        JingXuanSmallView(act).apply { setData(JingXuanSmallViewModel().apply { getTitle().append("JXS"); setItems(listOf(item(1), item(2))) }); show(this, "jxs"); ((findViewById<RecyclerView>(com.evnedor.wxhn.newslist.R.id.recycler_view)).getChildAt(0)).performClick() }
        JingXuanVerticalView(act).apply { setData(JingXuanVerticalViewModel().apply { getTitle().append("JXV"); setItems(listOf(item(1), item(2))) }); show(this, "jxv") }
        DuanShiPinView(act).apply { setData(DuanShiPinViewModel().apply { setTitle("DSP"); id = "9"; datas.add(Witness().apply { title = "w1"; picture = "p" }) }); show(this, "dsp"); findViewById<View>(com.evnedor.wxhn.newslist.R.id.header_view).performClick() }
    }
}
