/*
 * Orders people by the first letter of their initial, ignoring case; if either bean is null, the
 * two count as equal.
 */
package com.norrarix.addressbook.view.tcpimpages.util;

import com.norrarix.ddbeslibrary.bean.OrgPersonBean;

import java.util.Comparator;

public class OrgPersonLetterComparator implements Comparator<OrgPersonBean> {
    @Override
    public int compare(OrgPersonBean o1, OrgPersonBean o2) {
        if (o1!=null && o2 != null) {
            // Only one character is compared, so "amy" and "Ann" tie at "A", and "bob" sorts after
            // "Alice". getInitial() must be non-empty.
            return o1.getInitial().substring(0,1).toUpperCase().compareTo(o2.getInitial().substring(0,1).toUpperCase());
        }else {
            return 0;
        }
    }
}
