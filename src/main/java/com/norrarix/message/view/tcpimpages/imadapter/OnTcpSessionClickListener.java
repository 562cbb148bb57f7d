/*
 * A callback contract with two methods: a plain click reports a list position, and a long click
 * also passes the view and an account id.
 */
package com.norrarix.message.view.tcpimpages.imadapter;

import android.view.View;

public interface OnTcpSessionClickListener {

    void onItemClick(int position);

    void onLongClick(View v, int position, String accId);

}
