/*
 * Lets the user pick the departments that take part in an attendance group, going down a
 * department tree one level per screen. The root screen loads its level through the presenter.
 * Each arrow tap opens a new instance of this same activity with isChild set, the tapped
 * department as parentBean, the shared selSet and the breadcrumb tags. Child levels pass their
 * selection back through onActivityResult, where the parent takes over the child's selSet and
 * copies the child's header status onto the matching row. dept_list drives the adapter: search
 * results replace it, and nav_dept_list restores it. The done action returns or posts the chosen
 * ids, then posts a finish string that each registered instance answers by finishing.
 */
package com.belrizo.work.view.attend.manage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.util.TypedValue;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norrarix.common.util.ObjectStore;
import com.norrarix.ddbeslibrary.base.BaseApplication;
import com.norrarix.ddbeslibrary.base.MyUseBaseActivity;
import com.norrarix.ddbeslibrary.bean.AttendanceDepBean;
import com.norrarix.ddbeslibrary.bean.NewDeptBean;
import com.norrarix.ddbeslibrary.bean.TimeDeptSetingBean;
import com.norrarix.ddbeslibrary.bean.TimeUserIdsSender;
import com.norrarix.ddbeslibrary.utils.BaseCenterDialogHelper;
import com.norrarix.ddbeslibrary.utils.CommonUtils;
import com.norrarix.ddbeslibrary.utils.DialogHolder;
import com.norrarix.ddbeslibrary.utils.StringUtils;
import com.norrarix.ddbeslibrary.utils.ToastUtil;
import com.belrizo.work.R;
import com.belrizo.work.constract.AttendanceConstract;
import com.belrizo.work.inject.DaggerAttendanceComponent;
import com.belrizo.work.view.attend.manage.outclock.TimeDeptManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TimeDeptSettingActivity extends MyUseBaseActivity {
    private LinearLayout layout_non_search, include_layout, container_tags;
    /**
     * Keeps the tree list so cancelSearch can restore it after search replaces dept_list; after
     * loading, both fields point to the same list object.
     */
    private List<NewDeptBean> nav_dept_list = new ArrayList<>();
    /**
     * Rows shown by DeptAdapter. Outside search, index 0 is the header row for the current level
     * and toggles the whole level, and later rows are its children. status 0, 1 and 2 draw
     * ic_select_no, ic_select_none and ic_select_yes.
     */
    private List<NewDeptBean> dept_list = new ArrayList<>();
    /**
     * Selection shared by all levels: it is handed to each child screen as an extra and replaced
     * by the child's copy on return, and its size is the count in tv_num_sel.
     */
    private LinkedHashSet<NewDeptBean> selSet = new LinkedHashSet<>();
    private String companyId, groupId;


    public AttendanceConstract.AttendancePresenter presenter;
    /**
     * True when this screen was opened from a parent level's arrow. It decides whether the done
     * action posts on EventBus or calls setResult, and whether breadcrumb tags are drawn.
     */
    private boolean isChild;
    /**
     * Department whose children this level lists; null on the root screen, which queries the
     * presenter instead.
     */
    private NewDeptBean parent_bean;
    private DeptAdapter deptAdapter;
    private TextView tv_num_sel;
    private EditText mSearchEdt;
    /**
     * True while search results fill dept_list; it turns off the header styling and the select-all
     * tap on position 0.
     */
    private boolean isSearch;
    /**
     * Breadcrumb of departments leading to this level; it is handed down to each child screen and
     * drawn by showTags.
     */
    private List<NewDeptBean> tags_list = new ArrayList<>();

    @Override
    public void initImmersion() {
        setPageTitle("参与部门");
        // The toolbar arrow returns the same extras as onBackPressed, but without the isChild
        // check, so a root screen with loaded rows also sets a result.
        showBackButton(com.norrarix.ddbeslibrary.R.drawable.back_grey, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //所有子部门完成点击后，返回操作
                if (dept_list.size() > 0) {
                    Intent intent = new Intent();
                    // selSet goes out under both backlist and selSet; the parent's
                    // onActivityResult reads selSet, childName, childState and option.
                    intent.putExtra("backlist", selSet);
                    // The header row's name and status let the parent find the tapped row by name
                    // and copy this level's overall state onto it.
                    intent.putExtra("childName", dept_list.get(0).name);
                    intent.putExtra("childState", dept_list.get(0).status);
                    intent.putExtra("selSet", selSet);
                    if (parent_bean != null) {
                        intent.putExtra("option", parent_bean.option);
                    }
                    TimeDeptSettingActivity.this.setResult(Activity.RESULT_OK, intent);
                }
                finish();
            }
        });
        setRightTitleColor(CommonUtils.INSTANCE.getColor(getMContext(), com.norrarix.ddbeslibrary.R.color.main_blue), "完成", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds one deptId/parentId pair per selected department and notes whether any
                // selected department has status 1; such a selection goes through the confirm
                // dialog first.
                ArrayList<AttendanceDepBean> idslist = new ArrayList<>();
                boolean opt = false;
                for (NewDeptBean bean : selSet) {
                    if (bean.status == 1) {
                        opt = true;
                    }
                    // A blank parentId is written as "0" both into the outgoing pair and into the
                    // bean itself, which stays in selSet.
                    if (StringUtils.Companion.isEmpty(bean.parentId)) {
                        bean.parentId = "0";
                    }
                    AttendanceDepBean attandupdataBean = new AttendanceDepBean(bean.deptId, bean.parentId);
                    idslist.add(attandupdataBean);
                }
                // Confirming the dialog sends the same payload as the branch below, except that
                // deptIsNull is never set there.
                if (opt) {
                    showMyDialog(idslist);
                } else {
                    TimeUserIdsSender result = new TimeUserIdsSender();
                    // idslist gets one entry per element of selSet, so an empty selection is
                    // flagged as deptIsNull here and, on the root screen, as the "true" extra.
                    if (selSet.size() == 0 && idslist.size() == 0) {
                        result.deptIsNull = true;
                    }
                    result.ids = idslist;
                    // A child screen posts the ids on EventBus; the root screen returns them to
                    // its caller under choiceDepartment.
                    if (isChild) {
                        EventBus.getDefault().post(result);
                    } else {
                        Intent intent = new Intent();
                        if (selSet.size() == 0 && idslist.size() == 0) {
                            intent.putExtra("deptIsNull", "true");
                        }
                        intent.putExtra("choiceDepartment", idslist);
                        TimeDeptSettingActivity.this.setResult(Activity.RESULT_OK, intent);
                    }
                    // The finish string reaches handleApproval in each registered instance of this
                    // screen, so the stacked levels close after the result has been set.
                    EventBus.getDefault().post("TiemDpetFinish");
                }
            }
        });
    }

    @Override
    public void initView() {
        showToolBarLine();
        whiteStatusBarBlackFont();
        // The injector fills presenter, which loadData and search call, so it has to run before
        // either of them.
        DaggerAttendanceComponent.builder().build().inject(this);
        RecyclerView mRecycler = findViewById(R.id.recycler_timedept);
        mRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        deptAdapter = new DeptAdapter();
        mRecycler.setAdapter(deptAdapter);

        tv_num_sel = findViewById(R.id.num_sel_tv);
        container_tags = findViewById(R.id.container_tag);
        mSearchEdt = findViewById(R.id.edt_search_time);
        layout_non_search = findViewById(R.id.non_search_layout);
        include_layout = findViewById(R.id.include_layout);
        LinearLayout cancelSearch = findViewById(R.id.ll_cancle);
        cancelSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancelSearch();
            }
        });

        //搜索监听
        mSearchEdt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action is handled. The keyboard is hidden, and
                // non-blank text shows the cancel button, hides the no-result view and starts a
                // server search. Blank text only hides the cancel button and leaves the event
                // unconsumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    View view = TimeDeptSettingActivity.this.getCurrentFocus();
                    if (view != null && view.getWindowToken() != null) {
                        InputMethodManager imm = (InputMethodManager) TimeDeptSettingActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view.getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    if (StringUtils.Companion.isNotBlankAndEmpty(mSearchEdt.getEditableText().toString())) {
                        cancelSearch.setVisibility(View.VISIBLE);
                        layout_non_search.setVisibility(View.GONE);
                        search(mSearchEdt.getEditableText().toString());
                        return true;
                    } else {
                        cancelSearch.setVisibility(View.GONE);
                        return false;
                    }
                }
                return false;
            }
        });
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initLogic() {
        super.initLogic();
        // A selection handed down from the parent level replaces the empty set before loading, so
        // the count label starts from it.
        if (getIntent().getSerializableExtra("selSet") != null) {
            selSet = (LinkedHashSet<NewDeptBean>)getIntent().getSerializableExtra("selSet");
            updateSelectCount();
        }
        // isChild must be read before loadData, because the tag drawing and the result routing
        // depend on it.
        isChild = getIntent().getBooleanExtra("isChild", false);
        loadData();
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_timedept;
    }


    @Override
    public boolean openArouterReceive() {
        return false;
    }

    @Override
    public boolean openEventBus() {
        return true;
    }

    @Override
    public boolean showToolBar() {
        return true;
    }

    /**
     * Appends one breadcrumb view per department to container_tags without clearing the container.
     * The first tag is grey with its arrow hidden, and each later tag is blue with its arrow
     * shown.
     */
    private void showTags(List<NewDeptBean> deptBeansList) {
        for (int i = 0; i < deptBeansList.size(); i++) {
            View view = View.inflate(this, R.layout.item_tags_timedept, null);
            TextView tags_name = view.findViewById(R.id.tags_name);
            ImageView tags_arraw = view.findViewById(R.id.arraw_tags);
            if (i == 0) {
                tags_arraw.setVisibility(View.GONE);
                tags_name.setTextColor(Color.parseColor("#666666"));
            } else {
                tags_arraw.setVisibility(View.VISIBLE);
                tags_name.setTextColor(getResources().getColor(R.color.blue_87alpha));
            }
            tags_name.setText(deptBeansList.get(i).name);
            container_tags.addView(view);
        }
    }

    /**
     * Confirm dialog for a selection that holds status-1 departments. Confirming sends idslist the
     * same way the done button does. The other callback and the dismiss listener do nothing, so
     * the screen stays open.
     */
    private void showMyDialog(ArrayList<AttendanceDepBean> idslist) {
        DialogHolder dialogHolder = new BaseCenterDialogHelper(this, R.layout.dialog_timemember, new Function1<View, Unit>() {
            @Override
            public Unit invoke(View view) {
                TextView tv_content = view.findViewById(R.id.tv_content);
                tv_content.setText("部分部门已关联其他考勤组，继续操作的话会将这些部门关联到本考勤组");
                return null;
            }
        }, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                TimeUserIdsSender result = new TimeUserIdsSender();
                result.ids = idslist;
                if (isChild) {
                    EventBus.getDefault().post(result);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("choiceDepartment", idslist);
                    TimeDeptSettingActivity.this.setResult(Activity.RESULT_OK, intent);
                }
                EventBus.getDefault().post("TiemDpetFinish");
                return null;
            }
        }, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                return null;
            }
        });
        dialogHolder.initView();
        dialogHolder.show(false, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(@Nullable DialogInterface dialogInterface) {
            }
        }, com.norrarix.ddbeslibrary.R.style.CenterDialog, false);
    }

    /**
     * Receives every String posted on EventBus but acts only on the finish string from the done
     * flow.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)//在ui线程执行
    public void handleApproval(String str) {
        if (str.equals("TiemDpetFinish")) {
            this.finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters this instance so later posts no longer reach a destroyed screen.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Toggles the whole current level using flag_Allsel. When the level is not all-selected and
     * rows exist, the header department and its sublevel join selSet and every row becomes 2.
     * Otherwise they leave selSet again, and each row falls back to 1 if it was once drawn as
     * status 1 (navstatus 1), else to 0.
     */
    private void selAll() {
        if (!deptAdapter.flag_Allsel && dept_list != null && dept_list.size() > 0) {
            selSet.add(dept_list.get(0));
            if (dept_list.get(0).sublevel != null && !dept_list.get(0).sublevel.isEmpty()) {
                selSet.addAll(dept_list.get(0).sublevel);
            }
            for (int i = 0; i < dept_list.size(); i++) {
                dept_list.get(i).status = 2;
            }
            updateSelectCount();
            deptAdapter.flag_Allsel = true;
        } else {
            deptAdapter.flag_Allsel = false;
            if (dept_list != null && dept_list.get(0) != null) {
                selSet.remove(dept_list.get(0));
                if (dept_list.get(0).sublevel != null && dept_list.get(0).sublevel.size() > 0) {
                    selSet.removeAll(dept_list.get(0).sublevel);
                }
                for (int i = 0; i < dept_list.size(); i++) {
                    if(dept_list.get(i).navstatus == 1){
                        dept_list.get(i).status = 1;
                    }else {
                        dept_list.get(i).status = 0;
                    }
                }
                tv_num_sel.setText("已选择0个部门 (包含子部门)");
            }

        }
        deptAdapter.notifyDataSetChanged();
    }

    /**
     * The label shows selSet.size(), which also counts the sub-departments added together with
     * their parents.
     */
    private void updateSelectCount() {
        tv_num_sel.setText("已选择" + selSet.size() + "个部门 (包含子部门)");
    }

    /**
     * Two sources. With a parentBean (a child level), the header is the parent and the rows come
     * from TimeDeptManager.getNextDeptList for its id. Without one, the root level is queried from
     * the presenter with parent id "0".
     */
    private void loadData() {
        companyId = getIntent().getStringExtra("companyId");
        if (getIntent().getSerializableExtra("parentBean") != null) {
            parent_bean = (NewDeptBean) getIntent().getSerializableExtra("parentBean");
            showLog("接收到父对象信息", "部门id = " + parent_bean.deptId);
            try {
                dept_list.add(parent_bean);
                dept_list.addAll(TimeDeptManager.INSTANCE.getNextDeptList(parent_bean.deptId));
                // nav_dept_list now aliases dept_list; search later reassigns dept_list instead of
                // changing it, so this list survives.
                nav_dept_list = dept_list;
                if (getIntent().getSerializableExtra("tagsList") != null) {
                    tags_list = (List<NewDeptBean>) getIntent().getSerializableExtra("tagsList");
                }
                // The parent is appended last, so the breadcrumb ends at the current level, and
                // this extended list is what the arrow passes further down.
                tags_list.add(parent_bean);
                if (isChild && tags_list != null) {
                    showTags(tags_list);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            groupId = getIntent().getStringExtra("groupId");
            // The callbacks are tied to this screen's lifecycle through bindToLifecycle.
            presenter.queryDepts(getAccessToken(), groupId, companyId,
                    "0", bindToLifecycle(), new Function1<TimeDeptSetingBean, Unit>() {
                        @Override
                        public Unit invoke(TimeDeptSetingBean timeDeptSetingBean) {
                            if (timeDeptSetingBean != null) {
                                if (timeDeptSetingBean.getDeptList() != null) {
                                    // The first returned department becomes the header row and
                                    // stays in the returned list added below it. Its sublevel is
                                    // stored in ObjectStore under TimeDetDeptList.
                                    NewDeptBean bean = timeDeptSetingBean.getDeptList().get(0);
                                    ObjectStore.add("TimeDetDeptList", bean.sublevel);
                                    dept_list.add(bean);
                                    dept_list.addAll(timeDeptSetingBean.getDeptList());
                                    // Only the root screen seeds the breadcrumb with the returned
                                    // departments.
                                    if (!isChild) {
                                        tags_list.addAll(timeDeptSetingBean.getDeptList());
                                    }
                                    if (timeDeptSetingBean.getSecDeptList() != null && timeDeptSetingBean.getSecDeptList().getDeptList() != null && isChild) {
                                    }
                                    nav_dept_list = dept_list;

                                    if (TimeDeptSettingActivity.this.parent_bean != null && isChild) {
                                        if (TimeDeptSettingActivity.this.parent_bean.status == 2 && TimeDeptSettingActivity.this.parent_bean.option != true) {
                                            selAll();
                                        }
                                        if (TimeDeptSettingActivity.this.parent_bean.status != 2 && TimeDeptSettingActivity.this.parent_bean.choose == 1 ) {
                                            for (int i = 0; i < dept_list.size(); i++) {
                                                dept_list.get(i).status = 0;
                                                dept_list.get(i).choose = 1;
                                            }
                                        }
                                    }
                                    if (TimeDeptSettingActivity.this.parent_bean != null && TimeDeptSettingActivity.this.parent_bean.option == true) {
                                        if (selSet != null) {
                                            Set<String> selIds = new HashSet<>();
                                            for (NewDeptBean deptBean : selSet) {
                                                selIds.add(deptBean.deptId);
                                            }
                                            for (int i = 0; i < dept_list.size(); i++) {
                                                dept_list.get(i).status = 0;
                                                if (selIds.contains(dept_list.get(i).deptId)) {
                                                    dept_list.get(i).status = 2;
                                                    dept_list.get(i).choose = 1;
                                                }
                                            }
                                            selIds.clear();
                                        }
                                    }
                                    // A header already at status 2 means the level starts
                                    // all-selected, so the next header tap clears it instead of
                                    // selecting it.
                                    if (dept_list.get(0).status == 2) {
                                        deptAdapter.flag_Allsel = true;
                                    }
                                }
                                // editDepts replaces the selection. Every row resets to 0 with
                                // option true, rows whose ids match become 2 and their sublevels
                                // join selSet, and then one bare bean carrying only deptId and
                                // parentId is added per entry. For example, editDepts with ids A
                                // and B marks rows A and B, and selSet ends up with their
                                // sublevels plus two id-only beans.
                                if (getIntent().getSerializableExtra("editDepts") != null) {
                                    selSet.clear();
                                    ArrayList<AttendanceDepBean> selIds_ = (ArrayList<AttendanceDepBean>) getIntent().getSerializableExtra("editDepts");
                                    Set<String> selIds_id = new HashSet<>();
                                    for (AttendanceDepBean deptBean : selIds_) {
                                        selIds_id.add(deptBean.getDeptId());
                                    }
                                    for (int i = 0; i < dept_list.size(); i++) {
                                        dept_list.get(i).status = 0;
                                        dept_list.get(i).option = true;
                                        if (selIds_id.contains(dept_list.get(i).deptId)) {
                                            dept_list.get(i).status = 2;

                                            if (dept_list.get(i).sublevel != null && !dept_list.get(i).sublevel.isEmpty()) {
                                                selSet.addAll(dept_list.get(i).sublevel);
                                            }
                                        }
                                    }
                                    for (int i = 0; i < selIds_.size(); i++) {
                                        NewDeptBean newbean = new NewDeptBean();
                                        newbean.deptId = selIds_.get(i).getDeptId();
                                        newbean.parentId = selIds_.get(i).getParentId();
                                        selSet.add(newbean);
                                    }
                                }
                                // Refreshes the rows and the count after every successful
                                // response, including one that has no department list.
                                deptAdapter.notifyDataSetChanged();
                                updateSelectCount();
                            }
                            return null;
                        }
                    }, new Function1<String, Unit>() {
                        @Override
                        public Unit invoke(String s) {
                            // A failed query only shows a retry toast, and dept_list stays empty.
                            ToastUtil.INSTANCE.show(getMContext(), "网络错误，请重试");
                            return null;
                        }
                    });
        }
    }

    /**
     * On a child level the hardware back key returns the same extras as the toolbar arrow, so the
     * parent picks up the selection changes made here. The root level finishes without a result.
     */
    @Override
    public void onBackPressed() {
        if (isChild) {
            if (dept_list.size() > 0) {
                //所有子部门完成点击后，返回操作
                Intent intent = new Intent();
                intent.putExtra("backlist", selSet);
                intent.putExtra("childName", dept_list.get(0).name);
                intent.putExtra("childState", dept_list.get(0).status);
                intent.putExtra("selSet", selSet);
                if (parent_bean != null) {
                    intent.putExtra("option", parent_bean.option);
                }
                setResult(Activity.RESULT_OK, intent);
            }
        }
        finish();
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null)
            return;
        // Only results from levels opened by the arrow are handled. The child's selSet replaces
        // this one as a whole, so the count follows the child's changes.
        if (requestCode == 0x9527) {
            selSet = (LinkedHashSet<NewDeptBean>)data.getSerializableExtra("selSet");
            updateSelectCount();
            String childName = data.getStringExtra("childName");
            int childState = data.getIntExtra("childState", 0);
            boolean option = data.getBooleanExtra("option", false);
            // Without childName, only the selection and the count are updated.
            if (childName == null)
                return;
            // Rows are matched to the child's header by name, so every row with that name receives
            // the child's status and option.
            for (int i = 0; i < dept_list.size(); i++) {
                if (dept_list.get(i).name.equals(childName)) {
                    dept_list.get(i).status = childState;
                    dept_list.get(i).option = option;
                }
            }
            deptAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Queries the server with the typed text. A null list changes nothing. An empty list clears
     * the rows and shows the no-result view. Any other list replaces dept_list, hides the
     * breadcrumb and the tree header, and marks with status 2 each result whose deptId matches a
     * department in selSet.
     */
    private void search(String content) {
        presenter.searchDepts(getAccessToken(), groupId, companyId, content,  bindToLifecycle(), new Function1<List<? extends NewDeptBean>, Unit>() {
            @Override
            public Unit invoke(List<? extends NewDeptBean> deptBeanList) {
                if (deptBeanList != null) {
                    if (deptBeanList.size() > 0) {
                        container_tags.setVisibility(View.INVISIBLE);
                        isSearch = true;
                        // The callback's list is used directly, so the status marks below are
                        // written onto the result beans.
                        dept_list = (List<NewDeptBean>) deptBeanList;
                        //已选择附状态
                        if (selSet.size() > 0) {
                            for (NewDeptBean bean : selSet) {
                                for (NewDeptBean searchBean : dept_list) {
                                    if (bean.deptId.equals(searchBean.deptId)) {
                                        searchBean.status = 2;
                                    }
                                }
                            }
                        }
                        deptAdapter.notifyDataSetChanged();
                        include_layout.setVisibility(View.GONE);
                    } else {
                        dept_list = new ArrayList<>();
                        deptAdapter.notifyDataSetChanged();
                        include_layout.setVisibility(View.GONE);
                        layout_non_search.setVisibility(View.VISIBLE);
                        container_tags.setVisibility(View.INVISIBLE);
                    }
                }
                return null;
            }
        }, new Function1<String, Unit>() {
            @Override
            public Unit invoke(String errorMsg) {
                ToastUtil.INSTANCE.show(BaseApplication.norraRixContext,"未搜索到相关公司");
                return null;
            }
        });
    }


    /**
     * Restores the tree view. dept_list goes back to nav_dept_list and isSearch becomes false, so
     * the header row and its select-all tap return.
     */
    private void cancelSearch() {//取消搜索所有东西复原
        container_tags.setVisibility(View.VISIBLE);
        layout_non_search.setVisibility(View.GONE);
        include_layout.setVisibility(View.VISIBLE);
        mSearchEdt.setText("");
        isSearch = false;
        dept_list = nav_dept_list;
        deptAdapter.notifyDataSetChanged();

    }

    /**
     * Row views for one department: the name, the selection icon and the arrow that opens the next
     * level.
     */
    private class DeptHolder extends RecyclerView.ViewHolder {
        private TextView tv_name;
        private ImageView bt_sel;
        private LinearLayout ll_arraw;

        public DeptHolder(View itemView) {
            super(itemView);
            bt_sel = itemView.findViewById(R.id.bt_time_dept);
            tv_name = itemView.findViewById(R.id.dept_tv);
            ll_arraw = itemView.findViewById(R.id.ll_arraw_time);
        }
    }

    /**
     * Renders dept_list and handles row taps. flag_Allsel records whether the header last selected
     * the whole level, so selAll knows which way to toggle.
     */
    class DeptAdapter extends RecyclerView.Adapter<DeptHolder> implements View.OnClickListener {
        private boolean flag_Allsel = false;

        @Override
        public DeptHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(TimeDeptSettingActivity.this).inflate(R.layout.item_timemember, parent, false);
            return new DeptHolder(view);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(@NonNull DeptHolder holder, int position) {
            NewDeptBean deptBean = dept_list.get(position);
            // Outside search, position 0 is drawn as the level header: larger black text and the
            // arrow hidden, since that row is the parent itself.
            if (position == 0 && isSearch == false) {//一级部门
                holder.tv_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
                holder.tv_name.setTextColor(getResources().getColor(com.norrarix.ddbeslibrary.R.color.black_87alpha));
                holder.ll_arraw.setVisibility(View.INVISIBLE);
            } else {
                holder.tv_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
                holder.tv_name.setTextColor(getResources().getColor(R.color.blue_87alpha));
                holder.ll_arraw.setVisibility(View.VISIBLE);
            }
            if (deptBean != null) {
                holder.tv_name.setText(deptBean.name);
                if (deptBean.status == 0) {
                    holder.bt_sel.setBackgroundResource(com.norrarix.ddbeslibrary.R.drawable.ic_select_no);
                } else if (deptBean.status == 1) {
                    // Drawing a status-1 row records navstatus 1; from then on, deselecting that
                    // row and clearing the level in selAll return it to 1 instead of 0.
                    deptBean.navstatus = 1;
                    holder.bt_sel.setBackgroundResource(com.norrarix.ddbeslibrary.R.drawable.ic_select_none);
                } else {
                    // Each bind of a selected row refreshes the count label.
                    updateSelectCount();
                    holder.bt_sel.setBackgroundResource(com.norrarix.ddbeslibrary.R.drawable.ic_select_yes);
                }
            }
            // The row stores its position and its holder as tags, so the one shared onClick can
            // find both.
            holder.itemView.setOnClickListener(this);
            holder.itemView.setTag(position);
            holder.itemView.setTag(R.layout.item_timemember, holder);
            holder.ll_arraw.setTag(position);
            // Opens the next level as a new instance of this activity, handing down the current
            // selection, the tapped department as parent, the breadcrumb and the ids. The child's
            // answer comes back in onActivityResult.
            holder.ll_arraw.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Integer pos = (Integer) (v.getTag());
                    Intent intent = new Intent(TimeDeptSettingActivity.this, TimeDeptSettingActivity.class);
                    intent.putExtra("selSet", selSet);
                    intent.putExtra("isChild", true);
                    intent.putExtra("parentBean", dept_list.get(pos));
                    intent.putExtra("tagsList", (Serializable) tags_list);
                    intent.putExtra("groupId", groupId);
                    intent.putExtra("companyId", companyId);
                    startActivityForResult(intent, 0x9527);
                }
            });
        }

        @Override
        public int getItemCount() {
            return dept_list.size();
        }

        @Override
        public void onClick(View v) {
            // Any tap sets parent_bean.option to true, which this level later returns to its
            // parent as option.
            Integer pos = (Integer) (v.getTag());
            DeptHolder deptHolder = (DeptHolder) v.getTag(R.layout.item_timemember);
            if (parent_bean != null) {
                parent_bean.option = true;
            }
            // Outside search, a header tap toggles the whole level through selAll; every other tap
            // toggles one row.
            if (pos == 0 && isSearch == false) {
                selAll();
            } else {
                // A row at 0 or 1 goes to 2, and the row and its sublevel join selSet. For
                // example, a row with three sub-departments, none selected before, raises the
                // count by four.
                if (dept_list.get(pos).status == 0 || dept_list.get(pos).status == 1) {//选中
                    dept_list.get(pos).status = 2;
                    deptHolder.bt_sel.setBackgroundResource(com.norrarix.ddbeslibrary.R.drawable.ic_select_yes);
                    if (dept_list.get(pos) != null) {
                        selSet.add(dept_list.get(pos));
                    }
                    if (dept_list.get(pos).sublevel != null && dept_list.get(pos).sublevel.size() > 0) {
                        selSet.addAll(dept_list.get(pos).sublevel);
                    }
                    updateSelectCount();
                } else {//取消选中
                    // A row once drawn as status 1 drops only to 1 and stays in selSet with its
                    // sublevel. Any other row drops to 0, and it and its sublevel leave selSet.
                    if(dept_list.get(pos).navstatus == 1){
                        dept_list.get(pos).status = 1;
                        deptHolder.bt_sel.setBackgroundResource(com.norrarix.ddbeslibrary.R.drawable.ic_select_none);
                    }else {
                        dept_list.get(pos).status = 0;
                        deptHolder.bt_sel.setBackgroundResource(com.norrarix.ddbeslibrary.R.drawable.ic_select_no);
                        if (dept_list.get(pos) != null) {
                            selSet.remove(dept_list.get(pos));
                        }
                        if (dept_list.get(pos).sublevel != null && !dept_list.get(pos).sublevel.isEmpty()) {
                            selSet.removeAll(dept_list.get(pos).sublevel);
                        }
                    }
                    updateSelectCount();
                }
            }
        }
    }
}
