/*
 * Orders search results by the first letter of their index, ignoring case; if either bean is null,
 * the two count as equal.
 */
package com.norrarix.addressbook.view.tcpimpages.util;

import com.norrarix.ddbeslibrary.bean.PersonSearchBean;

import java.util.Comparator;

public class PersonLetterComparator implements Comparator<PersonSearchBean> {
    @Override
    public int compare(PersonSearchBean o1, PersonSearchBean o2) {
        if (o1!=null && o2 != null) {
            // Only one character is compared, so "c1" and "Cx" tie at "C". getIndex() must return
            // a non-empty string.
            return o1.getIndex().substring(0,1).toUpperCase().compareTo(o2.getIndex().substring(0,1).toUpperCase());
        }else {
            return 0;
        }
    }
}
