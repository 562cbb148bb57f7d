package com.norrarix.ddbeslibrary.bean;

import java.util.ArrayList;

/**
 * 考勤组选人 / 选部门页面把结果经 EventBus 发回考勤组设置页：userIds 为选中的成员，ids 为选中的部门；
 * memberIsNull / deptIsNull 表示用户把已选的全部清空了。
 */
public class TimeUserIdsSender {
    public ArrayList<String> userIds;
    public ArrayList<AttendanceDepBean> ids;
    public boolean memberIsNull;
    public boolean deptIsNull;
}
