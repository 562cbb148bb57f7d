/*
 * Serializable bean with public fields whose equality and hash use deptId alone, so sets, maps and
 * list lookups treat two instances with the same deptId as one, whatever their status or sublevel.
 */
package com.norrarix.ddbeslibrary.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * 考勤范围选部门时的部门：sublevel 为其下全部子部门（按 parentId 归属）。
 * status 为选中状态（0 未选，1 部分，2 全选），navstatus 记录进入页面时的状态，
 * option 表示用户改动过，choose 为 1 时子部门逐个可选。同一部门（deptId）视为同一个。
 */
public class NewDeptBean implements Serializable {
    public String deptId;
    public String name;
    public String parentId;
    public int status;
    public int navstatus;
    public int choose;
    public boolean option;
    public List<NewDeptBean> sublevel;

    public String getDeptId() {
        return deptId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof NewDeptBean)) return false;
        // Objects.equals makes two instances with null deptId equal.
        return Objects.equals(deptId, ((NewDeptBean) o).deptId);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(deptId);
    }
}
