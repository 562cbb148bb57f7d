/*
 * Serializable response holder. deptList is a single DeptMemBean whose child list nests further
 * DeptMemBeans, and PeopleBean fills members, allMembers and checkMembers alike. Only PeopleBean
 * overrides equals and hashCode, so DeptMemBean instances compare by identity.
 */
package com.norrarix.ddbeslibrary.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * 考勤组选成员接口返回：deptList 为当前部门（含子部门 child、本部门成员 members、全部成员 allMembers），
 * checkMembers 为已在考勤组内的成员。status 为选中状态（0 未选，1 部分，2 全选），
 * navstatus 记录进入页面时的状态，needSelAll 标记再次打开部门时是否要按全选 / 全不选重算。
 */
public class TimeMemberBean implements Serializable {
    public DeptMemBean deptList;
    public List<PeopleBean> checkMembers;

    /**
     * Uses Object equality, so two DeptMemBean with the same deptId are distinct in sets and list
     * lookups.
     */
    public static class DeptMemBean implements Serializable {
        public String deptId;
        public String name;
        public int status;
        public int navstatus;
        public int needSelAll;
        public List<DeptMemBean> child;
        public List<PeopleBean> members;
        public List<PeopleBean> allMembers;
    }

    /** 同一成员（userId）视为同一个 */
    public static class PeopleBean implements Serializable {
        public String userId;
        public String name;
        public String headimg;
        public String position;
        public int status;
        public int navstatus;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof PeopleBean)) return false;
            // Compares userId alone, so status and navstatus play no part; two null userIds are
            // equal.
            return Objects.equals(userId, ((PeopleBean) o).userId);
        }

        @Override
        public int hashCode() {
            return Objects.hashCode(userId);
        }
    }
}
