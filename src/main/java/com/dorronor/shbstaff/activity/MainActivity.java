/*
 * Hosts the staff home screen: a three-page order pager under a tab indicator, a side drawer with
 * management links and user details, and banners for lost network, assigned and transferred
 * orders, and rewards. initView binds the views, registers with EventBus and builds the tab
 * navigator; initData then sets up the toolbar, drawer, management list and pager on those bound
 * views and runs a first update check. The account is fetched again on each resume and on several
 * bus events. Each successful response is kept in data and drives initAccount, the order-request
 * service and the reward icon. Tagged bus subscribers update the tab badges, the no-network banner
 * and the service state.
 */
package com.dorronor.shbstaff.activity;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dorronor.shbstaff.R;
import com.dorronor.shbstaff.adapter.IndicatorAdapter;
import com.dorronor.shbstaff.adapter.IndicatorEntry;
import com.dorronor.shbstaff.adapter.ManagerItemAdapter;
import com.dorronor.shbstaff.fragment.Assign;
import com.dorronor.shbstaff.fragment.Transfer;
import com.dorronor.shbstaff.fragment.WaitComplete;
import com.dorronor.shbstaff.fragment.WaitProcess;
import com.dorronor.shbstaff.fragment.WaitReceive;
import com.dorronor.shbstaff.listener.HttpRequestCallback;
import com.dorronor.shbstaff.model.Api;
import com.dorronor.shbstaff.model.Data;
import com.dorronor.shbstaff.model.Global;
import com.dorronor.shbstaff.model.StaffResponse;
import com.dorronor.shbstaff.service.RequestOrderService;
import com.dorronor.shbstaff.utils.HttpUtils;
import com.dorronor.shbstaff.utils.JumpToUtils;
import com.dorronor.shbstaff.utils.PermissionsUtils;
import com.dorronor.shbstaff.utils.ToastUtil;
import com.dorronor.shbstaff.utils.Utils;
import com.dorronor.shbstaff.widget.BadgeTextView;
import com.dorronor.shbstaff.widget.BaseApplication;
import com.dorronor.shbstaff.widget.CallDialog;
import com.dorronor.shbstaff.widget.GlideCircleTransform;
import com.orhanobut.hawk.Hawk;

import ezy.assist.compat.SettingsCompat;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends CheckPermissionsActivity implements View.OnClickListener{

    @BindView(R.id.tv_history_order)
    TextView tvHistoryOrder;

    @BindView(R.id.main_toolbar)
    Toolbar mainToolbar;
    @BindView(R.id.main_viewpager)
    ViewPager mainViewpager;
    @BindView(R.id.main_drawerlayout)
    DrawerLayout mainDrawerlayout;
    /**
     * Links the drawer to the toolbar's home button. It is created in initData once mainToolbar
     * and mainDrawerlayout are bound.
     */
    ActionBarDrawerToggle mToggle;

    @BindView(R.id.manager_list)
    RecyclerView managerList;
    FragmentManager fragmentManager;
    FragmentPagerAdapter pagerAdapter;
    LinearLayoutManager layoutManager;
    @BindView(R.id.head)
    ImageView head;
    @BindView(R.id.user_phone)
    TextView userPhone;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.user_layout)
    RelativeLayout userLayout;
    @BindView(R.id.no_net)
    LinearLayout noNet;
    @BindView(R.id.is_verify)
    TextView goVerify;
    @BindView(R.id.tv_type)
    TextView tv_type;
    /**
     * Intent for RequestOrderService, built in initData. The same intent is used to start the
     * service from requestAccount and to start or stop it from the request_new_order subscriber.
     */
    Intent requestOrderServiceI;
    ManagerItemAdapter managerAdapter;
    /**
     * The three pager pages, in the same order as the indicator entries: waiting to grab, waiting
     * to deliver, waiting to complete.
     */
    List<Fragment> fragments = new ArrayList<>();
    @BindView(R.id.mi_indicator)
    MagicIndicator miIndicator;
    @BindView(R.id.tv_assigned)
    TextView tvAssigned;
    @BindView(R.id.tv_transfer)
    TextView tvTransfer;

    @BindView(R.id.iv_reward)
    ImageView ivReward;

    /**
     * The three badges are looked up by findViewById in initView rather than through Butter Knife.
     * Each is updated by its own tagged subscriber.
     */
    BadgeTextView mReceivingBadge;
    BadgeTextView mPendingBadge;
    BadgeTextView mCompleteBadge;

    /**
     * managerTitle and managerIcon are parallel lists. Entry i of each feeds drawer row i, which
     * the click switch maps to case i + 1.
     */
    List<String> managerTitle = new ArrayList<>();
    List<Integer> managerIcon = new ArrayList<>();

    /**
     * Set in initView to the live activity, so other code can reach it through the static field.
     */
    public static MainActivity instance;
    /**
     * The last account payload whose error was "0". It stays null until the first successful
     * requestAccount response.
     */
    Data data;

    /**
     * A message with what == 1 triggers an account refresh. Any other message code is ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                requestAccount();
            }

        }
    };

    private CallDialog dialog;
    public static final String INTENT_PARAM_IS_TO_DETAIL = "isToDetail";
    public static final String INTENT_PARAM_ORDER_FROM = "orderFrom";
    public static final String INTENT_PARAM_ORDER_ID = "orderID";

    /**
     * Reads every installed package's name into a list and checks whether packageName is among
     * them. A null package list yields false.
     */
    public static boolean isAvailable(Context context, String packageName) {
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        List<String> pName = new ArrayList<String>();
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                pName.add(pn);
            }
        }
        return pName.contains(packageName);
    }

    //=========================跳转到订单详情界面===========================

    public static Intent getToOrderDetailIntent(Context context, String orderId, String orderFrom){
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(INTENT_PARAM_IS_TO_DETAIL, true);
        intent.putExtra(INTENT_PARAM_ORDER_ID, orderId);
        intent.putExtra(INTENT_PARAM_ORDER_FROM, orderFrom);
        return intent;
    }

    /**
     * Returns at once unless the detail flag is true. Sources "0" and "waimai" both open
     * OrderDetailActivity, with the order id passed as order_id.
     */
    private void checkAndToOrderDetail(Intent intent){
        if (!intent.getBooleanExtra(INTENT_PARAM_IS_TO_DETAIL, false)){
            return;
        }
        String orderFrom = intent.getStringExtra(INTENT_PARAM_ORDER_FROM);
        String orderID = intent.getStringExtra(INTENT_PARAM_ORDER_ID);
        Intent intentToDetail = null;
        if ("0".equals(orderFrom)){
             intentToDetail = new Intent(this, OrderDetailActivity.class);
        }else if("waimai".equals(orderFrom)){
            intentToDetail = new Intent(this, OrderDetailActivity.class);
        }
        intentToDetail.putExtra("order_id", orderID);
        startActivity(intentToDetail);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches the account every time the screen comes to the front, so the drawer, service
        // state and reward icon follow the server.
        requestAccount();
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_main);
        // Must run before any use of the annotated fields, including everything in initData.
        ButterKnife.bind(this);
        mReceivingBadge = findViewById(R.id.receiving_badge);
        mPendingBadge = findViewById(R.id.pending_badge);
        mCompleteBadge = findViewById(R.id.complete_badge);
        instance = this;
        // Registration lets the Subscriber methods below receive bus events. onDestroy unregisters
        // it.
        EventBus.getDefault().register(this);
        // Handles an order-detail intent that started the activity. Later intents arrive through
        // onNewIntent instead.
        checkAndToOrderDetail(getIntent());
        tvAssigned.setOnClickListener(v -> startActivity(OrderListActivity.Companion.buildIntent(this, new Assign())));
        tvTransfer.setOnClickListener(v -> startActivity(OrderListActivity.Companion.buildIntent(this, new Transfer())));
        initNavigator();
        mustGivePermission();
    }

    private IndicatorAdapter indicatorAdapter;
    private ArrayList<IndicatorEntry> mIndicatorEntryList = new ArrayList<>();
    /**
     * Creates three tabs with a count of "0". Selecting a tab moves the pager to that index, and
     * ViewPagerHelper.bind keeps the indicator following pager swipes. Adjust mode spreads the
     * tabs across the bar's width.
     */
    private void initNavigator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        indicatorAdapter = new IndicatorAdapter();
        mIndicatorEntryList.add(new IndicatorEntry("待抢单", "0"));
        mIndicatorEntryList.add(new IndicatorEntry("待取送", "0"));
        mIndicatorEntryList.add(new IndicatorEntry("待完成", "0"));
        indicatorAdapter.setData(mIndicatorEntryList);
        indicatorAdapter.setOnTabSelectListener(integer -> {
            mainViewpager.setCurrentItem(integer);
            return Unit.INSTANCE;
        });
        commonNavigator.setAdapter(indicatorAdapter);
        commonNavigator.setAdjustMode(true);
        miIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(miIndicator, mainViewpager);
    }

    /**
     * Indexes 0 to 2 must match the tab order set up in initNavigator. For example, a map with
     * assign "3" and transfer "0" shows tvAssigned with the count 3 and hides tvTransfer.
     */
    public void onCountChange(HashMap<String, String> map){
        mIndicatorEntryList.get(0).setCount(map.get("wait_qiang"));
        mIndicatorEntryList.get(1).setCount(map.get("wait_pei"));
        mIndicatorEntryList.get(2).setCount(map.get("wait_complete"));
        indicatorAdapter.notifyDataSetChanged();
        int assigned = Utils.parseInt(map.get("assign"));
        int transfer = Utils.parseInt(map.get("transfer"));
        if (assigned > 0){
            tvAssigned.setVisibility(View.VISIBLE);
            tvAssigned.setText(getString(R.string.assigned_order_format, assigned));
        }else {
            tvAssigned.setVisibility(View.GONE);
        }
        if (transfer > 0){
            tvTransfer.setVisibility(View.VISIBLE);
            tvTransfer.setText(getString(R.string.transfer_order_format, transfer));
        }else {
            tvTransfer.setVisibility(View.GONE);
        }
    }

    /**
     * Relies on the views bound in initView. It wires the toolbar, drawer, drawer list and pager,
     * then runs the automatic update check once.
     */
    @Override
    public void initData() {
        super.initData();

        requestOrderServiceI = new Intent(this, RequestOrderService.class);
        mainToolbar.setTitle("");
        tvHistoryOrder.setOnClickListener(this);
        goVerify.setOnClickListener(this);
        userLayout.setOnClickListener(this);
        ivReward.setOnClickListener(this);
        // setSupportActionBar must come before getSupportActionBar, which otherwise has no toolbar
        // to return.
        setSupportActionBar(mainToolbar);
        getSupportActionBar().setHomeButtonEnabled(true); //设置返回键可用
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mToggle = new ActionBarDrawerToggle(this, mainDrawerlayout, mainToolbar,
                R.string.打开, R.string.关闭) {

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }
        };
        // syncState sets the toggle icon to match the drawer's current open or closed state.
        // Adding the toggle as a listener keeps the icon in step afterwards.
        mToggle.syncState();
        mainDrawerlayout.addDrawerListener(mToggle);

        fragmentManager = getSupportFragmentManager();

        // With a limit of 3 and only three pages, every page stays attached while the user swipes.
        mainViewpager.setOffscreenPageLimit(3);
        managerTitle.add(getString(R.string.资金管理));
        managerTitle.add(getString(R.string.消息管理));
        managerTitle.add(getString(R.string.统计报表));
        managerTitle.add(getString(R.string.应用设置));
        managerTitle.add(getString(R.string.骑手排行));
        managerTitle.add(getString(R.string.骑手奖励));

        fragments.add(new WaitReceive().obtainOrderFragment());
        fragments.add(new WaitProcess().obtainOrderFragment());
        fragments.add(new WaitComplete().obtainOrderFragment());

        managerIcon.add(R.mipmap.icon_money);
        managerIcon.add(R.mipmap.icon_message);
        managerIcon.add(R.mipmap.icon_tongji);
        managerIcon.add(R.mipmap.setting);
        managerIcon.add(R.mipmap.icon_qixing);
        managerIcon.add(R.mipmap.icon_reward);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        managerAdapter = new ManagerItemAdapter(this);
        managerAdapter.setData(managerTitle, managerIcon);
        managerList.setLayoutManager(layoutManager);
        managerList.setAdapter(managerAdapter);
        managerAdapter.notifyDataSetChanged();
        // position + 1 maps drawer row 0 to case 1, so the cases follow the managerTitle order.
        // Whatever the case, the drawer closes after the click.
        managerAdapter.setOnItemClickListener(new ManagerItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent();
                switch (position + 1) {
                    case 1:
                        intent.setClass(MainActivity.this, WhatSpeechActivity.class);
                        intent.putExtra("url", "https://staffhub.example/staff");
                        startActivity(intent);
                        break;
                    case 2:
                        intent.setClass(MainActivity.this, MessageActivity.class);
                        startActivity(intent);
                        break;
                    case 3:
                        intent.setClass(MainActivity.this, TongJiActivity.class);
                        startActivity(intent);
                        break;
                    case 4 :
                        intent.setClass(MainActivity.this, SettingActivity.class);
                        startActivity(intent);
                        break;
                    case 5:
                        intent.setClass(MainActivity.this, WhatSpeechActivity.class);
                        intent.putExtra("url", Api.rank_url);
                        startActivity(intent);
                        break;
                    case 6:
                        intent.setClass(MainActivity.this, WhatSpeechActivity.class);
                        intent.putExtra("url", Api.reward_url);
                        startActivity(intent);
                        break;
                }

                mainDrawerlayout.closeDrawers();
            }
        });
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page reaches the resumed
        // state. The other kept pages stay started.
        pagerAdapter = new FragmentPagerAdapter(fragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int i) {
                return fragments.get(i);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        };
        mainViewpager.setAdapter(pagerAdapter);
        // false marks this as the automatic check, which runs only while isFirstUpdata is still
        // true.
        upData(this,false);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming back and sending the user to the home screen keeps this activity alive instead
        // of letting the default handling finish it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            JumpToUtils.jumpToHome(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Does nothing until data is set. Verify "0" and "2" show the button with a waiting or reapply
     * message, and "3" shows it with its layout text. An empty face, or one that is a single
     * space, falls back to the rounded default picture.
     */
    private void initAccount() {
        if (data != null) {
            if (data.verify.verify.equals("0")) {
                goVerify.setVisibility(View.VISIBLE);
                goVerify.setText(R.string.请耐心等待哦);
            } else if (data.verify.verify.equals("2")) {
                goVerify.setVisibility(View.VISIBLE);
                goVerify.setText(R.string.请重新申请哦);
            } else if (data.verify.verify.equals("3")) {
                goVerify.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(data.face) || TextUtils.equals(data.face, " ")) {
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.order_default_pic);
                head.setImageBitmap(Utils.toRoundBitmap(bitmap));
            } else {
                Glide.with(this)
                        .load(data.face)
                        .transform(new GlideCircleTransform(this))
                        .into(head);
            }
            userPhone.setText(data.mobile);
            userName.setText(data.name);
            tv_type.setText(data.staff_level.title);
            Global.from = data.from;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_history_order:
                startActivity(new Intent(this, HistoryOrderActivity.class));
                break;
            case R.id.user_layout:
                startActivity(new Intent(this, UserManagerActivity.class));
                mainDrawerlayout.closeDrawers();
                break;
            case R.id.is_verify:
                Intent intent1 = new Intent(this, SetIdentityActivity.class);
                // data.verify is only reachable once initAccount has shown this button, which
                // happens after data is set. Request code 1 is matched in onActivityResult.
                intent1.putExtra("verify", data.verify);
                startActivityForResult(intent1, 1);
                break;
            case R.id.iv_reward:
                Intent intent = new Intent(this, WhatSpeechActivity.class);
                intent.putExtra("url", Api.reward_url);
                startActivity(intent);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from SetIdentityActivity (code 1) shows the upload toast and
        // refreshes the account.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            ToastUtil.show(this, getString(R.string.上传成功));
            requestAccount();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String type = intent.getStringExtra("type");
        // "newOrder" selects page 0 and "paiOrder" selects page 1. An intent with no type, or one
        // that arrives before the pager is bound, falls through to the order-detail check.
        if (!TextUtils.isEmpty(type) && mainViewpager != null) {
            if (type.equals("newOrder")) {
                mainViewpager.setCurrentItem(0);
            } else if (type.equals("paiOrder")) {
                mainViewpager.setCurrentItem(1);
            }
        }else {
            checkAndToOrderDetail(intent);
        }
    }

    @Subscriber(tag = "account_changed")
    private void accountUpdate(boolean event) {
        if (event) {
            requestAccount();
        }
    }

    /**
     * Registered with no tag, so it receives untagged boolean events. A true event hides the
     * no-network banner if it is showing.
     */
    @Subscriber
    private void resetDrawableLayout(boolean event) {
        if (event) {
            if (noNet.getVisibility() == View.VISIBLE) {
                noNet.setVisibility(View.GONE);
            }
        }
    }

    @Subscriber(tag = "no_net")
    private void noNet(boolean event) {
        if (event) {
            noNet.setVisibility(View.VISIBLE);
        } else {
            noNet.setVisibility(View.GONE);
        }
    }

    private void requestAccount() {
        // Error "0" stores the payload, updates globals, the drawer message count, the service and
        // the reward icon, and then calls initAccount. Error "101" sends the user to login with
        // the server's message. Any exception thrown here, such as one from a missing body, shows
        // a toast and is written to the crash file.
        HttpUtils.requestData("staff/account/index", "").enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                try {
                    StaffResponse result = response.body();
                    if (result.error.equals("0")) {
                        data = result.data;
                        Api.rank_url = data.rank_url;
                        if (managerAdapter != null) {
                            managerAdapter.setMsgCount(data.msg_count);
                            managerAdapter.notifyDataSetChanged();
                        }
                        // Status "1" starts the order-request service. From Android O onward it
                        // must be started as a foreground service.
                        if (data.status.equals("1")) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                startForegroundService(requestOrderServiceI);
                            } else {
                                startService(requestOrderServiceI);
                            }
                        }
                        Global.intro = data.intro;
                        Api.is_school = data.is_school;
                        // Hawk keeps the account under the key "user" so that it can be read
                        // outside this activity.
                        Hawk.put("user", data);
                        // The reward icon is shown only when a reward with a non-empty url
                        // arrives. That url then replaces Api.reward_url for the drawer and the
                        // icon click.
                        if (data.reward != null && !TextUtils.isEmpty(data.reward.url)) {
                            Api.reward_url = data.reward.url;
                            ivReward.setVisibility(View.VISIBLE);
                            Glide.with(MainActivity.this).load(data.reward.icon).into(ivReward);
                        }else {
                            ivReward.setVisibility(View.GONE);
                        }
                        initAccount();
                    } else if ("101".equals(result.error)) {
                        Utils.goLogin(MainActivity.this);
                        Toast.makeText(BaseApplication.context, result.message, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    ToastUtil.show(getApplicationContext(), getString(R.string.出现异常));
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {

            }
        });
    }

    @Subscriber(tag = "request_new_order")
    private void startAndStopRequestOrder(boolean isOpen) {
        if (isOpen) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(requestOrderServiceI);
            } else {
                startService(requestOrderServiceI);
            }
        } else {
            stopService(requestOrderServiceI);
        }
    }

    @Subscriber(tag = "network_connected")
    private void netWorkConnected(boolean isOpen) {
        if (isOpen) {
            noNet.setVisibility(View.GONE);
            requestAccount();
        }
    }


    @Subscriber(tag = "tag_grab")
    private void setWaitReceivingCount(String  event) {
        if ("0".equals(event)) {
            mReceivingBadge.setVisibility(View.GONE);
        } else {
            mReceivingBadge.setVisibility(View.VISIBLE);
            mReceivingBadge.setBadgeNumber(event);
        }
    }

    @Subscriber(tag = "tag_give")
    private void setWaitPendingCount(String event) {
        if ("0".equals(event)) {
            mPendingBadge.setVisibility(View.GONE);
        } else {
            mPendingBadge.setVisibility(View.VISIBLE);
            mPendingBadge.setBadgeNumber(event);
        }
    }

    @Subscriber(tag = "tag_complete")
    private void setWaitCompleteCount(String event) {
        if ("0".equals(event)) {
            mCompleteBadge.setVisibility(View.GONE);
        } else {
            mCompleteBadge.setVisibility(View.VISIBLE);
            mCompleteBadge.setBadgeNumber(event);
        }
    }

    /**
     * Stays true until one check succeeds. A failed first check therefore leaves it true, so the
     * next automatic call tries again.
     */
    private boolean isFirstUpdata = true;
    public void upData(final Context context, final boolean isPress) {
        // A manual press always checks and reports "already latest" when there is no newer
        // version. An automatic call checks only while isFirstUpdata holds.
        if (isPress||isFirstUpdata){
            HttpUtils.httpRequest("magic/appver",null,new HttpRequestCallback(){
                @Override
                public void onSuccess(StaffResponse data) {
                    String apk_staff_version = data.data.apk_staff_version;
                    String apk_staff_force_update = data.data.apk_staff_force_update;
                    String apk_staff_download = data.data.apk_staff_download;
                    String apk_staff_intro = data.data.apk_staff_intro;
                    // Versions compare part by part as numbers; for example "2.10" ranks above
                    // "2.9". An empty server version never prompts.
                    if (!TextUtils.isEmpty(apk_staff_version) && Utils.compareVersion(apk_staff_version, Utils.getVersion()) > 0){
                        Utils.showUpdateDialog(context,apk_staff_intro,apk_staff_download,apk_staff_force_update);
                    }else if (isPress){
                        ToastUtil.show(context,R.string.当前已是最新版本);
                    }
                    isFirstUpdata = false;
                }

                @Override
                public void onFailure(int errorcode, String errormessage) {
                    Log.e(MainActivity.class.getCanonicalName(), "onFailure: "+errormessage );
                }
            });
        }
    }

    /**
     * Checks the overlay permission and notification permission separately. Each missing one shows
     * a dialog that cannot be cancelled, whose positive button opens the app's settings page, so
     * both dialogs can appear. From Android M onward it also asks to ignore battery optimization
     * when the app is not already exempt.
     */
    public void mustGivePermission() {
        if (!SettingsCompat.canDrawOverlays(this)) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.请开启悬浮窗权限)
                    .setMessage(R.string.悬浮窗提示)
                    .setPositiveButton(getString(R.string.好的), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            JumpToUtils.jumpToAppSettingsDetails(MainActivity.this);
                        }
                    })
                    .setNegativeButton(getString(R.string.不行), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).setCancelable(false).show();
        }
        if (!isNotificationEnabled(this)) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.请开启悬浮窗权限)
                    .setMessage(R.string.悬浮窗提示)
                    .setPositiveButton(R.string.好的, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            JumpToUtils.jumpToAppSettingsDetails(MainActivity.this);
                        }
                    })
                    .setNegativeButton(R.string.不行, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).setCancelable(false).show();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 允许后台运行：请求忽略电池优化
            if (!ignoreBatteryOptimize()) {
                JumpToUtils.ignoreBatteryOptimize(MainActivity.this);
            }
        }
    }
    /**
     * Opens the overlay settings page only when PermissionsUtils reports that overlays cannot be
     * used.
     */
    public void setOverlaysSettings() {
        if (!PermissionsUtils.canUseOverlays(this)) {
            JumpToUtils.jumpToOverlaysSettings(this);
        }
    }
    /**
     * Calls a PowerManager method that exists from Android M onward, so callers must check the SDK
     * level first, as mustGivePermission does.
     */
    public boolean ignoreBatteryOptimize() {
        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);

        return powerManager.isIgnoringBatteryOptimizations(getPackageName());
    }

    /**
     * Reads the OP_POST_NOTIFICATION code by reflection and calls checkOpNoThrow for this app's
     * uid and package. The result is true only when the mode is MODE_ALLOWED. Any of the caught
     * reflection errors returns false.
     */
    private boolean isNotificationEnabled(Context context) {

        String CHECK_OP_NO_THROW = "checkOpNoThrow";
        String OP_POST_NOTIFICATION = "OP_POST_NOTIFICATION";

        AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;

        try {
            Class appOpsClass = Class.forName(AppOpsManager.class.getName());
            Method checkOpNoThrowMethod = appOpsClass.getMethod(CHECK_OP_NO_THROW, Integer.TYPE, Integer.TYPE,
                    String.class);
            Field opPostNotificationValue = appOpsClass.getDeclaredField(OP_POST_NOTIFICATION);

            // The field is static, so the argument passed to get is not used as an instance.
            int value = (Integer) opPostNotificationValue.get(Integer.class);
            return ((int) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);

        } catch (ClassNotFoundException | NoSuchMethodException | NoSuchFieldException | InvocationTargetException
                | IllegalAccessException e) {
            e.printStackTrace();
        }
        return false;
    }

}
