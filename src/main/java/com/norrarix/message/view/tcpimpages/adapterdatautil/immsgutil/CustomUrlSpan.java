/*
 * Link span for chat text that draws in a given colour and routes taps by a host whitelist. On
 * click, onClick checks the URL's host against each whitelist entry through matchesLink. A match
 * on the meeting page URL posts an RtcEventStartMeeting carrying the id from the query. Any other
 * match opens the common web activity through ARouter, and no match opens LinkTipActivity with the
 * URL.
 */
package com.norrarix.message.view.tcpimpages.adapterdatautil.immsgutil;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.norrarix.common.util.UserHolder;
import com.norrarix.ddbeslibrary.utils.ToastUtil;
import com.norrarix.flutter.RtcEventStartMeeting;
import com.norrarix.message.view.tcpimpages.LinkTipActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * 自定义ClickableSpan,添加点击消息通道
 */
public class CustomUrlSpan extends ClickableSpan {

    private String url;
    private Context context;
    private int linkColor;

    public CustomUrlSpan(Context context, String url, int linkColor) {
        this.context = context;
        this.url = url;
        this.linkColor = linkColor;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Set before super so the base span paints the text in this colour instead of the theme's
        // link colour.
        ds.linkColor = linkColor;
        super.updateDrawState(ds);
    }

    @Override
    public void onClick(View widget) {
        boolean isWhite = false;
        ArrayList<String> linkList = UserHolder.INSTANCE.getLinkWhiteList();
        // An empty whitelist leaves isWhite false, so every link then goes to LinkTipActivity.
        if (!linkList.isEmpty()) {
            for (String link : linkList) {
                if (matchesLink(url, link)) {
                    isWhite = true;
                    break;
                }
            }
        }
        if (isWhite) {
            if (url.contains("mobile.meeting.example/meeting-h5/app/index.html")) {
                // Only the part after the first '?' is parsed, and without a query string the
                // click does nothing. Example: '...index.html?id=42' gives params 'id=42', which
                // splits on '=' into meetingId '42'.
                String[] urlParams = url.split("\\?");
                if (urlParams.length > 1) {
                    String params = urlParams[1];
                    String[] paramsItem = params.split("=");
                    String meetingId = paramsItem.length > 1 ? paramsItem[1] : null;
                    if (meetingId == null) {
                        ToastUtil.INSTANCE.show(context, "meetingId 无值");
                        return;
                    }
                    EventBus.getDefault().post(new RtcEventStartMeeting(meetingId));
                }
            } else {
                ARouter.getInstance()
                        .build("/dalvirixLib/common_web_activity")
                        .withString("paramsUrl", url)
                        .navigation();
            }
        } else {
            Intent intent = new Intent(context, LinkTipActivity.class);
            intent.putExtra("dataUrl", url);
            context.startActivity(intent);
        }
    }

    private static boolean matchesLink(String url, String link) {
        if (url == null || link == null || link.trim().isEmpty()) {
            return false;
        }
        // Only hosts are compared; the path, query and port of both strings play no part.
        String host = Uri.parse(url.trim()).getHost();
        if (host == null || host.isEmpty()) {
            return false;
        }
        String entry = link.trim();
        int schemeEnd = entry.indexOf("://");
        if (schemeEnd >= 0) {
            entry = entry.substring(schemeEnd + 3);
        }
        int end = entry.length();
        for (char c : new char[]{'/', '?', '#', ':'}) {
            int i = entry.indexOf(c);
            if (i >= 0 && i < end) {
                end = i;
            }
        }
        String entryHost = entry.substring(0, end).toLowerCase(Locale.ROOT);
        // Leading dots are dropped, so '.example.com' behaves like 'example.com'.
        while (entryHost.startsWith(".")) {
            entryHost = entryHost.substring(1);
        }
        if (entryHost.isEmpty()) {
            return false;
        }
        host = host.toLowerCase(Locale.ROOT);
        return host.equals(entryHost) || host.endsWith("." + entryHost);
    }
}
