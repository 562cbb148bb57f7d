/*
 * Lets the user pick people from a company's department tree one level at a time, then hands the
 * chosen user ids back. The top page fetches the tree through the presenter when started with
 * needLoad. Each deeper level is opened by startMemberSettingPage, which passes data through
 * ObjectStore, and returns its state through onBackPressed and onActivityResult under request code
 * 2333. The selection lives in selSet and is mirrored into sel_list for the avatar strip and the
 * count label; row clicks, the select-all row, search hits and returns from deeper levels all
 * change it. TimeDeptAdapter shows the current department at row 0, then its direct members and
 * sub-departments, or only member rows while searching, and status 0, 1 or 2 picks each checkbox
 * drawable. The toolbar's right title delivers the ids and posts the string TiemMemberFinish,
 * which makes any page of this class that receives it finish.
 */
package com.belrizo.work.view.attend.manage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.norrarix.common.util.CompanyHolder;
import com.norrarix.common.util.ObjectStore;
import com.norrarix.ddbeslibrary.base.MyUseBaseActivity;
import com.norrarix.ddbeslibrary.bean.Member;
import com.norrarix.ddbeslibrary.bean.TimeMemberBean;
import com.norrarix.ddbeslibrary.bean.TimeUserIdsSender;
import com.norrarix.ddbeslibrary.bean.WorkStationBean;
import com.norrarix.ddbeslibrary.utils.BaseCenterDialogHelper;
import com.norrarix.ddbeslibrary.utils.DialogHolder;
import com.norrarix.ddbeslibrary.utils.StringUtils;
import com.norrarix.ddbeslibrary.utils.ToastUtil;
import com.norrarix.ddbeslibrary.widget.CircleImageView;
import com.belrizo.work.R;
import com.belrizo.work.constract.AttendanceConstract;
import com.belrizo.work.inject.DaggerAttendanceComponent;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

/**
 *智能考勤中的选成员*/


public class TimeMemberSetingActivity extends MyUseBaseActivity {
    /**
     * Search box: its IME search action runs search, and cancleSearch empties it.
     */
    private EditText mSearchEdt;

    /**
     * Main vertical list driven by TimeDeptAdapter: the department row at position 0, then member
     * and sub-department rows, or only matched members while isSearch is true.
     */
    private RecyclerView recycler_dept;
    /**
     * Horizontal strip of avatars for the selected people, bound by MemberAdapter from sel_list.
     */
    private  RecyclerView recycler_sel;
    /**
     * Shows "已选择N人"; N is rewritten from the size of selSet or sel_list after each selection
     * change.
     */
    private  TextView num_sel_tv;
    /**
     * Company or department name header; it is hidden when no name is found and made invisible
     * while search results are showing.
     */
    private  TextView tv_companyName;

    /**
     * Reads depts, members, count, count_temp and isSearch straight from the activity, so it must
     * be notified after any of them change.
     */
    private TimeDeptAdapter deptAdapter;
    private MemberAdapter adapter_sel;

    /**
     * The department this page represents when another level opened it through ObjectStore. It
     * stays null on the needLoad path, and onBackPressed returns a result only when it is set.
     */
    private TimeMemberBean.DeptMemBean save_child_bean;
    /**
     * Section hidden while search results are shown and made visible again by cancleSearch.
     */
    private LinearLayout include_layout;
    /**
     * Empty-result view: shown when the server search returns an empty list, hidden when a
     * non-blank search starts or the search is cancelled.
     */
    private LinearLayout layout_non_search;

    /**
     * Row count of the unfiltered view, depts.size() plus members.size(). count is reset to it
     * when a search is cancelled or a deeper level returns. The adapter treats count equal to
     * count_temp as the normal layout with member rows.
     */
    private int count_temp;

    /**
     * Filled by the Dagger component in initView; search and loadMemberData call it, so they must
     * not run before that injection.
     */
    public AttendanceConstract.AttendancePresenter presenter;

    /**
     * Read from the intent in initLogic, then passed to presenter calls and handed down to deeper
     * levels.
     */
    private String companyId;
    /**
     * The "" default is overwritten in initLogic by the groupId extra, which is null when the
     * caller did not supply it; startMemberSettingPage does not supply it.
     */
    private String groupId = "";
    /**
     * True when the caller asked this page to load the tree itself, false for pages opened by
     * startMemberSettingPage. It also picks how results leave: setResult when true, a
     * TimeUserIdsSender event when false.
     */
    private boolean needLoad;

    /**
     * Index 0 is the department shown on this page and the rest are its direct sub-departments, so
     * the adapter maps department rows back here by subtracting members.size().
     */
    private List<TimeMemberBean.DeptMemBean> depts =new ArrayList<>();
    /**
     * List the adapter reads member rows from. It refers to temp_members normally and to
     * search_members while a search is shown, so reassigning the reference switches what is
     * displayed.
     */
    private List<TimeMemberBean.PeopleBean> members=new ArrayList<>();
    /**
     * Direct members of the current department. It is used to restore members after a search and
     * is returned to the parent in onBackPressed; on the ObjectStore path it is the same list
     * object as members.
     */
    private List<TimeMemberBean.PeopleBean> temp_members =new ArrayList<>();
    /**
     * Every person in the tree. Search hits are turned into the same PeopleBean objects the rows
     * show by matching against it, and it is handed to deeper levels.
     */
    private List<TimeMemberBean.PeopleBean> allmembers=new ArrayList<>();
    /**
     * Beans matched by the latest search; the search callback clears it before filling it again.
     */
    private List<TimeMemberBean.PeopleBean> search_members=new ArrayList<>();
    /**
     * Ordered copy of selSet, rebuilt by set2list after changes. The avatar strip indexes it by
     * position, and the toolbar action reads user ids from it.
     */
    private List<TimeMemberBean.PeopleBean> sel_list =new ArrayList<>();

    /**
     * The selection itself. LinkedHashSet keeps the order people were added in and ignores a
     * second add of an equal bean, so selecting overlapping groups does not inflate the count.
     */
    private LinkedHashSet<TimeMemberBean.PeopleBean> selSet=new LinkedHashSet<>();

    /**
     * Opens another level of this page for deptBean. The three objects are stored in ObjectStore
     * under the keys initLogic removes, and no needLoad extra is set, so the new page takes the
     * ObjectStore path and answers through onActivityResult with request code 2333. Both lists are
     * cast to Serializable, and selectMember must be non-null because its toString is logged.
     */
    public static void startMemberSettingPage(Activity cxt, CharSequence companyName, String companyId, List<TimeMemberBean.PeopleBean> allmembers, List<TimeMemberBean.PeopleBean> selectMember, TimeMemberBean.DeptMemBean deptBean) {
        Timber.i("进入跳转前： ");
        Timber.i("进入跳转前，" + " 已选的人： " + selectMember.toString());
        ObjectStore.add("allmembers", (Serializable) allmembers);
        ObjectStore.add("selList", (Serializable) selectMember);
        ObjectStore.add("TimeMemberBean", deptBean);
        Intent intent = new Intent(cxt, TimeMemberSetingActivity.class);
        intent.putExtra("name", companyName);
        intent.putExtra("companyId", companyId);
        cxt.startActivityForResult(intent,
                2333);
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_timemenber;
    }

    @Override
    public void initImmersion() {
        setPageTitle("参与人员");
        // Passing the activity as the listener routes a tap on 完成 to onNoDoubleClick with the
        // tv_toolbar_right id.
        setRightTitle("完成",this);
        // The back arrow goes through onBackPressed, so a deeper level returns its result just as
        // it does with the system back key.
        showBackButton(com.norrarix.ddbeslibrary.R.drawable.back_grey, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void initView() {
        // Injects presenter; every presenter call in this class depends on this having run.
        DaggerAttendanceComponent.builder().build().inject(this);
        showToolBarLine();
        whiteStatusBarBlackFont();
        //初始化  人员组织架构列表（成员列表和部门列表）
        recycler_dept = findViewById(R.id.recycler_timemember);
        recycler_dept.setLayoutManager(new LinearLayoutManager(this,RecyclerView.VERTICAL,false));
        recycler_dept.setItemAnimator(new DefaultItemAnimator());
        deptAdapter = new TimeDeptAdapter();
        recycler_dept.setAdapter(deptAdapter);
        //初始化 选择成员的横向列表
        recycler_sel = findViewById(R.id.recycler_selmember);
        // Horizontal, so selected avatars line up in one scrolling row.
        recycler_sel.setLayoutManager(new LinearLayoutManager(this,RecyclerView.HORIZONTAL,false));
        adapter_sel = new MemberAdapter();
        recycler_sel.setAdapter(adapter_sel);
        //初始化 已经选择的成员人数
        num_sel_tv = findViewById(R.id.num_sel_tv);
        //获取  搜索
        layout_non_search = findViewById(R.id.non_search_layout);

        include_layout = findViewById(R.id.include_layout);

        tv_companyName = findViewById(R.id.tv_company_name);

        //初始化 搜索
        mSearchEdt = findViewById(R.id.edt_search_time);
        // Its visibility is set by the search action listener below, and its click resets the list
        // through cancleSearch.
        LinearLayout cancle_seacrh = findViewById(R.id.ll_cancle);
        cancle_seacrh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancleSearch();
            }
        });
        mSearchEdt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search key starts a
                // query, and a blank query only hides the cancel button.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The keyboard is hidden only when a focused view with a window token exists,
                    // because hideSoftInputFromWindow needs that token.
                    if (getCurrentFocus()!=null&&getCurrentFocus().getWindowToken() != null) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    if(StringUtils.Companion.isNotBlankAndEmpty(mSearchEdt.getEditableText().toString())){
                        cancle_seacrh.setVisibility(View.VISIBLE);
                        layout_non_search.setVisibility(View.GONE);
                        search(mSearchEdt.getEditableText().toString());
                        // Returning true consumes the action; other actions and blank queries fall
                        // through to false, so the editor keeps its default handling.
                        return   true;
                    }else{
                        cancle_seacrh.setVisibility(View.GONE);
                    }
                }

                return false;
            }
        });
    }


    @Override
    public void initLogic() {
        super.initLogic();
        // companyId is always read; groupId and needLoad are absent when the page was opened by
        // startMemberSettingPage, which gives null and false.
        companyId=getIntent().getStringExtra("companyId");
        groupId = getIntent().getStringExtra("groupId");
        needLoad = getIntent().getBooleanExtra("needLoad",false);
        // needLoad fetches the whole tree from the presenter. Otherwise the page builds itself
        // from what the parent level left in ObjectStore.
        if(needLoad){
            loadMemberData(companyId,groupId);
        }else{
            List<TimeMemberBean.PeopleBean> allList = null;
            try{
                // remove takes the entry out of the store so it is read once. A missing or
                // unreadable entry leaves allmembers empty because the exception is swallowed.
                Object obj=ObjectStore.remove("allmembers");
                if(obj !=null){
                    allList = (List<TimeMemberBean.PeopleBean>)(obj);
                    allmembers.addAll(allList);
                }
            }catch (Exception e){
            }

            //接受 TimeMemberBean.DeptMemBean 成员列表（有部门层级关系过来的）
            Object montage = ObjectStore.remove("TimeMemberBean");
            // Without a department bean nothing is filled in, count stays 0 and the list shows no
            // rows.
            if(montage!=null){
                if(montage instanceof TimeMemberBean.DeptMemBean){
                    save_child_bean = (TimeMemberBean.DeptMemBean)montage;
                }
                List<TimeMemberBean.PeopleBean> sel_back =null;
                try {
                    Object obj = ObjectStore.remove("selList");
                    // The parent's selection seeds both selSet and sel_list, so picks made on
                    // other levels stay counted here; if this fails it is ignored and the
                    // selection starts empty.
                    sel_back = (List<TimeMemberBean.PeopleBean>)obj;
                    selSet.addAll(sel_back);
                    sel_list.addAll(sel_back);
                    adapter_sel.notifyDataSetChanged();
                    num_sel_tv.setText("已选择"+selSet.size()+"人");
                }catch (Exception e){

                }

                //将传过来的数据 赋予集合（包括部门 部门人数 成员等）
                depts.add(save_child_bean);//这里都是带有层级关系的
                depts.addAll(save_child_bean.child);

                members.addAll(save_child_bean.members);
                // An alias, not a copy: temp_members and members are the same list until a search
                // points members at search_members.
                temp_members = members;

                // Example: for a department with 3 sub-departments and 4 direct members, depts has
                // 4 entries and members 4, so count is 8. Row 0 is the department, rows 1 to 4 are
                // members and rows 5 to 7 are sub-departments.
                count = depts.size()+members.size();//实际显示的 item 个数
                count_temp = count;//备份的  原始的 item 个数

                // needSelAll 1 only makes the toggle match status 2. needSelAll 2 sets the toggle
                // opposite to the wanted result and calls selAll, which flips it: status 2
                // cascades select-all to this level's rows, and any other status cascades
                // deselect-all. Other values just redraw the list.
                if(depts.get(0).needSelAll==1){
                    if(depts.get(0).status == 2){
                        deptAdapter.flag_Allsel=true;
                    }else{
                        deptAdapter.flag_Allsel=false;
                    }
                }else if(depts.get(0).needSelAll==2){
                    if(depts.get(0).status == 2){
                        deptAdapter.flag_Allsel=false;
                    }else{
                        deptAdapter.flag_Allsel=true;
                    }
                    selAll();
                }else{
                    deptAdapter.notifyDataSetChanged();
                }
            }

            // The header uses the name extra if present, else the company found by id, else it is
            // hidden.
            if(getIntent().getStringExtra("name")!=null){
                tv_companyName.setText(getIntent().getStringExtra("name"));
            }else{
                WorkStationBean company =  CompanyHolder.INSTANCE.getCompanyByCompanyId(companyId);
                if(company!=null){
                    tv_companyName.setText(company.getName());
                }else{
                    tv_companyName.setVisibility(View.GONE);
                }
            }

        }

    }

    @Override
    public boolean showToolBar() {
        return true;
    }

    @Override
    public boolean openArouterReceive() {
        return false;
    }


    @Override
    public void onNoDoubleClick(View view) {
        // Only the toolbar's right title is handled here.
        int id = view.getId();
        if(id == com.norrarix.ddbeslibrary.R.id.tv_toolbar_right){
            ArrayList<String> sel_back = new ArrayList<>();
            boolean noinCompany = false;
            // Ids are collected in sel_list order. If any selected person has navstatus 1, the
            // flow goes through the confirmation dialog instead of delivering at once.
            for(int i=0;i<sel_list.size();i++){
                if(sel_list.get(i).navstatus==1){
                    noinCompany =true;//false代表都是本公司
                }
                sel_back.add(sel_list.get(i).userId);
            }
            if(noinCompany){
                showMyDialog(sel_back);
            }else{
                // Pages reached from another level post the ids as an event. The page started with
                // needLoad returns them to its caller through setResult with type 2.
                if(!needLoad){
                    TimeUserIdsSender bake = new TimeUserIdsSender();
                    bake.userIds = sel_back;
                    // memberIsNull marks an empty selection, so the receiver can tell "nobody
                    // chosen" apart from a result carrying ids.
                    if(sel_list.size()==0&&selSet.size()==0){
                        bake.memberIsNull = true;
                    }
                    EventBus.getDefault().post(bake);
                }else{
                    Intent goback = new Intent();
                    goback.putExtra("choiceUsers", sel_back);
                    goback.putExtra("type", 2);
                    if(sel_list.size()==0&&selSet.size()==0){
                        goback.putExtra("memberIsNull", "true");
                    }
                    setResult(RESULT_OK,
                            goback);
                }
                // Posting the token reaches handleApproval, which finishes this page and any other
                // page of this class subscribed to the bus, closing the stacked levels together.
                EventBus.getDefault().post("TiemMemberFinish");
            }
        }
    }



    /**
     * Receives String events on the main thread; only the finish token closes the page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleApproval(String msg){
        if(msg.equals("TiemMemberFinish")){//成功返回的
            finish();
        }
    }

    @Override
    public boolean openEventBus() {
        return true;
    }


    /**
     * Confirmation shown when some selected person has navstatus 1. Confirm delivers sel_back the
     * same way as the direct path but never sets memberIsNull; the dialog is only reached when at
     * least one person is selected. Cancel just closes the dialog.
     */
    public void showMyDialog(ArrayList<String> sel_back){

        // The view callback binds nothing, so the dialog shows its layout as inflated.
        final DialogHolder dialogHolder = new BaseCenterDialogHelper(this, R.layout.dialog_timemember, new Function1<View, Unit>() {
            @Override
            public Unit invoke(View view) {
              return null;
            }
        }, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                //点击确定后 回传所选成员
                if(!needLoad){
                    TimeUserIdsSender sender = new TimeUserIdsSender();
                    sender.userIds = sel_back;
                    EventBus.getDefault().post(sender);
                }else{
                    Intent go = new Intent();
                    go.putExtra("choiceUsers", sel_back);
                    go.putExtra("type", 2);
                    setResult(RESULT_OK,
                            go);
                }
                EventBus.getDefault().post("TiemMemberFinish");

                return null;
            }
        }, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                //点击取消关闭弹窗
                return null;
            }
        });
        dialogHolder.initView();//展示 dialog 的view
        dialogHolder.show(false,  new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        }, com.norrarix.ddbeslibrary.R.style.CenterDialog,false);
    }

    /**
     *搜索*/
    private int count;//实际显示的 item 个数
    /**
     * isSearch makes every adapter row a member row indexed straight into members, and row clicks
     * then skip select-all and department handling. count, declared just above, is the adapter's
     * row count: count_temp normally, the hit count during a search, and 0 for an empty server
     * result.
     */
    private boolean isSearch;
    /**
     * Asks the presenter for matches in this group and company, then maps each returned user id to
     * the PeopleBean in allmembers with that id, so toggling a hit changes the same object the
     * normal rows use. Matching is a nested loop over hits and allmembers. A hit with no match in
     * allmembers is dropped, and an id that appears twice in allmembers yields two rows.
     */
    private void search(String content){
        getLoadingDialog("正在查询中..",true);
        presenter.searchMmebers(getAccessToken(),
                groupId, companyId, content,bindToLifecycle(),
                new Function1<List<? extends Member>, Unit>() {
                    @Override
                    public Unit invoke(List<? extends Member> listSearch) {
                    dismissDialog();
                    search_members.clear();
                        // A null result only dismisses the loading dialog and clears
                        // search_members; count and the shown rows are left as they were.
                        if(listSearch!=null){
                            if(listSearch.size()>0){

                                //过滤下
                                Observable.create(new ObservableOnSubscribe<Object>() {
                                    @Override
                                    public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                                        for(int i=0;i<listSearch.size();i++){
                                            for(int j=0;j<allmembers.size();j++){
                                                if(allmembers.get(j).userId.equals(listSearch.get(i).getUserId())){
                                                    search_members.add(allmembers.get(j));
                                                }
                                            }
                                        }
                                        emitter.onComplete();
                                    }
                                }).compose(bindToLifecycle())
                                        .subscribeOn(Schedulers.computation())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Observer<Object>() {
                                            @Override
                                            public void onSubscribe(Disposable d) {

                                            }

                                            @Override
                                            public void onNext(Object o) {

                                            }

                                            @Override
                                            public void onError(Throwable e) {

                                            }

                                            @Override
                                            public void onComplete() {
                                                // Pointing members at the hits with isSearch true
                                                // makes the adapter show exactly count member rows.
                                                count = search_members.size();
                                                isSearch=true;
                                                members = search_members;
                                                deptAdapter.notifyDataSetChanged();
                                                include_layout.setVisibility(View.GONE);
                                                tv_companyName.setVisibility(View.INVISIBLE);
                                            }
                                        });
                            }else{
                                // The server found nothing: zero rows are shown, together with the
                                // empty-result view.
                                count = 0;
                                deptAdapter.notifyDataSetChanged();
                                include_layout.setVisibility(View.GONE);
                                tv_companyName.setVisibility(View.INVISIBLE);
                                layout_non_search.setVisibility(View.VISIBLE);
                            }
                        }

                        return null;
                    }
                }, new Function1<String, Unit>() {
                    @Override
                    public Unit invoke(String e) {
                        // On failure the presenter's message is shown as a toast and the current
                        // list stays.
                        dismissDialog();
                        ToastUtil.INSTANCE.show(getMContext(),e);
                        return null;
                    }
                });
    }

    //清除
    private void   cancleSearch(){
        // Restores the unfiltered view: count goes back to count_temp and members back to
        // temp_members before the redraw. The selection is not touched, so people toggled during a
        // search stay selected.
        mSearchEdt.setText("");
        layout_non_search.setVisibility(View.GONE);
        include_layout.setVisibility(View.VISIBLE);
        tv_companyName.setVisibility(View.VISIBLE);
        count = count_temp;
        isSearch=false;
        members=temp_members;
        deptAdapter.notifyDataSetChanged();
    }

    /**
     *加载  (成员列表)*/
    private void loadMemberData(String companyId,String groupId){
        // Fetches the tree for this group and company, with "0" as a fixed argument, and builds
        // the top page. deptList becomes row 0 with its sub-departments after it. Its direct
        // members fill members and, separately, temp_members, and allmembers is replaced by
        // deptList.allMembers. The starting selection comes from an id list stored in ObjectStore
        // under editUsers, or from the server's checkMembers when that entry is absent.
        getLoadingDialog("正在获取信息..",true);
        presenter.queryMmebers(getAccessToken(),
                groupId, companyId, "0",bindToLifecycle(),
                new Function1<TimeMemberBean, Unit>() {
                    @SuppressLint("CheckResult")
                    @Override
                    public Unit invoke(TimeMemberBean timeMemberBean) {
                       dismissDialog();
                        if(timeMemberBean!=null){
                            if(timeMemberBean.deptList!=null){
                                // Same layout as the ObjectStore path: the department itself
                                // first, then its children.
                                depts.add(timeMemberBean.deptList);
                                if(timeMemberBean.deptList.child!=null){
                                    if (timeMemberBean.deptList.child.size()>0) {
                                        depts.addAll(timeMemberBean.deptList.child);
                                    }
                                }
                                if(timeMemberBean.deptList.members!=null){
                                    if (timeMemberBean.deptList.members.size()>0) {
                                        members.addAll(timeMemberBean.deptList.members);
                                        temp_members.addAll(members);
                                    }
                                }
                                allmembers.clear();
                                allmembers.addAll(timeMemberBean.deptList.allMembers);
                            }
                            // Example: one root department with 2 children and 3 members gives 3 +
                            // 3 = 6 rows. On a fresh page with a null deptList both counts come
                            // out as 0.
                            count_temp = depts.size()+members.size();//原始的(不搜索) 所有的 item 个数
                            count = count_temp;//实际显示的 item 个数
                            //，假定有修改过的数据 在这里 先进行修改操作   再刷新列表
                            Object editObj = ObjectStore.remove("editUsers");
                            if(editObj!=null){
                                ArrayList<String> editUsers;
                                editUsers=(ArrayList<String>)editObj;
                                //筛选选择的人并添加到 已选集合中
                                for(TimeMemberBean.PeopleBean bean:allmembers){
                                    if(editUsers.contains(bean.userId)){
                                        selSet.add(bean);
                                    }
                                }
                                 if(editUsers.size()>0){//按 editUsers 更新各部门成员的选中状态
                                    // Off the main thread, every member of each listed department
                                    // is reset to status 0 and then set to 2 if its id is in
                                    // editUsers; back on the main thread the adapters, sel_list
                                    // and the label are refreshed. Example: editUsers ["a"] over a
                                    // department holding a and b leaves a at 2 and b at 0.
                                    Observable.create(new ObservableOnSubscribe<Object>() {
                                        @Override
                                        public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                                            if(depts!=null&&depts.size()>0){
                                                for(int i=0;i<depts.size();i++){

                                                    for(int j=0;j<depts.get(i).members.size();j++){
                                                        depts.get(i).members.get(j).status=0;

                                                        for(int s=0;s<editUsers.size();s++){
                                                            if(depts.get(i).members.get(j).userId.equals(editUsers.get(s))){
                                                                depts.get(i).members.get(j).status=2;
                                                            }
                                                        }

                                                    }
                                                }
                                            }
                                            emitter.onNext("");
                                        }
                                    }).compose(bindToLifecycle())
                                            .subscribeOn(Schedulers.computation())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new Consumer<Object>() {
                                                @Override
                                                public void accept(Object o) throws Exception {
                                                    adapter_sel.notifyDataSetChanged();
                                                    deptAdapter.notifyDataSetChanged();
                                                    sel_list = set2list(selSet);
                                                    num_sel_tv.setText("已选择"+selSet.size()+"人");
                                                }
                                            });
                                }

                            }else{
                                deptAdapter.notifyDataSetChanged();
                                // Server-side preselection: the label takes the size of
                                // checkMembers before those beans are merged into selSet.
                                if (timeMemberBean.checkMembers!=null){
                                    num_sel_tv.setText("已选择"+timeMemberBean.checkMembers.size()+"人");
                                    selSet.addAll(timeMemberBean.checkMembers);
                                    sel_list = set2list(selSet);
                                    adapter_sel.notifyDataSetChanged();
                                }
                            }
                            // The header shows the root department's name, replacing the company
                            // name.
                            if(depts.size()>0&&depts.get(0)!=null&&depts.get(0).name!=null){
                                tv_companyName.setText(depts.get(0).name);
                            }
                            //记录各部门成员的初始状态
                            if(depts!=null&&depts.size()>0){
                                for(int i=0;i<depts.size();i++){
                                    for(int j=0;j<depts.get(i).allMembers.size();j++){
                                        depts.get(i).allMembers.get(j).navstatus = depts.get(i).allMembers.get(j).status;
                                    }
                                }
                            }
                        }
                        return null;
                    }
                },
                new Function1<String, Unit>() {
                    @Override
                    public Unit invoke(String e) {
                        // On failure the message is toasted and the page stays as it is.
                        dismissDialog();
                        ToastUtil.INSTANCE.show(getMContext(),e);
                        return null;
                    }
                });
    }

    /**
     *部门全选
     */
    private void selAll(){
        // Toggles the whole current department. With flag_Allsel false it selects: every member
        // bean gets status 2, and every department, row 0 included, gets needSelAll 2 so pages
        // opened for them later cascade the same choice. Then all of depts.get(0).allMembers join
        // selSet. With flag_Allsel true it deselects: statuses fall back to 1 where navstatus is 1
        // and to 0 elsewhere, and depts.get(0).allMembers leave selSet. The flag flips only in
        // onComplete, after the beans are updated.
        if(!deptAdapter.flag_Allsel){
            //全选
            Observable.create(new ObservableOnSubscribe<Object>() {
                @Override
                public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                    for(int i=0;i<members.size();i++){
                        members.get(i).status = 2;
                    }
                    for(int j=0;j<depts.size();j++){
                        depts.get(j).status =  2;
                        depts.get(j).needSelAll =  2;

                    }
                    emitter.onComplete();
                }
            }).compose(bindToLifecycle())
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Object>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Object o) {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {
                            // Adds the whole subtree, not only visible rows, so people on deeper
                            // levels are counted before those levels are opened.
                            selSet.addAll(depts.get(0).allMembers);
                            sel_list = set2list(selSet);
                            adapter_sel.notifyDataSetChanged();
                            num_sel_tv.setText("已选择"+sel_list.size()+"人");
                            deptAdapter.flag_Allsel =true;
                            deptAdapter.notifyDataSetChanged();
                        }
                    });

        }else {
            //全部不选
            Observable.create(new ObservableOnSubscribe<Object>() {
                @Override
                public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                    for(int i=0;i<members.size();i++){
                        if(members.get(i).navstatus==1){
                            members.get(i).status=1;
                        }else{
                            members.get(i).status=0;
                        }

                    }
                    for(int s=0;s<depts.size();s++){
                        depts.get(s).needSelAll = 2;
                        if(depts.get(s).navstatus==1){
                            depts.get(s).status=1;
                        }else{
                            depts.get(s).status=0;
                        }
                    }
                    emitter.onComplete();
                }
            }).compose(bindToLifecycle())
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Object>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Object o) {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {
                            // removeAll drops the whole subtree, including people picked on deeper
                            // levels.
                            selSet.removeAll(depts.get(0).allMembers);
                            sel_list = set2list(selSet);
                            adapter_sel.notifyDataSetChanged();
                            num_sel_tv.setText("已选择"+sel_list.size()+"人");
                            deptAdapter.flag_Allsel =false;
                            deptAdapter.notifyDataSetChanged();
                        }
                    });

        }

    }

    /**
     * Copies selSet into a new ArrayList in its iteration order, which for a LinkedHashSet is
     * insertion order; an empty set gives an empty list. Callers assign the result to sel_list, so
     * the avatar strip and the label read a fresh snapshot.
     */
    private List<TimeMemberBean.PeopleBean> set2list(LinkedHashSet<TimeMemberBean.PeopleBean> set){
        List<TimeMemberBean.PeopleBean> items = new ArrayList<>();
        Iterator<TimeMemberBean.PeopleBean> iter=set.iterator();
        while(iter.hasNext()){
            TimeMemberBean.PeopleBean s= iter.next();
            items.add(s);
        }
       return items;
    }

    /**
     * On a page opened from another level, this packs the updated state for the parent: the
     * department's status, needSelAll reset to 0 so a reopened copy will not cascade again, its
     * id, its sub-departments and its unfiltered members, plus the whole selSet. The top page has
     * no save_child_bean and finishes without setting a result here. The first path needs depts to
     * be non-empty.
     */
    @Override
    public void onBackPressed() {
        //给 有层级关系的部门  返回数据
        if(save_child_bean!=null){
            save_child_bean.status = depts.get(0).status;
            save_child_bean.needSelAll=0;
            String id = depts.get(0).deptId;
            // Removing row 0 leaves only the sub-departments, which is the shape the parent's bean
            // keeps in child.
            depts.remove(0);
            save_child_bean.members = temp_members;
            save_child_bean.child = depts;
            Intent back = new Intent();
            back.putExtra("backlist",selSet);
            back.putExtra("id",id);
            back.putExtra("save_child",save_child_bean);
            setResult(RESULT_OK,back);
        }

        finish();
    }

    /**
     * Merges what a deeper level returned. The child's selSet replaces this page's set outright;
     * earlier picks survive because the child started from this page's sel_list. The department
     * whose deptId matches the returned id takes the child's status, sub-departments, members and
     * needSelAll (0 from onBackPressed), and count is reset to count_temp before the redraw.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null && requestCode == 2333) {
                // backlist is the LinkedHashSet the child put into its result in onBackPressed.
                selSet = (LinkedHashSet<TimeMemberBean.PeopleBean>)(data.getSerializableExtra("backlist"));
                sel_list = set2list(selSet);
                adapter_sel.notifyDataSetChanged();
                num_sel_tv.setText("已选择"+sel_list.size()+"人");
                String backId = data.getStringExtra("id");
                TimeMemberBean.DeptMemBean back_save_bean = (TimeMemberBean.DeptMemBean)data.getSerializableExtra("save_child");
                //修改原始上一个层级 的部门数据，为后面的删除做操作
                for(int i=0; i<depts.size();i++){
                    // deptId is compared with equals, so every entry in depts needs a non-null
                    // deptId here.
                    if(depts.get(i).deptId.equals(backId)){
                        depts.get(i).status = back_save_bean.status;
                        depts.get(i).child = back_save_bean.child;
                        depts.get(i).members = back_save_bean.members;
                        depts.get(i).needSelAll =back_save_bean.needSelAll;
                    }
                }
                deptAdapter.isExpend=true;
                count = count_temp;
                deptAdapter.notifyDataSetChanged();//刷新当前部门列表
        } else {
                super.onActivityResult(requestCode, resultCode, data);
        }
    }


    /**
     * One holder class serves both row kinds. The constructor looks up only the views for its type
     * (273 for department, anything else for member), so the other type's fields stay null and
     * binders must check the view type first.
     */
    private class DeptHolder extends RecyclerView.ViewHolder{
        private TextView tv_dept;
        private ImageView bt_dept;
        private LinearLayout ll_arraw;
        private LinearLayout ll_expend;
        private ImageView img_expend;
        private CircleImageView img_header;
        private TextView tv_name;
        private TextView tv_position;
        private ImageView bt_member;


        public DeptHolder( View itemView,int viewtype) {
            super(itemView);

            if(viewtype == 273){
                tv_dept = itemView.findViewById(R.id.dept_tv);
                bt_dept = itemView.findViewById(R.id.bt_time_dept);
                ll_arraw = itemView.findViewById(R.id.ll_arraw_time);
                ll_expend = itemView.findViewById(R.id.ll_expend_time);
                img_expend = itemView.findViewById(R.id.img_expend_time);
            }else{
                img_header=itemView.findViewById(R.id.imgv_heading_friend_invite);
                tv_name = itemView.findViewById(R.id.tv_name_friend_invite);
                tv_position = itemView.findViewById(R.id.tv_position_friend_invite);
                bt_member = itemView.findViewById(R.id.bt_normal_friend_invite);
            }

        }
    }


    private class MemberHolder extends RecyclerView.ViewHolder{
        public CircleImageView sel_img;
        public MemberHolder(View itemView) {
            super(itemView);
            sel_img = itemView.findViewById(R.id.img_sel_header);
        }
    }

    /**
     *横向统计列表 适配类
     */
    private class MemberAdapter extends RecyclerView.Adapter<MemberHolder> implements View.OnClickListener{
        @Override
        public MemberHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View holdview = LayoutInflater.from(TimeMemberSetingActivity.this).inflate(R.layout.item_timemember_sel,parent,false);
            return new MemberHolder(holdview);
        }

        /**
         * Shows the avatar of the person at this position in sel_list; a null bean or null headimg
         * means no image is loaded.
         */
        @Override
        public void onBindViewHolder(MemberHolder holder, int position) {

            TimeMemberBean.PeopleBean myPeople = sel_list.get(position);
            if(myPeople!=null){
                if(myPeople.headimg!=null){
                    Glide.with(TimeMemberSetingActivity.this).load(myPeople.headimg).into(holder.sel_img);
                }

            }

        }

        @Override
        public int getItemCount() {
            return sel_list.size();
        }


        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id){

            }
        }
    }

    /**
     * Adapter for the main list. getItemViewType picks the row kind (273 department, 546 member),
     * positions map into depts and members, and this adapter's onClick handles taps through the
     * position and holder tags set while binding.
     */
    private class TimeDeptAdapter extends RecyclerView.Adapter<DeptHolder> implements View.OnClickListener{
        private boolean isExpend=true;//是否展开成员列表
        /**
         * State of the row-0 toggle: true means the next tap on row 0 deselects, false means it
         * selects. initLogic seeds it from needSelAll and status, and selAll flips it once the
         * beans are updated.
         */
        private boolean flag_Allsel = false;//全选标志（这里的全选是指 依据哪一个不依据哪个）
        /**
         * While searching, every row is a member row. Otherwise rows 1 to members.size() are
         * member rows when count equals count_temp, and every other row is a department row.
         * Example with 4 members and 3 sub-departments: row 0 and rows 5 to 7 return 273, rows 1
         * to 4 return 546. Outside a search, if count differs from count_temp, all rows are
         * department rows indexed directly into depts.
         */
        @Override
        public int getItemViewType(int position) {
            if(isSearch){//搜索的时候 隐藏 部门并显示成员
                return 546;
            }else{
                if(position>=1 && position<members.size()+1){
                    if(count==count_temp){//在非搜索状态下没有筛选成员之前，它是显示本部门的成员的，就并非显示子部门 （子部门在这种情况下是附属于本部门成员的，就看做是一个成员一样）
                        return 546;
                    }else{
                        return 273;
                    }
                }else{
                    return 273;
                }
            }

        }

        /**
         * Inflates the department or the member layout for the type. The plain tag set here is
         * replaced by the position in onBindViewHolder.
         */
        @Override
        public DeptHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View holdview;
            if(viewType == 273){
                holdview = LayoutInflater.from(TimeMemberSetingActivity.this).inflate(R.layout.item_timemember,parent,false);
                holdview.setTag(273);
            }else{
                holdview = LayoutInflater.from(TimeMemberSetingActivity.this).inflate(R.layout.item_lv_friend_invite,parent,false);
                holdview.setTag(546);
            }

            return new DeptHolder(holdview,viewType);
        }

        @SuppressLint("ResourceType")
        @Override
        public void onBindViewHolder(DeptHolder holder, int position) {
            // The plain tag holds the position for onClick. Keyed tags under the layout ids hold
            // the holder, so a click can change the checkbox drawable without a rebind.
            holder.itemView.setTag(position);
            holder.itemView.setOnClickListener(TimeDeptAdapter.this);
            if(holder.getItemViewType() == 273){
                holder.itemView.setTag(R.layout.item_timemember, holder);
                // Row 0 is the current department; its expand and arrow controls are hidden
                // because it cannot be opened again from itself.
                if(position == 0){
                    holder.tv_dept.setText(depts.get(0).name);
                    holder.ll_expend.setVisibility(View.GONE);
                    holder.ll_arraw.setVisibility(View.GONE);
                    holder.img_expend.setSelected(true);
                    // Checkbox drawable by status: 0 gives ic_select_no, 1 gives ic_select_none
                    // and records navstatus 1, anything else gives ic_select_yes.
                    if(depts.get(0).status ==0){
                        holder.bt_dept.setBackgroundResource(com.norrarix.ddbeslibrary.R.drawable.ic_select_no);
                    }else if(depts.get(0).status ==1){
                        depts.get(0).navstatus=depts.get(0).status;
                        holder.bt_dept.setBackgroundResource(com.norrarix.ddbeslibrary.R.drawable.ic_select_none);
                        holder.bt_dept.setTag(1);
                    }else{
                        holder.bt_dept.setBackgroundResource(com.norrarix.ddbeslibrary.R.drawable.ic_select_yes);
                    }
                }else {
                    holder.ll_expend.setVisibility(View.GONE);
                    holder.ll_arraw.setVisibility(View.VISIBLE);
                    if(count == count_temp){
                        // position-members.size() turns the row into a depts index; with 4
                        // members, row 5 binds depts.get(1), the first sub-department.
                        holder.tv_dept.setText(depts.get(position-members.size()).name);
                        if(depts.get(position-members.size()).status ==0){
                            holder.bt_dept.setBackgroundResource(com.norrarix.ddbeslibrary.R.drawable.ic_select_no);
                        }else  if(depts.get(position-members.size()).status ==1){
                            depts.get(position-members.size()).navstatus=depts.get(position-members.size()).status;
                            holder.bt_dept.setBackgroundResource(com.norrarix.ddbeslibrary.R.drawable.ic_select_none);
                            holder.bt_dept.setTag(1);
                        }else{
                            holder.bt_dept.setBackgroundResource(com.norrarix.ddbeslibrary.R.drawable.ic_select_yes);
                        }
                    }else{
                        holder.tv_dept.setText(depts.get(position).name);
                        if(depts.get(position).status ==0){
                            holder.bt_dept.setBackgroundResource(com.norrarix.ddbeslibrary.R.drawable.ic_select_no);
                        }else if(depts.get(position).status==1){
                            depts.get(position).navstatus=depts.get(position).status;
                            holder.bt_dept.setBackgroundResource(com.norrarix.ddbeslibrary.R.drawable.ic_select_none);
                            holder.bt_dept.setTag(1);
                        }else{
                            holder.bt_dept.setBackgroundResource(com.norrarix.ddbeslibrary.R.drawable.ic_select_yes);
                        }
                    }


                }
                holder.ll_arraw.setTag(position);
                // The arrow opens the department under this row on a new page, handing down
                // allmembers and the current sel_list. The position is read back from the view's
                // tag, so a recycled view uses the row it was last bound to.
                holder.ll_arraw.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //跳到下一层级
                        Integer pos = (Integer) v.getTag();
                        if(pos!=null){
                            TimeMemberBean.DeptMemBean nextLevelDept = null;
                            if(count == count_temp){
                                nextLevelDept = depts.get(pos-members.size());
                            }else{
                                nextLevelDept = depts.get(pos);
                            }
                            startMemberSettingPage(TimeMemberSetingActivity.this,tv_companyName.getText(),companyId,allmembers,sel_list ,nextLevelDept);
                        }
                    }
                });
                holder.ll_expend.setVisibility(View.GONE);
            }else{
                holder.itemView.setTag(R.layout.item_lv_friend_invite, holder);
                // In a search the bean comes straight from members. Otherwise it comes from
                // depts.get(0).members at position-1, which holds the same beans that were added
                // to members. Nothing is bound while that list is null.
                if(depts.get(0).members!=null){
                    TimeMemberBean.PeopleBean myPeople= null;

                    if(isSearch){
                        myPeople = members.get(position);
                    }else{
                        myPeople = depts.get(0).members.get(position-1);
                    }
                    if(myPeople!=null){
                        holder.tv_name.setText(myPeople.name);
                        if(StringUtils.Companion.isNotBlankAndEmpty(myPeople.position)){
                            holder.tv_position.setText(myPeople.position);
                            holder.tv_position.setVisibility(View.VISIBLE);
                        }else{
                            holder.tv_position.setVisibility(View.GONE);
                        }
                        Glide.with(TimeMemberSetingActivity.this).load(myPeople.headimg).into(holder.img_header);
                        if(myPeople.status==0){
                            holder.bt_member.setBackgroundResource(com.norrarix.ddbeslibrary.R.drawable.ic_select_no);
                        }else if(myPeople.status==1){
                            holder.bt_member.setBackgroundResource(com.norrarix.ddbeslibrary.R.drawable.ic_select_none);
                            holder.bt_member.setTag(1);
                            // Binding a status-1 member also marks navstatus 1, so a later
                            // deselect returns it to status 1 rather than 0.
                            myPeople.navstatus = 1;
                        }else{
                            holder.bt_member.setBackgroundResource(com.norrarix.ddbeslibrary.R.drawable.ic_select_yes);
                        }
                    }
                }
            }
        }

        @Override
        public int getItemCount() {
            // Returns count, not a list size, so count must be set before any notify that should
            // change the number of rows.
            return count;
        }
        /***
         * 设置点击事件
         * @param v
         */
        @Override
        public void onClick(View v) {
          // Toggles the tapped row, identified by the position tag set while binding. Search rows
          // and member rows move a person between status 2 and the fallback (1 if navstatus is 1,
          // else 0), updating selSet, sel_list, the avatar strip and the label. Row 0 goes to
          // selAll. Department rows flip the department's status, add or remove its people, and
          // set needSelAll 2 so the page opened for that department later applies the same choice
          // to its rows.
          if(v.getTag()!=null){
              Integer position = (Integer) v.getTag();
              if(isSearch){
                  DeptHolder holder_1 = (DeptHolder) v.getTag(R.layout.item_lv_friend_invite);
                  // Status 0 and 1 both count as unselected, so one tap selects the person.
                  if(members.get(position).status==0||members.get(position).status==1){
                      holder_1.bt_member.setBackgroundResource(com.norrarix.ddbeslibrary.R.drawable.ic_select_yes);
                      members.get(position).status=2;
                      selSet.add(members.get(position));
                      sel_list = set2list(selSet);
                      adapter_sel.notifyDataSetChanged();
                      num_sel_tv.setText("已选择"+sel_list.size()+"人");
                  }else{
                      if(members.get(position).navstatus==1){
                          holder_1.bt_member.setBackgroundResource(com.norrarix.ddbeslibrary.R.drawable.ic_select_none);
                          members.get(position).status=1;
                      }else{
                          holder_1.bt_member.setBackgroundResource(com.norrarix.ddbeslibrary.R.drawable.ic_select_no);
                          members.get(position).status=0;
                      }
                      selSet.remove(members.get(position));
                      sel_list = set2list(selSet);
                      adapter_sel.notifyDataSetChanged();
                      num_sel_tv.setText("已选择"+sel_list.size()+"人");
                  }

                  return;
              }

              if(position==0){//点击全选
                  selAll();
              }else if(position>=1 && position<members.size()+1 && count == count_temp){//下面是各个成员的列表
                      // Member row: position-1 indexes members, because row 0 is the department.
                      DeptHolder holder_1 = (DeptHolder) v.getTag(R.layout.item_lv_friend_invite);
                      if(members.get(position-1).status==0||members.get(position-1).status==1){
                          holder_1.bt_member.setBackgroundResource(com.norrarix.ddbeslibrary.R.drawable.ic_select_yes);
                          members.get(position-1).status=2;
                          selSet.add(members.get(position-1));
                          sel_list = set2list(selSet);
                          adapter_sel.notifyDataSetChanged();
                          num_sel_tv.setText("已选择"+sel_list.size()+"人");
                      }else{
                          if(members.get(position-1).navstatus==1){
                              holder_1.bt_member.setBackgroundResource(com.norrarix.ddbeslibrary.R.drawable.ic_select_none);
                              members.get(position-1).status=1;
                          }else{
                              holder_1.bt_member.setBackgroundResource(com.norrarix.ddbeslibrary.R.drawable.ic_select_no);
                              members.get(position-1).status=0;
                          }
                          selSet.remove(members.get(position-1));
                          sel_list = set2list(selSet);
                          adapter_sel.notifyDataSetChanged();
                          num_sel_tv.setText("已选择"+sel_list.size()+"人");
                      }

              }else{
                      // Department row: the holder comes from the keyed tag set for department
                      // layouts.
                      DeptHolder holder_1 = (DeptHolder) v.getTag(R.layout.item_timemember);
                      depts.get(position-members.size()).needSelAll =2;
                      if(count == count_temp){
                          //1.先看当前所在的部门 status（未选择0/半选1/全选2）
                          int depstatus = depts.get(position-members.size()).status;
                          // Status 0 or 1 selects the whole department; only status 2 deselects
                          // it.
                          if(depstatus==0||depstatus==1){
                              depts.get(position-members.size()).status=2;
                              holder_1.bt_dept.setBackgroundResource(com.norrarix.ddbeslibrary.R.drawable.ic_select_yes);
                              selSet.addAll(depts.get(position-members.size()).allMembers);//将该部门下所有的人都加上，（给下面显示和数据 统计用的）
                              sel_list = set2list(selSet);
                              adapter_sel.notifyDataSetChanged();
                              num_sel_tv.setText("已选择"+sel_list.size()+"人");
                          }else{
                              // Deselecting falls back to status 1 for departments whose navstatus
                              // was recorded as 1 during binding, and to 0 otherwise.
                              if(depts.get(position-members.size()).navstatus==1){
                                  depts.get(position-members.size()).status=1;
                                  holder_1.bt_dept.setBackgroundResource(com.norrarix.ddbeslibrary.R.drawable.ic_select_none);
                              }else{
                                  depts.get(position-members.size()).status=0;
                                  holder_1.bt_dept.setBackgroundResource(com.norrarix.ddbeslibrary.R.drawable.ic_select_no);
                              }
                              selSet.removeAll(depts.get(position-members.size()).allMembers);//将该部门下所有的人都去除，（给下面显示和数据 统计用的）
                              sel_list = set2list(selSet);
                              adapter_sel.notifyDataSetChanged();
                              num_sel_tv.setText("已选择"+sel_list.size()+"人");
                          }

                      }else{
                          //1.先看当前所在的部门 status（未选择0/半选1/全选2）
                          int depstatus = depts.get(position).status;
                          // With count different from count_temp, rows map straight to depts, and
                          // only the department's direct members are added or removed rather than
                          // allMembers.
                          depts.get(position).needSelAll =2;
                          if(depstatus==0||depstatus==1){
                              depts.get(position).status=2;
                              holder_1.bt_dept.setBackgroundResource(com.norrarix.ddbeslibrary.R.drawable.ic_select_yes);
                              selSet.addAll(depts.get(position).members);//将该部门下所有的人都加上，（给下面显示和数据 统计用的）
                              sel_list = set2list(selSet);
                              adapter_sel.notifyDataSetChanged();
                              num_sel_tv.setText("已选择"+sel_list.size()+"人");
                          }else{
                              if(depts.get(position).navstatus == 1){
                                  depts.get(position).status=1;
                                  holder_1.bt_dept.setBackgroundResource(com.norrarix.ddbeslibrary.R.drawable.ic_select_none);
                              }else{
                                  depts.get(position).status=0;
                                  holder_1.bt_dept.setBackgroundResource(com.norrarix.ddbeslibrary.R.drawable.ic_select_no);
                              }

                              selSet.removeAll(depts.get(position).members);//将该部门下所有的人都去除，（给下面显示和数据 统计用的）
                              sel_list = set2list(selSet);
                              adapter_sel.notifyDataSetChanged();
                              num_sel_tv.setText("已选择"+sel_list.size()+"人");
                          }

                      }
              }
          }
        }
    }
}
