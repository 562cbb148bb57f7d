/*
 * Downloads an image through Glide at original size in the background and returns its cached file,
 * or null on any exception. When the message's type is 3, it also stores the file path on the
 * message and inserts the message through MessageDaoOpe.
 */
package com.dalvirix.library.im.imtcp.glidecacheutil;

import android.content.Context;
import android.os.AsyncTask;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.dalvirix.library.im.imtcp.Logger;
import com.dalvirix.library.im.imtcp.dbbean.Message;
import com.dalvirix.library.im.imtcp.dbope.MessageDaoOpe;

import java.io.File;

/*
 * 缓存路径_异步任务
 * */
public class CachePathAsyncTask extends AsyncTask<String, Void, File> {

    private Context context;
    private Message message;

    public CachePathAsyncTask(Context context, Message message) {
        this.context = context;
        this.message = message;
    }


    @Override
    protected File doInBackground(String... imgUrl) {
        File path = null;
        // Only imgUrl[0] is read; with no argument it throws and the catch returns null. The
        // blocking get() is allowed because doInBackground runs off the main thread.
        try {
            path = Glide
                    .with(context)
                    .load(imgUrl[0])
                    .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .get();
            String localPath = path.getAbsolutePath();
            if (message.getMsgType() == 3) {
                message.setLocalUrl(localPath);
                MessageDaoOpe.Companion.getInstance().insertMessage(context, message);
            }
            Logger.i("-执行--图片地址--远程地址---", "--子线程--imgUrl---" + imgUrl[0]);
            Logger.i("-执行--图片地址--远程地址缓存路径---", "--子线程--path---" + localPath);
            return path;
        } catch (Exception e) {
            return null;
        }
    }

}
