/*
 * Shows the server environments defined by ServerEnv and switches the app to the one the user
 * picks. initView builds the list, overlays the CUSTOM entry's addresses with values saved in
 * MMKV, and binds each entry into a RecyclerView whose clicks go to showTip. showTip opens a
 * confirm dialog for ordinary entries, or an edit dialog for CUSTOM whose five address fields are
 * buffered in local variables until confirm. On confirm the chosen entry becomes local and
 * version_mode, its name and Gson JSON are saved under "env" and "env_config", Retrofit clients
 * are reset here and through the "/lib_im/service/im" route service, and onUserLogout is called
 * last.
 */
package com.norrarix.common.base

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.norrarix.common.adapter.MyAdapter
import com.norrarix.common.adapter.support.ListItemDecoration
import com.norrarix.common.provider.RouteServiceProvider
import com.norrarix.ddbeslibrary.R
import com.norrarix.ddbeslibrary.base.SimpleBaseActivity
import com.norrarix.ddbeslibrary.databinding.CommonListLayoutBinding
import com.norrarix.ddbeslibrary.request.RetrofitClient
import com.norrarix.ddbeslibrary.utils.BaseCenterDialogHelper
import com.norrarix.ddbeslibrary.utils.CenterDialogHelper
import com.norrarix.ddbeslibrary.utils.DeviceUtil
import com.norrarix.ddbeslibrary.utils.DialogConfig
import com.norrarix.ddbeslibrary.utils.GsonUtil
import com.norrarix.ddbeslibrary.utils.MMKVUtil
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.XUtil

@Route(path = "/dalvirixLib/env_change")
class EnvChangeActivity(private val contentViewResId: Int=R.layout.common_list_layout) : SimpleBaseActivity<CommonListLayoutBinding>() {
    /**
     * Holds every ServerEnv value in declaration order, and is the same list passed to the
     * adapter, so rows show the CUSTOM overrides applied in initView.
     */
    lateinit var list: List<ServerEnv>
    lateinit var rvList: RecyclerView
    lateinit var adapter:MyAdapter<ServerEnv>
    /**
     * Returns the constructor argument, by default the shared list layout; whichever layout is
     * used must contain rv_list, which initView looks up.
     */
    override fun getContentViewResId(): Int = contentViewResId

    /**
     * Sets the title, prepares the entries, then attaches the RecyclerView with a linear layout,
     * 10dp spacing and the adapter.
     */
    override fun initView() {
        setPageTitle("切换接口环境")
        // ServerEnv entries are enum singletons, so the CUSTOM overrides below change the shared
        // constant itself, and any other code reading ServerEnv.CUSTOM sees them.
        list = ServerEnv.values().toMutableList()
        // the custom environment takes its addresses from the saved config
        list.firstOrNull { it.name.equals("CUSTOM",true) }?.let {
            // Each getString falls back to the entry's current value when the key is absent; the
            // token, server, web, im and im_off keys are the ones the CUSTOM edit dialog writes on
            // confirm.
            it.tokenServer = MMKVUtil.getString("env_config_token",it.tokenServer)
            it.server = MMKVUtil.getString("env_config_server",it.server)
            it.web = MMKVUtil.getString("env_config_web",it.web)
            it.im_host = MMKVUtil.getString("env_config_im",it.im_host)
            it.im_offline_host = MMKVUtil.getString("env_config_im_off",it.im_offline_host)
            it.meetingSocketUrl = MMKVUtil.getString("env_config_meeting",it.meetingSocketUrl)
            it.wxApi = MMKVUtil.getString("env_config_wx",it.wxApi)
        }
        rvList = findViewById(R.id.rv_list)
        // The first lambda binds a row from (position, entry, view); the trailing lambda handles a
        // row click and uses only the entry.
        adapter = MyAdapter(this, R.layout.item_env_layout, list, { pos, env, vh ->
            // current environment is marked green, the others red
            if (version_mode == env){
                vh.findViewById<View>(R.id.name_note_tv).setBackgroundColor(Color.GREEN)
            }else{
                vh.findViewById<View>(R.id.name_note_tv).setBackgroundColor(Color.RED)
            }
            // Uses the note when it is not blank and otherwise the enum name, so an entry with an
            // empty note shows its name.
            XUtil.setText(vh, R.id.name_note_tv, if(StringUtils.isNotBlankAndEmpty(env.note)) env.note else env.name)
            // Five address fields are shown per row; meetingSocketUrl and wxApi are loaded for
            // CUSTOM but not displayed.
            XUtil.setText(vh, R.id.name_token_tv, "tokenServer = ")
            XUtil.setText(vh, R.id.content_token_tv, env.tokenServer)
            XUtil.setText(vh, R.id.name_server_tv, "server = ")
            XUtil.setText(vh, R.id.content_server_tv, env.server)
            XUtil.setText(vh, R.id.name_web_tv, "web = ")
            XUtil.setText(vh, R.id.content_web_tv, env.web)
            XUtil.setText(vh, R.id.name_im_host_tv, "im_host = ")
            XUtil.setText(vh, R.id.content_im_host_tv, env.im_host)
            XUtil.setText(vh, R.id.name_im_offline_tv, "im_offline_host = ")
            XUtil.setText(vh, R.id.content_im_offline_tv, env.im_offline_host)
        }) { _, env, _ ->
            showTip(env)
        }
        rvList.layoutManager = LinearLayoutManager(this)
        // Converts 10dp to pixels for the current screen density and uses that as the gap between
        // rows.
        rvList.addItemDecoration(ListItemDecoration(DeviceUtil.dip2px(this,10f)))
        rvList.adapter = adapter
    }

    override fun inflateViewBinding(layoutInflater: LayoutInflater): CommonListLayoutBinding = CommonListLayoutBinding.inflate(layoutInflater)

    private fun showTip(newEnv:ServerEnv) {
        var tipStr = "您确认要切换到 ${newEnv.name} 环境吗？"
        // The prefix before the name is 8 characters and contains no Latin letters, so indexOf
        // finds the inserted name; for a 4-letter name startIndex is 8 and endIndex 12, colouring
        // only the name.
        val startIndex = tipStr.indexOf(newEnv.name)
        val endIndex = startIndex + newEnv.name.length
        val ss = SpannableString(tipStr)
        val mColor = ForegroundColorSpan(Color.parseColor("#1E87F0"))
        // With INCLUSIVE_EXCLUSIVE, text inserted at the start would take the colour and text at
        // the end would not; the string is never edited, so only the range matters.
        ss.setSpan(mColor, startIndex, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        // ss is built for every entry, but only the non-CUSTOM dialog shows it.
        if(newEnv == ServerEnv.CUSTOM){
            // The pending values start from the entry's current addresses, so a field the user
            // leaves alone keeps its value on confirm; the watcher closures overwrite these vars.
            var editToken = newEnv.tokenServer
            var editServer = newEnv.server
            var editWeb = newEnv.web
            var editImHost = newEnv.im_host
            var editImOffline = newEnv.im_offline_host
            // the custom environment is edited in the dialog before switching
            BaseCenterDialogHelper(this, R.layout.dialog_env_edit,
                onBindView = { view ->
                    view.findViewById<EditText>(R.id.content_token_et)?.apply {
                        // The text is set before the watcher is attached, so prefilling does not
                        // fire onTextChanged; the pending var already holds the same value.
                        setText(newEnv.tokenServer)
                        addTextChangedListener(object: TextWatcher{
                            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                                // Each keystroke updates a pending copy; ServerEnv.CUSTOM changes only
                                // when the user confirms. An empty field stores "", never null.
                                editToken = s?.toString()?:""
                            }
                            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                            }
                            override fun afterTextChanged(s: Editable?) {
                            }
                        })
                    }
                    view.findViewById<EditText>(R.id.content_server_et)?.apply {
                        // The server, web, im_host and im_offline_host fields below use the same
                        // prefill-then-buffer pattern as the token field.
                        setText(newEnv.server)
                        addTextChangedListener(object: TextWatcher{
                            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                                editServer = s?.toString()?:""
                            }
                            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                            }
                            override fun afterTextChanged(s: Editable?) {
                            }
                        })
                    }
                    view.findViewById<EditText>(R.id.content_web_et)?.apply {
                        setText(newEnv.web)
                        addTextChangedListener(object: TextWatcher{
                            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                                editWeb = s?.toString()?:""
                            }
                            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                            }
                            override fun afterTextChanged(s: Editable?) {
                            }
                        })
                    }
                    view.findViewById<EditText>(R.id.content_im_host_et)?.apply {
                        setText(newEnv.im_host)
                        addTextChangedListener(object: TextWatcher{
                            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                                editImHost = s?.toString()?:""
                            }
                            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                            }
                            override fun afterTextChanged(s: Editable?) {
                            }
                        })
                    }
                    view.findViewById<EditText>(R.id.content_im_offline_et)?.apply {
                        setText(newEnv.im_offline_host)
                        addTextChangedListener(object: TextWatcher{
                            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                                editImOffline = s?.toString()?:""
                            }
                            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                            }
                            override fun afterTextChanged(s: Editable?) {
                            }
                        })
                    }
                },
                onConfirm = {
                    newEnv.tokenServer = editToken
                    newEnv.server = editServer
                    newEnv.web = editWeb
                    newEnv.im_host = editImHost
                    newEnv.im_offline_host = editImOffline
                    local = newEnv
                    version_mode = local
                    MMKVUtil.saveString("env", local.name)
                    MMKVUtil.saveString("env_config", GsonUtil.toJson(local))

                    MMKVUtil.saveString("env_config_token", newEnv.tokenServer)
                    MMKVUtil.saveString("env_config_server", newEnv.server)
                    MMKVUtil.saveString("env_config_web", newEnv.web)
                    MMKVUtil.saveString("env_config_im", newEnv.im_host)
                    MMKVUtil.saveString("env_config_im_off", newEnv.im_offline_host)

                    RetrofitClient.single_intance.setMRetrofit(null)
                    (ARouter.getInstance().build("/lib_im/service/im").navigation() as RouteServiceProvider).openPage(
                            "clearRetrofitClient", Bundle())
                    onUserLogout()
                },
                onCancel = {
                }
            ).show()
        }else{
            // An anonymous CenterDialogHelper subclass is used here so that bindView can replace
            // the dialog's content text.
            object : CenterDialogHelper(this@EnvChangeActivity, onConfirm = {
                if (version_mode != newEnv){
                    local = newEnv
                    version_mode = local
                    MMKVUtil.saveString("env", local.name)
                    MMKVUtil.saveString("env_config", GsonUtil.toJson(local))
                    // The Retrofit reset comes after version_mode and MMKV are updated, and before
                    // logout. The navigation result is cast without a check, so a null or
                    // different object from that route throws.
                    RetrofitClient.single_intance.setMRetrofit(null)
                    (ARouter.getInstance().build("/lib_im/service/im").navigation() as RouteServiceProvider).openPage(
                            "clearRetrofitClient", Bundle())
                    // Logout runs only after the new environment has been stored and both Retrofit
                    // resets have been requested.
                    onUserLogout()
                }
            }, onCancel = {
            }) {
                // super.bindView runs first so the helper's own binding happens, and then the
                // content text below overrides it.
                override fun bindView(view: View) {
                    super.bindView(view)
                    // A different entry gets the coloured confirmation prompt; the current entry
                    // gets a plain note that the green row is the current environment. tv_hint is
                    // hidden in both cases.
                    if (version_mode != newEnv){
                            view.findViewById<TextView>(R.id.tv_content).text=ss
                            view.findViewById<View>(R.id.tv_hint).visibility=View.GONE
                    }else{
                            view.findViewById<TextView>(R.id.tv_content).text="绿色标记的为当前环境"
                            view.findViewById<View>(R.id.tv_hint).visibility=View.GONE
                    }
                }
            }.apply {
                initView()
                // showButton2 = true is set after initView and before show, so the dialog is
                // configured before it appears.
                onConfig(DialogConfig(showButton2 = true))
            }.show()
        }
    }
}
