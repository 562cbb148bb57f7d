/*
 * A static Android screen with a toolbar that explains task quantitative parameters: task
 * difficulty, rated one to five stars, and reward points.
 */
package com.belrizo.task.view;

import android.annotation.SuppressLint;
import android.widget.TextView;

import com.norrarix.ddbeslibrary.base.MyUseBaseActivity;
import com.belrizo.task.R;

public final class TaskQuantitativeParamActivity extends MyUseBaseActivity {
  @Override
  public boolean showToolBar() {
    return true;
  }

  @Override
  public int getContentViewResId() {
    return R.layout.activity_task_quantiative;
  }

  @Override
  public void initImmersion() {
    super.setPageTitle("任务量化参数");
    super.showBackButton(R.drawable.back_grey);
  }

  @Override
  @SuppressLint(value = {"SetTextI18n"})
  public void initView() {
    // Styles the status bar and shows the toolbar's divider line before it fills contentTv.
    super.whiteStatusBarBlackFont();
    super.showToolBarLine();
    ((TextView)findViewById(R.id.contentTv)).setText("任务量化参数是用于衡量任务量与奖励程度的参数，如果您需要可自行开启。任务量化参数主要分为：\n\n1.任务难度\n用于对任务的执行难度进行评分，范围1-5颗星，可用于对常规任务和自由认领任务的量化\n\n2.奖励分\n用于对自由认领任务附带的奖励机制。在创建自由认领任务的时候可设置奖励分，任务负责人可获取奖励分，也可通过分解任务的方式将分数分解给其他参与人。系统会记录每位用户的奖励分并定期生成报告及排名");
  }

  /**
   * Empty because the page only shows fixed text, with no data or listeners.
   */
  @Override
  public void initLogic() {
  }

  /**
   * Returns false, so whatever the base class gates on this flag stays off for this page.
   */
  @Override
  public boolean openArouterReceive() {
    return false;
  }

  public TaskQuantitativeParamActivity() {
    super();
  }
}
