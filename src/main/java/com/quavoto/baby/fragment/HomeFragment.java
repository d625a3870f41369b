/*
 * Home screen showing a top bar with the date, the baby's details and a pager of six record-type
 * cards, plus reminder, knowledge-tip and news lists. Each list is filled by a server request
 * whose callback holds this fragment. initView creates the lists and adapters, then finds the
 * views; loadData uses both, so it must come later. Day stamps stored in preferences ("UpHomeUI",
 * "ApiUpdate") make onResume reload everything once per new day. The upHomePageKey flag triggers a
 * partial reload.
 */
package com.quavoto.baby.fragment;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lidroid.xutils.util.LogUtils;
import com.pixplicity.multiviewpager.MultiViewPager;
import com.quavoto.baby.R;
import com.quavoto.baby.activitys.MainActivity;
import com.quavoto.baby.adapter.KnowledgeGridAdapter;
import com.quavoto.baby.base.LazyFragment;
import com.quavoto.baby.config.AppConfig;
import com.quavoto.baby.core.ApiUrls;
import com.quavoto.baby.core.AppSession;
import com.quavoto.baby.core.HttpDialog;
import com.quavoto.baby.core.PrefKeys;
import com.quavoto.baby.request.BaseDataRequest;
import com.quavoto.baby.request.EditBabyRequest;
import com.quavoto.baby.request.GetRemindTitleOne;
import com.quavoto.baby.response.BabyKnowledge;
import com.quavoto.baby.response.GetKnowledgeTitle;
import com.quavoto.baby.response.NewsListOne;
import com.quavoto.baby.response.Operate;
import com.quavoto.baby.response.UserAndBabyInfoResponse;
import com.quavoto.baby.util.DateUtil;
import com.quavoto.baby.util.DensityUtils;
import com.quavoto.baby.util.GsonUtil;
import com.quavoto.baby.util.PrefsUtil;
import com.quavoto.baby.util.ZoomPageTransformer;
import com.quavoto.baby.widget.ListViewForScrollView;
import com.quavoto.baby.widget.NoScrollGridView;

import org.apache.commons.lang.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页
 * <p>
 * 包含：头部 提醒 ,提示 ,更多 ,新闻
 */

public class HomeFragment extends LazyFragment {

    MultiViewPager pager;
    /**
     * The six pager cards, one per record category, created in setupTopBar.
     */
    List<HomeTopItemFragment> pageItems;

    /**
     * Records scanned by computeLatestRecords to build the card summaries.
     */
    List<Operate> operates;
    /**
     * One summary string per card, indexed like the pager cards; an entry stays null when that
     * category has no record.
     */
    String[] latestRecords;
    TextView topTitle;

    ListView loveListView;
    /**
     * The three adapters hold the same list instances created in lazyLoad, so data must be added
     * to those lists rather than replacing them for the adapters to see it.
     */
    ArrayAdapter<GetRemindTitleOne> careAdapter;
    List<GetRemindTitleOne> careItems;


    NoScrollGridView typeGridView;
    KnowledgeGridAdapter knowledgeAdapter;
    ArrayList<BabyKnowledge> knowledgeList;
    GetKnowledgeTitle knowledgeTitle;


    ListViewForScrollView newsListView;
    ArrayAdapter<NewsListOne> newsAdapter;
    List<NewsListOne> newsItems;


    public String tag = this.getClass().getSimpleName();

    @Override
    protected void loadData() {
        // Stamps today so checkHomeRefresh in onResume does not repeat this full load on the same
        // day.
        PrefsUtil.putString(getActivity(), "UpHomeUI", DateUtil.todayDate());

        // setListeners and setupTopBar use views found in onFirstInvisible and pageItems created
        // in lazyLoad, so initView must have run first.
        loadBaseData();
        setListeners();
        setupTopBar();
        loadBabyInfo();
        loadReminders();
        loadTips();
        loadNews();
        // -1 tells RecordResponseCallback this is a full load; onResume passes 0 instead.
        loadTodayRecords(-1);
    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onInvisible() {

    }

    @Override
    protected View getLoadingView() {
        return null;
    }

    @Override
    protected void initView() {
        // lazyLoad only creates the lists and adapters, and onFirstInvisible only finds the views.
        // The requests and wiring wait for loadData.
        lazyLoad();
        onFirstInvisible();


    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_layout;
    }

    public void lazyLoad() {
        AppSession.getInstance().initPush(getActivity());

        String lastUpdateTime = PrefsUtil.getString(getActivity(), "ApiUpdate");
        // With no stored "ApiUpdate" stamp, nothing is refreshed here. Only a stamp from an
        // earlier day triggers fetching the API list and reloading base data.
        if (lastUpdateTime != null) {
            if (!lastUpdateTime.equals(DateUtil.todayDate())) {
                // The new stamp is written before fetching, so this refresh runs at most once a
                // day, whatever the fetch result.
                PrefsUtil.putString(getActivity(), "ApiUpdate", DateUtil.todayDate());
                String apiUrl = AppConfig.getInstance().getProperty(getActivity(), PrefKeys.apiUrlKey);
                LogUtils.e("刷新接口" + apiUrl);
                AppSession.getInstance().fetchApiList(getActivity(), apiUrl);
                loadBaseData();
            }
        }

        // Six slots, one per pager card.
        latestRecords = new String[6];
        operates = new ArrayList<Operate>();
        pageItems = new ArrayList<HomeTopItemFragment>();
        careItems = new ArrayList<GetRemindTitleOne>();
        newsItems = new ArrayList<NewsListOne>();
        knowledgeList = new ArrayList<BabyKnowledge>();

        knowledgeAdapter = new KnowledgeGridAdapter(getActivity(), knowledgeList);
        // Each adapter wraps its list by reference, which is why these lists are created before
        // the adapters.
        careAdapter = new CareItemAdapter(this, getActivity(), R.layout.fragment_home_care_item, careItems);
        newsAdapter = new HomeNewsAdapter(this, getActivity(), R.layout.fragment_home_news_item, newsItems);


    }

    public void onFirstInvisible() {

        pager = (MultiViewPager) rootView.findViewById(R.id.pager);
        topTitle = (TextView) rootView.findViewById(R.id.top_title);

        typeGridView = (NoScrollGridView) rootView.findViewById(R.id.gridview_type);
        newsListView = (ListViewForScrollView) rootView.findViewById(R.id.news_listview);
        loveListView = (ListViewForScrollView) rootView.findViewById(R.id.love_listview);

    }

    public void setListeners() {
        typeGridView.setOnItemClickListener(new KnowledgeItemClickListener(this));

        loveListView.setOnItemClickListener(new RemindItemClickListener(this));
        newsListView.setOnItemClickListener(new HomeNewsItemClickListener(this));

        rootView.findViewById(R.id.knowl_more).setOnClickListener(new KnowledgeMoreClickListener(this));

        //更多
    }

    public void setupTopBar() {
        ((TextView) rootView.findViewById(R.id.top_date)).setText(DateUtil.formatDate(new Date(), "yyyy年MM月dd日") + " 星期" + DateUtil.weekdayName(new Date()));

        ImageView bgView = (ImageView) rootView.findViewById(R.id.img_bg);
        RelativeLayout.LayoutParams pagerParams = (RelativeLayout.LayoutParams) pager.getLayoutParams();
        // The pager is one fifth of the screen width tall; a 1080 px wide screen gives 216 px.
        pagerParams.height = DensityUtils.getScreenWidth(getActivity()) / 5;
        pager.setLayoutParams(pagerParams);
        pager.setPageTransformer(true, new ZoomPageTransformer());

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rootView.findViewById(R.id.home_top_layout).getLayoutParams();
        // The top block is 160 dp in pixels plus the pager height. At density 3 that is 480 + 216
        // = 696 px.
        layoutParams.height = DensityUtils.dpToPx(getActivity(), 160) + pagerParams.height;

        // The background is center-cropped to screen width by the top-block height plus the
        // status-bar height.
        Glide.with(this).load(Integer.valueOf(R.drawable.home_top_bg)).centerCrop().override(DensityUtils.getScreenWidth(getActivity()), layoutParams.height + DensityUtils.getStatusBarHeight(getActivity())).into(bgView);
        rootView.findViewById(R.id.home_top_layout).setLayoutParams(layoutParams);

        // This order fixes card indexes 0 to 5, which computeLatestRecords relies on when it maps
        // record types to slots.
        int[] item_res = {
                R.drawable.record_weinai,
                R.drawable.record_fushi,
                R.drawable.record_paixie,
                R.drawable.record_xizhao,
                R.drawable.record_sleep,
                R.drawable.record_huodong
        };
        for (int i = 0; i < item_res.length; i++) {
            // Each card gets its index and its drawable.
            pageItems.add(HomeTopItemFragment.newInstance(i, item_res[i]));
        }

        // The adapter is built on the activity's fragment manager and reads pages from this
        // fragment.
        RecordPagerAdapter recordPagerAdapter = new RecordPagerAdapter(this, this.getActivity().getSupportFragmentManager());
        pager.setAdapter(recordPagerAdapter);


        pager.setOnPageChangeListener(new RecordPageChangeListener(this));
    }

    /**
     * targetPage is passed to RecordResponseCallback: -1 on a full load, 0 from the onResume
     * refresh.
     */
    public void loadTodayRecords(int targetPage) {
        // The request body is the stored baby id serialized as JSON under the "json" key.
        Map<String, String> params = new HashMap<String, String>();
        EditBabyRequest editBabyRequest = new EditBabyRequest();
        editBabyRequest.setBabyid(PrefsUtil.getString(getActivity(), PrefKeys.babyIdKey));
        params.put("json", GsonUtil.toJson(editBabyRequest));
        HttpDialog httpDialog = new HttpDialog(getActivity());
        httpDialog.get(false, ApiUrls.findRecordByTypeUrl(), params, new RecordResponseCallback(this, targetPage));
    }


    public void computeLatestRecords() {

        // Cleared on every call so a category with no record is left null.
        latestRecords = new String[6];
        // compare holds the newest begin time seen so far. latestIndex is not reset here, so if no
        // record qualifies it keeps its earlier value.
        long compare = 0;
        for (int i = 0; i < operates.size(); i++) {
            Operate operate = operates.get(i);
            String type = operate.getOperatetype();

            // Records without a begin time are skipped. The rest must parse as "yyyy-MM-dd
            // HH:mm:ss".
            if (StringUtils.isBlank(operate.getBegintime())) {
                continue;
            }
            long beginTime = DateUtil.parseDateWithFormat(operate.getBegintime(), "yyyy-MM-dd HH:mm:ss").getTime();
            // A begin time ending "08:30:00" with content "120ml" gives "08:30 120ml".
            String time = DateUtil.reformatDate(operate.getBegintime(), "yyyy-MM-dd HH:mm:ss", "HH:mm") + " " + operate.getContent();
            // 每类只保留第一条，latestIndex 记最新一条所在的类
            if ("1".equals(type) || "2".equals(type) || "3".equals(type)) {
                if (StringUtils.isBlank(latestRecords[0])) {
                    latestRecords[0] = time;
                    if (beginTime > compare) {
                        compare = beginTime;
                        latestIndex = 0;
                    }
                }
            } else if ("4".equals(type) || "5".equals(type)) {
                if (StringUtils.isBlank(latestRecords[1])) {
                    latestRecords[1] = time;
                    if (beginTime > compare) {
                        compare = beginTime;
                        latestIndex = 1;
                    }
                }
            } else if ("6".equals(type) || "7".equals(type)) {
                if (StringUtils.isBlank(latestRecords[2])) {
                    latestRecords[2] = time;
                    if (beginTime > compare) {
                        compare = beginTime;
                        latestIndex = 2;
                    }
                }
            } else if ("8".equals(type)) {
                if (StringUtils.isBlank(latestRecords[4])) {
                    latestRecords[4] = time;
                    if (beginTime > compare) {
                        compare = beginTime;
                        latestIndex = 4;
                    }
                }
            } else if ("9".equals(type)) {
                if (StringUtils.isBlank(latestRecords[3])) {
                    latestRecords[3] = time;
                    if (beginTime > compare) {
                        compare = beginTime;
                        latestIndex = 3;
                    }
                }
            } else if ("10".equals(type)) {
                if (StringUtils.isBlank(latestRecords[5])) {
                    latestRecords[5] = time;
                    if (beginTime > compare) {
                        compare = beginTime;
                        latestIndex = 5;
                    }
                }
            }
        }


    }

    public void loadBabyInfo() {

        // With no stored baby id, no request is sent and the baby details keep their current text.
        if (StringUtils.isNotBlank(PrefsUtil.getString(getActivity(), PrefKeys.babyIdKey))) {
            AppSession.getInstance().fetchUserAndBabyInfo(getActivity(), false, new HomeRefreshCallback(this));
        }

    }

    /**
     * Card index of the newest categorized record, written by computeLatestRecords.
     */
    int latestIndex = 0;

    public void refreshBabyInfo() {
        // Uses the response cached in AppSession; when it is null nothing changes on screen.
        UserAndBabyInfoResponse response = AppSession.getInstance().getUserAndBabyInfo();

        if (response != null) {
            ((MainActivity) getActivity()).refreshMimeFragment();

            if (StringUtils.isNotBlank(response.getBabyheight())) {
                ((TextView) rootView.findViewById(R.id.baby_height)).setText(response.getBabyheight() + "cm");
            }

            if (StringUtils.isNotBlank(response.getBabyweight())) {
                ((TextView) rootView.findViewById(R.id.baby_weight)).setText(response.getBabyweight() + "kg");
            }

            if (StringUtils.isNotBlank(response.getBabyname())) {
                ((TextView) rootView.findViewById(R.id.baby_name)).setText(response.getBabyname());
            }

            if (StringUtils.isNotBlank(response.getBabybirthday())) {
                ((TextView) rootView.findViewById(R.id.baby_birthday)).setText(DateUtil.babyAge(DateUtil.todayDate(), response.getBabybirthday()));
            }

            ImageView babyPic = (ImageView) rootView.findViewById(R.id.baby_pic);
            // A picture value that contains "null" anywhere is treated as missing, and the bundled
            // icon is shown instead.
            if (StringUtils.isNotBlank(response.getBabypic()) && !response.getBabypic().contains("null")) {
                AppSession.getInstance().displayDefaultImage(response.getBabypic(), babyPic);
            } else {
                Glide.with(this).load(Integer.valueOf(R.drawable.icon)).into(babyPic);
            }
        }

    }

    public void refreshBabyPic() {
        ImageView babyPic = (ImageView) rootView.findViewById(R.id.baby_pic);
        AppSession.getInstance().displayDefaultImage(null, babyPic);

    }


    public void loadReminders() {
        // Same request shape as loadTodayRecords: the stored baby id as JSON under "json".
        EditBabyRequest editBabyRequest = new EditBabyRequest();
        editBabyRequest.setBabyid(PrefsUtil.getString(getActivity(), PrefKeys.babyIdKey));

        Map<String, String> params = new HashMap<String, String>();
        params.put("json", GsonUtil.toJson(editBabyRequest));
        HttpDialog httpDialog = new HttpDialog(getActivity());
        httpDialog.get(false, ApiUrls.remindTitleUrl(), params, new RemindListCallback(this));
    }

    public void loadTips() {
        // Tips and news requests are sent without parameters.
        new HttpDialog(getActivity()).get(false, ApiUrls.knowledgeTitleUrl(), null, new KnowledgeListCallback(this));
    }

    public void loadNews() {
        new HttpDialog(getActivity()).get(false, ApiUrls.newsTitleUrl(), null, new NewsListCallback(this));
    }


    public void clearBabyInfo() {
        // Clears the card summaries and puts placeholder texts back into the baby fields.
        latestRecords = new String[6];
        topTitle.setText("暂无记录");

        ((TextView) rootView.findViewById(R.id.baby_height)).setText("");

        ((TextView) rootView.findViewById(R.id.baby_weight)).setText("");

        ((TextView) rootView.findViewById(R.id.baby_name)).setText("宝宝名字");

        ((TextView) rootView.findViewById(R.id.baby_birthday)).setText("宝宝年龄");

        ImageView babyPic = (ImageView) rootView.findViewById(R.id.baby_pic);
        Glide.with(this).load(Integer.valueOf(R.drawable.icon)).into(babyPic);

    }

    public void loadBaseData() {
        Map<String, String> params = new HashMap<>();
        BaseDataRequest baseDataRequest = new BaseDataRequest();
        params.put("json", GsonUtil.toJson(baseDataRequest));
        // The request is a BaseDataRequest serialized with its default field values.
        new HttpDialog(getActivity()).get(false, ApiUrls.babyBaseUrl(), params, new BaseResponseCallback(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs first so that on a new day the full reload happens before the flag-driven partial
        // reload below.
        checkHomeRefresh();

        String lastUpdateTime = PrefsUtil.getString(getActivity(), "ApiUpdate");
        // Same day-stamp check as in lazyLoad, but base data is not reloaded here.
        if (lastUpdateTime != null) {
            if (!lastUpdateTime.equals(DateUtil.todayDate())) {
                PrefsUtil.putString(getActivity(), "ApiUpdate", DateUtil.todayDate());
                String apiUrl = AppConfig.getInstance().getProperty(getActivity(), PrefKeys.apiUrlKey);
                AppSession.getInstance().fetchApiList(getActivity(), apiUrl);
            }
        }

        // The flag is cleared before reloading so one set flag causes one reload. News is not
        // reloaded, and records are requested with 0.
        if (PrefsUtil.getBoolean(getActivity(), PrefKeys.upHomePageKey)) {
            PrefsUtil.putBoolean(getActivity(), PrefKeys.upHomePageKey, false);
            loadBabyInfo();
            loadReminders();
            loadTips();
            loadTodayRecords(0);
            // isAdded keeps loadTodayCounts from being called on a second fragment that is not attached.
            if (((MainActivity) getActivity()).getRecordFragment().isAdded()) {
                ((MainActivity) getActivity()).getRecordFragment().loadTodayCounts();
            }
        }



    }

    /**
     * A missing "UpHomeUI" stamp also differs from today, so the first resume with no stamp does a
     * full reload.
     */
    public void checkHomeRefresh() {
        String date = PrefsUtil.getString(getActivity(), "UpHomeUI");
        if (!DateUtil.todayDate().equals(date)) {
            PrefsUtil.putString(getActivity(), "UpHomeUI", DateUtil.todayDate());
            loadBaseData();
            loadBabyInfo();
            loadReminders();
            loadTips();
            loadNews();
            loadTodayRecords(-1);
        }
    }


}//end class
