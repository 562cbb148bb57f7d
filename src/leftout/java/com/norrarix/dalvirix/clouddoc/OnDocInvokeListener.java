/*
 * Callback contract a host implements to receive cloud-document actions: file previews, saving,
 * picking or taking photos, sharing, token and data requests, company switching, navigation and
 * bottom-bar visibility.
 */
package com.norrarix.dalvirix.clouddoc;

/**
 * Every method returns void, so any result, such as a token or a picked image, must reach the
 * requester by some other route.
 */
public interface OnDocInvokeListener {
    /**
     * 在线打开某个云文档文件
     */
    void previewFile(String url);

    /**
     * 在线打开非文档文件
     */
    void previewFileOnline(String json);

    /**
     * 保存文件到相册
     */
    void saveToGallery(String path);

    /**
     * 显示传输列表
     */
    void showTransList();

    /**
     * 选择图片
     */
    void selectPic(String data, int requestCode);

    /**
     * 拍照
     */
    void takePhoto(String url);

    /**
     * 获取单点登录token
     */
    void webGetToken();

    /**
     * web复制内容
     */
    void onCopy(String content);

    /**
     * 分享到微信
     */
    void shareToWx(String url);

    /**
     * 分享到好友
     */
    void shareToFriend(String json);

    /**
     * 保存数据
     */
    void onSaveData(String json);

    /**
     * 切换公司
     */
    void onChangeCompany();

    /**
     * 网页回退
     */
    void onWebGoBack();

    /**
     * 获取当前数据
     */
    void onGetData();

    /**
     * 底部bar展示隐藏
     */
    void showBottomBar(boolean isShow);

    /**
     * 网页初始化完成
     */
    void onWebInitFinish();

    /**
     * 点击返回按钮
     */
    void onBackPress();

    /**
     * 分享组织成员
     */
    void shareToOrgMember(String json);
}
