/*
 * Extends ContactsAdapter to color each occurrence of the current search keyword inside a row's
 * name. After the base class binds the row, onBindViewHolder collects every matched substring and
 * passes them to StringUtils.setSpanColorStr with an orange color. setDataAndKeyword replaces the
 * list and stores the keyword used by later binds.
 */
package com.norrarix.addressbook.adapter;

import com.norrarix.ddbeslibrary.R;

import android.content.Context;

import androidx.annotation.NonNull;

import com.norrarix.ddbeslibrary.bean.ContactModel;
import com.norrarix.ddbeslibrary.utils.CommonUtils;
import com.norrarix.ddbeslibrary.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ContactsWithSearchAdapter extends ContactsAdapter {
    /**
     * Must stay non-null because binding calls trim on it; an empty or blank keyword leaves names
     * uncolored.
     */
    private String keyword = "";

    public ContactsWithSearchAdapter(List<ContactModel> list, Context context) {
        super(list, context);
    }

    public void setDataAndKeyword(List<ContactModel> dataList, String keyword) {
        setDataList(dataList);
        this.keyword = keyword;
    }

    @Override
    public void onBindViewHolder(@NonNull ContactsViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        String name = getList().get(position).getName();
        // Blank names keep the plain text the base class set.
        if (name == null || name.trim().isEmpty()) {

        } else if (!(keyword.trim().isEmpty()) && name.contains(keyword)) {
            List<String> regex = new ArrayList<>();
            // the keyword is matched literally, as in the contains() check above
            Pattern pattern = Pattern.compile(Pattern.quote(keyword));
            Matcher matcher = pattern.matcher(name);
            // Each match equals the keyword, so the list holds it once per occurrence. For name
            // "Anna" and keyword "n", it holds "n" twice.
            while (matcher.find()) {
                regex.add(matcher.group());
            }
            holder.tvName.setText(StringUtils.Companion.setSpanColorStr(name, regex, CommonUtils.INSTANCE.getColor(context, R.color.colorFF5000)));
        }

    }
}
