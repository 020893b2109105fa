/*
 * Shows the logged-in user's account page: a header, asset figures and a grid of account
 * functions, with a loading and error state around each data load. The layout is inflated once
 * into cachedView and reused by later onCreateView calls, so views, the authorization manager and
 * the click listeners are set up only the first time. Each resume, and each message whose what is
 * 1, reloads account data when userId is set, and otherwise asks the host activity to switch to
 * tab 0. A load enters the loading state, checks the network, then calls requestData with
 * MyAccountDataCallback. Helper classes such as the click, item click and auth callbacks work
 * through this fragment's package-visible fields and methods.
 */
package com.solvivo.txdai.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solvivo.txdai.BaseFragment;
import com.solvivo.txdai.R;
import com.solvivo.txdai.TxdaiApp;
import com.solvivo.txdai.activity.safetysetting.SecuritySettingsActivity;
import com.solvivo.txdai.adapter.FunctionGridAdapter;
import com.solvivo.txdai.callback.TabSwitchCallback;
import com.solvivo.txdai.entity.AccountInfo;
import com.solvivo.txdai.manager.ExcuteAuthentionManager;
import com.solvivo.txdai.util.AnalyticsUtil;
import com.solvivo.txdai.util.BackgroundRequests;
import com.solvivo.txdai.util.CommonUtils;
import com.solvivo.txdai.util.StringUtils;
import com.solvivo.txdai.view.CustomWidthRelativeLayout;
import com.solvivo.txdai.view.InterceptLinearLayout;
import com.solvivo.txdai.view.PageLoadingView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyAccountFragment extends BaseFragment {

    public static final MyAccountFragment newInstance() {
        return new MyAccountFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Posted on every view creation, including when the cached view is returned.
        BackgroundRequests.postMessage("MyAccount");
        // Inflating only when cachedView is null keeps the same view tree across detach and
        // reattach; initViews must run before setClickListeners, which uses the views it finds.
        if (cachedView == null) {
            cachedView = inflater.inflate(R.layout.account, null);
            // Created once together with the view; checkAuthentication uses it, so it must not be
            // called before the view exists.
            authManager = new ExcuteAuthentionManager(hostActivity);
            initViews();
            setClickListeners();
        }
        return cachedView;
    }

    private void initViews() {
        // header 标题部分
        headerTitleText = (TextView) cachedView.findViewById(R.id.tv_header_middle);
        headerLeftLayout = (LinearLayout) cachedView.findViewById(R.id.ll_header_left);
        headerRightLayout = (LinearLayout) cachedView.findViewById(R.id.ll_header_right);
        headerRightText = (TextView) cachedView.findViewById(R.id.tv_header_right);

        headerTitleText.setText("我的账户");
        headerLeftLayout.setVisibility(View.GONE);
        headerRightLayout.setVisibility(View.VISIBLE);
        headerRightText.setText("充值");

        // 内容部分
        accountNameText = (TextView) cachedView.findViewById(R.id.tv_name_account);
        netAssetsText = (TextView) cachedView.findViewById(R.id.tv_netassets);
        usableMoneyText = (TextView) cachedView.findViewById(R.id.tv_usablemoney);
        contentScrollView = (ScrollView) cachedView.findViewById(R.id.sv_networking);
        progressBgLayout = (RelativeLayout) cachedView.findViewById(R.id.ll_progressbg_bg);
        loadingView = (PageLoadingView) cachedView.findViewById(R.id.plv_loading);
        loadErrorText = (TextView) cachedView.findViewById(R.id.tv_load_error);
        refreshButton = (Button) cachedView.findViewById(R.id.btn_refresh);
        loadingLayout = (InterceptLinearLayout) cachedView.findViewById(R.id.ll_loading);
        totalMadeText = (TextView) cachedView.findViewById(R.id.tv_totalmade);
        functionGrid = (GridView) cachedView.findViewById(R.id.igv_gridview);

        showBgText = (TextView) cachedView.findViewById(R.id.v_showbg);
        show1Layout = (CustomWidthRelativeLayout) cachedView.findViewById(R.id.v_show1);
        show2Layout = (CustomWidthRelativeLayout) cachedView.findViewById(R.id.v_show2);
        show3Image = (ImageView) cachedView.findViewById(R.id.v_show3);
        show4Layout = (CustomWidthRelativeLayout) cachedView.findViewById(R.id.v_show4);
        show5Text = (TextView) cachedView.findViewById(R.id.v_show5);
        show6Image = (ImageView) cachedView.findViewById(R.id.v_show6);        
        show7Image = (ImageView) cachedView.findViewById(R.id.v_show7);
        
    }

    /**
     * Shows or hides the eight overlay views together; visible is passed straight to
     * setVisibility, so it takes View.VISIBLE, View.INVISIBLE or View.GONE.
     */
    void setViewsVisibility(int visible) {
        showBgText.setVisibility(visible);
        show1Layout.setVisibility(visible);
        show2Layout.setVisibility(visible);
        show3Image.setVisibility(visible);
        show4Layout.setVisibility(visible);
        show5Text.setVisibility(visible);
        show6Image.setVisibility(visible);
        show7Image.setVisibility(visible);
    }

    /**
     * Builds the function grid from the name string array and the parallel icon array: entry i
     * pairs nameArray[i] with functionImg[i] and the current safeLevel. The icon array has nine
     * entries, so the name array may hold at most nine names, and the ninth name gets the icon
     * value -1.
     */
    final void initFunctionGrid() {
        // 账户功能名称
        String[] nameArray;
        int[] functionImg = new int[] { (R.drawable.zichan), (R.drawable.shouzhi),
                (R.drawable.shoukuan), (R.drawable.txj), (R.drawable.zc),
                (R.drawable.dt), (R.drawable.dk), (R.drawable.bz),-1 };
        // Nothing is built while the fragment is not added, so a call after detach leaves the old
        // grid as it was.
        if(isAdded()){
        nameArray = hostActivity.getResources()
                .getStringArray(R.array.count_function_name_array);
        functionList = new ArrayList<AccountInfo>();
        for (int i = 0; i < nameArray.length; i++) {
            AccountInfo info = new AccountInfo();
            info.functionImg = functionImg[i];
            info.functionName = nameArray[i];
            // safeLevel is copied when the grid is built, so a later change reaches the grid only
            // when this method runs again.
            info.safelevel=safeLevel;
            functionList.add(info);
        }
        // Each call makes a new list and adapter, replacing the earlier ones.
        functionAdapter = new FunctionGridAdapter(hostActivity, functionList);
        functionGrid.setAdapter(functionAdapter);
        functionGrid.setOnItemClickListener(new MyAccountItemClickListener(this));
        // The scroll runnable is posted with a 10 ms delay; the null check covers calls made
        // before initViews has found the scroll view.
        if (contentScrollView != null){
            contentScrollView.postDelayed(new MyAccountScrollRunnable(this), 10);        
        } 
        }      
    }

    @Override
    public void onPause() {
        super.onPause();
        // The offsets are kept in package fields for other classes to read; contentScrollView must
        // exist, which holds once onCreateView has run.
        savedScrollX = contentScrollView.getScrollX();
        savedScrollY = contentScrollView.getScrollY();
    }

    private void setClickListeners() {
        // All five views share one MyAccountClickListener, which tells them apart by the clicked
        // view.
        headerRightLayout.setOnClickListener(clickListener);
        refreshButton.setOnClickListener(clickListener);
        accountNameText.setOnClickListener(clickListener);
        showBgText.setOnClickListener(clickListener);
        show7Image.setOnClickListener(clickListener);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsUtil.trackEvent("我的账户", "我的账户页");
        // Data is reloaded on every resume while a user is logged in; otherwise the host activity,
        // which must implement TabSwitchCallback or the cast throws, is asked to switch to tab 0.
        if (!StringUtils.isEmpty(app.userId)) {
            loadData(false);
        } else {
            ((TabSwitchCallback)hostActivity).switchTab(null, 0);
        }
    }

    /**
     * 处理Message
     */
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
        case 1: {
            // loadingView is null until the view has been created, so a message that arrives
            // earlier is ignored.
            if (loadingView == null)
                return;
            if (!StringUtils.isEmpty(app.userId)) {
                // Message 1 repeats the resume logic: reload when logged in, else go back to tab
                // 0.
                loadData(false);
            } else {
                ((TabSwitchCallback)hostActivity).switchTab(null, 0);
            }
            break;
        }
        default:
            break;
        }
    }

    /**
     * Shows the spinner and its background and hides the content; INVISIBLE keeps the space of the
     * error text and button, while GONE takes the scroll view out of the layout.
     */
    protected void showLoadingState() {
        loadingView.setVisibility(View.VISIBLE);
        progressBgLayout.setVisibility(View.VISIBLE);
        loadErrorText.setVisibility(View.INVISIBLE);
        refreshButton.setVisibility(View.INVISIBLE);
        contentScrollView.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Stops the spinner and fades the refresh button and error text in over 500 ms;
     * FadeInAnimationListener handles the end of the fade.
     */
    protected void showErrorView() {
        loadingView.stopLoading();
        // 设置动画效果
        AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
        alphaAnimation.setDuration(500);
        refreshButton.startAnimation(alphaAnimation);
        loadErrorText.startAnimation(alphaAnimation);
        alphaAnimation.setAnimationListener(new FadeInAnimationListener(this));
    }

    /**
     * Fades the spinner out over 400 ms; FadeOutAnimationListener handles the end of the fade.
     */
    protected void hideLoadingView() {
        // 设置动画效果
        AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
        alphaAnimation.setDuration(400);
        loadingView.startAnimation(alphaAnimation);
        alphaAnimation.setAnimationListener(new FadeOutAnimationListener(this));
    }

    void loadData(boolean refresh) {
        // The loading state is entered first, so an offline attempt shows it briefly before the
        // error view replaces it.
        showLoadingState();
        if (!CommonUtils.isActiveNetworkAvailable(hostActivity)) {
            showErrorView();
        } else {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("messagename", "MyAccount");
            // The user id is read from the application singleton each time a request is built;
            // refresh is passed on to requestData unchanged.
            params.put("userid", TxdaiApp.getInstance().userId);
            requestData(params, AccountInfo.class, new MyAccountDataCallback(this), false,
                    refresh);
        }
    }

    // 关闭加载对话框
    final void dismissLoadingDialog() {
        // Does nothing when no dialog has been shown yet or it is already closed.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    // 显示加载对话框并进行认证检查
    final void checkAuthentication(boolean refresh) {
        // The dialog is kept in loadingDialog so dismissLoadingDialog can close it later.
        loadingDialog = CommonUtils.showLoadingDialogWithText(hostActivity, "正在加载数据");
        authManager.checkAuthentication(null, refresh, new MyAccountAuthCallback(this));
    }
    
    /**
     * Opens security settings with the same left-push transition as the other screens.
     */
    public void goToSecuritySettings(){
        Intent intent = new Intent(hostActivity, SecuritySettingsActivity.class);
        startActivity(intent);
        hostActivity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    /**
     * Default safety level, copied into each grid item by initFunctionGrid.
     */
    String safeLevel = "3";
    /**
     * Built by the field initializer, so it exists before onCreateView calls setClickListeners.
     */
    private View.OnClickListener clickListener = new MyAccountClickListener(this);

    ExcuteAuthentionManager authManager;
    private Dialog loadingDialog;
    List<AccountInfo> functionList;
    /**
     * Last scroll offsets saved in onPause; both start at 0.
     */
    int savedScrollX = 0;
    int savedScrollY = 0;
    int count;    

    private FunctionGridAdapter functionAdapter;

    // headerview
    private LinearLayout headerLeftLayout;
    private TextView headerTitleText;
    private LinearLayout headerRightLayout;
    private TextView headerRightText;

    // 内容部分
    TextView accountNameText;
    TextView netAssetsText;
    TextView usableMoneyText;
    ScrollView contentScrollView;
    PageLoadingView loadingView;
    RelativeLayout progressBgLayout;
    TextView loadErrorText;
    Button refreshButton;
    InterceptLinearLayout loadingLayout;
    TextView totalMadeText;
    private GridView functionGrid;
    private TextView showBgText;
    private CustomWidthRelativeLayout show1Layout;
    private CustomWidthRelativeLayout show2Layout;
    private ImageView show3Image;
    private CustomWidthRelativeLayout show4Layout;
    private TextView show5Text;
    private ImageView show6Image;
    private ImageView show7Image;

}
